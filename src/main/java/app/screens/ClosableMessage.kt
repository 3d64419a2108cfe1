/*
 * Lays out a message with a Close button, plus the padded column, centred both ways, that the
 * message, progress and result screens use. Close finishes the activity that hostActivity finds.
 */
package app.screens

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.ixvilix.docv.sdk.R

/**
 * A message and a Close button that finishes the activity.
 */
@Composable
internal fun ClosableMessage(@StringRes text: Int) {
    // Resolved during composition. When no Activity is found it is null, and Close then does
    // nothing.
    val activity = hostActivity()
    CenteredColumn {
        Text(text = stringResource(text), modifier = Modifier.testTag("messageText"))
        Button(onClick = { activity?.finish() }, modifier = Modifier.testTag("closeButton")) {
            Text(text = stringResource(R.string.close_button))
        }
    }
}

/**
 * The padded, centred column the message and progress screens lay their content in.
 */
@Composable
internal fun CenteredColumn(content: @Composable ColumnScope.() -> Unit) = Column(
    modifier = Modifier
        .fillMaxSize()
        .padding(dimensionResource(id = R.dimen.size_24)),
    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.size_12), Alignment.CenterVertically),
    horizontalAlignment = Alignment.CenterHorizontally,
    content = content
)
