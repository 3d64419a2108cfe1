/*
 * Renders the success route by calling ComposeScaffold, then SuccessScreen with the held
 * controller; the back stack entry is ignored.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.screens.SuccessScreen

internal class SuccessRouteLambda(private val navController: NavHostController) : (@Composable (NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        ComposeScaffold()
        SuccessScreen(navController)
    }
}
