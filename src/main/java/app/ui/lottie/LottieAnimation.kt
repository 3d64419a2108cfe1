package app.ui.lottie

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.LottieAnimation as LottieView

/**
 * Plays the raw Lottie resource once, then calls [onAnimationHidden] a single time.
 */
@Composable
fun LottieAnimation(
    modifier: Modifier,
    resId: Int,
    onAnimationHidden: () -> Unit
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(resId))
    val progress by animateLottieCompositionAsState(composition)

    LottieView(
        composition = composition,
        progress = { progress },
        modifier = modifier
    )

    // The key turns true once, when the single iteration has ended.
    val finished = progress == 1f
    LaunchedEffect(finished) {
        if (finished) onAnimationHidden()
    }
}
