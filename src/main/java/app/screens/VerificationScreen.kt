/*
 * Shows a spinner and the verifying text while a one-time effect runs VerifyAndNavigate on a
 * remembered VerificationViewModel. This screen never navigates by itself.
 */
package app.screens

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.steps2.VerificationViewModel
import app.steps2.VerifyAndNavigate
import com.ixvilix.docv.sdk.R

/**
 * Submits the session once; VerifyAndNavigate then opens the done route itself.
 */
@Composable
fun VerificationScreen(navController: NavHostController) {
    val vm = remember { VerificationViewModel(navController) }
    // Keyed on Unit, the effect starts once when the screen enters composition, not on
    // recomposition, and leaving composition cancels it.
    LaunchedEffect(Unit) {
        VerifyAndNavigate(vm).run()
    }

    CenteredColumn {
        CircularProgressIndicator()
        Text(text = stringResource(R.string.verifying), modifier = Modifier.testTag("verificationText"))
    }
}
