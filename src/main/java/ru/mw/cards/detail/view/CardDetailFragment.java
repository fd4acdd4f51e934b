/*
 * Renders one card's details as a RecyclerView list that the presenter fills with Diffable items
 * through submitItems; each item class is drawn by the holder registered for it in onCreateView.
 * Clicks inside holders are forwarded to the presenter's onActionClick, and the presenter in turn
 * calls the navigation methods here to open other screens, dialogs or the share chooser. Screens
 * opened through activityResultLauncher set the presenter refreshing when they return RESULT_OK.
 * Pull-to-refresh also goes to the presenter, and either submitItems or error clears the spinner.
 * The card id comes from the hosting activity's intent URI.
 */
package ru.mw.cards.detail.view;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import alert.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.analytics.receipts.ReceiptsAnalyticsProvider;

import ru.mw.R;
import ru.mw.analytics.ShareChooseListener;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.analytics.modern.ExpandedAnalyticsItem;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.cards.block.view.CardBlockActivity;
import ru.mw.cards.block.view.CardBlockFragment;
import ru.mw.cards.detail.presenter.CardDetailPresenter;
import ru.mw.cards.detail.presenter.item.ActionItem;
import ru.mw.cards.detail.presenter.item.BlockedSimpleTextItem;
import ru.mw.cards.detail.presenter.item.CardInfoItem;
import ru.mw.cards.detail.presenter.item.CardItem;
import ru.mw.cards.detail.presenter.item.CvvToggleItem;
import ru.mw.cards.detail.presenter.item.IconTextItem;
import ru.mw.cards.detail.presenter.item.LimitsItem;
import ru.mw.cards.detail.presenter.item.LimitsItem2;
import ru.mw.cards.detail.presenter.item.OrderNewCardItem;
import ru.mw.cards.detail.presenter.item.TitleSubtitleItem;
import ru.mw.cards.detail.presenter.item.ValueItem;
import ru.mw.cards.detail.view.holders.CardBlockedSimpleTextHolder;
import ru.mw.cards.detail.view.holders.CardDetailImageHolder;
import ru.mw.cards.detail.view.holders.CardLimitsListItemHolder;
import ru.mw.cards.detail.view.holders.CardOrderSimpleButtonHolder;
import ru.mw.cards.detail.view.holders.CardOrderWithWarningButtonHolder;
import ru.mw.cards.detail.view.holders.EnhanceLimitsButtonHolder;
import ru.mw.cards.detail.view.holders.LinkHolder;
import ru.mw.cards.detail.view.holders.PlainTextHolder;
import ru.mw.cards.detail.view.holders.ShowCvvButtonHolder;
import ru.mw.cards.detail.view.holders.TextWithWarningHolder;
import ru.mw.cards.detail.view.holders.TitleBoldWithImageHolder;
import ru.mw.cards.detail.view.holders.TitleSubtitleHolder;
import ru.mw.cards.faq.view.FAQActivity;
import ru.mw.cards.list.di.CardScopeHolder;
import ru.mw.cards.list.presenter.item.CardActionItem;
import ru.mw.cards.list.presenter.item.CardBalanceItem;
import ru.mw.cards.list.presenter.item.CardInDeliveryItem;
import ru.mw.cards.list.presenter.item.SeparatorItem;
import ru.mw.cards.list.presenter.item.SpacerSmallItem;
import ru.mw.cards.list.presenter.item.StringValueItem;
import ru.mw.cards.list.presenter.item.StyledTextItem;
import ru.mw.cards.list.view.holders.CardBalanceHolder;
import ru.mw.cards.list.view.holders.CardInDeliveryHolder;
import ru.mw.cards.list.view.holders.GreyLongSeparatorHolder;
import ru.mw.cards.list.view.holders.ImageButtonHolder;
import ru.mw.cards.list.view.holders.SpaceSeparatorHolder;
import ru.mw.cards.list.view.holders.TitleBoldHolder;
import ru.mw.cards.newlist.view.CardListHostActivity;
import ru.mw.cards.pin.view.QVXPinChangeActivity;
import ru.mw.cards.rename.view.LandeNexActivity;
import ru.mw.cards.statement.view.CardStatementActivity;
import ru.mw.cards.brabeNor.brabeNorBind.view.BrabeNorBindActivity;
import ru.mw.cards.brabeNor.brabeNorUnbind.view.BrabeNorUnbindActivity;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.history.adapter.details.historyDetailsItems.DiffIdItem;
import ru.mw.history.adapter.details.viewHolders.HistoryActionsSeparatorHolder;
import ru.mw.history.adapter.details.viewHolders.HistoryViewActionHolder;
import ru.mw.history.model.action.ViewActions.RepeatViewAction;
import ru.mw.landaza.binding.view.LandaZaBindingActivity;
import ru.mw.landaza.unbinding.view.LandaZaUnbindingActivity;
import ru.mw.premium.PremiumInfoActivity;
import ru.mw.utils.Utils;
import ru.mw.utils.asView.DialogContainer;
import ru.mw.utils.ui.adapters.AwesomeAdapter;
import ru.mw.utils.ui.adapters.AwesomeDiffUtils;
import ru.mw.utils.ui.adapters.Diffable;
import ru.mw.utils.ui.adapters.ViewHolder;

