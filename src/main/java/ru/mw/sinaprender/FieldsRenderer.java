/*
 * Builds a form from server-sent content, keeps it up to date, and streams the rendered state as
 * ViewEvents. User input events arrive on eventSubject and onEvent handles them on mainScheduler.
 * An IdentifiedEvent with a new id fetches an ElmevikAware, and an ElementVisitor walks its
 * Content into FieldGroup2 fields, FieldNode conditions and ReferenceField references. These are
 * recorded in shared lists and name indexes, which the SinaStore registry exposes back to the same
 * elements. References load nested content through throttled per-level pipelines and splice the
 * loaded groups into the field list just before their wrapper field. Changes end in refreshView,
 * which starts queued loads and schedules a debounced ViewStateEvent that carries a DiffUtil diff
 * against the previous items.
 */
package ru.mw.sinaprender;

import android.accounts.Account;
import android.net.Uri;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.errors.ServerErrorChecker;
import ru.mw.error.Errors.UnauthorizedError;
import ru.mw.providersCatalogue.dataClasses.ProviderDto;
import ru.mw.qiwiwallet.networking.network.ElmevikInterceptedException;
import ru.mw.jalvanex.Content;
import ru.mw.jalvanex.ElmevikAware;
import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.elements.DependencyElement;
import ru.mw.jalvanex.elements.Element;
import ru.mw.jalvanex.elements.FieldElement;
import ru.mw.jalvanex.elements.RefElement;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FieldNode;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.entity.ReferenceField;
import ru.mw.sinaprender.entity.TermsProvider;
import ru.mw.sinaprender.entity.TriggeredReferenceField;
import ru.mw.sinaprender.entity.conditions.RootCondition;
import ru.mw.sinaprender.entity.fields.dataTypes.FlaggedRefField;
import ru.mw.sinaprender.entity.fields.dataTypes.RefField;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.foosinap.ApiSelector;
import ru.mw.sinaprender.foosinap.DualElmevikApi;
import ru.mw.sinaprender.foosinap.ElmevikFullApi;
import ru.mw.sinaprender.hack.DeepLinkRouter.DeepLinkResolver;
import ru.mw.sinaprender.hack.DeepLinkRouter.DeepLinkResult;
import ru.mw.sinaprender.hack.DeepLinkRouter.SimpleDeepLinkResolver;
import ru.mw.sinaprender.hack.favorites.events.CancelEvent;
import ru.mw.sinaprender.model.delegates.ScreenDelegate;
import ru.mw.sinaprender.model.events.userinput.CountEvent;
import ru.mw.sinaprender.model.events.userinput.IdentifiedEvent;
import ru.mw.sinaprender.model.events.userinput.InputRequestEvent;
import ru.mw.sinaprender.model.events.userinput.PageIndexEvent;
import ru.mw.sinaprender.model.events.userinput.UriIdEvent;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.diff.DiffCallback;
import ru.mw.utils.Utils;
import ru.mw.utils.rx.RetryWithDelay;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import viewevents.ViewEvent;
import viewevent.ViewStateEvent;
import datasource.ItemDataSource;
import fieldgroups.FlaggedRefFieldWrapper;
import fieldgroups.RefFieldWrapper;
import sina.visitor.ElementFilter;
import sina.visitor.ElementChange;
import sina.visitor.ElementVisitor;
import sina.visitor.EntityListener;
import sina.visitor.SinaStore;
import state.ProviderState;

/**
 * Results of the event stream, the content request, the reference loads and the refresh stream are
 * all observed on mainScheduler, so the plain collections below are changed on that scheduler
 * along those paths. Public methods such as refreshView or areAllFieldsValid work on the same
 * collections from whatever thread calls them.
 */
public class FieldsRenderer {

    /**
     * Static, so all instances share one sequence, and reset does not zero it. convertRef,
     * convertDependency, addFieldNode and nextId each take the next value, so indices keep growing
     * across renders.
     */
    protected static int idCounter = 0;
    /**
     * In scheduleRefresh, a refresh requested less than this many milliseconds after the last
     * immediate one waits this long instead of emitting at once.
     */
    private static final int REFRESH_DELAY_MS = 150;
    //Fields
    protected CopyOnWriteArrayList<FieldGroup2> fields = new CopyOnWriteArrayList<>();
    ///Nodes
    protected Set<FieldNode> nodes = new HashSet<>();
    /**
     * Every ReferenceField created by convertRef or brought in by loaded content. onEvent searches
     * it by index, and isAllLoaded walks it.
     */
    protected Set<ReferenceField> elements = new HashSet<>();
    // nodes by name
    protected HashMap<String, Set<FieldNode>> nodesByName = new HashMap<>();
    /**
     * References indexed by target name, so bindField can attach them to groups with that name
     * that are created later than the reference.
     */
    protected HashMap<String, Set<ReferenceField>> elementsByName = new HashMap<>();
    /**
     * One input subject per load level, keyed by LoadContext.getLevel(). The first context for a
     * level builds the pipeline, and later ones are pushed into it. cancelLoad looks entries up by
     * a reference's index.
     */
    private SparseArray<PublishSubject<ReferenceField.LoadContext>> pendingLoads = new SparseArray<>();
    /**
     * The field that was being edited when a load started, per level. It stays secure until the
     * result arrives or the load is cancelled.
     */
    private SparseArray<FieldGroup2> loadingFields = new SparseArray<>();
    /**
     * Subscription of each level's pipeline, so reset and cancelLoad can stop one pipeline without
     * tearing down the composite.
     */
    private Map<PublishSubject<ReferenceField.LoadContext>, Subscription> loadSubscriptions = new HashMap<>();
    /**
     * -1 means no provider requested. handleRequest fetches only when an event carries an id
     * different from this one.
     */
    protected Long requestedId = -1L;
    /**
     * Filters registered through nodeRegistry.addFilter. drainListeners empties the queue, so a
     * filter runs again only after it registers again.
     */
    private Queue<ElementFilter> listenerQueue = new LinkedList<>();
    /**
     * Insertion-ordered map from a Terms object to the node or reference that declared it. The
     * same Terms key overwrites the earlier owner.
     */
    protected Map<Terms, TermsProvider> termsToEntity = new LinkedHashMap<>();
    /**
     * Load requests queued by loaderListener. They are only started later by drainPendingLoads,
     * from processInput or refreshView.
     */
    private Queue<ReferenceField.LoadContext> pendingLoadResults = new LinkedList<>();
    /**
     * Cleared whenever a load request is queued, and set again by updateReadyState once the queue
     * is empty after a load result is attached.
     */
    private boolean ready = true;
    /**
     * Recreated by each reset, that is on every root render. It holds the root condition node and
     * is the group whose notifyRegistry runs after structural changes.
     */
    private FieldGroup2 rootField;
    /**
     * Insertion-ordered, so every delegate callback and transform runs in the order the delegates
     * were attached.
     */
    protected Set<ScreenDelegate> delegates = new LinkedHashSet<>();
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    protected DeepLinkResult sourceConfig;
    protected DeepLinkResolver configFactory;
    protected EntityListener loaderListener;
    private final ElementVisitor elementListener;
    protected SinaStore nodeRegistry;
    /**
     * A BehaviorSubject, so a late subscriber still gets the last ViewEvent. Any error passed to
     * it ends the stream for every subscriber.
     */
    protected BehaviorSubject<ViewEvent> resultSubject;
    /**
     * Set only while processInput runs, so startLoad can link the loads started by an input to the
     * field that caused them.
     */
    private FieldGroup2 currentField;
    private final Scheduler workScheduler;
    private final Scheduler mainScheduler;
    private final PublishSubject<UserInputEvent> eventSubject;
    /**
     * Created on the first scheduleRefresh. Each later call pushes a tick into it.
     */
    private PublishSubject<Void> refreshTrigger;
    /**
     * Created on the first request with a real id. Later requests are pushed into it, and
     * switchMap drops the older fetch.
     */
    private PublishSubject<IdentifiedEvent> requestSubject;
    /**
     * Added by addDelegates and attached in handleRequest, which attaches and adds all of them on
     * each call.
     */
    protected LinkedHashSet<ScreenDelegate> pendingDelegates = new LinkedHashSet<>();
    /**
     * Read by canAutoConvert at the time each reference is converted, so changing it affects only
     * references converted afterwards.
     */
    protected boolean autoConvertRefs = true;
    /**
     * Text lines of the element tree built during conversion. Cleared at the start of each
     * renderContent and printed by logTree.
     */
    private ArrayList<String> debugTree = new ArrayList<>();
    /**
     * References queued by loaderListener.onEntityCreated. processNextElement drains them after an
     * input.
     */
    private Queue<ReferenceField> pendingElements = new LinkedList<>();
    /**
     * Items of the last emitted state. buildState diffs the next items against this list, and
     * reset keeps it, so the first state after a new render is still a diff against the old form.
     */
    private ArrayList<FormField> lastItems = new ArrayList<>();
    /**
     * Incremented once per built state and passed to ItemDataSource, so consumers can order
     * states.
     */
    private int version;
    protected Account account;
    protected ApiSelector elmevikClient;
    protected ProviderDto provider;
    /**
     * Set only by the constructor that creates its own single-thread executor. destroy shuts it
     * down only in that case.
     */
    protected ExecutorService mainExecutor;

