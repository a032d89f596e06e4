/*
 * Keeps a view's content clear of the status bar by setting its top padding to the status bar's
 * height on each insets pass, while its other paddings stay as they were.
 */
package com.revenuecat.purchases

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Window-insets listeners merged into one class; [kind] selects the role.
 * Kind 29: pads a top bar by the status bar's height, so its content sits below the status bar.
 */
class StatusBarPaddingListener(private val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        // The top padding is replaced, not added to, so repeated passes never stack; a 24 px
        // status bar always gives a top padding of 24.
        view.setPadding(view.paddingLeft, bars.top, view.paddingRight, view.paddingBottom)
        // Returned unconsumed so child views still receive the same insets.
        return insets
    }
}