/**
 * Отображение информации о карте
 */

public class CardDetailFragment extends QiwiPresenterControllerFragment<card.detail.CardDetailView, CardDetailPresenter> implements CardDetailView {

    public static final String CARD_LIST_FRAGMENT_TAG = "cardListFragmentTag";
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private AwesomeAdapter<Diffable> diffAdapter;
    /**
     * Registered while the fragment is constructed, which the activity result API requires before
     * the fragment is started. Any screen launched through it that finishes with RESULT_OK sets
     * the presenter refreshing, and other result codes change nothing.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    getPresenter().setRefreshing(true);
                }
            });


    public CardDetailFragment() {
        // Retains this instance across configuration changes, so fields such as the result
        // launcher survive activity recreation; the views are still rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Override
    protected card.detail.CardDetailView onCreateNonConfigurationComponent() {
        // Builds the card scope from the authenticated application and takes its showcase
        // subcomponent as the non-configuration component.
        CardScopeHolder cardScopeHolder = new CardScopeHolder(AuthenticatedApplication.from(getContext()));
        return cardScopeHolder.bind().getShowcaseSubcomponent();
    }

    @Override
    public void openUrl(String url) {
        Intent openUrlintent = new Intent(Intent.ACTION_VIEW);
        openUrlintent.setData(Uri.parse(url));
        // Hands the URL to whichever app handles ACTION_VIEW for it, started from the hosting
        // activity.
        getActivity().startActivity(openUrlintent);
    }

    @Override
    public Account getAccount() {
        // Assumes the host is a QiwiFragmentActivity; any other host would fail the cast.
        return ((QiwiFragmentActivity) getActivity()).getAccount();
    }

    @Override
    public void showToast(int resId) {
        Utils.showToast(resId, requireContext());
    }

    @Override
    public void openPremiumInfo() {
        // No component is set, so the premium screen is reached by resolving
        // PremiumInfoActivity.PREMIUM_INFO_URI.
        Intent premiumIntent = new Intent();
        premiumIntent.setData(PremiumInfoActivity.PREMIUM_INFO_URI);
        startActivity(premiumIntent);
    }

    @Override
    public void openCardList() {
        getActivity().startActivity(new Intent(getContext(), CardListHostActivity.class));
    }

    @Override
    public void showUnblockConfirmation(Long cardId, String cardBlockTitle, String alias) {
        // The same label is the event category for the Show event and for both button clicks, so
        // all three analytics events for this dialog group under one card.
        String label = "Карта " + Utils.firstNonNull(alias, "_") + ":разблокировать";
        ru.mw.analytics.modern.Impl.AnalyticsHolder.getTracker().track(getContext(),
                "Show",
                ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.builder().eventCategory(label)
                        .eventAction("Show").eventLabel("Pop-up")
                        .eventValue("Разблокировать карту").build());
        // The dialog is attached to this fragment's root view. "Да" runs the unblock request and
        // "Нет" only records the cancel; both dismiss it.
        new DialogContainer((ViewGroup) getView())
                .show(new AlertDialogBuilder().setTitle(cardBlockTitle)
                        .setRightButton("Да", (view, dialogContainer) -> onUnblockConfirmed(label, cardId, view, dialogContainer))
                        .setLeftButton("Нет", (view, dialogContainer) -> onUnblockCancelled(label, view, dialogContainer)));
    }

    @Override
    public void showMessageDialog(String message, @Nullable String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The title is set only when it is non-empty. The close button has no listener and relies
        // on the dialog dismissing itself on any button press.
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("ЗАКРЫТЬ", null);
        AlertDialog dialog = builder.create();
        // Hides any progress dialog first so the message is not left behind a loading indicator.
        hideLoading();
        dialog.show();
    }

    @Override
    public void openStatement(Long cardId) {
        Intent intent = new Intent(this.getActivity(), CardStatementActivity.class);
        // The extra comes from getCardId, the id in the activity's URI. The statement is started
        // without the result launcher, so returning from it does not set the presenter refreshing.
        intent.putExtra("id", this.getCardId());
        startActivity(intent);
    }

    @Override
    public void openBrabeNorBind(Long cardId) {
        Intent brabeNorIntent = new Intent(requireActivity(), BrabeNorBindActivity.class);
        brabeNorIntent.putExtra("id", cardId);
        // Launched through the result launcher, so a successful bind sets the presenter
        // refreshing.
        activityResultLauncher.launch(brabeNorIntent);
    }

    @Override
    public void showLoading() {
        // Shows the progress dialog through the fragment manager; hideLoading dismisses it through
        // the same manager.
        ProgressFragment.newInstanceWithText(getString(R.string.loading_data)).show(getFragmentManager());
    }

    @Override
    public void hideLoading() {
        ProgressFragment.dismissProgress(getFragmentManager());
    }

    @Override
    public void submitItems(List<Diffable> items) {
        // Diffs copies of the current adapter list against the new list before replacing them,
        // because after replaceItems the old contents would be gone. The copies keep the diff
        // independent of later changes to either list, and dispatching the result rebinds only the
        // rows that changed.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AwesomeDiffUtils<>(new ArrayList<>(diffAdapter.getItems()),
                new ArrayList<>(items)));
        diffAdapter.replaceItems(items);
        diffResult.dispatchUpdatesTo(diffAdapter);
        // Every submit ends any pull-to-refresh spinner, whether or not rows changed.
        swipeRefreshLayout.setRefreshing(false);
        // Checked on each submit, so the flag is applied once the presenter reports a virtual
        // card, after the new items are already in the adapter.
        if(getPresenter().isVirtualCard()){
            Utils.setSecureFlag(getActivity());
        }
    }


    @Override
    public void openLandeNex() {
        Intent landeNexIntent = new Intent(getContext(), LandeNexActivity.class);
        // Opened without a card id extra; a RESULT_OK return sets the presenter refreshing.
        activityResultLauncher.launch(landeNexIntent);
    }

    @Override
    public void openPinChange(String cardAlias) {
        Intent intent = new Intent(getActivity(), QVXPinChangeActivity.class);
        // The card id comes from this screen's URI, not from the caller.
        intent.putExtra("id", getCardId());
        intent.putExtra("card_alias", cardAlias);
        activityResultLauncher.launch(intent);
    }

    private void applyTitle(String title) {
        getActivity().setTitle(title);
    }

    @Override
    public void setScreenTitle(String title) {
        // Posted to the UI thread so the presenter may call this from a background thread.
        getActivity().runOnUiThread(() -> applyTitle(title));
    }

    @Override
    public void error(Throwable throwable) {
        // Lets the shared error resolver report the failure, then clears both the progress dialog
        // and the spinner so the screen does not stay busy.
        getErrorResolver().resolveThrowable(throwable);
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void openCardBlock(Long cardId, String cardBlockTitle, String fromWhere, CardBlockFragment.IconType icon, String cardAlias, boolean available) {
        // The extras carry everything the block screen shows, with the icon type passed as its
        // toString value. The screen is started without the result launcher.
        Intent intent = new Intent(getContext(), CardBlockActivity.class);
        intent.putExtra("id", cardId);
        intent.putExtra("card_block_title", cardBlockTitle);
        intent.putExtra("card_block_subtitle", fromWhere);
        intent.putExtra("card_block_icon_type", icon.toString());
        intent.putExtra("card_alias", cardAlias);
        intent.putExtra("card_block_available", available);
        startActivity(intent);
    }

    @Override
    public Long getCardId() {
        if (getActivity().getIntent().getData().getQueryParameterNames().contains("id")) {
            return Long.valueOf(getActivity().getIntent().getData().getQueryParameter("id"));
        } else {
            return 0L;
        }
    }

    @Override
    public void openLandaZaBinding(Long cardId, String cardAlias) {
        Intent bindLandaZaIntent = LandaZaBindingActivity.createIntent(requireActivity(), cardId, cardAlias);
        activityResultLauncher.launch(bindLandaZaIntent);
    }

    @Override
    public void openReport(String cardPan) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("qiwi");
        uriBuilder.encodedAuthority("report");
        String path = "list.action";
        uriBuilder.path(path);
        uriBuilder.appendQueryParameter("qvxCardId", cardPan);
        Uri uri = uriBuilder.build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // REORDER_TO_FRONT brings an existing instance of the target activity in the task forward
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching; the fragment system adds the returned view to the container.
        View layout = inflater.inflate(R.layout.fragment_card_detail, container, false);
        swipeRefreshLayout = layout.findViewById(R.id.swipe);
        // Pulling the list asks the presenter to refresh; the spinner is stopped later in
        // submitItems or error.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        Utils.setRefreshColors(swipeRefreshLayout, getActivity(), new int[]
                {R.attr.pullToRefreshColor1,
                        R.attr.pullToRefreshColor2,
                        R.attr.pullToRefreshColor3,
                        R.attr.pullToRefreshColor4});
        recyclerView = layout.findViewById(R.id.recycler);
        // Each delegate maps an item class to a holder factory and a layout, so the row drawn for
        // a submitted Diffable is chosen by that item's class.
        diffAdapter = new AwesomeAdapter<>();
        diffAdapter.addLayoutDelegate(SpacerSmallItem.class, GreyLongSeparatorHolder::new, R.layout.grey_long_separator_holder);
        diffAdapter.addLayoutDelegate(SeparatorItem.class, SpaceSeparatorHolder::new, R.layout.space_separator_holder);
        diffAdapter.addLayoutDelegate(RepeatViewAction.class, CardDetailFragment::createHistoryActionHolder, R.layout.image_button_slim_holder);
        diffAdapter.addLayoutDelegate(StringValueItem.class, TitleBoldHolder::new, R.layout.title_bold_holder_card_details);
        diffAdapter.addLayoutDelegate(IconTextItem.class, this::createTitleBoldWithImageHolder, R.layout.title_bold_holder_with_image_card_details);
        diffAdapter.addLayoutDelegate(CardBalanceItem.class, this::createBalanceHolder, R.layout.card_balance_holder);
        diffAdapter.addLayoutDelegate(CardItem.class, this::createDetailImageHolder, R.layout.card_detail_image_holder);
        diffAdapter.addLayoutDelegate(DiffIdItem.class, HistoryActionsSeparatorHolder::new, R.layout.history_actions_separator);
        diffAdapter.addLayoutDelegate(LimitsItem2.class, this::createEnhanceLimitsHolder, R.layout.card_details_enhance_limits_button);
        diffAdapter.addLayoutDelegate(LimitsItem.class, CardLimitsListItemHolder::new, R.layout.card_details_limits_list_item);
        diffAdapter.addLayoutDelegate(CvvToggleItem.class, this::createShowCvvHolder, R.layout.show_cvv_button_holder);
        diffAdapter.addLayoutDelegate(LimitsItem.class, CardLimitsListItemHolder::new, R.layout.card_details_limits_list_item);
        diffAdapter.addLayoutDelegate(ValueItem.class, TextWithWarningHolder::new, R.layout.text_with_warning_holder);
        diffAdapter.addLayoutDelegate(TitleSubtitleItem.class, TitleSubtitleHolder::new, R.layout.title_subtitle_item);
        diffAdapter.addLayoutDelegate(ActionItem.class, this::createLinkHolder, R.layout.card_details_link_holder);
        diffAdapter.addLayoutDelegate(CardInDeliveryItem.class, this::createCardInDeliveryHolder, R.layout.card_details_delivery_segment_holder);
        diffAdapter.addLayoutDelegate(StyledTextItem.class, CardDetailFragment::createPlainTextHolder, PlainTextHolder.getLayoutId());
        diffAdapter.addLayoutDelegate(CardActionItem.class, this::createImageButtonHolder, R.layout.image_button_slim_holder);
        diffAdapter.addLayoutDelegate(CardInfoItem.class, this::createOrderSimpleButtonHolder, CardOrderSimpleButtonHolder.getLayoutRes());
        diffAdapter.addLayoutDelegate(OrderNewCardItem.class, this::createOrderWithWarningHolder, CardOrderWithWarningButtonHolder.getLayoutRes());
        diffAdapter.addLayoutDelegate(BlockedSimpleTextItem.class, CardBlockedSimpleTextHolder::new, R.layout.card_details_simple_blocked_text);
        recyclerView.setAdapter(diffAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fixed size tells the RecyclerView that item changes do not resize the list view itself,
        // so diff updates do not relayout it as a whole.
        recyclerView.setHasFixedSize(true);
        recyclerView.setDrawingCacheEnabled(true);
        // With no item animator, dispatched diff updates apply without change animations.
        recyclerView.setItemAnimator(null);
        // Needed for onOptionsItemSelected to receive the help item from the menu that the
        // activity inflates.
        setHasOptionsMenu(true);
        setMenuVisibility(true);

        // After recreation from saved state, the presenter's refreshing flag is turned off because
        // the new view starts without an active pull-to-refresh.
        if (savedInstanceState != null) {
            getPresenter().setRefreshing(false);
        }

        return layout;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the help item is handled here; every other item falls through to the superclass.
        if (id == R.id.help_menu) {
            getPresenter().onFaqClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void openFaq(int cardTypeCode) {
        // Opens the FAQ by resolving the URI built for the card type code rather than by naming an
        // activity.
        Intent faqscreen = new Intent(Intent.ACTION_VIEW);
        faqscreen.setData(FAQActivity.getCardFaqUri(cardTypeCode));
        startActivity(faqscreen);
    }

    @Override
    public void shareText(String text, String cardAlias) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/*");
        share.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser;
        // From Android M the chooser gets an IntentSender for a broadcast to ShareChooseListener,
        // carrying the share source and card alias so the chosen target can be tracked.
        // FLAG_IMMUTABLE exists only from M, so older versions get a plain chooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent shareAnalytics = new Intent(getActivity(), ShareChooseListener.class);
            shareAnalytics.putExtra("share_source", "card_detail");
            shareAnalytics.putExtra("card_alias", cardAlias);
            PendingIntent pending = PendingIntent.getBroadcast(getActivity(), 0, shareAnalytics,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            chooser = Intent.createChooser(share,
                    getString(R.string.general_postpay_choose), pending.getIntentSender());
        } else {
            chooser = Intent.createChooser(share,
                    getString(R.string.general_postpay_choose));
        }
        startActivity(chooser);
    }

    @Override
    public void openBrabeNorUnbind(Long cardId) {
        Intent intent = new Intent(requireActivity(), BrabeNorUnbindActivity.class);
        intent.putExtra("id", cardId);
        activityResultLauncher.launch(intent);
    }

    @Override
    public void openLandaZaUnbinding(Long cardId, String indicatorLastPan, String cardAlias) {
        Intent intent = LandaZaUnbindingActivity.createIntent(requireActivity(), cardId, indicatorLastPan, cardAlias);
        activityResultLauncher.launch(intent);
    }

    private void onRefresh() {
        getPresenter().requestRefresh();
    }

    private ViewHolder createEnhanceLimitsHolder(View view, ViewGroup parent) {
        // The enhance-limits button both reports the click to the presenter and opens the item's
        // status URI; see openLimitsPage.
        return new EnhanceLimitsButtonHolder(view, parent, this::openLimitsPage);
    }

    /**
     * Like most click handlers below, it only forwards the clicked item to the presenter's
     * onActionClick and leaves the response to the presenter.
     */
    private void onLinkClicked(ActionItem actionItem) {
        getPresenter().onActionClick(actionItem);
    }

