/*
 * Capture controller contract fixed to Face results, with Object as its second type argument.
 */
package app.capture;

import app.doctype.Face;

public interface SelfieCaptureController extends CaptureController<Face, Object> {
}
