/*
 * Renders the review route by calling ComposeScaffold, then ReviewScreen with the held controller;
 * the back stack entry is ignored.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.screens.ReviewScreen

internal class ReviewRouteLambda(private val navController: NavHostController) : (@Composable (NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        ComposeScaffold()
        ReviewScreen(navController)
    }
}
