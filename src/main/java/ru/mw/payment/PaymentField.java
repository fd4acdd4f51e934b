package ru.mw.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.network.PaymentRequest;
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
import ru.mw.qiwiwallet.networking.network.api.xml.GetProviderInfoRequest;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;


import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Jackson picks the concrete subclass from the JSON "type" property using the names below and
 * ignores unknown properties. A type name not listed here cannot be deserialized.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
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
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "type")
public abstract class PaymentField<T> implements View.OnFocusChangeListener {

    // Copy-on-write, so listeners may add or remove themselves while notifyListeners iterates.
    private final CopyOnWriteArrayList<OnFieldValueChangedListener> mListeners = new CopyOnWriteArrayList<OnFieldValueChangedListener>();
    // Iterated directly, so refresh listeners must not be added while a refresh is running.
    private final ArrayList<FieldRefreshListener> mRefreshListeners = new ArrayList<FieldRefreshListener>();
    private OnFieldFocusListener mFocusListener = null;
    private String mTitle;
    private String mHint;
    @JsonProperty("prompt")
    private String mPrompt;
    private String mName;
    private T mValue;
    private View mView;
    private FragmentManager mFragmentManager;
    // -1 means no id has been assigned yet; see getId.
    private int mId = -1;
    private boolean mIsEditable = true;
    private boolean mIsFocused = false;
    @JsonProperty("stripStaticSymbols")
    boolean mStripStaticSymbols;
    // Also receives the "type" value that selects the subclass.
    @JsonProperty("type")
    protected String mType;
    @JsonProperty("keyboard")
    protected String keyboard;
    @JsonProperty("mask")
    protected String mask;

    // While true, notifyListeners and setFieldValue skip all listeners. It is set around bundle
    // and favourites restores.
    protected boolean mListenersDisabled = false;

    private PublishSubject<PaymentField<T>> mFieldValueChangesObservable;

    private ArrayList<FieldDependancyWatcher> mWatchers = new ArrayList<FieldDependancyWatcher>();


    public PaymentField() {

    }

    public PaymentField(String name, String title) {

        this.mName = name;
        this.mTitle = title;
    }

    public PaymentField(GetProviderInfoRequest.ProviderField protocolField) {

        this(protocolField.name, protocolField.fieldType);
    }

    // Created on first use. Subscribers see only changes emitted after they subscribe.
    protected PublishSubject<PaymentField<T>> getFieldValueChangeObservable() {
        if (mFieldValueChangesObservable == null) {
            mFieldValueChangesObservable = PublishSubject.create();
        }
        return mFieldValueChangesObservable;
    }

