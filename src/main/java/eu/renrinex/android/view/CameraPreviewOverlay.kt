package eu.renrinex.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * An overlay view that renders graphics on top of a camera preview. Coordinates from the original
 * source frame data can be mapped to view coordinates with [cameraToView].
 */
class CameraPreviewOverlay @JvmOverloads constructor(
   context: Context,
   attrs: AttributeSet? = null,
   defStyleAttr: Int = 0)
   : View(context, attrs, defStyleAttr) {

   /**
    * Guards the graphics list and the image source fields, which are written by callers and read
    * in onDraw.
    */
   private val lock = Any()
   private val graphics: MutableList<Graphic> = ArrayList()
   private val transformationMatrix: Matrix = Matrix()

   private var scaleFactor: Float = 1.0f
   private var postScaleWidthOffset = 0.0f
   private var postScaleHeightOffset = 0.0f
   private var isImageFlipped = false

   private var needUpdateTransformation = true

   var imageWidth: Int = 0
      private set
   var imageHeight: Int = 0
      private set

   /** A view independent graphic to be displayed on the overlay. */
   abstract class Graphic {
      abstract fun draw(canvas: Canvas)

      /**
       * Attaches the graphic to the given overlay. Throws if the graphic is already attached.
       */
      open fun attach(view: CameraPreviewOverlay) {
         // A graphic can belong to only one overlay at a time.
         check(attachedView == null) { "Graphic is already attached" }
         attachedView = view
      }

      open fun detach() {
         attachedView = null
      }

      private var attachedView: CameraPreviewOverlay? = null

      val view: CameraPreviewOverlay
         get() = attachedView ?: throw IllegalStateException("Graphic is not attached")

      fun isAttached(): Boolean {
         return attachedView != null
      }
   }

   fun add(graphic: Graphic) {
      synchronized(lock) {
         graphic.attach(this)
         graphics.add(graphic)
      }
      postInvalidate()
   }

   fun remove(graphic: Graphic) {
      // Ignores graphics that are not attached to this overlay, so removing one twice does
      // nothing.
      if (graphic.isAttached() && graphic.view == this) {
         synchronized(lock) {
            graphics.remove(graphic)
            graphic.detach()
         }
         postInvalidate()
      }
   }

   /**
    * Sets the size of the source image and whether it is flipped, which determines how image
    * coordinates are transformed to view coordinates.
    */
   fun setImageSourceInfo(imageWidth: Int, imageHeight: Int, isImageFlipped: Boolean) {
      require(imageWidth > 0) { "image width must be positive" }
      require(imageHeight > 0) { "image height must be positive" }
      synchronized(lock) {
         this.imageWidth = imageWidth
         this.imageHeight = imageHeight
         this.isImageFlipped = isImageFlipped
         needUpdateTransformation = true
      }
      postInvalidate()
   }

   private fun updateTransformationIfNeeded() {
      // Nothing is computed until setImageSourceInfo has supplied a positive size.
      if (!needUpdateTransformation || imageWidth <= 0 || imageHeight <= 0) {
         return
      }
      val viewAspectRatio = width.toFloat() / height
      val imageAspectRatio = imageWidth.toFloat() / imageHeight
      postScaleWidthOffset = 0.0f
      postScaleHeightOffset = 0.0f
      // The image is scaled to fill the view and centred, and the overflow is cropped. Example: a
      // 640x480 image in a 1080x1080 view gives scale 2.25, a width of 1440, and a width offset of
      // 180.
      if (viewAspectRatio > imageAspectRatio) {
         // The image needs to be vertically cropped to be displayed in this view.
         scaleFactor = width.toFloat() / imageWidth
         postScaleHeightOffset = (width.toFloat() / imageAspectRatio - height.toFloat()) / 2
      } else {
         // The image needs to be horizontally cropped to be displayed in this view.
         scaleFactor = height.toFloat() / imageHeight
         postScaleWidthOffset = (height.toFloat() * imageAspectRatio - width.toFloat()) / 2
      }

      transformationMatrix.reset()
      transformationMatrix.setScale(scaleFactor, scaleFactor)
      transformationMatrix.postTranslate(-postScaleWidthOffset, -postScaleHeightOffset)
      if (isImageFlipped) {
         // The mirror is applied after scaling so that it flips around the view centre.
         transformationMatrix.postScale(-1.0f, 1.0f, width / 2.0f, height / 2.0f)
      }

      // The matrix is kept until the source info or the view size changes again.
      needUpdateTransformation = false
   }

   override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
      super.onSizeChanged(w, h, oldw, oldh)
      synchronized(lock) {
         needUpdateTransformation = true
      }
   }

   override fun onDraw(canvas: Canvas) {
      super.onDraw(canvas)
      synchronized(lock) {
         updateTransformationIfNeeded()
         for (graphic in graphics) {
            graphic.draw(canvas)
         }
      }
   }

   /**
    * Maps rect in place. Returns true only if the result is still an axis-aligned rectangle.
    */
   fun cameraToView(rect: RectF): Boolean {
      return transformationMatrix.mapRect(rect)
   }
}
