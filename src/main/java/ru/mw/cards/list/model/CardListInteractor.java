/*
 * Loads the card list and linked cards, blocks and unblocks cards, and builds the texts shown
 * before a block. The public request methods only wrap their arguments in events and pass them to
 * tell; onMessage turns each event into an Observable that is not yet subscribed and pushes it
 * onto one of four PublishSubjects. Each subject feeds a ResilientStream built once in the
 * constructor, which follows the newest request and exposes results through the stream getters,
 * while failures from all four reach the shared errorSubject returned by getErrors. The last card
 * list and the last linked cards result are kept in fields and emitted before fresh network data,
 * and a finished block or unblock posts a forced refresh so the card stream reloads. Block dialog
 * texts are computed separately by getBlockInfo and kept in blockState.
 */
package ru.mw.cards.list.model;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import ru.mw.R;
import ru.mw.actor.Actor;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.cards.analytics.LinkedCardsAnalytics;
import ru.mw.cards.block.view.CardBlockFragment;
import ru.mw.cards.list.api.dto.AliasTextHolder;
import ru.mw.cards.list.api.dto.QvcCardEntry;
import ru.mw.cards.list.api.dto.UnblockResult;
import ru.mw.cards.list.event.CardIdEvent;
import ru.mw.cards.list.event.LoadLinkedCardsEvent;
import ru.mw.cards.list.event.RefreshEvent;
import ru.mw.cards.list.presenter.interactor.CardItemMapper;
import ru.mw.cards.list.presenter.interactor.UnblockSubtitleBuilder;
import ru.mw.error.ThrowableResolved;
import ru.mw.qiwiwallet.networking.network.NoAccountCallFromUnauthenticatedState;
import ru.mw.jalvanex.acquiring.LinkedCards;
import ru.mw.sinaprender.foosinap.DualElmevikApi;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.testing.JsonResourceLoader;
import ru.valrilix.api.qw.cards.models.ResponseStatus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import blocking.BlockCardEvent;
import blocking.UnblockCardEvent;
import ru.mw.cards.list.api.CardsApi;
import app.config.api.WalletConfigApi;
import app.di2.Bindable;
import app.marker2.RuntimeMarkerA;
import app.text4.TemporaryBlockFeatureTextPack;

@RuntimeMarkerA
public class CardListInteractor extends Actor {

    /**
     * Key for the fallback message in BlockState: resolveBlockInfo uses it when an alias has no
     * entry, applyBlockInfo stores the API text only under it, and getBlockInfo passes it to
     * Utils.firstNonNull together with the alias.
     */
    public static final String DEFAULT_KEY = "default";
    private CardsApi cardsApi;

    /**
     * Last LinkedCards result from either deleteCard or getLinkedCards; loadLinkedCardsHistory
     * emits it first while the fresh request runs.
     */
    private LinkedCards linkedCards;

    /**
     * Source of the block dialog texts: blockCard for the config text, fetchCardBlockingTexts for
     * the per-alias texts.
     */
    private WalletConfigApi cardBlockApi;
    private AuthSession account;

    /**
     * Null until the first getCards emission; after that loadCards(false) returns it without a
     * network call.
     */
    private List<QvcCardEntry> cachedCards;

    /**
     * Built once in the constructor and returned as the same instances by every getter, so all
     * subscribers share one upstream per stream.
     */
    private Observable<List<QvcCardEntry>> cardsStream;
    private Observable<LinkedCards> linkedCardsStream;
    private Observable<BlockResult> blockStream;
    private Observable<BlockResult> unblockStream;

    /**
     * Null until a block text load stores one; while it is null, the cache path fetches the texts
     * instead of reusing them.
     */
    private BlockState blockState;

    private LinkedCardsAnalytics analytics = new LinkedCardsAnalytics();

