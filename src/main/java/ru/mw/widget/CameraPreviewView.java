/*
 * Hosts a live preview from a Camera passed in by the caller and is driven by the surface holder
 * callbacks. surfaceCreated binds the camera to the surface; surfaceChanged stops the preview,
 * picks a preview size and display rotation, and restarts it with the preview and autofocus
 * callbacks; surfaceDestroyed stops it. Opening and releasing the camera stay with the caller, and
 * errors in these callbacks are logged rather than thrown.
 */
package ru.mw.widget;

import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

import ru.mw.utils.Utils;

public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private Camera.PreviewCallback previewCallback;
    private Camera.AutoFocusCallback autoFocusCallback;

    public CameraPreviewView(Context context, Camera camera, Camera.PreviewCallback previewCallback,
                             Camera.AutoFocusCallback autoFocusCallback) {
        super(context);
        this.camera = camera;
        this.previewCallback = previewCallback;
        this.autoFocusCallback = autoFocusCallback;
        this.surfaceHolder = this.getHolder();
        this.surfaceHolder.addCallback(this);
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            this.camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Utils.logDebug("DBG", "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            this.camera.stopPreview();
        } catch (Exception e) {
            Utils.logDebug("DBG", "Error stop camera preview: " + e.getMessage());
        }
    }

    /**
     * Starts from the first supported size and replaces it with any later size that is no larger
     * in either dimension and smaller in at least one, provided both sides are at least 1000. For
     * example, [1920x1080, 1280x1024, 1280x720] yields 1280x1024, because 1280x720 is under 1000
     * high. If no size qualifies, the first one is kept whatever its size.
     */
    private Camera.Size chooseOptimalPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> availableSizes = parameters.getSupportedPreviewSizes();
        Camera.Size optimalSize = availableSizes.get(0);
        for (Camera.Size size : availableSizes) {
            if (((size.width < optimalSize.width && size.height <= optimalSize.height)
                    || (size.width <= optimalSize.width && size.height < optimalSize.height))
                    && size.width >= 1000
                    && size.height >= 1000) {
                optimalSize = size;
            }
        }
        return optimalSize;
    }

    private void setCameraDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int rotation = 0;

        // Info is read for the camera id equal to CAMERA_FACING_BACK, and the facing test below
        // uses what that camera reports.
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);

        WindowManager winManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int dur = winManager.getDefaultDisplay().getRotation();

        // Turns the display's rotation constant into degrees; an unknown value leaves 0.
        switch (dur) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
            default:
                break;
        }

        // Front cameras are mirrored, so the sum is negated: orientation 270 at display rotation
        // 90 gives (270+90)%360 = 0, and then 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (info.orientation + rotation) % 360;
            rotation = (360 - rotation) % 360;  // compensate the mirror
        } else {
            // Back camera: orientation 90 gives 90 at display rotation 0 and 0 at rotation 90;
            // adding 360 keeps the value non-negative.
            rotation = (info.orientation - rotation + 360) % 360;
        }

        camera.setDisplayOrientation(rotation);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Without a surface there is nothing to bind the preview to, so setup is skipped.
        if (surfaceHolder.getSurface() == null) {
            return;
        }

        // The preview is stopped before its size changes; an exception here, for example when no
        // preview was running, is ignored.
        try {
            this.camera.stopPreview();
        } catch (Exception e) {
        }

        try {
            Camera.Parameters params = this.camera.getParameters();
            Camera.Size previewSize = chooseOptimalPreviewSize(params);

            WindowManager winManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display disp = winManager.getDefaultDisplay();

            params.setPreviewSize(previewSize.width, previewSize.height);

            this.setCameraDisplayOrientation();

            // Parameters are applied before the preview restarts, so the new size takes effect on
            // startPreview.
            this.camera.setParameters(params);
            this.camera.setPreviewDisplay(this.surfaceHolder);
            this.camera.setPreviewCallback(this.previewCallback);
            this.camera.startPreview();
            // Autofocus is requested only after startPreview, because the camera focuses only
            // while a preview is active.
            this.camera.autoFocus(this.autoFocusCallback);

        } catch (Exception e) {
            Utils.logDebug("DBG", "Error starting camera preview: " + e.getMessage());
        }
    }
}
