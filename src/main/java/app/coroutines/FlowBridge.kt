package app.coroutines

import kotlinx.coroutines.flow.FlowCollector

/**
 * The downstream collector that the Java flow operators (ads.AdFlowOperator, ads.AdFlowBuilder)
 * wrap around their collector; [mode] names the operator it was made for. The values reaching it
 * are already ad states, so every mode hands each value on unchanged.
 */
class FlowBridge(
    private val downstream: FlowCollector<Any?>,
    private val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Nothing is filtered or changed: values arrive downstream in the order they were emitted,
        // and a slow collector suspends the emitter here.
        downstream.emit(value)
    }
}
