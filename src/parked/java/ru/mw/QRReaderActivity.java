/*
 * Scans camera preview frames for a QR code that carries a terminal UUID and, when it finds one,
 * sends a merchant link request for it behind a progress dialog. A granted camera permission leads
 * to setupCamera, which opens the camera, configures a zbar scanner and hands both callbacks to a
 * preview view; previewCallback then scans each frame. The scanningEnabled flag, the camera and
 * the handler are shared by the autofocus loop, the frame callback and the release done on pause.
 * A match stops the preview and detaches the callback, and showMessage later restarts the preview
 * and reattaches the callback after two seconds.
 */
package ru.mw;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.annotation.StringRes;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.IOException;
import java.util.UUID;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

import internal.MerchantLinkService;
import internal.QrTourDataProvider;
import internal.RequestBuilder;
import internal.RequestResult;

import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.utils.Utils;
import ru.mw.widget.CameraPreviewView;

public class QRReaderActivity extends QiwiFragmentActivity {

    // Load the native library
    static {
        // Runs once when the class is initialized, so the native library is loaded before any
        // instance code runs.
        System.loadLibrary("a");
    }

    /**
     * Each run asks the camera to focus, and autoFocusCallback posts this runnable again 1000 ms
     * later, which gives a repeating focus cycle; the cycle stops once scanningEnabled is false or
     * the camera is null.
     */
    private Runnable autoFocusRunnable = new Runnable() {

        @Override
        public void run() {
            if (scanningEnabled && camera != null) {
                camera.autoFocus(autoFocusCallback);
            }
        }
    };
    private Camera                camera;
    private Handler               handler;
    private Toast                 toast;
    /**
     * Cleared when a code is accepted or the camera is released, and set again by setupCamera and
     * showMessage.
     */
    private boolean               scanningEnabled = true;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back navigation, the tour redirect and errors all leave this cancelled result in place;
        // only a successful link changes it to RESULT_OK.
        setResult(RESULT_CANCELED);

