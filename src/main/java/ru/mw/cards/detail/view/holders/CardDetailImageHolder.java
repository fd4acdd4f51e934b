/*
 * Shows a card as a two-page pager that flips between a front face (number and expiry views, a
 * name row, a background image) and a back face (CVV view and background image). The holder passes
 * each CardItem to a PagerAdapter, which keeps the last item, binds it to the face views that
 * already exist and binds it again to each face the pager creates later. Pages and the item's CVV
 * flag stay in step both ways: showSide turns the flag into a page, and a page listener turns each
 * selected page into a copy of the item sent to the holder's listener. Text views get tap-to-copy
 * handlers that copy, show a toast, vibrate and log an analytics event.
 */
package ru.mw.cards.detail.view.holders;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ru.mw.R;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.analytics.modern.ExpandedAnalyticsItem;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.cards.detail.presenter.item.CardItem;
import ru.mw.utils.AppHolder;
import ru.mw.utils.ImageLoader;
import ru.mw.utils.Utils;
import ru.mw.utils.VibrationUtils;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.widget.mainscreen.evambanner.objects.FlipHorizontalTransformer;

public class CardDetailImageHolder extends ViewHolder<CardItem> {

    private final CardDetailImageAdapter adapter;

    private final StoppableViewPager pager;

    /**
     * The adapter gets the pager so it can move pages and attach its page listener; the listener
     * receives a CardItem copy each time a page is selected.
     */
    public CardDetailImageHolder(View itemView, ViewGroup parent, ValueCallback<AnalyticsParamsSource> listener) {
        super(itemView, parent);
        pager = (StoppableViewPager) itemView.findViewById(R.id.card_pager);
        adapter = new CardDetailImageAdapter(pager, listener);
        pager.setPageTransformer(false,new FlipHorizontalTransformer());
        pager.setAdapter(adapter);

    }


