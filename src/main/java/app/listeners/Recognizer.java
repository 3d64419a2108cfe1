package app.listeners;

import app.document.DocumentItem;

/**
 * Receives captured document items; getStatus returns a plain int to the caller.
 */
public interface Recognizer {
    public abstract void process(DocumentItem documentItem);

    public abstract int getStatus();
}
