/*
 * Shows a spinner and a text that follows the view model's loading flow: the loading text while it
 * is true, the please-wait text otherwise.
 */
package app.screens

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.steps2.ProgressViewModel
import com.ixvilix.docv.sdk.R

/**
 * A progress indicator; the text says whether the view model is loading.
 */
@Composable
fun ProgressScreen(navController: NavHostController) {
    // Remembered, so the view model, built with the nav controller and true, is made once per
    // composition and not on every recomposition.
    val viewModel = remember { ProgressViewModel(navController, true) }
    // collectAsState recomposes the text each time the flow emits a new value.
    val loading by viewModel.loading.collectAsState()

    CenteredColumn {
        CircularProgressIndicator(modifier = Modifier.testTag("progressIndicator"))
        Text(
            text = stringResource(if (loading) R.string.progress_loading else R.string.progress_please_wait),
            modifier = Modifier.testTag("progressText")
        )
    }
}