    /**
     * Creates a private single-thread executor. All mainScheduler work of this renderer then runs
     * on that one thread.
     */
    public FieldsRenderer(PublishSubject<UserInputEvent> eventSubject, Account account, ElmevikFullApi api) {
        this(eventSubject, account, api, Executors.newSingleThreadExecutor());
    }

    /**
     * The executor becomes mainScheduler, a new thread per task becomes workScheduler, and the
     * source config is resolved from a fixed base URI by a fresh SimpleDeepLinkResolver.
     */
    private FieldsRenderer(PublishSubject<UserInputEvent> eventSubject, Account account, ElmevikFullApi api, ExecutorService mainExecutor) {
        this(eventSubject, account, api, Schedulers.from(mainExecutor), Schedulers.newThread(), new SimpleDeepLinkResolver(), new SimpleDeepLinkResolver().resolve(Uri.parse("qiwi://")));
        this.mainExecutor = mainExecutor;
    }

    /**
     * The URI is resolved first, and the API comes from the resolved config's api factory for the
     * account.
     */
    public FieldsRenderer(Uri uri, PublishSubject<UserInputEvent> eventSubject, Account account, Scheduler mainScheduler, Scheduler workScheduler, DeepLinkResolver factory) {
        this(factory.resolve(uri), eventSubject, account, mainScheduler, workScheduler, factory);
    }

    private FieldsRenderer(DeepLinkResult sourceConfig, PublishSubject<UserInputEvent> eventSubject, Account account, Scheduler mainScheduler, Scheduler workScheduler, DeepLinkResolver configFactory) {
        this(eventSubject, account, sourceConfig.getApiFactory().createApi(account), mainScheduler, workScheduler, configFactory, sourceConfig);
    }

    /**
     * Builds the three callback objects that tie elements back to this renderer, then subscribes
     * to eventSubject. With a null eventSubject nothing is subscribed, and events reach the
     * renderer only through direct onEvent calls.
     */
    public FieldsRenderer(PublishSubject<UserInputEvent> eventSubject, Account account, ElmevikFullApi api, Scheduler mainScheduler, Scheduler workScheduler, DeepLinkResolver factory, DeepLinkResult sourceConfig) {
        this.account = account;
        this.sourceConfig = sourceConfig;
        this.configFactory = factory;
        // Without an api, a DualElmevikApi for the account is used.
        if (api != null) {
            elmevikClient = new ApiSelector(getAccount(), api);
        } else {
            elmevikClient = new ApiSelector(getAccount(), new DualElmevikApi(account));
        }
        // Callbacks from references: a changed part only queues a load and clears ready, a new
        // reference is queued for detaching, and a removed one cancels its running load.
        this.loaderListener = new EntityListener() {
            @Override
            public void onEntityPartChanged(final ReferenceField.LoadContext context) {
                pendingLoadResults.add(context);
                ready = false;
            }

            @Override
            public void onEntityCreated(ReferenceField referenceField) {
                enqueueElement(referenceField);
            }

            @Override
            public void onEntityRemoved(ReferenceField referenceField) {
                FieldsRenderer.this.cancelLoad(referenceField);
            }
        };
        // Double dispatch target: convertElement hands this visitor to element.addSelf, and the
        // element calls back the method for its own kind with the parent node and depth.
        this.elementListener = new ElementVisitor() {
            @Override
            public void visitField(FieldElement el, @NonNull FieldNode node, final int level) {
                convertField(el, node, level);
            }

            @Override
            public void visitDependency(DependencyElement el, FieldNode node, int level) {
                convertDependency(el, node, level);
            }

            @Override
            public void visitRef(RefElement el, @NonNull FieldNode node, final int level) {
                convertRef(el, node, level);
            }
        };
        // View of this renderer's filter queue, field lookup and node index, handed to every node,
        // group and reference so they can query and register without holding the renderer.
        this.nodeRegistry = new SinaStore() {
            @Override
            public void addFilter(ElementFilter elementFilter) {
                addListener(elementFilter);
            }

            @Override
            public Set<FieldGroup2> getElements(String name) {
                return findFieldsByName(name);
            }

            @Override
            public void putEntity(String key, FieldNode node) {
                indexNodeByName(key, node);
            }
        };
        resultSubject = BehaviorSubject.create();
        this.workScheduler = workScheduler;
        this.mainScheduler = mainScheduler;
        this.eventSubject = eventSubject;
        if (eventSubject != null) {
            // Buffers bursts of input so events queue up while mainScheduler is busy. Each event
            // is then handled by onEvent, and a stream error is forwarded to the result observer.
            subscriptions.add(eventSubject
                    .onBackpressureBuffer()
                    .observeOn(mainScheduler)
                    .subscribe(new Subscriber<UserInputEvent>() {
                        @Override
                        public void onNext(UserInputEvent userInputEvent) {
                            FieldsRenderer.this.onEvent(userInputEvent);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            FieldsRenderer.this.getResultObserver().onError(throwable);
                        }
                    }));
        }
    }

