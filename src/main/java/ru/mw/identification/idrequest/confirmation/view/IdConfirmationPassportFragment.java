/*
 * Passport step of the confirmation flow, where the user types a four-character code. A text
 * watcher enables the next button only when the text is exactly four characters long and passes an
 * ASCII letters-and-digits check. A click sends a click event and then a "passport"
 * ConfirmationRequest to the presenter. The presenter is reached only through handleAction and
 * setCode. The IdConfirmationPassportView methods handle progress, errors, and moving on to the
 * SMS step or the final screen.
 */
package ru.mw.identification.idrequest.confirmation.view;

import events.ConfirmationRequest;
import events.FillPassportEvent;
import events.OpenPassportPageEvent;
import events.PassportClickEvent;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import ru.mw.R;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.identification.idrequest.confirmation.presenter.ConfirmationPresenter;
import ru.mw.identification.idrequest.di.IdRequestScopeHolder;
import ru.mw.identification.idrequest.result.view.IdRequestFinaScreenActivity;
import ru.mw.utils.Utils;
import ru.mw.view.ProgressBarFragment;

import identification.request.ConfirmationPresenterComponent;

public class IdConfirmationPassportFragment extends QiwiPresenterControllerFragment<ConfirmationPresenterComponent, ConfirmationPresenter> implements IdConfirmationPassportView {
    /**
     * Used both as the hard input cap through LengthFilter and as the exact length that triggers
     * validation.
     */
    public static final int CODE_LENGTH = 4;
    private BrandButton nextButton;
    private ScrollView scrollView;
    private TextInputLayout inputLayout;

    public IdConfirmationPassportFragment() {
        // The retained instance keeps its fields across configuration changes, while the views are
        // rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public void onCodeRequest() {
        getPresenter().handleAction(new OpenPassportPageEvent());
    }

    @Override
    protected ConfirmationPresenterComponent onCreateNonConfigurationComponent() {
        // Builds the presenter component from the request scope bound to the authenticated
        // application, choosing statusScopeComponent; the SMS step uses statusComponent instead.
        return new IdRequestScopeHolder(AuthenticatedApplication.from(getContext())).bind().statusScopeComponent();
    }

    private void initViews(View view) {
        inputLayout = (TextInputLayout) view.findViewById(R.id.input_layout);
        nextButton = (BrandButton) view.findViewById(R.id.big_orange_next);
        // Enabled and clickable state is toggled on the inner text view with id brand_button_text,
        // not on the BrandButton itself. The click listener is attached to that same inner view.
        nextButton.findViewById(R.id.brand_button_text).setEnabled(false);
        nextButton.findViewById(R.id.brand_button_text).setClickable(false);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);