    private PublishSubject<Throwable> errorSubject = PublishSubject.create();
    /**
     * Each subject carries whole request Observables, one per event; ResilientStream keeps only
     * the newest, so a new request drops whatever an older one had not yet emitted.
     */
    private PublishSubject<Observable<List<QvcCardEntry>>> cardsSubject = PublishSubject.create();
    private PublishSubject<Observable<LinkedCards>> linkedCardsSubject = PublishSubject.create();
    private PublishSubject<Observable<BlockResult>> blockSubject = PublishSubject.create();
    private PublishSubject<Observable<BlockResult>> unblockSubject = PublishSubject.create();

    @Bindable
    public CardListInteractor(CardsApi cardsApi, WalletConfigApi cardBlockingTexts, AuthSession account) {
        this.cardsApi = cardsApi;
        this.cardBlockApi = cardBlockingTexts;
        this.account = account;

        // Assigned before the streams below are built, so they and getErrors all use this one
        // instance.
        errorSubject = PublishSubject.create();

        // The card and linked card streams replay their last value to late subscribers; the block
        // and unblock streams pass false and publish without replay, so a new subscriber does not
        // receive an earlier block result.
        cardsStream = new ResilientStream<List<QvcCardEntry>>(cardsSubject, errorSubject).build();
        linkedCardsStream = new ResilientStream<LinkedCards>(linkedCardsSubject, errorSubject)
                .build();
        blockStream = new ResilientStream<BlockResult>(blockSubject, errorSubject, false)
                .build();
        unblockStream = new ResilientStream<BlockResult>(unblockSubject, errorSubject, false)
                .build();
    }

    /**
     * Picks the message for alias: its own entry first, then the DEFAULT_KEY entry, then the
     * card_block_subtitle string; an empty or null alias, or a null blocks map, goes straight to
     * the string. The title is always the one passed in and the icon is always DEFAULT. Example:
     * with blocks holding only "default" and alias "x", the "default" message is returned. st must
     * not be null.
     */
    private static BlockInfo resolveBlockInfo(String alias, String title, BlockState st) {


        if (!TextUtils.isEmpty(alias)) {
            if (st.blocks != null) {
                if (st.blocks.containsKey(alias)) {
                    return new BlockInfo(
                            title,
                            st.blocks.get(alias).message,
                            CardBlockFragment.IconType.DEFAULT
                    );
                }
                if (st.blocks.containsKey(CardListInteractor.DEFAULT_KEY)) {
                    return new BlockInfo(
                            title,
                            st.blocks.get(CardListInteractor.DEFAULT_KEY).message,
                            CardBlockFragment.IconType.DEFAULT
                    );
                }
            }
        }
        return new BlockInfo(
                title,
                AppHolder
                        .getApplication()
                        .getString(
                                R.string.card_block_subtitle
                        ),
                CardBlockFragment.IconType.DEFAULT
        );
    }

    /**
     * cardId must be non-null, since onMessage calls toString on it when building the request.
     */
    public void blockCard(Long cardId) {
        tell(new BlockCardEvent(cardId));
    }

    public void requestLinkedCards(long cardId) {
        tell(new CardIdEvent(cardId));
    }

    public Observable<BlockResult> getBlockStream() {
        return blockStream;
    }

    public Observable<List<QvcCardEntry>> getCardsStream() {
        return cardsStream;
    }

    public Observable<Throwable> getErrors() {
        return errorSubject.asObservable();
    }

    public Observable<LinkedCards> getLinkedCardsStream() {
        return linkedCardsStream;
    }

    public Observable<BlockResult> getUnblockStream() {
        return unblockStream;
    }

    public void requestUnblock(Long cardId) {
        tell(new UnblockCardEvent(cardId));
    }

    public void requestRefresh(boolean force) {
        tell(new RefreshEvent(force));
    }

    public void requestLinkedCardsHistory() {
        tell(new LoadLinkedCardsEvent());
    }

