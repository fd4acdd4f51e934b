package ru.mw.payment.fragments;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentManager;

import com.valrilix.featuretoggle.FeatureManager;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashSet;
import java.util.Map;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import ru.mw.authentication.AccountLoader;
import ru.mw.balancesV2.storage.BalancesPresenter;
import ru.mw.bill.service.BillsActor;
import ru.mw.favourites.api.FavouritesApiCreatorProd;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.favourites.model.FavouritePaymentRequest;
import app.payments.PaymentMethod2;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.network.variablesstorage.ExtendedPaymentRequest;
import ru.mw.network.variablesstorage.TextHolder;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentRequest;
import ru.mw.generic.QiwiFragment;
import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.TermsSources;
import ru.mw.objects.UserBalances;
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;
import ru.mw.payment.Commission;
import ru.mw.payment.FieldsCheckResult;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.moneyutils.Money2;
import ru.mw.network.variablesstorage.PaymentCheckRequestVariablesStorage;
import ru.mw.payment.MoneyRange;
import ru.mw.payment.ProviderAmountLimit;
import ru.mw.payment.fields.AmountField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.MaskedField;
import ru.mw.payment.fields.SimpleTextChoiceField;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;
import ru.mw.reactive.xmlprotocol.GetProviderInformation;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.CardFieldSetField;
import ru.mw.payment.fields.CommentField;
import ru.mw.payment.fields.CommissionField;
import ru.mw.payment.fields.CurrencyWithLimitsChooserField;
import ru.mw.payment.fields.PaymentMethodField;
import ru.mw.payment.fields.FieldSetField;
import ru.mw.payment.fields.TopLevelFieldSetField;
import ru.mw.payment.fields.TotalAmountField;
import ru.mw.payment.fields.OnFieldValueChangedInterceptor;
import ru.mw.payment.fields.elmevik.ELMEVIKTextField;
import ru.mw.network.AccountRequestLoader;
import ru.mw.qiwiwallet.networking.network.api.xml.BatchRequest;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;
import ru.mw.identification.view.IdentificationActivity;
import ru.ixvimex.android.requestloaders.RequestTask;
import mvp.base.Refreshable;
import ru.mw.payment.fields.listeners.FieldRefreshListener;
import ru.mw.payment.storage.TxnIdStore;
import ru.mw.postpay.model.EvamBanner.PostPayBannerEvamModel;
import ru.mw.postpay.storage.PostpayPaymentStorage;
import ru.mw.repositories.favourites.FavouritesRepositories;
import ru.mw.sinaprender.foosinap.DualElmevikApi;
import ru.mw.utils.Utils;

/**
 * Base of the legacy provider forms (ru.mw.payment.fragments.*): a QiwiFragment that is also the
 * Fieldset its fields are built against. Written from what its users need: PaymentActivity (the
 * back-press flags, fillArgumentsFromCursor), the favourites delegates (the edit flags), the
 * card-ordering delegate (isSavePending), RefElement (refreshFields), PostPayDeeplinkResolver (the
 * favourite update), Utils (DateSource), ExitConfirmScreen (isPaymentScreen), PaymentComponent and
 * PaymentFragment_MembersInjector (the seven injected fields); and the field list, lookups, state
 * refresh and terms loading that the provider forms build on, with the messages, closing, request
 * results and identification that the bill, new-bill, exchange and ELMEVIK forms call.
 */
