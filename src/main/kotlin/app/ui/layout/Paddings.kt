@file:JvmName("Paddings")

package app.ui.layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Padding in dp for Java (the library's functions take Dp, a value class).

/** Horizontal and vertical padding. */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
    modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

/** Horizontal and vertical padding; a side whose bit is set in defaults (1 horizontal, 2 vertical) gets none. */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
    padding(modifier, if (defaults and 1 != 0) 0f else horizontal, if (defaults and 2 != 0) 0f else vertical)

/** The same padding on every side. */
fun all(padding: Float): PaddingValues = PaddingValues(padding.dp)

