// Stand-in for Google MediaPipe FaceMesh, written for this project (no real model;
// it finds the face geometrically as the region that differs from the background).
package com.google.mediapipe.formats.proto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Plain immutable landmark value types (no protobuf). */
public final class LandmarkProto {
  private LandmarkProto() {}

  /** A landmark in coordinates normalized to the frame (0..1). */
  public static final class NormalizedLandmark {
    private final float x, y, z, visibility;

    public NormalizedLandmark(float x, float y, float z, float visibility) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.visibility = visibility;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public float getZ() { return z; }
    public float getVisibility() { return visibility; }

    @Override
    public String toString() {
      return "NormalizedLandmark(" + x + ", " + y + ", " + z + ", v=" + visibility + ")";
    }
  }

  /** An ordered, unmodifiable list of landmarks for one face. */
  public static final class NormalizedLandmarkList {
    private final List<NormalizedLandmark> landmarks;

    public NormalizedLandmarkList(List<NormalizedLandmark> landmarks) {
      this.landmarks = Collections.unmodifiableList(new ArrayList<>(landmarks));
    }

    public List<NormalizedLandmark> getLandmarkList() { return landmarks; }
    public int getLandmarkCount() { return landmarks.size(); }
    public NormalizedLandmark getLandmark(int index) { return landmarks.get(index); }
  }
}
