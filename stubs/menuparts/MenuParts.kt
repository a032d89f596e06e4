// Stand-in for the sliding-root-nav library (not served): the pieces that join the side menu to appcompat's drawer toggle.
package menuparts

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import sidemenu.DragListener
import sidemenu.DragStateListener
import sidemenu.SideMenuLayout

/**
 * A DrawerLayout in name only, so that ActionBarDrawerToggle can drive the side menu: its drawer
 * calls open, close and query the adapted [SideMenuLayout].
 */
class MenuAdapter(context: Context) : DrawerLayout(context) {
    private var adaptee: SideMenuLayout? = null

    fun setAdaptee(menu: SideMenuLayout) { adaptee = menu }

    override fun openDrawer(gravity: Int) { adaptee?.openMenu() }
    override fun closeDrawer(gravity: Int) { adaptee?.closeMenu() }
    override fun isDrawerOpen(gravity: Int): Boolean = adaptee?.isMenuOpened == true
    override fun isDrawerVisible(gravity: Int): Boolean = adaptee?.isMenuClosed == false
    /**
     * Always unlocked, while the library's adapter gives LOCK_MODE_LOCKED_CLOSED or
     * LOCK_MODE_LOCKED_OPEN for a locked menu, which stops the drawer toggle from moving it.
     */
    override fun getDrawerLockMode(edgeGravity: Int): Int = LOCK_MODE_UNLOCKED
}

/** Keeps the drawer toggle's arrow and description in step with the side menu. */
class MenuItem : DragListener, DragStateListener {
    lateinit var toggle: ActionBarDrawerToggle
    lateinit var menuView: View

    override fun onDrag(progress: Float) = toggle.onDrawerSlide(menuView, progress)
    override fun onDragEnd(isMenuOpened: Boolean) {
        if (isMenuOpened) toggle.onDrawerOpened(menuView) else toggle.onDrawerClosed(menuView)
    }
}

/** Lies between the menu and the content: while the menu is closed it takes the touches that would reach the hidden menu. */
class MenuHostView(context: Context) : View(context) {
    private var menuHost: SideMenuLayout? = null

    fun setMenuHost(menu: SideMenuLayout) { menuHost = menu }

    override fun onTouchEvent(event: MotionEvent): Boolean = menuHost?.isMenuClosed == true
}
