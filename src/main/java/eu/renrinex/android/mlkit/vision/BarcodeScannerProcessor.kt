/*
 * Runs camera frames through the ML Kit barcode scanner. Detected barcodes pass through the base
 * class to its listeners, and the nested graphic outlines one barcode on the camera preview
 * overlay.
 */
package eu.renrinex.android.mlkit.vision

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import eu.renrinex.android.view.CameraPreviewOverlay

class BarcodeScannerProcessor : ImageProcessorBase() {

    /**
     * Client created with default options and closed in stop.
     */
    private val barcodeScanner: BarcodeScanner = BarcodeScanning.getClient()

    override fun stop() {
        super.stop()
        // The shutdown flag is set first, so process ignores later frames before the client is
        // closed.
        barcodeScanner.close()
    }

    override fun detectInImage(image: InputImage): Task<*> {
        return barcodeScanner.process(image)
    }

    // The scanner task delivers a list of barcodes
    override fun onSuccess(results: Any?, overlay: CameraPreviewOverlay?) {
        // The cast assumes the result is the scanner task's list, so any other result type throws
        // here.
        onSuccess(results as List<*>, overlay)
    }

    protected fun onSuccess(
        barcodes: List<*>,
        overlay: CameraPreviewOverlay?
    ) {
        super.onSuccess(barcodes, overlay)
    }

    class Graphic (
        private val barcode: Barcode
    ) : CameraPreviewOverlay.Graphic() {

        private val rectPaint = Paint().apply {
            color = 0xFFF7941E.toInt()
            style = Paint.Style.STROKE
            strokeWidth = 4.0f
            alpha = 230
        }

        override fun draw(canvas: Canvas) {
            // A barcode without a bounding box draws nothing.
            val rect = barcode.boundingBox ?: return
            val boxRect = RectF(rect)

            // The box is mapped from camera coordinates by the overlay's own view before drawing.
            view.cameraToView(boxRect)
            canvas.drawRoundRect(boxRect, 8.0f, 8.0f, rectPaint)
        }
    }

    interface Listener : ImageProcessor.Listener

    companion object
}