    /**
     * Copies the text under a fixed clip label, then shows a toast, vibrates briefly and reports a
     * click with the given label to analytics. The view only supplies the context for the
     * clipboard service.
     */
    @SuppressWarnings("deprecation")
    private static void copyToClipboard(View view, String text, String label, View v1) {
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Карта QVC", text);
        clipboard.setPrimaryClip(clip);

        Utils.showToast(R.string.copy_to_clipboard, AppHolder.getApplication());
        VibrationUtils.vibrateShort();
        AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(), new ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder()
                .eventAction("Click")
                .eventCategory("Button")
                .eventLabel(label)
                .activityClassName("Карта: детали")
                .build());

    }

    /**
     * The layout must hold a StoppableViewPager with id card_pager, because the constructor casts
     * to that type.
     */
    @LayoutRes
    public static final int getLayoutRes() {
        return R.layout.card_detail_image_holder;
    }

    @Override
    protected void performBind(CardItem item) {
        super.performBind(item);
        // A full rebind is skipped when the adapter already has the same content. showSide still runs on
        // every bind, so a changed CVV flag always moves the pager.
        if (adapter.currentItem == null || !adapter.currentItem.isSameContent(item)) {
            adapter.bind(item);
        }
        adapter.showSide(item.isCvvVisible());
    }


    /**
     * There are exactly two pages: even positions are the front and odd ones the back, so with a
     * count of two, page 0 is the front and page 1 the back.
     */
    public static class CardDetailImageAdapter extends PagerAdapter {

        private final StoppableViewPager pager;

        private ValueCallback<AnalyticsParamsSource> listener;

        public CardDetailImageAdapter(StoppableViewPager pager, ValueCallback<AnalyticsParamsSource> listener) {
            this.pager = pager;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        public static boolean isFrontPage(int p) {
            return p % 2 == 0;
        }

        /**
         * Both are null until the pager creates their page, and each is replaced whenever its page
         * is instantiated anew.
         */
        private CardFrontSide frontHolder;
        private CardBackSide backHolder;

        /**
         * Faces not yet created are skipped; instantiateItem gives them the current item instead.
         */
        private void bindToHolders(CardItem item) {
            if (frontHolder != null) {
                frontHolder.bind(item);
            }
            if (backHolder != null) {
                backHolder.bind(item);
            }
        }

        /**
         * The last item passed to bind. instantiateItem binds it to new faces, and performBind
         * compares against it to skip a redundant rebind.
         */
        private CardItem currentItem;

        private ViewPager.OnPageChangeListener pageListener;


        /**
         * Stores the item, rebinds the existing faces, moves to the side its CVV flag picks and
         * replaces the page listener with one tied to this item.
         */
        public void bind(CardItem item) {
            currentItem = item;
            bindToHolders(item);
            // The old listener is removed before showSide so the programmatic page move is not
            // reported as a selection carrying the previous item. On the first bind it is still
            // null.
            pager.removeOnPageChangeListener(pageListener);
            showSide(item.isCvvVisible());
            pageListener = createPageListener(item);
            pager.addOnPageChangeListener(pageListener);
            // Only virtual cards can be swiped between sides; any other card stays on the side
            // showSide chose.
            if(item.isVirtual()) {
                pager.setAllowedSwipeDirection(StoppableViewPager.SwipeDirection.all);
            } else {
                pager.setAllowedSwipeDirection(StoppableViewPager.SwipeDirection.none);
            }

        }

        /**
         * true maps to page 0 and false to page 1. The pager moves only when it is on the other
         * page, so a repeat call does nothing, while a move from page 1 to page 0 fires
         * onPageSelected on any attached listener.
         */
        public void showSide(boolean front) {
            int position = front ? 0 : 1;
            if (position != pager.getCurrentItem()) {
                pager.setCurrentItem(position);
            }
        }

        /**
         * Each call builds a fresh face object for that position and stores it in the field. It
         * then binds the current item, if there is one, to both faces.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            if (isFrontPage(position)) {
                frontHolder = new CardFrontSide(container.getContext());
                view = frontHolder.getView();
            } else {
                backHolder = new CardBackSide(container.getContext());
                view = backHolder.getView();
            }

            container.addView(view);
            if (currentItem != null) {
                bindToHolders(currentItem);
            }

            return view;
        }

        @NonNull
        private ViewPager.OnPageChangeListener createPageListener(CardItem item) {
            return new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Works on a copy so the captured item stays as bound. Page 0 sets the CVV
                    // flag to true and page 1 sets it to false, mirroring showSide.
                    CardItem cardItem = new CardItem(item);
                    cardItem.setCvvVisible(isFrontPage(position));
                    listener.accept(cardItem);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
        }

        /**
         * Only the view is removed; the face field keeps its object until that page is
         * instantiated again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Picks between the dark and light text-style sets used by both faces.
     */
    private enum CardTheme {LIGHT, DARK}


    public static class CardFrontSide {
        private View placeholderContainer;
        private Context context;
        private View root;
        private View numberClickArea;
        private TextView numberView;
        private View expireContainer;
        private View copyButton;
        private TextView validThroughView;
        private TextView expireView;
        private RelativeLayout frontCard;
        private View paleHolder;

        private CardItem item;

        /**
         * Inflates the front layout and looks up its views once. The face starts with the dark
         * theme and no gradient before any item is bound.
         */
        public CardFrontSide(Context context) {
            this.context = context;
            root = View.inflate(context, R.layout.card_detail_front_side, null);
            this.numberClickArea = root.findViewById(R.id.card_number_clickable_area);
            this.numberView = (TextView) root.findViewById(R.id.card_detail_number_simple);
            this.expireContainer = root.findViewById(R.id.card_detail_expire_container);
            this.copyButton = root.findViewById(R.id.btn_copy_card_number);
            this.validThroughView = (TextView) root.findViewById(R.id.card_valid_through);
            this.expireView = (TextView) root.findViewById(R.id.card_expire);
            placeholderContainer = root.findViewById(R.id.placeholder_container);

            this.frontCard = (RelativeLayout) root.findViewById(R.id.card_front);
            this.paleHolder = root.findViewById(R.id.pale_holder);
            this.nameContainer = root.findViewById(R.id.card_detail_name_container);
            this.nameView = (TextView) root.findViewById(R.id.card_holder_name_value);
            this.nameTitleView = (TextView) root.findViewById(R.id.card_holder_name_title);

            // Copies the text the name view holds right now; a later setText does not change what
            // a tap copies unless the binding is made again.
            CardDetailImageHolder.bindCopyOnClick(nameView, "Владелец карты");
            applyTheme(CardTheme.DARK, false);
        }

        /**
         * With gradientMask, a gradient drawable is placed left of the number: as is for the light
         * theme and tinted black for the dark one. Without it, the number's compound drawables are
         * cleared.
         */
        private void applyTheme(CardTheme theme, boolean gradientMask) {
            switch (theme){
                case LIGHT:
                    if (gradientMask) {
                        numberView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gradient_mask, 0, 0, 0);
                    } else {
                        numberView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    numberView.setTextAppearance(context, R.style.CardDetailNumberLightNoGradient);
                    validThroughView.setTextAppearance(context, R.style.CardExpireDateTitleLight);
                    expireView.setTextAppearance(context, R.style.CardValidExpireDateLight);
                    nameTitleView.setTextAppearance(context, R.style.CardExpireDateTitleLight);
                    nameView.setTextAppearance(context, R.style.CardValidExpireDateLight);
                    break;
                case DARK:

                    if (gradientMask) {
                        // mutate gives this drawable its own state, so the black SRC_IN tint below
                        // does not reach other drawables loaded from the same resource.
                        @SuppressWarnings("deprecation")
                        Drawable gradientMaskDrawable = context.getResources().getDrawable(R.drawable.gradient_mask).mutate();
                        gradientMaskDrawable.setColorFilter(0xff000000, PorterDuff.Mode.SRC_IN);
                        numberView.setCompoundDrawablesWithIntrinsicBounds(gradientMaskDrawable, null, null, null);
                    } else {
                        numberView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }


                    numberView.setTextAppearance(context, R.style.CardDetailNumberDarkNoGradient);
                    validThroughView.setTextAppearance(context, R.style.CardExpireDateTitleDark);
                    expireView.setTextAppearance(context, R.style.CardValidExpireDateDark);
                    nameTitleView.setTextAppearance(context, R.style.CardExpireDateTitleDark);
                    nameView.setTextAppearance(context, R.style.CardValidExpireDateDark);
                    break;

            }
        }


        /**
         * An active item only shows the placeholder and leaves every other view as the previous
         * bind left it. Any other item fills the number, expiry, background, theme, blocked
         * overlay, name row and copy button.
         */
        public void bind(CardItem item) {
            this.item = item;
            if (item.isActive()) {
                setPlaceholderVisible(true);
            } else {
                if (!TextUtils.isEmpty(item.getBankName())) {
                    setNumber(item.getBankName());
                    CardDetailImageHolder.setCopyOnClick(numberClickArea, item.getBankName(), "Номер карты");
                } else {
                    setNumber("");
                    // With no number, taps copy an empty string under an empty label, still with
                    // the toast and vibration.
                    CardDetailImageHolder.setCopyOnClick(numberClickArea, "", "");
                }

                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    setExpire(item.getImageUrl());
                } else {
                    setExpire("");
                }

                // A null value skips loading and sets the placeholder rectangle at once; otherwise
                // the value is loaded as an image URL.
                if (item.getMaskedNumber() != null) {
                    loadBackground(item.getMaskedNumber());
                } else {
                    showPlaceholder();
                }

                // Favorite cards take the dark theme and others the light one; in both cases the
                // removable flag decides the gradient mask.
                if (item.isFavorite()) {
                    applyTheme(CardTheme.DARK, item.isRemovable());
                } else {
                    applyTheme(CardTheme.LIGHT, item.isRemovable());
                }
                if (item.isBlocked()) {
                    paleHolder.setVisibility(View.VISIBLE);
                } else {
                    paleHolder.setVisibility(View.INVISIBLE);
                }

                // The name row shows only for archived items and takes no space otherwise.
                this.nameContainer.setVisibility(item.isArchived() ? View.VISIBLE : View.GONE);
                this.copyButton.setVisibility(item.getPosition());

            }

        }

        public void showPlaceholder() {
            @SuppressWarnings("deprecation")
            Drawable drawable = context.getResources().getDrawable(R.drawable.rectangle_for_card_placeholder);
            frontCard.setBackgroundDrawable(drawable);
        }


        /**
         * The placeholder shows while the image loads. Success sets the bitmap and hides it;
         * failure sets the placeholder rectangle and the dark theme and leaves the placeholder
         * shown.
         */
        public void loadBackground(String url) {
            setPlaceholderVisible(true);
            Target backgroundTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                    frontCard.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    setPlaceholderVisible(false);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    showPlaceholder();
                    // Reads the item field when the load fails, so if a rebind happened in
                    // between, the newer item's removable flag is used.
                    applyTheme(CardTheme.DARK, item.isRemovable());
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };

            // Picasso keeps targets only by weak reference. The tag holds this one strongly until
            // the next load replaces it, so its callbacks are not lost to garbage collection.
            frontCard.setTag(backgroundTarget);
            ImageLoader
                    .getPicasso()
                    .load(url)
                    .into(backgroundTarget);
        }
        /**
         * INVISIBLE keeps the row's space; the old text stays set but hidden.
         */
        public void setNumber(String number) {
            if (TextUtils.isEmpty(number)) {
                numberView.setVisibility(View.INVISIBLE);
            } else {
                numberView.setText(number);
                numberView.setVisibility(View.VISIBLE);
            }
        }

        public void setExpire(String expire) {
            if (TextUtils.isEmpty(expire)) {
                expireContainer.setVisibility(View.INVISIBLE);
            } else {
                this.expireView.setText(expire);
                // Bound after setText so a tap copies the new text rather than the earlier one.
                CardDetailImageHolder.bindCopyOnClick(this.expireView, "Срок действия");
                expireContainer.setVisibility(View.VISIBLE);
            }
        }

        public View getView() {
            return root;
        }

        public void setPlaceholderVisible(boolean isVisible) {
            placeholderContainer.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }

        private final View nameContainer;
        private TextView nameView;
        private TextView nameTitleView;
    }

    /**
     * Back face: CVV view, background image and blocked overlay, with the same tap-to-copy and
     * theme handling as the front but without a placeholder container.
     */
    public static class CardBackSide {
        private final View root;
        private Context context;
        private RelativeLayout cardBack;
        private View paleHolder;
        private TextView cvvView;
        private TextView cvvPrefixView;
        private final View cvvProgress;

        public CardBackSide(Context context) {
            root = View.inflate(context, R.layout.card_detail_back_side, null);
            this.context = context;
            this.cardBack = (RelativeLayout) root.findViewById(R.id.card_back);
            cardBack.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.paleHolder = root.findViewById(R.id.pale_holder);
            this.cvvView = (TextView) root.findViewById(R.id.card_detail_cvv);
            this.cvvPrefixView = (TextView) root.findViewById(R.id.card_detail_cvv_prefix);
            this.cvvProgress = root.findViewById(R.id.card_detail_cvv_progressbar);
            CardDetailImageHolder.bindCopyOnClick(cvvView, "CVV");
            applyTheme(CardTheme.DARK);
        }


        private void applyTheme(CardTheme theme) {
            switch (theme){
                case LIGHT:
                    cvvView.setTextAppearance(context, R.style.CardDetailNumberLightNoGradient);
                    cvvPrefixView.setTextAppearance(context, R.style.CardDetailNumberLightNoGradient);
                    break;
                case DARK:
                    cvvView.setTextAppearance(context, R.style.CardDetailNumberDarkNoGradient);
                    cvvPrefixView.setTextAppearance(context, R.style.CardDetailNumberDarkNoGradient);
                    break;

            }
        }

        /**
         * An empty alias changes nothing, so the face keeps whatever an earlier bind showed.
         */
        public void bind(CardItem item) {
            if (!TextUtils.isEmpty(item.getAlias())) {
                setCvv(item.getAlias());
                // The theme is applied before the background, so the dark override below, or a
                // failed load, wins over a light choice.
                applyTheme(item.isFavorite() ? CardTheme.DARK : CardTheme.LIGHT);
                if (item.getProductName() != null) {
                    loadBackground(item.getProductName());
                } else {
                    // No art (Picasso reports no failure for it): the front's placeholder and dark
                    // text, else the light CVV stood unseen on a blank back.
                    cardBack.setBackgroundResource(R.drawable.rectangle_for_card_placeholder);
                    applyTheme(CardTheme.DARK);
                }
                if (item.isBlocked()) {
                    paleHolder.setVisibility(View.VISIBLE);
                } else {
                    paleHolder.setVisibility(View.INVISIBLE);
                }
            }


        }

        /**
         * Success puts the bitmap behind the CVV; failure only switches to dark text and leaves
         * the background as it was.
         */
        public void loadBackground(String url) {
            Target backgroundTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                    cardBack.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    applyTheme(CardTheme.DARK);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };

            cardBack.setTag(backgroundTarget);
            ImageLoader
                    .getPicasso()
                    .load(url)
                    .into(backgroundTarget);
        }

        /**
         * An empty value shows the progress bar and hides the CVV. bind only passes a non-empty
         * alias, so bind always leaves the CVV shown.
         */
        public void setCvv(String cvv) {
            if (TextUtils.isEmpty(cvv)) {
                cvvProgress.setVisibility(View.VISIBLE);
                cvvView.setVisibility(View.GONE);

            } else {

                cvvProgress.setVisibility(View.GONE);
                cvvView.setVisibility(View.VISIBLE);
            }

            cvvView.setText(cvv);
            CardDetailImageHolder.bindCopyOnClick(cvvView, "CVV");
        }

        public View getView() {
            return root;
        }
    }

    /**
     * The text is fixed when the listener is set; the view serves as both the tap target and the
     * source of the context.
     */
    private static void setCopyOnClick(@NonNull View view, final String text, final String label) {
        view.setOnClickListener(v -> copyToClipboard(view, text, label, v));
    }

    /**
     * Reads the text at call time: if the view shows "123" now, a tap copies "123" even after
     * setText("456"), until this method is called again.
     */
    private static void bindCopyOnClick(@NonNull TextView view, final String label) {
        setCopyOnClick(view, view.getText().toString(), label);
    }
}
