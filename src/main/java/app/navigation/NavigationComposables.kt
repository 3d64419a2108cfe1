/*
 * Holds the response result route's composable, which reads three argument values and passes them
 * to ResponseResultScreen.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.screens.ResponseResultScreen

internal object NavigationComposables {

    internal val responseResultLambda: (@Composable (NavBackStackEntry) -> Unit) = {
        ComposeScaffold()
        it.arguments?.let {
            val responseCode = it.getInt("Response code")
            val responseMessage = it.getString("Response message")!!
            val responseType = it.getString("Response type")!!
            ResponseResultScreen(responseCode, responseMessage, responseType)
        }
    }

}
