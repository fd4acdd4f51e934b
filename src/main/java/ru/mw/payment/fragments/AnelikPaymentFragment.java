/*
 * Builds a money-transfer form in which the remitent and pin fields feed a load button that
 * fetches saved recipients with an XML request. When provider information arrives, the field list
 * is rebuilt from those two input fields only, then the button, a recipient choice and seven
 * read-only labels. The button's boolean value is the shared state: a successful load sets it
 * true, which enables the choice and labels, while a failed load or any edit to remitent or pin
 * sets it false. Picking a recipient copies its bank, address, city and country, plus three name
 * parts stored by the load, into the labels.
 */
package ru.mw.payment.fragments;

import android.view.View;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.AnelikRecepientsRequestVariablesStorage;
import ru.mw.network.variablesstorage.AnelikRecepientsResponseVariablesStorage;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.AnelikRecepientChoiceField;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.MaskedField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.AnelikRecepientsRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;
import ru.ixvimex.android.requestloaders.IRequest;

public class AnelikPaymentFragment extends MoneyTransferFragment
{



    private ButtonField loadButton;
    private AnelikRecepientChoiceField recepientChoice;
    private LabelField recepientCountry;
    private LabelField recepientStreet;
    private LabelField recepientBank;
    private LabelField recepientCity;
    private LabelField remitentName;

    private LabelField remitentSecondName;
    private LabelField remitentThirdName;

    /**
     * Shared by all seven label fields. A label is enabled only when the load button holds true
     * and the label itself has a non-null value, so a label that has never been filled stays
     * disabled even after a successful load.
     */
    private FieldDependancyWatcher dependencyWatcher = new FieldDependancyWatcher()
    {
        @Override
        public boolean isEnabled(ru.mw.payment.PaymentField<? extends Object> field, PaymentFieldsHolder fieldset)
        {
            if (getLoadButton().getFieldValue() && field.getFieldValue() != null)
            {
                return true;
            }
            return false;
        }
    };

    /**
     * Each label getter creates its field once, with its title and the shared watcher, and returns
     * that same instance on later calls. Rebuilding the field list therefore reuses the existing
     * labels along with whatever values they hold.
     */
    public LabelField getRemitentThirdNameField()
    {
        if (remitentThirdName == null)
        {
            remitentThirdName = new LabelField(getString(R.string.field_anelik_remitentThirdName_title));
            remitentThirdName.addDependancyWatcher(dependencyWatcher);
        }
        return remitentThirdName;
    }

    public LabelField getRemitentSecondNameField()
    {
        if (remitentSecondName == null)
        {
            remitentSecondName = new LabelField(getString(R.string.field_anelik_remitentSecondName_title));
            remitentSecondName.addDependancyWatcher(dependencyWatcher);
        }
        return remitentSecondName;
    }

    public LabelField getRemitentNameField()
    {
        if (remitentName == null)
        {
            remitentName = new LabelField(getString(R.string.field_anelik_remitentName_title));
            remitentName.addDependancyWatcher(dependencyWatcher);
        }
        return remitentName;
    }

    public LabelField getRecepientBankField()
    {
        if (recepientBank == null)
        {
            recepientBank = new LabelField(getString(R.string.field_anelik_recepientBank_title));
            recepientBank.addDependancyWatcher(dependencyWatcher);
        }
        return recepientBank;
    }

    public LabelField getRecepientStreetField()
    {
        if (recepientStreet == null)
        {
            recepientStreet = new LabelField(getString(R.string.field_anelik_recepientStreet_title));
            recepientStreet.addDependancyWatcher(dependencyWatcher);
        }
        return recepientStreet;
    }

    public LabelField getRecepientCityField()
    {
        if (recepientCity == null)
        {
            recepientCity = new LabelField(getString(R.string.field_anelik_recepientCity_title));
            recepientCity.addDependancyWatcher(dependencyWatcher);

        }
        return recepientCity;
    }

