package app.document;

import android.graphics.Bitmap;

/**
 * Pairs the captured bitmap with its details, returned by two separate getters.
 */
public interface DocumentItem {
    public abstract Bitmap getImage();

    public abstract DocumentImage getDetails();
}
