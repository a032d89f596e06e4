/*
 * Asks ActivityManager for the app's own tasks and returns the first task's top activity class, or
 * null if there is no task or no top activity.
 */
package util

import android.app.ActivityManager
import android.content.Context

/** Class name of the activity on top of the app's first task, or null. */
fun getTopActivityName(context: Context): String? {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return manager.appTasks.firstOrNull()?.taskInfo?.topActivity?.className
}
