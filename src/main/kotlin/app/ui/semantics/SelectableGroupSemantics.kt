package app.ui.semantics

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selectableGroup

/** The semantics Modifier.selectableGroup() sets, as one shared lambda for Java's semantics(modifier, false, properties). */
object SelectableGroupSemantics {
    @JvmField
    val properties: SemanticsPropertyReceiver.() -> Unit = { selectableGroup() }
}
