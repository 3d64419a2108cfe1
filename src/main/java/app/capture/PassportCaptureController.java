package app.capture;

import app.doctype.Document;

/**
 * Same controller contract as BackIdCaptureController and FrontIdCaptureController, bound to
 * Document with an Object second type.
 */
public interface PassportCaptureController extends CaptureController<Document, Object> {
}
