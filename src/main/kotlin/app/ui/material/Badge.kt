@file:JvmName("Badge")

package app.ui.material

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.BadgeDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.takeOrElse

/** material3 Badge for Java: badge(modifier, containerColor, contentColor, content, composer, changed); 0L picks the theme's colours. */
@Composable
fun badge(modifier: Modifier?, containerColor: Long, contentColor: Long, content: @Composable RowScope.() -> Unit) {
    val container = color(containerColor).takeOrElse { BadgeDefaults.containerColor }
    androidx.compose.material3.Badge(
        modifier = modifier ?: Modifier,
        containerColor = container,
        contentColor = color(contentColor).takeOrElse { contentColorFor(container) },
        content = content,
    )
}
