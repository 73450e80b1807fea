@file:JvmName("IconButton")

package app.ui.material

import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * material3 IconButton for Java: button(onClick, modifier, disabled, colors, content, composer,
 * changed). The callers pass false for an enabled button.
 */
@Composable
fun button(onClick: () -> Unit, modifier: Modifier?, disabled: Boolean, colors: IconButtonColors?, content: @Composable () -> Unit) {
    androidx.compose.material3.IconButton(
        onClick = onClick,
        modifier = modifier ?: Modifier,
        enabled = !disabled,
        colors = colors ?: IconButtonDefaults.iconButtonColors(),
        content = content,
    )
}