    public LabelField getRecepientCountryField()
    {
        if (recepientCountry == null)
        {
            recepientCountry = new LabelField(getString(R.string.field_anelik_recepientCountry_title));
            recepientCountry.addDependancyWatcher(dependencyWatcher);
        }
        return recepientCountry;
    }

    public AnelikRecepientChoiceField getRecepientChoiceField()
    {
        if (recepientChoice == null)
        {
            recepientChoice = new AnelikRecepientChoiceField(getString(R.string.field_anelik_recepient_title));
            // The choice is gated by the load button alone, unlike the labels, which also need a
            // value of their own.
            recepientChoice.addDependancyWatcher(new FieldDependancyWatcher()
            {
                @Override
                public boolean isEnabled(ru.mw.payment.PaymentField<? extends Object> field, PaymentFieldsHolder fieldset)
                {
                    return getLoadButton().getFieldValue();
                }
            });
            recepientChoice.addListener(new OnFieldValueChangedListener()
            {
                @Override
                public void onValueChanged(ru.mw.payment.PaymentField<? extends Object> field)
                {
                    // The type check guards the casts below. The selected value is a recipient
                    // object whose bank, address, city and country go to the matching labels.
                    if (field instanceof AnelikRecepientChoiceField)
                    {
                        getRecepientBankField().setFieldValue(((AnelikRecepientChoiceField) field).getFieldValue().getBank());
                        getRecepientStreetField().setFieldValue(((AnelikRecepientChoiceField) field).getFieldValue().getAddress());
                        getRecepientCityField().setFieldValue(((AnelikRecepientChoiceField) field).getFieldValue().getCity());
                        getRecepientCountryField().setFieldValue(((AnelikRecepientChoiceField) field).getFieldValue().getCountry());

                        // The name parts are not taken from the recipient. They come from the
                        // values the last load stored on the choice field, so every pick writes
                        // the same three names again.
                        getRemitentNameField().setFieldValue(getRecepientChoiceField().getRemitentName());
                        getRemitentSecondNameField().setFieldValue(getRecepientChoiceField().getRemitentSecondName());
                        getRemitentThirdNameField().setFieldValue(getRecepientChoiceField().getRemitentThirdName());
                    }
                }
            });
        }
        return recepientChoice;
    }

