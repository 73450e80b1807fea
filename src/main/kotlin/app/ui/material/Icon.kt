@file:JvmName("Icon")

package app.ui.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** material3 Icon for Java: Icon.icon(imageVector, contentDescription, modifier, tint, composer, changed, default). */
@Composable
fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier? = null, tint: Long = 0L) {
    if (tint == 0L) {
        androidx.compose.material3.Icon(imageVector, contentDescription, modifier ?: Modifier)
    } else {
        androidx.compose.material3.Icon(imageVector, contentDescription, modifier ?: Modifier, color(tint))
    }
}
