package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.steps2.DocumentSelectViewModel
import app.steps2.VerifyAndNavigate
import com.ixvilix.docv.sdk.R

/**
 * Submits the session once; VerifyAndNavigate then opens the done route itself.
 */
@Composable
fun VerificationScreen(navController: NavHostController) {
    val vm = remember { DocumentSelectViewModel(navController) }
    LaunchedEffect(Unit) {
        VerifyAndNavigate(vm).run()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.size_24)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.size_12), Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator()
        Text(text = stringResource(R.string.verifying), modifier = Modifier.testTag("verificationText"))
    }
}
