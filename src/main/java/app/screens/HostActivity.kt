package app.screens

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView

/**
 * The activity showing the screens. LocalContext may hold a localized context that is not the
 * activity, so the view's context is unwrapped instead.
 */
@Composable
internal fun hostActivity(): Activity? {
    var context: Context? = LocalView.current.context
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
