/*
 * An item pairs a bitmap with its image details. The nested serializer writes only the bitmap, as
 * one Base64 string of PNG bytes, and reads it back into a DocumentImage with null details, so
 * details never survive a round trip.
 */
package app.document;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public interface DocumentItem {
    public abstract Bitmap getImage();

    public abstract DocumentImage getDetails();

    /**
     * Serializes an item as its image, PNG bytes in Base64.
     */
    public static final class Serialization implements KSerializer<DocumentItem> {
        /**
         * Declared as a primitive STRING, so formats emit the item as a single string value rather
         * than an object.
         */
        private static final SerialDescriptor descriptor =
                SerialDescriptorsKt.PrimitiveSerialDescriptor("app.document.DocumentItem", PrimitiveKind.STRING.INSTANCE);

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, DocumentItem value) {
            // NO_WRAP keeps the Base64 text on one line, with no newline breaks inside the string.
            encoder.encodeString(Base64.encodeToString(new DocumentImage(value.getImage(), null).toPngBytes(), Base64.NO_WRAP));
        }

        @Override
        public DocumentItem deserialize(Decoder decoder) {
            byte[] bytes = Base64.decode(decoder.decodeString(), Base64.NO_WRAP);
            // BitmapFactory returns null for bytes it cannot decode, so the item may end up
            // holding a null image.
            return new DocumentImage(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), null);
        }
    }
}
