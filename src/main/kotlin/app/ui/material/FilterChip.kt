@file:JvmName("FilterChip")

package app.ui.material

import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** material3 FilterChip for Java: chip(selected, onClick, modifier, enabled, label, containerColor, selectedContainerColor, composer, changed, default). */
@Composable
fun chip(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier? = null,
    enabled: Boolean = true,
    label: @Composable () -> Unit,
    containerColor: Long = 0L,
    selectedContainerColor: Long = 0L,
) {
    androidx.compose.material3.FilterChip(
        selected = selected,
        onClick = onClick,
        label = label,
        modifier = modifier ?: Modifier,
        enabled = enabled,
        colors = FilterChipDefaults.filterChipColors(
            containerColor = color(containerColor),
            selectedContainerColor = color(selectedContainerColor),
        ),
    )
}
