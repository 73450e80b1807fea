@file:JvmName("Text")

package app.ui.material

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

/**
 * material3 Text for Java: Text.text(text, modifier, color, fontSize, fontWeight, letterSpacing,
 * textDecoration, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed,
 * changed1, default). Only the parameters the callers leave unspecified have defaults, so a passed
 * modifier, weight or style is always used.
 */
@Composable
fun text(
    text: String,
    modifier: Modifier?,
    color: Long = 0L,
    fontSize: Long = 0L,
    fontWeight: FontWeight?,
    letterSpacing: Long = 0L,
    textDecoration: TextDecoration? = null,
    lineHeight: Long = 0L,
    overflow: Int = 0,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    style: TextStyle?,
) {
    androidx.compose.material3.Text(
        text = text,
        modifier = modifier ?: Modifier,
        color = color(color),
        fontSize = textUnit(fontSize),
        fontWeight = fontWeight,
        letterSpacing = textUnit(letterSpacing),
        textDecoration = textDecoration,
        lineHeight = textUnit(lineHeight),
        overflow = if (overflow == 0) TextOverflow.Clip else TextOverflow.Ellipsis,
        softWrap = softWrap,
        maxLines = if (maxLines <= 0) Int.MAX_VALUE else maxLines,
        minLines = if (minLines <= 0) 1 else minLines,
        style = style ?: LocalTextStyle.current,
    )
}
