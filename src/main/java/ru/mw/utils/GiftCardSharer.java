/*
 * Shares a bitmap through the system share chooser after making sure the external-storage write
 * permission is held, and contains the runtime-permission flow that sharing relies on.
 * shareGiftCard and shareBitmap supply the resource texts and pass them to
 * shareWithStoragePermission. That method shares at once when the permission is held; otherwise it
 * goes through requestPermissionWithCallback into requestPermissionThenRun.
 * requestPermissionThenRun locks the screen orientation, then either posts a granted result to the
 * callback, shows a rationale dialog, or asks the platform directly. The callback built in
 * shareWithStoragePermission sends the result to onStoragePermissionResult, which either calls
 * shareImage or shows a toast.
 */
package ru.mw.utils;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import ru.mw.R;
import ru.mw.analytics.ShareChooseListener;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.fragments.ImagedConfirmationFragment;
import ru.mw.generic.QiwiFragmentActivity;

public class GiftCardSharer {

    /**
     * Locks the current orientation first so a rotation does not recreate the activity while a
     * posted runnable, dialog or system prompt is pending. The lock is released only in the paths
     * below that reach a non-null callback. With a title of 0, as requestPermissionWithCallback
     * passes, the rationale dialog is never shown.
     */
    public static void requestPermissionThenRun(final FragmentActivity activity,
                                                final String permission, @StringRes int title, @StringRes final int message, @androidx.annotation.AttrRes int iconRes,
                                                @Nullable final QiwiFragmentActivity.PermissionCallback callback) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        if (isPermissionGranted(activity, permission)) {
            // An already granted permission is still reported through a posted runnable, so the
            // callback runs on the main thread after this method has returned rather than inside
            // it.
            new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onPermissionGranted(callback, permission, activity);
                }
            }, 1);
        } else {
            // This is true when the user has refused the permission before without choosing not to
            // be asked again; in that case an explanation is shown first if a title was given.
            boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, permission);
            if (shouldShowRequestPermissionRationale) {
                if (title != 0) {
                    ImagedConfirmationFragment
                            .createWithThemeIcon(
                                    activity,
                                    1,
                                    activity.getString(title),
                                    activity.getString(message),
                                    activity.getString(R.string.v6LaterButton),
                                    iconRes,
                                    new ConfirmationFragment.ConfirmationListener() {
                                        @Override
                                        public void onConfirmationConfirm(int id, ConfirmationFragment fragment) {
                                            // The request is posted rather than made inside the
                                            // click handler, so it starts after the dialog's own
                                            // click handling has finished.
                                            new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    requestPermissionDirect(activity, permission);
                                                }
                                            }, 1);
                                        }

                                        @Override
                                        public void onConfirmationCancel(int id, ConfirmationFragment fragment) {
                                            if (callback != null) {
                                                // -2 is neither PERMISSION_GRANTED (0) nor
                                                // PERMISSION_DENIED (-1), so callers can tell that
                                                // the user dismissed the explanation.
                                                // onStoragePermissionResult treats it like any other
                                                // non-grant and shows the refusal toast.
                                                callback.onPermissionResult(
                                                        permission, -2);
                                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); //unlock SCREEN_ORIENTATION_LOCKED
                                            }
                                        }
                                    }).show(activity.getSupportFragmentManager());
                } else {
                    new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestPermissionDirect(activity, permission);
                        }
                    }, 1);
                }
            } else {
                // Without a rationale the system prompt is requested at once; its result reaches
                // the activity through the platform's permission-result callback, and the callback
                // passed here is not used on this path.
                requestPermissionDirect(activity, permission);
            }
        }
    }

    /**
     * The mask keeps only the low eight bits of the permission string's hash, so a negative hash
     * also lands in range; for example, a hash of 0x12345 gives 0x45 = 69. Two permissions can end
     * up with the same request code.
     */
    private static void requestPermissionDirect(final FragmentActivity activity, final String permission) {
        ActivityCompat.requestPermissions(activity,
                new String[]{permission},
                permission.hashCode() & 0xff // request code kept within 0..255
        );
    }
    /**
     * Below API 23 permissions are granted at install time, so the check is skipped and true is
     * returned.
     */
    public static boolean isPermissionGranted(Activity activity, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || androidx.core.content.ContextCompat.checkSelfPermission(activity,
                permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reports PERMISSION_GRANTED and unlocks the orientation; with a null callback nothing
     * happens, and the orientation lock stays in place.
     */
    private static void onPermissionGranted(QiwiFragmentActivity.PermissionCallback callback,
                                            String permission, FragmentActivity activity) {
        if (callback != null) {
            callback.onPermissionResult(
                    permission, PackageManager.PERMISSION_GRANTED);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); //unlock SCREEN_ORIENTATION_LOCKED
        }
    }

    /**
     * Same test as isPermissionGranted, but against the application context. The API check
     * short-circuits first, so Context.checkSelfPermission, added in API 23, is only called where
     * it exists.
     */
    public static boolean hasPermission(final String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || AppHolder.getApplication().checkSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Any result other than PERMISSION_GRANTED, including -2 from the dismissed rationale, ends in
     * the refusal toast instead of sharing.
     */
    private static void onStoragePermissionResult(FragmentActivity activity, Bitmap bitmap, String text, String chooserLabel, String actionName, Bundle analyticsExtras, String permissionRefusedText, String permission, int result) {
        if (result == PackageManager.PERMISSION_GRANTED) {
            shareImage(activity, bitmap, text, chooserLabel, actionName, analyticsExtras);
        } else {
            Toast.makeText(activity, permissionRefusedText, Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareGiftCard(FragmentActivity activity,
                                     Bitmap bitmap,
                                     String actionName,
                                     Bundle analyticsExtras
    ) {
        shareWithStoragePermission(
                activity,
                bitmap,
                activity.getString(R.string.gc_text_with_giftcard),
                activity.getString(R.string.gc_postpay_choose),
                activity.getString(R.string.gc_share_permission_denied),
                actionName,
                analyticsExtras);
    }

    public static void shareBitmap(FragmentActivity activity,
                                   Bitmap bitmap,
                                   String actionName
    ) {
        // Passes null analytics extras, which shareImage skips when filling the chooser callback
        // intent.
        shareGiftCard(
                activity,
                bitmap,
                actionName,
                null
        );
    }

    public static void shareWithStoragePermission(
            final FragmentActivity activity,
            final Bitmap bitmap,
            final String text,
            final String chooserLabel,
            final String permissionRefusedText,
            final String actionName,
            final Bundle analyticsExtras
    ) {
        // With the permission already held, the image is shared synchronously and no orientation
        // lock is taken.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            shareImage(activity, bitmap, text, chooserLabel, actionName, analyticsExtras);
        } else {
            // The anonymous callback captures the arguments, so sharing can resume later with the
            // same bitmap and texts.
            requestPermissionWithCallback(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    new QiwiFragmentActivity.PermissionCallback() {
                        @Override
                        public void onPermissionResult(String permission, int result) {
                            onStoragePermissionResult(activity, bitmap, text, chooserLabel, actionName, analyticsExtras, permissionRefusedText, permission, result);
                        }
                    });
        }
    }

    public static void shareImage(Context context, Bitmap bitmap, String title, String chooserLabel, String actionName, Bundle extras) {
        ContentResolver resolver = context.getContentResolver();
        // Writes the bitmap into the shared image collection under the title "giftcard" and
        // returns its content URI as a string, or null when the insert fails.
        String pathRef = MediaStore.Images.Media.insertImage(resolver,
                bitmap,
                "giftcard",
                null);
        if (pathRef == null) {
            Toast.makeText(context, R.string.gc_postpay_fail_on_image, Toast.LENGTH_SHORT).show();
        } else {
            Uri bmpUri = Uri.parse(pathRef);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            // The title argument becomes the message text sent alongside the image.
            shareIntent.putExtra(Intent.EXTRA_TEXT, title);
            shareIntent.setType("image/*");

            Intent chooser;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and later the chooser gets an IntentSender that broadcasts to
                // ShareChooseListener once a target is picked. The broadcast carries share_source
                // set to actionName, plus any analytics extras.
                Intent callbackIntent = new Intent(context, ShareChooseListener.class);
                callbackIntent.putExtra("share_source", actionName);
                if(extras != null) callbackIntent.putExtras(extras);
                // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous pending intent and
                // replaces it on each share, so a later share never reuses the extras of an
                // earlier one.
                PendingIntent intent = PendingIntent.getBroadcast(context, 0, callbackIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                chooser = Intent.createChooser(shareIntent, chooserLabel, intent.getIntentSender());
            } else {
                // Older versions get a plain chooser that does not report the selection.
                chooser = Intent.createChooser(shareIntent, chooserLabel);
            }
            context.startActivity(chooser);
        }
    }

    /**
     * Passing 0 for title, message and icon skips the rationale dialog, so a permission refused
     * before is requested again directly after a posted delay.
     */
    public static void requestPermissionWithCallback(FragmentActivity activity, String permission, @Nullable QiwiFragmentActivity.PermissionCallback callback) {
        requestPermissionThenRun(activity, permission, 0, 0, 0, callback);
    }
}
