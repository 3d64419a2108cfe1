/*
 * Shows a string resource as centred error text on a pale red circle-shaped background. It is
 * padded by dimension resources of 12 horizontally and 4 vertically, and tagged for UI tests.
 * Colours come from AppColors values turned into Compose Color through toULong, and the style is
 * AppTypography's dynamic feedback style for the current composer.
 */
package app.ui.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.text.StyledText
import com.ixvilix.docv.sdk.R

/**
 * The message in a pale red pill, laid out like the other feedback pills.
 */
@Composable
fun ErrorText(@StringRes id: Int) {
    // Modifier order matters here. background comes before padding, so the pill covers the padded
    // area. Color(ULong) takes the packed Compose colour bits as they are, so the AppColors values
    // must already be in that packed form rather than ARGB Ints.
    StyledText(
        modifier = Modifier
            .background(Color(AppColors.colorRedPale.toULong()), CircleShape)
            .padding(
                horizontal = dimensionResource(id = R.dimen.size_12),
                vertical = dimensionResource(id = R.dimen.size_4),
            )
            .wrapContentHeight()
            .wrapContentWidth()
            .testTag("Error dynamic text"),
        text = stringResource(id),
        style = AppTypography.getDynamicFeedBackTextStyle(currentComposer),
        color = Color(AppColors.colorRedDark.toULong()),
        textAlign = TextAlign.Center
    )
}
