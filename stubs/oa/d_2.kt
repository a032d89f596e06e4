// Stand-in for viewpager2's package-private FragmentStateAdapter.FragmentMaxLifecycleEnforcer, whose
// updateFragmentMaxLifecycle(dataSetChanged) app.help.PageChangeDispatcher (kind 1) calls as b.
// No screen builds that kind; this keeps its one call working on the pager's public state.
package oa

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class d_2(private val viewPager: ViewPager2, private val fragmentManager: FragmentManager) {
    private var primaryItemId = RecyclerView.NO_ID

    /**
     * Once the pager rests, lets only the current page's fragment reach RESUMED and holds the other
     * pages at STARTED; skipped when the current page is unchanged, unless [dataSetChanged].
     */
    fun b(dataSetChanged: Boolean) {
        val adapter = viewPager.adapter ?: return
        if (fragmentManager.isStateSaved || viewPager.scrollState != ViewPager2.SCROLL_STATE_IDLE) return
        if (viewPager.currentItem >= adapter.itemCount) return
        val currentItemId = adapter.getItemId(viewPager.currentItem)
        if (currentItemId == primaryItemId && !dataSetChanged) return
        primaryItemId = currentItemId
        val transaction = fragmentManager.beginTransaction()
        // Finds fragments by tag for the adapter's current items, while viewpager2 walks the
        // adapter's own fragment map, which can still hold pages no longer in the adapter.
        for (position in 0 until adapter.itemCount) {
            val itemId = adapter.getItemId(position)
            // FragmentStateAdapter adds each page's fragment under the tag "f" + its item id.
            val fragment = fragmentManager.findFragmentByTag("f$itemId") ?: continue
            if (!fragment.isAdded) continue
            val primary = itemId == currentItemId
            transaction.setMaxLifecycle(fragment, if (primary) Lifecycle.State.RESUMED else Lifecycle.State.STARTED)
            fragment.setMenuVisibility(primary)
        }
        if (!transaction.isEmpty) transaction.commitNow()
    }
}
