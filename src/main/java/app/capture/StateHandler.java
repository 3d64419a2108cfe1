package app.capture;

import app.doctype.Document;

/**
 * Same controller contract as ActionHandler and ScreenHandler, bound to Document with an Object
 * second type.
 */
public interface StateHandler extends CaptureController<Document, Object> {
}
