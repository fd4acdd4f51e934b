/*
 * Builds the card detail screen's list of diffable rows from several model streams and turns taps
 * on those rows into navigation or model requests. On first view bind it combines five inputs into
 * buildItems: the current card's details with its LandaZa binding state, a balance value, errors,
 * PIN details and a CVV flag. buildItems lays out sections by card status and type and caches the
 * result for showItems. Refresh and FAQ taps pass through 300 ms debounced subjects. buildItems
 * writes currentCard, cachedItems, cardStatus, cardAlias and pinRequested, and the click handlers
 * read them, so most handlers need one build to have finished first.
 */
package ru.mw.cards.detail.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;

import jalremex.AuthorizedPresenter;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.format.PeriodFormatterBuilder;
import org.joda.time.Period;

import ru.mw.R;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.cards.activation.model.api.CardFeature2;
import ru.mw.cards.detail.presenter.item.ActionItem;
import ru.mw.cards.detail.presenter.item.BlockedSimpleTextItem;
import ru.mw.cards.detail.presenter.item.CardInfoItem;
import ru.mw.cards.detail.presenter.item.CardItem;
import ru.mw.cards.detail.presenter.item.CvvToggleItem;
import ru.mw.cards.detail.presenter.item.IconTextItem;
import ru.mw.cards.detail.presenter.item.LimitsItem;
import ru.mw.cards.detail.presenter.item.LimitsItem2;
import ru.mw.cards.detail.presenter.item.NameValuePair;
import ru.mw.cards.detail.presenter.item.OrderNewCardItem;
import ru.mw.cards.detail.presenter.item.TitleSubtitleItem;
import ru.mw.cards.detail.presenter.item.ValueItem;
import ru.mw.cards.detail.view.CardDetailView;
import ru.mw.cards.list.api.dto.CardDto;
import ru.mw.cards.list.api.dto.CardImage2;
import ru.mw.cards.list.api.dto.QvcCardEntry;
import ru.mw.cards.list.event.ErrorEvent;
import ru.mw.cards.list.model.CardAvailabilityState;
import ru.mw.cards.list.model.CardListInteractor;
import ru.mw.cards.list.model.CardListModel;
import ru.mw.cards.list.presenter.interactor.CardListHelper;
import ru.mw.cards.list.presenter.interactor.FilterableCardList;
import ru.mw.cards.list.presenter.item.CardActionItem;
import ru.mw.cards.list.presenter.item.CardBalanceItem;
import ru.mw.cards.list.presenter.item.CardInDeliveryItem;
import ru.mw.cards.list.presenter.item.SeparatorItem;
import ru.mw.cards.list.presenter.item.StringValueItem;
import ru.mw.cards.list.presenter.item.StyledTextItem;
import ru.mw.cards.landaZa.feature.LandaZaFeature;
import ru.mw.cards.ordering.dto.Tariff;
import ru.mw.cards.pin.dto.PinChangeAvailabilityResponseDto;
import ru.mw.error.ThrowableResolved;
import ru.mw.history.adapter.details.historyDetailsItems.DiffIdItem;
import ru.mw.history.api.Money2;
import ru.mw.identification.api.status.pojo.Feature;
import ru.mw.identification.api.status.pojo.LimitInfo;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.Diffable;

import app.analytics.receipts.ReceiptsAnalyticsProvider;
import app.cards.brabenor2.CardActionsProvider;
import app.config.api.WalletConfigApi;
import app.di.account3.LandeNexStorage;
import app.di2.Bindable;
import app.identification.showcase.IdentificationLimit;
import app.identification.showcase.IdentificationStatusModel;
import app.marker2.RuntimeMarkerB;
import app.torsanex.LandaZaBindingState;
import app.pinchange.PinChangePresenter;
import app.text4.TemporaryBlockFeatureTextPack;
import org.jetbrains.annotations.NotNull;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

@RuntimeMarkerB
public class CardDetailPresenter extends AuthorizedPresenter<CardDetailView> {

    /**
     * Card type strings compared against getCardType(). VIRTUAL and PLASTIC also serve as case
     * labels in cardActions, so they must stay compile-time constants.
     */
    public static final String VIRTUAL_TYPE = "VIRTUAL";
    public static final String PLASTIC_TYPE = "PLASTIC";
    public static final String PREMIUM_TYPE = "PREMIUM";

    @Bindable LandeNexStorage landeNexStorage;
    @Bindable CardActionsProvider cardActionsProvider;
    @Bindable LandaZaFeature landaZaFeature;
    @Bindable WalletConfigApi walletConfigApi;
    @Bindable PinChangePresenter pinChangePresenter;
    @Bindable CardListModel cardListModel;

    /**
     * Prefix to which the card's postNumber is appended when the card carries no trackingUrl of
     * its own.
     */
    private static final String POCHTA_TRACKING_URL = "https://www.pochta.ru/tracking?barcode=";

    /**
     * Replaced on every buildItems call. Click handlers, FAQ, requisites sharing and analytics
     * read it, mostly without a null check.
     */
    private QvcCardEntry currentCard;
    /**
     * Stays null until the first build finishes. Its null state is what makes trackScreenOpen fire
     * on the first build only, and showItems falls back to it when handed a null list.
     */
    private List<Diffable> cachedItems;
    /**
     * Debounced by 300 ms in initFaqSubject, so a burst of FAQ taps opens the FAQ screen once.
     */
    private PublishSubject<Boolean> faqSubject;
    /**
     * cardStatus and cardAlias are set at the start of buildItems so that balanceItems can pass
     * them into every CardBalanceItem. A null card alias is stored as "".
     */
    private String cardAlias;
    private String cardStatus;
    /**
     * Created lazily in subscribeRefresh. Until then requestRefresh and setRefreshing do nothing.
     */
    private PublishSubject<Boolean> refreshSubject;
    /**
     * One of the five combineLatest inputs. combineLatest emits nothing until every input has
     * emitted, so requestInitialData seeds this subject with false.
     */
    private PublishSubject<Boolean> cvvToggleSubject;
    private List<Diffable> items;
    /**
     * Keeps requestPin to one call per refresh, even though buildItems runs again whenever any
     * combined input emits. onRefreshRequested clears it.
     */
    private boolean pinRequested = false;
    /**
     * Feature name looked up in the card's feature list by balanceItems and needsBalanceLoad.
     */
    public final String balanceFeatureKey = "BALANCE";

    /**
     * Creates faqSubject at construction time, so onFaqClick can push into it before a view is
     * bound.
     */
    @Bindable
    public CardDetailPresenter() {
        items = new ArrayList<>();
        initFaqSubject();
    }