        final InputFilter[] filters = new InputFilter[1];
        // The filter truncates longer input, so the length never exceeds four. For example,
        // pasting "ABCDE" leaves "ABCD".
        filters[0] = new InputFilter.LengthFilter(CODE_LENGTH);
        inputLayout.getEditText().setFilters(filters);
        inputLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // FillPassportEvent fires every time the text reaches four characters, before
                // validation. For example, "12ab" passes and enables the button, while "12a-"
                // shows an error and keeps it disabled. Any shorter length clears the error and
                // disables the button.
                if (editable.length() == CODE_LENGTH) {
                    getPresenter().handleAction(new FillPassportEvent());
                    boolean valid = validateInput();
                    nextButton.findViewById(R.id.brand_button_text).setEnabled(valid);
                    nextButton.findViewById(R.id.brand_button_text).setClickable(valid);
                } else {
                    Utils.clearError(inputLayout);
                    nextButton.findViewById(R.id.brand_button_text).setEnabled(false);
                    nextButton.findViewById(R.id.brand_button_text).setClickable(false);
                }
            }
        });
        nextButton.findViewById(R.id.brand_button_text).setOnClickListener(this::submitPassport);

    }

    private void submitPassport(View view) {
        getPresenter().handleAction(new PassportClickEvent());
        // The click event is sent before the request, and the code is read from the field at click
        // time.
        getPresenter().handleAction(new ConfirmationRequest("passport", inputLayout.getEditText().getText().toString()));
    }

    @Override
    public void trackEvent(AnalyticsParamsSource event) {
        // Expects a String under EVENT_ACTION in the event params; a value of any other type fails
        // the implicit cast to String.
        AnalyticsHolder.getTracker().track(getContext(), event.getParams().get(TrackingParam.EVENT_ACTION), event);
    }

    @Override
    public void openFinalScreen() {
        // Finishing the host after starting the final screen keeps Back from returning to the
        // confirmation flow.
        getContext().startActivity(new Intent(getContext(), IdRequestFinaScreenActivity.class));
        getActivity().finish();
    }

    @Override
    public void setStepTitle() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            // The title is a fixed "step 1 of 2" label; the SMS step sets "step 2 of 2".
            actionBar.setTitle("Шаг 1 из 2");
        }
    }

    @Override
    public void openSmsScreen() {
        // Replaces whatever container holds this fragment's view with the SMS step and records it
        // on the back stack, so the host's back handling can return to the passport step.
        // getView() must be non-null here.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, android.R.anim.slide_out_right, R.anim.slide_in_right, android.R.anim.slide_out_right)
                .replace(((ViewGroup) getView().getParent()).getId(), new IdConfirmationSmsFragment())
                .addToBackStack(null).commit();
    }

    @Override
    public void showProgress(Boolean show) {
        // Showing hides the keyboard and adds the progress fragment with commitNow. Because the
        // commit runs synchronously, a later findFragmentByTag sees it at once. Hiding dismisses
        // it only if one is found under the tag, so hiding twice does nothing the second time.
        if (show) {
            Utils.hideKeyboard(getActivity(), inputLayout.getWindowToken());
            ProgressBarFragment progressBarFragment = ProgressBarFragment.newInstance(false);
            getFragmentManager().beginTransaction().add(progressBarFragment, ProgressBarFragment.TAG).commitNow();
        } else {
            if (getFragmentManager().findFragmentByTag(ProgressBarFragment.TAG) != null) {
                ((ProgressBarFragment) getFragmentManager().findFragmentByTag(ProgressBarFragment.TAG)).dismiss();
            }
        }
    }

    @Override
    public void error(Throwable e) {
        // Progress is hidden before the error is resolved. The action label names the passport
        // confirmation step for the error resolver.
        showProgress(false);
        getErrorResolver().setAction("Подтверждение идентификации: паспорт");
        getErrorResolver().resolveThrowable(e);
    }

    @Override
    public boolean validateInput() {
        // The regex accepts only ASCII letters and digits. Because of the "*", it would also
        // accept empty text. Success clears the error by passing null.
        if (inputLayout.getEditText().getText().toString().matches("^[a-zA-Z0-9]*$")) {
            Utils.showError(inputLayout, null);
            return true;
        }
        Utils.showError(inputLayout, "Допустимы только цифры и латинские буквы");
        // On failure, the error is shown and the field is scrolled into view.
        scrollToField(scrollView, inputLayout.getEditText());
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run before setStepTitle and before the view is returned, because
        // onViewCreated and the watcher rely on the fields it sets.
        View view = inflater.inflate(R.layout.passport_confirmation_id, null);
        initViews(view);
        setStepTitle();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is dereferenced without a null check, so the host must always set
        // arguments, as IdConfirmationActivity does. Only a non-empty applicationId is passed to
        // the presenter.
        if (getArguments().containsKey(IdConfirmationActivity.APPLICATION_ID) && !TextUtils.isEmpty(getArguments().getString(IdConfirmationActivity.APPLICATION_ID))) {
            getPresenter().setCode(getArguments().getString(IdConfirmationActivity.APPLICATION_ID));
        }
    }

    /**
     * After a 200 ms delay, scrolls to a y offset equal to the field's top on screen, plus its
     * height, plus the button container height. For example, a top of 600, a height of 120 and a
     * margin of 160 scroll to 880. A missing dimension resource is logged instead of thrown.
     */
    public static void scrollToField(final ScrollView scrollView, final EditText targetView) {

        scrollView.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    final int bottomMargin = targetView.getResources().getDimensionPixelSize(R.dimen.id_request_button_container_height);
                    int[] outLocation = new int[2];
                    targetView.getLocationOnScreen(outLocation);
                    int top = outLocation[1] + targetView.getHeight() + bottomMargin;
                    scrollView.scrollTo(0, top);
                } catch (Resources.NotFoundException e) {
                    Utils.logThrowable(e);
                }
            }
        }, 200);
    }
}
