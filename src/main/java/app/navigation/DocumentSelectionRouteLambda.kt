/*
 * Renders the document selection route by calling ComposeScaffold, then DocumentSelectionScreen
 * with the held controller; the back stack entry is ignored.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.screens.DocumentSelectionScreen

internal class DocumentSelectionRouteLambda(private val navController: NavHostController) : (@Composable (NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        ComposeScaffold()
        DocumentSelectionScreen(navController)
    }
}
