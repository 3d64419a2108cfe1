/*
 * Renders the consent screen: a prompt, a single-line text field and a continue button. The text
 * field writes every keystroke into the view model's input state, so the value handed on is
 * whatever is typed when the button is pressed. The button launches a coroutine on the main
 * dispatcher that runs captureNavigationCoroutine with the view model and only then navigates to
 * the document selection route.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.steps2.ConsentViewModel
import app.steps2.captureNavigationCoroutine
import com.ixvilix.docv.sdk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Consent: typing "Yes" and continuing records the consent; any other input just moves on.
 */
@Composable
fun StartScreen(navController: NavHostController) {
    // remember keeps one ConsentViewModel across recompositions, so typed input survives them, but
    // it is discarded when this screen leaves composition.
    val viewModel = remember { ConsentViewModel(navController) }
    // Coroutines launched from this scope are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.size_24)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.size_12))
    ) {
        Text(text = stringResource(R.string.consent_prompt))
        TextField(
            value = viewModel.input.value,
            onValueChange = { viewModel.input.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("consentInput"),
            label = { Text(text = stringResource(R.string.consent_label)) },
            singleLine = true
        )
        Button(
            onClick = {
                scope.launch(Dispatchers.Main) {
                    // This call runs before navigate in the same coroutine, so an exception from
                    // it skips the navigation.
                    captureNavigationCoroutine(viewModel)
                    // Must match a route registered in the navigation graph, or navigate throws
                    // IllegalArgumentException.
                    navController.navigate("document_selection_screen")
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("consentContinueButton")
        ) {
            Text(text = stringResource(R.string.continue_button))
        }
    }
}
