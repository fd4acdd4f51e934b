/*
 * Payment field that shows gift card designs in a carousel; the value it sends is the id of the
 * card at the carousel's center. loadImages fetches the card list and preloads bitmaps for the
 * first and last VISIBLE_CARDS cards into mCardsDrawable. It replaces mCards when a list arrives
 * and refreshes the adapter on completion. newView builds the carousel and its adapter. The
 * adapter draws a preloaded drawable or loads the promo image by URL, and it marks the centered
 * item, with every center change causing a full rebind. Most PaymentField hooks are empty: no
 * saved state, no focus handling and no error display, and checkValue always passes.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.R;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import common.AnalyticsTracker;
import common.GiftCard;
import common.GiftCards;
import common.GiftcardChooserBinding;
import common.ImageLoader;
import common.InfoScreens;
import ru.mw.payment.PaymentField;
import ru.mw.network.PaymentRequest;
import o.bpg;
import o.bph;
import o.bpi;
import o.bpz;
import o.u2bd;
import com.azoft.carousellayoutmanager.ItemTransformation;

import ru.mw.information.InfoScreenActivity;
import ru.mw.utils.Utils;

public class GiftcardChooserField extends PaymentField<String> {

    /**
     * Number of cards preloaded at each end of the list; with 10 cards, indices 0, 1, 2 and 7, 8,
     * 9 are preloaded.
     */
    public static final int VISIBLE_CARDS = 3;
    private ArrayList<GiftCard> mCards = new ArrayList<>();
    /**
     * Card id to preloaded drawable, written by the loadImages callback and read by
     * onBindViewHolder; cards without an entry load their image on bind.
     */
    private Map<Integer,Drawable> mCardsDrawable = new LinkedHashMap<>();
    private RecyclerView.Adapter<CustomViewHolder> mAdapter;
    private CarouselLayoutManager mCarouselLayoutManager;
    private GiftcardChooserBinding mBinding;
    /**
     * Handle from the loader chain, kept so the owner can get it through getSubscription.
     */
    private bpg mSubscription;


    /**
     * Starts with an empty string as the field's default value.
     */
    public GiftcardChooserField(String nameInExtras) {
        super(nameInExtras, "");
    }

    @Override
    public void applyHint(String hint) {
    }

    @Override
    public void showError(int idMessage) {

    }

    @Override
    public void hideError() {
    }

    @Override
    protected void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context context) {

    }

    @Override
    protected void initFromBundleInternal(Bundle savedInstanceState, Context context) {

    }

    @Override
    public void saveToBundle(Bundle outState, Context context) {

    }

    /**
     * Editing state is reflected only by enabling or disabling the root view from newView.
     */
    @Override
    protected void enableEditing() {
        getView().setEnabled(true);
    }

    @Override
    protected void disableEditing() {
        getView().setEnabled(false);
    }

    @Override
    public void internalRequestFocus() {

    }

    @Override
    public boolean internalIsFocused() {
        return false;
    }

    @Override
    public void internalClearFocus() {

    }

    @Override
    public void toProtocol(PaymentRequest protocol) {
        // When no card can be resolved, no extra is added and the request goes out without this
        // field.
        GiftCard card = getSelectedGiftCard();
        if (card != null) {
            protocol.addExtra(getName(), String.valueOf(card.getId()));
        }
    }

    /**
     * Returns null until newView has created the layout manager. A center position of -1 with a
     * non-empty list scrolls to the start and returns the first card; a position outside the list
     * returns null.
     */
    public GiftCard getSelectedGiftCard() {
        if (mCarouselLayoutManager != null && mCards != null) {
            final int position = mCarouselLayoutManager.getCenterItemPosition();
            if (position == -1 && !mCards.isEmpty()) {
                mCarouselLayoutManager.scrollToPosition(0);
                return mCards.get(0);
            } else if (position >= 0 && position < mCards.size()) {
                return mCards.get(position);
            }
        }
        return null;
    }

    @Override
    public boolean checkValueForFavourites() {
        return false;
    }

    @Override
    public boolean checkValue() {
        // Always valid, so this field never blocks payment.
        return true;
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        mBinding = GiftcardChooserBinding.inflate(LayoutInflater.from(context), parent, false);
        // 0 is the orientation value that transformChild handles in its horizontal branch.
        mCarouselLayoutManager = new CarouselLayoutManager(0, true);
        mCarouselLayoutManager.setPostLayoutListener(new CustomZoomPostLayoutListener());
        mCarouselLayoutManager.setMaxVisibleItems(2);
        mCarouselLayoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            public void onCenterItemChanged(final int adapterPosition) {
                try {
                    // RecyclerView throws if notified while it is computing layout, so the rebind
                    // is skipped then; any other exception is logged instead of crashing the
                    // carousel.
                    if(!mBinding.carousel.isComputingLayout()){
                        mAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    Utils.logException(e);
                }
            }
        });
        mBinding.carousel.setLayoutManager(mCarouselLayoutManager);
        mBinding.carousel.setHasFixedSize(true);
        mAdapter = new RecyclerView.Adapter<CustomViewHolder>() {

            @Override
            public CustomViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
                return new CustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130968761, parent, false));
            }

            @Override
            public void onBindViewHolder(final CustomViewHolder holder, final int position) {
                // A preloaded drawable is preferred; otherwise the card's promo href is loaded
                // straight into the holder's image.
                if (mCardsDrawable.get(mCards.get(position).getId()) != null) {
                    holder.image.setImageDrawable(mCardsDrawable.get(mCards.get(position).getId()));
                } else {
                    ImageLoader.get().ˏ(Uri.parse(mCards.get(position).getPromo().getHref())).ॱ(holder.image);
                }
                // Highlight follows the center position; because every center change rebinds all
                // items, only one holder stays marked.
                holder.setSelected(position == mCarouselLayoutManager.getCenterItemPosition());
            }

            @Override
            public int getItemCount() {
                return mCards.size();
            }
        };
        mBinding.carousel.setAdapter(mAdapter);
        mBinding.carousel.addOnScrollListener(new u2bd());
        mBinding.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the information screen with the GIFTCARD type.
                v.getContext().startActivity(new Intent(v.getContext(), InfoScreenActivity.class).putExtra("type", InfoScreens.Type.GIFTCARD));
            }
        });
        return mBinding.ˎ();
    }

    private static class CustomZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

        CustomZoomPostLayoutListener() {
        }

        // Shrinks cards the further they are from the center and shifts them toward it
        @Override
        public ItemTransformation transformChild(@NonNull View child, float itemPosition, int orientation) {

            final float navigationPointScale = 2f;
            // Worked values: at itemPosition 0, atan(1)*2/π is 0.5, so the scale is (1 - 0.5) * 2
            // = 1.0. At itemPosition 1, atan(2.5) is about 1.19, giving (1 - 0.758) * 2, about
            // 0.48. The scale falls toward 0 as the distance from the center grows.
            float scale = (float) (-StrictMath.atan(Math.abs(itemPosition * 1.5) + 1) * 2 / StrictMath.PI + 1);
            scale *= navigationPointScale;
            final float translateY;
            final float translateX;

            if (1 == orientation) {
                // The offset is half the size lost to scaling, signed by the side of the center;
                // for a 200 px wide child at scale 0.48 it is about 52 px, and 0 at the center.
                translateY = Math.signum(itemPosition) * (child.getMeasuredHeight() * (1 - scale) / 2f);
                translateX = 0;
            } else {
                translateY = 0;
                translateX = Math.signum(itemPosition) * (child.getMeasuredWidth() * (1 - scale) / 2f);
            }

            return new ItemTransformation(scale, scale, translateX, translateY);
        }
    }

    private static class CustomViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private View selector;

        private CustomViewHolder(final View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            // Drawing cache is enabled on each card image view.
            image.setDrawingCacheEnabled(true);
            image.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
            selector = itemView.findViewById(2131821290);
        }

        /**
         * Shows the selector overlay and swaps the image background between two resources for the
         * centered and the other cards.
         */
        private void setSelected(boolean isSelected) {
            selector.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            if (isSelected) {
                image.setBackgroundResource(2130838137);
            } else {
                image.setBackgroundResource(2131755173);
            }
        }
    }

    @Override
    public void onNewTitleSet(String newTitle) {
    }

    /**
     * Does nothing when context is null, leaving mSubscription unchanged.
     */
    public void loadImages(Context context) {
        if (context != null) {
            mSubscription = new GiftCards.Loader().load().ˏ(new bpz<List<GiftCard>>() {
                @Override
                public void call(List<GiftCard> giftCards) {
                    // Preload images of the cards at both ends of the list
                    for (int i = 0; i < giftCards.size(); i++) {
                        // With fewer than 2 * VISIBLE_CARDS cards the two ranges overlap; with 4
                        // cards, i < 3 or i >= 1 covers all of them.
                        if (i < VISIBLE_CARDS || i >= giftCards.size() - VISIBLE_CARDS) {
                            // Each bitmap is loaded inside its own try, so one failing image is
                            // logged and the rest still load.
                            try {
                                Bitmap image = ImageLoader.get().ˏ(giftCards.get(i).getPromo().getHref()).ॱ();
                                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), image);
                                mCardsDrawable.put(giftCards.get(i).getId(), drawable);
                            } catch (Throwable e) {
                                Utils.logException(e);
                            }
                        }
                    }
                }
            }).ˏ(32L).ˊ(bpi.ˎ()).ˎ(new bph<List<GiftCard>>() {
                @Override
                public void onCompleted() {
                    // Rebinding after completion shows the new list and any drawables preloaded in
                    // the callback.
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable e) {
                    Utils.logException(e);
                    if (context != null) {
                        // Errors are logged and also sent as an analytics "Error" event named by
                        // the exception's class.
                        AnalyticsTracker.getInstance().logEvent(context, "Error", e.getClass().getSimpleName(), e.getLocalizedMessage(), null);
                    }
                }

                @Override
                public void onNext(List<GiftCard> items) {
                    // Each list replaces the previous one instead of appending, so repeated
                    // deliveries do not duplicate cards.
                    mCards.clear();
                    mCards.addAll(items);
                }
            });
        }
    }

    /**
     * Null until loadImages has run with a non-null context.
     */
    public bpg getSubscription() {
        return mSubscription;
    }
}
