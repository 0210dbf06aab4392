/*
 * Base for camera barcode-scanning screens: it asks for the camera permission, binds a CameraX
 * controller to the activity lifecycle and passes each analysis frame to BarcodeScannerProcessor.
 * The processor reports to the listener, which logs every raw value with its sighting time in
 * foundBarcodes and redraws outlines on the overlay. It then either auto-confirms a single,
 * steadily seen barcode or hands all tracked barcodes to the subclass through onBarcodesFound.
 * Confirming puts the value in the result intent and finishes. Contract launches a subclass with
 * an optional type string and reads that value back.
 */
package eu.renrinex.android.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageProxy
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.barcode.common.Barcode
import eu.renrinex.android.databinding.ActivityScanBarcodeBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.mlkit.vision.BarcodeScannerProcessor
import eu.renrinex.android.view.CameraPreviewOverlay
import eu.renrinex.android.view.overlay.ViewFinder

abstract class ScanBarcodeBaseActivity : AppCompatActivity() {

    /**
     * Keyed by raw value; entries are never removed, so it holds every value seen while the
     * activity lives.
     */
    private val foundBarcodes = mutableMapOf<String, ScannedBarcode>()
    private lateinit var cameraPreview: PreviewView
    private lateinit var cameraOverlay: CameraPreviewOverlay
    private lateinit var viewFinder: ViewFinder
    private lateinit var imageProcessor: BarcodeScannerProcessor

    /**
     * Reached only when exactly one barcode is recent and was seen more than four times in the
     * last 500 ms; subclasses may override it instead of finishing at once.
     */
    open fun autoConfirmBarcode(barcode: ScannedBarcode) {
        confirmBarcode(barcode.barcodeData)
    }