    // Turns off framework state saving for the view and every descendant, recursively.
    private void disableSaveStates(final View view) {
        if (view != null) {
            view.setSaveEnabled(false);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    disableSaveStates(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }

    // Assigned once; later calls return the cached value.
    private int getId() {
        if (mId == -1) {
            mId = ViewCompat.generateViewId();
        }
        return mId;
    }

    public void addDependancyWatcher(final FieldDependancyWatcher fieldDependancyWatcher) {
        this.mWatchers.add(fieldDependancyWatcher);
    }

    public void addListener(final OnFieldValueChangedListener listener) {

        synchronized (this.mListeners) {
            this.mListeners.add(listener);
        }
    }

    public void addFieldRefreshListener(final FieldRefreshListener listener) {
        this.mRefreshListeners.add(listener);
    }

    public abstract void applyHint(final String hintText);

    // Uses GONE so a hidden field takes no layout space. Still returns the visibility when no view
    // exists yet.
    public boolean checkVisibility(final PaymentFieldsHolder holder) {
        boolean isVisible = this.isVisible(holder);
        if (mView != null) {
            mView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        return isVisible;
    }

    /**
     * Checks if the field value is not broken. Shows validation error if the
     * value is broken.
     *
     * @return true if the field value is OK. False in case of validation
     * problem.
     */
    public abstract boolean checkValue();

    /**
     * Checks if the field value is not broken. Don't shows any validation errors
     *
     * @return true if the field value is OK. False in case of validation
     * problem.
     */
    public abstract boolean checkValueForFavourites();

    // Drops the cached view so the next getView builds a new one.
    public void clearView() {
        this.mView = null;
    }

    protected abstract void disableEditing();

    protected abstract void enableEditing();

    // The title gets the name and class name appended, e.g. "Phone<- [account, ELMEVIKTextField]".
    public Observable<? extends FieldGroup2> convertToNewField() {

        StringField result = new StringField(getName(), getTitle() + "<- [" + getName() + ", " + getClass().getSimpleName() + "]", null, getHint());

        return Observable.just(new FieldGroup2<>(result));
    }

    // Notifies even when the value is unchanged. Refresh listeners run even while listeners are
    // disabled.
    public void forceRefresh() {
        this.notifyListeners();

        for (FieldRefreshListener refreshListener : mRefreshListeners) {
            refreshListener.refreshFieldsState(this);
        }
    }

    /**
     * Returns field value or null if value is not set.
     *
     * @return value of the field.
     */
    public T getFieldValue() {
        return mValue;
    }

    public FragmentManager getFragmentManager() {

        return mFragmentManager;
    }

    public String getHint() {
        return mHint;
    }

    public String getKeyboard() {

        return this.keyboard;
    }

    public String getName() {
        return mName;
    }

    public String getPrompt() {
        return mPrompt;
    }

    public String getRawMask() {
        return mask;
    }

    public boolean getStripStaticSymbols() {

        return mStripStaticSymbols;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Creates the field view on first call and caches it for later calls.
     */
    public View getView(final Context context, final ViewGroup viewGroup) {
        if (mView == null) {
            View view = newView(context, viewGroup);
            mView = view;
            // When newView returns the container itself, the container keeps its own id and tag.
            if (view != null && view != viewGroup) {
                view.setId(getId());
                // The tag links the view back to this field.
                mView.setTag(this);
            }
            // Runs on every newly built view, including the container case.
            disableSaveStates(mView);
        }
        return mView;
    }

    public View getView() {
        return mView;
    }

    public abstract View newView(Context context, ViewGroup viewGroup);

    public abstract void internalClearFocus();

    /**
     * Sets focus on some primary input field of the widget. Called by requestFocus().
     * Note: This method shouldn't request any virtual keyboard to be shown, it is done by requestFocus().
     */
    public abstract void internalRequestFocus();

    public abstract boolean internalIsFocused();

    /**
     * Requests the virtual keyboard to be shown. Called from requestFocus()
     */
    public void internalRequestShowKeyboard() {

    }

    public abstract void hideError();

    public void hideView() {

        if (mView != null) {

            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Restores user-entered data from a bundle. Listeners are not notified
     * while the data is restored.
     *
     * @param storedValue retrieved bundle
     * @param c           the context
     */
    public final void initFromBundle(final Bundle storedValue, final Context c) {

        // The flag is raised before the restore and cleared after it, so values set during the
        // restore notify no one.
        mListenersDisabled = true;
        initFromBundleInternal(storedValue, c);
        mListenersDisabled = false;
    }

    /**
     * Inserts data contown in given field extras into fields. It is simplified
     * version of initFromBundle() As all extras are stored as string we also
     * allow using only string to set fields.
     *
     * @param extras field name is a key, field value is, well..., value
     * @param c      the context
     */
    public final void initFromFavouriteExtras(
            final HashMap<String, String> extras,
            final Context c) {

        mListenersDisabled = true;
        initFromFavouriteExtrasInternal(extras, c);
        mListenersDisabled = false;
    }

    protected abstract void initFromBundleInternal(final Bundle storedValue, final Context c);

    protected abstract void initFromFavouriteExtrasInternal(final HashMap<String, String> extras, final Context c);

    /**
     * Returns if the field is enabled or not. If the field is disabled, isVisible() must
     * return false. Overriden isVisible()'s may not call the base isVisible() or isEnabled().
     */
    public boolean isEnabled(PaymentFieldsHolder paymentFieldsHolder) {
        // The field is disabled as soon as any watcher says so; with no watchers it is enabled.
        for (FieldDependancyWatcher watcher : mWatchers) {
            if (!watcher.isEnabled(this, paymentFieldsHolder)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true if the field is made editable with setIsEditable(true), false otherwise.
     */
    public boolean isEditable() {
        return mIsEditable;
    }

    /**
     * Returns if the field is currently visible on the screen. A field that is visible() must be enabled() also.
     */
    public boolean isVisible(final PaymentFieldsHolder paymentFieldsHolder) {

        return isEnabled(paymentFieldsHolder);
    }

    public boolean isFocused() {
        // Before a view exists, reports the focus request recorded by requestFocus.
        if (mView == null) {
            return mIsFocused;
        } else {
            return internalIsFocused();
        }
    }

    /**
     * Inform listeners about value change.
     */
    public void notifyListeners() {
        // Direct listeners run first, then the observable emits.
        if (!mListenersDisabled) {
            for (final OnFieldValueChangedListener listener : this.mListeners) {
                listener.onValueChanged(this);
            }

            getFieldValueChangeObservable().onNext(this);
        }
    }

    /**
     * Called when a new title is set with setTitle().
     * @param newTitle the new title
     */
    public abstract void onNewTitleSet(final String newTitle);

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Gaining focus is tracked with trackRefresh and losing it with trackDetail; the focus
        // listener runs after both.
        if(hasFocus) {
            AnalyticsDispatcher.getInstance().trackRefresh(v.getContext(), this.getTitle());
        } else {
            AnalyticsDispatcher.getInstance().trackDetail(v.getContext(), this.getTitle());
        }

        if (mFocusListener != null) {
            mFocusListener.onFocusChange(this, hasFocus);
        }

    }

    /**
     * Clears all the listeners.
     */
    public void removeAllListeners() {
        synchronized (this.mListeners) {
            this.mListeners.clear();
        }
    }

    public void removeListener(final OnFieldValueChangedListener listener) {

        synchronized (this.mListeners) {
            this.mListeners.remove(listener);
        }
    }

    public void requestFocus() {
        requestFocus(false);
    }

    public void requestFocus(boolean showKeyboard) {
        // Without a view, the request is kept in mIsFocused so isFocused reports it.
        if (mView == null) {
            mIsFocused = true;
        } else {
            // Posted to the view's message queue rather than run immediately.
            mView.post(new Runnable() {
                @Override
                public void run() {
                    internalRequestFocus();
                }
            });
            if (showKeyboard) {
                // The keyboard is requested 200 ms later, after the posted focus request has run.
                mView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        internalRequestShowKeyboard();
                    }
                }, 200);
            }

        }
    }

    /**
     * Sets the field value from a string default value.
     */
    public void setDefaultValue(final String value) {

    }

    // Listeners fire only when the value changes by equals: null to null and equal values stay
    // silent. The error is hidden whenever a view exists, even when the value is unchanged.
    public synchronized void setFieldValue(final T value) {
        boolean doNotify;
        if ((this.mValue == null) && (value == null)) {
            doNotify = false;
        } else if (((this.mValue != null) && (value != null)) && this.mValue.equals(value)) {
            doNotify = false;
        } else {
            doNotify = true;
        }
        this.mValue = value;
        if (!mListenersDisabled && doNotify) {
            notifyListeners();

            for (FieldRefreshListener ls : mRefreshListeners) {
                ls.refreshFieldsState(this);
            }
        }

        if (mView != null) {
            this.hideError();
        }
    }

    public void setHint(final String hint) {
        this.mHint = hint;
        this.applyHint(hint);
    }

    /**
     * Sets field to be editable or non-editable.
     *
     * @param isEditable
     */
    public void setIsEditable(boolean isEditable) {
        // Stored before the subclass hook runs, so isEditable already reflects the new state.
        this.mIsEditable = isEditable;

        if (isEditable) {
            enableEditing();
        } else {
            disableEditing();
        }
    }

    public void setFocusListener(OnFieldFocusListener focusListener) {
        this.mFocusListener = focusListener;
    }

    public abstract void showError(int errorResId);

    public void showView() {

        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }

    }

    public abstract void saveToBundle(final Bundle outState, final Context c);

    public void setFragmentManager(final FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void setName(final String name) {
        // Goes through onNewNameSet so subclasses that override it see every rename.
        this.onNewNameSet(name);
    }

    public void onNewNameSet(final String name) {
        this.mName = name;
    }

    public void setTitle(final String title) {
        // Stored before onNewTitleSet, so getTitle already returns the new title inside the hook.
        this.mTitle = title;
        this.onNewTitleSet(title);
    }

    public abstract void toProtocol(PaymentRequest request);

    public Observable<PaymentField<T>> subscribeOnChanges() {
        return getFieldValueChangeObservable();
    }

    public void setPrompt(String prompt) {
        mPrompt = prompt;
    }

}
