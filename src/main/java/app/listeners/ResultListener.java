/*
 * Callback pair: one for a detected face, one for an error.
 */
package app.listeners;

import app.doctype.Face;

public interface ResultListener {
  public abstract void onFaceDetected(Face face);

  public abstract void onError(Error error);
}
