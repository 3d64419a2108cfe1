package app.capture;

import app.doctype.Document;

/**
 * Same controller contract as BackIdCaptureController and PassportCaptureController, bound to
 * Document with an Object second type.
 */
public interface FrontIdCaptureController extends CaptureController<Document, Object> {
}
