// Stand-in for the sliding-root-nav library (not served): the layout that slides the content aside to show a menu beneath it.
package sidemenu

import android.animation.ValueAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import transformations.Transformation
import kotlin.math.abs

/** The side the menu opens from. */
enum class MenuGravity { LEFT, RIGHT }

/** Told of each change of the menu's open fraction (0 closed, 1 open). */
interface DragListener {
    fun onDrag(progress: Float)
}

/** Told when the menu comes to rest open or closed. */
interface DragStateListener {
    /**
     * Has no onDragStart, which the library's DragStateListener also declares and which it calls
     * when a drag begins.
     */
    fun onDragEnd(isMenuOpened: Boolean)
}

/**
 * Holds the menu view, a click consumer and the content view (added in that order, the content on
 * top). A horizontal drag on the content, or [openMenu]/[closeMenu], moves the content by up to
 * the maximum drag distance and applies the root transformation as it goes.
 */
class SideMenuLayout(context: Context) : FrameLayout(context) {
    val dragListeners = ArrayList<DragListener>()
    val stateListeners = ArrayList<DragStateListener>()
    private var rootTransformation: Transformation? = null
    private var maxDragDistance = 0
    private var gravity = MenuGravity.LEFT
    private var rootView: View? = null
    private var contentClickableWhenMenuOpened = true
    private var menuLocked = false
    private var progress = 0f
    private var animator: ValueAnimator? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downProgress = 0f
    private var dragging = false

    fun setRootTransformation(transformation: Transformation) { rootTransformation = transformation }
    fun setMaxDragDistance(distance: Int) { maxDragDistance = distance }
    fun setGravity(menuGravity: MenuGravity) { gravity = menuGravity }
    fun setRootView(view: View) { rootView = view }
    fun setContentClickableWhenMenuOpened(clickable: Boolean) { contentClickableWhenMenuOpened = clickable }
    fun setMenuLocked(locked: Boolean) { menuLocked = locked }

    val isMenuOpened: Boolean get() = progress == 1f
    val isMenuClosed: Boolean get() = progress == 0f

    fun openMenu(animated: Boolean = true) = moveTo(1f, animated)
    fun closeMenu(animated: Boolean = true) = moveTo(0f, animated)

    private fun moveTo(target: Float, animated: Boolean) {
        animator?.cancel()
        if (!animated) {
            setProgress(target)
            stateListeners.forEach { it.onDragEnd(target == 1f) }
            return
        }
        animator = ValueAnimator.ofFloat(progress, target).apply {
            addUpdateListener { setProgress(it.animatedValue as Float) }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    stateListeners.forEach { it.onDragEnd(target == 1f) }
                }
            })
            start()
        }
    }

    private fun setProgress(value: Float) {
        progress = value.coerceIn(0f, 1f)
        val root = rootView ?: return
        val direction = if (gravity == MenuGravity.LEFT) 1 else -1
        // Scaling from the menu-side edge keeps that edge at the drag distance.
        root.pivotX = if (gravity == MenuGravity.LEFT) 0f else root.width.toFloat()
        root.translationX = direction * maxDragDistance * progress
        rootTransformation?.transform(progress, root)
        dragListeners.forEach { it.onDrag(progress) }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (menuLocked) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = event.x; downProgress = progress; dragging = false }
            MotionEvent.ACTION_MOVE -> if (abs(event.x - downX) > touchSlop && isOnContent(event)) startDrag()
        }
        // An open menu with unclickable content takes the tap on the content to close the menu.
        return dragging || (!contentClickableWhenMenuOpened && isMenuOpened && isOnContent(event))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (menuLocked) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = event.x; downProgress = progress }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && abs(event.x - downX) > touchSlop) startDrag()
                if (dragging && maxDragDistance > 0) {
                    val dx = if (gravity == MenuGravity.LEFT) event.x - downX else downX - event.x
                    setProgress(downProgress + dx / maxDragDistance)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    // Settles by distance alone, while the library also lets a release faster than
                    // its fling threshold settle open or closed by the fling's direction.
                    if (progress > 0.5f) openMenu() else closeMenu()
                } else if (isMenuOpened) {
                    closeMenu()
                }
            }
        }
        return true
    }

    private fun startDrag() {
        if (dragging) return
        dragging = true
        animator?.cancel()
        parent?.requestDisallowInterceptTouchEvent(true)
    }

    private fun isOnContent(event: MotionEvent): Boolean {
        val root = rootView ?: return false
        val left = root.x
        val right = left + root.width * root.scaleX
        return event.x in left..right
    }
}
