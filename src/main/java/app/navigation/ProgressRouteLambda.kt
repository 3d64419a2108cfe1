/*
 * Renders the progress route by calling ComposeScaffold, then ProgressScreen with the held
 * controller; the back stack entry is ignored.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.screens.ProgressScreen

internal class ProgressRouteLambda(private val navController: NavHostController) : (@Composable (NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        ComposeScaffold()
        ProgressScreen(navController)
    }
}
