/*
 * Defines the app's Compose text styles: one Material Typography built once at class load, plus a
 * composable getter for a feedback style. Every style uses the default font family and a fixed
 * line height in sp. The typography holds six medium-weight styles followed by three normal-weight
 * ones. The getter builds its style inside a replaceable group that it opens and closes on the
 * passed Composer.
 */
package app.theme;

import androidx.compose.material.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * Holds only static members; the typography field is built when the class first loads and is
 * shared by every user.
 */
public final class AppTypography {
    /**
     * Arguments go in by position, so order decides which slot each style fills: three leading
     * nulls, eight styles, a null, a 12sp style, a null, then the int 10247 and a trailing null.
     * The set bits of 10247 are 0, 1, 2, 11 and 13, exactly the slots passed as null. Within each
     * textStyle call, 196569 has every bit from 0 to 17 set except 1, 2, 5 and 16, the four slots
     * given real values: size, weight, font family and line height. Size and line height pair as
     * 24/32, 20/30, 18/28, 16/24, 16/24, 14/22, then normal 16/24, 14/20 and 12/18.
     */
    public static final Typography typography = TextStyles.typography(
             null,
             null,
             null,
             TextStyles.textStyle(
                     0L,
                     TextUnitKt.getSp(24),
                     FontWeight.Companion.getMedium(),
                     null,
                     null,
                     FontFamily.Companion.getDefault(),
                     null,
                     0L,
                     null,
                     null,
                     null,
                     0L,
                     null,
                     null,
                     null,
                     null,
                     TextUnitKt.getSp(32),
                     null,
                     196569,
                     null
             ),
             TextStyles.textStyle(
                     0L,
                     TextUnitKt.getSp(20),
                     FontWeight.Companion.getMedium(),
                     null,
                     null,
                     FontFamily.Companion.getDefault(),
                     null,
                     0L,
                     null,
                     null,
                     null,
                     0L,
                     null,
                     null,
                     null,
                     null,
                     TextUnitKt.getSp(30),
                     null,
                     196569,
                     null
             ),
             TextStyles.textStyle(
                     0L,
                     TextUnitKt.getSp(18),
                     FontWeight.Companion.getMedium(),
                     null,
                     null,
                     FontFamily.Companion.getDefault(),
                     null,
                     0L,
                     null,
                     null,
                     null,
                     0L,
                     null,
                     null,
                     null,
                     null,
                     TextUnitKt.getSp(28),
                     null,
                     196569,
                     null
             ),
             TextStyles.textStyle(
                     0L,
                     TextUnitKt.getSp(16),
                     FontWeight.Companion.getMedium(),
                     null,
                     null,
                     FontFamily.Companion.getDefault(),
                     null,
                     0L,
                     null,
                     null,
                     null,
                     0L,
                     null,
                     null,
                     null,
                     null,
                     TextUnitKt.getSp(24),
                     null,
                     196569,
                     null
             ),
             TextStyles.textStyle(
                     0L,
                     TextUnitKt.getSp(16),
                     FontWeight.Companion.getMedium(),
                     null,
                     null,
                     FontFamily.Companion.getDefault(),
                     null,
                     0L,
                     null,
                     null,
                     null,
                     0L,
                     null,
                     null,
                     null,
                     null,
                     TextUnitKt.getSp(24),
                     null,
                     196569,
                     null
             ),
             TextStyles.textStyle(
                     0L,
                     TextUnitKt.getSp(14),
                     FontWeight.Companion.getMedium(),
                     null,
                     null,
                     FontFamily.Companion.getDefault(),
                     null,
                     0L,
                     null,
                     null,
                     null,
                     0L,
                     null,
                     null,
                     null,
                     null,
                     TextUnitKt.getSp(22),
                     null,
                     196569,
                     null
             ),
             TextStyles.textStyle(
                     0L,
                     TextUnitKt.getSp(16),
                     FontWeight.Companion.getNormal(),
                     null,
                     null,
                     FontFamily.Companion.getDefault(),
                     null,
                     0L,
                     null,
                     null,
                     null,
                     0L,
                     null,
                     null,
                     null,
                     null,
                     TextUnitKt.getSp(24),
                     null,
                     196569,
                     null
             ),
             TextStyles.textStyle(
                     0L,
                     TextUnitKt.getSp(14),
                     FontWeight.Companion.getNormal(),
                     null,
                     null,
                     FontFamily.Companion.getDefault(),
                     null,
                     0L,
                     null,
                     null,
                     null,
                     0L,
                     null,
                     null,
                     null,
                     null,
                     TextUnitKt.getSp(20),
                     null,
                     196569,
                     null
             ),
             null,
             TextStyles.textStyle(
                     0L,
                     TextUnitKt.getSp(12),
                     FontWeight.Companion.getNormal(),
                     null,
                     null,
                     FontFamily.Companion.getDefault(),
                     null,
                     0L,
                     null,
                     null,
                     null,
                     0L,
                     null,
                     null,
                     null,
                     null,
                     TextUnitKt.getSp(18),
                     null,
                     196569,
                     null
             ),
             null,
             10247,
             null
    );


    /**
     * Returns a new 12sp style with an 18sp line height and weight 510, between Medium at 500 and
     * SemiBold at 600. It is rebuilt on every call rather than cached, and it must run during
     * composition, since it works on the passed Composer.
     */
    public static final TextStyle getDynamicFeedBackTextStyle(Composer composer) {
        // Stays 0, so the trace event records no changed-parameter bits.
        int changed = 0;
        // The fixed key identifies this group across recompositions; it must be closed by
        // endReplaceableGroup before returning, or the Composer's group stack is left unbalanced.
        composer.startReplaceableGroup(704147526);
        // Start and end are each guarded by isTraceInProgress, so tracing costs nothing when no
        // trace is running.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(704147526, changed, -1, "com.ixvilix.docv.sdk.view.theme.<get-dynamicFeedBackTextStyle> (Type.kt:75)");
        }

        // FontWeight rejects weights outside 1 to 1000, so 510 is accepted.
        TextStyle style = TextStyles.textStyle(
                0L,
                TextUnitKt.getSp(12),
                new FontWeight(510),
                null,
                null,
                FontFamily.Companion.getDefault(),
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                null,
                TextUnitKt.getSp(18),
                null,
                196569,
                null
        );
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Closing here, after the style is built and before the return, keeps the group opened
        // above paired.
        composer.endReplaceableGroup();
        return style;
    }

}
