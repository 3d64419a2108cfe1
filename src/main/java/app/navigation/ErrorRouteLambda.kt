/*
 * Renders the error route by calling ComposeScaffold, then ErrorScreen with the held controller;
 * the back stack entry is ignored.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.screens.ErrorScreen

internal class ErrorRouteLambda(private val navController: NavHostController) : (@Composable (NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        ComposeScaffold()
        ErrorScreen(navController)
    }
}
