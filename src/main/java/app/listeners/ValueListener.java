package app.listeners;

import app.document.DocumentItem;

/**
 * Receives captured document items; getValue returns a plain int to the caller.
 */
public interface ValueListener {
    public abstract void onDocumentItem(DocumentItem documentItem);

    public abstract int getValue();
}
