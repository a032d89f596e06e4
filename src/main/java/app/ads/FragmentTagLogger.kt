/*
 * Forwards fragment pause and resume events to the tracker and logs each resumed fragment as an
 * analytics screen.
 */
package app.ads

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import analytics.AnalyticsManager
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks

internal class FragmentTagLogger(
    private val tracker: ActivityTracker
) : FragmentLifecycleCallbacks() {
    override fun onFragmentPaused(
        fm: FragmentManager,
        f: Fragment
    ) {
        // Passing null clears the tracked fragment until the next resume.
        tracker.onResumed(null)
    }

    override fun onFragmentResumed(
        fm: FragmentManager,
        f: Fragment
    ) {
        tracker.onResumed(f)
        // Falls back to the fragment's simple class name when no mapped name exists.
        val activityName = tracker.activityNames[f.javaClass] ?: f.javaClass.simpleName
        AnalyticsManager.logScreen(activityName, f.javaClass.simpleName)
    }
}
