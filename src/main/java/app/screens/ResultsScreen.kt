package app.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ixvilix.docv.sdk.R

/**
 * Shows the results text; Close finishes the activity.
 */
@Composable
fun ResultsScreen(navController: NavHostController) {
    ClosableMessage(R.string.results_text)
}
