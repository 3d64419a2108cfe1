/*
 * Ends the flow. On first composition it puts the response type, code and message into an intent
 * and sets it as the activity's OK result. It then shows a success text or the raw message, with a
 * Done button that finishes the activity.
 */
package app.screens

import android.app.Activity
import android.content.Intent
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.status.ResultCode
import com.ixvilix.docv.sdk.IxvilixResultContract
import com.ixvilix.docv.sdk.R

/**
 * Sets the activity result from the done route's arguments and shows the outcome; Done finishes
 * the activity. [type] is a [ResultCode] name.
 */
@Composable
fun ResponseResultScreen(code: Int, message: String, type: String) {
    val activity = hostActivity()
    LaunchedEffect(Unit) {
        // ResultCode.valueOf throws unless type is exactly a ResultCode name, so the route must
        // pass one.
        val intent = Intent()
            .putExtra(IxvilixResultContract.IXVILIX_RESPONSE_TYPE, ResultCode.valueOf(type))
            .putExtra(IxvilixResultContract.IXVILIX_RESPONSE_CODE, code)
            .putExtra(IxvilixResultContract.IXVILIX_RESPONSE_MESSAGE, message)
        // The result is RESULT_OK whatever the code, and the outcome travels in the extras. When
        // no activity is found, no result is set.
        activity?.setResult(Activity.RESULT_OK, intent)
    }

    CenteredColumn {
        // Only SUCCESS uses the localized text. Every other type shows message as given.
        Text(
            text = if (type == ResultCode.SUCCESS.name) stringResource(R.string.success_text) else message,
            modifier = Modifier.testTag("responseText")
        )
        Button(onClick = { activity?.finish() }, modifier = Modifier.testTag("doneButton")) {
            Text(text = stringResource(R.string.done_button))
        }
    }
}
