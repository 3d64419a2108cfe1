package app.capture;

import app.doctype.Document;

/**
 * Same controller contract as ActionHandler and StateHandler, bound to Document with an Object
 * second type.
 */
public interface ScreenHandler extends CaptureController<Document, Object> {
}
