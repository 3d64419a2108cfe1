/*
 * Draws a small centred pill badge holding a checkmark icon followed by the localized "captured"
 * string, shown as feedback after a successful capture. A full-width Column only centres the badge
 * horizontally, and a Row inside it lays out icon and text. The component takes no parameters and
 * reads no state, so every colour, size and string comes from theme objects and resources.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.text.StyledText
import com.ixvilix.docv.sdk.R

@Composable
fun CapturedStateView() {
    // The Column spans the full width so that the badge's horizontal centring has the whole
    // available width to centre within.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
    ) {
        // Background comes before padding in this chain, so the circle shape covers the padded
        // area and forms a pill around the content. Passing a ULong picks Color's raw packed-value
        // constructor, so the theme constant must already be in that packed form.
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .background(Color(AppColors.colorBrandPrimary.toULong()), CircleShape)
                .align(Alignment.CenterHorizontally)
                .padding(
                    horizontal = dimensionResource(id = R.dimen.size_12),
                    vertical = dimensionResource(id = R.dimen.size_4),
                )
                .testTag("Capture state dynamic view"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon is the Row's first child, so it sits at the start and the label follows it.
            Image(painter = painterResource(R.drawable.ic_checkmark_icon),
                contentDescription = "Image captured checkmark")

            // The Row aligns children to the top, and this modifier centres only the label
            // vertically against the icon, while the start padding keeps a gap after the icon.
            StyledText(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(
                        start = dimensionResource(id = R.dimen.size_4),
                    )
                    .testTag("Captured text"),
                text = stringResource(id = R.string.captured),
                style = AppTypography.getDynamicFeedBackTextStyle(currentComposer),
                color = Color(AppColors.colorNavy.toULong()),
                textAlign = TextAlign.Center
            )
        }
    }
}
