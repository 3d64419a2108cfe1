/*
 * Renders the results route by calling ComposeScaffold, then ResultsScreen with the held
 * controller; the back stack entry is ignored.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.screens.ResultsScreen

internal class ResultsRouteLambda(private val navController: NavHostController) : (@Composable (NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        ComposeScaffold()
        ResultsScreen(navController)
    }
}
