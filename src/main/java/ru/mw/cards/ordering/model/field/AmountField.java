/*
 * Form field that carries a Money2 value: its currency and amount go to FormField as strings,
 * while the Money2 itself is kept for getMoney and for copies.
 */
package ru.mw.cards.ordering.model.field;

import ru.mw.history.api.Money2;
import ru.mw.sinaprender.entity.FormField;

public class AmountField extends FormField {

    private Money2 money;

    public AmountField(String fieldName, Money2 money) {
        super(fieldName, money.getCurrency().toString(), money.getAmount().toString());
        this.money = money;
    }

    @Override
    protected FormField createCopy() {
        return new AmountField(fieldName, money);
    }

    public Money2 getMoney() {
        return money;
    }
}
