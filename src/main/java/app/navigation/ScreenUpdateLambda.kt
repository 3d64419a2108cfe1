/*
 * Invoking this composable function calls ComposeScaffold and nothing else.
 */
package app.navigation

import androidx.compose.runtime.Composable

internal class ScreenUpdateLambda(val flags: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ComposeScaffold()
    }
}
