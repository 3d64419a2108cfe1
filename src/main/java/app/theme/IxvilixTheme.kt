/*
 * Wraps composable content in a Material theme that sets only the app's typography.
 */
package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
internal fun IxvilixTheme(
    content: @Composable () -> Unit
) = MaterialTheme(typography = AppTypography.typography, content = content)