public abstract class DefaultPaymentFragment extends QiwiFragment implements PaymentFieldsHolder, ErrorDialog.DismissListener,
        ConfirmationFragment.ConfirmationListener, java.util.Comparator<Object> {

    /** Key of the "values" bundle entry that can narrow whether the form may become a favourite. */
    public static final String CAN_BE_FAVOURITE_KEY = "can_be_favourite";

    /** Account type of the wallet's accounts. */
    private static final String ACCOUNT_TYPE = "ru.mw.account";

    /** Set while the shown fragment handles the back press itself (PaymentActivity posts on_back). */
    public static boolean backPressHandledByFragment = false;

    /** Set while the form handles the back press itself (PaymentActivity posts on_back_press). */
    public static boolean backPressHandledByForm = false;

    /** Set while a card-ordering save is pending. */
    public static boolean isSavePending = false;

    /** Set while a favourite is edited; static, so it outlives the delegate that set it. */
    public static boolean isEditing = false;

    /** Set while a favourite is being created or edited from the favourites screen. */
    public static boolean isEditingFavourite = false;

    /** Set while the Megafon identification's exit confirmation belongs to a payment screen. */
    public static boolean isPaymentScreen = false;

    PostpayPaymentStorage mPaymentStorage;
    PostPayBannerEvamModel mBannerEvamModel;
    BalancesPresenter mBalanceStorage;
    BillsActor mBillStorage;
    AccountLoader mAccountLoader;
    FeatureManager featureManager;
    TxnIdStore txnIdGenerator;

    /** Request code of the contact picker. */
    protected static final int REQUEST_PICK_CONTACT = 2;

    /** The form's fields, in the provider, regular payment, payment method and payment cards. */
    protected TopLevelFieldSetField fields = new TopLevelFieldSetField();

    protected CompositeSubscription subscriptions = new CompositeSubscription();

    /** Refreshes the fields' state when a field reports a change. */
    protected final DefaultFieldsStateHandler refreshListener = createFieldsStateHandler();

    /** Set once the form's fields are built. */
    protected boolean loaded = false;

    /** An intent that came before the form was built; the form handles it once loaded. */
    protected Intent savedIntent;

    private LinearLayout fieldsContainer;
    private AmountField amountField;
    private TotalAmountField totalField;
    private CommentField commentField;
    private PaymentMethodField paymentMethodField;
    private CommissionField commissionField;
    private Commission providerCommission = new Commission();
    private CurrencyWithLimitsChooserField currencyChooser;
    private Terms terms;
    private LabelField headerField;

    /** The listener a form puts on the amount field to see its changes. */
    protected OnFieldValueChangedInterceptor amountInterceptor;

    /** The form's card-number field, once bound (ElmevikPayment binds it). */
    protected ELMEVIKTextField cardNumberField;

    /**
     * Something that carries a date string; Utils.getFormattedDate prints it as "dd MMMM".
     */
    public interface DateSource {
        String getDate();
    }

    /**
     * Copies every column of the provider's row as a string into the fragment's arguments, under its
     * column name. The cursor must already be on a row.
     */
    public void fillArgumentsFromCursor(Cursor cursor, Bundle arguments) {
        int count = cursor.getColumnCount();
        for (int i = 0; i < count; i++) {
            arguments.putString(cursor.getColumnName(i), cursor.getString(i));
        }
    }

    /**
     * Re-reads every field's state after a field set changed its underlying fields.
     */
    public void refreshFields() {
        refreshState();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        fieldsContainer = new LinearLayout(inflater.getContext());
        fieldsContainer.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(fieldsContainer);
        return scroll;
    }

    @Override
    public void onAccountAvailable() {
        onAccountChanged(getAccount());
        setTitle(getPaymentTitle());
        if (!loaded) {
            loadFormData();
        } else {
            rebuildFieldViews();
        }
    }

    @Override
    public void onRetry() {
        loadFormData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }

    /** Called with the account whenever the form gets it, before the fields are built or redrawn. */
    public void onAccountChanged(Account account) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_CONTACT && resultCode == android.app.Activity.RESULT_OK && data != null) {
            onContactPicked(data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** A contact the picker returned (openContactPicker). */
    public void onContactPicked(Intent data) {
    }

    /** The payment method chosen in the form, or null. */
    public PaymentMethod2 getSelectedMethod() {
        return getPaymentMethodField().getFieldValue();
    }

    /** The terms in force for the field set (the whole form for null), else the loaded ones. */
    public Terms getTerms(FieldSetField fieldSet) {
        Terms found = findTerms(fieldSet == null ? fields : fieldSet);
        return found != null ? found : terms;
    }

    /** Takes terms that came into force after the field's change. */
    protected void applyTerms(Terms newTerms, PaymentField field) {
        if (newTerms != null && newTerms != terms) {
            onTermsLoaded(newTerms);
        }
    }

    /** Sets the payment's note (the comment field); null clears it. */
    public void clearNote(String note) {
        getCommentField().setFieldValue(note);
    }

    /** Shows the text as the screen's title. */
    public void setDescription(String description) {
        getActivity().setTitle(description);
    }

    /** Called once the currency chooser is made; forms retitle or fill it here. */
    public void setupCurrencyField() {
    }

    /** An amount that fails its check has no total. */
    protected void onAmountInvalid() {
        getTotalField().setFieldValue(null);
    }

    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /** Shows the message and closes the screen. */
    protected void finishWithMessage(String message) {
        showMessage(message);
        getActivity().finish();
    }

    protected void finishWithSuccess(String message) {
        finishWithMessage(message);
    }

    /** Closes the screen once the payment is made. */
    protected void closeAfterPayment() {
        getActivity().finish();
    }

    /** Shows the form's error state, whose retry button loads the form again (onRetry). */
    protected void showRetryError() {
        setErrorMessage(getString(ru.mw.R.string.failed_get_data_please_retry));
    }

    /** A loader for the request on the form's account. */
    protected <K, V extends Refreshable> AccountRequestLoader buildLoader(XmlProtocolRequest<K, V> request, K requestData, V responseData) {
        return new AccountRequestLoader(getAccount(), getActivity()).configure(request, requestData, responseData);
    }

    /** The request a task ran; of a batch, its last request. */
    private static XmlProtocolRequest taskRequest(RequestTask task) {
        if (!(task instanceof AccountRequestLoader)) {
            return null;
        }
        XmlProtocolRequest request = ((AccountRequestLoader) task).getRequest();
        if (request instanceof BatchRequest && !((BatchRequest) request).getRequests().isEmpty()) {
            java.util.List<XmlProtocolRequest> requests = ((BatchRequest) request).getRequests();
            request = requests.get(requests.size() - 1);
        }
        return request;
    }

    /** What the task's request read, or null. */
    protected Object getRequestResult(RequestTask task) {
        XmlProtocolRequest request = taskRequest(task);
        return request == null ? null : request.getResponseData();
    }

    /** The error of the task's request, else of the task. */
    protected Exception getTaskException(RequestTask task) {
        XmlProtocolRequest request = taskRequest(task);
        Exception error = request == null || request.getResponseVariables() == null ? null : request.getResponseVariables().getError();
        return error != null ? error : task.getError();
    }

    /** Whether this app opens the identification screen. */
    protected boolean isIdentificationEnabled() {
        return getActivity() != null && identificationIntent().resolveActivity(getActivity().getPackageManager()) != null;
    }

    protected void showIdentification() {
        startActivity(identificationIntent());
    }

    private static Intent identificationIntent() {
        return new Intent(Intent.ACTION_VIEW, IdentificationActivity.IDENTIFICATION_URI);
    }

    /** Builds the form's fields from the provider's information (a form with its own source overrides this). */
    protected void loadFormData() {
        loadProviderInfo();
    }

    /** Loads the provider's information; it comes to onProviderInformationLoaded, then the fields are bound and drawn. */
    public void loadProviderInfo() {
        showProgress();
        subscriptions.add(GetProviderInformation.createObservable(getAccount(), getActivity(), getProviderId(), true, canPayWithMobile(), canPayWithCards())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(information -> {
                    if (getActivity() != null) {
                        prepareFieldSets();
                        onProviderInformationLoaded(information);
                        filterLimits(new ArrayList<>(information.getAmountLimits()));
                        // the payment's own fields follow the provider's, unless the form placed them
                        for (PaymentField<? extends Object> field : new PaymentField<?>[]{getCurrencyChooser(), getPaymentMethodField(),
                                getAmountField(), getCommissionField(), getTotalField(), getCommentField()}) {
                            if (!fields.contains(field)) {
                                fields.add(field);
                            }
                        }
                        providerCommission = information.getCommission() != null ? information.getCommission() : new Commission();
                        setCommission(getCommission());
                        finishLoading();
                        loadTerms();
                    }
                }, error -> {
                    ErrorDialog errorDialog = ErrorDialog.forThrowable(error);
                    errorDialog.setDismissListener(this);
                    errorDialog.show(getFragmentManager());
                    hideProgress();
                }));
    }

    /**
     * Builds the provider's fields (createField for each; null skips one), shows the blocked
     * message first when there is one, then the period fields (addPeriodFields). The provider's
     * amount limits go to filterLimits after it.
     */
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage information) {
        CharSequence blockedMessage = getBlockedMessage();
        if (blockedMessage != null) {
            fields.add(new LabelField(blockedMessage.toString()));
        }
        if (information.getFieldInfos() != null) {
            for (ProviderInformationV2Request.FieldInfo fieldInfo : information.getFieldInfos()) {
                PaymentField<? extends Object> field = createField(fieldInfo);
                if (field != null) {
                    fields.add(field);
                }
            }
        }
        addPeriodFields();
    }

    /** A field for the provider's field: a choice of its values, else a text input with its mask, pattern and length. */
    public PaymentField<? extends Object> createField(ProviderInformationV2Request.FieldInfo fieldInfo) {
        if (fieldInfo.enumValues != null) {
            SimpleTextChoiceField field = new SimpleTextChoiceField(fieldInfo.fieldName, fieldInfo.title);
            ArrayList<SimpleTextChoiceField.Choice> choices = new ArrayList<>();
            for (ProviderInformationV2Request.EnumInfo value : fieldInfo.enumValues) {
                choices.add(new SimpleTextChoiceField.Choice(value.label, value.code));
            }
            field.setItems(choices);
            return field;
        }
        return new MaskedField(fieldInfo.fieldName, fieldInfo.title, fieldInfo.mask, fieldInfo.regex,
                fieldInfo.maxLength != null ? fieldInfo.maxLength : MaskedField.LENGTH_UNLIMITED);
    }

    /** Takes the amount limits the form pays within (a form narrows the list and passes it on). */
    public void filterLimits(ArrayList<ProviderAmountLimit> limits) {
        ArrayList<MoneyRange> ranges = new ArrayList<>();
        for (ProviderAmountLimit limit : limits) {
            MoneyRange range = new MoneyRange(limit.getCurrency());
            range.setRange(limit.getMinimumMoney().getSum(),
                    limit.getMaximumMoney() == null ? null : limit.getMaximumMoney().getSum());
            ranges.add(range);
        }
        onPaymentMethodsLoaded(ranges);
    }

    /** Offers the currencies to pay in, each with its amount limits. */
    public void onPaymentMethodsLoaded(ArrayList<MoneyRange> moneyRanges) {
        getCurrencyChooser().setItems(moneyRanges);
        if (getCurrencyChooser().getFieldValue() == null) {
            getCurrencyChooser().selectItemByCurrency(getCurrency());
        }
        refreshAmountState();
    }

    /** The name and value of every shown field, as the fields write them into a payment. */
    public Map<String, String> getFormValues() {
        PaymentCheckRequestVariablesStorage values = new PaymentCheckRequestVariablesStorage();
        writeShownFields(fields, values);
        return values.getExtras();
    }

    /** The form's fields sit in its cards: each shown field of a shown card writes itself. */
    private void writeShownFields(FieldSetField fieldSet, PaymentCheckRequestVariablesStorage values) {
        for (PaymentField<? extends Object> field : fieldSet) {
            if (field.isVisible(this)) {
                if (field instanceof CardFieldSetField) {
                    writeShownFields((FieldSetField) field, values);
                } else {
                    field.toProtocol(values);
                }
            }
        }
    }

    /** The amount a check is made with before the user enters one: zero in the form's currency. */
    public Money2 getDefaultAmount() {
        return new Money2(getCurrency(), BigDecimal.ZERO);
    }

    /** The field at the top of the form naming the provider. */
    public PaymentField<? extends Object> getHeaderField() {
        if (headerField == null) {
            headerField = new LabelField(getPaymentTitle());
        }
        return headerField;
    }

    /** Text telling that the provider takes no payments now, or null when it does. */
    public CharSequence getBlockedMessage() {
        return null;
    }

    /** Whether the payment may be made regular. */
    public boolean isAutoPaymentAllowed() {
        return true;
    }

    /** Fills the built fields from the link's values (PaymentActivity's "values"), binds and draws them, then handles an intent that came before. */
    protected void finishLoading() {
        fields.sortFields(this::compare);
        if (getArguments() != null && getArguments().getBundle(ru.mw.PaymentActivity.VALUES_EXTRA) != null) {
            Bundle values = getArguments().getBundle(ru.mw.PaymentActivity.VALUES_EXTRA);
            fields.initFromBundle(values, getActivity());
            java.util.HashMap<String, String> period = new java.util.HashMap<>();
            for (String key : values.keySet()) {
                period.put(key, String.valueOf(values.get(key)));
            }
            for (PaymentField<? extends Object> field : new ArrayList<>(fields.getUnderlyingFields())) {
                applyPeriod(field, period);
            }
        }
        bindFields(fields);
        rebuildFieldViews();
        onFieldsLoaded();
        rebuildFieldViews();
        loaded = true;
        if (savedIntent != null) {
            handleSavedIntent(savedIntent);
            savedIntent = null;
        }
    }

    /** Called once the form's fields are built and drawn (a read-only form changes their views); fields added here are drawn too. */
    public void onFieldsLoaded() {
    }

    /** The screen's title. */
    public String getPaymentTitle() {
        return getTitle();
    }

    /** Whether the user may type the amount. */
    public boolean isAmountInputEnabled() {
        return true;
    }

    public boolean isCommissionVisible() {
        return isCommissionShown();
    }

    public String getCurrencyTitle() {
        return getString(ru.mw.R.string.field_currency_title);
    }

    public boolean canPayWithCards() {
        return isCardSelectionVisible();
    }

    public boolean canPayWithMobile() {
        return true;
    }

    /** Drops the payment methods the form does not take (cards, mobile commerce). */
    protected void applyMethodFilter(ArrayList<ELMEVIKPaymentMethod> methods) {
        java.util.Iterator<ELMEVIKPaymentMethod> iterator = methods.iterator();
        while (iterator.hasNext()) {
            ELMEVIKPaymentMethod method = iterator.next();
            if (method != null && (!canPayWithCards() && method.getPaymentMethodType() == PaymentMethod2.PaymentMethodType.BANK_CARD
                    || !canPayWithMobile() && method.getPaymentMethodType() == PaymentMethod2.PaymentMethodType.MOBILE_COMMERCE)) {
                iterator.remove();
            }
        }
    }

    /** Empties the form before its fields are built again. */
    protected void prepareFieldSets() {
        fields.clear();
    }

    /** Links every field of the set to the form: its refresh listener and fragment manager. */
    public void bindFields(FieldSetField fieldSet) {
        for (PaymentField<?> field : fieldSet) {
            field.addFieldRefreshListener(refreshListener);
            field.setFragmentManager(getFragmentManager());
            if (field instanceof FieldSetField) {
                bindFields((FieldSetField) field);
            }
        }
    }

    /** Hands an intent that came in before the form was built to onActivityResult. */
    protected void handleSavedIntent(Intent intent) {
        onActivityResult(REQUEST_PICK_CONTACT, android.app.Activity.RESULT_OK, intent);
    }

    /** Draws the fields into the form's container anew. */
    public void rebuildFieldViews() {
        if (fieldsContainer == null || getActivity() == null) {
            return;
        }
        fieldsContainer.removeAllViews();
        fields.clearView();
        fields.setFragmentManager(getFragmentManager());
        View view = fields.getView(getActivity(), fieldsContainer);
        if (view != null && view.getParent() == null) {
            fieldsContainer.addView(view);
        }
        refreshFieldViews();
        showContent();
    }

    /** Shows or hides each field by its dependencies. */
    public void refreshFieldViews() {
        fields.checkVisibility(this);
    }

    public void hideProgress() {
        showContent();
    }

    public void openContactPicker() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_PICK_CONTACT);
    }

    /** Loads the terms the form pays under, which offer its payment methods (a form with its own terms overrides this). */
    protected void loadTerms() {
        requestTerms(getProviderId());
    }

    /** Loads the provider's terms; they come to onTermsLoaded. */
    protected void requestTerms(Long providerId) {
        subscriptions.add(new DualElmevikApi(getAccount())
                .getTerms2(String.valueOf(providerId), Utils.getElmevikNamespace(providerId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTermsLoaded, error -> ErrorDialog.forThrowable(error).show(getFragmentManager())));
    }

    /** Keeps the terms and offers their payment methods, less those the form does not take. */
    public void onTermsLoaded(Terms terms) {
        this.terms = terms;
        if (terms != null && terms.getSources() != null) {
            ArrayList<ELMEVIKPaymentMethod> methods = new TermsSources(new ArrayList<>(terms.getSources())).getSources(UserBalances.getInstance((ru.mw.generic.QiwiApplication) getActivity().getApplication()));
            applyMethodFilter(methods);
            getPaymentMethodField().setItems(methods);
        }
        applyTermsChanges();
    }

    /** The terms in force: those of the enabled field sets, else the loaded ones. */
    protected Terms findTerms(FieldSetField rootFieldSet) {
        return terms;
    }

    /** Re-reads the fields' state once the terms in force may have changed. */
    protected void applyTermsChanges() {
        Terms current = findTerms(fields);
        if (current != null) {
            terms = current;
        }
        refreshFieldViews();
    }

    @Override
    public void onErrorDialogDismissed(ErrorDialog dialog) {
        if (!loaded && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Checks the visible fields of the set: a pressed-state button that is not pressed gives
     * BUTTON_UNPRESSED, a field with a wrong value FAIL; failed is set when any field failed.
     */
    public FieldsCheckResult checkFields(FieldSetField fieldSet, AtomicBoolean failed) {
        FieldsCheckResult result = FieldsCheckResult.OK;
        for (PaymentField<?> field : fieldSet) {
            if (!field.isVisible(this)) {
                continue;
            }
            FieldsCheckResult fieldResult;
            if (field instanceof FieldSetField) {
                fieldResult = checkFields((FieldSetField) field, failed);
            } else if (field instanceof ButtonField && !Boolean.TRUE.equals(((ButtonField) field).getFieldValue())) {
                fieldResult = FieldsCheckResult.BUTTON_UNPRESSED;
            } else {
                fieldResult = field.checkValue() ? FieldsCheckResult.OK : FieldsCheckResult.FAIL;
            }
            if (fieldResult != FieldsCheckResult.OK) {
                failed.set(true);
                if (result == FieldsCheckResult.OK) {
                    result = fieldResult;
                }
            }
        }
        return result;
    }

    protected DefaultFieldsStateHandler createFieldsStateHandler() {
        return new DefaultFieldsStateHandler();
    }

    /**
     * On a field's change, resets the buttons that depend on it (their loaded data is stale) and
     * re-reads every field's state.
     */
    protected class DefaultFieldsStateHandler implements FieldRefreshListener {
        @Override
        public void refreshFieldsState(PaymentField field) {
            if (field != null && !TextUtils.isEmpty(field.getName())) {
                resetDependantButtons(fields, field);
            }
            refreshState();
        }
    }

    private void resetDependantButtons(FieldSetField fieldSet, PaymentField<?> changed) {
        for (PaymentField<?> field : fieldSet) {
            if (field instanceof FieldSetField) {
                resetDependantButtons((FieldSetField) field, changed);
            } else if (field instanceof ButtonField && field != changed
                    && ((ButtonField) field).getDependantFieldNames().contains(changed.getName())) {
                ((ButtonField) field).setFieldValue(false);
            }
        }
    }

    public void refreshFieldsState(PaymentField field) {
        refreshListener.refreshFieldsState(field);
    }

    @Override
    public Long getProviderId() {
        return Long.valueOf(getArguments().getString("_id"));
    }

    public String getProviderName() {
        return getArguments().getString("short_name");
    }

    /** The currency the form pays in: roubles unless a form says otherwise. */
    public Currency getCurrency() {
        return Currency.getInstance("RUB");
    }

    @Override
    public void resetState() {
        for (PaymentField<?> field : fields) {
            field.hideError();
        }
    }

    @Override
    public void refreshState() {
        refreshFieldViews();
    }

    @Override
    public PaymentField<? extends Object> getFieldByKey(String key) {
        return fields.findFieldByName(key);
    }

    @Override
    public PaymentField<? extends Object> getFieldByName(String name) {
        return fields.findFieldByName(name);
    }

    /** The enabled field of that name, or null. */
    public PaymentField<? extends Object> findActiveFieldByName(String name) {
        return fields.findActiveFieldByName(this, name, new java.util.HashMap<>());
    }

    /** The account (primary) field of the form: the one named "account". */
    public PaymentField<? extends Object> getAccountField() {
        return getFieldByName("account");
    }

    @Override
    public AmountField getAmountField() {
        if (amountField == null) {
            amountField = new AmountField(getActivity(), getCurrency());
            amountField.setIsEditable(isEditableAmount());
            if (getAmountTitle() != null) {
                amountField.setTitle(getAmountTitle());
            }
        }
        return amountField;
    }

    @Override
    public TotalAmountField getTotalField() {
        if (totalField == null) {
            totalField = new TotalAmountField(getString(ru.mw.R.string.paymentAmountResult));
        }
        return totalField;
    }

    @Override
    public PaymentField<? extends Object> getPrimaryField() {
        return getAccountField();
    }

    @Override
    public TopLevelFieldSetField getFields() {
        return fields;
    }

    /** The field sets of the form, nested ones too. */
    @Override
    public HashSet<FieldSetField> getFieldSets() {
        HashSet<FieldSetField> sets = new HashSet<>();
        collectFieldSets(fields, sets);
        return sets;
    }

    private static void collectFieldSets(FieldSetField fieldSet, HashSet<FieldSetField> sets) {
        for (PaymentField<?> field : fieldSet) {
            if (field instanceof FieldSetField) {
                sets.add((FieldSetField) field);
                collectFieldSets((FieldSetField) field, sets);
            }
        }
    }

    @Override
    public CommentField getCommentField() {
        if (commentField == null) {
            commentField = new CommentField(getActivity());
        }
        return commentField;
    }

    /**
     * Sends the favourite (title, comment, sum and schedule) to the favourites service under its id,
     * for the person of accountName. The request runs on the io scheduler and the result comes back
     * on the main thread.
     */
    public static Observable<FavouritePayment> updateFavouritePayment(FavouritePayment payment, String favouriteId,
                                                                     FragmentManager fragmentManager, String accountName) {
        return new FavouritesApiCreatorProd().create(null)
                .updateFavourite(Utils.digitsOnly(accountName), favouriteId, new FavouritePaymentRequest(payment))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Stores the updated favourite in the account's local favourites, so lists read from there show
     * it at once.
     */
    public static void onFavouritePaymentUpdated(FavouritePayment payment, Context context, String accountName) {
        Account account = new Account(accountName, ACCOUNT_TYPE);
        FavouritesRepositories.getRepositoryIgnoringApi(context, account, false)
                .saveFavourite(payment)
                .subscribeOn(Schedulers.io())
                .subscribe(saved -> { }, Utils::logThrowable);
    }

    public PaymentMethodField getPaymentMethodField() {
        if (paymentMethodField == null) {
            paymentMethodField = new PaymentMethodField(getString(ru.mw.R.string.field_method_title), getActivity());
        }
        return paymentMethodField;
    }

    public CommissionField getCommissionField() {
        if (commissionField == null) {
            commissionField = createCommissionField();
            commissionField.addDependancyWatcher((field, holder) -> isCommissionVisible());
            // the commission (and the sum it sends with the payment) follows the amount, and the total with it
            getAmountField().addListener(commissionField);
            getAmountField().addListener(field -> refreshTotal());
        }
        return commissionField;
    }

    public CommissionField createCommissionField() {
        return new CommissionField();
    }

    /** The commission of the provider's information; a form with a rule of its own overrides it. */
    public Commission getCommission() {
        return providerCommission;
    }

    /** The commission charged from now on: the commission field shows it, and the payment sends it. */
    public void setCommission(Commission commission) {
        getCommissionField().setValue(commission, null);
        refreshTotal();
    }

    /** The total: the amount with its commission, the sum the payment sends (CommissionField.toProtocol). */
    private void refreshTotal() {
        Money2 amount = getAmountField().getFieldValue();
        Commission commission = getCommissionField().getFieldValue();
        getTotalField().setFieldValue(amount == null || commission == null ? null : new Money2(amount.getCurrency(),
                commission.calculateSumWithCommission(amount.getSum())));
    }

    /** Refreshes the commission field's state after its commission changed. */
    public void refreshCommissionView() {
        refreshFieldsState(getCommissionField());
    }

    /** The currency to pay in, with the amount limits of each. */
    public CurrencyWithLimitsChooserField getCurrencyChooser() {
        if (currencyChooser == null) {
            currencyChooser = new CurrencyWithLimitsChooserField(getCurrencyTitle());
            setupCurrencyField();
        }
        return currencyChooser;
    }

    // The steps of a payment that the provider forms override (the older forms' base): the title,
    // the amount and its limits, the period fields, the pay button, its confirmation and the payment.

    /** Request code of the payment's confirmation (showConfirmation, onConfirmationConfirm). */
    protected static final int CONFIRM_PAYMENT = 1;

    /** Id of the pay item of the options menu. */
    private static final int MENU_PAY = ru.mw.R.id.menu_item_pay;

    /** When the user asked to pay. */
    protected long startTime;

    /** The screen's title: the provider's name unless a form names it. */
    public String getTitle() {
        return getProviderName();
    }

    public void setTitle(String title) {
        getActivity().setTitle(title);
    }

    /** The amount field's title, or null for its own. */
    public String getAmountTitle() {
        return null;
    }

    /** Whether the user may type the amount. */
    protected boolean isEditableAmount() {
        return isAmountInputEnabled();
    }

    public boolean isCommissionShown() {
        return true;
    }

    /** Whether bank cards are offered as the payment method. */
    public boolean isCardSelectionVisible() {
        return true;
    }

    /** The field of the account paid to (named "account"). */
    public PaymentField<? extends Object> getProviderAccountField() {
        return getAccountField();
    }

    /** The name the form's payments go under in analytics. */
    public String getPaymentTag() {
        return getClass().getSimpleName();
    }

    /** Orders the form's fields (compareByFieldOrder); the sort keeps the order of fields that compare equal. */
    @Override
    public int compare(Object left, Object right) {
        return compareByFieldOrder((PaymentField<? extends Object>) left, (PaymentField<? extends Object>) right);
    }

    /** Where a field stands against another: 0 keeps the order they were added in. */
    public int compareByFieldOrder(PaymentField<? extends Object> left, PaymentField<? extends Object> right) {
        return 0;
    }

    /** The kind of payment the form makes, for analytics. */
    public String getPaymentType() {
        return getPaymentTag();
    }

    /** Whether the payment may be repeated from its receipt. */
    public boolean isRepeatAllowed() {
        return true;
    }

    /** Whether the payment needs an amount. */
    public boolean isAmountRequired() {
        return true;
    }

    /** Whether the provider's extra fields are shown. */
    public boolean isExtraFieldsShown() {
        return true;
    }

    /** Whether the form offers the provider's protocol (R.id.menu_item_protocol). */
    public boolean isProtocolEnabled() {
        return false;
    }

    /** The amount limit in force: that of the currency chosen, with no maximum when there is none. */
    public ProviderAmountLimit getAmountLimit() {
        ProviderAmountLimit limit = new ProviderAmountLimit(getCurrency());
        MoneyRange range = getCurrencyChooser().getFieldValue();
        if (range != null) {
            limit = new ProviderAmountLimit(range.getCurrency());
            limit.setLimits(range.getLowerMoney() == null ? null : range.getLowerMoney().getSum(),
                    range.getUpperMoney() == null ? null : range.getUpperMoney().getSum());
        }
        return limit;
    }

    /** Gives the amount field the limit in force (getAmountLimit). */
    public void refreshAmountState() {
        ProviderAmountLimit limit = getAmountLimit();
        MoneyRange range = new MoneyRange(limit.getCurrency());
        range.setRange(limit.getMinimumMoney().getSum(), limit.getMaximumMoney() == null ? null : limit.getMaximumMoney().getSum());
        getAmountField().setLimits(range);
    }

    /** Adds the fields of the period paid for, once the provider's fields are built. */
    public void addPeriodFields() {
    }

    /** Fills the field from the period values a link or a repeat brought (the fields fill themselves by name). */
    public void applyPeriod(PaymentField<? extends Object> field, java.util.HashMap<String, String> period) {
    }

    /** Writes the field into the payment; a period field writes its period. */
    public void addPeriodExtra(ru.mw.network.PaymentRequest request, PaymentField<? extends Object> field) {
        field.toProtocol(request);
    }

    /** The enabled fields of the form (hidden constants too), those of its enabled field sets too. */
    public ArrayList<PaymentField<? extends Object>> getActiveFields() {
        ArrayList<PaymentField<? extends Object>> active = new ArrayList<>();
        collectActiveFields(fields, active);
        return active;
    }

    private void collectActiveFields(FieldSetField fieldSet, ArrayList<PaymentField<? extends Object>> active) {
        for (PaymentField<? extends Object> field : fieldSet) {
            if (field.isEnabled(this)) {
                if (field instanceof FieldSetField) {
                    collectActiveFields((FieldSetField) field, active);
                } else {
                    active.add(field);
                }
            }
        }
    }

    /** The button of the pay step, titled getConfirmButtonText(). */
    public String getConfirmButtonText() {
        return getString(ru.mw.R.string.btPay);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (menu.findItem(MENU_PAY) == null) {
            menu.add(Menu.NONE, MENU_PAY, Menu.NONE, getConfirmButtonText()).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_PAY) {
            onPayClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The pay step: the shown fields are checked (a wrong one shows its error; a load button not
     * pressed says so), then the payment is confirmed (showConfirmation).
     */
    public void onPayClicked() {
        if (!loaded) {
            return;
        }
        startTime = System.currentTimeMillis();
        resetState();
        AtomicBoolean failed = new AtomicBoolean(false);
        FieldsCheckResult result = checkFields(fields, failed);
        if (result == FieldsCheckResult.BUTTON_UNPRESSED) {
            showMessage(getString(ru.mw.R.string.payment_button_unpressed));
        } else if (!failed.get()) {
            showConfirmation(CONFIRM_PAYMENT, this);
        }
    }

    /** Asks the user to confirm the payment of the total to the provider. */
    public void showConfirmation(int requestCode, ConfirmationFragment.ConfirmationListener listener) {
        Money2 amount = getTotalField().getFieldValue();
        String message = getString(ru.mw.R.string.paymentConfirmation) + "\n" + getPaymentTitle()
                + (amount == null ? "" : "\n" + Utils.formatMoneyDefault(amount));
        ConfirmationFragment.newTwoButtonInstance(requestCode, message, getString(ru.mw.R.string.btConfirm),
                getString(ru.mw.R.string.btCancel), listener).show(getFragmentManager());
    }

    @Override
    public void onConfirmationConfirm(int requestCode, ConfirmationFragment fragment) {
        if (requestCode == CONFIRM_PAYMENT) {
            onPaymentConfirmed();
            submitPayment();
        }
    }

    @Override
    public void onConfirmationCancel(int requestCode, ConfirmationFragment fragment) {
    }

    /** The user confirmed the payment. */
    protected void onPaymentConfirmed() {
    }

    /** Sends the payment (the XML protocol's "pay") with every shown field; the result comes to onPaymentSucceeded. */
    public void submitPayment() {
        ExtendedPaymentRequest request = new ExtendedPaymentRequest();
        for (PaymentField<? extends Object> field : getActiveFields()) {
            addPeriodExtra(request, field);
        }
        request.setProviderId(getProviderId());
        AccountRequestLoader loader = buildLoader(new PaymentRequest(), request, new TextHolder());
        ProgressFragment progress = ProgressFragment.newInstanceForRequest(loader);
        progress.setListener(new ProgressFragment.ProgressListener() {
            @Override
            public void onRequestDone(RequestTask task) {
                Exception error = getTaskException(task);
                if (error != null) {
                    ErrorDialog.forThrowable(error).show(getFragmentManager());
                } else {
                    onPaymentSucceeded();
                }
            }

            @Override
            public void onRequestFailed(RequestTask task, Exception error) {
                ErrorDialog.forThrowable(error).show(getFragmentManager());
            }
        });
        progress.show(getFragmentManager());
    }

    /** The payment went through: reloads the balances, says so and closes the form. */
    protected void onPaymentSucceeded() {
        ((ru.mw.generic.QiwiApplication) getActivity().getApplication()).getAccountScopeHolder().balanceStorage().requestLoad(true, true);
        finishWithSuccess(getString(ru.mw.R.string.paymentPaySuccess));
    }
}
