/*
 * Scans barcodes from the camera with the Mobile Vision CameraSource and BarcodeDetector, showing
 * the preview in a SurfaceView added to the given parent. start stores the callback, adds the
 * preview once and builds the detector and the camera source. The camera only runs once the
 * surface is created; at that point continuous focus is applied and onCameraStarted is sent. The
 * detector's processor passes the first detected item to the callback. stop hides the preview,
 * releases the source and detector and drops the callback, while the SurfaceView stays in place
 * for the next start.
 */
package ru.mw.qr.scanner

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.hardware.Camera
import android.util.DisplayMetrics
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import barcode.BarcodeWrapper
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import java.io.IOException
import ru.mw.utils.Utils

class CameraScanner : BarcodeScanner {
    
    /**
     * Cleared by stop, so detections or surface events that arrive later reach no one.
     */
    private var callback: ScannerCallback? = null
    private var surfaceView: SurfaceView? = null

    private var barcodeDetector: BarcodeDetector? = null
    private var cameraSource: CameraSource? = null

    private fun createBarcodeDetector(context: Context): BarcodeDetector {
        val barcodeDetector = BarcodeDetector.Builder(context)
            .setBarcodeFormats(256)
            .build()
        barcodeDetector.setProcessor(object : Detector.Processor<Barcode> {
            override fun release() {}

            override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                // Only the first detected item is reported; frames with no items are ignored.
                if (detections.detectedItems.size() != 0) {
                    val barcode: Barcode = detections.detectedItems.valueAt(0)
                    callback?.onBarcodeDetected(BarcodeWrapper(barcode))
                }
            }
        })
        return barcodeDetector
    }

    // The camera instance is not exposed by CameraSource, so it is read from its private field
    private fun extractCamera(cameraSource: CameraSource?): Camera? {
        // Takes the first declared field whose type is Camera and returns its current value. A
        // null value, no such field, or any reflection error gives null.
        if (cameraSource == null) return null
        try {
            val declaredFields = CameraSource::class.java.declaredFields
            for (field in declaredFields) {
                if (field.type == Camera::class.java) {
                    field.isAccessible = true
                    val camera = field.get(cameraSource) as Camera?
                    if (camera != null) {
                        return camera
                    }
                    break
                }
            }
        } catch (e: Exception) {
            Utils.logDebug(TAG, "Can't access camera object: ${e.message}")
            Utils.logThrowable(e)
        }
        return null
    }

    private fun addPreview(parent: ViewGroup) {
        // Added only once; later starts reuse the same view and just make it visible again.
        if (surfaceView != null) return

        val surfaceView = SurfaceView(parent.context)
        parent.addView(surfaceView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))

        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            @SuppressLint("MissingPermission")
            override fun surfaceCreated(holder: SurfaceHolder) {
                try {
                    // The source is read when the surface appears, so it is the one built by the
                    // latest start. If none exists, onCameraStarted is still sent.
                    val cameraSource: CameraSource? = cameraSource
                    if (cameraSource != null) {
                        cameraSource.start(holder)
                        applyContinuousFocus(cameraSource)
                    }
                    callback?.onCameraStarted()
                } catch (e: IOException) {
                    Utils.logDebug(TAG, "Can't start camera preview: ${e.message}")
                    Utils.logThrowable(e)
                    callback?.onCameraError()
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                callback?.onSurfaceDestroyed()
                // Stopping, not releasing, lets the same source start again when the surface is
                // recreated.
                cameraSource?.stop()
            }
        })

        this.surfaceView = surfaceView
    }

    private fun applyContinuousFocus(cameraSource: CameraSource) {
        try {
            val camera = extractCamera(cameraSource) ?: return
            // Picks the first supported mode in list order. For example, a camera that offers only
            // auto focus ends up in FOCUS_MODE_AUTO, which makes autoFocus effective.
            val focusMode = CONTINUOUS_FOCUS_MODES.firstOrNull {
                camera.parameters.supportedFocusModes.contains(it)
            }
            if (focusMode != null) {
                applyFocusMode(camera, focusMode)
            }
        } catch (e: Exception) {
            Utils.logDebug(TAG, "Can't set focus mode: ${e.message}")
            Utils.logThrowable(e)
        }
    }

    private fun applyFocusMode(camera: Camera, focusMode: String) {
        // Camera parameters only take effect once the changed object is written back.
        val parameters = camera.parameters
        parameters.focusMode = focusMode
        camera.parameters = parameters
    }

    override fun autoFocus() {
        try {
            val camera = extractCamera(cameraSource)
            if (camera != null) {
                // Manual focus is only triggered in auto or macro mode; the continuous modes focus
                // on their own.
                if (camera.parameters.focusMode in AUTO_FOCUS_MODES)  {
                    camera.autoFocus { success, focusedCamera -> onAutoFocusComplete(success, focusedCamera) }
                }
            }
        } catch (e: Exception) {
            Utils.logDebug(TAG, "Auto focus error: ${e.message}")
            Utils.logThrowable(e)
        }
    }

    private fun onAutoFocusComplete(success: Boolean, camera: Camera) {
        // ignored
    }

    override fun start(activity: Activity, parent: ViewGroup, callback: ScannerCallback) {
        this.callback = callback

        addPreview(parent)

        val barcodeDetector = createBarcodeDetector(activity)
        this.barcodeDetector = barcodeDetector

        // An existing source is kept, so a second start without stop keeps the earlier source.
        if (cameraSource != null) return

        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)

        this.cameraSource = CameraSource.Builder(activity, barcodeDetector)
            .setRequestedPreviewSize(metrics.heightPixels, metrics.widthPixels)
            .setAutoFocusEnabled(true)
            .build()

        // After a previous stop the preview is GONE; showing it again lets its surface be created
        // and the camera start.
        surfaceView?.visibility = View.VISIBLE
    }

    override fun stop(){
        surfaceView?.visibility = View.GONE
        // Release frees the camera, and nulling the field makes the next start build a new source.
        cameraSource?.release()
        cameraSource = null

        barcodeDetector?.release()
        barcodeDetector = null

        callback = null
    }

    private companion object {

        val TAG: String? = CameraScanner::class.simpleName

        private val AUTO_FOCUS_MODES = listOf(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_MACRO)
        /**
         * The list order sets the preference, with FOCUS_MODE_AUTO as the last fallback.
         */
        private val CONTINUOUS_FOCUS_MODES = listOf(
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, Camera.Parameters.FOCUS_MODE_AUTO)
    }
}
