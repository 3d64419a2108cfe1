/*
 * Runs the content with the updater and composer, then opens two nested groups and leaves them
 * open, so callers must close both in reverse order.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;

import kotlin.jvm.functions.Function3;

public final class ReplaceableGroup {
  public static final void runGroupedContent(int changed, Function3 content, SkippableUpdater updater, Composer composer, int firstGroupKey, int secondGroupKey) {
    content.invoke(updater, composer, changed);
    composer.startReplaceableGroup(firstGroupKey);
    composer.startReplaceableGroup(secondGroupKey);
  }
}
