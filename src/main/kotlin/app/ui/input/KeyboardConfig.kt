package app.ui.input

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction

/** Keyboard options for Java (KeyboardOptions' constructor takes value classes). */
object KeyboardConfig {
    /** A one-line search field: the IME shows its search action. */
    @JvmField
    val SEARCH = KeyboardOptions(imeAction = ImeAction.Search)
}
