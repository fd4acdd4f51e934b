/*
 * Describes a remote reference lookup read from JSON: an id, a title, a message and a list of
 * target fields. The element converts into a ReferenceField or a TriggeredReferenceField for the
 * rendering layer. It can also supply a click listener that drives the older payment form. On a
 * click, that listener validates and collects the target fields' values and requests containers
 * for the id on an IO thread. It shows progress while it waits, then rebuilds the linked field set
 * from the returned content on the main thread. Once a load has succeeded, any later edit to a
 * target field clears that content again.
 */
package ru.mw.jalvanex.elements;

import android.accounts.Account;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.payment.fields.listeners.FieldRefreshListener;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.payment.fields.elmevik.ELMEVIKButtonField;
import ru.mw.payment.fragments.DefaultPaymentFragment;
import ru.mw.payment.fragments.ElmevikPayment;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.jalvanex.Content;
import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.jalvanex.fieldfeature.FieldWithValue;
import ru.mw.sinaprender.entity.FieldNode;
import ru.mw.sinaprender.entity.ReferenceField;
import ru.mw.sinaprender.entity.TriggeredReferenceField;
import ru.mw.sinaprender.foosinap.DualElmevikApi;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sina.visitor.ElementVisitor;
import sina.visitor.EntityListener;
import sina.visitor.SinaStore;

@JsonIgnoreProperties(ignoreUnknown=true)
public class RefElement extends Element {
    private final String mId;
    private final String mTitle;
    private final String mMessage;
    /**
     * Filled from the JSON key "params". Each entry names a form field whose value is sent with
     * the request.
     */
    private final ArrayList<RefTarget> mTargets;

    @JsonCreator
    public RefElement(@JsonProperty("id") String id,
                      @JsonProperty("message") String message,
                      @JsonProperty("title") String title,
                      @JsonProperty("params") ArrayList<RefTarget> targets) {
        mId = id;
        mMessage = message;
        mTitle = title;
        mTargets = targets;
    }

    public String getId() {
        return mId;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getTitle() {
        return mTitle;
    }

    public ArrayList<RefTarget> getTargets() {
        return mTargets;
    }


    @Override
    public void addSelf(ElementVisitor visitor, FieldNode currentLayer, int sequenceNumber) {
        visitor.visitRef(this, currentLayer, sequenceNumber);
    }

    /**
     * Both conversions pass the same id, message, title, targets and sequence number. They differ
     * only in the entity type they build.
     */
    public ReferenceField convert(SinaStore provider, EntityListener listener, int sequenceNumber) {
        return new ReferenceField(getId(), getMessage(), getTitle(), getTargets(), provider, listener, sequenceNumber);
    }

    public TriggeredReferenceField convertToManual(SinaStore provider, EntityListener listener, int sequenceNumber) {
        return new TriggeredReferenceField(getId(), getMessage(), getTitle(), getTargets(), provider, listener, sequenceNumber);
    }

    @JsonIgnoreProperties(ignoreUnknown=true)
    public static class RefTarget {
        private final String mType;
        private final String mName;
        private final boolean triggerLoad;

        @JsonCreator
        public RefTarget(
                @JsonProperty("type") String type,
                @JsonProperty("field") String name,
                @JsonProperty("triggerReload") boolean triggerLoad
        ) {
            mType = type;
            mName = name;
            this.triggerLoad = triggerLoad;
        }

        public String getName() {
            return mName;
        }

        public String getType() {
            return mType;
        }

        public boolean isTriggerLoad() {
            return triggerLoad;
        }
    }

    public interface OnRefElementRequestStarted {
        void onRefElementRequestStarted(ELMEVIKButtonField buttonField);
    }

    /**
     * State for one button. Listeners are registered once, the current progress dialog is tracked,
     * and a load error is kept until a fragment manager can show it.
     */
    public static class RefCheckListener implements View.OnClickListener, OnFieldValueChangedListener {
        private final RefElement mRefElement;
        private final PaymentFieldsHolder mFieldset;
        private final ELMEVIKButtonField mButtonField;
        private final FieldRefreshListener mFieldRefreshListener;
        private FragmentManager mFragmentManager;
        private ProgressFragment mProgressFragment;
        /**
         * Ensures this listener is attached to the target fields only once, however many times the
         * button is clicked.
         */
        private boolean mIsFieldChangedListenerSet = false;
        /**
         * Holds an error that arrived while no fragment manager was set, until setFragmentManager
         * displays it.
         */
        private Throwable mLoadingError = null;
        private OnTermsLoaded mOnTermsLoadedListener;
        private Account mAccount;

        /**
         * Private constructor. Instances come from RefElement.getOnClickListener.
         */
        private RefCheckListener(RefElement refElement, PaymentFieldsHolder fieldset, ELMEVIKButtonField buttonField, FieldRefreshListener fieldRefreshListener, OnTermsLoaded onTermsLoaded, Account account) {
            mRefElement = refElement;
            mFieldset = fieldset;
            mButtonField = buttonField;
            mFieldRefreshListener = fieldRefreshListener;
            mOnTermsLoadedListener = onTermsLoaded;
            mAccount = account;
        }

        @Override
        public void onClick(View widget) {
            final Map<String, String> params = new HashMap<>();
            // Builds the request parameters keyed by target field name. If any target fails
            // checkValue, the whole click ends here with no request and no progress dialog.
            for (RefTarget target : mRefElement.getTargets()) {
                // Condition-validated fields send their predicate value. Other fields send their
                // string value when they support one, otherwise the toString of a non-null value,
                // otherwise null.
                if (mFieldset.getFieldByKey(target.getName()) instanceof ConditionValidatedField) {
                    if (!mFieldset.getFieldByKey(target.getName()).checkValue()) return;
                    ConditionValidatedField field = (ConditionValidatedField) mFieldset.getFieldByKey(target.getName());
                    String fieldValueForPredicate = field.getFieldValueForPredicate();
                    params.put(target.getName(), fieldValueForPredicate);

                } else {
                    PaymentField field = mFieldset.getFieldByKey(target.getName());
                    if (!field.checkValue()) return;
                    String sValue = null;
                    if (field instanceof FieldWithValue) {
                        sValue = ((FieldWithValue)field).getStringValue();
                    } else if (field.getFieldValue() != null) {
                        sValue = field.getFieldValue().toString();
                    }
                    params.put(target.getName(), sValue);

                }
            }
            // Listening starts only after the first click that passes validation. From then on,
            // editing any target field can clear the loaded content through onValueChanged.
            if (!mIsFieldChangedListenerSet) {
                mIsFieldChangedListenerSet = true;
                for (RefTarget t : mRefElement.getTargets()) {
                    mFieldset.getFieldByKey(t.getName()).addListener(this);
                }
            }
            // A repeated click dismisses the previous progress dialog before showing a new one.
            if (mProgressFragment != null) {
                mProgressFragment.dismiss();
            }
            // Uses the activity's own fragment manager when the view lives in a FragmentActivity.
            // Otherwise it falls back to the one given through setFragmentManager.
            FragmentManager fm = widget.getContext()instanceof FragmentActivity ? ((FragmentActivity) widget.getContext()).getSupportFragmentManager() : mFragmentManager;
            if (mFieldset instanceof OnRefElementRequestStarted) {
                ((OnRefElementRequestStarted) mFieldset).onRefElementRequestStarted(mButtonField);
            }
            mProgressFragment = ProgressFragment.newIdleInstance();
            mProgressFragment.show(fm);
            // The request runs on the IO scheduler, and results are delivered on the Android main
            // thread, where the UI updates below happen.
            new DualElmevikApi(mAccount).getContainers(mRefElement.getId(), params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Content>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure, the button value returns to false. The error shows at
                            // once if a fragment manager is set, and otherwise waits in
                            // mLoadingError.
                            mProgressFragment.dismissAllowingStateLoss();
                            mButtonField.setFieldValue(Boolean.FALSE);
                            if (mFragmentManager != null) {
                                ErrorDialog.forThrowable(e).show(mFragmentManager);
                            } else {
                                mLoadingError = e;
                            }
                        }

                        @Override
                        public void onNext(final Content content) {
                            // On success, the fields are rebuilt with the button value TRUE before
                            // the terms listener hears about the new terms.
                            mProgressFragment.dismissAllowingStateLoss();
                            updateContent(content, Boolean.TRUE);
                            if (null != mOnTermsLoadedListener) {
                                mOnTermsLoadedListener.onTermsLoaded(content.getTerms());
                            }
                        }
                    });
        }

