/*
 * Renders the capture route by calling ComposeScaffold, then CaptureScreen with the held
 * controller; the back stack entry is ignored.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.screens.CaptureScreen

internal class CaptureRouteLambda(private val navController: NavHostController) : (@Composable (NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        ComposeScaffold()
        CaptureScreen(navController)
    }
}
