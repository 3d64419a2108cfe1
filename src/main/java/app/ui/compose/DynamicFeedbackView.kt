/*
 * Chooses the feedback message shown during capture from the detection state and the capture type.
 * A when block tests conditions in order and renders only the first match. The outcomes are an
 * error text for selfies, the captured badge, a white pill while detecting, or a grey pill while a
 * selfie must hold still. Message strings come from the state's messageResId for the selected
 * capture type, so one state can show different wording per document. Any state not listed, such
 * as ERROR for a non-selfie type, renders nothing.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.animation.CaptureState
import app.status.CaptureType
import app.steps2.CaptureStep
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.text.StyledText
import com.ixvilix.docv.sdk.R

@Composable
fun DynamicFeedbackView(
    viewModel: CaptureStep,
    selectedCaptureType: CaptureType
) {
    when {
        // ERROR shows text only for SELFIE. For any other type the later branches, which test
        // other states, also miss, so nothing is shown.
        viewModel.detectionState.value == CaptureState.ERROR && selectedCaptureType == CaptureType.SELFIE -> {
            ErrorText(R.string.face_not_detected_error)
        }

        viewModel.detectionState.value == CaptureState.CAPTURED -> {
            // The same badge appears for every capture type once the state is CAPTURED.
            CapturedStateView()
        }

        viewModel.detectionState.value == CaptureState.DETECTING -> {
            // Background precedes padding, so the white circle shape stretches into a pill that
            // includes the padded space around the text.
            StyledText(
                modifier = Modifier
                    .background(Color.White, CircleShape)
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.size_12),
                        vertical = dimensionResource(id = R.dimen.size_4),
                    )
                    .wrapContentHeight()
                    .wrapContentWidth()
                    .testTag("Camera dynamic text"),
                text = stringResource(viewModel.detectionState.value.messageResId(selectedCaptureType)),
                style = AppTypography.getDynamicFeedBackTextStyle(currentComposer),
                color = Color(AppColors.colorNavy.toULong()),
                textAlign = TextAlign.Center
            )
        }

        viewModel.detectionState.value == CaptureState.SELFIE_HOLD_STILL -> {
            // This branch differs from the detecting branch only in its grey background and test
            // tag. Style, text colour, padding and message lookup are the same.
            StyledText(
                modifier = Modifier
                    .background(Color(AppColors.colorGreyDark.toULong()), CircleShape)
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.size_12),
                        vertical = dimensionResource(id = R.dimen.size_4),
                    )
                    .wrapContentHeight()
                    .wrapContentWidth()
                    .testTag("Selfie dynamic text"),
                text = stringResource(viewModel.detectionState.value.messageResId(selectedCaptureType)),
                style = AppTypography.getDynamicFeedBackTextStyle(currentComposer),
                color = Color(AppColors.colorNavy.toULong()),
                textAlign = TextAlign.Center
            )
        }
    }
}
