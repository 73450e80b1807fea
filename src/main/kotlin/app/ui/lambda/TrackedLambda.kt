package app.ui.lambda

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * A composable lambda made outside composition (what the runtime's internal ComposableLambdaImpl
 * is), in its constructor order: key, block, tracked. It hands each call on to
 * composableLambdaInstance(key, tracked, block). Typed as the Kotlin function
 * types (returning Unit) that ComposeView.setContent and LazyListScope.item take, which Java cannot
 * pass a ComposableLambda (its functions return Any?) to.
 */
class TrackedLambda(key: Int, block: Any, tracked: Boolean) : (Composer, Int) -> Unit, (Any?, Composer, Int) -> Unit {
    private val lambda = composableLambdaInstance(key, tracked, block)

    override fun invoke(composer: Composer, changed: Int) {
        lambda.invoke(composer, changed)
    }

    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        lambda.invoke(scope, composer, changed)
    }
}
