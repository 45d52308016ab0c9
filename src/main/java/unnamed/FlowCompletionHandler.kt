package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Marks the flow as completed once it finishes.
class FlowCompletionHandler(private val completed: Ref.BooleanRef) : suspend (FlowCollector<*>, Throwable?) -> Unit {

    /**
     * The flag is set whether the flow ended normally or with a cause.
     */
    override suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable?) { completed.element = true }

}