    /**
     * Marks the status as requested so that isNotRequested drops the same object if the PIN state
     * stream emits it again. A visible status only shows the spinner. Otherwise the status goes
     * through onActionClick, whose last part records its analytics params, and its message appears
     * in a dialog.
     */
    private void onPinStatus(CardListModel.PinStatus status) {
        status.markRequested();
        if (status.isVisible()) {
            mView.showLoading();
        } else {
            onActionClick(status);
            mView.showMessageDialog(status.getMessage(), "Проверьте SMS");
        }
    }

    /**
     * source must be a CardActionItem. The only caller is the PIN_NEW_REQUEST branch, which passes
     * the tapped CardActionItem. The retry delay in seconds becomes a Period in milliseconds,
     * which is normalized and printed as hours and minutes. Each suffix is picked by matching the
     * printed number against the regex arrays. For example, 5400 s gives 5,400,000 ms, which
     * normalizes to 1 h 30 min. "1" matches the first hours pattern and "30" matches only the
     * third minutes pattern, giving roughly "1 час 30 минут ".
     */
    private void onPinAvailability(AnalyticsParamsSource source, PinChangeAvailabilityResponseDto dto) {
        if (dto.getAvailable()) {
            mView.openPinChange(((CardActionItem) source).getCardAlias());
        } else {
            String message = "Изменить PIN-код можно раз в 8 часов";
            if (dto.getRetryInSeconds() != null) {
                org.joda.time.Period period = new Period(dto.getRetryInSeconds().longValue() * 1000L);
                String hoursPattern = new PeriodFormatterBuilder().appendHours()
                                           .appendSuffix(new String[]{"1", "2|3|4", "5|6|7|8"}, new String[]{" час ", " часа ", " часов "})
                                           .appendMinutes()
                                           .appendSuffix(new String[]{"1|21|31|41|51", "\\d?[2|3|4]", "\\d?[5|6|7|8|9|0]"}, new String[]{" минуту ", " минуты ", " минут "})
                                           .toFormatter()
                                           .print(period.normalizedStandard());
                message = "Изменить PIN-код можно раз в 8 часов: возвращайтесь через " + hoursPattern;
            }
            mView.error(new ThrowableResolved(message));
        }
    }

    /**
     * Hands the block screen the fields from the fetched BlockInfo, together with the id, alias
     * and unblock flag taken from currentCard.
     */
    private void onBlockInfo(final CardListInteractor.BlockInfo info) {
        mView.openCardBlock(currentCard.getQvx().getId(), info.title, info.message, info.type, currentCard.getInfo().getAlias(), currentCard.getQvx().getUnblockAvailable());
    }

    /**
     * Only the title of the text pack is used. The card id and alias again come from currentCard.
     */
    private void onTemporaryBlockText(TemporaryBlockFeatureTextPack textPack) {
        mView.showUnblockConfirmation(currentCard.getQvx().getId(), textPack.getTitle(), currentCard.getInfo().getAlias());
    }

    /**
     * Results come from the getAccountInfo subscription set up in onFirstViewBound.
     */
    private void onUnblockResult(CardListInteractor.BlockResult result) {
        switch (result.getStatus()) {
            // Both final outcomes hide the spinner; after an unblock the card is asked for again, as
            // the block screen does after a block. IN_PROGRESS keeps the spinner visible.
            case OK:
                cardListModel.requestCard(mView.getCardId(), true);
            case FAIL:
                mView.hideLoading();
                break;
            case IN_PROGRESS:
                mView.showLoading();
                break;
            default:
                break;
        }
    }

    /**
     * Maps each card item to the same item with its options set from the LandaZa binding state.
     * The coroutine-based source is turned into an RxJava 2 Observable, then into v1 with LATEST
     * backpressure. A failing state stream yields NOT_BOUND instead of an error, so the combined
     * list can still be built.
     */
    private rx.Observable loadBalance(final ru.mw.cards.list.model.CardItem item) {
        Long cardId = item.getCard().getQvx().getId();
        String number = item.getCard().getQvx().getMaskedPan();

        return RxJavaInterop.toV1Observable(
                kotlinx.coroutines.rx2.RxConvertKt.asObservable(landaZaFeature.observeBindingState(cardId, number), EmptyCoroutineContext.INSTANCE),
                BackpressureStrategy.LATEST)
                .onErrorReturn(CardDetailPresenter::toBalanceNotBound)
                .map(state -> withBindingState(item, state));
    }

