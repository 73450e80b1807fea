@file:JvmName("CircularProgressIndicator")

package app.ui.material

import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.takeOrElse

/** material3 indeterminate CircularProgressIndicator for Java: indicator(modifier, color, strokeWidth, trackColor, strokeCap, composer, changed, default). */
@Composable
fun indicator(modifier: Modifier? = null, color: Long = 0L, strokeWidth: Float = 0f, trackColor: Long = 0L, strokeCap: Int = 0) {
    androidx.compose.material3.CircularProgressIndicator(
        modifier = modifier ?: Modifier,
        color = color(color).takeOrElse { ProgressIndicatorDefaults.circularColor },
        strokeWidth = dp(strokeWidth, ProgressIndicatorDefaults.CircularStrokeWidth),
        trackColor = color(trackColor).takeOrElse { ProgressIndicatorDefaults.circularIndeterminateTrackColor },
        strokeCap = if (strokeCap == 0) ProgressIndicatorDefaults.CircularIndeterminateStrokeCap else StrokeCap.Round,
    )
}
