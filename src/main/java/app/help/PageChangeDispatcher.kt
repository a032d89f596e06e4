/*
 * Routes ViewPager2 page events according to kind, casting target to the matching type on each
 * event. Kind 0 sets the HelpActivity's Next, Back and connect card from the scroll position. Kind
 * 1 calls b(false) on its d_2 whenever the scroll state or the selection changes. Kind 2 passes
 * every event to each callback in a list, in list order. If target is the wrong type, the first
 * event that casts it throws ClassCastException.
 */
package app.help

import android.util.Log
import android.view.View
import androidx.cardview.widget.CardView
import com.app.quran.ui.activities.help.HelpActivity
import java.util.ArrayList
import java.util.ConcurrentModificationException
import oa.d_2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback

// kind 0: help screen pages, kind 1: forwards to d_2, kind 2: fans out to a list of callbacks
class PageChangeDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : OnPageChangeCallback() {

    /**
     * Builds a kind-2 dispatcher with an empty list that has room for three callbacks; callbacks
     * added to that list later receive every event.
     */
    constructor() : this(ArrayList<OnPageChangeCallback>(3), 2)

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            1 -> (target as d_2).b(false)
            2 -> try {
                val callbacks = target as ArrayList<*>
                for (index in 0 until callbacks.size) {
                    (callbacks[index] as OnPageChangeCallback).onPageScrollStateChanged(state)
                }
            } catch (e: ConcurrentModificationException) {
                // A ConcurrentModificationException raised while dispatching is rethrown as
                // IllegalStateException, with the original kept as its cause.
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not supported",
                    e
                )
            }
            else -> {}
        }
    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            // Kind 0 only logs the selected page; button changes happen in onPageScrolled.
            0 -> Log.e("Selected_Page", position.toString())
            1 -> (target as d_2).b(false)
            else -> try {
                val callbacks = target as ArrayList<*>
                for (index in 0 until callbacks.size) {
                    (callbacks[index] as OnPageChangeCallback).onPageSelected(position)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not supported",
                    e
                )
            }
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        when (kind) {
            0 -> {
                val activity = target as HelpActivity
                // Position is the page at the left edge of the scroll, so with three fragments,
                // reaching index 2 hides both buttons and shows the connect card.
                if (position == activity.fragments.size - 1) {
                    activity.btnNext.visibility = View.GONE
                    activity.btnBack.visibility = View.GONE
                    (activity.binding.connect as CardView).visibility = View.VISIBLE
                } else {
                    // On the first page only Back is hidden; Next and the connect card stay as
                    // they were.
                    if (position == 0) {
                        activity.btnBack.visibility = View.GONE
                    } else {
                        (activity.binding.connect as CardView).visibility = View.GONE
                        activity.btnNext.visibility = View.VISIBLE
                        activity.btnBack.visibility = View.VISIBLE
                    }
                }
            }
            2 -> try {
                val callbacks = target as ArrayList<*>
                for (index in 0 until callbacks.size) {
                    (callbacks[index] as OnPageChangeCallback).onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not supported",
                    e
                )
            }
            else -> {}
        }
    }
}
