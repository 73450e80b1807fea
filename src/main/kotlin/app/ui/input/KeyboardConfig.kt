package app.ui.input

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction

/**
 * KeyboardOptions for Java (its constructor takes value classes), built from a defaults mask the
 * way Kotlin's $default constructors take it: bit n set = parameter n keeps its default (0
 * capitalization, 1 autoCorrectEnabled, 2 keyboardType, 3 imeAction, 4 platformImeOptions, 5
 * showKeyboardOnFocus, 6 hintLocales). The store's one text field is the search field, so the one
 * parameter it passes is imeAction = Search (mask 119).
 */
class KeyboardConfig(defaults: Int) {
    init {
        require(defaults or 8 == 127) { "only imeAction can be passed: $defaults" }
    }

    @JvmField
    val options: KeyboardOptions =
        if (defaults and 8 == 0) KeyboardOptions(imeAction = ImeAction.Search) else KeyboardOptions.Default
}
