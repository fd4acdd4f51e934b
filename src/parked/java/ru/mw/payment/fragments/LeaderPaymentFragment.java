/*
 * Builds and drives a transfer form with two identification modes, picked by a chooser field whose
 * value is either "card" or "fio". In "card" mode the user enters a card number and presses a load
 * button, which sends a payment check request and fills read-only placeholder, template and
 * recipient fields from the response. In "fio" mode the provider's own fields are shown, with
 * their country and date fields swapped for choosers. Visibility comes from dependency watchers
 * that read the chooser value and the load button's boolean value, so the button works as shared
 * state: false means nothing current is loaded, and true means a check response has been applied.
 * onProviderInformationLoaded must run before rebuildFields, since each rebuild starts from the
 * provider field copy it saves.
 */
package ru.mw.payment.fragments;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.FavouriteSaveRequestVariablesStorage;
import ru.mw.network.variablesstorage.PaymentCheckRequestVariablesStorage;
import ru.mw.network.variablesstorage.PaymentCheckResponseVariablesStorage;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.objects.LeaderCountry;
import ru.mw.objects.LeaderTemplateItem;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.ConstantField;
import ru.mw.payment.fields.DateField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.LeaderCardField;
import ru.mw.payment.fields.LeaderCountryChoiceField;
import ru.mw.payment.fields.LeaderIdTypeChooserField;
import ru.mw.payment.fields.LeaderTemplateChoiceField;
import ru.mw.payment.fields.ProtocolLabelField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;
import ru.ixvimex.android.requestloaders.IRequest;

/**
 * Each custom field is created lazily by its getter and cached in a field. Every rebuild therefore
 * reuses the same instance, with its listeners and current value.
 */
public class LeaderPaymentFragment extends MoneyTransferFragment {

    /**
     * Copy of the provider's fields taken when provider information arrives. rebuildFields clears
     * the shared field list and refills it from this copy, so each rebuild starts from the
     * unmodified provider set.
     */
    private ArrayList<PaymentField<? extends Object>> providerFields = new ArrayList<PaymentField<?>>(16);

    private LeaderIdTypeChooserField idTypeChooserField;
    private LeaderCardField cardNumberField;
    private ConstantField cardTypeField;
    private ConstantField accountField;
    private ButtonField loadButton;

    private LeaderCountryChoiceField countryChoiceField;
    private DateField dcmDateField;
    private LeaderCountryChoiceField regCountryChoiceField;

    private LeaderTemplateChoiceField templateChoiceField;
    private LabelField recipientNameField;
    private LabelField recipientPatronymicField;
    private LabelField recipientSurnameField;
    private LabelField cityField;
    private LabelField countryField;
    private DateField birthDateField;

