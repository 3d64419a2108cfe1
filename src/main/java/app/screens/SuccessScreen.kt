package app.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ixvilix.docv.sdk.R

/**
 * Shows the success text; Close finishes the activity.
 */
@Composable
fun SuccessScreen(navController: NavHostController) {
    ClosableMessage(R.string.success_text)
}
