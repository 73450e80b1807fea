@file:JvmName("TopAppBar")

package app.ui.material

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** material3 TopAppBar for Java: appBar(title, modifier, navigationIcon, actions, expandedHeight, windowInsets, colors, composer, changed, default). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun appBar(
    title: @Composable () -> Unit,
    modifier: Modifier? = null,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit,
    expandedHeight: Float = 0f,
    windowInsets: WindowInsets? = null,
    colors: TopAppBarColors? = null,
) {
    androidx.compose.material3.TopAppBar(
        title = title,
        modifier = modifier ?: Modifier,
        navigationIcon = navigationIcon ?: {},
        actions = actions,
        expandedHeight = dp(expandedHeight, TopAppBarDefaults.TopAppBarExpandedHeight),
        windowInsets = windowInsets ?: TopAppBarDefaults.windowInsets,
        colors = colors ?: TopAppBarDefaults.topAppBarColors(),
    )
}