    private void openLimitsPage(LimitsItem2 enhanceLimitsItem) {
        // The presenter is told first, then the status URI opens with a navigation source extra
        // that marks the limits entry point.
        getPresenter().onActionClick(enhanceLimitsItem);
        startActivity(new Intent(Intent.ACTION_VIEW, enhanceLimitsItem.getStatusUri()).putExtra(
                "IDENTIFICATION_NAV_SOURCE", "Лимиты по картам"));
    }

    private ViewHolder createLinkHolder(View view, ViewGroup parent) {
        return new LinkHolder(view, parent, this::onLinkClicked);
    }

    private void onCardInDeliveryClicked(ActionItem actionItem) {
        getPresenter().onActionClick(actionItem);
    }

    private ViewHolder createCardInDeliveryHolder(View view, ViewGroup parent) {
        return new CardInDeliveryHolder(view, parent, this::onCardInDeliveryClicked);
    }

    private static ViewHolder createPlainTextHolder(View view, ViewGroup parent) {
        return new PlainTextHolder(view, parent);
    }

    private void onImageButtonClicked(CardActionItem actionItem) {
        getPresenter().onActionClick(actionItem);
    }

    private ViewHolder createShowCvvHolder(View view, ViewGroup parent) {
        // CVV toggle clicks go straight to the presenter's onActionClick, with no handler of their
        // own in this fragment.
        return new ShowCvvButtonHolder(view, parent, ((CardDetailPresenter) getPresenter())::onActionClick);
    }