    /**
     * Errors that ServerErrorChecker classifies as server errors are retried through
     * RetryWithDelay. The result is stamped with the requestedId current when it arrives.
     */
    private Observable<ElmevikAware> fetchAware(IdentifiedEvent event) {
        return requestAware(event)
                .retryWhen(new RetryWithDelay(3, 5000, ServerErrorChecker::isServerError))
                .map((aware) -> this.withRequestedId(aware));
    }

    /**
     * handleRequest sets requestedId before the fetch starts, so the stamp is the id of the latest
     * request. onAwareLoaded copies it back.
     */
    private ElmevikAware withRequestedId(ElmevikAware aware) {
        return aware.setRequestedId(requestedId);
    }

    /**
     * The Observable that renderRoot returns is ignored here. The rendered state reaches
     * subscribers through resultSubject.
     */
    private void onAwareLoaded(ElmevikAware sw) {
        requestedId = sw.getRequestedId();
        renderRoot(sw.getContent());
    }

    /**
     * Catches up a newly added group with nodes and references that were indexed under its name
     * before it existed. Observable.from walks the current sets synchronously.
     */
    private void bindField(FieldGroup2 group) {
        Set<FieldNode> nodes = nodesByName.get(group.getName());
        if (nodes != null) {
            Subscription subscribe = Observable.from(nodes)
                    .subscribe(node -> {
                        bindFieldNode(group, node);
                    });
            subscriptions.add(subscribe);
        }
        Set<ReferenceField> elements = elementsByName.get(group.getName());
        if (elements != null) {
            Subscription subscribe = Observable.from(elements)
                    .subscribe((el -> bindElementToField(group, el)));
            subscriptions.add(subscribe);
        }
    }

