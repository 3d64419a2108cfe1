/*
 * Returns a column measure policy with start alignment, then opens a replaceable group under
 * groupKey and leaves it open, so the caller must end it.
 */
package app.ui.compose;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class ColumnLayout {
  public static final MeasurePolicy createColumnMeasurePolicy(Alignment.Companion applier, Arrangement.Vertical vertical, Composer composer, int changed, int groupKey) {
    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(vertical, applier.getStart(), composer, changed);
    composer.startReplaceableGroup(groupKey);
    return measurePolicy;
  }
}