    /**
     * Each branch only builds an Observable and pushes it onto a subject; nothing runs until the
     * matching stream has a subscriber through ResilientStream. Messages of any other type are
     * ignored.
     */
    @Override
    protected void onMessage(Object msg) {
        if (msg instanceof RefreshEvent) {
            cardsSubject.onNext(loadCards(((RefreshEvent) msg).getForce()));
        }
        else if (msg instanceof LoadLinkedCardsEvent) {
            linkedCardsSubject.onNext(loadLinkedCardsHistory());
        }
        else if (msg instanceof CardIdEvent) {
            linkedCardsSubject.onNext(loadLinkedCards(((CardIdEvent) msg).getCardId()));
        }
        else if (msg instanceof BlockCardEvent) {
            Long id = ((BlockCardEvent) msg).getCardId();
            // The account name is reduced with Utils.digitsOnly before the call. The three-second
            // delay comes before doOnNext, so the forced refresh is requested only after the wait,
            // and toBlockCompleted maps any response to OK without reading it.
            blockSubject.onNext(cardsApi
                    .blockCard(Utils.digitsOnly(account.getAccountName()), id.toString())
                    .delay(3, TimeUnit.SECONDS, Schedulers.io())
                    .doOnNext(this::onBlockCardResponse)
                    .subscribeOn(Schedulers.io())
                    .map(CardListInteractor::toBlockCompleted)
            );
        }
        else if (msg instanceof UnblockCardEvent) {
            // checkUnblockResponse turns a non-OK status into an error that ResilientStream
            // reports on errorSubject. startWith makes IN_PROGRESS the first item on subscription,
            // before the network call completes; a successful call then yields OK after a further
            // three seconds and posts a forced refresh.
            unblockSubject.onNext(
                    cardsApi.unblockCard(
                            account.getAccountDigits(),
                            ((UnblockCardEvent) msg).getCardId()
                    )
                    .map(CardListInteractor::checkUnblockResponse)
                    .delay(3, TimeUnit.SECONDS, Schedulers.io())
                    .doOnNext(this::onUnblockCompleted)
                    .startWith(
                            Observable.just(new CardListInteractor.BlockResult(CardListInteractor.ResultStatus.IN_PROGRESS))
                    )
            );
        }
    }

    /**
     * Returns a new CardItemMapper on every call, set up with an UnblockSubtitleBuilder; it shares
     * no state with this interactor.
     */
    public CardItemMapper createInteractor() {
        CardItemMapper itemMapper = new CardItemMapper();
        itemMapper.setFormatter(new UnblockSubtitleBuilder());
        return itemMapper;
    }

    /**
     * With loadFormApi true the text comes from the config API with the TEMPORARY_BLOCK icon;
     * otherwise it is resolved per alias from blockState or from freshly fetched texts. blockState
     * is read at call time, and setBlockState stores whatever state the load produces.
     */
    public Observable<BlockInfo> getBlockInfo(String alias, String cardType, boolean loadFormApi) {
        return loadBlockInfo(
                this::setBlockState,
                Utils.firstNonNull(alias, DEFAULT_KEY),
                blockState,
                cardType,
                loadFormApi
        );
    }

    // Texts bundled with the app, used when the remote ones cannot be loaded
    private Observable<AliasTextHolder> loadDefaultTexts() {
        return Observable.just(
                new JsonResourceLoader<AliasTextHolder>().load(
                        new TypeReference<AliasTextHolder>() {},
                        "card/block/card_blocking_texts.json"
                )
        );
    }

    private void setBlockState(BlockState blockState) {
        this.blockState = blockState;
    }

    private Observable<BlockInfo> loadBlockInfo(Action1<BlockState> setter,
                                                String cardAlias,
                                                BlockState blockState,
                                                String cardType,
                                                Boolean loadFromApi) {
        if (loadFromApi) {
            return loadBlockInfoFromApi(setter);
        }
        else {
            return loadBlockInfoFromCache(setter, cardAlias, blockState, cardType);
        }

    }

