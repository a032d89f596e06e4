/*
 * Decides for each block between the queue in c and the main immediate dispatcher, using the same
 * test in dispatch and isDispatchNeeded.
 */
package androidx.lifecycle

import coroutines.ExecutionContext
import dispatch.Dispatcher
import dispatch.DispatcherRegistry
import mainthread.MainDispatcherHolder

/**
 * Dispatcher that queues blocks in [c] and runs them through the main dispatcher.
 */
class k0 : Dispatcher() {

    @JvmField
    val c = h_2()

    override fun dispatch(context: ExecutionContext, block: Runnable) {
        val queue = this.c
        val defaultDispatcher = DispatcherRegistry.defaultDispatcher
        val immediate = MainDispatcherHolder.instance.immediate
        // The block is offered to the queue's d, and a() then runs at once, only when the
        // immediate dispatcher needs no dispatch, b is false and a is true. A full d throws.
        if (!immediate.isDispatchNeeded(context) && !queue.b && queue.a) {
            if (!queue.d.offer(block)) {
                throw IllegalStateException("cannot enqueue any more runnables")
            }
            queue.a()
            return
        }
        immediate.dispatch(context, g_2(0, queue, block))
    }

    override fun isDispatchNeeded(context: ExecutionContext): Boolean {
        val defaultDispatcher = DispatcherRegistry.defaultDispatcher
        if (MainDispatcherHolder.instance.immediate.isDispatchNeeded(context)) {
            return true
        }
        val queue = this.c
        return !(queue.b || !queue.a)
    }
}
