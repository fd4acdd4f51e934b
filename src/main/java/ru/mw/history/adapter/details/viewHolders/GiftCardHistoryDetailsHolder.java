/*
 * Binds a TextItem whose text is an image URL, loading it with Picasso and authorization headers
 * for "image/png". Before display the image goes through a chain of transformations: the right
 * edge is trimmed, the height is cropped, and it is passed through BorderTransform. The Target
 * field then shows either the image container or the placeholder, depending on whether loading
 * succeeded. Clicking the image calls the ActionClickListener passed to the constructor.
 */
package ru.mw.history.adapter.details.viewHolders;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;
import com.squareup.picasso.MemoryPolicy;

import ru.mw.databinding.HistoryGiftCardFieldBinding;
import ru.mw.history.adapter.details.historyDetailsItems.TextItem;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.utils.Utils;
import ru.mw.utils.images.BorderTransform;
import ru.mw.utils.images.ImageViewTarget;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.utils.ImageLoader;

import listeners.ActionClickListener;

public class GiftCardHistoryDetailsHolder extends ViewHolder<TextItem> {

    public static final String TAG = "GiftCardHistoryDetailsHolder";
    /**
     * Visibility used to hide whichever of the container and the placeholder is not shown.
     */
    final int hiddenVisibility = View.GONE;
    final int flag = 1;
    private HistoryGiftCardFieldBinding binding;
    ActionClickListener callback;

    public GiftCardHistoryDetailsHolder(View itemView, ViewGroup parent,
                                        ActionClickListener action) {
        super(itemView, parent);
        binding = HistoryGiftCardFieldBinding.bind(itemView);
        callback = action;
        // Clicks on the image are forwarded to the listener through notifyClick.
        binding.giftcardImage.setOnClickListener(view -> notifyClick(view));
    }

    @Override
    public void performBind(TextItem model) {
        super.performBind(model);
        // A new factory is built on each bind only to create the authorization headers for the
        // image request.
        NetworkClientFactory factory = new NetworkClientFactory();
        // Removes the rightmost pixel column, so a 300x200 source becomes 299x200; the source is
        // recycled because Picasso expects a transformation to return a new bitmap.
        Transformation tr = new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap copy = Bitmap.createBitmap(source, 0, 0, source.getWidth() - 1,
                        source.getHeight(), null, false);
                source.recycle();
                return copy;
            }

            @Override
            public String key() {
                return "crop black line tranformator";
            }
        };
        // Keeps the full width but only the top 160dp of rows, converted to pixels for the view's
        // context.
        Transformation tr2 = new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                int h =
                        Utils.dpToPx(160.0F, (binding.getRoot().getContext()));
                Bitmap copy = Bitmap.createBitmap(source, 0, 0, source.getWidth(), h, null,
                        false);
                source.recycle();
                return copy;
            }

            @Override
            public String key() {
                return "crop tranformator";
            }
        };
        // Applied last, after both crops, with 8dp converted to pixels, 0 and CornerType.TOP.
        BorderTransform tr3 = new BorderTransform(
                Utils.dpToPx(8.0F, (binding.getRoot().getContext())), 0,
                BorderTransform.CornerType.TOP);
        // NO_STORE keeps the transformed result out of Picasso's memory cache. Each transform runs
        // in order, so the crops happen before the border.
        ImageLoader.getPicassoWithHeaders(factory.createAuthHeaders("image/png")).load(model.getText())
                .memoryPolicy(MemoryPolicy.NO_STORE).transform(tr)
                .transform(new ImageViewTarget(binding.giftcardImage)).transform(tr2).transform(tr3).into(bitmapTarget);
    }

    /**
     * Kept in a field because Picasso holds targets weakly; a target held only as a local could be
     * collected before the load finishes.
     */
    private Target bitmapTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Success shows the container with the image and hides the placeholder.
            binding.giftcardImage.setImageBitmap(bitmap);
            binding.giftcardHistoryPlaceholder.setVisibility(hiddenVisibility);
            binding.giftcardHistoryContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            // Failure does the reverse: the container is hidden and the placeholder is shown.
            binding.giftcardHistoryContainer.setVisibility(hiddenVisibility);
            binding.giftcardHistoryPlaceholder.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    private void notifyClick(View view) {
        callback.onClick();
    }
}
