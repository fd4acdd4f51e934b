/*
 * Abstract base for a form field that holds a typed value, a lazily built view and sets of
 * listeners; Jackson chooses the concrete subclass from the "type" property. Values come in
 * through setFieldValue, or through the init methods, which mute notifications while a subclass
 * restores state. When the value really changes, setFieldValue notifies value listeners, then the
 * change subject, then refresh listeners. Until getView builds the view, focus requests only
 * record a flag, and hiding or showing the view does nothing. Visibility comes from dependency
 * watchers consulted with a Fieldset, while subclasses supply the view, focus handling, errors,
 * persistence and protocol output.
 */
package ru.mw.payment;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.mw.analytics.Analytics;
import ru.mw.network.PayableRequest;
import ru.mw.payment.fields.AnotherSimpleChoiceField;
import ru.mw.payment.fields.DateField;
import ru.mw.payment.fields.ProtocolLabelField;
import ru.mw.payment.fields.SimpleTextChoiceField;
import ru.mw.payment.fields.SwitchField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.FieldRefreshListener;
import ru.mw.payment.fields.listeners.OnFieldFocusListener;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.payment.fields.elmevik.CardExpirationDateField;
import ru.mw.payment.fields.elmevik.ELMEVIKSuggestionField;
import ru.mw.payment.fields.elmevik.ELMEVIKTextField;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;
import ru.mw.sinaprender.entity.fields.EditTextField;
import ru.mw.sinaprender.entity.fields.dataTypes.EditTextData;

import rx.Observable;
import rx.Observer;
import rx.subjects.PublishSubject;

/**
 * The JSON "type" property picks the subclass, so {"type":"date"} becomes DateField.FullDateField.
 * Unknown JSON properties are ignored, not rejected.
 */
