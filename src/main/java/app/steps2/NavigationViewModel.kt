/*
 * A view model that holds only a navigation controller and has no other members.
 */
package app.steps2

import androidx.lifecycle.ViewModel
import androidx.navigation.NavController

class NavigationViewModel(
    private val navController: NavController
) : ViewModel()
