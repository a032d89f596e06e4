/*
 * Holds the start screen's root and version views; each must be assigned before it is read.
 */
package a3

import android.view.View
import android.widget.TextView

/** View binding of layout activity_start: the root and the version label. */
class ActivityStartBinding {
    lateinit var root: View
    lateinit var version: TextView
}
