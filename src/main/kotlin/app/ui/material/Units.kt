package app.ui.material

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

// The Java callers pass 0L / 0f where they mean "unspecified": these turn them into the library's values.
internal fun color(value: Long): Color = if (value == 0L) Color.Unspecified else Color(value.toULong())

internal fun textUnit(value: Long): TextUnit {
    require(value == 0L) { "only an unspecified text unit (0L) can be passed from Java" }
    return TextUnit.Unspecified
}

internal fun dp(value: Float, unspecified: Dp): Dp = if (value == 0f) unspecified else Dp(value)
