/*
 * Gives a default, mostly empty implementation of the field-provider delegate contract for
 * subclasses to override. attachProvider stores the shared field list and the provider, and
 * insertField later uses both, so attachProvider must run first. handleEvent is final: it drops
 * events already marked handled and passes the rest to processEvent, which returns false by
 * default. Equality depends only on the runtime class and the attached provider.
 */
package ru.mw.sinaprender.model.delegates;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import ru.mw.jalvanex.ElmevikAware;
import ru.mw.sinaprender.FieldsProvider;
import ru.mw.sinaprender.entity.Field;
import ru.mw.sinaprender.entity.FieldData;
import ru.mw.sinaprender.model.events.Event;
import ru.mw.sinaprender.model.events.userinput.FieldUpdated;
import ru.mw.sinaprender.model.events.userinput.FieldsProviderInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.viewholder.matcher.ViewHolderMatcher;

import rx.Observable;
import rx.Observer;

public class FieldsProviderDelegateBase implements FieldsProviderDelegate {
    /**
     * Holds the same list object the provider passed in, so adding or removing fields here changes
     * the provider's list.
     */
    public ArrayList<Field> fields;
    protected FieldsProvider provider;

    @Override
    public void attachProvider(FieldsProvider provider, ArrayList<Field> fields) {
        this.fields = fields;
        this.provider = provider;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public final boolean handleEvent(Event e) {
        // Because of the short circuit, processEvent is never called for an event that is already
        // handled.
        return !e.isHandled() && processEvent(e);
    }

    public boolean processEvent(Event e) {
        return false;
    }

    @Override
    public boolean onFieldUpdated(FieldUpdated update) {
        return false;
    }


    @Override
    public void onStop() {

    }

    @Override
    public void registerHolder(ViewHolderMatcher matcher, FieldsAdapter fieldsAdapter, Observer<FieldsProviderInputEvent> subscriber) {

    }

    @Override
    public LinkedHashSet<PaymentFragmentDelegate> getPaymentDelegates() {
        // Returns a new empty set on each call.
        return new LinkedHashSet<>();
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    public void insertField(Field field, int position) {
        if (fields.contains(field)) {
            // After the field is removed, the elements after it shift left by one. For example,
            // moving A in [A,B,C] to position 2 removes A, giving [B,C], then inserts it at 1,
            // giving [B,A,C], so A ends up before C as asked.
            if (position > fields.indexOf(field)) {
                position--;
            }
            fields.remove(field);
        }

        field.setActive(true);

        // Only a field whose flags are still 0 gets a value from provider.nextId(), so a
        // reinserted field keeps the flags it already has.
        if (field.getFlags() == 0) {
            field.setFlags(provider.nextId());
        }

        FieldData data = field.getData();
        // Every field inserted this way is made active and its data mandatory.
        data.setMandatory(true);

        // The position must be between 0 and the list size after removal, otherwise ArrayList.add
        // throws IndexOutOfBoundsException.
        fields.add(position, field);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FieldsProviderDelegateBase that = (FieldsProviderDelegateBase) o;

        // Two delegates of the same class are equal when their providers are equal, or when both
        // providers are null.
        return provider != null ? provider.equals(that.provider) : that.provider == null;

    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the provider, and uses 0 when it is null.
        return provider != null ? provider.hashCode() : 0;
    }

    @Override
    public Observable<ElmevikAware> transformEvents(Observable<ElmevikAware> source) {
        // The identity transform passes the event stream through unchanged.
        return source;
    }
}
