/*
 * Feeds the help ViewPager2 from a prebuilt fragment list. The page count is the list size and
 * each position returns the stored fragment, so changes to the list show only after the adapter is
 * notified.
 */
package helpscreen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of the help screen's ViewPager2: one page per fragment of [fragments], in list order.
 */
class HelpPagerAdapter(
    activity: FragmentActivity,
    private val fragments: ArrayList<Fragment>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
