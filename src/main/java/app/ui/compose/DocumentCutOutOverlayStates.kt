/*
 * Picks the overlay drawn over the camera view from the capture step's detection state and camera
 * status. While detecting, a viewfinder frame for the selected capture type is drawn, with extra
 * guidelines for passports. When captured, a green rounded border is drawn instead. A card-flip
 * animation is played only if neither state applies and the camera status asks for it. Any other
 * combination draws nothing.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.BorderStroke
import app.animation.CaptureState
import app.animation.IdAnimationState
import app.status.CaptureType
import app.steps2.CaptureStep
import app.theme.AppColors
import app.ui.lottie.LottieAnimation
import com.ixvilix.docv.sdk.R

@Composable
fun DocumentCutOutOverlayStates(
    viewModel: CaptureStep,
    selectedCaptureType: CaptureType
) {
    // The branches are tested in order and only the first match draws, so the flip animation is
    // reachable only when detection state is neither DETECTING nor CAPTURED.
    if (viewModel.detectionState.value == CaptureState.DETECTING) {
        // The capture type supplies its own frame drawable, which stretches to fill the parent in
        // both directions.
        Image(
            painter = painterResource(selectedCaptureType.drawableRes()),
            contentDescription = "Viewfinder border for document",
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
        )

        // Only passports get this second layer, emitted after the frame and inset by size_24 at
        // top and bottom so the guidelines sit inside the frame's height.
        if (selectedCaptureType == CaptureType.PASSPORT) {
            Image(
                painter = painterResource(R.drawable.ic_passport_guidelines),
                contentDescription = "Passport guideline image",
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(
                        top = dimensionResource(id = R.dimen.size_24),
                        bottom = dimensionResource(id = R.dimen.size_24)
                    ),
            )
        }
    } else if (viewModel.detectionState.value == CaptureState.CAPTURED) {
        // The Box has no content and exists only to draw its border. Padding is applied before the
        // border, so the size_8 green stroke with size_12 corners is inset horizontally by size_4
        // from the parent's edges.
        Box(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.size_4),
                )
                .border(
                    BorderStroke(dimensionResource(id = R.dimen.size_8), Color(AppColors.colorGreenDark.toULong())),
                    RoundedCornerShape(dimensionResource(id = R.dimen.size_12))
                )
                .fillMaxSize()
                .testTag("Captured image border")
        )
    } else if (viewModel.cameraStatus.value == IdAnimationState.ID_FLIP_ANIMATION) {
        // The step's onScreenHidden is passed as the hide callback, so the step is told when the
        // card_flipping animation goes away.
        LottieAnimation(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.size_12))
                .fillMaxSize()
                .testTag("Lottie Card Flip"),
            resId = R.raw.card_flipping,
            onAnimationHidden = viewModel::onScreenHidden
        )
    }
}
