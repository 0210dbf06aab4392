/*
 * Draws the four rounded corner brackets of a camera viewfinder as one stroked path on a
 * CameraPreviewOverlay. Attaching sets a density-scaled stroke width and registers a layout
 * listener on the overlay. Each layout change computes a frame centred in the overlay and rebuilds
 * the path, which draw then strokes. Until the first layout the path is null and draw paints
 * nothing. detach removes the listener before handing over to the superclass.
 */
package eu.renrinex.android.view.overlay

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.TypedValue
import android.view.View

import eu.renrinex.android.view.CameraPreviewOverlay

class ViewFinder : CameraPreviewOverlay.Graphic() {
    private val paint: Paint = Paint()
    private var path: Path? = null
    private var active: Boolean = true
    /**
     * Frame size depends on orientation. Landscape uses a third of the height and a 16:9 width, so
     * 1920x1080 gives a 640x360 frame. Portrait uses three quarters of the width and a 4:3 height,
     * so 1080x1920 gives an 810x607.5 frame.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { v, left, top, right, bottom, _, _, _, _ ->
        val overlayWidth = right - left
        val overlayHeight = bottom - top

        val width: Float
        val height: Float

        // Change to landscape
        if (overlayWidth > overlayHeight) {
            height = overlayHeight / 3F
            width = (height / 9) * 16
        } else {
            width = (overlayWidth / 4F) * 3
            height = width / 4 * 3
        }

        val lineLength = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24F, v.context.resources.displayMetrics
        )
        var offsetCorner = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 48F, v.context.resources.displayMetrics
        )

        // The bracket arm is halved only once when 48dp is more than a quarter of the frame
        // height, so on very small frames it can still exceed that quarter.
        if (offsetCorner > height / 4) {
            offsetCorner /= 2
        }

        // l and t centre the frame, and pl and pt are its right and bottom edges.
        val l = (overlayWidth - width) / 2
        val t = (overlayHeight - height) / 2
        val pl = l + width

        val pt = t + height

        this@ViewFinder.path = createPath(
                l, t, pl, pt, lineLength, offsetCorner
        )
    }

    fun setActive(active: Boolean) {
        this.active = active
        // Alpha is on the 0–255 scale, and an inactive frame is drawn at about half the active
        // opacity.
        paint.alpha = if (active) 230 else 115
    }

    override fun attach(view: CameraPreviewOverlay) {
        super.attach(view)
        // The 4dp width replaces the 8px set in init, because display metrics are only reachable
        // once a view is attached.
        this.paint.strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4F, view.context.resources.displayMetrics
        )
        view.addOnLayoutChangeListener(layoutChangeListener)
    }

    override fun detach() {
        view.removeOnLayoutChangeListener(layoutChangeListener)
        super.detach()
    }

    override fun draw(canvas: Canvas) {
        path?.let {
            canvas.drawPath(it, paint)
        }
    }

    companion object {
        /**
         * Each corner is a quarter arc inside a lineLength square, plus two straight arms. The
         * arms start lineLength/2 from the corner and run offsetCorner along the frame edges.
         * arcTo with forceMoveTo true starts the arc as a new contour, so it is not joined to the
         * previous point.
         */
        private fun createPath(
                l: Float,
                t: Float,
                pl: Float,
                pt: Float,
                lineLength: Float,
                offsetCorner: Float
        ) = Path().apply {
//            Top Left
            moveTo(l, t + lineLength)
            arcTo(RectF(l, t, l + lineLength, t + lineLength), 180F, 90F, true)
            moveTo(l + (lineLength / 2), t)
            lineTo(l + (lineLength / 2) + offsetCorner, t)
            moveTo(l, t + (lineLength / 2))
            lineTo(l, t + (lineLength / 2) + offsetCorner)
//            Top Right
            moveTo(pl - lineLength, t)
            arcTo(RectF(pl - lineLength, t, pl, t + lineLength), 270F, 90F, true)
            moveTo(pl - (lineLength / 2), t)
            lineTo(pl - (lineLength / 2) - offsetCorner, t)
            moveTo(pl, t + (lineLength / 2))
            lineTo(pl, t + (lineLength / 2) + offsetCorner)
//            Bottom Left
            moveTo(l, pt - lineLength)
            arcTo(RectF(l, pt - lineLength, l + lineLength, pt), 90F, 90F, true)
            moveTo(l + (lineLength / 2), pt)
            lineTo(l + (lineLength / 2) + offsetCorner, pt)
            moveTo(l, pt - (lineLength / 2))
            lineTo(l, pt - (lineLength / 2) - offsetCorner)
//            Bottom right
            moveTo(l, pt - lineLength)
            arcTo(RectF(pl - lineLength, pt - lineLength, pl, pt), 0F, 90F, true)
            moveTo(pl - (lineLength / 2), pt)
            lineTo(pl - (lineLength / 2) - offsetCorner, pt)
            moveTo(pl, pt - (lineLength / 2))
            lineTo(pl, pt - (lineLength / 2) - offsetCorner)
        }
    }

    /**
     * White stroke-only paint; the 8px width only holds until attach scales it.
     */
    init {
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 8F
        paint.alpha = 230
    }
}
