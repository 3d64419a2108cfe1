package app.capture;

import app.document.DocumentImage;

/**
 * Judges captured images.
 */
public interface Session {
    /**
     * An image is sufficient when it has pixels to analyse.
     */
    default boolean isSufficient(DocumentImage image) {
        return image.getWidth() > 0 && image.getHeight() > 0;
    }
}
