package app.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Plain white full-size background; the screen composed after it is drawn on top.
 */
@Composable
internal fun ComposeScaffold() {
    Box(Modifier.fillMaxSize().background(Color.White))
}
