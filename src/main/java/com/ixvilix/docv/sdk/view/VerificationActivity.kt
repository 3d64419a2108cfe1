package com.ixvilix.docv.sdk.view

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import app.ui.ActivityContent

/**
 * The window draws behind the system bars, so the composed content must apply system bar insets
 * itself to keep controls visible.
 */
class VerificationActivity : ComponentActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Draw content edge-to-edge behind the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Allow the window to extend beyond the screen limits
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        setContent(content = ActivityContent.content)

    }
}
