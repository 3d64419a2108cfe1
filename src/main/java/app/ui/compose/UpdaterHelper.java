/*
 * Applies the view configuration to the current node through the first composer, enables reusing
 * on the second, then returns a skippable updater built from the third.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.ViewConfiguration;

public final class UpdaterHelper {
  public static final SkippableUpdater initUpdater(ComposeUiNode.Companion applier, Composer composer, ViewConfiguration set, Composer reusingComposer, Composer updaterComposer) {
    composer.apply(set, applier.getSetViewConfiguration());
    reusingComposer.enableReusing();
    return (SkippableUpdater) Updaters.skippableUpdater(updaterComposer);
  }
}
