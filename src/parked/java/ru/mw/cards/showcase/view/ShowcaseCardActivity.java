/*
 * Lists card offers in a RecyclerView and routes taps to the ShowcasePresenter. The presenter
 * pushes ShowcaseState into renderState. A pending landing URI is opened and cleared; otherwise
 * the item map's values are shown with a spacer footer appended. The scroll position is saved in
 * onSaveInstanceState and restored once, on the first render that carries items. CardViewHolder
 * loads each offer's image with Picasso, choosing the URL by orientation and size index. The
 * navigation methods open other screens, and onActivityResult closes this one when a bought card
 * or request code 21 returns RESULT_OK.
 */
package ru.mw.cards.showcase.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jalremex.PresenterComponent;

import ru.mw.Cards;
import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.utils.ErrorTypeResolver;
import ru.mw.cards.list.view.CardListActivity;
import ru.mw.cards.qvc.QVCBuyActivity;
import ru.mw.cards.showcase.model.data.ShowcaseItem;
import ru.mw.cards.showcase.model.data.ShowcaseState;
import ru.mw.cards.showcase.presenter.ShowcasePresenter;
import ru.mw.cards.showcase.presenter.di.ShowcaseComponent;
import ru.mw.error.ErrorHandler;
import ru.mw.fragments.ErrorDialog;
import ru.mw.generic.QiwiPresenterActivity;
import ru.mw.premium.PremiumInfoActivity;
import ru.mw.utils.AppContextProvider;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ui.adapters.BaseViewHolder;
import ru.mw.utils.ui.adapters.DelegateRegistry;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public class ShowcaseCardActivity extends QiwiPresenterActivity implements ShowcaseView {
    // индексы в массиве картинок карточки: размер экрана и ориентация
    private static final int sizeIndex = AppContextProvider.get().getResources().getInteger(R.integer.size);
    /**
     * QVCBuyActivity is started with this code, and an OK result for it finishes the showcase.
     */
    public static int qvcRequestCode = 666;
    private RecyclerView recyclerView;
    private DelegateRegistry<ShowcaseItem> adapter;
    private ProgressDialog progressDialog;
    /**
     * Restoring the scroll position is limited to the first items render, so later renders keep
     * the user's own scroll.
     */
    private boolean firstLoad = true;
    /**
     * The index is 0 in portrait and 1 otherwise. It is computed when each instance is
     * constructed, so a recreated activity picks up the new orientation.
     */
    private int orientationIndex = AppContextProvider.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1;
    /**
     * A value of -1 means no position was saved, and restoration is skipped.
     */
    private int firstVisible = -1;
    private int firstVisibleTopOffset = -1;
    private ErrorDialog errorDialog = null;
    /**
     * The handler is created lazily by getErrorHandler so the listener is installed only once.
     */
    private ErrorHandler errorHandler = null;

    @Override
    protected PresenterComponent createPresenterComponent() {
        return createComponent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Passing the field as the default keeps -1 when the key is absent.
            firstVisible = savedInstanceState.getInt("firstVisible", firstVisible);
            firstVisibleTopOffset = savedInstanceState.getInt("firstVisibleTopOffset", firstVisibleTopOffset);
        }
        if (getSupportActionBar() != null) {
            // Zero elevation removes the action bar's shadow above the list.
            getSupportActionBar().setElevation(0);

        }
        setUpNavigationEnabled(false);

        // The list is created in code and is the whole content view.
        recyclerView = new RecyclerView(this);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.bg_backyard));
        setContentView(recyclerView);
        adapter = new DelegateRegistry<>();
        // Promo and regular items share one layout and CardViewHolder; FooterItem uses the footer
        // layout.
        adapter.register(ShowcasePresenter.PromoItem.class, this::createPromoViewHolder, R.layout.cards_showcase_holder);
        adapter.register(ShowcaseItem.class, this::createItemViewHolder, R.layout.cards_showcase_holder);
        adapter.register(FooterItem.class, this::createFooterViewHolder,R.layout.postpay_actions_footer);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        ShowcasePresenter presenter = (ShowcasePresenter) getPresenter();
        // The presenter receives the title and the analytics open and page strings; the last
        // argument is null.
        presenter.onScreenOpened(getString(R.string.cards_showcase_title), getString(R.string.analytic_open), getString(R.string.analytic_page), null);
    }

    private BaseViewHolder createPromoViewHolder(View inflated, ViewGroup viewGroup) {
        return new CardViewHolder(inflated, viewGroup);
    }

    private BaseViewHolder createItemViewHolder(View inflated, ViewGroup viewGroup) {
        return new CardViewHolder(inflated, viewGroup);
    }

    private BaseViewHolder createFooterViewHolder(View inflated, ViewGroup viewGroup) {
        return new FooterViewHolder(inflated, viewGroup);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // With an empty list, findFirstVisibleItemPosition returns -1, which is saved, so no
        // restore happens.
        int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        outState.putInt("firstVisible", firstVisible);
        RecyclerView.ViewHolder v = recyclerView.findViewHolderForLayoutPosition(firstVisible);
        // The top offset is in pixels. It falls back to 0 when no holder is laid out at that
        // position.
        outState.putInt("firstVisibleTopOffset", v == null || v.itemView == null ? 0 : v.itemView.getTop());
    }

    /**
     * Создаёт инстанс компонента, который использует Activity
     * @return компонент
     */
    protected ShowcaseComponent createComponent(){
        // Each call builds a new component from the authenticated application's builder.
        return  ((AuthenticatedApplication) getApplication()).getAuthenticatedComponent().showcaseComponentBuilder().build();
    }

    public static void start(Activity activity) {
        // Request code 21 lets the launching activity tell this screen's result apart.
        activity.startActivityForResult(new Intent(activity, ShowcaseCardActivity.class), 21);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(getString(R.string.cards_showcase_title));
    }
    @Override
    public void renderState(ShowcaseState showcaseState) {
        // A landing URI takes precedence, and items are not rendered in that pass. Clearing it
        // stops a later render of the same state from opening the landing again.
        if (showcaseState.getLandingUri() != null) {
            openLanding(showcaseState.getLandingUri());
            showcaseState.clearLandingUri();
        } else if (showcaseState.getItems() != null) {
            // Items keep the map's iteration order. The FooterItem is always appended last to give
            // bottom spacing.
            ArrayList<ShowcaseItem> items = new ArrayList<>(showcaseState.getItems().values());
            items.add(new FooterItem());
            adapter.setItems(items);
            if (firstLoad) {
                firstLoad = false;
                if (firstVisible != -1) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // For example, a saved position 4 with offset -30 scrolls so that item 4's top
                    // sits 30 px above the list top.
                    linearLayoutManager.scrollToPositionWithOffset(firstVisible, firstVisibleTopOffset);
                }
            }
        }

    }

    @Override
    public void initActionBar() {
    }

    @Override
    public int getThemeResId() {
        return R.style.CardsShowCaseTheme;
    }

    @Override
    public void onError(Throwable e) {
        getErrorHandler().handleError(e);
    }

    @Override
    protected ErrorHandler getErrorHandler() {
        // On first use, the inherited handler is taken and its listener is replaced so that errors
        // go to showError.
        if (errorHandler == null) {
            errorHandler = super.getErrorHandler();
            errorHandler.setOnErrorListener((errorInfo, host) -> showError(errorInfo, host));
        }
        return errorHandler;
    }

    private void showError(ErrorHandler.ErrorInfo errorInfo, FragmentActivity activity) {
        // Network errors get an action dialog whose action closes the screen through onCloseClick.
        // Other errors get the default dialog for that error.
        if (errorInfo.getErrorType() == ErrorTypeResolver.ErrorType.NETWORK_ERROR) {
            errorDialog = ErrorHandler.createActionDialog(errorInfo.getMessage(this), this::onCloseClick);
        } else {
            errorDialog = ErrorHandler.createDialog(activity, errorInfo);
        }

        // Showing can throw, for example after state has been saved. The exception is tracked
        // instead of crashing the screen.
        try {
            errorDialog.show(activity.getSupportFragmentManager());
        } catch (Exception e) {
            Utils.trackException(e);
        }
    }

    private void onCloseClick(View v) {
        finish();
    }

    @Override
    public void openLanding(String uri) {
        // The intent is explicit to CardLandingActivity, with the URI as data. SINGLE_TOP reuses
        // that activity if it is already on top.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri), this, CardLandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void openPremiumInfo() {
        // The intent carries only a data URI, so the target is resolved through intent filters.
        // openPremiumDetails builds the same intent.
        Intent intent = new Intent();
        intent.setData(PremiumInfoActivity.INFO_URI);
        startActivity(intent);
    }

    @Override
    public void openPremiumDetails() {
        Intent intent = new Intent();
        intent.setData(PremiumInfoActivity.INFO_URI);
        startActivity(intent);
    }

    @Override
    public void openPremiumCardList() {
        Intent intent = new Intent();
        // The data URI selects the QVPREMIUM section of the card list.
        intent.setData(CardListActivity.getActionUri(Cards.CardSection.QVPREMIUM));
        startActivity(intent);
    }

    @Override
    public void openQvcBuy() {
        // The result comes back under qvcRequestCode, which onActivityResult checks.
        startActivityForResult(new Intent(this, QVCBuyActivity.class),qvcRequestCode);
    }

    @Override
    public void showProgress() {
        // The dialog is shown before its content is replaced with the loading layout, then styled.
        // A ProgressDialog builds its own layout on the first show, which would otherwise
        // overwrite an earlier setContentView.
        getProgressDialog().show();
        getProgressDialog().setContentView(R.layout.loading_payment);
        Utils.styleProgressDialog(getProgressDialog());
    }

    @Override
    public void hideProgress() {
        // Nothing is dismissed if no dialog was ever created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so its window is not left attached to a dead
        // activity.
        hideProgress();
        super.onDestroy();
    }

    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Back or outside taps cannot cancel it; only hideProgress removes it.
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two checks are independent; both finish on RESULT_OK, but only the first also passes
        // OK back to the caller.
        if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        if (requestCode == qvcRequestCode && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    private class CardViewHolder extends BaseViewHolder {
        private ReflectionPlaceholderFrameLayout placeholderContainer;
        private LinearLayout textPlaceholder;
        private View imagePlaceholder;
        private TextView title;
        private TextView subTitle;
        private TextView description;
        private ImageView image;
        /**
         * Each image is fitted into a box 200 dp wide and 128 dp high, keeping its aspect ratio.
         */
        private int maxHeight = Utils.dpToPx(128);
        private int maxWidth = Utils.dpToPx(200);
        /**
         * The Target is held in a field because Picasso keeps targets only weakly. The same
         * instance also lets cancelRequest stop a pending load.
         */
        private Target target;

        public CardViewHolder(View view, ViewGroup viewGroup) {
            super(view, viewGroup);
            placeholderContainer = (ReflectionPlaceholderFrameLayout) view.findViewById(R.id.placeholder_container);
            textPlaceholder = (LinearLayout) view.findViewById(R.id.text_placeholder);
            imagePlaceholder = view.findViewById(R.id.image_placeholder);
            title = (TextView) view.findViewById(R.id.title);
            title.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_BOLD));
            subTitle = (TextView) view.findViewById(R.id.sub_title);
            subTitle.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
            description = (TextView) view.findViewById(R.id.description);
            description.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));

            image = (ImageView) view.findViewById(R.id.image);
            view.setOnClickListener(this::onItemClick);

            target = new Target() {

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    int imageWidth = bitmap.getWidth();
                    int imageHeight = bitmap.getHeight();

                    // For a 400x200 px bitmap with a 600x384 px box, scale = min(1.5, 1.92) = 1.5,
                    // so the result is 600x300. Smaller images are scaled up.
                    float scale = Math.min((float) maxWidth / imageWidth, (float) maxHeight / imageHeight);
                    ShowcaseCardActivity.CardViewHolder.this.image.getLayoutParams().width = (int) (imageWidth * scale);
                    ShowcaseCardActivity.CardViewHolder.this.image.getLayoutParams().height = (int) (imageHeight * scale);
                    image.setImageBitmap(bitmap);
                    // INVISIBLE hides the placeholder, then the container visibility is recomputed
                    // from both placeholders.
                    imagePlaceholder.setVisibility(View.INVISIBLE);
                    updatePlaceholderVisibility();
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable drawable) {
                    // A failed load leaves the image placeholder showing.
                    imagePlaceholder.setVisibility(View.VISIBLE);
                    updatePlaceholderVisibility();
                }

                @Override
                public void onPrepareLoad(Drawable drawable) {
                }
            };
        }

        private void onItemClick(View view) {
            // Promo items ignore taps; every other item is forwarded to the presenter.
            if (!(data instanceof ShowcasePresenter.PromoItem)) {
                ((ShowcasePresenter) getPresenter()).onItemClick((ShowcaseItem) data);
            }
        }

        @Override
        protected void performBind(Object data) {
            bindItem((ShowcaseItem) data);
        }

        protected void bindItem(ShowcaseItem card) {
            // Reset unless the same image URL is already bound, and hidden again only when a bitmap arrives.
            if (data == null || card.getImageUrls()[orientationIndex][sizeIndex] == null || !card.getImageUrls()[orientationIndex][sizeIndex].equals(((ShowcaseItem) data).getImageUrls()[orientationIndex][sizeIndex])) {
                imagePlaceholder.setVisibility(View.VISIBLE);
            }

            // When the URL held in data differs from the new card's, the pending load is cancelled
            // so the old image cannot arrive into a reused holder.
            if (data!=null && ((ShowcaseItem) data).getImageUrls()[orientationIndex][sizeIndex]!=null && !((ShowcaseItem) data).getImageUrls()[orientationIndex][sizeIndex].equals(card.getImageUrls()[orientationIndex][sizeIndex])) {
                Picasso.get().cancelRequest(target);
            }

            // A load starts only for a non-null URL that differs from the one in data. A rebind
            // with the same URL keeps the bitmap already shown.
            if (card.getImageUrls()[orientationIndex][sizeIndex] != null && (data==null || (!card.getImageUrls()[orientationIndex][sizeIndex].equals(((ShowcaseItem) data).getImageUrls()[orientationIndex][sizeIndex])))) {
                Picasso.get().load(card.getImageUrls()[orientationIndex][sizeIndex])
                        .into(target);

            }
            title.setText(card.getTitle());
            subTitle.setText(card.getSubTitle());
            description.setText(card.getDescription());

            // The text placeholder is shown only for promo items.
            textPlaceholder.setVisibility(card instanceof ShowcasePresenter.PromoItem ? View.VISIBLE : View.GONE);
            updatePlaceholderVisibility();
        }

        private void updatePlaceholderVisibility() {
            // The container stays visible while either placeholder is visible, and is removed once
            // both are gone.
            placeholderContainer.setVisibility(textPlaceholder.getVisibility() == View.VISIBLE || imagePlaceholder.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }
    private class FooterViewHolder extends BaseViewHolder {
        private View footer;
        public FooterViewHolder(View view, ViewGroup viewGroup) {
            super(view, viewGroup);
            footer = view.findViewById(R.id.footer);
        }

        @Override
        protected void performBind(Object data) {
            bindFooter((FooterItem) data);
        }


        protected void bindFooter(FooterItem footerItem) {
            // The footer is transparent and sized from a dimension resource, so it only adds space
            // below the last card.
            footer.setAlpha(0f);
            footer.getLayoutParams().height = (int) getResources().getDimension(R.dimen.insurance_medium_margin);
        }
    }
    // пустой элемент в конце списка, даёт отступ снизу
    private class FooterItem extends ShowcaseItem {
        public FooterItem(){
            // All fields are null, including the image URLs. The footer is bound only by
            // FooterViewHolder, which never reads them.
            super(null,null,null,(String[][]) null,null,null);

        }
    }
}
