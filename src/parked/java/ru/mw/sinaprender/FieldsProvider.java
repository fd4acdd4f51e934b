package ru.mw.sinaprender;

import android.accounts.Account;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import android.util.Log;
import android.util.SparseArray;

import java.io.IOException;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import ru.mw.authentication.utils.AccountUtils;
import ru.mw.qiwiwallet.networking.network.ElmevikInterceptedException;
import ru.mw.jalvanex.Content;
import ru.mw.jalvanex.ElmevikAware;
import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.elements.DependencyElement;
import ru.mw.jalvanex.elements.Element;
import ru.mw.jalvanex.elements.FieldElement;
import ru.mw.jalvanex.elements.RefElement;
import ru.mw.sinaprender.entity.Condition;
import ru.mw.sinaprender.entity.Field;
import ru.mw.sinaprender.entity.FieldData;
import ru.mw.sinaprender.entity.Ref;
import ru.mw.sinaprender.entity.TermsProvider;
import ru.mw.sinaprender.entity.conditions.DummyCondition;
import ru.mw.sinaprender.entity.fields.RefField;
import ru.mw.sinaprender.entity.fields.dataTypes.EditTextData;
import ru.mw.sinaprender.entity.fields.dataTypes.RefFieldData;
import ru.mw.sinaprender.foosinap.FooApi;
import ru.mw.sinaprender.hack.FieldsHacker;
import ru.mw.sinaprender.model.FieldSlave;
import ru.mw.sinaprender.model.FieldsProviderBuildProvider;
import ru.mw.sinaprender.model.FieldsProviderLoadRefProvider;
import ru.mw.sinaprender.model.FieldsProviderSearchProvider;
import ru.mw.sinaprender.model.Modification;
import ru.mw.sinaprender.model.delegates.FieldsProviderDelegate;
import ru.mw.sinaprender.model.events.provider.FieldProviderEvent;
import ru.mw.sinaprender.model.events.provider.FieldsUpdated;
import ru.mw.sinaprender.model.events.userinput.FieldUpdated;
import ru.mw.sinaprender.model.events.userinput.FieldsProviderInputEvent;
import ru.mw.sinaprender.model.events.userinput.ProviderDataUpdated;
import ru.mw.sinaprender.model.events.userinput.RetryRef;
import ru.mw.sinaprender.model.events.userinput.UriUpdated;
import ru.mw.sinaprender.ui.diff.DiffCallback;
import ru.mw.sinaprender.ui.diff.FieldsDiff;
import ru.mw.utils.AppContext;
import ru.mw.utils.Utils;
import ru.mw.utils.rx.RetryWithDelay;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class FieldsProvider {
    protected Account account;
    protected Context context;
    protected FooApi api;
    // fields
    protected HashMap<String, Field> fieldsByName = new HashMap<>();
    protected ArrayList<Field> fields = new ArrayList<>();

    // conditions
    protected Set<Condition> conditions = new HashSet<>();
    protected Set<Ref> refs = new HashSet<>();

    protected HashMap<String, Set<Condition>> conditionsByName = new HashMap<>();
    protected HashMap<String, Set<Ref>> refsByName = new HashMap<>();

    // loading
    private SparseArray<PublishSubject<Ref.RefData>> refDataSubjects = new SparseArray<>();
    private SparseArray<Field> refFields = new SparseArray<>();
    private Map<PublishSubject<Ref.RefData>, Subscription> subjectSubscriptions = new HashMap<>();


    protected Long requestedId = -1L;
    protected static int idCounter = 0;
    private Field rootField;    // root of field tree

    private Queue<FieldSlave> slaveQueue = new LinkedList<>();

    protected Map<Terms, TermsProvider> termsProviders = new LinkedHashMap<>();
    private Field selectedField;
    private Queue<Ref.RefData> pendingRefData = new LinkedList<>();


    protected Set<FieldsProviderDelegate> delegates = new LinkedHashSet<>();

    protected CompositeSubscription subscriptions = new CompositeSubscription();

    ArrayList<String> conditionTreeLog = new ArrayList<>();
    private Queue<Ref> pendingRefs = new LinkedList<>();
    private final PublishSubject<FieldsProviderInputEvent> inputSubject;
    private PublishSubject<ProviderDataUpdated> updateSubject;
    protected FieldsProviderLoadRefProvider loadRefProvider;
    private final FieldsProviderBuildProvider buildProvider;
    protected FieldsProviderSearchProvider searchProvider;

    protected BehaviorSubject<FieldProviderEvent> eventSubject = BehaviorSubject.create();

    protected final Scheduler computeScheduler = Schedulers.computation();
    private final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    protected final Scheduler ioScheduler = Schedulers.from(ioExecutor);

    private ArrayList<FieldData> lastFieldData = new ArrayList<>();
    private PublishSubject<Void> refreshSubject;
    private int diffVersion;

    public FieldsProvider(PublishSubject<FieldsProviderInputEvent> inputSubject, final Account account) {
        this.account = account;
        this.context = AppContext.getApplication();
        this.api = new FooApi(context, this.account);
        this.loadRefProvider = new FieldsProviderLoadRefProvider() {
            @Override
            public void onRefDataLoaded(Ref.RefData refData) {
                pendingRefData.add(refData);
            }

            @Override
            public void onRefRemoved(Ref ref) {
                queueRef(ref);
            }

            @Override
            public void onRefChanged(Ref ref) {
                unbindRef(ref);
            }
        };
        this.buildProvider = new FieldsProviderBuildProvider() {
            @Override
            public void addField(FieldElement fieldElement, Condition parent, int depth) {
                addFieldElement(fieldElement, parent, depth);
            }

            @Override
            public void addRef(RefElement refElement, Condition parent, int depth) {
                addRefElement(refElement, parent, depth);
            }

            @Override
            public void addDependency(DependencyElement dependencyElement, Condition parent, int depth) {
                FieldsProvider.this.addDependency(dependencyElement, parent, depth);
            }
        };
        this.searchProvider = new FieldsProviderSearchProvider() {
            @Override
            public void addSearchCondition(String key, Condition condition) {
                indexCondition(key, condition);
            }


            @Override
            public Set<Field> findFields(String name) {
                return findFieldsByName(name);
            }

            @Override
            public void registerSlave(FieldSlave fieldSlave) {
                enqueueSlave(fieldSlave);
            }
        };
        this.inputSubject = inputSubject;
        if (this.inputSubject != null) {
            subscriptions.add(this.inputSubject.asObservable()
                    .observeOn(ioScheduler)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            getEventObserver().onError(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            onInput((FieldsProviderInputEvent) o);
                        }

                        public void onInput(FieldsProviderInputEvent fieldsProviderInputEvent) {
                            handleInput(fieldsProviderInputEvent);
                        }
                    }));
        }
    }


    public void handleInput(final FieldsProviderInputEvent event) {

        if (event instanceof RetryRef) {
            for (Ref ref : refs) {
                if (ref.getRefId() == ((RetryRef) event).getRetryIndex()) {
                    if (ref.isValid() && ref.getRefField().getData().defaultInputType()) {
                        boolean applied = ref.applyModifications(new ArrayList<Modification>(), false);
                        if (applied) {
                            notifyChanged();
                        }
                    }
                    break;
                }
            }
        } else if (event instanceof FieldUpdated) {
            handleFieldUpdated((FieldUpdated) event);
        } else if (event instanceof ProviderDataUpdated) {
            handleProviderDataUpdated((ProviderDataUpdated) event);
        }


        final boolean[] reschedule = {false};
        Utils.forEachIterator(delegates, new Utils.Apply<FieldsProviderDelegate>() {
            @Override
            public void apply(Iterator iterator, FieldsProviderDelegate delegate) {
                reschedule[0] = delegate.handleEvent(event) || reschedule[0];
            }
        });

        if (reschedule[0]) {
            scheduleUpdate();
        }

    }

    public Observable<FieldProviderEvent> getEvents() {
        return eventSubject;
    }

    private void handleProviderDataUpdated(ProviderDataUpdated event) {
        if (context != null && account != null) {
            final Long requestId = event.getProviderId();
            LinkedHashSet<FieldsProviderDelegate> providerDelegates = FieldsHacker.getDelegates(requestId);
            for (FieldsProviderDelegate providerDelegate : providerDelegates) {
                providerDelegate.attachProvider(FieldsProvider.this, fields);
            }
            delegates.addAll(providerDelegates);
            if (event instanceof UriUpdated) {
                LinkedHashSet<FieldsProviderDelegate> resolveDelegates = FieldsHacker.resolveDelegates(((UriUpdated) event).getUri());
                for (FieldsProviderDelegate delegate : resolveDelegates) {
                    delegate.attachProvider(FieldsProvider.this, fields);
                }
                delegates.addAll(resolveDelegates);
            }

            if (!requestedId.equals(requestId)) {
                requestedId = requestId;
            } else {
                return;
            }
            if (requestedId.equals(-1L)) return;


            if (updateSubject == null) {
                updateSubject = PublishSubject.create();
                final Subscription subscription = updateSubject.startWith(event)
                        .flatMap(new Func1<ProviderDataUpdated, Observable<ElmevikAware>>() {
                            @Override
                            public Observable<ElmevikAware> call(ProviderDataUpdated providerDataUpdated) {
                                return loadProviderData(providerDataUpdated)
                                        .retryWhen(new RetryWithDelay(3, 5000, new RetryWithDelay.Validator() {
                                            @Override
                                            public boolean isRetryable(Throwable throwable) {
                                                return throwable instanceof IOException;
                                            }
                                        }))
                                        .map(new Func1<ElmevikAware, ElmevikAware>() {
                                            @Override
                                            public ElmevikAware call(ElmevikAware elmevikAware) {
                                                return elmevikAware.setRequestedId(Long.valueOf(requestId));
                                            }
                                        });
                            }
                        })
                        .subscribeOn(computeScheduler)
                        .observeOn(ioScheduler)
                        .subscribe(new Subscriber() {
                            @Override

                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                eventSubject.onError(e);
                            }

                            @Override
                            public void onNext(Object o) {
                                onAware((ElmevikAware) o);
                            }

                            public void onAware(ElmevikAware content) {
                                requestedId = content.getRequestedId();
                                render(content.getContent());
                            }
                        });
                this.subscriptions.add(subscription);
            } else {
                updateSubject.onNext(event);
            }
        } else {
            Log.wtf("Fields provider", "request update provider before provide context and account!");
        }
    }

    protected Observable<ElmevikAware> loadProviderData(ProviderDataUpdated providerDataUpdated) {
        final Long l = providerDataUpdated.getProviderId();
        final Observable[] observable = {api.loadProviderContent(l, context, account)};
        Utils.forEachIterator(delegates, new Utils.Apply<FieldsProviderDelegate>() {
            @Override
            public void apply(Iterator iterator, FieldsProviderDelegate providerDelegate) {
                observable[0] = providerDelegate.transformEvents(observable[0]);
            }
        });


        return observable[0];
    }


    /**
     * Checks the data of every active mandatory field and sets it read-only.
     *
     * @return true if all checked fields are valid
     */
    public boolean validateFields() {
        final boolean[] result = {true};
        Utils.applyToMatching(fields, new Utils.Matcher() {
            @Override
            public boolean matches(Object o) {
                Field field = (Field) o;
                return field.getData() != null && field.isActive() && field.getData().isMandatory();


            }
        }, new Utils.Apply() {
            @Override
            public void apply(Iterator iterator, Object o) {
                Field field = (Field) o;
                result[0] = field.getData().checkValidity(true) && result[0];
                field.getData().setReadOnly(true);

            }
        });
        return result[0];

    }

    protected void handleFieldUpdated(FieldUpdated event) {
        boolean handledByDelegates = false;
        for (FieldsProviderDelegate delegate : delegates) {
            if (delegate.onFieldUpdated(event)) {
                handledByDelegates = true;
            }
        }
        updateField(event.getKey(), event.getValue(), handledByDelegates);
    }

    protected Observable<FieldProviderEvent> render(Content content) {

        return renderWithCondition(content, null);
    }

    protected Observable<FieldProviderEvent> renderWithCondition(Content content, Condition rootCondition) {
        DummyCondition dummyCondition = null;
        if (rootCondition == null) {
            dummyCondition = new DummyCondition<>(this.searchProvider);
            // save & clear state
            resetState();
            rootField.addCondition(dummyCondition);
            fields.add(rootField);
            conditions.add(dummyCondition);

        }
        conditionTreeLog.clear();
        beforeRender();
        for (Element element : content.getCurrentLayerElements()) {
            addElement(element, rootCondition == null ? dummyCondition : rootCondition, 0);
        }

        logConditionTree(this.conditionTreeLog);

        if (rootField != null) {
            for (FieldsProviderDelegate delegate : delegates) {
                delegate.onStart();
            }
            rootField.setActive(true);
            drainSlaves(new ArrayList<Modification>(), true);
            notifyDelegatesReady();
            putTermsProvider(dummyCondition, content.getTerms());
            Utils.SearchResult searchResult = Utils.search(fields, new Utils.Matcher() {
                @Override
                public boolean matches(Object o) {
                    Field f = (Field) o;
                    return f.isActive() && f.getData() != null && f.getData() instanceof EditTextData;
                }
            }, new Utils.ApplySearchResult() {
                @Override
                public void apply(Utils.SearchResult searchResult) {
                    ((EditTextData) ((Field) searchResult.getItem()).getData()).requestUpdate();
                }
            });
            notifyChanged();
            if (searchResult.getItem() != null) {
                ((Field) searchResult.getItem()).getData().setForceUpdate(false);
            }
        }

        return eventSubject;
    }

    protected void beforeRender() {
    }

    protected void notifyDelegatesReady() {
        for (FieldsProviderDelegate fieldsProviderDelegate : delegates) {
            fieldsProviderDelegate.onDestroy();
        }
    }

    protected void resetState() {
        rootField = new Field<FieldData>(null);
        rootField.setSearchProvider(this.searchProvider);
        fieldsByName.clear();
        fields.clear();
        conditions.clear();
        refs.clear();
        refsByName.clear();
        conditionsByName.clear();
        termsProviders.clear();
        idCounter = 0;
        for (Subscription subscription : subjectSubscriptions.values()) {
            subscription.unsubscribe();
        }
        subjectSubscriptions.clear();
        refDataSubjects.clear();
    }

    private void addElement(Element element, Condition parentCondition, int nestingLevel) {
        element.addSelf(this.buildProvider, parentCondition, nestingLevel);
    }

    private void addDependency(final DependencyElement dependencyElement, final Condition parent, final int nestingLevel) {
        Subscription subscription = dependencyElement.convert().subscribe(new Action1<Condition>() {
            @Override
            public void call(Condition condition) {
                onCondition(condition);
            }

            public void onCondition(Condition condition) {
                if (condition != null) {
                    idCounter++;
                    condition.setId(idCounter);
                    Terms terms = dependencyElement.getContent().getTerms();
                    condition.setTerms(terms);
                    putTermsProvider(condition, terms);
                    linkCondition(condition, parent);
                    onDependency(dependencyElement, condition);
                    conditionTreeLog.add(new String(new char[nestingLevel]).replace('\u0000', '│') + "├C[ ↑:" + condition.getKey() + " | id:" + idCounter + " ] : " + condition.toString());
                    if (terms != null) {
                        conditionTreeLog.add(new String(new char[nestingLevel + 1]).replace('\u0000', '│') + "├T[ t:" + terms.toString());
                    }
                    for (Element ele : dependencyElement.getContent().getCurrentLayerElements()) {
                        addElement(ele, condition, nestingLevel + 1);
                    }
                }
            }
        });
        subscriptions.add(subscription);
    }

    protected void putTermsProvider(TermsProvider termsProvider, Terms terms) {
        if (terms != null) {
            this.termsProviders.put(terms, termsProvider);
        }

    }

    protected void onDependency(DependencyElement dependencyElement, Condition condition) {

    }

    private void linkCondition(Condition condition, Condition parent) {
        conditions.add(condition);
        condition.setSearchProvider(this.searchProvider);
        if (parent != null) {
            parent.addSubCondition(condition);
        }
        condition.attachToProvider(this);
    }

    private void addFieldElement(final FieldElement fieldElement, final Condition condition, final int nestingLevel) {
        Subscription subscription = fieldElement.convert().subscribe(new Action1<Field>() {
            @Override
            public void call(Field field) {
                if (field != null) {
                    field.setSearchProvider(FieldsProvider.this.searchProvider);
                    idCounter++;
                    registerField(field, idCounter);
                    condition.addField(field);
                    bindField(field);
                    conditionTreeLog.add(new StringBuilder()
                            .append(new String(new char[nestingLevel]).replace('\u0000', '│'))
                            .append("├F[ n:")
                            .append(field.getName())
                            .append(" | v: ")
                            .append(field.getData().getRawValue())
                            .append(" | id:")
                            .append(idCounter)
                            .append(" ] : ")
                            .append(field.getClass().getSimpleName())
                            .append(field.getData().isMandatory() ? "" : "(no widget)")
                            .append(" | c: ")
                            .append(field.getData().getValidator() != null ? field.getData().getValidator().toString() : "")
                            .toString());
                }
            }
        });
        subscriptions.add(subscription);
    }

    private void attachCondition(Condition condition, Field field) {
        field.addCondition(condition);
    }

    private void addRefElement(RefElement element, Condition condition, int nestingLevel) {
        idCounter++;
        Ref ref = element.convert(this.searchProvider, this.loadRefProvider, idCounter);
        for (RefElement.RefTarget target : ref.getTargets()) {
            target.isTriggerLoad();
            Set<Field> dependents = findFieldsByName(target.getName());
            for (Field field : dependents) {
                field.addRef(ref);
            }
            indexRef(target.getName(), ref);
        }
        String targets = "";
        for (RefElement.RefTarget refTarget : ref.getTargets()) {
            targets += " ↑:" + refTarget.getName() + "(tl:" + refTarget.isTriggerLoad() + ") ";
        }
        conditionTreeLog.add(new String(new char[nestingLevel]).replace('\u0000', '│') + "├R[ m:" + ref.getMethodName() + " | " + targets + " | id:" + idCounter + " ]");
        Terms terms = ref.getTerms();
        if (terms != null) {
            conditionTreeLog.add(new String(new char[nestingLevel + 1]).replace('\u0000', '│') + "├T[ t:" + terms.toString() + " | " + "id:" + terms.getId() + " ]");
        }
        refs.add(ref);
        String name = "ref_" + idCounter;
        RefField field = new RefField(new RefFieldData(name, ref.getReference(), "", ref.getTitle(), ref.getTargets()));
        ref.setRefField(field);
        registerField(field, idCounter);
        condition.addRef(ref);
    }

    private void indexCondition(String depField, Condition condition) {
        Set<Condition> conditionForField = conditionsByName.get(depField);
        if (conditionForField == null) {
            conditionForField = new HashSet<>();
            conditionsByName.put(depField, conditionForField);
        }
        conditionForField.add(condition);
    }

    private void indexRef(String field, Ref ref) {
        Set<Ref> refSet = refsByName.get(field);
        if (refSet == null) {
            refSet = new HashSet<Ref>();
            refsByName.put(field, refSet);
        }
        refSet.add(ref);
    }

    private void bindField(final Field field) {
        Set<Condition> conditionSet = conditionsByName.get(field.getName());
        if (conditionSet != null) {
            Subscription subscription = Observable.from(conditionSet)
                    .subscribe(new Action1<Condition>() {
                        @Override
                        public void call(Condition condition) {
                            onCondition(condition);
                        }

                        public void onCondition(Condition condition) {
                            attachCondition(condition, field);
                        }
                    });
            subscriptions.add(subscription);
        }
        Set<Ref> refSet = refsByName.get(field.getName());
        if (refSet != null) {
            Subscription subscription = Observable.from(refSet)
                    .subscribe(new Action1<Ref>() {
                        @Override
                        public void call(Ref ref) {
                            onRef(ref);
                        }

                        public void onRef(Ref ref) {
                            field.addRef(ref);
                        }
                    });
            subscriptions.add(subscription);

        }
    }

    private void registerField(Field field, int id) {
        field.setFlags(id);
        fieldsByName.put(field.getName(), field);
        fields.add(field);
    }


    private void handleRefData(final Ref.RefData refData) {
        refData.setField(this.selectedField);
        if (this.selectedField != null) {
            this.selectedField.getData().setEnabled(true);
            refFields.put(refData.getId(), selectedField);
        }
        PublishSubject<Ref.RefData> subject = refDataSubjects.get(refData.getId());
        if (subject == null) {
            subject = PublishSubject.create();
            refDataSubjects.put(refData.getId(), subject);
        } else {
            subject.onNext(refData);
            return;
        }


        Subscription subscription = Observable.switchOnNext(subject.startWith(refData)
                .debounce(500, TimeUnit.MILLISECONDS, ioScheduler)
                .flatMap(new Func1<Ref.RefData, Observable<Observable<Ref.RefData>>>() {
                    @Override
                    public Observable<Observable<Ref.RefData>> call(Ref.RefData refData) {
                        return fetchRefData(refData);
                    }

                    public Observable<Observable<Ref.RefData>> fetchRefData(final Ref.RefData refData) {
                        Observable<Ref.RefData> onError = api.loadRefContent(refData.getRequest(), refData.getArgs(), context, account)
                                .map(new Func1<Content, Ref.RefData>() {
                                    @Override
                                    public Ref.RefData call(Content content) {
                                        return refData.withContent(content);
                                    }
                                })
                                .retryWhen(new RetryWithDelay(3, 5000, new RetryWithDelay.Validator() {
                                    @Override
                                    public boolean isRetryable(Throwable throwable) {
                                        return throwable instanceof IOException;
                                    }
                                }))
                                .onErrorReturn(new Func1<Throwable, Ref.RefData>() {
                                    @Override
                                    public Ref.RefData call(Throwable throwable) {
                                        return refData.withError(throwable);
                                    }
                                });
                        return Observable.just(onError);
                    }
                })).subscribeOn(computeScheduler)
                .observeOn(ioScheduler)
                .subscribe(new Subscriber<Ref.RefData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        eventSubject.onError(e);
                    }

                    @Override
                    public void onNext(Ref.RefData refData) {
                        onRefData(refData);
                    }

                    public void onRefData(Ref.RefData refData) {
                        final Ref ref = refData.getRef();
                        Field refField = refData.getField();
                        if (refField != null) {
                            refField.getData().setEnabled(false);
                            refFields.remove(refData.getId());
                        }

                        if (ref == null || (!ref.isValid()) || ref.getFieldsProvider() != null)
                            return;
                        if (refData.getContent() != null) {
                            Condition parent = null;
                            for (Condition condition : conditions) {
                                if (condition.getRefs().contains(ref)) {
                                    parent = condition;
                                    break;
                                }
                            }

                            putTermsProvider(ref, refData.getContent().getTerms());
                            ref.setFieldsProvider(new RefFieldsProvider(refData.getContent(), parent, ref.getRefId(), loadRefProvider, fieldsByName, conditionsByName, refsByName, termsProviders, searchProvider, account));
                            conditions.addAll(ref.getFieldsProvider().getConditionSet());
                            refs.addAll(ref.getFieldsProvider().getRefSet());
                            fields.addAll(fields.indexOf(ref.getRefField()), ref.getFieldsProvider().getFieldList());

                            for (FieldsProviderDelegate delegate : delegates) {
                                delegate.onAttach();
                            }

                            if (refData.getContent().getTerms() != null) {
                                ref.setTerms(refData.getContent().getTerms());
                            }

                            for (Field field : ref.getFieldsProvider().getFieldList()) {
                                bindField(field);
                            }

                            for (FieldsProviderDelegate delegate : delegates) {
                                delegate.onDetach();
                            }
                        } else {
                            if (refData.getError() instanceof ElmevikInterceptedException) {

                                AccountUtils.ErrorType type = AccountUtils.classifyNetworkError(((ElmevikInterceptedException) refData.getError()).getOriginalError());
                                if (type == AccountUtils.ErrorType.NO_AUTH_ERROR) {
                                    onError(refData.getError());
                                    return;
                                }
                            }
                            ref.getRefField().getData().updateChecked(true);
                            String errorMsg = context.getString(ru.mw.R.string.elmevik_render_exception_message);
                            boolean isInternalError = true;
                            if (refData.getError() instanceof ElmevikInterceptedException) {
                                isInternalError = false;
                                errorMsg = refData.getError().getCause().getMessage();
                            }
                            ref.getRefField().getData().setHighlighted(isInternalError).setRefValue(errorMsg);
                        }
                        rootField.detachAll();
                        drainSlaves(new ArrayList<Modification>(), true);
                        notifyChanged();
                    }
                });
        subjectSubscriptions.put(subject, subscription);
        subscriptions.add(subscription);
    }

    private void queueRef(Ref ref) {
        pendingRefs.add(ref);
    }

    private void unbindRef(Ref ref) {
        Field refField = refFields.get(ref.getRefId());
        if (refField != null) {
            refField.getData().setEnabled(false);
            refFields.remove(ref.getRefId());
        }
        PublishSubject<Ref.RefData> subject = refDataSubjects.get(ref.getRefId());
        if (subject != null) {
            Subscription subscription = subjectSubscriptions.get(subject);
            if (subscription != null) {
                subscription.unsubscribe();
                subjectSubscriptions.remove(subject);
            }
            refDataSubjects.remove(ref.getRefId());
        }
    }

    private boolean processPendingRef() {
        Ref pendingRef = pendingRefs.poll();
        if (pendingRef != null) {
            if (pendingRef.getFieldsProvider() != null) {
                ArrayList<Field> pendingFields = pendingRef.getFieldsProvider().getFieldList();
                Set<Condition> pendingConditions = pendingRef.getFieldsProvider().getConditionSet();
                Set<Ref> pendingRefs = pendingRef.getFieldsProvider().getRefSet();
                for (Field field : pendingFields) {
                    fieldsByName.remove(field.getName());
                    for (Condition condition : conditions) {
                        if (condition.getKey().equals(field.getName())) {
                            indexCondition(condition.getKey(), condition);
                        }
                    }
                }

                for (Condition condition : conditions) {
                    for (Condition pending : pendingConditions) {
                        condition.removeSubCondition(pending);
                    }

                    for (Field field : pendingFields) {
                        condition.removeField(field);
                    }
                    for (Ref ref : pendingRefs) {
                        condition.removeRef(ref);
                    }
                }

                for (Field field : fields) {
                    for (Condition condition : pendingConditions) {
                        field.removeCondition(condition);
                        for (Set<Condition> refSet : conditionsByName.values()) {
                            refSet.remove(condition);
                        }
                    }
                    for (Ref ref : pendingRefs) {
                        field.removeRef(ref);
                        for (Set<Ref> refSet : refsByName.values()) {
                            refSet.remove(ref);
                        }
                    }
                }

                if (pendingRef.getTerms() != null) {
                    termsProviders.remove(pendingRef.getTerms());
                }


                fields.removeAll(pendingFields);
                conditions.removeAll(pendingConditions);
                refs.removeAll(pendingRefs);


                pendingRef.setFieldsProvider(null);
                if (pendingRef.getTerms() != null) {
                    termsProviders.remove(pendingRef.getTerms());
                }
                rootField.detachAll();
            }
            processPendingRef();
            return true;
        }
        return false;
    }

    public Field findField(String name) {
        for (Field field : fields) {
            if (field.getName().equals(name) && field.isActive()) {
                return field;
            }
        }
        return null;
    }

    private void updateField(String fieldName, String fieldValue, boolean notify) {

        selectedField = findField(fieldName);
        if (selectedField == null) {
            if (notify) {
                notifyChanged();
            }
            return;
        }
        ArrayList<Modification> mods = selectedField.update(fieldValue);
        drainSlaves(mods, false);
        if (processPendingRef()) {
            rootField.detachAll();
            mods.add(new Modification("foo", 0));
            drainSlaves(mods, true);
        }
        drainRefData();
        if (mods.size() > 0 || notify) {
            notifyChanged();
        }
        selectedField = null;
    }

    public void notifyChanged() {
        drainRefData();
        for (FieldsProviderDelegate delegate : delegates) {
            delegate.onPause();
        }
        scheduleUpdate();
    }

    protected void scheduleUpdate() {
        if (refreshSubject == null) {
            refreshSubject = PublishSubject.create();
            Subscription subscription = refreshSubject.debounce(new Func1<Void, Observable<Long>>() {
                long lastEmitTime = 0;
                @Override
                public Observable<Long> call(Void aVoid) {
                    return throttleDelay(aVoid);
                }

                public Observable<Long> throttleDelay(Void voi) {
                    boolean last = (System.currentTimeMillis() - lastEmitTime) < 150;
                    if (!last) {
                        lastEmitTime = System.currentTimeMillis();
                    }

                    return last ? Observable.timer(150, TimeUnit.MILLISECONDS) : Observable.empty();
                }
            })
                    .observeOn(ioScheduler)
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            eventSubject.onError(e);
                        }

                        @Override
                        public void onNext(Void aVoid) {
                            onUpdate(aVoid);
                        }

                        public void onUpdate(Void aVoid) {
                            onUpdateStart();
                            eventSubject.onNext(new FieldsUpdated(buildDiff()));
                            onUpdateEnd();
                        }
                    });
            subscriptions.add(subscription);
        }
        refreshSubject.onNext(null);
    }

    protected void onUpdateStart() {
        Utils.forEachIterator(delegates, new Utils.Apply() {
            @Override
            public void apply(Iterator iterator, Object o) {
                ((FieldsProviderDelegate) o).onStop();
            }
        });

    }

    protected void onUpdateEnd() {
        Utils.forEachIterator(delegates, new Utils.Apply() {
            @Override
            public void apply(Iterator iterator, Object o) {
                ((FieldsProviderDelegate) o).onCreateView();
            }
        });
    }


    private void drainRefData() {
        Ref.RefData refData = pendingRefData.poll();
        while (refData != null) {
            handleRefData(refData);
            refData = pendingRefData.poll();
        }
    }

    private void enqueueSlave(FieldSlave slave) {
        slaveQueue.remove(slave);
        slaveQueue.add(slave);
    }

    private void drainSlaves(ArrayList<Modification> mods, boolean force) {
        FieldSlave slave = slaveQueue.poll();
        while (slave != null) {
            slave.applyModifications(mods, force);
            slave = slaveQueue.poll();
        }
    }

    private FieldsDiff buildDiff() {
        ArrayList<FieldData> currentFields = new ArrayList<>();
        for (Field field : fields) {
            if (field.isActive() && field.getData() != null && field.getData().isMandatory()) {
                currentFields.add(field.getData().setMaxLength(field.getFlags()).copy());
            }
        }
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(lastFieldData, currentFields), false);
        lastFieldData = currentFields;
        return new FieldsDiff(currentFields, diffResult, requestedId, ++diffVersion);
    }


    public Set<Field> findFieldsByName(String name) {
        Set<Field> set = new HashSet<>();
        for (Field field : fields) {
            if (field.getName().equals(name)) {
                set.add(field);
            }
        }
        return set;
    }

    public Observer<FieldProviderEvent> getEventObserver() {
        return eventSubject;
    }

    protected void logConditionTree(ArrayList<String> log) {
        if (log.size() == 0) {
            return;
        }
        Collections.reverse(log);
        log.set(0, log.get(0).replace("│", " ").replace('├', '└'));
        Subscription subscription = Observable.from(log)
                .scan(new Func2<String, String, String>() {
                    @Override
                    public String call(String topLine, String bottomLine) {
                        return merge(topLine, bottomLine);
                    }

                    public String merge(String a, String b) {
                        return mergeTreeLine(a, b);
                    }
                })
                .toList()
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> strings) {
                        logTree(strings);
                    }

                    public void logTree(List<String> treeLog) {
                        Collections.reverse(treeLog);
                        treeLog.set(0, treeLog.get(0).replace('├', '┬'));
                        String treeString = "";
                        for (String line : treeLog) {
                            treeString += "\n" + line;
                        }
                        Utils.log("CONDITIONS_TREE", treeString);
                    }
                });
        subscriptions.add(subscription);
    }

    @NonNull
    private String mergeTreeLine(String topLine, String bottomLine) {
        String mergedTree = "";
        for (int i = 0; i < bottomLine.length(); i++) {
            char c = bottomLine.charAt(i);
            if (c == '│' || c == '├') {
                try {
                    char replacement = topLine.charAt(i);
                    if (replacement == '│' || replacement == '├' || replacement == '└') {
                    } else {
                        if (c == '│') c = ' ';
                        else c = '└';
                    }
                } catch (Exception ex) {
                }
            }
            mergedTree += c;
        }
        return mergedTree;
    }

    public PublishSubject<FieldsProviderInputEvent> getInputSubject() {
        return inputSubject;
    }

    public int nextId() {
        return ++idCounter;
    }

    public Account getAccount() {
        return account;
    }

    public Context getContext() {
        return context;
    }

    public void dispose() {
        this.subscriptions.unsubscribe();
        for (Subscription subscription : subjectSubscriptions.values()) {
            subscription.unsubscribe();
        }
        Utils.forEachIterator(delegates, new Utils.Apply<FieldsProviderDelegate>() {
            @Override
            public void apply(Iterator iterator, FieldsProviderDelegate delegate) {
                delegate.onResume();
            }
        });
        ioExecutor.shutdown();
    }



    public Long getRequestedId() {
        return requestedId;
    }
}
