/*
 * Shows one of two instruction texts with a Continue button. The flag picks both the text and the
 * route: the document path leads to capture_screen, the selfie path to selfie_capture_screen.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.ixvilix.docv.sdk.R

/**
 * Instructions before a capture: the document's when [isInstructionsForSelfie] is false, the
 * selfie's when true. Continue opens the matching capture screen.
 */
@Composable
fun SelfieInstructionsScreen(navController: NavHostController, isInstructionsForSelfie: Boolean) {
    // No vertical alignment is given, unlike CenteredColumn, so the content sits at the top.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.size_24)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.size_12))
    ) {
        Text(
            text = stringResource(
                if (isInstructionsForSelfie) R.string.selfie_instructions else R.string.document_instructions
            ),
            modifier = Modifier.testTag("instructionsText")
        )
        // capture_screen is the front capture, and that screen chooses between the passport and ID
        // front from the workflow config.
        Button(
            onClick = {
                navController.navigate(if (isInstructionsForSelfie) "selfie_capture_screen" else "capture_screen")
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("instructionsContinueButton")
        ) {
            Text(text = stringResource(R.string.continue_button))
        }
    }
}