        // On a first visit the tour is launched with the QR tour data provider and this activity
        // is finished.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("key_qr_tour_shown", false)) {
            startActivity(new Intent("ru.mw.action.TOUR").putExtra("extra_tour_data_provider", new QrTourDataProvider()));
            finish();
        }

        setContentView(R.layout.qrreader_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void checkCameraPermission() {
        // A grant builds the camera pipeline; a denial only shows a toast and leaves the frame
        // container empty.
        requestPermission(Manifest.permission.CAMERA, new QiwiFragmentActivity.PermissionCallback() {

            @Override
            public void onPermissionChecked(String permission, int grantResult) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    setupCamera();
                } else {
                    Toast.makeText(QRReaderActivity.this, R.string.camera_permission_denied, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setupCamera() {
        final FrameLayout preview = (FrameLayout) findViewById(R.id.frame_container);
        // Removes any previous preview view, so a repeated grant does not stack two previews.
        preview.removeAllViews();

        // The handler is bound to the calling thread's looper, and autoFocusCallback posts the
        // focus loop to it.
        handler = new Handler();
        scanningEnabled = true;
        // Can be null when the camera could not be opened; it is passed on as is.
        camera = openCamera();
        scanner = new ImageScanner();
        // Symbol type 0 applies the setting to all symbologies; a density of 3 makes zbar scan
        // every third line in each direction.
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);

        preview.addView(new CameraPreviewView(this, camera, previewCallback, autoFocusCallback));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The toast is cancelled so that no scan message stays on screen after the activity leaves
        // the foreground.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // Nothing here reopens the camera; only another call to setupCamera starts a new preview.
        releaseCamera();
    }

    /**
     * Camera.open opens the first back-facing camera; any exception is reported and null is
     * returned, so callers must handle a null camera.
     */
    public static Camera openCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (final Exception e) {
            Utils.trackException(e);
        }

        return camera;
    }

    private void releaseCamera() {
        if (null != camera) {
            // The flag is cleared first so that a pending autofocus run will not touch the camera,
            // and the callback is detached before release so that no frame arrives for a released
            // device.
            scanningEnabled = false;
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            final FrameLayout preview = (FrameLayout) findViewById(R.id.frame_container);
            preview.removeAllViews();
        }
    }

    ImageScanner         scanner;
    Camera.PreviewCallback previewCallback       = new Camera.PreviewCallback() {

                                                     public void onPreviewFrame(final byte[] data,
                                                                                final Camera camera) {
                                                         final Camera.Size size = camera.getParameters()
                                                                                        .getPreviewSize();

                                                         // Y800 tells zbar that the buffer is 8-bit
                                                         // grayscale; a default NV21 preview frame starts
                                                         // with its full-size luminance plane, which is what
                                                         // zbar reads here.
                                                         final Image barcode = new Image(size.width, size.height, "Y800");
                                                         barcode.setData(data);

                                                         // scanImage returns the number of symbols found, so
                                                         // 0 means this frame had no code.
                                                         if (scanner.scanImage(barcode) != 0) {
                                                             for (final Symbol sym : scanner.getResults()) {
                                                                 final String url = sym.getData();
                                                                 // Only codes with this prefix are used. The
                                                                 // remainder must parse as a UUID; for example, a
                                                                 // remainder of 123e4567-e89b-12d3-a456-426614174000
                                                                 // is accepted, while any other text makes
                                                                 // UUID.fromString throw IllegalArgumentException.
                                                                 if (!url.startsWith("pay.example?trm_id=")) {
                                                                     continue;
                                                                 }
                                                                 String s = url.substring("pay.example?trm_id=".length());
                                                                 try {
                                                                     UUID.fromString(s);

                                                                     // Stopping the preview and detaching the callback
                                                                     // keeps new frames from starting a second request
                                                                     // while the dialog runs.
                                                                     scanningEnabled = false;
                                                                     QRReaderActivity.this.camera.setPreviewCallback(null);
                                                                     QRReaderActivity.this.camera.stopPreview();

                                                                     final MerchantLinkService service = new MerchantLinkService();

                                                                     MerchantLinkService.Request request = new MerchantLinkService.Request(s);
                                                                     // The progress fragment runs the merchant link
                                                                     // request, built for the current account, and
                                                                     // reports the outcome through the listener below.
                                                                     final ProgressFragment f = ProgressFragment.newInstance(new RequestBuilder(getAccount(), QRReaderActivity.this)
                                                                             .build(service, request, null));

                                                                     f.setOnCompleteListener(new ProgressFragment.OnCompleteListener() {
                                                                         @Override
                                                                         public void onSuccess(RequestResult result) {
                                                                             setResult(RESULT_OK);
                                                                             Toast t = Toast.makeText(QRReaderActivity.this,
                                                                                     R.string.merchant_linked,
                                                                                     Toast.LENGTH_SHORT);
                                                                             t.show();
                                                                             finish();
                                                                         }

                                                                         @Override
                                                                         public void onError(RequestResult result,
                                                                                             final Exception ex) {
                                                                             // An IOException gets the connection message and any
                                                                             // other error gets the QR error; both go through
                                                                             // showMessage, which resumes scanning.
                                                                             if (ex instanceof IOException) {
                                                                                 showMessage(R.string.failed_to_connect_to_the_server);
                                                                             } else {
                                                                                 showMessage(R.string.qrerror);
                                                                             }
                                                                         }
                                                                     });
                                                                     f.show(getSupportFragmentManager());
                                                                 } catch (NullPointerException | IllegalArgumentException e) {
                                                                     // This camera is the callback's parameter; it is
                                                                     // detached so that frames stop until showMessage
                                                                     // reattaches the callback two seconds later.
                                                                     camera.setPreviewCallback(null);
                                                                     showMessage(R.string.qrerror);
                                                                 } catch (Exception e) {
                                                                     // Covers any other failure while the request is
                                                                     // built or shown.
                                                                     showMessage(R.string.failed_to_connect_to_the_server);
                                                                 }
                                                             }
                                                         }
                                                     }
                                                 };

    // Mimic continuous auto-focusing
    Camera.AutoFocusCallback autoFocusCallback   = new Camera.AutoFocusCallback() {
                                                     public void onAutoFocus(final boolean success,
                                                                             final Camera camera) {
                                                         if (handler != null) {
                                                             // Posts the next focus request 1000 ms after each
                                                             // attempt, whether or not it succeeded; the handler
                                                             // stays null until setupCamera runs.
                                                             handler.postDelayed(autoFocusRunnable, 1000);
                                                         }
                                                     }
                                                 };

    /**
     * Replaces any visible toast, enables scanning again and restarts the preview, but reattaches
     * the frame callback only after 2000 ms, so scanning resumes with that delay.
     */
    private void showMessage(@StringRes final int messageId) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(QRReaderActivity.this, messageId, Toast.LENGTH_SHORT);
        toast.show();
        scanningEnabled = true;
        // The camera may be null after onPause. The delayed step checks again because onPause may
        // release the camera in the meantime.
        if (camera != null) {
            camera.startPreview();
        }
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (camera != null) {
                    camera.setPreviewCallback(previewCallback);
                }
            }
        }, 2000l);
    }
}