    /**
     * Stays null until the first getProtocolFields call, which fills it with the placeholders.
     */
    private List<ProtocolLabelField> protocolFields;
    /**
     * Country list loaded on the first findCountryName call and reused by every later lookup.
     */
    private ArrayList<LeaderCountry> availableCountries;

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage storage) {
        super.onProviderInformationLoaded(storage);
        // Clearing first means a repeated provider load replaces the saved set instead of
        // appending to it.
        providerFields.clear();
        providerFields.addAll(fields.getProviderFields());
    }

    /**
     * Any change of identification mode resets the load button to false. Data loaded for one mode
     * is then hidden, because the placeholder, template and recipient watchers require the button
     * to be true.
     */
    public LeaderIdTypeChooserField getIdTypeChooserField() {
        if (idTypeChooserField == null) {
            idTypeChooserField = new LeaderIdTypeChooserField(getString(R.string.field_lider_identification_title));
            idTypeChooserField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    getLoadButton().setFieldValue(false);
                }
            });
        }
        return idTypeChooserField;
    }

    /**
     * Shown only in "card" mode. Editing the number resets the load button, so data loaded for an
     * earlier number stops showing until the user loads again.
     */
    public LeaderCardField getCardNumberField() {
        if (cardNumberField == null) {
            cardNumberField = new LeaderCardField(
                    getString(R.string.field_lider_cardNumber_name),
                    getString(R.string.field_lider_cardNumber_title));
            cardNumberField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getIdTypeChooserField().getFieldValue().equals("card");
                }
            });
            cardNumberField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    getLoadButton().setFieldValue(false);
                }
            });
        }
        return cardNumberField;
    }

    /**
     * Constant whose name and value both come from resources. Its only use here is being written
     * into the check request and being shown in the form.
     */
    public ConstantField getCardTypeField() {
        if (cardTypeField == null) {
            cardTypeField = new ConstantField(
                    getString(R.string.field_lider_cardType_name),
                    getString(R.string.field_lider_cardType_value));
        }
        return cardTypeField;
    }

    /**
     * Constant carrying the current account's name. It is built on the first call, so getAccount
     * must already return an account by then.
     */
    public ConstantField getAccountField() {
        if (accountField == null) {
            accountField = new ConstantField(
                    getString(R.string.field_lider_account_name),
                    getAccount().name);
        }
        return accountField;
    }

    /**
     * The button's boolean value records whether a check response has been applied. It is visible
     * only in "card" mode, and each change of its value makes the form re-evaluate its dependants.
     */
    public ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.btLoad));
            loadButton.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getIdTypeChooserField().getFieldValue().equals("card");
                }
            });
            loadButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Refreshing from the button and then notifying the state change lets the
                    // watchers that read the button's value show or hide their fields right away.
                    refreshFieldsState(loadButton);
                    onFieldsStateChanged();
                }
            });
            loadButton.addDependantFieldNames("card_number");
            loadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing is sent unless the card number passes its own check. A failed check
                    // leaves the button and the loaded fields as they were.
                    if (getCardNumberField().checkValue()) {
                        // The request carries the provider id plus account, identification mode,
                        // card type and card number, each written by the field's own toProtocol.
                        PaymentCheckRequestVariablesStorage vars = new PaymentCheckRequestVariablesStorage();
                        vars.setProviderId(getProviderId());
                        getAccountField().toProtocol(vars);
                        getIdTypeChooserField().toProtocol(vars);
                        getCardTypeField().toProtocol(vars);
                        getCardNumberField().toProtocol(vars);

                        XmlNetworkExecutor xne = new XmlNetworkExecutor(getAccount(), getActivity());
                        xne.setRequest(new PaymentCheckRequest(), vars, new PaymentCheckResponseVariablesStorage(xne));
                        // The single executor runs inside a ProgressFragment, which reports back
                        // through the listener below with either an error or the loaded request.
                        ProgressFragment pf = ProgressFragment.newInstance(new IRequest[]{xne});
                        pf.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
                                 @Override
                                 public void onError(IRequest request, Exception e) {
                                     // On failure the error is shown and the button stays false,
                                     // so none of the loaded-data fields appear.
                                     ErrorDialog dialog = ErrorDialog.forThrowable(e);
                                     dialog.show(getFragmentManager());
                                     getLoadButton().setFieldValue(false);
                                 }

                                 @Override
                                 public void onResultsLoaded(IRequest request) {
                                     // The response storage is reached through the executor's
                                     // request. The cast holds because the only request given to
                                     // the ProgressFragment is this XmlNetworkExecutor.
                                     PaymentCheckResponseVariablesStorage vars = ((PaymentCheckResponseVariablesStorage) (((XmlNetworkExecutor) request).getRequest().getResponseVariablesStorage()));
                                     String temp;
                                     Map<Integer, ArrayList<PaymentCheckResponseVariablesStorage.IncomingExtraField>> extra = vars.getExtraFields();
                                     ArrayList<LeaderTemplateItem> templateItems = new ArrayList<LeaderTemplateItem>();
                                     // Every placeholder is blanked before filling. A shorter
                                     // response therefore does not leave entries from an earlier
                                     // one, and a blank name keeps the placeholder hidden.
                                     for (ProtocolLabelField protocolField : getProtocolFields()) {
                                         protocolField.setName("");
                                         protocolField.setTitle("");
                                         protocolField.setFieldValue("");
                                     }
                                     for (Integer extraField : extra.keySet()) {
                                         ArrayList<PaymentCheckResponseVariablesStorage.IncomingExtraField> currentExtraFields = extra.get(extraField);
                                         // group 0 holds the card owner's data, other groups are templates
                                         if (extraField == 0) {
                                             // Entries map by position. The third entry of group
                                             // 0, for example, sets the name, title and value of
                                             // the third placeholder.
                                             for (int i = 0; i < currentExtraFields.size(); ++i) {
                                                 PaymentCheckResponseVariablesStorage.IncomingExtraField currentExtraField = currentExtraFields.get(i);
                                                 getProtocolFields().get(i).setName(currentExtraField.getName());
                                                 getProtocolFields().get(i).setTitle(currentExtraField.getTitle());
                                                 // Entries whose name matches one of the three
                                                 // country field names carry a country code. The code
                                                 // is shown as the matching country's name, or as the
                                                 // raw code when no country in the list has that
                                                 // code.
                                                 if (currentExtraField.getName().equals(getString(R.string.field_lider_dcmCountry_name)) ||
                                                         currentExtraField.getName().equals(getString(R.string.field_lider_regCountry_name)) ||
                                                         currentExtraField.getName().equals(getString(R.string.field_lider_country_name))) {
                                                     temp = findCountryName(currentExtraField.getValue());
                                                     if (temp != null) {
                                                         getProtocolFields().get(i).setFieldValue(temp);
                                                     } else {
                                                         getProtocolFields().get(i).setFieldValue(currentExtraField.getValue());
                                                     }
                                                 } else {
                                                     getProtocolFields().get(i).setFieldValue(currentExtraField.getValue());
                                                 }
                                             }
                                         } else {
                                             // Each non-zero group becomes one template item built
                                             // from all of that group's entries.
                                             templateItems.add(new LeaderTemplateItem(currentExtraFields));
                                         }
                                     }
                                     // The template list is replaced on every successful load, so
                                     // templates from an earlier card do not remain selectable.
                                     getTemplateChoiceField().setItems(templateItems);
                                     // Set true only after all fields are filled, so the watchers
                                     // reveal fields that already hold the new data.
                                     getLoadButton().setFieldValue(true);
                                 }
                             }

                        );
                        pf.show(getFragmentManager());
                    }
                }
            });
        }
        return loadButton;
    }

    /**
     * Selectable only while the load button is true. Picking a template copies five values from it
     * into the recipient labels, matching each label's name to a template entry of the same name.
     */
    public LeaderTemplateChoiceField getTemplateChoiceField() {
        if (templateChoiceField == null) {
            templateChoiceField = new LeaderTemplateChoiceField(
                    getString(R.string.field_lider_nameShablon_name),
                    getString(R.string.field_lider_nameShablon_title));
            templateChoiceField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
            templateChoiceField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    getRecipientNameField().setFieldValue(((LeaderTemplateItem) templateChoiceField.getFieldValue())
                            .getPayableExtraByName(getRecipientNameField().getName()).getValue());
                    getRecipientSurnameField().setFieldValue(((LeaderTemplateItem) templateChoiceField.getFieldValue())
                            .getPayableExtraByName(getRecipientSurnameField().getName()).getValue());
                    getRecipientPatronymicField().setFieldValue(((LeaderTemplateItem) templateChoiceField.getFieldValue())
                            .getPayableExtraByName(getRecipientPatronymicField().getName()).getValue());
                    getCityField().setFieldValue(((LeaderTemplateItem) templateChoiceField.getFieldValue())
                            .getPayableExtraByName(getCityField().getName()).getValue());
                    // Country is stored as a code. It goes through the same lookup as the check
                    // response, falling back to the raw value when no country matches.
                    String temp = findCountryName(((LeaderTemplateItem) templateChoiceField.getFieldValue())
                            .getPayableExtraByName(getCountryField().getName()).getValue());
                    if (temp != null) {
                        getCountryField().setFieldValue(temp);
                    } else {
                        getCountryField().setFieldValue(((LeaderTemplateItem) templateChoiceField.getFieldValue())
                                .getPayableExtraByName(getCountryField().getName()).getValue());
                    }
                }
            });
        }
        return templateChoiceField;
    }

    /**
     * Linear search of the cached country list by code, returning the first match's name. For a
     * code matching no entry, or for a null code (equals then returns false), the result is null
     * and callers show the raw value instead.
     */
    private String findCountryName(String code) {
        if (availableCountries == null) {
            availableCountries = LeaderCountry.getAvailableCountries(getActivity());
        }
        for (int i = 0; i < availableCountries.size(); ++i) {
            if (availableCountries.get(i).getCode().equals(code)) {
                return availableCountries.get(i).getName();
            }
        }
        return null;
    }

    /**
     * Builds 15 unnamed placeholder fields once. Their names, titles and values come only from
     * group 0 of a check response. They are shown only while the load button is true and only
     * when group 0 gave them a name.
     */
    public List<ProtocolLabelField> getProtocolFields() {
        if (protocolFields == null) {
            protocolFields = new ArrayList<ProtocolLabelField>();
            for (int i = 0; i < 15; ++i) {
                ProtocolLabelField field = new ProtocolLabelField("");
                field.addDependancyWatcher(new FieldDependancyWatcher() {
                    @Override
                    public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                        return getLoadButton().getFieldValue() && !TextUtils.isEmpty(field.getName());
                    }
                });
                protocolFields.add(field);
            }
        }
        return protocolFields;
    }

    /**
     * Recipient labels start empty and take names from resources, so template entries can be
     * matched by name. Each one shows only while the load button is true and it holds a non-empty
     * value.
     */
    public LabelField getRecipientNameField() {
        if (recipientNameField == null) {
            recipientNameField = new LabelField("");
            recipientNameField.setName(getString(R.string.field_lider_toName_name));
            recipientNameField.setTitle(getString(R.string.field_lider_toName_title));
            recipientNameField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue() &&
                            !TextUtils.isEmpty((CharSequence) recipientNameField.getFieldValue());
                }
            });
        }
        return recipientNameField;
    }

    /**
     * Same rule as the recipient name label: visible only after a load and only when a template
     * gave it a value.
     */
    public LabelField getRecipientPatronymicField() {
        if (recipientPatronymicField == null) {
            recipientPatronymicField = new LabelField("");
            recipientPatronymicField.setName(getString(R.string.field_lider_toNameP_name));
            recipientPatronymicField.setTitle(getString(R.string.field_lider_toNameP_title));
            recipientPatronymicField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue() &&
                            !TextUtils.isEmpty((CharSequence) recipientPatronymicField.getFieldValue());
                }
            });
        }
        return recipientPatronymicField;
    }

    /**
     * Same rule as the other recipient labels. Its name is the key used to look up the surname
     * entry in a selected template.
     */
    public LabelField getRecipientSurnameField() {
        if (recipientSurnameField == null) {
            recipientSurnameField = new LabelField("");
            recipientSurnameField.setName(getString(R.string.field_lider_toNameF_name));
            recipientSurnameField.setTitle(getString(R.string.field_lider_toNameF_title));
            recipientSurnameField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue() &&
                            !TextUtils.isEmpty((CharSequence) recipientSurnameField.getFieldValue());
                }
            });
        }
        return recipientSurnameField;
    }

    /**
     * Same visibility rule. Its value is taken from the chosen template's entry with the same
     * name.
     */
    public LabelField getCityField() {
        if (cityField == null) {
            cityField = new LabelField("");
            cityField.setName(getString(R.string.field_lider_city_name));
            cityField.setTitle(getString(R.string.field_lider_city_title));
            cityField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue() &&
                            !TextUtils.isEmpty((CharSequence) cityField.getFieldValue());
                }
            });
        }
        return cityField;
    }

    /**
     * Its name is the same resource as the country chooser's name and one of the three names
     * treated as a country code in the check response.
     */
    public LabelField getCountryField() {
        if (countryField == null) {
            countryField = new LabelField("");
            countryField.setName(getString(R.string.field_lider_country_name));
            countryField.setTitle(getString(R.string.field_lider_country_title));
            countryField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue() &&
                            !TextUtils.isEmpty((CharSequence) countryField.getFieldValue());
                }
            });
        }
        return countryField;
    }

    /**
     * Chooser shown only in "fio" mode. It takes its items from a fresh country list rather than
     * from the cache used by findCountryName.
     */
    public LeaderCountryChoiceField getRegCountryChoiceField() {
        if (regCountryChoiceField == null) {
            regCountryChoiceField = new LeaderCountryChoiceField(
                    getString(R.string.field_lider_regCountry_name),
                    getString(R.string.field_lider_regCountry_title));
            regCountryChoiceField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getIdTypeChooserField().getFieldValue().equals("fio");
                }
            });
            regCountryChoiceField.setItems(LeaderCountry.getAvailableCountries(getActivity()));
        }
        return regCountryChoiceField;
    }

    @Override
    public void onFavouriteSaved(FavouriteSaveRequestVariablesStorage storage) {
        // Only index 0 of the saved storage is read. Its id, name, amount and extras go into the
        // fragment arguments, and the new-favourite flag is set false.
        getArguments().putLong("favourite_id", storage.getId(0));
        getArguments().putString("favourite_name", storage.getName(0));
        getArguments().putSerializable("favourite_amount", storage.getAmount(0));
        // putSerializable is given a HashMap cast, so the map returned for index 0 must be a
        // HashMap instance at runtime.
        getArguments().putSerializable("favourite_extras", (HashMap) storage.getExtras(0));
        getArguments().putBoolean("is_new_favourite", false);

        // After the name field and favourite state are updated, the options menu is invalidated so
        // it is rebuilt for the saved favourite.
        getFavouriteNameField().setFieldValue(storage.getName(0));
        updateFavourite(storage);
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Replaces the provider's country field in "fio" mode, keeping its resource name, and offers
     * the full country list as items.
     */
    public LeaderCountryChoiceField getCountryChoiceField() {
        if (countryChoiceField == null) {
            countryChoiceField = new LeaderCountryChoiceField(
                    getString(R.string.field_lider_country_name),
                    getString(R.string.field_lider_country_title));
            countryChoiceField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getIdTypeChooserField().getFieldValue().equals("fio");
                }
            });
            countryChoiceField.setItems(LeaderCountry.getAvailableCountries(getActivity()));
        }
        return countryChoiceField;
    }

    /**
     * Date chooser using the day.month.year pattern, so a value reads like 05.03.1990. It is shown
     * only in "fio" mode and replaces the provider field with the same name.
     */
    private DateField getDcmDateField() {
        if (dcmDateField == null) {
            dcmDateField = DateField.getField(
                    getString(R.string.field_lider_dcmDate_title),
                    getString(R.string.field_lider_dcmDate_name),
                    "dd.MM.yyyy", getActivity());
            dcmDateField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getIdTypeChooserField().getFieldValue().equals("fio");
                }
            });
        }
        return dcmDateField;
    }

    /**
     * Same pattern and "fio"-only rule as the other date field. It takes the place of the
     * provider's birth date field.
     */
    private DateField getBirthDateField() {
        if (birthDateField == null) {
            birthDateField = DateField.getField(
                    getString(R.string.field_lider_dateOfBirth_title),
                    getString(R.string.field_lider_dateOfBirth_name),
                    "dd.MM.yyyy", getActivity());
            birthDateField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getIdTypeChooserField().getFieldValue().equals("fio");
                }
            });
        }
        return birthDateField;
    }

    @Override
    public void rebuildFields() {
        // The field list is rebuilt from scratch on every call, starting from the saved provider
        // copy.
        fields.clear();
        fields.addAll(providerFields);
        // The provider's account field is dropped here, and the constant account field is added
        // below in its place.
        fields.remove(getFieldByName("account"));

        // The four originals are found before any changes so they can be kept out of the watcher
        // loop and later swapped in place for their choosers.
        PaymentField<? extends Object> regCountry = getFieldByName(getString(R.string.field_lider_regCountry_name));
        PaymentField<? extends Object> country = getFieldByName(getString(R.string.field_lider_country_name));
        PaymentField<? extends Object> dcmDate = getFieldByName(getString(R.string.field_lider_dcmDate_name));
        PaymentField<? extends Object> birthDate = getFieldByName(getString(R.string.field_lider_dateOfBirth_name));

        // The provider's card number field is dropped, since the custom card field added below
        // takes its role.
        fields.remove(getFieldByName(getString(R.string.field_lider_cardNumber_name)));

        // Every remaining provider field, other than the four to be replaced, shows only in "fio"
        // mode and only while the load button is false.
        for (PaymentField field : fields) {
            if (!field.equals(regCountry)
                    && !field.equals(country)
                    && !field.equals(dcmDate)
                    && !field.equals(birthDate)) {
                field.addDependancyWatcher(new FieldDependancyWatcher() {
                    @Override
                    public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                        return getIdTypeChooserField().getFieldValue().equals("fio") &&
                                !getLoadButton().getFieldValue();
                    }
                });
            }
        }


        // The chooser goes to index 0 so it is always first. The card fields and load button are
        // appended after the provider fields.
        fields.add(0, getIdTypeChooserField());
        fields.add(getCardTypeField());
        fields.add(getAccountField());
        fields.add(getCardNumberField());
        fields.add(getLoadButton());

        // All 15 placeholders follow the load button. Each stays hidden until a response gives it
        // a name.
        for (LabelField field : getProtocolFields()) {
            fields.add(field);
        }

        // These four provider fields are removed from the form altogether, whatever the mode.
        fields.remove(getFieldByName(getString(R.string.field_lider_recSit_name)));
        fields.remove(getFieldByName(getString(R.string.field_lider_remSit_name)));
        fields.remove(getFieldByName(getString(R.string.field_lider_recRes_name)));
        fields.remove(getFieldByName(getString(R.string.field_lider_remRes_name)));

        // Each replacement runs only when the provider actually supplied that field. replaceField
        // puts the chooser where the original stood.
        if (country != null) {
            fields.replaceField(country, getCountryChoiceField());
        }
        if (regCountry != null) {
            fields.replaceField(regCountry, getRegCountryChoiceField());
        }
        if (birthDate != null) {
            fields.replaceField(birthDate, getBirthDateField());
        }
        if (dcmDate != null) {
            fields.replaceField(dcmDate, getDcmDateField());
        }

        // Template choice and recipient labels go last, below the placeholders.
        fields.add(getTemplateChoiceField());
        fields.add(getRecipientNameField());
        fields.add(getRecipientPatronymicField());
        fields.add(getRecipientSurnameField());
        fields.add(getCityField());
        fields.add(getCountryField());
        // The base rebuild runs last so it works on the fully assembled list.
        super.rebuildFields();
    }
}
