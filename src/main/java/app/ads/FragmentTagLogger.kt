package app.ads

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import fc.ScreenTracker
import sf.FragmentLifecycleAdapter

internal class FragmentTagLogger(
    private val tagConfig: ActivityTracker
) : FragmentLifecycleAdapter() {
    override fun onFragmentPaused(
        fm: FragmentManager,
        f: Fragment
    ) {
        // Clearing on pause avoids keeping a paused fragment as current.
        tagConfig.resumeHook(null)
    }

    override fun onFragmentResumed(
        fm: FragmentManager,
        f: Fragment
    ) {
        tagConfig.resumeHook(f)
        // Falls back to the fragment's own class name when no mapping exists.
        val activityName = tagConfig.activityNames[f.javaClass] ?: f.javaClass.simpleName
        ScreenTracker.trackScreen(activityName, f.javaClass.simpleName)
    }
}