@JsonSubTypes({
        @JsonSubTypes.Type(name = "radio", value = SimpleTextChoiceField.class),
        @JsonSubTypes.Type(name = "list", value = AnotherSimpleChoiceField.class),
        @JsonSubTypes.Type(name = "date", value = DateField.FullDateField.class),
        @JsonSubTypes.Type(name = "expiryDate", value = CardExpirationDateField.class),
        @JsonSubTypes.Type(name = "text", value = ELMEVIKTextField.class),
        @JsonSubTypes.Type(name = "suggestion", value = ELMEVIKSuggestionField.class),
        @JsonSubTypes.Type(name = "switch", value = SwitchField.class),
        @JsonSubTypes.Type(name = "info", value = ProtocolLabelField.class)
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class Field<T> implements View.OnFocusChangeListener
{

    // Copy-on-write lets notifyListeners iterate while a callback adds or removes listeners,
    // without a ConcurrentModificationException.
    private final CopyOnWriteArrayList<OnFieldValueChangedListener> mListeners = new CopyOnWriteArrayList<>();
    private final ArrayList<FieldRefreshListener> mRefreshListeners = new ArrayList<>();
    // While true, value changes update the stored value but notify no value listener or
    // subscriber.
    protected boolean mListenersDisabled = false;
    @JsonProperty("type")
    protected String mType;
    @JsonProperty("keyboard")
    protected String keyboard;
    private String mTitle;
    private String mName;
    private String mHint;
    // Null until getView builds it. Many methods fall back to stored flags or do nothing while it
    // is null.
    private View mView;
    private T mValue;
    private Observer<T> mFieldObserver;
    private OnFieldFocusListener mFocusListener = null;
    // -1 means the id has not been assigned yet.
    private int mId = -1;
    private boolean mIsEditable = true;
    private boolean mIsFocused = false;
    private boolean mIsVisible = true;
    // All watchers must report enabled for the field to count as visible.
    private ArrayList<FieldDependancyWatcher> mWatchers = new ArrayList<>();
    @JsonProperty("mask")
    protected String mask;
    @JsonProperty("stripStaticSymbols")
    boolean mStripStaticSymbols;
    private FragmentManager mFragmentManager;
    public Field() {}

    public Field(final String pName, final String pTitle)
    {
        super();
        mName = pName;
        mTitle = pTitle;
    }

    private PublishSubject<Field<T>> mFieldValueChangesObservable;


    public Field(ProviderInformationV2Request.FieldInfo pFieldInfo)
    {
        this(pFieldInfo.fieldName, pFieldInfo.title);


    }

    // The subject is hot, so a subscriber sees only changes notified after it subscribes.
    public Observable<Field<T>> subscribeOnChanges()
    {
        return getFieldValueChangeObservable();
    }

    protected PublishSubject<Field<T>> getFieldValueChangeObservable()
    {
        if (mFieldValueChangesObservable == null)
        {
            mFieldValueChangesObservable = PublishSubject.create();
        }

        return mFieldValueChangesObservable;
    }

    // Value listeners are called before the Rx subject emits. Nothing is sent while listeners are
    // disabled.
    public void notifyListeners()
    {
        if (!mListenersDisabled)
        {
            for (OnFieldValueChangedListener listener : mListeners)
            {
                listener.onValueChanged(this);
            }

            getFieldValueChangeObservable().onNext(this);
        }
    }

    private int getId()
    {
        if (mId == -1)
        {
            // (float) Integer.MAX_VALUE rounds up to 2^31, and Math.round clamps that back to
            // Integer.MAX_VALUE. Every field's view therefore gets that same id.
            mId = Math.round((float) Integer.MAX_VALUE);
        }

        return mId;
    }

    public void setFragmentManager(FragmentManager pFragmentManager)
    {
        mFragmentManager = pFragmentManager;
    }

    public FragmentManager getFragmentManager()
    {
        return mFragmentManager;
    }

    // Before the view exists, this reports the flag that requestFocus recorded. After that, the
    // subclass's real view state decides.
    public boolean isFocused()
    {
        if (mView == null)
        {
            return mIsFocused;
        }
        else
        {
            return internalIsFocused();
        }
    }

    public abstract boolean internalIsFocused();

    public void requestFocus()
    {
        requestFocus(false);
    }

    public void requestFocus(boolean openKeyboard)
    {
        // Without a view the request is only recorded in mIsFocused.
        if (mView == null)
        {
            mIsFocused = true;
        }
        else
        {

            // Focus is posted to the view's message queue, so it runs after any pending layout.
            // The keyboard request is posted with a 200 ms delay, so it comes after the focus
            // request.
            mView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    internalRequestFocus();
                }
            });

            if (openKeyboard)
            {
                mView.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        internalRequestShowKeyboard();
                    }
                }, 200);
            }


        }
    }

    // Hook that subclasses may override. It does nothing by default.
    public void internalRequestShowKeyboard()
    {
        // do nothing
    }

    public abstract void internalRequestFocus();

    public abstract void internalClearFocus();

    // The name is stored only inside onNewNameSet, so an override must store it itself or call
    // super.
    public void setName(String pName)
    {
        onNewNameSet(pName);
    }

    public void onNewNameSet(String pName)
    {
        mName = pName;
    }

    public void setTitle(String pTitle)
    {
        // The title is stored before the subclass hook runs, so the hook already sees it through
        // getTitle.
        mTitle = pTitle;
        onNewTitleSet(pTitle);
    }


    public abstract void onNewTitleSet(String pNewTitle);

    public void addDependancyWatcher(FieldDependancyWatcher pFieldDependancyWatcher)
    {
        mWatchers.add(pFieldDependancyWatcher);
    }

    public void addFieldRefreshListener(FieldRefreshListener pFieldRefreshListener)
    {
        mRefreshListeners.add(pFieldRefreshListener);
    }

    public abstract boolean checkValueForFavourites();

    public void clearView()
    {
        mView = null;
    }

    public void hideView()
    {
        // Does nothing while no view exists, so the field is not hidden when the view is built
        // later.
        if (mView != null)
        {
            mView.setVisibility(View.GONE);
        }
    }

    public void showView()
    {
        if (mView != null)
        {
            mView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Загрузить значение из расширей
     * @param pExtras - мапа из значений будущего избранного
     */
    public final void initFromFavouriteExtras(HashMap<String, String> pExtras, Context pContext)
    {
        // Mutes notifications while the subclass loads favourite values. The flag is reset only
        // when the internal load returns normally.
        mListenersDisabled = true;

        initFromFavouriteExtrasInternal(pExtras, pContext);

        mListenersDisabled = false;
    }

    public abstract void initFromFavouriteExtrasInternal(HashMap<String, String> pExtras, Context pContext);

    public final void initFromBundle(Bundle pFieldsBundle, Context pContext)
    {
        // Mutes notifications while the subclass restores from the bundle. As with favourites, an
        // exception leaves the flag set.
        mListenersDisabled = true;

        initFromBundleInternal(pFieldsBundle, pContext);

        mListenersDisabled = false;
    }

    public abstract void initFromBundleInternal(Bundle pFieldsBundle, Context pContext);

    public abstract void saveToBundle(Bundle pFieldsBundle, Context pContext);

    public void setIsEditable(boolean pIsEditable)
    {
        // The enable or disable hook runs on every call, even when the flag does not change.
        mIsEditable = pIsEditable;

        if (mIsEditable)
        {
            enableEditing();
        }
        else
        {
            disableEditing();
        }
    }

    public abstract void enableEditing();

    public abstract void disableEditing();

    public boolean isEditable()
    {
        return mIsEditable;
    }

    /**
     * Добавляет слушателя события изменения значения в поле
     * @param pListener - слушатель
     */
    public void addListener(OnFieldValueChangedListener pListener)
    {
        // Locks the list itself, in addition to its own copy-on-write safety.
        synchronized (mListeners)
        {
            mListeners.add(pListener);
        }
    }

    /**
     * Удаляет слушателя события изменения значения поля
     */
    public void removeListener(OnFieldValueChangedListener pListener)
    {
        synchronized (mListeners)
        {
            mListeners.remove(pListener);
        }
    }

    public void removeAllListeners()
    {
        synchronized (mListeners)
        {
            mListeners.clear();
        }

    }

    // Visibility is the same as enablement.
    public boolean isVisible(Fieldset pFieldset)
    {
      return isEnabled(pFieldset);
    }

    // True when there are no watchers. Otherwise it stops at the first watcher that reports false.
    // For watchers that report true, false, true, the result is false and the third watcher is
    // never asked.
    public boolean isEnabled(Fieldset pFieldset)
    {
        boolean enabled = true;
        for (FieldDependancyWatcher watcher : mWatchers)
        {
            enabled = watcher.isEnabled(this, pFieldset);
            if (!enabled)
            {
                break;
            }
        }

        return enabled;
    }

    /**
     * @return Загаловок поля, который подразумевает собой подсказку для его заполнения, например "Введите свое имя"
     */
    public String getTitle()
    {
        return mTitle;
    }

    /**
     * @return Существительный идентификатор поля, строго обязательно к заполнению, пример "name"
     */
    public String getName()
    {
        return mName;
    }

    public T getFieldValue()
    {
        return mValue;
    }

    public boolean getStripStaticSymbols()
    {
        return mStripStaticSymbols;
    }

    // Notifies even when the value has not changed. Refresh listeners run even while value
    // listeners are disabled, unlike in setFieldValue.
    public void forceRefresh()
    {
        notifyListeners();
        for (FieldRefreshListener refreshListener : mRefreshListeners)
        {
            refreshListener.refreshFieldsState(this);
        }
    }

    /**
     * Устанавливает новое значение поля
     * @param pValue - значение поля
     */
    public synchronized void setFieldValue(T pValue)
    {
        // changed is true when the old and new values are both null or are equal. Notifications
        // run only when it is false. Setting "5" over "5" stays silent, while "6" over "5"
        // notifies.
        boolean changed = mValue == null && pValue == null;
        changed = changed || (mValue != null && pValue != null && mValue.equals(pValue));

        mValue = pValue;

        if (!mListenersDisabled && !changed)
        {
            // Listeners and subscribers go first, then refresh listeners get the field, so each
            // sees the new value already stored.
            notifyListeners();
            for (FieldRefreshListener refreshListener : mRefreshListeners)
            {
                refreshListener.refreshFieldsState(this);
            }
        }

        // Any shown error is cleared on every set, even an unchanged one, once a view exists.
        if (mView != null)
        {
            hideError();
        }

    }

    /**
     * Переносит значения из поля в протокол
     * @param pProtocol - протокол
     */
    public abstract void toProtocol(final PayableRequest pProtocol);

    public View getView(Context pContext, ViewGroup pRoot)
    {
        // The view is built only once. Later calls return the cached view and ignore their
        // arguments.
        if (mView == null)
        {
            mView = newView(pContext, pRoot);
            // Id and tag are set only when newView returns its own view and not the root it was
            // given. The tag lets code get from the view back to this field.
            if (mView != null && mView != pRoot)
            {
                mView.setId(getId());
                mView.setTag(this);
            }

            // Turns off automatic instance-state saving for the view and all its descendants.
            disableSaveStates(mView);

        }

        return mView;

    }

    private void disableSaveStates(View pView)
    {
        if (pView != null)
        {
            pView.setSaveEnabled(false);
            if (pView instanceof ViewGroup)
            {
                for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++)
                {
                    disableSaveStates(((ViewGroup) pView).getChildAt(i));
                }

            }

        }

    }

    public void setHint(String pHint)
    {
        // The hint is stored before applyHint runs, so getHint already returns it inside the hook.
        mHint = pHint;
        applyHint(mHint);
    }

    public String getHint()
    {
        return mHint;
    }

    public abstract void applyHint(String mHint);

    /**
     * Создает корневое поле для вывода на экран
     * @param pContext контекст создающей/вызывающей активити
     * @param pRoot специфического формата контейнер с вложенными полями
     * @return View, в которое сгенерировали
     */
    public abstract View newView(Context pContext, ViewGroup pRoot);

    public View getView()
    {
        return mView;
    }

    /**
     * Проверяет вью на видимость
     * @param fieldset - fieldset для проверки son'ов
     */
    public boolean checkVisibility(Fieldset fieldset)
    {
        // Recomputes visibility from the watchers. When a view exists it is shown, or set to GONE
        // when not visible.
        boolean visibility = isVisible(fieldset);
        if (mView != null)
        {
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }

        return visibility;

    }


    /**
     * Проверяет заполненность поля
     * @return true - если значение поля корректно, иначе false
     */
    public abstract boolean checkValue();

    /**
     * Прячет ошибку
     */
    public abstract void hideError();

    /**
     * Вызвает отображение ошибки
     * @param pWhat - сообщение об ошибке
     */
    public abstract void showError(int pWhat);

    public void setFocusListener(OnFieldFocusListener pFieldFocusListener)
    {
        mFocusListener = pFieldFocusListener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Gaining focus is tracked as a tap on the field title, and losing focus as a page event.
        // Only then is the focus listener called.
        if (hasFocus)
        {
            Analytics.getInstance().trackTap(v.getContext(), getTitle());
        }
        else
        {
            Analytics.getInstance().trackPage(v.getContext(), getTitle());
        }

        if (mFocusListener != null)
        {
            mFocusListener.onFocusChange(this, hasFocus);
        }

    }

    public String getRawMask()
    {
        return mask;
    }

    public String getKeyboard()
    {
        return keyboard;
    }

    public Observable<? extends ru.mw.sinaprender.entity.Field> convertToNewField()
    {
        // Fallback conversion: the field becomes a plain edit text whose title has the name and
        // class appended, e.g. "Amount<- [amount, ELMEVIKTextField]".
        return Observable.just(new EditTextField(new EditTextData(getName(), getTitle() + "<- [" + getName() + ", " + this.getClass().getSimpleName() + "]", null, getHint())));
    }
}
