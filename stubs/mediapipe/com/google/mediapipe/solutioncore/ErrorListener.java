// Stand-in for Google MediaPipe FaceMesh, written for this project (no real model;
// it finds the face geometrically as the region that differs from the background).
package com.google.mediapipe.solutioncore;

/** Receives errors raised while processing an input. */
public interface ErrorListener {
  void onError(String message, RuntimeException e);
}
