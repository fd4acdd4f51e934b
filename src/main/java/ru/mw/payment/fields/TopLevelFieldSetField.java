package ru.mw.payment.fields;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import ru.mw.payment.PaymentField;

/**
 * Поле, представляющее глобальный набор полей внутри формы
 *
 * По умолчанию, содержит карточки:
 * 1) поставщика услуги
 * 2) регулярного платежа
 * 3) способ оплаты
 * 4) детали платежа
 *
 * Если добавить поле, которое не попадает под эти параметры, то оно будет добавлено
 * в карточку поставщика услуги
 *
 */
public class TopLevelFieldSetField extends FieldSetField {

    /**
     * The four cards are created once and reused for the life of the set; clear() empties them and
     * init() re-adds the same instances.
     */
    private CardFieldSetField mProviderCard                 = new CardFieldSetField();      //Карточка поставщика услуги
    private CardFieldSetField mPaymentMethodCard            = new CardFieldSetField();      //Карточка способа оплаты
    private CardFieldSetField mPaymentCard                  = new CardFieldSetField();      //Карточка платежа
    private CardFieldSetField mRegularPaymentCard           = new CardFieldSetField();      //Карточка регулярного платежа
    /**
     * Makes the setIsFirst call in newView run only once per instance, even if newView is called
     * again or the set is cleared.
     */
    private boolean           mMarginsSet                   = false;

    /**
     * Метод, возвращающий список полей, содержащихся в
     * карточке поставщика услуг
     * @return - список полей
     */
    public List<PaymentField<?>> getProviderFields(){
        // Only the provider card's fields are returned, not those routed to the payment, payment
        // method or regular payment cards.
        return mProviderCard.getUnderlyingFields();
    }

    @Override
    public void sortFields(Comparator<PaymentField<?>> comparator) {
        // Only the provider card is sorted; fields in the other cards keep their insertion order.
        mProviderCard.sortFields(comparator);
    }

    @Override
    protected boolean hasOwnView() {
        return true;
    }

    @Override
    public boolean add(PaymentField field){
        // A plain add always routes by field type; call add(field, false) to put a field into the
        // set itself.
        return this.add(field, true);
    }

    @Override
    public void addAll(Collection<? extends PaymentField<?>> collection) {
        for(PaymentField field : collection){
            add(field);
        }
    }

    @Override
    public void clear(){
        // super.clear() removes the fixed cards from the set too, so init() must add them back
        // afterwards or routed fields would go into cards no longer in the set.
        super.clear();
        mProviderCard.clear();
        mPaymentCard.clear();
        mPaymentMethodCard.clear();
        mRegularPaymentCard.clear();
        init();
    }

    public TopLevelFieldSetField(){
        //Матод init() необходимо вызывать и до вызова newView()
        init();
        // Done only here; clear() and init() do not repeat it, which is enough only because the
        // same card instance is kept.
        mPaymentMethodCard.removeBottomPadding();
    }

    /**
     * Метод, добавляющий фиксированные карточки в сет
     */
    public void init() {
        // The call order fixes the card order in the set: provider, regular payment, payment
        // method, payment.
        super.addWithRedraw(mProviderCard, false);
        super.addWithRedraw(mRegularPaymentCard, false);
        super.addWithRedraw(mPaymentMethodCard, false);
        super.addWithRedraw(mPaymentCard, false);
    }

    /**
     * Метод, добавляющий поле внутрь карточки платежа
     * @param index - индекс поля
     * @param field - поле для добавления
     */
    public void addToPayment(int index, PaymentField field) {
        mPaymentCard.add(index, field);
    }

    /**
     * Метод, добавляющий поле в сет, внутрь одной из фиксированных карточек, а именно:
     * (карточка поставщика услуги, карточка способа оплаты, карточка оплаты)
     *
     * Если пришел платеж - добавляем в карту платежа
     * Если карта с карточками - optional - добавляем карту в сет
     * Если способ оплаты - добавляем в карту способа оплаты
     * Прочее добавляем в карту поставщика услуг
     *
     * @param field    - поле для добавления
     * @param routed   - в каком порядке добавлять - если true - добавить в определенную фиксированную карточку,
     *                   иначе - напрямую установить карточку через add(field)
     * @return         - результат добавления поля
     */
    public boolean add(PaymentField field, boolean routed){
        if(!routed){
            return super.add(field);
        }
        // The payment card types are checked first, so a field that also matches a later branch
        // goes to the payment card. A CardFieldSetField is added to the set beside the fixed
        // cards, not into one of them. Unmatched types fall through to the provider card.
        if (
                (field instanceof CommissionField)                  ||
                (field instanceof CurrencyWithLimitsChooserField)   ||
                (field instanceof AmountField)                      ||
                (field instanceof TotalAmountField)
            )
        {
            return mPaymentCard.add(field);
        } else if(field instanceof PaymentMethodField) {
            return mPaymentMethodCard.add(field);
        } else if(field instanceof CardFieldSetField) { //Почему вместо instanceof не проверить что тип равен mProviderCard.getClass() ?
            return super.add(field);
        } else if(field instanceof AutoPaymentField){
            return mRegularPaymentCard.add(field);
        } else {
            return mProviderCard.add(field);
        }

    }

    /**
     * Метод, устанавливающий поле по индексу в card-ку
     * @param index  - индекс
     * @param field - поле
     */
    @Override
    public void add(int index, PaymentField field) {

        // Same routing as add(field, true). The index applies inside the chosen card, except for a
        // CardFieldSetField, where it is an index in the set.
        if (
                (field instanceof CommissionField)                  ||
                (field instanceof CurrencyWithLimitsChooserField)   ||
                (field instanceof AmountField)                      ||
                (field instanceof TotalAmountField)
            )
        {
            mPaymentCard.add(index, field);
        } else if(field instanceof PaymentMethodField) {
            mPaymentMethodCard.add(index, field);
        } else if(field instanceof CardFieldSetField) { //Почему вместо instanceof не проверить что тип равен mProviderCard.getClass() ?
            super.add(index, field);
        } else if(field instanceof AutoPaymentField){
            mRegularPaymentCard.add(index, field);
        } else {
            mProviderCard.add(index, field);
        }

    }

    /**
     * Задает отступы карточам и рисует их дочерние элементы.
     * @param context - контекст
     * @param parent - объект, для которого будет создан контейнер
     * @return - контейнер - карточка
     */
    @Override
    public View newView(Context context, ViewGroup parent) {

        if(!mMarginsSet){
            mMarginsSet = true;
            mProviderCard.setIsFirst(true, context);

        }
        // The returned layout gets no children here; the cards are drawn by drawUnderlyingFields
        // with the passed parent, not this root.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        drawUnderlyingFields(context, parent);

        return root;

    }

    /**
     * Метод, убирающий паддинг снизу у карточки поставщика услуг
     */
    public void clearProviderCardBottomPadding(){

        mProviderCard.removeBottomPadding();

    }

    /**
     * Метод, делающий невидимой карточку оплаты
     */
    public void hidePaymentMethodCard() {
        mPaymentMethodCard.hideView();
    }


    /**
     * Метод, делающий видимой карточку оплаты
     */
    public void showPaymentMethodCard() {
        mPaymentMethodCard.showView();
    }

}
