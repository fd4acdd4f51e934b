/*
 * Shows a gift card image full screen on a black background and lets the user share it as a PNG
 * file. onCreate sets up the layout, action bar and status bar, then starts an asynchronous
 * Picasso load of the URL passed in the intent and sends an "Open" analytics hit tagged with the
 * transaction id. On success the Picasso target stores the bitmap in a field. The share menu item
 * reads that field, so sharing works only after the load has finished, and before that a toast
 * asks the user to wait.
 */
package ru.mw.history.view.giftcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.MenuItemCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

import ru.mw.R;
import ru.mw.analytics.custom.HitBuilder;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.utils.FileShare;
import ru.mw.utils.ImageLoader;
import ru.mw.utils.images.ImageViewTarget;

public class GiftCardFullScreenActivity extends QiwiFragmentActivity {
    /**
     * Intent extra key under which callers pass the image URL; it is a public static but not
     * final.
     */
    public static String imageUrlExtra = "full_screen_giftcard_extra_name";

    ImageView imageView;
    /**
     * Set only by imageLoadCallback on success, so it stays null while loading or after a failure;
     * the share handler checks it.
     */
    Bitmap bitmap;
    /**
     * Read from the "txnId" extra with a default of 0, so a missing id is reported to analytics as
     * "0".
     */
    Long txnId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_full_screen_giftcard);
        // Must be looked up before loadImage, because both the transform and the callback write to
        // this view.
        imageView = (ImageView) findViewById(R.id.giftcard_image);

        setupActionBar();
        applyStatusBarStyle();

        // A null or empty URL starts no load at all, which leaves the view blank and bitmap null
        // for the whole session.
        loadImage(getIntent().getStringExtra(imageUrlExtra));

        txnId = getIntent().getLongExtra("txnId", 0);

        new HitBuilder()
                .put(TrackingParam.ACTIVITY_CLASSNAME, "Транзакция: Открытка")
                .put(TrackingParam.EVENT_ACTION, "Open")
                .put(TrackingParam.EVENT_CATEGORY, "Page")
                .put(TrackingParam.EVENT_VALUE, Long.toString(txnId))
                .send();
    }

    private void applyStatusBarStyle() {
        // getWindow can return null before the activity is attached, so the status bar is styled
        // only when a window exists.
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black_100));
        }
    }

    /**
     * Настраиваем ActionBar
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    private void loadImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // Requests go through a Picasso instance carrying auth headers built for "image/png".
            // The ImageViewTarget transform is bound to imageView, which is why the view must
            // already exist.
            ImageLoader.getPicassoWithHeaders(new NetworkClientFactory().createAuthHeaders("image/png"))
                    .load(imageUrl)
                    .transform(new ImageViewTarget(imageView))
                    .into(imageLoadCallback);
        }
    }

    /**
     * Picasso keeps only a weak reference to a Target, so holding it in a field stops it from
     * being collected before the download finishes.
     */
    private Target imageLoadCallback = new Target() {

        // Failures are ignored, so bitmap stays null and every share tap keeps showing the wait
        // toast.
        @Override
        public void onBitmapFailed(Exception exception, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            GiftCardFullScreenActivity.this.bitmap = bitmap;
            imageView.setImageBitmap(bitmap);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The value 2 matches MenuItem.SHOW_AS_ACTION_ALWAYS, so the share icon stays in the bar
        // instead of the overflow menu.
        MenuItemCompat.setShowAsAction(menu.add(0, R.id.menu_share_giftcard_item, 0, "").setIcon(R.drawable.share_android), 2);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.menu_share_giftcard_item) {
            // A tap before the load completes only shows a toast; nothing is saved or shared.
            if (bitmap != null) {
                shareBitmap(bitmap);
            } else {
                Toast.makeText(this, "Дождитесь загрузки открытки", Toast.LENGTH_SHORT).show();
            }

            // The click hit is sent whether or not sharing actually happened.
            new HitBuilder()
                    .put(TrackingParam.ACTIVITY_CLASSNAME, "Транзакция: Открытка")
                    .put(TrackingParam.EVENT_ACTION, "Click")
                    .put(TrackingParam.EVENT_CATEGORY, "Button")
                    .put(TrackingParam.EVENT_LABEL, "Поделиться открыткой")
                    .put(TrackingParam.EVENT_VALUE, Long.toString(txnId))
                    .send();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void shareBitmap(Bitmap bitmap) {
        String isFirstSaved = "Открытка.png";
        // FileShare saves the bitmap under a fixed file name, so each share reuses the same name.
        // The path of the returned Uri is then turned back into a File for FileProvider.
        Uri savedPaths = FileShare.Companion.saveBitmap(bitmap, isFirstSaved, this);
        // The authority must match a FileProvider declared as the package name plus ".provider".
        // getUriForFile throws IllegalArgumentException if the file lies outside that provider's
        // configured paths.
        Uri imagePath = FileProvider.getUriForFile(this,
                getApplicationContext().getPackageName() + ".provider",
                new File(savedPaths.getPath()));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType("image/png");
        // EXTRA_STREAM carries the content Uri, so receiving apps read the image through the
        // provider rather than from a file path.
        shareIntent.putExtra(Intent.EXTRA_STREAM, imagePath);
        startActivity(Intent.createChooser(shareIntent, "Поделиться открыткой"));
    }

    /**
     * Empty override: this screen does no account-dependent work.
     */
    @Override
    public void onFirstAccountAcquired() {
    }
}