    fun confirmBarcode(barcodeData: String) {
        val result = Intent().putExtra(EXTRA_BARCODE_DATA, barcodeData)
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * Must run before onPostCreate, because startCamera reads the lateinit cameraPreview and
     * cameraOverlay set here.
     */
    protected fun setViews(cameraView: PreviewView, cameraOverlay: CameraPreviewOverlay) {
        cameraPreview = cameraView
        this.cameraOverlay = cameraOverlay

        viewFinder = ViewFinder().apply {
            cameraOverlay.add(this)
        }
    }

    /**
     * Subclasses call this from onCreate; it inflates the shared layout, gives its list a vertical
     * layout manager and passes its camera views to setViews.
     */
    fun setDefaultContentView(): ActivityScanBarcodeBinding {

        val binding = setContentDataBinding(R.layout.activity_scan_barcode) as ActivityScanBarcodeBinding
        binding.foundBarcodes.layoutManager = LinearLayoutManager(this)

        val cameraView = binding.cameraPreview
        val cameraOverlay = binding.cameraOverlay

        setViews(cameraView, cameraOverlay)

        return binding
    }

    /**
     * Runs after the subclass's onCreate, so the views are set before the camera starts; without
     * permission, starting waits for onRequestPermissionsResult.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Request camera permissions
        if (allPermissionsGranted()) {
            startCamera()
        } else {
            ActivityCompat.requestPermissions(
                this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS
            )
        }
    }

    protected open fun setContentDataBinding(layoutId: Int): ViewDataBinding {

        // setContentView() can throw a NullPointerException, so retry it a few times
        var retries = 0;
        while (true) {
            try {
                return DataBindingUtil.setContentView<ViewDataBinding>(this, layoutId)
            } catch(e: NullPointerException) {
                // Five attempts in all: the check happens before the increment, so the fifth
                // failure, with retries at 4, is rethrown.
                if (retries++ > 3) throw e
            }
        }
    }

    private fun allPermissionsGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(
            baseContext, it
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Permissions are checked again rather than read from grantResults; a refusal closes
            // the screen without setting a result, so Contract parses null.
            if (allPermissionsGranted()) {
                startCamera()
            } else {
                Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show()
                finish()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun startCamera() {
        val cameraController = LifecycleCameraController(baseContext)
        cameraController.bindToLifecycle(this)
        cameraPreview.controller = cameraController

        imageProcessor = BarcodeScannerProcessor().apply {
            addListener(listener)
        }

        // The analyzer lambda captures this flag, so the overlay's source size is set from the
        // first frame only.
        var needUpdateGraphicOverlayImageSourceInfo = true

        cameraController.setImageAnalysisAnalyzer(
            ContextCompat.getMainExecutor(this)
        ) { imageProxy: ImageProxy ->
            if (needUpdateGraphicOverlayImageSourceInfo) {
                val rotationDegrees = imageProxy.imageInfo.rotationDegrees
                // At 90 or 270 degrees the frame is upright only after rotation, so width and
                // height swap; a 640x480 frame at 90 is passed as 480x640.
                if (rotationDegrees == 0 || rotationDegrees == 180) {
                    cameraOverlay.setImageSourceInfo(
                        imageProxy.width,
                        imageProxy.height,
                        false
                    )
                } else {
                    // Swap width and height sizes when rotated.
                    cameraOverlay.setImageSourceInfo(
                        imageProxy.height,
                        imageProxy.width,
                        false
                    )
                }
                needUpdateGraphicOverlayImageSourceInfo = false
            }
            try {
                imageProcessor.process(imageProxy, cameraOverlay)
            } catch (e: MlKitException) {
                Log.e(TAG, "Failed to process image. Error: " + e.localizedMessage)
                Toast.makeText(applicationContext, e.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // imageProcessor exists only if startCamera ran, which a refused permission prevents.
        if (::imageProcessor.isInitialized) imageProcessor.stop()
    }

    private val listener: BarcodeScannerProcessor.Listener =
        object : BarcodeScannerProcessor.Listener {

        // Outlines drawn for the last result, kept so the next result or a failure can remove
        // them.
        private val barcodeGraphics = ArrayList<BarcodeScannerProcessor.Graphic>()

        override fun onSuccess(result: Any?) {
            // The barcode scanner's result is the list of barcodes it found.
            @Suppress("UNCHECKED_CAST") val results = result as List<Barcode>
            logBarcodes(results)

            // Built after logBarcodes, so values in this result already count; recent means seen
            // within the last 500 ms.
            val recentlyFoundBarcodes = buildMap {
                foundBarcodes.forEach { (barcodeData, barcode) ->
                    if (barcode.isRecent()) put(barcodeData, barcode)
                }
            }

            runOnUiThread {
                // With two codes in view, nothing is auto-confirmed and the user must choose; one
                // code seen in five frames within half a second confirms on its own.
                if (recentlyFoundBarcodes.size == 1) {
                    val item = recentlyFoundBarcodes.values.first()
                    // Quick scan
                    if (item.confirmations() > 4) {
                        autoConfirmBarcode(item)
                        return@runOnUiThread
                    }
                }
                showCameraOverlayGraphics(results)
                // Passes every tracked barcode, recent or not, so subclasses filter by
                // confirmations themselves.
                onBarcodesFound(foundBarcodes.values)
            }
        }

        private fun showCameraOverlayGraphics(barcodes: List<Barcode>) {
            val overlay = cameraOverlay

            // Remove the previously drawn graphics
            barcodeGraphics.forEach {
                overlay.remove(it)
            }
            barcodeGraphics.clear()

            // With nothing detected the view finder is shown; otherwise it is hidden while
            // outlines are drawn.
            if (barcodes.isEmpty()) {
                viewFinder.setActive(true)
                return
            }

            viewFinder.setActive(false)

            barcodes.forEach { barcode ->
                val graphic = BarcodeScannerProcessor.Graphic(barcode)
                barcodeGraphics.add(graphic)
                overlay.add(graphic)
            }
        }

        override fun onFailure(e: Exception) {
            Log.e(TAG, "Barcode scan failed", e)
            barcodeGraphics.forEach {
                cameraOverlay.remove(it)
            }
            viewFinder.setActive(false)
        }

        private fun logBarcodes(results: List<Barcode>) {
            results.forEach { barcode ->
                val value = barcode.rawValue
                // The raw value is the map key, so barcodes without one are skipped.
                if (value == null) return@forEach
                var foundBarcode = foundBarcodes[value]
                if (foundBarcode == null) {
                    foundBarcode = ScannedBarcode(value).also {
                        foundBarcodes[value] = it
                    }
                }
                foundBarcode.logSeen()
            }
        }
    }

    /**
     * Timestamps are uptime stamps, one per sighting, and are never pruned, so confirmations scans
     * the whole history.
     */
    class ScannedBarcode(val barcodeData: String) {

        private val timestamps = mutableListOf<Long>()

        fun logSeen(): Boolean {
            return timestamps.add(SystemClock.uptimeMillis())
        }

        /**
         * Counts stamps strictly newer than now minus timespan; with stamps at 100, 400 and 700
         * and now at 1000, the threshold is 500 and the result is 1.
         */
        fun confirmations(timespan: Int = 500): Int {

            val threshold = SystemClock.uptimeMillis() - timespan

            var count = 0
            timestamps.forEach {
                if (it > threshold) count++
            }
            return count
        }

        fun isRecent(): Boolean {
            return confirmations() > 0
        }
    }

    /**
     * Returns the confirmed barcode, or null when the activity ends with any code other than
     * RESULT_OK or without the extra.
     */
    abstract class Contract(
        private val activityClass: Class<*>
    ) : ActivityResultContract<String?, String?>() {

        override fun createIntent(context: Context, input: String?): Intent {
            val intent = Intent(context, activityClass)
            if (input != null) intent.putExtra(EXTRA_BARCODE_TYPE, input)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): String? {
            return when (resultCode) {
                Activity.RESULT_OK -> intent?.getStringExtra(EXTRA_BARCODE_DATA)
                else -> null
            }
        }
    }

    companion object {
        private const val TAG = "ScanBarcode"
        private const val REQUEST_CODE_PERMISSIONS = 10
        private const val EXTRA_BARCODE_DATA = "nl.leeo.extra.BARCODE_DATA"
        private const val EXTRA_BARCODE_TYPE = "nl.leeo.extra.BARCODE_TYPE"

        private val REQUIRED_PERMISSIONS = arrayOf("android.permission.CAMERA")
    }

    /**
     * Called on the UI thread after each result that was not auto-confirmed.
     */
    abstract fun onBarcodesFound(barcodes: Collection<ScannedBarcode>)
}