    /**
     * Replaces the whole state with one holding only blockInfo under DEFAULT_KEY, dropping any
     * per-alias texts. A later cache load then gives every alias this message through the
     * DEFAULT_KEY fallback, but with the title chosen from the card type rather than this title.
     */
    private static void applyBlockInfo(Action1 setBlockState, BlockInfo blockInfo) {
        BlockState newState = new BlockState();
        newState.putBlock(DEFAULT_KEY, blockInfo);
        setBlockState.call(newState);
    }

    /**
     * Maps an OK status to an OK result; any other status throws ThrowableResolved with a
     * user-facing message, which ends that request with an error.
     */
    private static BlockResult checkUnblockResponse(UnblockResult result) {
        if (result.getStatus() != ResponseStatus.OK) {
            throw new ThrowableResolved("Не удалось разблокировать карту");
        }
        else {
            return new BlockResult(ResultStatus.OK);
        }
    }

    /**
     * Calls deleteCard on a DualElmevikApi for the session account, stores the returned
     * LinkedCards and sends the card-deleted analytics event. Without an account it returns an
     * error Observable, which ResilientStream reports on errorSubject.
     */
    private Observable<LinkedCards> loadLinkedCards(long cardId) {
        if (account.getAccount() != null) {
            return new DualElmevikApi(account.getAccount())
                    .deleteCard(cardId)
                    .doOnNext(this::updateLinkedCards)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        }
        else {
            return Observable.error(new NoAccountCallFromUnauthenticatedState());
        }
    }

    private void updateLinkedCards(LinkedCards linkedCards) {
        this.linkedCards = linkedCards;
        analytics.sendCardDeleted();
    }

    /**
     * force or an empty cache goes to the network, emitting the cached list first when one exists;
     * otherwise only the cache is emitted. Example: the first call emits just the network list,
     * while a later forced call emits the old list and then the new one. Exceptions thrown while
     * building the chain become an error Observable.
     */
    private Observable<List<QvcCardEntry>> loadCards(boolean force) {
        try {
            if (force || this.cachedCards == null) {
                Observable<List<QvcCardEntry>> result = cardsApi
                        .getCards()
                        .subscribeOn(Schedulers.io())
                        .doOnNext(this::setCards);
                if (cachedCards != null) {
                    result = result.startWith(cachedCards);
                }
                return result;
            }
            else {
                return Observable.just(cachedCards);
            }
        }
        catch (Exception ex) {
            return Observable.error(ex);
        }
    }

    /**
     * Follows the loadCards pattern for linked cards: without an account it fails at once; with
     * one it emits the stored linkedCards first when present, then the fresh result, which
     * replaces them.
     */
    private Observable<LinkedCards> loadLinkedCardsHistory() {
        if (account.getAccount() != null) {
            Observable<LinkedCards> result = new DualElmevikApi(account.getAccount())
                    .getLinkedCards()
                    .doOnNext(this::setLinkedCards)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
            if (linkedCards != null) {
                result = result.startWith(linkedCards);
            }
            return result;
        }
        else {
            return Observable.error(new NoAccountCallFromUnauthenticatedState());
        }
    }

    /**
     * Errors are replaced by blockErrorInfo after doOnNext, so this path never emits an error and
     * a failed load leaves blockState unchanged.
     */
    private Observable<BlockInfo> loadBlockInfoFromApi(Action1<BlockState> setter) {
        return cardBlockApi
                .blockCard()
                .subscribeOn(Schedulers.io())
                .map(CardListInteractor::toBlockInfo)
                .doOnNext((blockInfo) -> applyBlockInfo(setter, blockInfo))
                .onErrorReturn(CardListInteractor::blockErrorInfo);
    }

    /**
     * Ignores the throwable and returns fixed texts with the TEMPORARY_BLOCK icon.
     */
    private static BlockInfo blockErrorInfo(Throwable throwable) {
        return new BlockInfo(
                "Заблокировать карту?",
                "Если вы передумаете, разблокируйте карту в течение 90 дней",
                CardBlockFragment.IconType.TEMPORARY_BLOCK
        );
    }

