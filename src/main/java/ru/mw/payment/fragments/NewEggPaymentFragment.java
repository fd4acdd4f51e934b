/*
 * Replaces the provider's form with three fields of its own: a constant account value, a choice of
 * buy type, and an e-mail field. The e-mail field is enabled only when the choice is email. The
 * currency is fixed to RUB. Amount limits are cut down to RUB ones before the default handling
 * sees them. The protocol menu item is removed.
 */
package ru.mw.payment.fragments;

import android.view.Menu;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;

import ru.mw.R;
import ru.mw.moneyutils.Money2;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.ProviderAmountLimit;
import ru.mw.payment.fields.ConstantField;
import ru.mw.payment.fields.EmailField;
import ru.mw.payment.fields.SimpleTextChoiceField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;

public class NewEggPaymentFragment extends DefaultPaymentFragment {

    private ConstantField accountField;
    private SimpleTextChoiceField accountTypeField;
    private EmailField emailField;

    /**
     * Created once; it always submits the fixed value "708" under the name account.
     */
    public ConstantField getProviderAccountField() {
        if (accountField == null) {
            accountField = new ConstantField("account", "708");
        }
        return accountField;
    }

    @Override
    public Currency getCurrency() {
        return Currency.getInstance("RUB");
    }

    private SimpleTextChoiceField getAccountTypeField() {
        if (accountTypeField == null) {
            // The choice is sent as to_account_type, and its value is "empty" or "email" depending
            // on the picked label.
            accountTypeField = new SimpleTextChoiceField("to_account_type", getString(R.string.field_eggs_buy_type_title));
            accountTypeField.addValue(getString(R.string.field_eggs_buy_type_value1), "empty");
            accountTypeField.addValue(getString(R.string.field_eggs_buy_type_value2), "email");
        }
        return accountTypeField;
    }

    @Override
    public String getPaymentType() {
        return "new.egg.payment";
    }

    private EmailField getEmailField() {
        if (emailField == null) {
            emailField = new EmailField("to_account", getString(R.string.field_eggs_buy_email_title));
            // The e-mail field, sent as to_account, is enabled only while the buy type choice has
            // value "email".
            emailField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    SimpleTextChoiceField.Choice choice = getAccountTypeField().getFieldValue();
                    return "email".equals(choice.getValue());
                }
            });
        }
        return emailField;
    }

    @Override
    public void filterLimits(ArrayList<ProviderAmountLimit> limitsList) {
        // Keeps only limits in RUB and passes that shorter list to the default filtering. For
        // example, from one RUB limit and one USD limit, only the RUB one reaches super; an input
        // with no RUB limits reaches super as an empty list.
        ArrayList<ProviderAmountLimit> limits = new ArrayList<ProviderAmountLimit>();
        for (ProviderAmountLimit limit : limitsList) {
            Currency rub = Currency.getInstance("RUB");
            if (rub.equals(limit.getCurrency())) {
                limits.add(limit);
            }
        }
        super.filterLimits(limits);
    }

    @Override
    public Money2 getDefaultAmount() {
        // The default amount is the integer resource value in RUB, with no fractional part.
        return new Money2(getCurrency(), new BigDecimal(getResources().getInteger(R.integer.enet_prepaid_default_amount)));
    }

    @Override
    public boolean isProtocolEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return getString(R.string.titleEggs);
    }

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage xml) {
        // Does not call super; any fields already present are cleared, and the three fields are
        // added in a fixed order.
        fields.clear();
        fields.add(getProviderAccountField());
        fields.add(getAccountTypeField());
        fields.add(getEmailField());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Removal comes after super builds the menu, so the item is gone even though
        // isProtocolEnabled returns true.
        menu.removeItem(R.id.menu_item_protocol);
    }
}
