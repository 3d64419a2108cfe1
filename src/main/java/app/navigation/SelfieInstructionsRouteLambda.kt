/*
 * Renders the instructions route: after ComposeScaffold, it passes the isInstructionsForSelfie
 * argument and the controller to SelfieInstructionsScreen.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.screens.SelfieInstructionsScreen

internal class SelfieInstructionsRouteLambda(private val navController: NavHostController) : (@Composable (NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        ComposeScaffold()
        // Null arguments skip the screen; a missing key reads as false.
        navBackStackEntry.arguments?.getBoolean("isInstructionsForSelfie")?.let { isInstructionsForSelfie ->
            SelfieInstructionsScreen(navController, isInstructionsForSelfie)
        }
    }
}
