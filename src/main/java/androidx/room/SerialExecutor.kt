/*
 * Runs submitted tasks one at a time on a wrapped executor. execute queues each command wrapped
 * together with this executor, and scheduleNext moves the head of the queue into active and hands
 * it on. The lock guards both tasks and active, so a new task is dispatched only when active is
 * null.
 */
package androidx.room

import java.util.ArrayDeque
import java.util.concurrent.Executor

internal class SerialExecutor : Executor {

    // Selects which of the two wrapped executor variants this instance serves.
    private val kind: Int

    val executor: Executor

    internal constructor(executor: Executor) {
        this.kind = 0
        this.executor = executor
    }

    /**
     * The second variant stores an i.m_2 and casts back to it when dispatching.
     */
    internal constructor(executor: i.m_2) {
        this.kind = 1
        this.executor = executor
    }

    internal val lock = Any()

    @JvmField
    val tasks: ArrayDeque<Runnable> = ArrayDeque<Runnable>()

    @JvmField
    var active: Runnable? = null

    fun scheduleNext() {
        when (this.kind) {
            0 -> {
                synchronized(this.lock) {
                    // An empty queue leaves active null, so the next execute starts dispatching
                    // again.
                    active = tasks.poll()
                    active?.let {
                        executor.execute(it)
                    }
                }
            }
            else -> {
                synchronized(this.lock) {
                    active = tasks.poll()
                    active?.let {
                        (executor as i.m_2).execute(it)
                    }
                }
            }
        }
    }

    override fun execute(command: Runnable) {
        when (this.kind) {
            0 -> {
                synchronized(this.lock) {
                    this.tasks.offer(androidx.lifecycle.g_2(1, this, command))

                    // Dispatches only when idle; otherwise the task waits its turn in the queue.
                    if (this.active == null) {
                        this.scheduleNext()
                    }
                }
            }
            else -> {
                synchronized(this.lock) {
                    this.tasks.add(
                        androidx.lifecycle.g_2(25, this, command)
                    )
                    if (this.active == null) {
                        this.scheduleNext()
                    }
                }
            }
        }

    }
}
