/*
 * Adapts lifecycle events to one of several observer kinds, chosen by the integer a that each
 * constructor sets, with b and c holding that kind's objects. The single callback a(source, event)
 * switches on that value and then forwards to a DefaultLifecycleObserver, restores state, calls
 * handler lists, toggles a back callback, places a pager item, or removes a Handler callback.
 */
package androidx.lifecycle

import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import back.BackCallback
import back.BackDispatcher
import pager.PagerAdapter
import pages.PageHolder
import state.StateRecreator
import views.ViewStates
import java.util.WeakHashMap

class f_2 : x_2 {
    @JvmField
    val a: Int
    @JvmField
    val b: Any?
    @JvmField
    val c: Any?

    constructor(target: y_2) {
        // Looks up the target's class in the map a of the shared d_2.c. On a miss it falls back to
        // calling that object's a(cls, null).
        a = 2
        this.b = target
        val c_ = d_2.c
        val cls: Class<*> = target.javaClass
        val c_1 = c_.a.get(cls) as b_2?
        this.c = c_1 ?: c_.a(cls, null)
    }

    constructor(defaultLifecycleObserver: DefaultLifecycleObserver, lifecycleEventObserver: x_2?) {
        a = 0
        this.b = defaultLifecycleObserver
        this.c = lifecycleEventObserver
    }

    /**
     * Used for kind 1, which needs a q_2 in b and a StateRecreator in c. Also used for any value
     * outside 0 to 4, which needs a Handler in b and an e0_2 in c.
     */
    constructor(i: Int, observer: Any?, observer1: Any?) {
        a = i
        this.b = observer
        this.c = observer1
    }

    constructor(callback: BackCallback, dispatcher: BackDispatcher?, lifecycle: q_2) {
        a = 3
        this.b = callback
        this.c = lifecycle
    }

    constructor(adapter: PagerAdapter, holder: PageHolder) {
        a = 4
        this.c = adapter
        this.b = holder
    }

    override fun a(source: z_2, event: o_2) {
        when (a) {
            0 -> {
                val observer = b as DefaultLifecycleObserver
                when (event) {
                    o_2.ON_CREATE -> observer.onCreate(source)
                    o_2.ON_START -> observer.onStart(source)
                    o_2.ON_RESUME -> observer.onResume(source)
                    o_2.ON_PAUSE -> observer.onPause(source)
                    o_2.ON_STOP -> observer.onStop(source)
                    o_2.ON_DESTROY -> observer.onDestroy(source)
                    // ON_ANY throws before the chained observer in c is reached. For every other
                    // event, c runs after the typed callback when c is present.
                    o_2.ON_ANY -> {
                        throw IllegalArgumentException("ON_ANY must not been send by anybody")
                    }
                }
                (c as x_2?)?.a(source, event)
                return
            }
            1 -> {
                // Reacts only to ON_START: it calls b on the q_2 with itself, then calls restore.
                if (event == o_2.ON_START) {
                    (b as q_2).b(this)
                    (c as StateRecreator).restore()
                }
                return
            }
            2 -> {
                val handlers = (c as b_2).a
                // Handlers for the exact event run first, then those listed under ON_ANY, each
                // time with the wrapped target b.
                b_2.a(
                    handlers.get(event) as List<Any?>?,
                    source,
                    event,
                    b
                )
                b_2.a(
                    handlers.get(o_2.ON_ANY) as List<Any?>?,
                    source,
                    event,
                    b
                )
                return
            }
            3 -> {
                val callback = b as BackCallback
                when (event) {
                    o_2.ON_START -> {
                        callback.setEnabled(true)
                    }
                    o_2.ON_STOP -> {
                        callback.setEnabled(false)
                    }
                    o_2.ON_DESTROY -> {
                        callback.remove()
                        (c as q_2).b(this)
                    }
                    else -> {}
                }
                return
            }
            4 -> {
                val holder = b as PageHolder
                val adapter = c as PagerAdapter
                // Nothing happens while the fragment manager's state is saved, so the observer
                // keeps receiving events until a later one finds the state unsaved. The item is
                // placed only if its view is attached.
                if (!adapter.fragmentManager.isStateSaved()) {
                    source.getLifecycle().b(this)

                    val itemView: View = holder.itemView as FrameLayout

                    val viewStates: WeakHashMap<*, *> = ViewStates.tags

                    if (itemView.isAttachedToWindow) {
                        adapter.placeItem(holder)
                    }
                }
                return
            }
            else -> {
                // Only ON_DESTROY has an effect: the pending e0_2 is removed from the Handler, and
                // the observer is passed to the source lifecycle's b.
                if (event == o_2.ON_DESTROY) {
                    (b as Handler).removeCallbacks(c as e0_2)
                    source.getLifecycle().b(this)
                }
                return
            }
        }
    }
}
