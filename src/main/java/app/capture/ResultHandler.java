package app.capture;

import app.doctype.Face;

/**
 * Unlike the other handlers, this one is bound to Face rather than Document.
 */
public interface ResultHandler extends CaptureController<Face, Object> {
}
