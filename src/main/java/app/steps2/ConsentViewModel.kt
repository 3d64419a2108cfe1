/*
 * Holds the consent screen's typed input, starting empty, which is checked against the fixed
 * confirm value before consent is recorded.
 */
package app.steps2

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController

class ConsentViewModel(
    private val navController: NavController
) : ViewModel() {
    val input = mutableStateOf("")
    val defaultText = ""
    val confirmValue = "Yes"
}
