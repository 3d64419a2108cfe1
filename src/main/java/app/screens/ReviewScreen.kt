/*
 * Shows the captured images before submission. When first composed it blocks on starting the
 * VERIFICATION step, then builds the view model that makes the previews. The front comes first, as
 * passport or ID depending on the workflow config, then the back (CaptureType.NONE) and then the
 * selfie. Any type without a preview is skipped, and Submit navigates to the verification screen.
 */
package app.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.session.SessionService
import com.ixvilix.docv.core.internal.api.APIContract
import kotlinx.coroutines.runBlocking
import app.services.ServiceLocator
import app.status.CaptureType
import app.steps2.VerificationViewModel
import app.workflow.DocumentCaptureType
import app.workflow.Workflow
import com.ixvilix.docv.sdk.R

/**
 * Previews of the captured front, back and selfie (those that exist); Submit opens the
 * verification.
 */
@Composable
fun ReviewScreen(navController: NavHostController) {
    // The verification step is created at the service before the view model reports it started.
    val viewModel = remember {
        // Inside remember, this runs once per composition. runBlocking holds the composing thread,
        // so nothing is drawn until the step start returns.
        runBlocking { SessionService.SessionActions.startStep(APIContract.Step.Type.VERIFICATION) }
        VerificationViewModel(navController)
    }
    // Read again on each recomposition, unlike the capture screen, which remembers its type.
    val front = if (ServiceLocator.get(Workflow::class).config == DocumentCaptureType.PASSPORT) {
        CaptureType.PASSPORT
    } else {
        CaptureType.DRIVERS
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(dimensionResource(id = R.dimen.size_24)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.size_12))
    ) {
        Text(text = stringResource(R.string.review_title))
        // This list fixes the preview order: front, back, selfie.
        for (type in listOf(front, CaptureType.NONE, CaptureType.SELFIE)) {
            // Keyed on type, so each bitmap is built once per type rather than on every
            // recomposition.
            val preview = remember(type) { viewModel.createPreviewBitmap(type) }
            // A null preview hides both the title and the image for that type.
            if (preview != null) {
                Text(text = stringResource(VerificationViewModel.getDocumentTitleRes(type)))
                Image(
                    bitmap = preview.asImageBitmap(),
                    contentDescription = "Preview ${type.name}",
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("preview ${type.name}")
                )
            }
        }
        // Submit only navigates and sends nothing itself.
        Button(
            onClick = { navController.navigate("verification_screen") },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("submitButton")
        ) {
            Text(text = stringResource(R.string.submit_button))
        }
    }
}
