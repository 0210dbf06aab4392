/*
 * Callbacks through which an image processor reports detection results or failures.
 */
package eu.renrinex.android.mlkit.vision

interface ImageProcessor {

    interface Listener {
        fun onSuccess (result: Any?)
        fun onFailure (exception: Exception)
    }
}
