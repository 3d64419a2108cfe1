package app.capture;

import app.doctype.Document;

/**
 * Same controller contract as StateHandler and ScreenHandler, bound to Document with an Object
 * second type.
 */
public interface ActionHandler extends CaptureController<Document, Object> {
}
