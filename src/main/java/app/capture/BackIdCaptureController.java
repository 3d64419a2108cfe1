package app.capture;

import app.doctype.Document;

/**
 * Same controller contract as FrontIdCaptureController and PassportCaptureController, bound to
 * Document with an Object second type.
 */
public interface BackIdCaptureController extends CaptureController<Document, Object> {
}
