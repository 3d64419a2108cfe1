// Stand-in for Google MediaPipe FaceMesh, written for this project (no real model;
// it finds the face geometrically as the region that differs from the background).
package com.google.mediapipe.solutioncore;

/** Receives a solution's result. Single abstract method, so Kotlin lambdas convert to it. */
public interface ResultListener<T> {
  void run(T result);
}
