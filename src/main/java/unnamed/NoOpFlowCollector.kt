package unnamed

import kotlinx.coroutines.flow.Flow

// Suspending action on a flow that does nothing
internal val noOpFlowCollector: suspend (Flow<*>) -> Unit = { }
