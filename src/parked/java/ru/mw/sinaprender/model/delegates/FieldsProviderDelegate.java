package ru.mw.sinaprender.model.delegates;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import ru.mw.jalvanex.ElmevikAware;
import ru.mw.sinaprender.FieldsProvider;
import ru.mw.sinaprender.entity.Field;
import ru.mw.sinaprender.model.events.Event;
import ru.mw.sinaprender.model.events.userinput.FieldUpdated;
import ru.mw.sinaprender.model.events.userinput.FieldsProviderInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.viewholder.matcher.ViewHolderMatcher;

import rx.Observable;
import rx.Observer;

/**
 * Plug-in for a FieldsProvider. Its lifecycle callbacks are no-ops in FieldsProviderDelegateBase.
 */
public interface FieldsProviderDelegate {
    /**
     * Инициализация делегата.
     */
    void attachProvider(FieldsProvider provider, ArrayList<Field> fields);

    /**
     * Метод, через который делегат обрабатывает входящие события, в том числе пользовательские.
     */
    boolean handleEvent(Event event);

    /**
     * Мы передаем нижеуказанную подписку, и когда делегат
     * хочет дернуть пользовательское событие, он его дёргает на этой подписке.
     */
    void registerHolder(ViewHolderMatcher matcher, FieldsAdapter adapter, Observer<FieldsProviderInputEvent> subscriber);

    void onCreateView();

    /**
     * Returns whether the delegate reacted to the update. The base class always returns false.
     */
    boolean onFieldUpdated(FieldUpdated update);


    /**
     * Возвращает делегаты для ПаймаентФрагмента.
     */
    LinkedHashSet<PaymentFragmentDelegate> getPaymentDelegates();


    void onDetach();

    void onPause();

    void onStop();

    void onDestroy();

    void onAttach();

    void onResume();

    void onStart();


    /**
     * Lets the delegate wrap the incoming stream. Returning source unchanged passes every event
     * through.
     */
    Observable<ElmevikAware> transformEvents(Observable<ElmevikAware> source);

}