    /**
     * The combineLatest combiner. Its parameters follow the order of the sources: details item,
     * balance value from getHistory, error, PIN label, CVV-hidden flag. It runs on every emission
     * of any input. Besides returning the rows, it sets the title and the shared card fields, may
     * request the PIN, and may start a balance or details request through balanceItems. Sections
     * are added in this order: card, status section, order offer, virtual block, actions, then
     * limits, tariffs and requisites.
     */
    private List buildItems(final ru.mw.cards.list.model.CardItem item, final Money2 balance, final Throwable throwable, final CardListModel.CardLabel label, final Boolean cvvHidden) {
        if (cachedItems == null) {
            trackScreenOpen(item);
        }
        QvcCardEntry card = item.getCard();
        CardAvailabilityState state = item.getOptions();
        cardStatus = card.getQvx().getStatus();
        cardAlias = card.getQvx().getCardAlias() == null ? "" : card.getQvx().getCardAlias();
        // The title uses the user-set card alias when there is one, and the product name
        // otherwise.
        mView.setScreenTitle(card.getQvx().getCardAlias() != null ? card.getQvx().getCardAlias() : card.getInfo().getName());
        List<Diffable> items = new ArrayList<>();
        currentCard = card;
        boolean isVirtual = VIRTUAL_TYPE.equals(card.getQvx().getCardType());
        String cardNumberRaw;
        int position = 0;
        // The full PAN is shown only for virtual cards that carry one. Every other card shows the
        // masked PAN, and position becomes 4.
        if (isVirtual && card.getQvx().getFullPan() != null) {
            cardNumberRaw = Utils.formatCardNumber(card.getQvx().getFullPan());
        } else {
            cardNumberRaw = card.getQvx().getMaskedPan();
            position = 4;
        }
        String lastDigits = "";
        // For a non-virtual number of at least four characters this is a space plus the last four,
        // e.g. "**** 1234" gives " 1234". Virtual cards get the whole formatted number after a
        // space. An empty number leaves "".
        if (!TextUtils.isEmpty(cardNumberRaw)) {
            lastDigits = (!isVirtual && cardNumberRaw.length() >= 4) ? " " + cardNumberRaw.substring(cardNumberRaw.length() - 4) : " " + cardNumberRaw;
        }
        items.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H4));
        // cvvHidden is unboxed here, so it must not be null. Every value pushed into
        // cvvToggleSubject in this class is a non-null Boolean. The blocked flag compares the raw
        // status with "ACTIVE", not the FilterableCardList status.
        items.add(new CardItem.Builder()
                          .setMaskedNumber(String.valueOf(card.getQvx().getId()))
                          .setProductName(imageUrl(card.getInfo().getDetails().getImagesDet()))
                          .setCardId(imageUrl(card.getInfo().getDetails().getImagesBackDet()))
                          .setBankName(lastDigits)
                          .setImageUrl(expiryText(card.getQvx()))
                          .setAlias(label != null && label.getValue() != null ? label.getValue() : "—")
                          .setCvvVisible(!cvvHidden)
                          .setBlocked(!"ACTIVE".equals(cardStatus))
                          .setActive(false)
                          .setFavorite(card.getInfo().getDetails().getImagesDetIsDarkText())
                          .setRemovable(!isVirtual)
                          .setVirtual(isVirtual)
                          .setCardType(card.getInfo().getAlias())
                          .setAnalyticsValue(card.getQvx().getStatus())
                          .setArchived(isVirtual)
                          .setPosition(position)
                          .build());

        // Only plastic cards in alias category 0 that have the ORDERABLE feature qualify. This
        // gates the order-new-card row and the CardInfoItem shown for blocked cards.
        boolean cardIsOrderable = PLASTIC_TYPE.equals(card.getQvx().getCardType()) && FilterableCardList.getAliasCategory(card) == 0 && card.getInfo().hasFeature(CardFeature2.ORDERABLE);

        // The status sections branch on FilterableCardList.getCardStatus, not on the raw
        // getStatus. Statuses other than the four checked here get no status section at all.
        if ("SENDED".equals(FilterableCardList.getCardStatus(card))) {
            items.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H4));

            // хвост ссылки может браться или с трек в поле trackingUrl, или +trackingID в postNumber. Если нет ни того, ни другого - тогда не формируем ссылку.
            String trackingHref = card.getQvx().getTrackingUrl();
            // Example: trackingUrl null and postNumber "123" gives the prefix followed by "123".
            if (trackingHref == null && !TextUtils.isEmpty(card.getQvx().getPostNumber())) {
                trackingHref = POCHTA_TRACKING_URL + card.getQvx().getPostNumber();
            }
            items.add(new CardInDeliveryItem(trackingHref, card.getQvx().getStatus(), card.getInfo().getAlias()));
            items.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H24));
        } else if ("ACTIVE".equals(FilterableCardList.getCardStatus(card)) || "STATUS_EXPIRE_SOON".equals(FilterableCardList.getCardStatus(card))) {
            // Both active and expiring cards show a balance block.
            items.addAll(balanceItems(card, balance, throwable));
        } else if ("BLOCKED".equals(FilterableCardList.getCardStatus(card))) {
            items.addAll(blockedItems(card, cardIsOrderable));
        }

        if ("STATUS_EXPIRE_SOON".equals(FilterableCardList.getCardStatus(card)) && cardIsOrderable) {

            // The day count is used twice: it selects the plural form and it fills the format
            // argument.
            int daysUntilExpire = CardListHelper.daysUntilExpiry(new org.joda.time.DateTime(), card.getQvx().getCardExpire());
            items.add(new OrderNewCardItem(card.getInfo().getAlias(),
                    AppHolder.getApplication().getResources().getQuantityString(R.plurals.card_details_expired_days_plurals,
                            daysUntilExpire,
                            daysUntilExpire),
                    card.getQvx().getStatus()));
            items.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H24));
        }

        // Only virtual cards that are not blocked get the CVV toggle, the PIN request and the
        // description text.
        if (isVirtual && !"BLOCKED".equals(FilterableCardList.getCardStatus(card))) {
            items.add(new CvvToggleItem(cvvHidden, card.getInfo().getAlias(), card.getQvx().getStatus()));
            // Without this guard every CVV toggle or other input emission would request the PIN
            // again.
            if (!pinRequested) {
                pinRequested = true;
                cardListModel.requestPin(mView.getCardId());
            }
            items.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H24));
            items.add(new StyledTextItem(
                    TextUtils.isEmpty(card.getInfo().getDetails().getClearDescription())
                            ? "Виртуальная бесплатная карта для\u00a0покупок в\u00a0интернете. Платите ей так\u00a0же, как обычной картой."
                            : card.getInfo().getDetails().getClearDescription()));
            items.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H24));
        }

        // Cards in delivery get no action rows. cardActions would add none for them in most
        // branches anyway.
        if (isNotSended(FilterableCardList.getCardStatus(card))) {
            items.add(new DiffIdItem());
            items.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H16));
            items.addAll(cardActions(item.getCard(), state));
            items.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H16));
        }

        // Blocked cards skip limits, tariffs and requisites.
        if (!"BLOCKED".equals(FilterableCardList.getCardStatus(card))) {
            items.addAll(limitItems(item));
            items.addAll(tariffItems(card));
            items.addAll(requisiteItems(card));
        }

        // Cached before returning, for showItems' null fallback and to mark that the first build
        // is done.
        cachedItems = items;
        return items;
    }

    /**
     * Prefers the given list, then the cached one, then the single-placeholder default.
     */
    private void showItems(List items) {
        if (items != null) updateItems(items);
        else if (cachedItems != null) updateItems(cachedItems);
        else updateItems(defaultItems());
    }

    /**
     * Reached when the combined stream errors. By Rx rules that ends this subscription, so later
     * model emissions stop rebuilding the list.
     */
    private void onLoadError(Throwable throwable) {
        mView.error(throwable);
        Utils.logThrowable(throwable);
    }

    /**
     * ErrorEvent instances are skipped here because balanceItems already shows them as a
     * failed-balance row. Null errors are ignored too.
     */
    private void onErrorEvent(Throwable event) {
        if (event instanceof ErrorEvent) return;
        if (event != null) {
            mView.error(event);
        }
    }

    /**
     * Clears pinRequested so the next build asks for the PIN again. The Boolean is passed through
     * as the second argument of requestCard. A balance reload is added only when needsBalanceLoad
     * holds.
     */
    private void onRefreshRequested(Boolean b) {
        pinRequested = false;
        cardListModel.requestCard(mView.getCardId(), b);
        if (needsBalanceLoad()) {
            requestBalance();
        }
    }

    /**
     * Returns an empty list unless unblock is available. The flag is unboxed, so a null value
     * would throw.
     */
    private List<Diffable<Object>> unblockActions(String cardAlias, Boolean unblockAvailable) {
        List<Diffable<Object>> actions = new ArrayList<>();

        if (unblockAvailable) {
            actions.add(new CardActionItem(CardActionItem.CardAction.UNBLOCK, cardAlias));
        }

        return actions;
    }

    /**
     * Chooses rows by alias category, then card type, then filtered status. Rows appear in the
     * order they are added. Category 0 cards of any other type, and categories other than 0 to 2,
     * get no actions. In category 0 the card type and the status are switched on as Strings, so
     * neither may be null. Non-blocked virtual cards get LandaZa actions first, then provider
     * actions, then the fixed rows. Plastic cards never get provider actions.
     */
    private List<Diffable<Object>> cardActions(QvcCardEntry card, CardAvailabilityState state) {
        ArrayList<Diffable<Object>> actions = new ArrayList<>();
        switch (FilterableCardList.getAliasCategory(card)) {
            case 0:
                switch (card.getQvx().getCardType()) {
                    case VIRTUAL_TYPE:
                        switch (FilterableCardList.getCardStatus(card)) {
                            case "BLOCKED":
                                cardActionsProvider.addActions(
                                        actions,
                                        card);
                                actions.addAll(unblockActions(card.getInfo().getAlias(), card.getQvx().getUnblockAvailable()));
                                actions.add(new CardActionItem(CardActionItem.CardAction.SHOW_HISTORY, card.getInfo().getAlias()));
                                actions.add(changeNameAction(card));
                                actions.add(new CardActionItem(CardActionItem.CardAction.GET_STATEMENT, card.getInfo().getAlias()));
                                break;
                            default:
                                landaZaFeature.addActions(
                                        actions,
                                        card,
                                        state);
                                cardActionsProvider.addActions(
                                        actions,
                                        card);
                                actions.add(new CardActionItem(CardActionItem.CardAction.SHOW_HISTORY, card.getInfo().getAlias()));
                                actions.add(new CardActionItem(CardActionItem.CardAction.PIN_NEW_REQUEST, card.getInfo().getAlias()));
                                actions.add(changeNameAction(card));
                                actions.add(new CardActionItem(CardActionItem.CardAction.GET_STATEMENT, card.getInfo().getAlias()));
                                actions.add(new CardActionItem(CardActionItem.CardAction.BLOCK_CARD, card.getInfo().getAlias()));
                                break;
                        }
                        break;
                    case PLASTIC_TYPE:
                        switch (FilterableCardList.getCardStatus(card)) {
                            case "BLOCKED":
                                actions.addAll(unblockActions(card.getInfo().getAlias(), card.getQvx().getUnblockAvailable()));
                                actions.add(new CardActionItem(CardActionItem.CardAction.SHOW_HISTORY, card.getInfo().getAlias()));
                                actions.add(changeNameAction(card));
                                actions.add(new CardActionItem(CardActionItem.CardAction.GET_STATEMENT, card.getInfo().getAlias()));
                                break;
                            case "SENDED":
                                break;
                            default:
                                landaZaFeature.addActions(
                                        actions,
                                        card,
                                        state);
                                actions.add(new CardActionItem(CardActionItem.CardAction.SHOW_HISTORY, card.getInfo().getAlias()));
                                actions.add(new CardActionItem(CardActionItem.CardAction.PIN_NEW_REQUEST, card.getInfo().getAlias()));
                                actions.add(changeNameAction(card));
                                actions.add(new CardActionItem(CardActionItem.CardAction.GET_STATEMENT, card.getInfo().getAlias()));
                                actions.add(new CardActionItem(CardActionItem.CardAction.BLOCK_CARD, card.getInfo().getAlias()));
                                break;
                        }
                        break;
                }
                break;
            // Categories 1 and 2 share one set: no history, unblock or provider rows, and PIN and
            // block only when the card is not blocked.
            case 1:
            case 2:
                switch (FilterableCardList.getCardStatus(card)) {
                    case "BLOCKED":
                        actions.add(changeNameAction(card));
                        actions.add(new CardActionItem(CardActionItem.CardAction.GET_STATEMENT, card.getInfo().getAlias()));
                        break;
                    case "SENDED":
                        break;
                    default:
                        actions.add(new CardActionItem(CardActionItem.CardAction.PIN_NEW_REQUEST, card.getInfo().getAlias()));
                        actions.add(changeNameAction(card));
                        actions.add(new CardActionItem(CardActionItem.CardAction.GET_STATEMENT, card.getInfo().getAlias()));
                        actions.add(new CardActionItem(CardActionItem.CardAction.BLOCK_CARD, card.getInfo().getAlias()));
                        break;
                }
                break;
        }

        return actions;
    }

    /**
     * Each branch wraps one CardBalanceItem between H4 and H24 separators. The card's own balance
     * wins. Next comes the streamed balance value, then a failed row for an ErrorEvent. Anything
     * else gives a loading row. A title is set only when the features lack "BALANCE".
     */
    private List<Diffable> balanceItems(QvcCardEntry card, Money2 balanceValue, Throwable throwable) {
        List<Diffable> balanceItems = new ArrayList<>();
        boolean hasBalance = !card.getInfo().getFeatures().contains(balanceFeatureKey);
        String balanceTitle = hasBalance ? mView.getContext().getString(R.string.card_balance_title) : null;
        if (card.getBalance() != null) {
            balanceItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H4));
            balanceItems.add(new CardBalanceItem(balanceTitle, card.getBalance(), CardBalanceItem.BalanceStatus.BALANCE_LOADED_SUCCESSFUL, cardStatus, cardAlias));
            balanceItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H24));
        } else
            if (balanceValue != null) {
                balanceItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H4));
                balanceItems.add(new CardBalanceItem(balanceTitle, balanceValue, CardBalanceItem.BalanceStatus.BALANCE_LOADED_SUCCESSFUL, cardStatus, cardAlias));
                balanceItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H24));
            } else
                if (throwable instanceof ErrorEvent) {
                    balanceItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H4));
                    balanceItems.add(new CardBalanceItem(null, null, CardBalanceItem.BalanceStatus.BALANCE_LOADED_FAILED, cardStatus, cardAlias));
                    balanceItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H24));
                } else {
                    balanceItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H4));
                    balanceItems.add(new CardBalanceItem(null, balanceValue, CardBalanceItem.BalanceStatus.BALANCE_LOADING, cardStatus, cardAlias));
                    balanceItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H24));
                    // In the loading case, cards whose features contain "BALANCE" request card
                    // details. All others request a balance update. Every rebuild that reaches
                    // this branch issues the request again.
                    if (!hasBalance) {
                        requestCardDetails();
                    } else {
                        requestBalance();
                    }
                }
        return balanceItems;
    }

    /**
     * Must run after the combineLatest subscription. A PublishSubject does not replay, so a false
     * pushed earlier would be lost, and combineLatest would never emit. cvvToggleSubject has to
     * exist already, which subscribeRefresh ensures.
     */
    private void requestInitialData() {
        cardListModel.refreshCards();
        cardListModel.clearErrors();
        cardListModel.requestPinDetails();
        cvvToggleSubject.onNext(false);
    }

    /**
     * Converts the v2 check to v1, does the work on io and delivers on the main thread. The caller
     * adds the spinner callbacks.
     */
    private rx.Observable<PinChangeAvailabilityResponseDto> requestPinAvailability(Long cardId) {
        return RxJavaInterop.toV1Observable(pinChangePresenter.checkAvailability(String.valueOf(cardId)), BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Must run before onFirstViewBound builds the combined stream, which dereferences
     * cvvToggleSubject. throttleWithTimeout works as a debounce: three refresh calls 100 ms apart
     * produce one onRefreshRequested call with the last value, 300 ms after the final call.
     */
    private void subscribeRefresh() {
        if (refreshSubject == null) {
            refreshSubject = PublishSubject.create();
        }
        if (cvvToggleSubject == null) {
            cvvToggleSubject = PublishSubject.create();
        }
        addSubscription(refreshSubject
                .throttleWithTimeout(300, TimeUnit.MILLISECONDS)
                .subscribe(this::onRefreshRequested, Utils::logThrowable));
    }

    /**
     * A card counts as expired only when it has an expiry date that has passed. Category 1 and 2
     * cards take their text from blockedText. Other cards use the generic expired or blocked
     * string. Among those, only orderable cards get a tappable CardInfoItem, which onActionClick
     * routes to premium info or the card list.
     */
    private List<Diffable> blockedItems(QvcCardEntry card, boolean cardIsOrderable) {
        List<Diffable> blockedItems = new ArrayList<>();
        boolean hasExpiryDate = card.getQvx() != null && card.getQvx().getCardExpire() != null;
        boolean isExpired = hasExpiryDate && CardListHelper.isExpired(card.getQvx().getCardExpire());
        boolean isOldCard = 1 == FilterableCardList.getAliasCategory(card) || 2 == FilterableCardList.getAliasCategory(card);
        String blockedString = !isOldCard ? isExpired ? AppHolder.getApplication().getString(R.string.card_expired) : AppHolder.getApplication().getString(R.string.card_blocked) : blockedText(card, isExpired);
        if (!isOldCard) {
            if (cardIsOrderable) {
                blockedItems.add(new CardInfoItem(card.getInfo().getAlias(), blockedString, card.getQvx().getStatus()));
            } else {
                blockedItems.add(new BlockedSimpleTextItem(blockedString));
            }
        } else {
            blockedItems.add(new BlockedSimpleTextItem(blockedString));
        }
        blockedItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H24));
        return blockedItems;
    }

    /**
     * Takes the documents and identification data from the item's IdentificationStatusModel, not
     * from the card entry. Virtual cards drop the document whose title exactly equals the
     * cash-withdrawal text. All other documents are listed. Each LIMITED identification entry
     * becomes its own row. The LimitsItem2 prompt is added only when identification is not full.
     */
    private List<Diffable> limitItems(ru.mw.cards.list.model.CardItem card) {
        List<Diffable> limitItems = new ArrayList<>();
        limitItems.add(new DiffIdItem());
        limitItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H24));
        limitItems.add(new StringValueItem(AppHolder.getApplication().getString(R.string.card_detail_limits_title)));
        if (card.getInfo().getDocuments() != null) {
            for (LimitInfo item : card.getInfo().getDocuments()) {
                if (!VIRTUAL_TYPE.equals(card.getCard().getQvx().getCardType())) {
                    limitItems.add(new LimitsItem(item.title, item.description));
                } else if (!"Снятие наличных с Карты QIWI".equals(item.title)) {
                    limitItems.add(new LimitsItem(item.title, item.description));
                }
            }
        }
        limitItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H20));
        IdentificationStatusModel identification = card.getInfo();
        if (identification != null && identification.getIdentificationItems() != null) {
            List<IdentificationLimit> limitItems1 = identification.getIdentificationItems();
            for (IdentificationLimit limitItem : limitItems1) {
                if (limitItem.getStatus() == Feature.AccessStatus.LIMITED) {
                    limitItems.add(new ValueItem(limitItem.limitType));
                    limitItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H20));
                }
            }
            if (!identification.isFull()) {
                limitItems.add(new LimitsItem2(card.getCard().getInfo().getAlias(), card.getCard().getQvx().getStatus()));
            }
            limitItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H24));
        }
        return limitItems;
    }

    /**
     * Adds nothing when requisites are null or empty. Otherwise it adds a header with a share
     * icon, one title/subtitle row per pair and a warning row.
     */
    private List<Diffable> requisiteItems(QvcCardEntry card) {
        List<Diffable> requisiteItems = new ArrayList<>();
        List<NameValuePair> requisites = card.getInfo().getDetails().getRequisites();
        if (requisites != null && !requisites.isEmpty()) {
            requisiteItems.add(new DiffIdItem());
            requisiteItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H20));
            requisiteItems.add(new IconTextItem(AppHolder.getApplication().getString(R.string.card_details_requisites_title),
                    ContextCompat.getDrawable(AppHolder.getApplication(), R.drawable.share_android_black)));
            for (NameValuePair requisite : requisites) {
                requisiteItems.add(new TitleSubtitleItem(requisite.getName(), requisite.getValue()));
            }
            requisiteItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H20));
            requisiteItems.add(new ValueItem(AppHolder.getApplication().getString(R.string.card_details_requisites_warning)));
            requisiteItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H24));
        }
        return requisiteItems;
    }

    /**
     * Adds nothing without tariffs. Otherwise it adds one row per tariff, followed by two link
     * rows for the full terms and the offer, each carrying the card alias and the raw status.
     */
    private List<Diffable> tariffItems(QvcCardEntry card) {
        List<Diffable> tariffItems = new ArrayList<>();
        List<Tariff> tariffs = card.getInfo().getDetails().getTariffs();
        if (tariffs != null && !tariffs.isEmpty()) {
            tariffItems.add(new DiffIdItem());
            tariffItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H24));
            tariffItems.add(new StringValueItem(AppHolder.getApplication().getString(R.string.card_details_tariffs_title)));
            for (Tariff tariff : tariffs) {
                tariffItems.add(new TitleSubtitleItem(tariff.getName(), tariff.getValue()));
            }
            tariffItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H12));
            tariffItems.add(new ActionItem.Builder()
                    .setCardName(AppHolder.getApplication().getString(R.string.card_details_tariffs_link))
                    .setEventValue(card.getInfo().getDetails().getTariffLink())
                    .setSecondaryText("Полные условия")
                    .setEventLabel(card.getInfo().getAlias())
                    .setPrimaryText(card.getQvx().getStatus())
                    .build());
            tariffItems.add(new ActionItem.Builder()
                    .setCardName(AppHolder.getApplication().getString(R.string.card_details_offer_link))
                    .setEventValue(card.getInfo().getDetails().getOfferLink())
                    .setSecondaryText("Оферта")
                    .setEventLabel(card.getInfo().getAlias())
                    .setPrimaryText(card.getQvx().getStatus())
                    .build());
            tariffItems.add(new SeparatorItem(SeparatorItem.SeparatorHeight.H16));
        }
        return tariffItems;
    }

    /**
     * The label shown is the user-set alias when there is one, and the product name otherwise.
     * hasName tells which of the two was used. The id and label reach landeNexStorage in the
     * CHANGE_NAME branch.
     */
    @NotNull
    private Diffable<Object> changeNameAction(QvcCardEntry card) {
        Long id = card.getQvx().getId();
        String value = card.getQvx().getCardAlias() == null ? card.getInfo().getName() : card.getQvx().getCardAlias();
        String alias = card.getInfo().getAlias();
        boolean hasName = card.getQvx().getCardAlias() != null;
        return new CardActionItem(CardActionItem.CardAction.CHANGE_NAME, alias, id, value, hasName);
    }

    /**
     * Sends one "Open" page event. Each param holds a fixed phrase saying whether a feature is
     * available. A null alias or status is sent as "_".
     */
    private void trackScreenOpen(final ru.mw.cards.list.model.CardItem cardItem) {
        QvcCardEntry card = cardItem.getCard();
        HashMap<TrackingParam, String> map = new HashMap<>();
        map.put(TrackingParam.ACTIVITY_CLASSNAME, "Карта " + (card.getInfo().getAlias() == null ? "_" : card.getInfo().getAlias()));
        map.put(TrackingParam.EVENT_ACTION, "Open");
        map.put(TrackingParam.EVENT_CATEGORY, "Page");
        map.put(TrackingParam.EVENT_VALUE, card.getQvx().getStatus() != null ? card.getQvx().getStatus() : "_");

        String status = FilterableCardList.getCardStatus(card);

        // Reissue counts as available only for non-virtual cards that are blocked or expiring
        // soon.
        boolean bExpirationCheck = !VIRTUAL_TYPE.equals(card.getQvx().getCardType()) && ("BLOCKED".equals(status) || "STATUS_EXPIRE_SOON".equals(status));
        map.put(TrackingParam.EXTRA_INFO, "Перевыпуск " + (bExpirationCheck ? "доступен" : "недоступен"));

        boolean bOnTheWay = "SENDED".equals(status);
        map.put(TrackingParam.CS, "Активация " + (bOnTheWay ? "доступна" : "недоступна"));

        // bOnTheWay is reused for unrelated conditions. Each reassignment stands alone and does
        // not build on the previous value.
        bOnTheWay = "SENDED".equals(status) || "SENDED_TO_BANK".equals(status);
        map.put(TrackingParam.TXN_ID, "Активация " + (!bOnTheWay ? "недоступна" : "доступна"));

        bOnTheWay = "SENDED".equals(status) && !TextUtils.isEmpty(card.getQvx().getPostNumber());
        map.put(TrackingParam.CM, "Трек номер " + (bOnTheWay ? "доступен" : "недоступен"));

        bOnTheWay = !(card.getQvx() == null || TextUtils.isEmpty(card.getQvx().getPostNumber()));
        map.put(TrackingParam.PAYMENT_SUMM, "Трек номер " + (!bOnTheWay ? "недоступен" : "доступен"));

        // Limit increase counts as unavailable when the card is blocked or identification is full.
        // SCREEN_PATH checks only the identification part.
        boolean bFrozen = "BLOCKED".equals(status) || cardItem.getInfo().isFull();
        map.put(TrackingParam.CI, "Повышение лимитов " + (!bFrozen ? "доступно" : "недоступно"));

        bFrozen = cardItem.getInfo().isFull();
        map.put(TrackingParam.SCREEN_PATH, "Повышение лимитов " + (bFrozen ? "недоступно" : "доступно"));

        // getUnblockAvailable is unboxed, so a non-null qvx with a null flag would throw.
        boolean isUnBlockAvialable = card.getQvx() != null && card.getQvx().getUnblockAvailable();
        map.put(TrackingParam.EVENT_LABEL, isUnBlockAvialable ? "Разблокировка доступна" : "Разблокировка недоступна");

        AnalyticsHolder.getTracker().track(AppHolder.getApplication(), "Open", map);
    }

    /**
     * Passes the card's own blocked or expired description and a resource fallback to
     * Utils.firstNonNull. The expired fallback is picked by alias category: category 1 has its own
     * string, and every other category gets the other one. The flag then chooses which message is
     * returned.
     */
    private String blockedText(QvcCardEntry card, boolean isExpired) {
        String blockMessage = Utils.firstNonNull(
                card.getInfo().getDetails().getBlockedDescription(),
                AppHolder.getApplication().getString(R.string.card_details_blocked_ruslom_mfo_title));
        String expiryMessage = Utils.firstNonNull(
                card.getInfo().getDetails().getExpiredDescription(),
                1 == FilterableCardList.getAliasCategory(card) ? AppHolder.getApplication().getString(R.string.card_details_expired_ruslom_title)
                                                               : AppHolder.getApplication().getString(R.string.card_details_expired_mfo_title));
        return isExpired ? expiryMessage : blockMessage;
    }

    /**
     * Writes each pair as name, CRLF, value, then a blank line, and trims the ends. For example,
     * pairs (A,1) and (B,2) give "A\r\n1\r\n\r\nB\r\n2". It iterates the requisites without a null
     * check.
     */
    private String requisitesText() {
        StringBuilder builder = new StringBuilder();
        for (NameValuePair requisite : currentCard.getInfo().getDetails().getRequisites()) {
            builder.append(requisite.name + "\r\n");
            builder.append(requisite.value);
            builder.append("\r\n");
            builder.append("\r\n");
        }
        String result = StringUtils.trim(builder.toString());
        return result;
    }

    /**
     * Dispatches on the tapped row's type. The first matching instanceof wins, so the order
     * matters for a type that matches several. Every call then records analytics, whichever branch
     * ran. Most branches and the tracking read currentCard, so they need a finished build. The CVV
     * branches push a new value into cvvToggleSubject, which rebuilds the list through
     * combineLatest.
     */
    public void onActionClick(AnalyticsParamsSource source) {
        if (source instanceof CardBalanceItem) {
            requestCardDetails();
        } else
            if (source instanceof ru.mw.cards.detail.presenter.item.CvvToggleItem) {
                cvvToggleSubject.onNext(!((CvvToggleItem) source).isCvvHidden());
            } else
                if (source instanceof ActionItem) {
                    mView.openUrl(((ActionItem) source).getSecondaryText());
                } else
                    if (source instanceof ReceiptsAnalyticsProvider) {
                        mView.shareText(requisitesText(), currentAlias());
                    } else
                        if (source instanceof CardItem) {
                            cvvToggleSubject.onNext(!((CardItem) source).isCvvVisible());
                        } else
                            if (source instanceof CardActionItem) {
                                CardActionItem cardActionItem = (CardActionItem) source;
                                switch (cardActionItem.getAction()) {
                                    // Shows the spinner, fetches block info on io and opens the
                                    // block screen on the main thread. doOnTerminate hides the
                                    // spinner on success and on error alike.
                                    case BLOCK_CARD:
                                        mView.showLoading();
                                        addSubscription(cardListModel.getCardInfo(currentCard.getQvx().getCardAlias(), currentCard.getQvx().getCardType(), currentCard.getQvx().getUnblockAvailable())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .doOnTerminate(this::onBlockCompleted)
                                                .subscribe(this::onBlockInfo, this::onBlockError));
                                        break;
                                    case GET_STATEMENT:
                                        mView.openStatement(currentCard.getQvx().getId());
                                        break;
                                    // The spinner appears on subscribe and is hidden on
                                    // completion. The lambda captures the tapped item so that
                                    // onPinAvailability can read its alias.
                                    case PIN_NEW_REQUEST:
                                        requestPinAvailability(currentCard.getQvx().getId())
                                                .doOnSubscribe(this::onPinRequestStarted)
                                                .subscribe(dto -> this.onPinAvailability(source, dto), this::onPinError, this::onPinRequestComplete);
                                        break;
                                    case BIND_VISA_ALIAS:
                                        mView.openBrabeNorBind(currentCard.getQvx().getId());
                                        break;
                                    case BIND_MIR_PAY:
                                        mView.openLandaZaBinding(currentCard.getQvx().getId(),
                                                currentCard.getInfo().getAlias());
                                        break;
                                    case UNBIND_VISA_ALIAS:
                                        mView.openBrabeNorUnbind(currentCard.getQvx().getId());
                                        break;
                                    case UNBIND_MIR_PAY:
                                        mView.openLandaZaUnbinding(currentCard.getQvx().getId(),
                                                currentCard.getQvx().getMaskedPan(),
                                                currentCard.getInfo().getAlias());
                                        break;
                                    case SHOW_HISTORY:
                                        mView.openReport(String.valueOf(currentCard.getQvx().getCardIdForHistory()));
                                        break;
                                    case CHANGE_NAME:
                                        // The rename screen gets no arguments. The card id and
                                        // current label reach it through landeNexStorage, which
                                        // is written first.
                                        landeNexStorage.setLastUpdated(cardActionItem.getCardId());
                                        landeNexStorage.updateName(cardActionItem.getLabel());
                                        mView.openLandeNex();
                                        break;
                                    // The fetched text pack opens the unblock confirmation. The
                                    // spinner is hidden on termination either way.
                                    case UNBLOCK:
                                        mView.showLoading();
                                        addSubscription(walletConfigApi.unblockCard()
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .doOnTerminate(this::onUnblockCompleted)
                                                .subscribe(this::onTemporaryBlockText, this::onUnblockError));
                                        break;
                                    case MIR_PAY_UNKNOWN_STATUS:
                                        mView.showToast(R.string.error_try_later);
                                        break;
                                }
                            } else
                                if (source instanceof CardInfoItem
                                        || source instanceof OrderNewCardItem) {
                                    // Premium cards, identified by exact alias match, open premium
                                    // info. Every other card opens the card list.
                                    if ("qvp-premium".equals(currentCard.getInfo().getAlias())) {
                                        mView.openPremiumInfo();
                                    } else {
                                        mView.openCardList();
                                    }
                                }
        // Missing class name and event value are written into the map returned by getParams before
        // tracking. The event action is read from that same map.
        Map<TrackingParam, String> params = source.getParams();
        if (TextUtils.isEmpty(params.get(TrackingParam.ACTIVITY_CLASSNAME))) {
            params.put(TrackingParam.ACTIVITY_CLASSNAME, "Карта " + (currentAlias() == null ? "_" : currentAlias()));
        }
        if (TextUtils.isEmpty(params.get(TrackingParam.EVENT_VALUE))) {
            params.put(TrackingParam.EVENT_VALUE, currentCard.getQvx().getStatus());
        }
        AnalyticsHolder.getTracker().track(AppHolder.getApplication(), params.get(TrackingParam.EVENT_ACTION), params);
    }

    private void onPinRequestStarted() {
        mView.showLoading();
    }

    private void onPinError(Throwable throwable) {
        mView.error(throwable);
    }

    private void onPinRequestComplete() {
        mView.hideLoading();
    }

    private void onBlockCompleted() {
        mView.hideLoading();
    }

    private void onBlockError(Throwable throwable) {
        mView.error(throwable);
    }

    private void onUnblockCompleted() {
        mView.hideLoading();
    }

    /**
     * requestRefresh always sends true. setRefreshing forwards the caller's flag, which ends up as
     * requestCard's second argument. Both do nothing before subscribeRefresh.
     */
    public void requestRefresh() {
        if (refreshSubject != null) refreshSubject.onNext(true);
    }

    public void setRefreshing(boolean b) {
        if (refreshSubject != null) refreshSubject.onNext(b);
    }

    /**
     * Taps before a card has been built are ignored. Otherwise the 300 ms debounce collapses
     * repeated taps into one FAQ opening.
     */
    public void onFaqClick() {
        if (currentCard == null || currentCard.getInfo() == null) {
            return;
        }
        faqSubject.onNext(true);
    }

    private void initFaqSubject() {
        faqSubject = PublishSubject.create();
        faqSubject.throttleWithTimeout(300, TimeUnit.MILLISECONDS).subscribe(this::onFaqThrottled);
    }

    /**
     * Keeps the list and submits it to the view. This is the only path from the presenter to the
     * view's adapter.
     */
    public void updateItems(List<Diffable> items) {
        this.items = items;
        mView.submitItems(items);
    }

    /**
     * The order matters. The placeholder row is shown first, then the subjects are created, then
     * every stream is subscribed. Only after that do the initial requests and the refresh go out,
     * so their results reach live subscribers. Details for other cards are filtered out before the
     * binding-state lookup. Each input is moved to a new thread before combining, and results
     * return to the main thread.
     */
    @Override
    protected void onFirstViewBound() {
        super.onFirstViewBound();
        updateItems(defaultItems());
        subscribeRefresh();
        addSubscription(Observable.combineLatest(
                cardListModel
                        .getDetails()
                        .filter(isCurrentCardFilter())
                        .flatMap(this::loadBalance)
                        .observeOn(Schedulers.newThread()),
                cardListModel
                        .getHistory()
                        .observeOn(Schedulers.newThread()),
                cardListModel
                        .getErrors()
                        .observeOn(Schedulers.newThread()),
                cardListModel
                        .getPinDetails()
                        .observeOn(Schedulers.newThread()),
                cvvToggleSubject.observeOn(Schedulers.newThread()),
                this::buildItems)
                                .observeOn(AndroidSchedulers.mainThread())
                                .lift(liftToViewDependant())
                                .subscribe(items -> showItems((List) items),
                                        e -> onLoadError((Throwable) e)));

        // A second consumer of the error stream that shows non-ErrorEvent errors on their own,
        // independent of the list build.
        addSubscription(cardListModel.getErrors()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onErrorEvent, this::onErrorStream));
        // Only statuses not yet marked requested pass. onPinStatus marks them, so each status
        // object is handled once.
        addSubscription(cardListModel
                                .getPinState()
                                .filter(CardDetailPresenter::isNotRequested)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onPinStatus, this::onPinStatusError));
        // Account info results drive the unblock spinner states in onUnblockResult. The spinner is
        // also hidden when the stream terminates.
        addSubscription(cardListModel
                                .getAccountInfo()
                                .subscribeOn(Schedulers.io())
                                .doOnTerminate(this::onTerminateHide)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onUnblockResult, this::onUnblockError));

        requestInitialData();
        requestRefresh();
    }

    /**
     * Ignores the error and reports NOT_BOUND, which keeps the combined stream alive.
     */
    private static LandaZaBindingState toBalanceNotBound(Throwable throwable) {
        return LandaZaBindingState.NOT_BOUND;
    }

    private void onPinStatusError(Throwable throwable) {
        mView.error(throwable);
    }

    private void onTerminateHide() {
        mView.hideLoading();
    }

    private void onUnblockError(Throwable throwable) {
        mView.error(throwable);
    }

    /**
     * Mutates and returns the same item. The first flag is true only for BOUND, the second is true
     * for anything but UNKNOWN. For example, NOT_BOUND gives (false, true).
     */
    private static ru.mw.cards.list.model.CardItem withBindingState(ru.mw.cards.list.model.CardItem item, LandaZaBindingState state) {
        item.setOptions(new CardAvailabilityState(
                state == LandaZaBindingState.BOUND,
                state != LandaZaBindingState.UNKNOWN));
        return item;
    }

    private void onErrorStream(Throwable throwable) {
        mView.error(throwable);
    }

    /**
     * A single empty CardItem shown before any data arrives, and used by showItems when nothing is
     * cached.
     */
    public List<Diffable> defaultItems() {
        List<Diffable> defaults = new ArrayList<>();
        defaults.add(new CardItem());
        return defaults;
    }

    private static Boolean isNotRequested(CardListModel.PinStatus status) {
        return !status.isRequested();
    }

    /**
     * Any status other than "SENDED", null included, counts as not sent.
     */
    private Boolean isNotSended(final String status) {
        return !"SENDED".equals(status);
    }

    private void requestCardDetails() {
        cardListModel.requestCardById(mView.getCardId());
    }

    private void requestBalance() {
        cardListModel.requestBalanceUpdate();
    }

    /**
     * Orders the images numerically by ratio with "x" removed, so "1.5x" sorts as 1.5. A ratio or
     * density suffix that fails to parse throws NumberFormatException, and a duplicate ratio keeps
     * the last image. ceilingEntry picks the smallest ratio at or above the user's density. With
     * ratios 1x, 2x and 3x, a density of 2.5x gives 3x, and 4x reaches the Integer.MAX_VALUE
     * sentinel, which maps to the 3x image. Null or empty input returns null.
     */
    private String imageUrl(List<CardImage2> images) {
        if (images == null || images.isEmpty()) {
            return null;
        }
        String userDensity = Utils.getDensityBucketSuffix(AppHolder.getApplication());
        TreeMap<String, CardImage2> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String left, String right) {
                Double d1 = parseRatio(left);
                Double d2 = parseRatio(right);
                return Double.compare(d1, d2);
            }

            private Double parseRatio(String r) {
                return Double.parseDouble(new String(r.replace("x", "")));
            }
        });
        for (CardImage2 image : images) {
            map.put(image.getRatio(), image);
        }
        // densities above every known ratio fall back to the largest image
        map.put("2147483647x", map.lastEntry().getValue());
        CardImage2 image2 = map.ceilingEntry(userDensity).getValue();
        return image2.getUrl();
    }

    /**
     * Returns false until a card has been built.
     */
    public boolean isVirtualCard() {
        return currentCard != null ? VIRTUAL_TYPE.equals(currentCard.getQvx().getCardType()) : false;
    }

    private String expiryText(CardDto card) {
        return CardListHelper.formatExpiry(card.getCardExpire());
    }

    private String currentAlias() {
        return currentCard.getInfo().getAlias();
    }

    /**
     * Wraps isCurrentCard for the v1 filter. Details whose card lacks qvx or an id are dropped,
     * and the id is compared with equals against the view's card id.
     */
    private Func1<ru.mw.cards.list.model.CardItem, Boolean> isCurrentCardFilter() {
        return this::isCurrentCard;
    }

    private Boolean isCurrentCard(final ru.mw.cards.list.model.CardItem cardItem) {
        return cardItem.getCard().getQvx() != null
                && cardItem.getCard().getQvx().getId() != null
                && cardItem.getCard().getQvx().getId().equals(mView.getCardId());
    }

    private void onFaqThrottled(Boolean result) {
        openFaqScreen();
    }

    private void openFaqScreen() {
        mView.openFaq(currentCard.getInfo().getId());
    }

    /**
     * Returns true only after a build, and only for cards whose features lack "BALANCE".
     * onRefreshRequested uses it to decide whether a refresh also requests a balance update.
     */
    private boolean needsBalanceLoad() {
        return currentCard != null && !currentCard.getInfo().getFeatures().contains(balanceFeatureKey);
    }

    public CardDetailPresenter(CardListModel cardListModel) {
        this.cardListModel = cardListModel;
    }

    /**
     * requestLimit and reloadCards only forward to the model. Any result comes back through the
     * streams subscribed in onFirstViewBound.
     */
    public void requestLimit(Long cardId) {
        cardListModel.requestLimit(cardId);
    }

    public void reloadCards() {
        cardListModel.requestCardsLoad();
    }
}
