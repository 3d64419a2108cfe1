package app.capture;

import app.document.DocumentItem;

/**
 * Work done on one captured item.
 */
public interface CaptureAction {
    void invoke(DocumentItem item);
}