        /**
         * A null content means clear: empty underlying fields, null terms, and the given button
         * value. The holder must be both a DefaultPaymentFragment and a ElmevikPayment, or the casts
         * throw. Refresh, reset and rebinding run after the fields are replaced.
         */
        private void updateContent(Content content, Boolean fieldValue) {
            mButtonField.getLinkedFieldSetField().setUnderlyingFields(null == content ? new ArrayList<>() :
                    new ElmevikPayment.FieldFactory(mOnTermsLoadedListener, mAccount).buildFields(mFieldset, content.getCurrentLayerElements(), mFieldRefreshListener));
            mButtonField.getLinkedFieldSetField().setTerms(null == content ? null : content.getTerms());
            mButtonField.setLinkedFieldSetField(mButtonField.getLinkedFieldSetField());
            mButtonField.setFieldValue(fieldValue);
            ((DefaultPaymentFragment) mFieldset).refreshFields();
            mFieldset.resetState();
            ((ElmevikPayment) mFieldset).rebuildFieldViews();
            ((ElmevikPayment) mFieldset).bindFields(mFieldset.getFields());
        }

        @Override
        public void onValueChanged(PaymentField<? extends Object> changedField) {
            // Content is cleared only while the button is true, that is, after a successful load.
            // For example, if the user edits a target field after a load, the underlying fields
            // become an empty list, the terms become null and the button turns false.
            if (mButtonField.getFieldValue()) {
                clearContent();
            }
        }

        private void clearContent() {
            updateContent(null, Boolean.FALSE);
        }

        /**
         * Setting a manager immediately shows any error that was stashed earlier, then forgets it,
         * so each error is shown once.
         */
        public void setFragmentManager(FragmentManager fm) {
            mFragmentManager = fm;
            if (mLoadingError != null) {
                ErrorDialog.forThrowable(mLoadingError).show(mFragmentManager);
                mLoadingError = null;
            }
        }
    }

    /**
     * Each call builds a new listener with its own progress, registration and error state.
     */
    public View.OnClickListener getOnClickListener(PaymentFieldsHolder fieldset, ELMEVIKButtonField buttonField, FieldRefreshListener fieldRefreshListener, OnTermsLoaded onTermsLoaded, Account account) {
        return new RefCheckListener(this, fieldset, buttonField, fieldRefreshListener, onTermsLoaded, account);
    }

    /**
     * Receives the terms from each successfully loaded content, after the fields have been
     * rebuilt.
     */
    public static interface OnTermsLoaded {
        void onTermsLoaded(Terms terms);
    }
}
