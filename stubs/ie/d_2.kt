// Stand-in for kotlinx-coroutines-android's internal HandlerContext, whose private handler
// norsaren.DaoInvoker (kind 1: its invokeOnCancellation block) reads as c. Nothing builds that kind.
package ie

import android.os.Handler

/** A coroutine context that runs on a Handler; only the handler that the merged code reads. */
class d_2(@JvmField val c: Handler)
