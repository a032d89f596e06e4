// Stand-in for the sliding-root-nav library (not served): the root-view transformations applied while the side menu opens.
package transformations

import android.view.View

/** Changes the content view as the menu opens; [dragProgress] runs from 0 (closed) to 1 (open). */
interface Transformation {
    fun transform(dragProgress: Float, rootView: View)
}

/** Applies each of [transformations] in order. */
class TransformationGroup(private val transformations: List<Transformation>) : Transformation {
    override fun transform(dragProgress: Float, rootView: View) {
        for (transformation in transformations) transformation.transform(dragProgress, rootView)
    }
}

/** Shrinks the content to [endScale] of its size when the menu is fully open. */
class DefaultTransformation(private val endScale: Float = 0.65f) : Transformation {
    override fun transform(dragProgress: Float, rootView: View) {
        val scale = 1f - (1f - endScale) * dragProgress
        rootView.scaleX = scale
        rootView.scaleY = scale
    }
}

/** Lifts the content by up to [elevation] pixels when the menu is fully open. */
class ElevationTransformation(private val elevation: Float) : Transformation {
    override fun transform(dragProgress: Float, rootView: View) {
        rootView.elevation = elevation * dragProgress
    }
}
