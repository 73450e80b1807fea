package app.ui.material;

import androidx.compose.material3.TextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import app.ui.input.KeyboardConfig;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * material3 TextField for Java, in the form the callers use: value, onValueChange, modifier,
 * readOnly, textStyle, label, placeholder, keyboardOptions, (unused keyboard actions), singleLine,
 * maxLines, minLines, (unused interaction source and colours), composer, changed. Everything not
 * passed keeps the library's default.
 */
public final class TextFields {
    private TextFields() {
    }

    public static void textField(String value, Function1 onValueChange, Modifier modifier, boolean readOnly, TextStyle textStyle,
            Function2 label, Function2 placeholder, KeyboardConfig keyboardOptions, Object keyboardActions, boolean singleLine,
            int maxLines, int minLines, Object interactionSource, Object colors, Composer composer, int changed) {
        // Library defaults for enabled, the icons, prefix, suffix, supporting text, error, visual
        // transformation, keyboard actions, interaction source, shape and colours.
        int defaults = 7438088;
        if (modifier == null) defaults |= 1 << 2;
        if (textStyle == null) defaults |= 1 << 5;
        if (placeholder == null) defaults |= 1 << 7;
        if (keyboardOptions == null) defaults |= 1 << 15;
        if (maxLines <= 0) defaults |= 1 << 18;
        if (minLines <= 0) defaults |= 1 << 19;
        TextFieldKt.TextField(value, onValueChange, modifier, false, readOnly, textStyle, label, placeholder, null, null, null, null, null,
                false, null, keyboardOptions == null ? null : keyboardOptions.options, null, singleLine, maxLines, minLines, null, null, null, composer, 0, 0, 0, defaults);
    }
}
