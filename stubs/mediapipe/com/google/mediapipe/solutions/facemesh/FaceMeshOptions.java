// Stand-in for Google MediaPipe FaceMesh, written for this project (no real model;
// it finds the face geometrically as the region that differs from the background).
package com.google.mediapipe.solutions.facemesh;

/** Immutable FaceMesh settings, created through {@link #builder()}. */
public final class FaceMeshOptions {
  private final boolean staticImageMode, refineLandmarks, runOnGpu;
  private final int maxNumFaces;
  private final float minDetectionConfidence, minTrackingConfidence;

  private FaceMeshOptions(Builder b) {
    staticImageMode = b.staticImageMode;
    refineLandmarks = b.refineLandmarks;
    runOnGpu = b.runOnGpu;
    maxNumFaces = b.maxNumFaces;
    minDetectionConfidence = b.minDetectionConfidence;
    minTrackingConfidence = b.minTrackingConfidence;
  }

  public static Builder builder() { return new Builder(); }

  public boolean staticImageMode() { return staticImageMode; }
  public boolean refineLandmarks() { return refineLandmarks; }
  public boolean runOnGpu() { return runOnGpu; }
  public int maxNumFaces() { return maxNumFaces; }
  public float minDetectionConfidence() { return minDetectionConfidence; }
  public float minTrackingConfidence() { return minTrackingConfidence; }

  /** Fluent builder; every setter returns this builder. */
  public static final class Builder {
    private boolean staticImageMode = false, refineLandmarks = false, runOnGpu = true;
    private int maxNumFaces = 1;
    private float minDetectionConfidence = 0.5f, minTrackingConfidence = 0.5f;

    private Builder() {}

    public Builder setStaticImageMode(boolean v) { staticImageMode = v; return this; }
    public Builder setRefineLandmarks(boolean v) { refineLandmarks = v; return this; }
    public Builder setRunOnGpu(boolean v) { runOnGpu = v; return this; }
    public Builder setMaxNumFaces(int v) { maxNumFaces = v; return this; }
    public Builder setMinDetectionConfidence(float v) { minDetectionConfidence = v; return this; }
    public Builder setMinTrackingConfidence(float v) { minTrackingConfidence = v; return this; }

    public FaceMeshOptions build() { return new FaceMeshOptions(this); }
  }
}
