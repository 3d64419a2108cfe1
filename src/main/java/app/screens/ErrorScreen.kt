package app.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ixvilix.docv.sdk.R

/**
 * Shows the error text; Close finishes the activity.
 */
@Composable
fun ErrorScreen(navController: NavHostController) {
    ClosableMessage(R.string.error_text)
}
