/*
 * Capture stages, with ordinals 0 front, 1 back and 2 selfie.
 */
package app.workflow;

public enum CaptureStep {
    DOCUMENT_FRONT,
    DOCUMENT_BACK,
    SELFIE
}