    private static BlockInfo toBlockInfo(TemporaryBlockFeatureTextPack blockInfo) {
        return new BlockInfo(
                blockInfo.getTitle(),
                blockInfo.getDescription(),
                CardBlockFragment.IconType.TEMPORARY_BLOCK
        );
    }

    /**
     * blockStateResponse is the state read when getBlockInfo was called; when it is null the
     * per-alias texts are fetched. The setter stores the state on every emission, including a
     * reused one.
     */
    private Observable<BlockInfo> loadBlockInfoFromCache(Action1<BlockState> setter,
                                                         String cardAlias,
                                                         BlockState blockStateResponse,
                                                         String cardType) {
        Observable<BlockState> states = blockStateResponse == null ?
                cardBlockApi.fetchCardBlockingTexts()
                        .onErrorResumeNext(loadDefaultTexts())
                        .map(CardListInteractor::toBlockState) :
                Observable.just(blockStateResponse);
        // A "VIRTUAL" card type gets the qvc title; every other value, including null, gets the
        // regular card title.
        String cardCancelTitle = "VIRTUAL".equals(cardType) ? AppHolder
                .getApplication()
                .getResources()
                .getString(R.string.card_block_title_qvc) : AppHolder
                .getApplication()
                .getResources()
                .getString(R.string.card_block_title_regular_card);
        return states
                .doOnNext(setter::call)
                .subscribeOn(Schedulers.io())
                .map((s) -> resolveBlockInfo(cardAlias, cardCancelTitle, s));
    }

    /**
     * Turns each alias-to-text pair into a BlockInfo with no title and the DEFAULT icon; the title
     * can stay null because resolveBlockInfo supplies its own. An empty map yields an empty state,
     * which resolves to the card_block_subtitle string.
     */
    private static BlockState toBlockState(AliasTextHolder holder) {
        Map<String, BlockInfo> blocks = new HashMap<>();
        for (Map.Entry<String, String> entry : holder.aliasTextMap.entrySet()) {
            blocks.put(
                    entry.getKey(),
                    new BlockInfo(
                            null,
                            entry.getValue(),
                            CardBlockFragment.IconType.DEFAULT
                    )
            );
        }
        BlockState result = new BlockState();
        result.blocks = blocks;
        return result;
    }

    private void setCards(List cards) {
        this.cachedCards = cards;
    }

    private void setLinkedCards(LinkedCards linkedCards) {
        this.linkedCards = linkedCards;
    }

    /**
     * The response is ignored; any emission posts a forced refresh so the card stream reloads from
     * the network.
     */
    private void onBlockCardResponse(Response response) {
        requestRefresh(true);
    }

    private static BlockResult toBlockCompleted(Response response) {
        return new BlockResult(ResultStatus.OK);
    }

    private void onUnblockCompleted(BlockResult blockResult) {
        requestRefresh(true);
    }

    /**
     * IN_PROGRESS is emitted first by the unblock stream; OK follows a completed block or unblock.
     */
    public enum ResultStatus {
        OK,
        FAIL,
        IN_PROGRESS
    }

    public static class BlockResult {

        ResultStatus status;

        public BlockResult(ResultStatus status) {
            this.status = status;
        }

        public ResultStatus getStatus() {
            return status;
        }
    }

    /**
     * blocks maps an alias, or DEFAULT_KEY, to its text; toBlockState replaces the map as a whole,
     * while putBlock adds to it.
     */
    public static class BlockState {

        public Map<String, BlockInfo> blocks = new HashMap<>();


        public Map<String, BlockInfo> getBlocks() {
            return blocks;
        }

        public void putBlock(String key, BlockInfo blockInfo) {
            this.blocks.put(key, blockInfo);
        }
    }

    /**
     * title is null for entries built by toBlockState.
     */
    public static class BlockInfo {

        public String title;
        public String message;
        public CardBlockFragment.IconType type;

        public BlockInfo(String title, String message, CardBlockFragment.IconType type) {
            this.title = title;
            this.message = message;
            this.type = type;
        }
    }
}
