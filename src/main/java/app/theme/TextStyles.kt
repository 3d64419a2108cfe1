/*
 * Exposes TextStyle and Typography construction to Java callers through plain functions, and the
 * file's JvmName makes the Java class TextStyles. Each function takes every argument plus a
 * defaults bit mask. A set bit replaces the argument passed in with a default. textStyle maps bits
 * 0 to 17 to TextStyle's parameters in the order they are declared. typography uses bit 0 for the
 * font family and bits 1 to 13 for the styles, and fills defaulted styles from a base Typography.
 * The marker argument is ignored.
 */
@file:JvmName("TextStyles")

package app.theme

import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit

/**
 * TextStyle's constructor for Java callers, which cannot reach it: each argument whose bit is set
 * in [defaults] takes the constructor's default instead of the value given.
 */
@JvmName("textStyle")
fun textStyle(
    color: Color, fontSize: TextUnit, fontWeight: FontWeight?, fontStyle: FontStyle?, fontSynthesis: FontSynthesis?,
    fontFamily: FontFamily?, fontFeatureSettings: String?, letterSpacing: TextUnit, baselineShift: BaselineShift?,
    textGeometricTransform: TextGeometricTransform?, localeList: LocaleList?, background: Color,
    textDecoration: TextDecoration?, shadow: Shadow?, textAlign: TextAlign?, textDirection: TextDirection?,
    lineHeight: TextUnit, textIndent: TextIndent?, defaults: Int, @Suppress("UNUSED_PARAMETER") marker: Any?,
): TextStyle {
    // For example, defaults = 6 sets bits 1 and 2, so fontSize becomes Unspecified and fontWeight
    // becomes null, while color at bit 0 keeps the value given.
    fun <T> pick(bit: Int, value: T, default: T) = if (defaults and (1 shl bit) != 0) default else value
    // Only textAlign and textDirection turn a null into Unspecified after pick, so a null argument
    // with its bit clear still yields Unspecified. The other nullable fields pass null straight
    // through.
    return TextStyle(
        color = pick(0, color, Color.Unspecified),
        fontSize = pick(1, fontSize, TextUnit.Unspecified),
        fontWeight = pick(2, fontWeight, null),
        fontStyle = pick(3, fontStyle, null),
        fontSynthesis = pick(4, fontSynthesis, null),
        fontFamily = pick(5, fontFamily, null),
        fontFeatureSettings = pick(6, fontFeatureSettings, null),
        letterSpacing = pick(7, letterSpacing, TextUnit.Unspecified),
        baselineShift = pick(8, baselineShift, null),
        textGeometricTransform = pick(9, textGeometricTransform, null),
        localeList = pick(10, localeList, null),
        background = pick(11, background, Color.Unspecified),
        textDecoration = pick(12, textDecoration, null),
        shadow = pick(13, shadow, null),
        textAlign = pick(14, textAlign, null) ?: TextAlign.Unspecified,
        textDirection = pick(15, textDirection, null) ?: TextDirection.Unspecified,
        lineHeight = pick(16, lineHeight, TextUnit.Unspecified),
        textIndent = pick(17, textIndent, null),
    )
}

/**
 * Typography's constructor for Java callers, with the same [defaults] bits over its arguments in
 * order (default font family first).
 */
fun typography(
    defaultFontFamily: FontFamily?, h1: TextStyle?, h2: TextStyle?, h3: TextStyle?, h4: TextStyle?, h5: TextStyle?,
    h6: TextStyle?, subtitle1: TextStyle?, subtitle2: TextStyle?, body1: TextStyle?, body2: TextStyle?,
    button: TextStyle?, caption: TextStyle?, overline: TextStyle?, defaults: Int, @Suppress("UNUSED_PARAMETER") marker: Any?,
): Typography {
    // base is built only to supply default styles under the chosen font family. When bit 0 is
    // clear, a null defaultFontFamily throws NullPointerException at !!.
    val base = Typography(defaultFontFamily = if (defaults and 1 != 0) FontFamily.Default else defaultFontFamily!!)
    // When a style's bit is clear, its argument must be non-null, or !! throws
    // NullPointerException.
    fun pick(bit: Int, value: TextStyle?, default: TextStyle) = if (defaults and (1 shl bit) != 0) default else value!!
    // Defaulted styles come from base and so already carry the font family chosen for it.
    return Typography(
        h1 = pick(1, h1, base.h1), h2 = pick(2, h2, base.h2), h3 = pick(3, h3, base.h3), h4 = pick(4, h4, base.h4),
        h5 = pick(5, h5, base.h5), h6 = pick(6, h6, base.h6), subtitle1 = pick(7, subtitle1, base.subtitle1),
        subtitle2 = pick(8, subtitle2, base.subtitle2), body1 = pick(9, body1, base.body1), body2 = pick(10, body2, base.body2),
        button = pick(11, button, base.button), caption = pick(12, caption, base.caption), overline = pick(13, overline, base.overline),
    )
}
