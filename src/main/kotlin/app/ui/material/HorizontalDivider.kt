@file:JvmName("HorizontalDivider")

package app.ui.material

import androidx.compose.material3.DividerDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.takeOrElse

/** material3 HorizontalDivider for Java: divider(modifier, thickness, color, composer, changed, default). */
@Composable
fun divider(modifier: Modifier?, thickness: Float = 0f, color: Long = 0L) {
    androidx.compose.material3.HorizontalDivider(
        modifier = modifier ?: Modifier,
        thickness = dp(thickness, DividerDefaults.Thickness),
        color = color(color).takeOrElse { DividerDefaults.color },
    )
}
