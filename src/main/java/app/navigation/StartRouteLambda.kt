/*
 * Renders the start route by calling ComposeScaffold, then StartScreen with the held controller;
 * the back stack entry is ignored.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.screens.StartScreen

internal class StartRouteLambda(private val navController: NavHostController) : (@Composable (NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        ComposeScaffold()
        StartScreen(navController)
    }
}
