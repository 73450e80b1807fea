package app.ui.graphics

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/**
 * ImageVector.Builder for Java: its constructor takes Dp and Color, which Java cannot pass.
 * `defaults` says which arguments take the library's defaults, as Kotlin's default mask does:
 * 32 the tint color (unspecified), 64 the tint blend mode (SrcIn). Only the default blend mode
 * can be had from Java.
 */
class ImageVectorBuilder(
    name: String,
    defaultWidth: Float,
    defaultHeight: Float,
    viewportWidth: Float,
    viewportHeight: Float,
    tintColor: Long,
    tintBlendMode: Int,
    autoMirror: Boolean,
    defaults: Int,
) {
    private val builder: ImageVector.Builder

    init {
        require(defaults and 64 != 0) { "only the default tint blend mode can be passed from Java (got $tintBlendMode)" }
        val tint = if (defaults and 32 != 0) Color.Unspecified else Color(tintColor.toULong())
        builder = ImageVector.Builder(name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight, tint, autoMirror = autoMirror)
    }

    fun build(): ImageVector = builder.build()

    companion object {
        /** Adds a path of `nodes` filled with `fill`, with the library's default fill type (non-zero). */
        @JvmStatic
        fun addPath(builder: ImageVectorBuilder, nodes: List<PathNode>, fill: SolidColorBrush) {
            builder.builder.addPath(nodes, fill = fill.brush)
        }
    }
}

/** SolidColor for Java: its constructor takes a Color, which Java cannot pass; `color` is the Color's packed value. */
class SolidColorBrush(color: Long) {
    val brush: Brush = SolidColor(Color(color.toULong()))
}

/** Colors as packed longs, for Java (Color's companion values have mangled names). */
object Colors {
    @JvmField
    val BLACK: Long = Color.Black.value.toLong()
}
