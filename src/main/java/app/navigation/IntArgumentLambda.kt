/*
 * Configures a navigation argument as an integer that falls back to 0 when absent.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object IntArgumentLambda : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.IntType
        navArgument.defaultValue = 0
    }
}