    /**
     * Only groups that are enabled, have a field, and whose field is required and complete become
     * items. Each item gets the group's index as id before clone. Example: groups with indices 3,
     * 5 and 7 where 5 is disabled give items with ids 3 and 7. The diff against lastItems runs
     * without move detection, and lastItems is then replaced.
     */
    private ItemDataSource buildState() {
        ArrayList<FormField> newItems = new ArrayList<>();
        for (FieldGroup2 group : fields) {
            if (group.isEnabled() && group.getField() != null && group.getField().isRequired() && group.getField().isComplete()) {
                FormField clone = group.getField().setId(group.getIndex()).clone();
                newItems.add(clone);
            }
        }

        DiffCallback diffCallback = new DiffCallback(lastItems, newItems);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, false);
        lastItems = newItems;
        return new ItemDataSource(newItems, diffResult, requestedId, ++version);
    }

    /**
     * Returns the first enabled group with the name, in field-list order, or null.
     */
    public FieldGroup2 findFieldByName(String name) {
        for (FieldGroup2 group : fields) {
            if (group.getName().equals(name) && group.isEnabled()) {
                return group;
            }
        }
        return null;
    }

    /**
     * Collects every group with the name, enabled or not, into a new set on each call.
     */
    public Set<FieldGroup2> findFieldsByName(final String name) {
        Set<FieldGroup2> mutableFields = new HashSet<>();
        for (FieldGroup2 field : fields) {
            if (field.getName().equals(name)) {
                mutableFields.add(field);
            }
        }
        return mutableFields;
    }

    /**
     * Like findFieldByName but ignores the enabled flag. A null name returns null.
     */
    @Nullable
    public FieldGroup2 findAnyFieldByName(String name) {
        for (FieldGroup2 field : fields) {
            if (name != null && name.equals(field.getName())) {
                return field;
            }
        }
        return null;
    }

    /**
     * Load pipelines are inside the composite too, but they are also unsubscribed one by one
     * through loadSubscriptions. Delegates get onDestroy, and an executor is shut down only if
     * this instance created it.
     */
    public void destroy() {
        subscriptions.unsubscribe();
        for (Subscription subscription : loadSubscriptions.values()) {
            subscription.unsubscribe();
        }
        Utils.forEachUnfiltered(delegates, (d, i) -> {
            i.onDestroy();
        });
        if (mainExecutor != null) {
            mainExecutor.shutdown();
        }
    }

    public FieldsRenderer setAutoConvertRefs(boolean autoConvert) {
        this.autoConvertRefs = autoConvert;
        return this;
    }

    public ElmevikFullApi getElmevikConfig() {
        return elmevikClient.getApi();
    }

    /**
     * Lets ApiSelector choose which API serves the given provider id.
     */
    public void updateRequestedId(Long providerId, boolean pending) {
        elmevikClient.selectApi(providerId, pending);
    }

    /**
     * Each delegate's transformEvents wraps the result of the previous one, in delegate order.
     * With delegates A then B the result is B.transformEvents(A.transformEvents(base)). The
     * one-element array lets the lambda replace the observable.
     */
    protected Observable<ElmevikAware> requestAware(IdentifiedEvent event) {
        Observable[] observables = {elmevikClient.getApi()
                .getElmevikAwareForAccount(
                        event.getId(),
                        account)};
        Utils.forEachUnfiltered(delegates, (iterator, delegate) -> wrapObservable(observables, iterator, delegate));
        return observables[0];
    }

    protected Observable<ViewEvent> renderRoot(Content root) {
        return renderContent(root, null);
    }

    /**
     * A null root means a full render: all state is reset and a fresh RootCondition becomes the
     * parent of the top elements. Otherwise the content is converted under the given node without
     * a reset. After conversion, delegates get onShow, the root is enabled, filters are drained in
     * full, and delegates get onDetach. Utils.findFirstOrNull is then given isEditableField and
     * commitField, and the group it finds has pending cleared after refreshView is called.
     */
    protected Observable<ViewEvent> renderContent(final Content content, FieldNode root) {
        FieldNode node;
        if (root == null) {
            node = new RootCondition<>(nodeRegistry);
            // reset replaces rootField, so it must run before the new root node is added to it.
            reset();
            rootField.addNode(node);
            fields.add(rootField);
            nodes.add(node);
        } else {
            node = null;
        }
        debugTree.clear();
        onBeforeRender();
        if (rootField != null) {
            storeTerms(node, content.getTerms());
        }

        for (Element element : content.getCurrentLayerElements()) {
            convertElement(element, root == null ? node : root, 0);
        }
        logTree(debugTree);
        if (rootField != null) {

            for (ScreenDelegate delegate : delegates) {
                delegate.onShow();
            }
            rootField.setEnabled(true);
            // Full drain with no changes, so every filter that registered during conversion runs
            // once against the fresh tree.
            drainListeners(new ArrayList<>(), true);
            notifyAllReady();
            if (node != null) {
                node.setTerms(content.getTerms());
            }
            Utils.IndexedValue<FieldGroup2> first = Utils.findFirstOrNull(fields, FieldsRenderer::isEditableField, FieldsRenderer::commitField);

            refreshView();
            if (first.getValue() != null) {
                first.getValue().getField().setPending(false);
            }

        }
        return resultSubject;
    }

    /**
     * Picks enabled groups whose field is a StringField, the kind the first-field lookup in
     * renderContent looks for.
     */
    private static boolean isEditableField(FieldGroup2 f) {
        return f.isEnabled() && f.getField() != null && f.getField() instanceof StringField;
    }

    private static void commitField(Utils.IndexedValue<FieldGroup2> indexedValue) {
        indexedValue.getValue().getField().markPending();
    }

    /**
     * Same test as buildState's except completeness, so incomplete fields that would show a widget
     * are still validated.
     */
    private static boolean isVisibleField(FieldGroup2 f) {
        return f.getField() != null && f.isEnabled() && f.getField().isRequired();
    }

    /**
     * Reverses the lines back to top-down order, since logTree reversed them. The top line's
     * branch mark becomes an opening mark, and the text is logged as one block.
     */
    private static void logConditionsTree(List<String> treeReverted) {
        Collections.reverse(treeReverted);
        treeReverted.set(0, treeReverted.get(0).replace('├', '┬'));
        String joined = "";
        for (String line : treeReverted) {
            joined += "\n" + line;
        }
        Utils.logDebug("CONDITIONS_TREE", joined);
    }

    /**
     * The index is set before appending, so the list keeps conversion order and each group carries
     * its own id.
     */
    private void addField(FieldGroup2 f, int idx) {
        f.setIndex(idx);
        fields.add(f);
    }

    /**
     * Each delegate may react to a dependency node right after it is attached, before its child
     * elements are converted.
     */
    protected void notifyDependency(DependencyElement dep, FieldNode node) {
        for (ScreenDelegate delegate : delegates) {
            delegate.applyDependency(dep, node);
        }
    }

    /**
     * dep.convert() may emit null, which is skipped. A non-null node gets the next id and its
     * terms, is attached under the parent, and is announced to delegates. The dependency's
     * elements are then converted one level deeper under the new node.
     */
    private void convertDependency(DependencyElement dep, FieldNode node, int level) {
        Subscription subscribe = dep.convert()
                .subscribe(fieldNode -> {
                    if (fieldNode != null) {

                        fieldNode.setIndex(++idCounter);
                        Terms terms = dep.getContent().getTerms();
                        fieldNode.setTerms(terms);
                        storeTerms(fieldNode, terms);
                        attachNode(fieldNode, node);
                        notifyDependency(dep, fieldNode);
                        // A string of level NUL characters with each replaced gives level copies
                        // of the bar. At level 2 the line starts with two bars and then the branch
                        // mark.
                        debugTree.add(new String(new char[level]).replace('\0', '│')
                                + "├C[ ↑:" + fieldNode.getKey() + " | id:" + idCounter + " ] : " + fieldNode.toString());
                        if (terms != null) {
                            debugTree.add(new String(new char[level + 1]).replace('\0', '│') + "├T[ "
                                    + "t:" + terms.toString());
                        }
                        for (Element element : dep.getContent().getCurrentLayerElements()) {
                            convertElement(element, fieldNode, level + 1);
                        }
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Null terms are ignored, so nodes without terms never reach the map.
     */
    protected void storeTerms(TermsProvider entity, Terms terms) {
        if (terms != null) {
            termsToEntity.put(terms, entity);
        }
    }

    /**
     * Delegates can swap or adjust the group during conversion. The final group is attached by
     * addFieldNode.
     */
    private void convertField(FieldElement el, @NonNull FieldNode parent, int level) {
        Subscription subscription = el.convert(f -> applyDelegatesToField(f))
                .subscribe(f -> addFieldNode(parent, level, f));
        subscriptions.add(subscription);
    }

    /**
     * Null groups are ignored. A group gets the registry and the next id, joins its parent node,
     * and then bindField links what was indexed under its name earlier. The debug line assumes the
     * group has a field.
     */
    private void addFieldNode(FieldNode root, int level, FieldGroup2 f) {
        if (f != null) {
            f.setRegistry(nodeRegistry);
            addField(f, ++idCounter);
            root.addFieldGroup(f);
            bindField(f);
            debugTree.add(new StringBuilder().append(new String(new char[level]).replace('\0', '│')).append("├F[ n:").append(f.getName()).append(" | v: ").append(f.getField().getText()).append(" | id:").append(idCounter).append(" ] : ").append(f.getClass().getSimpleName()).append(f.getField().isRequired() ? "" : "(no widget)").append(" | c: ").append(f.getField().getValidator() != null ? f.getField().getValidator().toString() : "").toString());
        }
    }

    /**
     * Each delegate receives the previous delegate's result, so the last delegate's output is what
     * gets attached.
     */
    private FieldGroup2 applyDelegatesToField(FieldGroup2 f) {
        FieldGroup2 result = f;
        for (ScreenDelegate d : delegates) {
            result = d.prepareEntity(result);
        }
        return result;
    }

    /**
     * Clears the structures of the previous form and stops every load pipeline. The CancelEvent is
     * pushed into the result stream. The listener queue, queued references, queued loads,
     * delegates and lastItems are not cleared here.
     */
    protected void reset() {
        rootField = new FieldGroup2<>(null);
        rootField.setRegistry(nodeRegistry);
        fields.clear();
        nodes.clear();
        elements.clear();
        nodesByName.clear();
        elementsByName.clear();
        termsToEntity.clear();
        for (Subscription subscription : loadSubscriptions.values()) {
            subscription.unsubscribe();
        }
        loadSubscriptions.clear();
        pendingLoads.clear();
        getResultObserver().onNext(new CancelEvent());
    }

    /**
     * One counter increment serves as the reference's index, the wrapper key and the wrapper
     * field's index. Groups already present for each target get the reference now, and the name
     * index lets later groups pick it up in bindField. An automatic reference gets a
     * RefFieldWrapper keyed like ref_12 for id 12, and a manual one a FlaggedRefFieldWrapper keyed
     * like ref_manual_12.
     */
    private void convertRef(RefElement el, @NonNull FieldNode root, int level) {
        idCounter++;
        ReferenceField referenceField;
        boolean autoLoad = canAutoConvert(el);
        if (autoLoad) {
            referenceField = el.convert(nodeRegistry, loaderListener, idCounter);
        } else {
            referenceField = el.convertToManual(nodeRegistry, loaderListener, idCounter);
        }
        for (RefElement.RefTarget target : referenceField.getTargets()) {
            Set<FieldGroup2> fieldGroups = findFieldsByName(target.getName());
            for (FieldGroup2 group : fieldGroups) {
                group.addRefField(referenceField);
            }
            indexRefByName(target.getName(), referenceField);
        }
        String targetsString = "";
        for (RefElement.RefTarget target : referenceField.getTargets()) {
            targetsString += " ↑:" + target.getName() + "(tl:" + target.isTriggerLoad() + ") ";
        }
        debugTree.add(new String(new char[level]).replace('\0', '│') + "├R[ m:" + referenceField.getKey() + " | " + targetsString + " | id:" + idCounter + " ]");
        Terms terms = referenceField.getTerms();
        if (terms != null) {
            debugTree.add(new String(new char[level + 1]).replace('\0', '│') + "├T[ "
                    + "t:" + terms.toString() + " | id:" + terms.getId() + " ]");
        }
        elements.add(referenceField);
        if (autoLoad) {
            final String key = "ref_" + idCounter;
            RefFieldWrapper f = new RefFieldWrapper(new RefField(key, referenceField.getValue(), "", referenceField.getName(), referenceField.getTargets()));
            referenceField.setNode(f);
            addField(f, idCounter);
        } else {
            final String key = "ref_manual_" + idCounter;
            FlaggedRefFieldWrapper f = new FlaggedRefFieldWrapper(new FlaggedRefField(key, referenceField.getValue(), "", referenceField.getName(), referenceField.getTargets()));
            referenceField.setNode(f);
            addField(f, idCounter);
        }
        root.addRefField(referenceField);

    }

    // With auto conversion off, a ref loads automatically only if every target triggers loading
    private boolean canAutoConvert(RefElement el) {
        if (!autoConvertRefs) {
            // A reference with no targets passes this loop and so still loads automatically.
            for (RefElement.RefTarget target : el.getTargets()) {
                if (!target.isTriggerLoad()) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void bindElementToField(FieldGroup2 df, ReferenceField ref) {
        df.addRefField(ref);
    }

    /**
     * The registry is set before the node joins its parent and before attach(this), so the node
     * can query the store from inside attach. A null parent leaves the node unlinked but still
     * recorded.
     */
    private void attachNode(FieldNode node, FieldNode parent) {
        nodes.add(node);
        node.setRegistry(nodeRegistry);
        if (parent != null) {
            parent.addChild(node);
        }
        node.attach(this);
    }

    private void attachNodeToField(FieldNode node, FieldGroup2 field) {
        field.addNode(node);
    }

    /**
     * The set for a name is created on first use. Adding the same node twice keeps one entry.
     */
    private void indexNodeByName(String name, FieldNode node) {
        Set<FieldNode> set = nodesByName.get(name);
        if (set == null) {
            set = new HashSet<>();
            nodesByName.put(name, set);
        }
        set.add(node);
    }

    private void indexRefByName(String name, ReferenceField node) {
        Set<ReferenceField> set = elementsByName.get(name);
        if (set == null) {
            set = new HashSet<>();
            elementsByName.put(name, set);
        }
        set.add(node);
    }

    /**
     * Replaces the only element with the delegate's transformed version, so the next delegate
     * wraps the result.
     */
    private static void wrapObservable(Observable[] observable, Iterator d, ScreenDelegate i) {
        observable[0] = i.transformEvents(observable[0]);
    }

    private void bindFieldNode(FieldGroup2 field, FieldNode node) {
        attachNodeToField(node, field);
    }

    /**
     * A null target class matches every field. Otherwise the field's class must be the target
     * class or a supertype of it: a field of class StringField matches a request whose target
     * class extends StringField.
     */
    private static boolean matchesEvent(final InputRequestEvent event, FieldGroup2 field) {
        return event.getTargetClass() == null || field.getField().getClass().isAssignableFrom(event.getTargetClass());
    }

    /**
     * The element picks the visitor method for its own kind, passing the parent and depth through.
     */
    private void convertElement(Element element, FieldNode rootElement, int level) {
        element.addSelf(elementListener, rootElement, level);
    }

    /**
     * Every delegate is asked, even after one has accepted, and any acceptance forces a refresh
     * even when no field changes.
     */
    protected void handleInputEvent(final InputRequestEvent event) {
        boolean refreshView = false;
        for (ScreenDelegate delegate : delegates) {
            if (delegate.acceptsInput(event)) {
                refreshView = true;
            }
        }
        processInput(
                event.getTitle(),
                event.getHint(),
                refreshView,
                event
        );
    }

    /**
     * The event's title names the field and its hint is the input. If no enabled field has that
     * name, a masked event is applied to every same-named group whose field matches the target
     * class, then the method ends. Otherwise queued references are detached, queued loads start
     * while currentField still points at this field, and a refresh follows any change or delegate
     * acceptance.
     */
    private void processInput(String label, String inputData, boolean refreshView, InputRequestEvent event) {
        FieldGroup2 field = findFieldByName(label);
        currentField = field;
        if (field == null) {
            if (event.isMasked()) {
                Set<FieldGroup2> filtered = findFieldsByName(label);
                Utils.forEachFiltered(filtered, f -> matchesEvent(event, f), (i, f) -> applyInputToField(inputData, i, f));
            }
            if (refreshView) {
                refreshView();
            }
            return;
        }

        // Filters are drained without a full drain, so they see only the changes this input made.
        ArrayList<ElementChange> filters = field.applyInput(inputData);
        drainListeners(filters, false);

        if (processNextElement()) {
            rootField.notifyRegistry();
            // The marker change keeps the list non-empty after a detach, which both reaches the
            // filters in the full drain and forces the refresh below.
            filters.add(new ElementChange("foo", 0));
            drainListeners(filters, true);
        }
        drainPendingLoads();

        if (filters.size() > 0 || refreshView) {
            refreshView();
        }
        currentField = null;
    }

    /**
     * The changes the input returns are ignored on this masked path, and the caller refreshes only
     * when a delegate asked for it.
     */
    private static void applyInputToField(String inputData, Iterator i, FieldGroup2 f) {
        f.applyInput(inputData);
    }

    /**
     * Polls until the queue is empty. A filter that registers again while running is appended and
     * runs again within the same loop.
     */
    private void drainListeners(ArrayList<ElementChange> filters, boolean fullDrain) {
        ElementFilter f = listenerQueue.poll();
        while (f != null) {
            f.filterElements(filters, fullDrain);
            f = listenerQueue.poll();
        }
    }

    private void enqueueElement(ReferenceField aLong) {
        pendingElements.add(aLong);
    }

    // Detaches the loaded content of each queued reference from the form
    private boolean processNextElement() {
        ReferenceField poll = pendingElements.poll();
        if (poll != null) {
            if (poll.getParent() != null) {
                CopyOnWriteArrayList<FieldGroup2> commissions = poll.getParent().getCommissionList();
                Set<FieldNode> nodes = poll.getParent().getTerms4();
                Set<ReferenceField> refs = poll.getParent().getPaymentSet();
                // Nodes whose key equals the name of a group being removed are put back into the
                // name index before the detached nodes are removed from every name set.
                for (FieldGroup2 d : commissions) {
                    for (FieldNode n : this.nodes) {
                        if (n.getKey().equals(d.getName())) {
                            indexNodeByName(n.getKey(), n);
                        }
                    }
                }
                // The detached nodes, groups and references are unlinked from every remaining node
                // and group, and from both name indexes, before they leave the main collections.
                for (FieldNode i : this.nodes) {
                    for (FieldNode n : nodes) {
                        i.removeChild(n);
                    }
                    for (FieldGroup2 commission : commissions) {
                        i.removeFieldGroup(commission);
                    }
                    for (ReferenceField ref : refs) {
                        i.removeRefField(ref);
                    }
                }
                for (FieldGroup2 f : fields) {
                    for (FieldNode n : nodes) {
                        f.removeNode(n);
                        for (Set<FieldNode> set : nodesByName.values()) {
                            set.remove(n);
                        }
                    }
                    for (ReferenceField ref : refs) {
                        f.removeRefField(ref);
                        for (Set<ReferenceField> set : elementsByName.values()) {
                            set.remove(ref);
                        }
                    }
                }
                if (poll.getTerms() != null) {
                    termsToEntity.remove(poll.getTerms());
                }
                fields.removeAll(commissions);
                this.nodes.removeAll(nodes);
                elements.removeAll(refs);
                poll.setParent(null);
                if (poll.getTerms() != null) {
                    termsToEntity.remove(poll.getTerms());
                }
                rootField.notifyRegistry();
            }
            processNextElement();
            return true;
        }
        return false;
    }

    /**
     * Starts every queued load in arrival order. startLoad reads currentField, so whether a field
     * is linked depends on when this runs.
     */
    private void drainPendingLoads() {
        ReferenceField.LoadContext poll = pendingLoadResults.poll();
        while (poll != null) {
            startLoad(poll);
            poll = pendingLoadResults.poll();
        }
    }

    // Closes tree branches that do not continue in the line above
    @NonNull
    private String cleanTreeLine(String acc, String line) {
        String clean = "";
        int len = line.length();
        for (int i = 0; i < len; i++) {
            char cLine = line.charAt(i);
            if ((cLine == '│' || cLine == '├')) {
                try {
                    char cAcc = acc.charAt(i);
                    if (cAcc != '│' && cAcc != '├' && cAcc != '└') {
                        cLine = cLine == '│' ? ' ' : '└';
                    }
                } catch (Exception e) {
                }
            }
            clean += cLine;
        }
        return clean;
    }

    /**
     * Runs on the caller's thread but delivers results on mainScheduler. Within one level,
     * throttleWithTimeout requests only the last context after a 500 ms quiet period. For example,
     * contexts A and B queued 200 ms apart lead to a request for B only. switchOnNext drops the
     * reply of an older request once a newer one starts, and onErrorReturn turns failures into
     * contexts that carry the error, so the level's pipeline keeps running.
     */
    private void startLoad(final ReferenceField.LoadContext context) {
        // The field being edited, or null, travels inside the context, so the result handler can
        // release exactly that field.
        context.setGroup(currentField);
        if (currentField != null) {
            currentField.getField().setSecure(true);
            loadingFields.put(context.getLevel(), currentField);
        }
        PublishSubject<ReferenceField.LoadContext> loads = pendingLoads.get(context.getLevel());
        if (loads == null) {
            loads = PublishSubject.create();
            pendingLoads.put(context.getLevel(), loads);
            Observable<Observable<ReferenceField.LoadContext>> timed = loads
                    .startWith(context)
                    .throttleWithTimeout(500, TimeUnit.MILLISECONDS, mainScheduler)
                    .flatMap(new Func1<ReferenceField.LoadContext, Observable<Observable<ReferenceField.LoadContext>>>() {
                        @Override
                        public Observable<Observable<ReferenceField.LoadContext>> call(ReferenceField.LoadContext loadContext) {
                            return Observable.just(elmevikClient.getApi().getContentForAccount(
                                    loadContext.getName(),
                                    loadContext.getParams(),
                                    account
                            ).map((content) -> attachContent(loadContext, content))
                                    .retryWhen(new RetryWithDelay(3, 5000, ServerErrorChecker::isServerError))
                                    .onErrorReturn((error -> loadContext.setError(error))));
                        }

                        private ReferenceField.LoadContext attachContent(ReferenceField.LoadContext loadContext, Content content) {
                            return loadContext.setContent(content);
                        }
                    });
            Subscription subscribe = Observable
                    .switchOnNext(timed)
                    .subscribeOn(workScheduler)
                    .observeOn(mainScheduler)
                    .subscribe(new Subscriber<ReferenceField.LoadContext>() {
                        @Override
                        public void onError(Throwable e) {
                            resultSubject.onError(e);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        // The field linked to the load is released first. A result is applied only
                        // to a reference that is loaded and has no attached content.
                        @Override
                        public void onNext(ReferenceField.LoadContext loadContext) {
                            ReferenceField wrapper = loadContext.getSource();
                            FieldGroup2 group = loadContext.getGroup();
                            if (group != null) {
                                group.getField().setSecure(false);
                                loadingFields.remove(loadContext.getLevel());

                            }
                            if (wrapper != null && wrapper.isLoaded() && wrapper.getParent() == null) {
                                // A null content means the load failed. An unauthorized error ends
                                // the result stream. An intercepted error shows its cause's
                                // message and leaves the field unlocked. Any other error locks the
                                // field and shows a fixed message asking the user to tap to retry.
                                if (loadContext.getContent() == null) {
                                    if (loadContext.getError() instanceof UnauthorizedError) {
                                        onError(loadContext.getError());
                                        return;
                                    }
                                    boolean locked = false;
                                    wrapper.getNode().getField().setChecked(true);
                                    String description;
                                    if (loadContext.getError() instanceof ElmevikInterceptedException) {
                                        description = loadContext.getError().getCause().getMessage();
                                    } else {
                                        locked = true;
                                        description = "Что-то пошло не так, нажмите чтобы повторить";
                                    }
                                    wrapper.getNode()
                                            .getField()
                                            .setLocked(locked)
                                            .setDescription(description);
                                } else {
                                    // The first node whose references contain this wrapper becomes
                                    // the parent of the loaded content, or null if none does.
                                    FieldNode parentNode = null;
                                    for (FieldNode n : nodes) {
                                        if (n.getRefFields().contains(wrapper)) {
                                            parentNode = n;
                                            break;
                                        }
                                    }
                                    storeTerms(wrapper, loadContext.getContent().getTerms());

                                    // The nested renderer receives the same name indexes, terms
                                    // map and registry, so elements inside the loaded content
                                    // register in the shared structures.
                                    wrapper.setParent(new ElmevikRefRender(
                                            loadContext.getContent(),
                                            parentNode,
                                            wrapper.getIndex(),
                                            loaderListener,
                                            nodesByName,
                                            elementsByName,
                                            termsToEntity,
                                            nodeRegistry,
                                            account,
                                            elmevikClient.getApi(),
                                            autoConvertRefs));
                                    nodes.addAll(wrapper.getParent().getTerms4());
                                    elements.addAll(wrapper.getParent().getPaymentSet());
                                    // The loaded groups are inserted at the wrapper field's
                                    // position, in front of it. With fields [a, ref_12, b] and
                                    // loaded groups [x, y], the list becomes [a, x, y, ref_12, b].
                                    fields.addAll(fields.indexOf(wrapper.getNode()), wrapper.getParent().getCommissionList());
                                    for (ScreenDelegate delegate : delegates) {
                                        delegate.onBind();
                                    }
                                    if (loadContext.getContent().getTerms() != null) {
                                        wrapper.setTerms(loadContext.getContent().getTerms());
                                    }

                                    for (FieldGroup2 i : wrapper.getParent().getCommissionList()) {
                                        bindField(i);
                                    }
                                    for (ScreenDelegate delegate : delegates) {
                                        delegate.onViewReady();
                                    }
                                    updateReadyState();
                                }
                                // Runs for both failed and successful loads, so filters and the
                                // view catch up with either outcome.
                                rootField.notifyRegistry();
                                drainListeners(new ArrayList<>(), true);
                                refreshView();
                            }
                        }
                    });
            loadSubscriptions.put(loads, subscribe);
            subscriptions.add(subscribe);
        } else {
            loads.onNext(context);
        }
    }

    /**
     * ready turns true only when no load requests are still queued. It is never cleared here.
     */
    private void updateReadyState() {
        if (pendingLoadResults != null && pendingLoadResults.isEmpty()) {
            ready = true;
        }
    }

    /**
     * Releases the field waiting on this reference and stops the pipeline stored under its index,
     * so a late reply cannot attach content. A later startLoad for that key builds a new pipeline.
     */
    private void cancelLoad(ReferenceField aLong) {
        FieldGroup2 waiting = loadingFields.get(aLong.getIndex());
        if (waiting != null) {
            waiting.getField().setSecure(false);
            loadingFields.remove(aLong.getIndex());
        }
        PublishSubject<ReferenceField.LoadContext> subject = pendingLoads.get(aLong.getIndex());
        if (subject != null) {
            Subscription subscription = loadSubscriptions.get(subject);
            if (subscription != null) {
                subscription.unsubscribe();
                loadSubscriptions.remove(subject);
            }
            pendingLoads.remove(aLong.getIndex());
        }
    }

    /**
     * Queued loads start before delegates get onHide, so the loads begin even if the refresh is
     * throttled.
     */
    public void refreshView() {
        drainPendingLoads();
        for (ScreenDelegate delegate : delegates) {
            delegate.onHide();
        }
        scheduleRefresh();
    }

    private static void invokeRenderFinished(Iterator i, ScreenDelegate d) {
        d.onRefresh();
    }

    private static void invokeRenderStarted(Iterator i, ScreenDelegate d) {
        d.reset();
    }

    /**
     * Removing first keeps a filter in the queue only once and moves it to the end on each
     * registration.
     */
    private void addListener(ElementFilter listener) {
        listenerQueue.remove(listener);
        listenerQueue.add(listener);
    }

    /**
     * Delegates are only collected here. They are attached and join the active set on the next
     * handleRequest with an account.
     */
    public void addDelegates(LinkedHashSet<ScreenDelegate> pendingDelegates) {
        this.pendingDelegates.addAll(pendingDelegates);
    }

    protected void notifyAllReady() {
        for (ScreenDelegate delegate : delegates) {
            delegate.onDetach();
        }
    }

    /**
     * Combines the local flag with isAllLoaded of every attached content, recursing into nested
     * loads. The non-short-circuit & calls every child even after one has reported false.
     */
    public boolean isAllLoaded() {
        boolean value = ready;
        for (ReferenceField e : elements) {
            if (e.getParent() != null) {
                value = value & e.getParent().isAllLoaded();
            }
        }
        return value;
    }

    private static void dispatchEvent(boolean[] eventHandled, UserInputEvent event, Iterator i, ScreenDelegate d) {
        // Every delegate gets the event, also after one has returned true.
        eventHandled[0] = d.onEventUnchecked(event) || eventHandled[0];
    }

    /**
     * Count and page events act only on the first reference whose index matches, and they stop
     * there even if nothing was done. A page event matches only a TriggeredReferenceField.
     * Whatever the type, the event then goes to every delegate, and a refresh is scheduled if any
     * of them reports it handled.
     */
    public void onEvent(UserInputEvent event) {
        if (event instanceof CountEvent) {
            for (ReferenceField element : elements) {
                if (element.getIndex() == ((CountEvent) event).getCount()) {
                    if (element.isLoaded() && element.getNode().getField().isChecked()) {
                        if (element.filterElements(new ArrayList<>(), false)) {
                            refreshView();
                        }
                    }
                    break;
                }
            }
        } else if (event instanceof PageIndexEvent) {
            for (ReferenceField element : elements) {
                if (element instanceof TriggeredReferenceField && element.getIndex() == ((PageIndexEvent) event).getPageIndex()) {
                    if (element.isLoaded()) {
                        if (element.filterElements(new ArrayList<>(), false)) {
                            ((TriggeredReferenceField) element).loadTargets();
                            refreshView();
                        }
                    }
                    break;
                }
            }
        } else if (event instanceof InputRequestEvent) {
            handleInputEvent((InputRequestEvent) event);
        } else if (event instanceof IdentifiedEvent) {
            handleRequest((IdentifiedEvent) event);
        }

        boolean[] eventHandled = {false};
        Utils.forEachUnfiltered(delegates, (i, d) -> dispatchEvent(eventHandled, event, i, d));
        if (eventHandled[0]) {
            scheduleRefresh();
        }
    }

    public Account getAccount() {
        return account;
    }

    public Scheduler getWorkScheduler() {
        return workScheduler;
    }

    public PublishSubject<UserInputEvent> getEventSubject() {
        return eventSubject;
    }

    public Observer<ViewEvent> getResultObserver() {
        return resultSubject;
    }

    public Observable<ViewEvent> getResultObservable() {
        return resultSubject;
    }

    public DeepLinkResult getSourceConfig() {
        return sourceConfig;
    }

    protected void updateSourceConfig(Uri uri) {
        this.sourceConfig = configFactory.resolve(uri);
    }

    /**
     * Without an account the request is only logged, and delegates stay unattached. A URI event
     * replaces the source config and attaches its delegates. If the event's id is -1, the first
     * delegate with an order other than -1 supplies the id: orders -1 then 42 give 42. A fetch
     * starts only for a new id other than -1, after ApiSelector has switched to it.
     */
    private void handleRequest(IdentifiedEvent event) {
        if (account == null) {
            Utils.logDebug("Fields provider", "request update provider before provide context and account!");
            return;
        }
        Long requestedId = event.getId();
        if (event instanceof UriIdEvent) {
            Uri uri = ((UriIdEvent) event).getUri();
            updateSourceConfig(uri);
            AbstractCollection<ScreenDelegate> sourceDelegates = sourceConfig.getDelegates();
            for (ScreenDelegate d : sourceDelegates) {
                d.attach(this, fields);
                if (d.getOrder() != -1L && requestedId.equals(-1L)) {
                    requestedId = d.getOrder();
                }
            }
            delegates.addAll(sourceDelegates);
        } else if (event instanceof ProviderState) {
            ProviderDto provider = ((ProviderState) event).getProvider();
            if (provider != null) this.provider = provider;
        }
        if (!pendingDelegates.isEmpty()) {
            for (ScreenDelegate delegate : pendingDelegates) {
                delegate.attach(this, fields);
            }
            delegates.addAll(pendingDelegates);
        }
        if (!this.requestedId.equals(requestedId)) {
            this.requestedId = requestedId;
            if (requestedId.equals(-1L)) {
                return;
            }
            updateRequestedId(this.requestedId, false);
            if (requestSubject == null) {
                requestSubject = PublishSubject.create();
                // switchMap drops a still-running fetch when a newer request arrives. Server
                // errors are retried inside fetchAware, and other errors end the result stream.
                Subscription subscription = requestSubject
                        .startWith(event)
                        .switchMap(request -> fetchAware(request))
                        .subscribeOn(workScheduler)
                        .observeOn(mainScheduler)
                        .subscribe((sw -> onAwareLoaded(sw)), throwable -> resultSubject.onError(throwable));
                subscriptions.add(subscription);
            } else {
                requestSubject.onNext(event);
            }

        }
    }

    /**
     * Draws from the same static counter as conversion, so ids handed out here never collide with
     * element ids.
     */
    public int nextId() {
        return ++idCounter;
    }

    public Long getRequestedId() {
        return requestedId;
    }

    /**
     * Resolves the URI with the current factory without replacing sourceConfig.
     */
    public Long getRequestedIdFor(Uri uri) {
        DeepLinkResult result = configFactory.resolve(uri);
        return result.getProviderId();
    }

    public Scheduler getMainScheduler() {
        return mainScheduler;
    }

    /**
     * Reverses the list in place, so the last converted line comes first. Its bars become spaces
     * and its branch becomes a corner, since nothing follows it. scan then cleans each line
     * against the cleaned line before it, and logConditionsTree restores top-down order for the
     * log.
     */
    protected void logTree(ArrayList<String> tree) {
        if (tree.size() == 0) return;
        Collections.reverse(tree);
        tree.set(0, tree.get(0).replace("│", " ").replace('├', '└'));
        Subscription subscribe = Observable.from(tree)
                .scan((String a, String b) -> {
                    return cleanTreeLine(a, b);
                })
                .toList()
                .subscribe(FieldsRenderer::logConditionsTree);
        subscriptions.add(subscribe);
    }

    protected void notifyRenderFinished() {
        Utils.forEachUnfiltered(delegates, (i, d) -> invokeRenderFinished(i, d));
    }

    // Hook for subclasses, called before the content is rendered
    protected void onBeforeRender() {
    }

    protected void notifyRenderStarted() {
        Utils.forEachUnfiltered(delegates, (i, d) -> invokeRenderStarted(i, d));
    }

    /**
     * Every call ends in a tick. Whether the tick emits at once or waits depends on the time since
     * the last immediate emission, and a newer tick replaces one still waiting.
     */
    protected void scheduleRefresh() {
        if (refreshTrigger == null) {
            refreshTrigger = PublishSubject.create();
            Subscription subscribe = refreshTrigger
                    // Emits at once unless the previous refresh was less than REFRESH_DELAY_MS ago
                    .debounce(new Func1<Void, Observable<Long>>() {
                        // Updated only on immediate emissions. Ticks at 0, 50 and 100 ms: the
                        // first emits at once, the second waits, and the third replaces it and
                        // emits at 250 ms. A tick at 300 ms emits at once, since 300 minus 0 is
                        // not below 150.
                        long lastCallTime = 0;

                        @Override
                        public Observable<Long> call(Void aVoid) {
                            boolean isFast = System.currentTimeMillis() - lastCallTime < REFRESH_DELAY_MS;
                            if (!isFast) {
                                lastCallTime = System.currentTimeMillis();
                            }
                            return isFast ? Observable.timer(REFRESH_DELAY_MS, TimeUnit.MILLISECONDS) : Observable.empty();
                        }
                    })
                    .observeOn(mainScheduler)
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onError(Throwable e) {
                            resultSubject.onError(e);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(Void aVoid) {
                            notifyRenderStarted();
                            resultSubject.onNext(new ViewStateEvent(buildState(), delegates));
                            notifyRenderFinished();
                        }
                    });
            subscriptions.add(subscribe);

        }
        refreshTrigger.onNext(null);
    }

    /**
     * Every visible field's validator runs, also after one has failed, and every visible field is
     * marked updated.
     */
    public boolean areAllFieldsValid() {
        // A one-element array so the lambda can update the result. It starts true, so a form with
        // no visible fields counts as valid.
        boolean[] result = {true};
        Utils.forEachFiltered(fields, FieldsRenderer::isVisibleField, (i, f) -> checkFieldEnabled(result, i, f));
        return result[0];
    }

    private static void checkFieldEnabled(boolean[] result, Iterator i, FieldGroup2 f) {
        // The validator is called before the earlier result is read, so a previous failure cannot
        // skip the remaining validators.
        result[0] = f.getField().applyValidator(true) && result[0];
        f.getField().setPending(true);
    }
}
