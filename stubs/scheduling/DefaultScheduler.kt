// Stand-in for Firebase datatransport's DefaultScheduler (com.google.android.datatransport.runtime
// .scheduling), which is not on Maven Central: what androidx.lifecycle.e1_2 builds and hands events to.
package scheduling

import backends.BackendRegistry
import guard.SynchronizationGuard
import store.EventStore
import work.WorkScheduler
import java.util.concurrent.Executor

/**
 * Events scheduled here run as [ScheduleTask]s on [executor].
 */
class DefaultScheduler(
    @JvmField val executor: Executor,
    @JvmField val backendRegistry: BackendRegistry,
    @JvmField val workScheduler: WorkScheduler,
    @JvmField val eventStore: EventStore,
    @JvmField val guard: SynchronizationGuard
)
