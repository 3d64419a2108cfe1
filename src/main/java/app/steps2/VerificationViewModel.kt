/*
 * Backs the verification screen. On creation it sends a VERIFICATION started signal on a fresh
 * coroutine scope, and it holds Compose state for loading, error and result. createPreviewBitmap
 * takes the captured frames for a CaptureType from the Workflow session and crops the first one to
 * a document-shaped preview. The companion maps the same CaptureType to a title string.
 */
package app.steps2

import android.content.res.Resources
import android.graphics.Bitmap
import android.util.TypedValue
import androidx.annotation.StringRes
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import app.services.ServiceLocator
import app.navigation.Screen
import app.services.CoroutineScopes
import app.status.CaptureType
import app.status.ResultCode
import app.workflow.DocumentKind
import app.workflow.CaptureStep as ImageType
import app.workflow.Workflow
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.sdk.R
import kotlinx.coroutines.launch

internal class VerificationViewModel(val navController: NavController) : ViewModel() {
    val loading = mutableStateOf(true)

    private val session = ServiceLocator.get<Workflow>()
    val doneRoute = Screen.DoneScreen.INSTANCE.route

    val errorCode = mutableStateOf(0)
    val errorText = mutableStateOf("")
    val resultStatus = mutableStateOf(ResultCode.SUCCESS)

    init {
        CoroutineScopes.createScope().launch {
            sendSignal(APIContract.Step.Type.VERIFICATION, APIContract.Step.Status.STARTED)
        }
    }

    fun createPreviewBitmap(documentType: CaptureType): Bitmap? {
        // Selects the crop aspect ratio: NONE is treated as a driver's license, and SELFIE has no
        // document kind, which gives a square crop.
        val docType = when (documentType) {
            CaptureType.DRIVERS, CaptureType.NONE -> DocumentKind.DRIVERS_LICENSE
            CaptureType.PASSPORT -> DocumentKind.PASSPORT
            CaptureType.SELFIE -> null
        }
        val frames = when (documentType) {
            CaptureType.DRIVERS, CaptureType.PASSPORT -> session.getImages(ImageType.DOCUMENT_FRONT)
            // NONE reads the back-side images, which matches the back-of-ID title in
            // getDocumentTitleRes.
            CaptureType.NONE -> session.getImages(ImageType.DOCUMENT_BACK)
            CaptureType.SELFIE -> session.getImages(ImageType.SELFIE)
        }

        if (frames.isEmpty()) {
            return null
        } else {
            // Get the first captured image
            var image = frames.first().image
            // Add 24.dp padding to start and end
            val resources: Resources = Resources.getSystem()
            val widthPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics)
            // Worked example at density 2.0: the padding is 48 px, so a 1080x1920 frame gives a
            // width of 984 and a license height of about 620.5, centred with a yPadding of about
            // 649.7.
            val width = image.width - 2 * widthPadding
            val height = width * when (docType) {
                DocumentKind.DRIVERS_LICENSE -> 0.6306075f
                DocumentKind.PASSPORT -> 0.704f
                DocumentKind.US_NATIONAL_ID -> 0.6306075f
                null -> 1.0f
            }
            val yPadding = (image.height - height) / 2
            // toInt truncates the float values, and the crop rectangle must lie within the source
            // frame, as Bitmap.createBitmap requires.
            image = Bitmap.createBitmap(image, widthPadding.toInt(), yPadding.toInt(), width.toInt(), height.toInt())
            return image
        }
    }

    companion object {
        @StringRes
        fun getDocumentTitleRes(documentType: CaptureType): Int {
            val titleResId = when (documentType) {
                CaptureType.DRIVERS -> R.string.front_of_id
                CaptureType.PASSPORT -> R.string.passport
                CaptureType.SELFIE -> R.string.review_selfie_row_title
                CaptureType.NONE -> R.string.back_of_id
            }
            return titleResId
        }
    }
}
