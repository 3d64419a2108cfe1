@file:JvmName("Updaters")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater

/**
 * Boxes [composer] as a SkippableUpdater for Java callers, which cannot reach its constructor.
 */
fun skippableUpdater(composer: Composer): Any = SkippableUpdater<Any>(composer)