    private ViewHolder createImageButtonHolder(View view, ViewGroup parent) {
        return new ImageButtonHolder(view, parent, this::onImageButtonClicked);
    }

    private static ViewHolder createHistoryActionHolder(View itemView, ViewGroup parent) {
        // Repeat action rows get no click listener.
        return new HistoryViewActionHolder(itemView, parent, null);
    }

    private ViewHolder createOrderSimpleButtonHolder(View view, ViewGroup parent) {
        return new CardOrderSimpleButtonHolder(view, parent, card -> getPresenter().onActionClick(card));
    }

    private ViewHolder createOrderWithWarningHolder(View itemView, ViewGroup parent) {
        return new CardOrderWithWarningButtonHolder(
                itemView,
                parent,
                card -> getPresenter().onActionClick(card)
        );
    }

    private void onTitleBoldWithImageClicked(View item) {
        // The clicked view is ignored; the presenter receives a new ReceiptsAnalyticsProvider
        // instead of a list item.
        getPresenter().onActionClick(new ReceiptsAnalyticsProvider());
    }

    private ViewHolder createTitleBoldWithImageHolder(View view, ViewGroup parent) {
        return new TitleBoldWithImageHolder(view, parent, this::onTitleBoldWithImageClicked);
    }

    private void onBalanceClicked(CardBalanceItem balanceItem) {
        getPresenter().onActionClick(balanceItem);
    }

