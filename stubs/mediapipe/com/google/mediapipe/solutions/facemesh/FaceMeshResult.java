// Stand-in for Google MediaPipe FaceMesh, written for this project (no real model;
// it finds the face geometrically as the region that differs from the background).
package com.google.mediapipe.solutions.facemesh;

import android.graphics.Bitmap;
import com.google.mediapipe.formats.proto.LandmarkProto.NormalizedLandmarkList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Landmarks found in one input frame (empty list when no face was found). */
public final class FaceMeshResult {
  private final List<NormalizedLandmarkList> faces;
  private final Bitmap inputBitmap;

  FaceMeshResult(List<NormalizedLandmarkList> faces, Bitmap inputBitmap) {
    this.faces = Collections.unmodifiableList(new ArrayList<>(faces));
    this.inputBitmap = inputBitmap;
  }

  public List<NormalizedLandmarkList> multiFaceLandmarks() { return faces; }
  public Bitmap inputBitmap() { return inputBitmap; }
}
