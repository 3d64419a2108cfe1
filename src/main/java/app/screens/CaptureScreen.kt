/*
 * Runs one capture step. The route the screen was opened with picks the capture type, and the type
 * picks the step object, which is also used as the capture controller, and the document kind. A
 * photo from the system camera's preview contract is shown and offered to the controller, while
 * the Capture button only calls start on it. A first effect connects the step's navigation to the
 * nav controller and, for selfies, starts a timer. A second effect reacts when the step's status
 * becomes CAPTURED: selfies go to the review screen, and document steps advance themselves.
 */
package app.screens

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.animation.CaptureStatus
import app.capture.CaptureController
import app.capture.TimerResetAction
import app.capture.TimerStartMessage
import app.document.DocumentImage
import app.services.ServiceLocator
import app.services.Tracker
import app.status.CaptureType
import app.steps2.CaptureStep
import app.steps2.DocumentBackStep
import app.steps2.FrontIdCaptureState
import app.steps2.PassportCaptureState
import app.steps2.SelfieCapturePresenter
import app.timer.Timer
import app.ui.compose.DocumentCutOutOverlayStates
import app.ui.compose.DynamicFeedbackView
import app.workflow.DocumentCaptureType
import app.workflow.DocumentKind
import app.workflow.Workflow
import com.ixvilix.docv.sdk.R
import kotlinx.coroutines.launch

/**
 * One capture: front of the ID or passport on "capture_screen", back of the ID on
 * "back_id_capture_screen", selfie on "selfie_capture_screen". Photos come from the system camera
 * as previews and are offered to the step's controller; Capture captures the held frame.
 */
@Composable
fun CaptureScreen(navController: NavHostController) {
    // Chosen once, so a screen that is leaving keeps its own capture.
    val type = remember {
        // Only the back-ID and selfie routes are matched by name. Any other route, or no current
        // entry, counts as the front of the document, which is then split by the workflow's
        // configured capture type.
        when (navController.currentBackStackEntry?.destination?.route) {
            "back_id_capture_screen" -> CaptureType.NONE
            "selfie_capture_screen" -> CaptureType.SELFIE
            else -> if (ServiceLocator.get(Workflow::class).config == DocumentCaptureType.PASSPORT) {
                // Only a PASSPORT config gives the passport front. Driver's licence, ID card or
                // any other config falls to the DRIVERS front.
                CaptureType.PASSPORT
            } else {
                CaptureType.DRIVERS
            }
        }
    }
    // Each type maps to an existing step object rather than one built here, so its state is not
    // tied to this composition. The same object is passed to the overlay and the feedback view
    // below.
    val viewModel: CaptureStep = when (type) {
        CaptureType.DRIVERS -> FrontIdCaptureState
        CaptureType.PASSPORT -> PassportCaptureState
        CaptureType.NONE -> DocumentBackStep
        CaptureType.SELFIE -> SelfieCapturePresenter
    }
    // Every capture step is also its own capture controller.
    val controller = viewModel as CaptureController<*, *>
    // The kind tags every offered image. The back of the ID is also tagged as a driver's licence,
    // and selfies carry a null kind.
    val kind = when (type) {
        CaptureType.DRIVERS, CaptureType.NONE -> DocumentKind.DRIVERS_LICENSE
        CaptureType.PASSPORT -> DocumentKind.PASSPORT
        CaptureType.SELFIE -> null
    }
    val scope = rememberCoroutineScope()
    // Holds the last camera preview so it can be drawn. It is remembered per composition, so it is
    // lost when the screen leaves.
    var photo by remember { mutableStateOf<Bitmap?>(null) }
    // TakePicturePreview returns a small Bitmap, or null when the user backs out. A null result
    // keeps the previous photo and offers nothing to the controller.
    val takePhoto = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) {
            photo = bitmap
            // Each accepted photo is wrapped with the kind chosen above before it is offered.
            controller.offer(DocumentImage(bitmap, kind))
        }
    }

    // Keyed on Unit, so this runs once when the screen enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        // The step's navigation runs on the main thread, in this screen's scope.
        viewModel.onEvent = { route -> scope.launch { navController.navigate(route) } }
        if (type == CaptureType.SELFIE) {
            // After the timer's 20 s the presenter switches to manual capture.
            val timer = ServiceLocator.get(Timer::class)
            ServiceLocator.get(Tracker::class).logDebug(TimerStartMessage(SelfieCapturePresenter))
            // The id returned by evaluate is stored on the presenter, and the reset action is
            // built around that same presenter.
            SelfieCapturePresenter.captureTimerId =
                timer.evaluate(Timer.TimerDefaults.immediate, TimerResetAction(SelfieCapturePresenter))
        }
    }

    // Reading the step's status state during composition makes a change to CAPTURED recompose,
    // which restarts the effect below with the new key.
    val captured = viewModel.captureStatus.value == CaptureStatus.CAPTURED
    // Keyed on the boolean, so navigation fires when it turns true. It fires again only after the
    // status leaves CAPTURED and comes back.
    LaunchedEffect(captured) {
        if (captured) {
            // Documents move on through their step (the front ID flips the card first).
            if (type == CaptureType.SELFIE) navController.navigate("review_screen") else viewModel.onScreenShown()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.size_24)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.size_12)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The weight lets the preview box take whatever height the feedback view and buttons
        // leave, and the overlay is drawn over the photo inside it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            photo?.let {
                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = "Last photo",
                    modifier = Modifier
                        .fillMaxSize()
                        .testTag("capturePhoto")
                )
            }
            DocumentCutOutOverlayStates(viewModel, type)
        }
        DynamicFeedbackView(viewModel, type)
        // TakePicturePreview takes no input, so null is passed, and the bitmap arrives in the
        // launcher callback above.
        Button(
            onClick = { takePhoto.launch(null) },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("takePhotoButton")
        ) {
            Text(text = stringResource(R.string.take_photo))
        }
        // Capture ignores the displayed photo. It only calls start on the controller, and any
        // result shows up through the step's capture status.
        Button(
            onClick = { controller.start() },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("captureButton")
        ) {
            Text(text = stringResource(R.string.capture_button))
        }
    }
}
