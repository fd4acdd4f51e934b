/*
 * Shows a gift card image fetched from the URL in the "location" intent extra and lets the user
 * share it through the system chooser. onCreate starts the load at once. The Picasso Target
 * callback later sets imageReady and stores the bitmap, or disables sharing if the load fails. A
 * share tap that comes before the image is ready only sets shareRequested and shows progress, and
 * onBitmapLoaded then replays it. Sharing goes through a storage-permission check, writes the
 * bitmap to MediaStore and opens a chooser. onStart and onStop send paired "Open" and "Close"
 * analytics events.
 */
package ru.mw.giftcard;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import androidx.databinding.DataBindingUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import ru.mw.analytics.custom.EventBuilder;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.databinding.ActivityGiftcardPostpayBinding;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.utils.AppContext;
import ru.mw.utils.ImageLoader;

import ru.mw.analytics.ShareChooseListener;
import ru.mw.generic.QiwiFragmentActivity;

public class PostpayActivity extends QiwiFragmentActivity {
    private ActivityGiftcardPostpayBinding binding;
    private Bitmap bitmap = null;
    /**
     * The two flags work together: imageReady means the bitmap field holds a loaded image, and
     * shareRequested records a tap that arrived before that, so the share can run once loading
     * ends.
     */
    private boolean imageReady = false;
    private boolean shareRequested = false;
    /**
     * Cached Picasso instance created on first use in buildImageRequest and reused afterwards.
     */
    private Picasso imageRequest;

    private final String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK before anything else, so the caller gets RESULT_OK however the
        // screen is left, whether by the close view or by back.
        setResult(Activity.RESULT_OK);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        binding = DataBindingUtil.setContentView(this, 2130968612);
        binding.progressBar.setVisibility(View.GONE);
        binding.shareButton.setEnabled(true);
        // The load starts here rather than on tap, so the image is often ready by the time the
        // user presses share.
        loadImage(getIntent().getStringExtra("location"));
        binding.shareButton.setOnClickListener(view -> onShareClick(this, view));
        binding.closeView.setOnClickListener(view -> onCloseClick(this, view));
    }

    /**
     * Static handlers that take the activity explicitly; the click lambdas in onCreate pass this.
     */
    public static void onShareClick(PostpayActivity postpayActivity, View view) {
        // Before the image arrives a tap only records the request and shows progress; the share
        // itself happens later in onBitmapLoaded.
        if (!postpayActivity.imageReady) {
            postpayActivity.shareRequested = true;
            postpayActivity.binding.progressBar.setVisibility(View.VISIBLE);
            postpayActivity.binding.shareButton.setTextColor(postpayActivity.getResources().getColor(2131755146));
        } else {
            postpayActivity.shareWithPermission();
        }
    }

    public static void onCloseClick(PostpayActivity postpayActivity, View view) {
        postpayActivity.finish();
    }

    /**
     * Kept in a field because Picasso holds Target objects weakly; a Target referenced only by the
     * load call could be collected before either callback fires.
     */
    private Target imageCallback = new Target() {
        @Override
        public void onPrepareLoad(Drawable drawable) {

        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom imageFrom) {
            imageReady = true;
            PostpayActivity.this.bitmap = bitmap;
            binding.progressBar.setVisibility(View.GONE);
            binding.shareButton.setTextColor(getResources().getColor(2131755187));
            // Replays a tap made while loading, so the user does not have to press share a second
            // time.
            if (shareRequested) {
                shareWithPermission();
            }
        }


        @Override
        public void onBitmapFailed(Exception e, Drawable drawable) {
            // Failure path: the progress bar is hidden and the share button is disabled, and
            // nothing in this class starts the load again.
            binding.progressBar.setVisibility(View.GONE);
            Toast.makeText(binding.getRoot().getContext(), 2131363056, Toast.LENGTH_SHORT).show();
            binding.shareButton.setTextColor(getResources().getColor(2131755187));
            binding.shareButton.setText(2131363054);
            binding.shareButton.setEnabled(false);
        }
    };

    private void loadImage(String imageUrl) {
        // PNG auth headers are passed in, but buildImageRequest uses them only on the first call,
        // because the Picasso instance is cached.
        buildImageRequest(this, new NetworkClientFactory()
                .createAuthHeaders("image/png"))
                .load(imageUrl).into(imageCallback);
    }

    private void shareImage() {
        // insertImage returns a content URI string, or null if the insert failed, in which case
        // the method returns without any feedback.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "mGiftcard", null);
        if (path == null) {
            return;
        }
        Uri screenshotUri = Uri.parse(path);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(2131363058));
        sharingIntent.setType("image/*");
        Intent chooserIntent;
        // The createChooser overload that takes an IntentSender exists from API 22. With it, the
        // ShareChooseListener broadcast is told which target was picked. FLAG_CANCEL_CURRENT
        // replaces any earlier pending intent, so the "application" extra is always current.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
            Intent intent = new Intent(this, ShareChooseListener.class);
            intent.putExtra("application", "Giftcard");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            chooserIntent = Intent.createChooser(sharingIntent, getString(2131363055), pendingIntent.getIntentSender());
        } else {
            chooserIntent = Intent.createChooser(sharingIntent, getString(2131363055));
        }
        startActivity(chooserIntent);
    }

    private void shareWithPermission() {
        // If permission is already granted the share runs at once; otherwise it waits for the
        // grant result, and a denial shows a toast and does not share.
        if (hasStoragePermission()) {
            shareImage();
        } else {
            requestPermission(storagePermission, (permission, grantResult) -> {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    shareImage();
                } else {
                    Toast.makeText(this, 2131363057, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private boolean hasStoragePermission() {
        // The check uses the application context from AppContext rather than this activity.
        return ContextCompat.checkSelfPermission(AppContext.get(), storagePermission) == PackageManager.PERMISSION_GRANTED;
    }

    public void onExtrasHandled() {

    }

    private Picasso buildImageRequest(Context context, HashMap<String, String> values) {
        if (imageRequest == null) {
            imageRequest = ImageLoader.getPicassoWithHeaders(values);
        }
        return imageRequest;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onStart, so each visible period of the screen logs one Open and one Close.
        EventBuilder.sendEvent(this, "Close", ListenerWrappers.getScreenName(this, null), null, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBuilder.sendEvent(this, "Open", ListenerWrappers.getScreenName(this, null), null, null);
    }
}