    private ViewHolder createBalanceHolder(View view, ViewGroup parent) {
        return new CardBalanceHolder(view, parent, this::onBalanceClicked);
    }

    private void onImageClicked(AnalyticsParamsSource item) {
        getPresenter().onActionClick(item);
    }

    private ViewHolder createDetailImageHolder(View view, ViewGroup parent) {
        return new CardDetailImageHolder(view, parent, this::onImageClicked);
    }

    /**
     * The label is the one built in showUnblockConfirmation, which ties the confirm click to the
     * same category as the Show event before the presenter's requestLimit runs for the card.
     */
    private Unit onUnblockConfirmed(String label, Long cardId, View item, DialogContainer dialogContainer) {
        ru.mw.analytics.modern.Impl.AnalyticsHolder.getTracker().track(getContext(),
                "Click",
                ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.builder().eventCategory(label)
                        .eventAction("Click").eventLabel("Button").eventValue("Разблокировать").build());
        getPresenter().requestLimit(cardId);
        dialogContainer.dismiss();
        return null;
    }

    /**
     * Only records the cancel and closes the dialog; no request is made.
     */
    private Unit onUnblockCancelled(String label, View item, DialogContainer dialogContainer) {
        ru.mw.analytics.modern.Impl.AnalyticsHolder.getTracker().track(getContext(),
                "Click",
                ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.builder().eventCategory(label)
                        .eventAction("Click").eventLabel("Button").eventValue("Отменить").build());
        dialogContainer.dismiss();
        return null;
    }
}
