/*
 * Checks VerificationViewModel.createPreviewBitmap on a reset Workflow. With no images saved it
 * returns null. After front, back and selfie images of different sizes are saved, each capture
 * type's preview must take its width from its own image less twice 24 dp, and its height from that
 * width times the type's ratio.
 */
package com.ixvilix.docv.sdk

import android.content.res.Resources
import android.graphics.Bitmap
import android.util.TypedValue
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import app.document.DocumentImage
import app.services.ServiceLocator
import app.status.CaptureType
import app.steps2.VerificationViewModel
import app.workflow.CaptureStep
import app.workflow.DocumentKind
import app.workflow.Workflow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The review's previews: each capture type is cropped from its own images to its document's
 * proportions, 24 dp in from each side.
 */
@RunWith(RobolectricTestRunner::class)
class PreviewCropTest {
    @Test
    fun eachCaptureTypeIsCroppedFromItsImages() {
        val workflow = ServiceLocator.get(Workflow::class).reset()
        val viewModel = VerificationViewModel(NavController(ApplicationProvider.getApplicationContext()))
        assertNull(viewModel.createPreviewBitmap(CaptureType.DRIVERS))

        fun image(width: Int, height: Int) = DocumentImage(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), null)
        workflow.saveImages(CaptureStep.DOCUMENT_FRONT, image(600, 800))
        workflow.saveImages(CaptureStep.DOCUMENT_BACK, image(500, 700))
        workflow.saveImages(CaptureStep.SELFIE, image(400, 900))
        // 24 dp is converted with the system display metrics and counted for both sides; at a
        // density of 1 this is 48 px.
        val padding = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics)

        for ((type, imageWidth, ratio) in listOf(Triple(CaptureType.DRIVERS, 600, 0.6306075f), Triple(CaptureType.PASSPORT, 600, 0.704f),
            Triple(CaptureType.NONE, 500, 0.6306075f), Triple(CaptureType.SELFIE, 400, 1.0f))) {
            // For DRIVERS at that density: 600 - 48 = 552 wide and (552 * 0.6306075).toInt() = 348
            // high. NONE uses the 500-wide back image, and SELFIE the 400-wide selfie.
            val width = (imageWidth - padding).toInt()
            val preview = viewModel.createPreviewBitmap(type)!!
            assertEquals(type.name, width, preview.width)
            assertEquals(type.name, (width * ratio).toInt(), preview.height)
        }
        // The image's own crop gives a passport the same proportions.
        assertEquals(((600 - padding) * 0.704f).toInt(), DocumentImage(image(600, 800).bitmap, DocumentKind.PASSPORT).details.height)
    }
}
