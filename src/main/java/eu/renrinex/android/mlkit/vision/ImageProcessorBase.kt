/*
 * Turns each camera frame into an ML Kit input image and starts detection. Subclasses supply the
 * detector; results and errors go to every registered listener on a parallel executor. After stop,
 * incoming frames are ignored.
 */
package eu.renrinex.android.mlkit.vision

import android.os.SystemClock
import android.util.Log
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import eu.renrinex.android.Executor
import eu.renrinex.android.view.CameraPreviewOverlay
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

abstract class ImageProcessorBase {

    /**
     * Set by stop and read for every frame, possibly from several threads.
     */
    private val isShutdown: AtomicBoolean = AtomicBoolean(false)
    /**
     * Copy-on-write, so listeners can be added while results are being sent to them.
     */
    private val listeners: CopyOnWriteArrayList<ImageProcessor.Listener> = CopyOnWriteArrayList()

    open fun addListener(listener: ImageProcessor.Listener) {
        listeners.add(listener)
    }

    open fun process(image: ImageProxy, overlay: CameraPreviewOverlay?) {
        if (isShutdown.get()) {
            return
        }
        val startMonitoringElapsed = SystemClock.elapsedRealtime()

        // Rotation comes from the frame info so the detector sees the image upright, e.g. a frame
        // rotated 90 degrees is passed with 90.
        image.image!!.run { InputImage.fromMediaImage(this, image.imageInfo.rotationDegrees) }
            .let { requestDetectInImage(it, overlay, startMonitoringElapsed) }
            .addOnCompleteListener {
                // The frame is closed on success or failure alike, which lets the camera deliver
                // the next frame.
                image.close()
            }
    }

    private fun requestDetectInImage(
        image: InputImage,
        overlay: CameraPreviewOverlay?,
        startMonitoringElapsed: Long
    ): Task<*> {
        return setUpListener(detectInImage(image), overlay, startMonitoringElapsed)
    }

    private fun setUpListener(
        task: Task<*>,
        overlay: CameraPreviewOverlay?,
        startMonitoringElapsed: Long
    ): Task<*> {
        val elapsedToRead = SystemClock.elapsedRealtime() - startMonitoringElapsed

        return task
            .addOnSuccessListener(Executor.parallel(), {
                onSuccess(it, overlay)
            })
            .addOnFailureListener(Executor.parallel(), { e ->
                Log.d("ImageProcessorBase", "Failed to process. Error: " + e.localizedMessage)
                e.printStackTrace()
                onFailure(e, overlay)
            })
    }

    protected open fun onSuccess(result: Any?, overlay: CameraPreviewOverlay?) {
        listeners.forEach { it.onSuccess(result) }
    }

    protected open fun onFailure(e: Exception, overlay: CameraPreviewOverlay?) {
        listeners.forEach { it.onFailure(e) }
    }

    /**
     * Must return the detector's task so results and the frame release can be chained onto it.
     */
    protected abstract fun detectInImage(image: InputImage): Task<*>

    open fun stop() {
        isShutdown.set(true)
    }
}
