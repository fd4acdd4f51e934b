/*
 * Builds a custom payment form for ordering a card. Each field is made lazily by its getter, and
 * listeners and dependency watchers tie the form's state to the delivery choice ("99" or "0") and
 * the chipped-card checkbox. preparePayment loads tariffs before the base preparation runs, and
 * the price listeners read those tariffs. For delivery "0" the user picks a region key and presses
 * the load button; that fetches settlements, sorts them into the settlement city field, and a
 * chosen settlement fills the delivery term label. The first and second name fields feed a
 * transliterated, upper-cased embossed name, and fieldsToProtocol adds account, chip and region
 * extras before the base fields.
 */
package ru.mw.payment.fragments;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

import ru.mw.R;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.moneyutils.Money2;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.SettlementCollector;
import ru.mw.network.variablesstorage.PaymentOrder;
import ru.mw.objects.SPSRSettlement;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.CheckBoxField;
import ru.mw.payment.fields.ConstantField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.MaskedField;
import ru.mw.payment.fields.SPSRCityField;
import ru.mw.payment.fields.SimpleTextChoiceField;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.qiwiwallet.networking.network.api.xml.GetRegionsRequest;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.repositories.api.TariffsApi;
import ru.mw.utils.RegionParser;
import ru.mw.utils.Transliterator;
import ru.mw.network.PaymentRequest;
import ru.ixvimex.android.requestloaders.RequestTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QVPPaymentFragment extends DefaultPaymentFragment {

    /**
     * Kept as its subclass so that an unchecked box still passes validation.
     */
    private AlwaysValidCheckBoxField                       chippedCardField;

    private SimpleTextChoiceField                          deliveryChoiceField;

    private MaskedField                                    indexField;

    private SimpleTextChoiceField                          regionField, regionKeyField;

    private MaskedField                                    cityField;

    private ButtonField                                    loadButton;

    private MaskedField                                    embossedNameField;

    private MaskedField placeField;

    private SPSRCityField settlementCityField;

    private LabelField deliveryTermField;

    private MaskedField streetField, houseField1, houseField2, houseField3, flatField;

    private MaskedField firstNameField, secondNameField, thirdNameField;

    private ConstantField documentNumberField, documentDateField, documentWhereField;
    /**
     * Null until preparePayment's request succeeds; onChippedCardChanged and onDeliveryChanged
     * read it to price the order.
     */
    private TariffsApi.TariffsCost tariffs;

    /**
     * Limits the embossed name twice: in its regex (1 to 21 characters) and by truncation in
     * updateEmbossedName and setEmbossedName.
     */
    private final int addressMaxLength = 21;

    /**
     * A single shared instance, added only to the first and second name fields; the third name
     * does not affect the embossed name.
     */
    private OnFieldValueChangedListener fieldChangeListener = field -> updateEmbossedName(field);

    /**
     * Each getter creates its field once and then returns the same instance, so listeners,
     * watchers and createFields all refer to the objects the form shows.
     */
    protected CheckBoxField getChippedCardField() {
        if (chippedCardField == null) {
            chippedCardField = new AlwaysValidCheckBoxField("qvp_card_type", getString(R.string.field_qvp_chipped_card));
            chippedCardField.addListener(field -> onChippedCardChanged(field));
            chippedCardField.setFieldValue(false);
        }
        return chippedCardField;
    }

    protected SimpleTextChoiceField getDeliveryChoiceField() {
        if (deliveryChoiceField == null) {
            // The strings "99" and "0" are compared literally in the watchers and price listeners,
            // so changing either value means changing all those checks.
            deliveryChoiceField = new SimpleTextChoiceField("key", getString(R.string.field_qvp_delivery_title));
            deliveryChoiceField.addListener(field -> onDeliveryChanged(field));
            deliveryChoiceField.addValue(getString(R.string.field_qvp_delivery_value1), "99");
            deliveryChoiceField.addValue(getString(R.string.field_qvp_delivery_value2), "0");
        }
        return deliveryChoiceField;
    }

    protected ConstantField getDocumentDateField() {
        if (documentDateField == null) {
            documentDateField = new ConstantField("document_date", "11.11.1111");
        }
        return documentDateField;
    }

    protected ConstantField getDocumentNumberField() {
        if (documentNumberField == null) {
            documentNumberField = new ConstantField("document_number", "1111111111");
        }
        return documentNumberField;
    }

    protected ConstantField getDocumentWhereField() {
        if (documentWhereField == null) {
            documentWhereField = new ConstantField("document_where", "1");
        }
        return documentWhereField;
    }

    protected MaskedField getSecondNameField() {
        if (secondNameField == null) {
            // A null mask with a regex that accepts only Cyrillic letters and hyphens, with at
            // least one character.
            secondNameField = new MaskedField("from_name", getString(R.string.field_qvp_secondName_title),
                    null, "[А-Яа-яЁё\\-]+");
            secondNameField.addListener(fieldChangeListener);
        }
        return secondNameField;
    }

    protected MaskedField getFlatField() {
        if (flatField == null) {
            flatField = new MaskedField("from_address_flat", getString(R.string.field_qvp_flat_title), "[0-9А-Яа-я]+");
        }
        return flatField;
    }

    protected MaskedField getHouseField1() {
        if (houseField1 == null) {
            houseField1 = new MaskedField("from_address_house_1", getString(R.string.field_qvp_house_1_title), "[0-9А-Яа-я]+");
        }
        return houseField1;
    }

    protected MaskedField getHouseField2() {
        if (houseField2 == null) {
            // House parts 2 and 3 use "*" and may be empty; part 1 and the flat need at least one
            // character.
            houseField2 = new MaskedField("from_address_house_2", getString(R.string.field_qvp_house_2_title), "[0-9А-Яа-я]*");
        }
        return houseField2;
    }

    protected MaskedField getHouseField3() {
        if (houseField3 == null) {
            houseField3 = new MaskedField("from_address_house_3", getString(R.string.field_qvp_house_3_title), "[0-9А-Яа-я]*");
        }
        return houseField3;
    }

    protected MaskedField getIndexField() {
        if (indexField == null) {
            // The mask limits input to six digit places, and the regex requires exactly six
            // digits.
            indexField = new MaskedField("from_index", getString(R.string.field_qvp_index_title), "dddddd", "\\d{6}");
        }
        return indexField;
    }

    protected MaskedField getFirstNameField() {
        if (firstNameField == null) {
            firstNameField = new MaskedField("from_name_f", getString(R.string.field_qvp_firstName_title),
                    null, "[А-Яа-яЁё\\-]+");
            firstNameField.addListener(fieldChangeListener);
        }
        return firstNameField;
    }

    protected MaskedField getEmbossedNameField() {
        if (embossedNameField == null) {
            embossedNameField = new MaskedField("qvp_card_embossed_name", getString(R.string.field_qvp_embossed_name), null, "[A-Za-z\\s-.]{1," + Integer.toString(addressMaxLength) + "}");
            embossedNameField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

            // Enabled only while the chipped-card box is checked.
            embossedNameField.addDependancyWatcher((field1, fieldsHolder1) -> isEmbossedNameEnabled(field1, fieldsHolder1));
        }
        return embossedNameField;
    }

    protected ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.btLoad));
            // Shown only for delivery "0". Its boolean value records whether settlements have been
            // loaded for the current region key, and other watchers read that value.
            loadButton.addDependancyWatcher((field1, fieldsHolder1) -> isPostalDelivery(field1, fieldsHolder1));
            loadButton.addListener(field -> onLoadButtonChanged(field));
            loadButton.setOnClickListener(view -> requestSettlements(view));
        }
        return loadButton;
    }

    protected MaskedField getThirdNameField() {
        if (thirdNameField == null) {
            thirdNameField = new MaskedField("from_name_p", getString(R.string.field_qvp_thirdName_title), null, "[А-Яа-яЁё\\-]+");
        }
        return thirdNameField;
    }

    protected MaskedField getCityField() {
        if (cityField == null) {
            cityField = new MaskedField("from_address_city", getString(R.string.field_qvp_city_title), "[А-Яа-я0-9]+[А-Яа-я0-9\\s-.,;:()]*");
            cityField.addDependancyWatcher((field1, fieldsHolder1) -> isCityEnabled(field1, fieldsHolder1));
        }
        return cityField;
    }

    protected MaskedField getPlaceField() {
        if (placeField == null) {
            placeField = new MaskedField("from_address_place", getString(R.string.field_qvp_place_title), "[А-Яа-я0-9]+[А-Яа-я0-9\\s-.,;:()]*");
            placeField.addDependancyWatcher((field1, fieldsHolder1) -> isPlaceEnabled(field1, fieldsHolder1));
        }
        return placeField;
    }

    protected SimpleTextChoiceField getRegionField() {
        if (regionField == null) {
            regionField = new SimpleTextChoiceField("from_address_reg", getString(R.string.field_qvp_region_title));
            // Both the shown text and the value are the region name; regionKeyField uses the same
            // map but stores the map key as the value. HashMap iteration order is unspecified, so
            // the choices are not sorted.
            HashMap<String, String> regions = RegionParser.loadRegions(getActivity());
            for (String key : regions.keySet()) {
                regionField.addValue(regions.get(key), regions.get(key));
            }
            regionField.addDependancyWatcher((field, fieldsHolder) -> isRegionEnabled(field, fieldsHolder));
            regionField.addListener(field -> onRegionChanged(field));
        }
        return regionField;
    }

    protected SPSRCityField getSettlementCityField() {
        if (settlementCityField == null) {
            // Shares the name "from_address_city" with cityField; the watchers enable cityField
            // for "99" and this field for "0" only after a load.
            settlementCityField = new SPSRCityField("from_address_city", getString(R.string.field_qvp_city_title));
            settlementCityField.addDependancyWatcher((field, fieldsHolder) -> isSettlementEnabled(field, fieldsHolder));
            settlementCityField.addListener(field -> updateDeliveryTerm(field));
        }
        return settlementCityField;
    }

    protected LabelField getDeliveryTermField() {
        if (deliveryTermField == null) {
            deliveryTermField = new LabelField(getString(R.string.field_qvp_deliveryTerm_title));
            deliveryTermField.addDependancyWatcher((field, fieldsHolder) -> isDeliveryTermVisible(field, fieldsHolder));
        }
        return deliveryTermField;
    }

    protected SimpleTextChoiceField getRegionKeyField() {
        if (regionKeyField == null) {
            regionKeyField = new SimpleTextChoiceField("from_address_reg_key", getString(R.string.field_qvp_region_title));
            HashMap<String, String> regions = RegionParser.loadRegions(getActivity());
            for (String key : regions.keySet()) {
                regionKeyField.addValue(regions.get(key), key);
            }
            regionKeyField.addDependancyWatcher((field, fieldsHolder) -> isRegionKeyEnabled(field, fieldsHolder));
            regionKeyField.addListener(field -> onRegionKeyChanged(field));
        }
        return regionKeyField;
    }

    protected MaskedField getStreetField() {
        if (streetField == null) {
            streetField = new MaskedField("from_address_street", getString(R.string.field_qvp_street_title),
                    "[А-Яа-я0-9]+[А-Яа-я0-9\\s-.,;:]*");
        }
        return streetField;
    }

    private void onLoadButtonChanged(PaymentField field) {
        // Passes the load button to refreshFieldsState each time its flag changes, because
        // isSettlementEnabled and isDeliveryTermVisible both read that flag.
        refreshFieldsState(loadButton);
    }

    private boolean isRegionEnabled(PaymentField field, PaymentFieldsHolder fieldsHolder) {
        // Uses a null-safe comparison, while isPostalDelivery, isCityEnabled, isPlaceEnabled and
        // the other watchers call equals on the value itself.
        return "99".equals(getDeliveryChoiceField().getFieldValue().getValue());
    }

    private boolean isPostalDelivery(PaymentField field, PaymentFieldsHolder fieldsHolder) {
        return getDeliveryChoiceField().getFieldValue().getValue().equals("0");
    }

    private void onRegionChanged(PaymentField field) {
        // A new region clears the free-text city, so a city from another region is not kept.
        getCityField().setFieldValue(null);
    }

    private boolean isRegionKeyEnabled(PaymentField field, PaymentFieldsHolder fieldsHolder) {
        return "0".equals(getDeliveryChoiceField().getFieldValue().getValue());
    }

    private void onRegionKeyChanged(PaymentField field) {
        // A new region key makes loaded settlements stale: resetting the flag hides the settlement
        // city and term until the user loads again.
        getLoadButton().setFieldValue(false);
    }

    @Override
    public Intent getResultIntent() {
        return null;
    }

    @Override
    public String getPaymentTypeId() {
        return "qvp.purchase.payment";
    }

    @Override
    protected boolean isCustomPayment() {
        return true;
    }

    protected static class AlwaysValidCheckBoxField extends CheckBoxField {

        public AlwaysValidCheckBoxField(String name, String title) {
            super(name, title);
        }

        @Override
        public boolean checkValue() {
            // Never reports invalid, whether checked or not.
            return true;
        }
    }

    private Integer parseRegionCode() {
        // Integer.parseInt throws NumberFormatException if the selected key is not a decimal
        // integer.
        return Integer.parseInt(getRegionKeyField().getFieldValue().getValue());
    }

    private void requestSettlements(View v) {
        AccountRequestLoader loader = new AccountRequestLoader(getAccount(), getActivity());
        // The region code is read through the provider lambda when the request runs, not when it
        // is configured, and the response fills a new SettlementCollector.
        loader.configure(new GetRegionsRequest(), (GetRegionsRequest.RegionCodeProvider) () -> parseRegionCode(), new SettlementCollector(getActivity()));
        ProgressFragment progressFragment = ProgressFragment.newInstanceForRequest(loader);
        progressFragment.setListener(new ProgressFragment.ProgressListener() {
            @Override
            public void onRequestFailed(RequestTask request, Exception exception) {
                // On failure the settlement city is locked, the error is shown and the load flag
                // is reset, which hides the settlement city and term again.
                getSettlementCityField().setIsEditable(false);
                ErrorDialog.forThrowable(exception).show(getFragmentManager());
                getLoadButton().setFieldValue(false);
            }

            @Override
            public void onRequestDone(RequestTask request) {
                // Both casts depend on this listener being attached to the AccountRequestLoader
                // configured above with a SettlementCollector.
                SettlementCollector collector = (SettlementCollector) ((AccountRequestLoader) request).getRequest().getResponseVariables();
                ArrayList<SPSRSettlement> settlements = collector.getSettlements();
                sortSettlements(settlements);
                // The field is editable only when at least one settlement came back; an empty list
                // shows the unavailable message and clears the load flag instead.
                getSettlementCityField().setIsEditable(settlements.size() > 0);
                if (settlements.size() > 0) {
                    getSettlementCityField().setItems(settlements);
                    getLoadButton().setFieldValue(true);
                } else {
                    ErrorDialog.forMessage(getString(R.string.qvpDeliveryUnavailable)).show(getFragmentManager());
                    getLoadButton().setFieldValue(false);
                }
            }
        });
        progressFragment.show(getFragmentManager());
    }

    private void sortSettlements(ArrayList<SPSRSettlement> settlements) {
        // String.compareTo orders titles by UTF-16 code units, so the order is case-sensitive and
        // not locale-aware.
        Collections.sort(settlements, (SPSRSettlement lhs, SPSRSettlement rhs) -> lhs.getTitle().compareTo(rhs.getTitle()));
    }

    private boolean isCityEnabled(PaymentField field, PaymentFieldsHolder fieldsHolder) {
        return getDeliveryChoiceField().getFieldValue().getValue().equals("99");
    }

    private boolean isPlaceEnabled(PaymentField field, PaymentFieldsHolder fieldsHolder) {
        return getDeliveryChoiceField().getFieldValue().getValue().equals("99");
    }

    private boolean isSettlementEnabled(PaymentField field, PaymentFieldsHolder fieldsHolder) {
        return getDeliveryChoiceField().getFieldValue().getValue().equals("0") && getLoadButton().getFieldValue();
    }

    private boolean isDeliveryTermVisible(PaymentField field, PaymentFieldsHolder fieldsHolder) {
        // All three conditions must hold: delivery "0", a settlement chosen and settlements
        // loaded.
        return getDeliveryChoiceField().getFieldValue().getValue().equals("0") && getSettlementCityField().getFieldValue() != null && getLoadButton().getFieldValue();
    }

    private void updateDeliveryTerm(PaymentField field) {
        // Clearing the settlement clears the label; otherwise the settlement's delivery period is
        // formatted into the term string.
        getDeliveryTermField().setFieldValue(getSettlementCityField().getFieldValue() == null
                ? null
                : getString(R.string.field_qvp_deliveryTerm_value, getSettlementCityField().getFieldValue().getDeliveryPeriod()));
    }

    private void setEmbossedName(String value) {
        // Cuts the transliterated text to 21 characters before upper-casing, so the stored value
        // fits the field's length rule.
        if (value.length() > addressMaxLength) {
            value = value.substring(0, addressMaxLength);
        }
        getEmbossedNameField().setFieldValue(value.toUpperCase());
    }

    private void updateEmbossedName(PaymentField field) {
        // Either name may still be null before input; both are treated as empty, so with no input
        // the name is a single space.
        String surname = getSecondNameField().getFieldValue();
        String firstname = getFirstNameField().getFieldValue();

        if (surname == null) {
            surname = "";
        }

        if (firstname == null) {
            firstname = "";
        }

        String name = surname + " " + firstname;

        // Too long for the card: shorten the surname to its initial
        if (name.length() > addressMaxLength) {
            if (!TextUtils.isEmpty(surname)) {
                // Example: a 15-letter surname and an 8-letter first name give 24 characters,
                // which is over 21, so the name becomes the initial plus ". " plus the first name,
                // 11 characters.
                name = surname.charAt(0) + ". " + firstname;
            } else {
                name = firstname;
            }
        }

        // Hard cut for a first name that is still too long. The 21-character limit is applied to
        // the Cyrillic text here, and again after transliteration in setEmbossedName.
        if (name.length() > addressMaxLength) {
            name = name.substring(0, addressMaxLength);
        }

        // Observable.just with subscribe and no scheduler runs setEmbossedName at once on the
        // calling thread.
        Observable.just(Transliterator.transliterate(name))
                .subscribe(n -> setEmbossedName(n));
    }

    private boolean isEmbossedNameEnabled(PaymentField field, PaymentFieldsHolder fieldsHolder) {
        return getChippedCardField().getFieldValue();
    }

    @Override
    public void createFields(PaymentOrder order) {
        // Clears the list because the getters return cached instances, so a repeated call would
        // otherwise add each field twice. The order of the adds is the order of the form.
        fields.clear();

        fields.add(getFirstNameField());
        fields.add(getSecondNameField());
        fields.add(getThirdNameField());
        fields.add(getDocumentNumberField());
        fields.add(getDocumentWhereField());
        fields.add(getDocumentDateField());
        fields.add(getChippedCardField());
        fields.add(getEmbossedNameField());
        fields.add(getDeliveryChoiceField());
        fields.add(getIndexField());
        fields.add(getRegionField());
        fields.add(getRegionKeyField());
        fields.add(getLoadButton());
        fields.add(getCityField());
        fields.add(getSettlementCityField());
        fields.add(getDeliveryTermField());
        fields.add(getPlaceField());
        fields.add(getStreetField());
        fields.add(getHouseField1());
        fields.add(getHouseField2());
        fields.add(getHouseField3());
        fields.add(getFlatField());

        // The total cannot be edited by the user; only the price listeners set it from the
        // tariffs.
        getTotalField().setIsEditable(false);
    }

    @Override
    public void preparePayment(PaymentOrder order) {
        showProgress();

        NetworkClientFactory clientFactory = new NetworkClientFactory();
        TariffsApi api = clientFactory.createStaticService().create(TariffsApi.class);

        // The request runs on the io scheduler and delivers to the main thread; keeping the
        // subscription in subscriptions ties it to the list the base class manages.
        subscriptions.add(api.getTariffsCost()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(tariff -> setTariffsAndLoad(order, tariff),
                throwable -> showLoadError(throwable)));
    }

    private void setTariffsAndLoad(PaymentOrder order, TariffsApi.TariffsCost t) {
        // Stored before super.preparePayment so that price listeners fired while the base
        // preparation runs find the tariffs already set.
        tariffs = t;
        super.preparePayment(order);
    }

    private void showLoadError(Throwable throwable) {
        ErrorDialog dialog = ErrorDialog.forThrowable(throwable);
        // Dismissing the error finishes the activity, so the form is never used without tariffs.
        dialog.setDismissListener(this::onErrorDismissed);

        dialog.show(getFragmentManager());
    }

    private void onErrorDismissed(ErrorDialog ed) {
        getActivity().finish();
    }

    @Override
    public void fieldToProtocol(PaymentRequest request, PaymentField<? extends Object> field) {
        // An empty flat number is sent as a dash
        if (field.equals(getFlatField()) && TextUtils.isEmpty(getFlatField().getFieldValue())) {
            // Uses the flat field's own name as the key; every other field, including a non-empty
            // flat, goes through its own toProtocol.
            request.addExtra(getFlatField().getName(), "-");
        } else {
            field.toProtocol(request);
        }
    }

    @Override
    public void fieldsToProtocol(PaymentRequest request, List<PaymentField<? extends Object>> fields) {
        // The account extra is the account name formatted by PhoneNumberUtils2.
        request.addExtra("account", PhoneNumberUtils2.getInstance(getActivity()).formatNumber(getAccount().name));
        // Sends "chip" when checked and an empty string when not, added before the base fields.
        request.addExtra(getChippedCardField().getName(), getChippedCardField().getFieldValue() ? "chip" : "");
        // Only for delivery "0" with a chosen key; it sends the choice's display name under
        // "from_address_reg", not the numeric key.
        if (getRegionKeyField().isEnabled(this) && !TextUtils.isEmpty(getRegionKeyField().getFieldValue().getValue())) {
            request.addExtra("from_address_reg", getRegionKeyField().getFieldValue().getName(getActivity()));
        }
        super.fieldsToProtocol(request, fields);
    }

    private void onChippedCardChanged(PaymentField field) {
        // Picks one of four tariff prices: "99" uses the chipped or regular price, and "0" uses
        // the chipped or regular SPSR price. onDeliveryChanged repeats the same choice, so both
        // must change together.
        if ("99".equals(getDeliveryChoiceField().getFieldValue().getValue())) {
            if (getChippedCardField().getFieldValue()) {
                getTotalField().setFieldValue(new Money2(Currency.getInstance("RUB"), tariffs.getQvpChippedPrice()));
            } else {
                getTotalField().setFieldValue(new Money2(Currency.getInstance("RUB"), tariffs.getQvpRegularPrice()));
            }
        } else {
            if (getChippedCardField().getFieldValue()) {
                getTotalField().setFieldValue(new Money2(Currency.getInstance("RUB"), tariffs.getQvpChippedSpsrPrice()));
            } else {
                getTotalField().setFieldValue(new Money2(Currency.getInstance("RUB"), tariffs.getQvpRegularSpsrPrice()));
            }
            // Only in the "0" branch is the region key field forced to refresh.
            getRegionKeyField().forceRefresh();
        }
    }

    private void onDeliveryChanged(PaymentField field) {
        // Same four-way choice as onChippedCardChanged; both read tariffs, which is null until
        // preparePayment's request has succeeded.
        if ("99".equals(getDeliveryChoiceField().getFieldValue().getValue())) {
            if (getChippedCardField().getFieldValue()) {
                getTotalField().setFieldValue(new Money2(Currency.getInstance("RUB"), tariffs.getQvpChippedPrice()));
            } else {
                getTotalField().setFieldValue(new Money2(Currency.getInstance("RUB"), tariffs.getQvpRegularPrice()));
            }
        } else {
            if (getChippedCardField().getFieldValue()) {
                getTotalField().setFieldValue(new Money2(Currency.getInstance("RUB"), tariffs.getQvpChippedSpsrPrice()));
            } else {
                getTotalField().setFieldValue(new Money2(Currency.getInstance("RUB"), tariffs.getQvpRegularSpsrPrice()));
            }
            getRegionKeyField().forceRefresh();
        }
    }

}
