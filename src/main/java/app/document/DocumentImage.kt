package app.document

import android.content.res.Resources
import android.graphics.Bitmap
import android.util.TypedValue
import app.workflow.DocumentKind
import java.io.ByteArrayOutputStream

class DocumentImage(
    val bitmap: Bitmap,
    val documentKind: DocumentKind?
): DocumentItem{
    val width: Int = bitmap.width
    val height: Int = bitmap.height

    override fun getImage(): Bitmap {
        return this.bitmap
    }

    fun toPngBytes(): ByteArray {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 0 is ignored.
        this.bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)

        return stream.toByteArray()
    }

    /**
     * Trims cropPx from each side and keeps a vertically centred band whose height is the kind's
     * ratio of the remaining width. At density 3 on 1080x1920 a passport gives 72px sides, width
     * 936, height 658 and top 630.
     */
    override fun getDetails(): DocumentImage {
        val bitmap = this.bitmap
        val kind = this.documentKind


        // Horizontal crop
        val cropDp = 24.0f
        val cropPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            cropDp, Resources.getSystem().getDisplayMetrics()
        )
        val sideCropPx = cropPx * 2
        val effectiveWidth = bitmap.width - sideCropPx

        // Vertical Crop
        var percentageHeight = 1.0f
        if (kind != null) {
            when (kind) {
                DocumentKind.PASSPORT -> percentageHeight = 0.704f
                DocumentKind.US_NATIONAL_ID -> percentageHeight = 0.6306075f
                DocumentKind.DRIVERS_LICENSE -> percentageHeight = 0.6306075f
                else -> {}
            }
        }
        val effectiveHeight = effectiveWidth * percentageHeight
        val topCropPx = (bitmap.height - effectiveHeight) / 2

        val croppedBitmap =
            Bitmap.createBitmap(bitmap, cropPx.toInt(), topCropPx.toInt(), effectiveWidth.toInt(), effectiveHeight.toInt())

        return DocumentImage(croppedBitmap, null)
    }
}
