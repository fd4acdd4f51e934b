/*
 * Binds an ImagePair to a bank row. The first value becomes the title and also the Picasso request
 * tag. The second value is the icon URL. The placeholder container is hidden once the icon loads
 * and shown again when there is no URL. unbind cancels requests carrying the stored tag, so it
 * only has an effect after a bind has set that tag.
 */
package ru.mw.fragments.replenishment.view.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.squareup.picasso.Callback;

import app.model.image.ImagePair;

import ru.mw.R;
import ru.mw.utils.ImageLoader;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public class BankTitleImageHolder extends ViewHolder<ImagePair> {

    private ReflectionPlaceholderFrameLayout placeholderContainer;
    private BodyText titleView;
    private ImageView iconView;
    private String requestTag;

    public BankTitleImageHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        titleView = (BodyText) itemView.findViewById(R.id.internet_bank_title);
        iconView = (ImageView) itemView.findViewById(R.id.internet_bank_icon);
        placeholderContainer = (ReflectionPlaceholderFrameLayout) itemView.findViewById(R.id.icon_placeholder_container);

    }

    @Override
    protected void performBind(ImagePair data) {
        super.performBind(data);
        // The tag is stored before loadIcon runs, so the request carries it and unbind can later
        // cancel it by the same title.
        requestTag = data.getFirst();
        titleView.setText(data.getFirst());
        loadIcon(data.getSecond());
    }

    @Override
    public void unbind() {
        super.unbind();
        // requestTag holds the last bound title; when it is null or empty no cancel is issued.
        if (!TextUtils.isEmpty(requestTag)) ImageLoader.getPicasso().cancelTag(requestTag);
    }

    private void loadIcon(String url) {
        // With a null or empty url no request starts, the icon is cleared and the placeholder is shown.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getPicasso()
                    .load(url)
                    .tag(requestTag)
                    .into(iconView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Only a successful load hides the placeholder; on error its
                            // visibility is left as it was.
                            placeholderContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
        } else {
            // Cancelling by view stops an earlier request for this recycled view from filling the
            // icon after it has been cleared.
            ImageLoader.getPicasso().cancelRequest(iconView);
            iconView.setImageDrawable(null);
            placeholderContainer.setVisibility(View.VISIBLE);
        }
    }

}
