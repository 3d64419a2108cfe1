// Stand-in for Google MediaPipe FaceMesh, written for this project (no real model;
// it finds the face geometrically as the region that differs from the background).
package com.google.mediapipe.solutions.facemesh;

import android.content.Context;
import android.graphics.Bitmap;
import com.google.mediapipe.formats.proto.LandmarkProto.NormalizedLandmark;
import com.google.mediapipe.formats.proto.LandmarkProto.NormalizedLandmarkList;
import com.google.mediapipe.solutioncore.ErrorListener;
import com.google.mediapipe.solutioncore.ResultListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Synchronous face "mesh": the face is the bounding box of pixels whose colour differs from the
 * top-left (background) pixel; a few key landmarks are placed in proportion to that box.
 */
public class FaceMesh {
  private static final int COLOUR_THRESHOLD = 60; // |dr|+|dg|+|db| above this = foreground
  private static final float MIN_AREA_FRACTION = 0.02f;

  private final FaceMeshOptions options;
  private ResultListener<FaceMeshResult> resultListener;
  private ErrorListener errorListener;
  private boolean closed;

  public FaceMesh(Context context, FaceMeshOptions options) {
    this.options = options;
  }

  public void setResultListener(ResultListener<FaceMeshResult> listener) { resultListener = listener; }
  public void setErrorListener(ErrorListener listener) { errorListener = listener; }

  /** Processes the bitmap and calls a listener before returning. */
  public void send(Bitmap bitmap) {
    FaceMeshResult result;
    try {
      if (closed) throw new IllegalStateException("FaceMesh is closed");
      result = process(bitmap);
    } catch (RuntimeException e) {
      if (errorListener == null) throw e;
      errorListener.onError(String.valueOf(e.getMessage()), e);
      return;
    }
    if (resultListener != null) resultListener.run(result);
  }

  public void close() { closed = true; }

  private FaceMeshResult process(Bitmap bitmap) {
    if (bitmap == null) throw new IllegalArgumentException("bitmap is null");
    int width = bitmap.getWidth(), height = bitmap.getHeight();
    if (width <= 0 || height <= 0) throw new IllegalArgumentException("empty bitmap");
    int[] px = new int[width * height];
    bitmap.getPixels(px, 0, width, 0, 0, width, height);
    int bg = px[0];
    int step = Math.max(1, Math.min(4, Math.max(width, height) / 250));

    int left = width, top = height, right = -1, bottom = -1;
    for (int y = 0; y < height; y += step) {
      int row = y * width;
      for (int x = 0; x < width; x += step) {
        if (differs(px[row + x], bg)) {
          if (x < left) left = x;
          if (x > right) right = x;
          if (y < top) top = y;
          if (y > bottom) bottom = y;
        }
      }
    }
    List<NormalizedLandmarkList> faces = new ArrayList<>();
    if (right >= 0) {
      float l = left, t = top, r = right + 1, b = bottom + 1;
      if ((r - l) * (b - t) >= MIN_AREA_FRACTION * width * height) {
        faces.add(landmarks(l / width, t / height, r / width, b / height));
      }
    }
    return new FaceMeshResult(faces, bitmap);
  }

  private static boolean differs(int c, int bg) {
    int d = Math.abs(((c >> 16) & 0xff) - ((bg >> 16) & 0xff))
        + Math.abs(((c >> 8) & 0xff) - ((bg >> 8) & 0xff))
        + Math.abs((c & 0xff) - (bg & 0xff));
    return d > COLOUR_THRESHOLD;
  }

  /** Builds the landmark list for a box given in normalized coordinates. */
  private NormalizedLandmarkList landmarks(float l, float t, float r, float b) {
    float w = r - l, h = b - t, cx = (l + r) / 2, cy = (t + b) / 2;
    int count = options != null && !options.refineLandmarks() ? 468 : 478;
    NormalizedLandmark centre = new NormalizedLandmark(cx, cy, 0f, 1f);
    List<NormalizedLandmark> list = new ArrayList<>(Collections.nCopies(count, centre));
    list.set(1, new NormalizedLandmark(cx, t + 0.55f * h, 0f, 1f)); // nose tip
    list.set(10, new NormalizedLandmark(cx, t, 0f, 1f)); // top of forehead
    list.set(152, new NormalizedLandmark(cx, b, 0f, 1f)); // chin
    float eyeY = t + 0.4f * h;
    list.set(33, new NormalizedLandmark(cx - 0.35f * w, eyeY, 0f, 1f)); // right eye outer
    list.set(133, new NormalizedLandmark(cx - 0.12f * w, eyeY, 0f, 1f)); // right eye inner
    list.set(362, new NormalizedLandmark(cx + 0.12f * w, eyeY, 0f, 1f)); // left eye inner
    list.set(263, new NormalizedLandmark(cx + 0.35f * w, eyeY, 0f, 1f)); // left eye outer
    return new NormalizedLandmarkList(list);
  }
}
