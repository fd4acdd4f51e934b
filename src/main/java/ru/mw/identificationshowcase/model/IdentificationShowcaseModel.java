/*
 * Builds the identification showcase state from a repository. loadData pushes two streams into two
 * behavior subjects: the per-bank status lists, and the user's current identification for each
 * bank. getGroups combines the latest of both, selects the current status inside each bank's
 * group, and asks the repository to reload when any selection fails. The static applyButtons and
 * applyStatusButtons take such a snapshot and return new maps whose statuses carry ShowcaseItem
 * buttons. They choose each button by bank key, by limit type and by rank in a fixed order. Errors
 * and view-state requests leave through one events subject.
 */
package ru.mw.identificationshowcase.model;

import android.accounts.Account;
import android.net.Uri;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.auth2.AccountProvider;

import app.identification.showcase.IdentificationMap;
import app.identification.showcase.IdentificationStatusModel;

import identification.api.IdentificationApi2;
import identification.api.TokenResponseDto;

import ru.mw.R;
import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.featurestoggle.feature.identifiactionKzSimple.IdentificationKzUriPack;
import ru.mw.identification.api.status.pojo.BankStatus;
import ru.mw.identification.model.IdentificationPerson;
import ru.mw.identification.model.IdentificationProvider;
import ru.mw.identification.model.IdentificationRepository;
import ru.mw.identification.view.IdentificationActivity;
import ru.mw.identificationshowcase.presenter.IdentificationShowcasePresenter;
import ru.mw.identificationshowcase.presenter.ShowcaseItem;
import ru.mw.identificationshowcase.presenter.ShowcaseItem.ItemStatus;
import ru.mw.identification.IdentificationLinks;
import ru.mw.premium.PremiumInfoActivity;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class IdentificationShowcaseModel {
    /**
     * Ranks limit types from weakest to strongest, compared with indexOf. A type not in the list
     * gets -1 and ranks below all others. For example, a selected "SIMPLE" (2) ranks below
     * "VERIFIED" (4).
     */
    private static final List<String> statusOrder = Arrays.asList("ANONYMOUS", "SIMPLE_LIMITED", "SIMPLE", "VERIFIED_LIMITED", "VERIFIED", "FULL_LIMITED", "FULL");
    private static final List<String> limitedStatuses = Arrays.asList("SIMPLE_LIMITED", "SIMPLE", "VERIFIED_LIMITED", "FULL_LIMITED");
    /**
     * Latest status groups keyed by bank alias, filled by onStatusesLoaded.
     */
    private BehaviorSubject<Map<String, IdentificationMap>> groupsSubject;
    /**
     * Latest current identification keyed by bank alias, filled from the repository's
     * identifications in loadData.
     */
    private BehaviorSubject<Map<String, IdentificationStatusModel>> itemsSubject;
    /**
     * Emits only after both subjects hold a value, then again on every new value of either.
     */
    private Observable<Map<String, IdentificationMap>> combinedGroups;
    /**
     * A BehaviorSubject, so a subscriber that attaches late still receives the most recent event,
     * such as an error raised before the view was ready.
     */
    private BehaviorSubject<ShowcaseEvent> events;
    private AccountProvider accountSource;
    private IdentificationApi2 tokenService;
    /**
     * Holds the loadData subscriptions so that clear() can cancel them together.
     */
    private CompositeSubscription subscriptions;
    private IdentificationRepository repository;

    public IdentificationShowcaseModel(IdentificationRepository identificationRepository, AccountProvider accountSource, IdentificationApi2 tokenService) {

        this.accountSource = accountSource;
        this.repository = identificationRepository;

        subscriptions = new CompositeSubscription();
        events = BehaviorSubject.create();

        this.itemsSubject = BehaviorSubject.create();
        this.groupsSubject = BehaviorSubject.create();
        this.tokenService = tokenService;

        // The combiner changes the incoming group maps in place by selecting, in each bank's
        // group, the status that matches that bank's current identification.
        combinedGroups = Observable.combineLatest(itemsSubject, groupsSubject, new Func2<Map<String, IdentificationStatusModel>, Map<String, IdentificationMap>, Map<String, IdentificationMap>>() {
            @Override
            public Map<String, IdentificationMap> call(Map<String, IdentificationStatusModel> identificationStatusModelMap, Map<String, IdentificationMap> identificationMapMap) {

                // Starts as false when no identifications are present, so an empty item map always
                // triggers a reload. Otherwise it starts as true and must survive every key.
                boolean allMatched = !identificationStatusModelMap.isEmpty();

                for (String key : identificationStatusModelMap.keySet()) {
                    // Requires every bank alias among the items to have a group, because get would
                    // return null otherwise. The non-short-circuit &= makes every group attempt
                    // its selection even after an earlier miss.
                    allMatched &= identificationMapMap.get(key).selectIdentification(identificationStatusModelMap.get(key));
                }

                // any key that fails to select its status causes identifications to be reloaded
                if (!allMatched) {
                    repository.reloadIdentifications();
                }

                // Returns the same group map instance, which now carries the selections.
                return identificationMapMap;


            }
        }).filter(new Func1<Map<String, IdentificationMap>, Boolean>() {
            @Override
            public Boolean call(Map<String, IdentificationMap> stringIdentificationMapMap) {
                return !stringIdentificationMapMap.isEmpty();
            }
        });
    }

    private void emitError(Throwable throwable) {
        events.onNext(new ShowcaseEvent(EventType.ERROR, throwable));
    }

    /**
     * Constructs the model and starts loading at once. A model built through newInstance only
     * emits groups after loadData is called.
     */
    public static IdentificationShowcaseModel createAndLoad(IdentificationRepository identificationRepository,
                                                            AccountProvider accountSource, IdentificationApi2 tokenService) {

        IdentificationShowcaseModel identificationShowcaseModel =
                newInstance(identificationRepository, accountSource, tokenService);
        identificationShowcaseModel.loadData();
        return identificationShowcaseModel;
    }

    /**
     * Sets the button of each bank's selected status by bank key and limit type, then sets the
     * limit label of each status by its rank relative to the selected one. Results go into a new
     * outer map holding a new IdentificationMap per key. The input keeps its original entries.
     */
    public static Map<String, IdentificationMap> applyButtons(Map<String, IdentificationMap> groups, Account account, AuthSession authSession, IdentificationApi2 tokenService, Boolean isNegative, String eventValue) {
        Map<String, IdentificationMap> cloned = new LinkedHashMap<>(groups);

        for (String key : groups.keySet()) {
            IdentificationMap map = new IdentificationMap(cloned.get(key));

            // The selected status's rank in statusOrder, or -1 for an unlisted type.
            int selectedStatusIndex = statusOrder.indexOf(map.getSelected().getLimitType());

            switch (key) {
                // For AKB, FULL gets no new presenter. SIMPLE opens the identification screen with
                // alias AKB, started from the profile. Any other type opens the settings screen.
                case "AKB":
                    switch (map.getSelected().getLimitType()) {

                        case "FULL":
                            break;
                        case "SIMPLE":
                            map.getSelected().setPresenter(new ShowcaseItem(ItemStatus.CLICKABLE,
                                    Utils.getStringById(R.string.hub_button_enhance_status),
                                    withProfileTitle(IdentificationActivity.IDENTIFICATION_URI).
                                            buildUpon().appendQueryParameter("alias_identification", "AKB").build()));
                            break;
                        default:
                            map.getSelected().setPresenter(
                                    new ShowcaseItem(ItemStatus.CLICKABLE,
                                            Utils.getStringById(R.string.hub_button_enhance_status),
                                            IdentificationActivity.SETTINGS_URI));
                    }
                    break;

                // For QIWI, each handled limit type gets its own target. Types not listed in this
                // switch keep their existing presenter.
                case "QIWI":
                    switch (map.getSelected().getLimitType()) {

                        case "FULL":
                            if (!key.equals("QIWI")) {
                                map.getSelected().setPresenter(null);
                            } else if (!Utils.isKazakhstanAccount(account)) {
                                if (isNegative) {
                                    map.getSelected().setPresenter(
                                            new ShowcaseItem(ItemStatus.CLICKABLE,
                                                    Utils.getStringById(R.string.hub_button_downgrade_status),
                                                    Uri.parse("qiwi://downgrade-identification"))
                                    );
                                } else
                                    map.getSelected().setPresenter(new ShowcaseItem(ItemStatus.CLICKABLE,
                                            Utils.getStringById(R.string.hub_button_more_about_priority),
                                            withAlias(PremiumInfoActivity.PREMIUM_INFO_URI, key)));
                            } else {
                                map.getSelected().setPresenter(null);
                            }
                            break;
                        // VERIFIED leads to the full-identification place, marked as started from
                        // the profile and carrying the bank alias.
                        case "VERIFIED":
                            map.getSelected().setPresenter(new ShowcaseItem(ItemStatus.CLICKABLE,
                                    Utils.getStringById(R.string.hub_button_enhance_status),
                                    withAlias(withProfileTitle(IdentificationLinks.FULL_PLACE_URI), key)));
                            break;
                        // ANONYMOUS leads to the default identification place without an alias.
                        case "ANONYMOUS":
                            map.getSelected().setPresenter(new ShowcaseItem(ItemStatus.CLICKABLE,
                                    Utils.getStringById(R.string.hub_button_enhance_status),
                                    withProfileTitle(IdentificationLinks.DEFAULT_PLACE_URI)));
                            break;
                        // These three types share the "update data" button pointing to the
                        // expired-data place.
                        case "SIMPLE":
                        case "VERIFIED_LIMITED":
                        case "SIMPLE_LIMITED":
                            map.getSelected().setPresenter(new ShowcaseItem(ItemStatus.CLICKABLE,
                                    Utils.getStringById(R.string.id_button_update_data),
                                    withProfileTitle(IdentificationLinks.EXPIRED_PLACE_URI)
                            ));
                            break;
                        // FULL_LIMITED opens the identification screen with the QIWI alias to
                        // update data.
                        case "FULL_LIMITED":
                            map.getSelected().setPresenter(new ShowcaseItem(ItemStatus.CLICKABLE,
                                    Utils.getStringById(R.string.id_button_update_data),
                                    withAlias(IdentificationActivity.IDENTIFICATION_URI, key)
                            ));
                            break;
                    }
                    break;
                // Banks other than AKB and QIWI keep whatever presenter their selected status
                // already had.
                default:

            }

            // Statuses ranked below the selected one are labelled "gained", and the same rank is
            // labelled "your status". For example, with VERIFIED (4) selected, a SIMPLE (2) status
            // gets "gained". Among higher ranks only an AKB SIMPLE status changes, to
            // "unavailable".
            for (IdentificationStatusModel model : map.values()) {


                if (selectedStatusIndex > statusOrder.indexOf(model.getLimitType())) {

                    model.setLimitPresenter(new ShowcaseItem(ItemStatus.INACTIVE, Utils
                            .getStringById(R.string.id_status_gained), null, null));
                } else if (selectedStatusIndex == statusOrder.indexOf(model.getLimitType())) {

                    model.setLimitPresenter(new ShowcaseItem(ItemStatus.INACTIVE, Utils
                            .getStringById(R.string.id_your_status), null, null));
                } else if (model.isAkb()) {
                    if (model.getLimitType().equals("SIMPLE"))
                        model.setLimitPresenter(new ShowcaseItem(ItemStatus.INACTIVE, Utils.getStringById(R.string.id_unavailable_status), null, null));

                }


            }

            // Replacing the value of an existing key keeps the LinkedHashMap's insertion order.
            cloned.put(key, map);

        }
        return cloned;
    }

    /**
     * Gives every status in every group a presenter with an analytics item labelled with the
     * button text followed by the status label. It branches on whether the selected status is
     * limited.
     */
    public static Map<String, IdentificationMap> applyStatusButtons(Map<String, IdentificationMap> groups, AuthSession authSession, IdentificationApi2 tokenService, String eventValue) {
        Map<String, IdentificationMap> cloned = new LinkedHashMap<>(groups);
        // Putting values back under keys that already exist is not a structural change to an
        // insertion-ordered LinkedHashMap, so iterating the key set while doing so does not fail.
        for (String key : cloned.keySet()) {
            IdentificationMap map = new IdentificationMap(cloned.get(key));

            IdentificationStatusModel status = map.getSelected();

            // The rank used for every comparison below. It is -1 if the selected type is unlisted,
            // which makes every listed status rank above it.
            final int selectedStatusIndex = statusOrder.indexOf(status.getLimitType());

            // With a limited current status: lower ranks are gained and the same rank is active. A
            // higher rank of the same identification type offers an update of data. Any other
            // higher rank offers "get this status", with FULL opening the full-identification
            // screen.
            if (status.isLimited()) {

                for (IdentificationStatusModel model : map.values()) {
                    if (selectedStatusIndex > statusOrder.indexOf(model.getLimitType())) {
                        // toUpperCase without an argument uses the device's default locale.
                        String buttonText = Utils.getStringById(R.string.id_status_gained).toUpperCase();
                        model.setPresenter(new ShowcaseItem(ItemStatus.INACTIVE, buttonText,
                                null, null, buildAnalytics(model, eventValue, buttonText + " " + model
                                .getLabel())));
                    } else if (selectedStatusIndex == statusOrder.indexOf(model.getLimitType())) {

                        String buttonText = Utils.getStringById(R.string.id_your_status).toUpperCase();
                        model.setPresenter(new ShowcaseItem(ItemStatus.ACTIVE, buttonText,
                                null, null, buildAnalytics(model, eventValue, buttonText + " " + model
                                .getLabel())));
                    } else if (status.getIdentificationType().equals(model.getIdentificationType())) {

                        String buttonText = Utils.getStringById(R.string.id_button_update_data);
                        model.setPresenter(
                                new ShowcaseItem(ItemStatus.CLICKABLE,
                                        buttonText,
                                        withAlias(IdentificationActivity.IDENTIFICATION_URI, key),
                                        null,
                                        buildAnalytics(model, eventValue, buttonText + " " + model.getLabel())
                                )
                        );
                    } else {
                        Uri url = "FULL".equals(model.getLimitType()) ?
                                withAlias(IdentificationActivity.FULL_IDENTIFICATION_URI, key) :
                                withAlias(IdentificationActivity.IDENTIFICATION_URI, key);

                        String buttonText = Utils.getStringById(R.string.showcase_button_get_this_status);
                        model.setPresenter(new ShowcaseItem(ItemStatus.CLICKABLE,
                                buttonText,
                                url,
                                null,
                                buildAnalytics(model, eventValue, buttonText + " " + model.getLabel())
                        ));
                    }
                }

            } else {

                // With an unlimited current status, VERIFIED may get a special button, and every
                // status otherwise goes through the rank comparison in default.
                for (IdentificationStatusModel model : map.values()) {
                    switch (model.getLimitType()) {
                        // ANONYMOUS users are sent to the default place, and SIMPLE users to an
                        // update of data. For any other selected type there is no break, so
                        // control falls into default and VERIFIED is ranked like every other
                        // status.
                        case "VERIFIED":
                            if ("ANONYMOUS".equals(map.getSelected().getLimitType())) {
                                String buttonText = Utils.getStringById(R.string.showcase_button_get_this_status);
                                model.setPresenter(new ShowcaseItem(ItemStatus.CLICKABLE, buttonText,
                                        withProfileTitle(IdentificationLinks.DEFAULT_PLACE_URI), null,
                                        buildAnalytics(model, eventValue, buttonText + " " + model.getLabel())));
                                break;
                            } else if ("SIMPLE".equals(map.getSelected().getLimitType())) {

                                String buttonText = Utils.getStringById(R.string.id_button_update_data);
                                model.setPresenter(new ShowcaseItem(ItemStatus.CLICKABLE, buttonText
                                        , withAlias(IdentificationActivity.IDENTIFICATION_URI, key)
                                        , null,
                                        buildAnalytics(model, eventValue, buttonText + " " + model.getLabel())
                                ));
                                break;

                            }
                        default:
                            if (selectedStatusIndex > statusOrder.indexOf(model.getLimitType())) {
                                String buttonText = Utils.getStringById(R.string.id_status_gained).toUpperCase();
                                model.setPresenter(new ShowcaseItem(ItemStatus.INACTIVE, buttonText, null, null,
                                        buildAnalytics(model, eventValue, buttonText + " " + model.getLabel())));

                            } else if (selectedStatusIndex == statusOrder.indexOf(model.getLimitType())) {
                                String buttonText = Utils.getStringById(R.string.id_your_status).toUpperCase();
                                model.setPresenter(new ShowcaseItem(ItemStatus.ACTIVE, buttonText, null, null,
                                        buildAnalytics(model, eventValue, buttonText + " " + model.getLabel())));

                            } else if ("AKB".equals(key) && "SIMPLE".equals(model.getLimitType())) {

                                // The pack has no fixed uri, only a deferred token request. The
                                // request uses the session's account digits, or "" when they are
                                // null, and the lower-cased AKB provider name. It runs on the
                                // RxJava 2 io scheduler once subscribed, and its result is mapped
                                // to a settings uri carrying the jwt.
                                IdentificationKzUriPack kzUriPack = new IdentificationKzUriPack(null, tokenService.createToken(
                                        Utils.firstNonNull(authSession.getAccountDigits(), ""),
                                        IdentificationProvider.AKB.toString().toLowerCase(Locale.ROOT))
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .map(tokenDto -> buildJwtUri(tokenDto)));

                                // An empty pack yields an UNKNOWN item with blank text and the
                                // analytics label "EMPTY KZ".
                                if (kzUriPack.isEmpty()) {
                                    model.setPresenter(new ShowcaseItem(ItemStatus.UNKNOWN, "", null, null,
                                            buildAnalytics(model, eventValue, "EMPTY KZ")));
                                } else {
                                    String buttonText = Utils.getStringById(R.string.showcase_button_get_this_status);
                                    // NOT_AVAILABLE carries both the pack's fixed uri and its
                                    // observable uri, so the consumer can resolve the target when
                                    // needed.
                                    model.setPresenter(new ShowcaseItem(ItemStatus.NOT_AVAILABLE,
                                            buttonText,
                                            kzUriPack.getUri(),
                                            kzUriPack.getObservableUri(),
                                            buildAnalytics(model, eventValue, buttonText + " " +
                                                    model.getLabel())));

                                }

                            } else {
                                // FULL leads to the full-identification place started from the
                                // profile for QIWI, and to the full-identification screen with the
                                // alias for other banks. Lower types open the identification
                                // screen with the alias.
                                Uri url = "FULL".equals(model.getLimitType()) ?
                                        "QIWI".equals(key) ?
                                                withProfileTitle(IdentificationLinks.FULL_PLACE_URI) :
                                                withAlias(IdentificationActivity.FULL_IDENTIFICATION_URI, key) :
                                        withAlias(IdentificationActivity.IDENTIFICATION_URI, key);

                                // AKB always points to settings here, overriding the choice above.
                                if ("AKB".equals(key))
                                    url = IdentificationActivity.SETTINGS_URI;

                                String buttonText = Utils.getStringById(R.string.showcase_button_get_this_status);
                                model.setPresenter(new ShowcaseItem(ItemStatus.CLICKABLE,
                                        buttonText,
                                        url,
                                        null, buildAnalytics(model, eventValue, buttonText + " " + model.getLabel())));
                            }


                    }
                    cloned.put(key, map);
                }
            }
            // Stores the modified copy under its original key for both branches.
            cloned.put(key, map);

        }

        return cloned;
    }

    /**
     * Screen name embeds the status's region, and the event is a Button/Click with the caller's
     * value and the given label.
     */
    private static AnalyticsItem buildAnalytics(IdentificationStatusModel model, String eventValue, String label) {
        return new AnalyticsItem()
                .setActivityClassName(
                        "Идентификация " + model.getRegion() + " статусы")
                .setEventAction("Click")
                .setEventCategory("Button")
                .setEventValue(eventValue)
                .setEventLabel(label);
    }

    /**
     * Appends the token response's first component as the "jwt" query parameter of the settings
     * uri. It is declared to throw Exception, which an RxJava 2 map function accepts.
     */
    private static Uri buildJwtUri(TokenResponseDto tokenDto) throws Exception {
        return IdentificationActivity.SETTINGS_URI.buildUpon()
                .appendQueryParameter("jwt", tokenDto.component1()).build();
    }

    /**
     * Builds a new LinkedHashMap with the same keys in the same order. The loop puts each value
     * back under its own key, so the IdentificationMap instances are the ones from the input. The
     * result is returned as a raw Map.
     */
    private static Map copyGroups(Map<String, IdentificationMap> items) {
        LinkedHashMap<String, IdentificationMap> map = new LinkedHashMap<>(items);

        for (String key : map.keySet()) {
            IdentificationMap groupModel = map.get(key);
            map.put(key, groupModel);

        }
        return (Map) map;
    }

    private void publishViewState(String bankAlias, IdentificationStatusModel source, Map<String, IdentificationMap> groups) {

        // The position of the source's limit type within that bank's group. It requires bankAlias
        // to be a key of groups.
        int position = groups.get(bankAlias).indexOf(source.getLimitType());
        events.onNext(new ShowcaseEvent(EventType.SET_VIEW_STATE,
                new IdentificationShowcasePresenter.ShowCaseViewState(IdentificationShowcasePresenter.ShowCaseViewType.SHOWCASE, position, bankAlias)));

    }

    /**
     * Builds one group per bank alias in response order. A repeated alias replaces the earlier
     * group's value but keeps the first position.
     */
    private void onStatusesLoaded(List<BankStatus> statuses) {
        Map<String, IdentificationMap> identifications = new LinkedHashMap<>();

        for (BankStatus bankStatus : statuses) {
            // Feeding the groups subject lets combinedGroups emit once identifications are also
            // present.
            identifications.put(bankStatus.bankAlias, new IdentificationMap(bankStatus.statuses, bankStatus.bankAlias));
        }
        groupsSubject.onNext(identifications);

    }

    private void onGroupsError(Throwable throwable) {
        events.onNext(new ShowcaseEvent(EventType.ERROR, throwable));
    }

    private void onItemsError(Throwable throwable) {
        events.onNext(new ShowcaseEvent(EventType.ERROR, throwable));
    }

    /**
     * Loading runs on the io scheduler and results are delivered on the Android main thread.
     * Groups and items arrive independently, and getGroups emits only after both have arrived. All
     * three subscriptions are tracked so clear() can cancel them.
     */
    public void loadData() {
        subscriptions.add(repository.getStatuses()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statuses -> IdentificationShowcaseModel.this.onStatusesLoaded(statuses), throwable -> onGroupsError(throwable)));
        subscriptions.add(repository.getIdentifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<IdentificationPerson>>() {
                    @Override
                    public void call(List<IdentificationPerson> identificationPersons) {
                        // Keyed by bank alias, so a later person with the same alias replaces an
                        // earlier one.
                        Map<String, IdentificationStatusModel> items = new LinkedHashMap<>();
                        for (IdentificationPerson identificationPerson : identificationPersons) {
                            IdentificationStatusModel model = new IdentificationStatusModel(identificationPerson);
                            // The source is set to the bank alias, the same value used as the map
                            // key.
                            model.setSource(identificationPerson.getBankAlias());

                            items.put(identificationPerson.getBankAlias(), model);
                        }
                        itemsSubject.onNext(items);


                    }
                }, throwable -> onItemsError(throwable)));

        // Errors published by the repository as values are forwarded as ERROR events.
        subscriptions.add(repository.getErrors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(throwable -> emitError(throwable)));
    }


    /***
     * Adds the query parameter "alias_identification"
     *
     * @param baseUri  base uri
     * @param alias    identification alias
     * @return uri that contains identification alias
     */
    public static Uri withAlias(Uri baseUri, String alias) {
        return baseUri.buildUpon()
                .appendQueryParameter("alias_identification", alias)
                .build();
    }

    /**
     * Marks the uri as started from the profile screen, passing that title to
     * IdentificationLinks.withStartsFrom.
     */
    private static Uri withProfileTitle(Uri uri) {
        return IdentificationLinks.withStartsFrom(uri, "Профиль");
    }

    public static IdentificationShowcaseModel newInstance(IdentificationRepository identificationRepository, AccountProvider accountSource, IdentificationApi2 tokenService) {
        return new IdentificationShowcaseModel(identificationRepository, accountSource, tokenService);
    }

    /**
     * clear() cancels the current subscriptions but leaves the composite usable, so loadData can
     * be called again.
     */
    public void clear() {
        subscriptions.clear();
    }

    /**
     * Waits for the first combined groups and publishes a SET_VIEW_STATE event for the given bank
     * and status. Nothing is published until both loads have delivered. This subscription is not
     * added to subscriptions, so clear() does not cancel it.
     */
    public void requestViewState(String bankAlias, IdentificationStatusModel source) {
        Observable<Map<String, IdentificationMap>> groups = getGroups();
        groups.take(1).subscribe(
                groupsList -> IdentificationShowcaseModel
                        .this.publishViewState(bankAlias, source, groupsList)
        );


    }

    public Account getAccount() {
        return this.accountSource.getAccount();
    }

    public Observable<ShowcaseEvent> getEvents() {
        return this.events;
    }

    public Observable<Map<String, IdentificationStatusModel>> getItems() {
        return this.itemsSubject;
    }

    /**
     * Loading state is taken directly from the repository's verified stream.
     */
    public Observable<Boolean> observeLoading() {
        return repository.getVerified();
    }

    /**
     * Each emission passes through copyGroups, so every subscriber receives a new outer map for
     * each update.
     */
    public Observable<Map<String, IdentificationMap>> getGroups() {
        return combinedGroups.map(map -> IdentificationShowcaseModel.this.copyGroups(map));
    }


    public enum EventType {
        SET_VIEW_STATE,
        ERROR
    }

    /**
     * The payload is a Throwable for ERROR events and a ShowCaseViewState for SET_VIEW_STATE
     * events, as built in this model.
     */
    public static class ShowcaseEvent {
        private EventType type;
        private Object payload;

        public ShowcaseEvent(EventType type, Object payload) {
            this.type = type;
            this.payload = payload;
        }

        public EventType getType() {
            return type;
        }

        public Object getPayload() {
            return payload;
        }
    }
}