    public ButtonField getLoadButton()
    {
        if (loadButton == null)
        {
            // Created once and reused; its listeners are attached only here, so they are never
            // registered twice.
            loadButton = new ButtonField(getString(R.string.btLoad));
            loadButton.addDependantFieldNames("remitent", "pin");
            loadButton.setNotLoadedNotificationText(getString(R.string.moneyTransferInfoErrorNotLoaded));
            loadButton.addListener(new OnFieldValueChangedListener()
            {
                @Override
                public void onValueChanged(ru.mw.payment.PaymentField<? extends Object> field)
                {
                    // Every change of the button value calls refreshFieldsState with the button.
                    // This covers a load result, a load error and a reset caused by editing an
                    // input field.
                    refreshFieldsState(loadButton);
                }
            });
            loadButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Both checks always run, even when the first one fails, because the second is
                    // not skipped on a false result.
                    boolean result = true;
                    if (!getFieldByName("remitent").checkValue())
                    {
                        result = false;
                    }
                    if (!getFieldByName("pin").checkValue())
                    {
                        result = false;
                    }
                    if (result)
                    {
                        XmlNetworkExecutor executor = new XmlNetworkExecutor(getAccount(), getActivity());
                        // The casts rely on onProviderInformationLoaded having created both fields
                        // as MaskedField. The request carries their current values.
                        executor.setRequest(
                                new AnelikRecepientsRequest(),
                                new AnelikRecepientsRequestVariablesStorage(((MaskedField)getFieldByName("remitent")).getFieldValue(), ((MaskedField)getFieldByName("pin")).getFieldValue()),
                                new AnelikRecepientsResponseVariablesStorage());
                        ProgressFragment fragment = ProgressFragment.newInstance(new IRequest[]{executor});
                        fragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded()
                        {
                            @Override
                            public void onResultsLoaded(IRequest request)
                            {
                                // The request passed in is the executor queued above, so its
                                // response storage holds the parsed result. The three name values
                                // are stored on the choice field rather than shown, and the
                                // recipient list replaces the items. Only after that is the button
                                // set true, which enables the choice.
                                AnelikRecepientsResponseVariablesStorage storage = (AnelikRecepientsResponseVariablesStorage) ((XmlNetworkExecutor) request).getRequest().getResponseData();
                                getRecepientChoiceField().setRemitentName(storage.getSecondValue());
                                getRecepientChoiceField().setRemitentSecondName(storage.getFirstValue());
                                getRecepientChoiceField().setRemitentThirdName(storage.getThirdValue());
                                getRecepientChoiceField().setItems(storage.getRecepients());
                                getLoadButton().setFieldValue(true);
                            }

                            @Override
                            public void onError(IRequest request, Exception ex)
                            {
                                // The dialog is shown and the button is set false, so the choice
                                // and labels stay or become disabled.
                                ErrorDialog.forThrowable(ex).show(getFragmentManager());
                                getLoadButton().setFieldValue(false);
                            }
                        });
                        fragment.show(getFragmentManager());
                    }
                }
            });
        }
        return loadButton;
    }

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage variables)
    {
        super.onProviderInformationLoaded(variables);
        // Starts from an empty list, so fields the superclass may have added are dropped. Only the
        // remitent and pin infos are kept; every other field info is ignored.
        fields.clear();
        for (ProviderInformationV2Request.FieldInfo info : variables.getFieldInfos())
        {
            if ("remitent".equals(info.fieldName))
            {
                MaskedField field = new MaskedField(info.fieldName, info.title, info.mask, info.regex);
                field.addListener(new OnFieldValueChangedListener()
                {
                    @Override
                    public void onValueChanged(ru.mw.payment.PaymentField<? extends Object> field)
                    {
                        if (field instanceof MaskedField)
                        {
                            // Editing the value after a load invalidates it. The button goes
                            // false, which disables the choice and labels until the next load.
                            getLoadButton().setFieldValue(false);
                        }
                    }
                });
                fields.add(field);
            }
            else if ("pin".equals(info.fieldName))
            {
                MaskedField field = new MaskedField(info.fieldName, info.title, info.mask, info.regex);
                field.addListener(new OnFieldValueChangedListener()
                {
                    @Override
                    public void onValueChanged(ru.mw.payment.PaymentField<? extends Object> field)
                    {
                        if (field instanceof MaskedField)
                        {
                            getLoadButton().setFieldValue(false);
                        }
                    }
                });
                fields.add(field);

            }
        }
        // Moves remitent to the front and pin to the end of what the loop collected. For example,
        // if the infos arrive as pin, remitent, the list becomes remitent, pin.
        ru.mw.payment.PaymentField<? extends Object> field;
        field = getFieldByName("remitent");
        fields.remove(field);
        fields.add(0, field);

        field = getFieldByName("pin");
        fields.remove(field);
        fields.add(field);

        // The fixed tail follows pin: button, recipient choice, then the labels for country, city,
        // street, bank, second name, name and third name.
        fields.add(getLoadButton());
        fields.add(getRecepientChoiceField());

        fields.add(getRecepientCountryField());
        fields.add(getRecepientCityField());
        fields.add(getRecepientStreetField());
        fields.add(getRecepientBankField());
        fields.add(getRemitentSecondNameField());
        fields.add(getRemitentNameField());
        fields.add(getRemitentThirdNameField());
        // Inserted last at index 0, so the header comes first and remitent moves to index 1.
        fields.add(0, getHeaderField());
    }
}
