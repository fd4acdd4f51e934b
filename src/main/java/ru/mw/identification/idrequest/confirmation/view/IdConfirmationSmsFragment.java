/*
 * SMS step of the confirmation flow, where the user enters a four-character code. The next button
 * is enabled whenever exactly four characters are present, with no content check. A click sends
 * SmsCodeClickEvent and then an "sms" ConfirmationRequest. A resend area switches between a
 * countdown label and a clickable resend link, whose click sends ResendSmsEvent. A custom error
 * resolver turns the SMS-expired error kind into a dialog that closes the host activity. Both
 * onSmsExpired and openFinalScreen lead to the final screen.
 */
package ru.mw.identification.idrequest.confirmation.view;

import events.BackEvent;
import events.FillSmsCodeEvent;
import events.ConfirmationRequest;
import events.SmsCodeClickEvent;
import events.FinishEvent;
import events.OpenSmsPageEvent;
import events.ResendSmsEvent;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.LinkText;

import ru.mw.R;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.utils.ErrorMapper;
import ru.mw.error.ErrorResolver;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.identification.idrequest.confirmation.presenter.ConfirmationPresenter2;
import ru.mw.identification.idrequest.di.IdRequestScopeHolder;
import ru.mw.identification.idrequest.result.view.IdRequestFinaScreenActivity;
import ru.mw.utils.Utils;
import ru.mw.utils.ColorUtils;
import ru.mw.view.ProgressBarFragment;

import identification.request.ConfirmationViewPresenterComponent;

public class IdConfirmationSmsFragment extends QiwiPresenterControllerFragment<ConfirmationViewPresenterComponent, ConfirmationPresenter2> implements IdConfirmationSmsView {

    /**
     * Caps the input through LengthFilter and is the exact length that enables the next button.
     */
    private static final int CODE_LENGTH = 4;


    private ScrollView scrollView;
    private TextInputLayout inputLayout;
    private BrandButton nextButton;
    private View smsContainer;
    private LinkText resendLink;
    private LinkText resendCounter;

    public IdConfirmationSmsFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCodeRequest() {
        // Sends the page event first, then switches the resend area to its counter.
        getPresenter().handleEvent(new OpenSmsPageEvent());
        startResendTimer();
    }

    @Override
    protected ConfirmationViewPresenterComponent onCreateNonConfigurationComponent() {
        return new IdRequestScopeHolder(AuthenticatedApplication.from(getContext())).bind().statusComponent();
    }

    @Override
    protected ErrorResolver createErrorResolver() {
        // Registers showErrorDialog only for the SMS-expired error kind; other kinds go to
        // whatever the builder provides by default.
        return ErrorResolver.ErrorResolverBuilder.create(getActivity())
                .addHandler(IdConfirmationSmsFragment::showErrorDialog, ErrorMapper.ErrorKind.EDGE_GENERAL_EXCEPTION_IDENTIFICATION_SMS_EXPIRED)
                .build();
    }

    private void initViews(View view) {

        // The counter and the link occupy the resend area. startResendTimer and showResendLink
        // each make one of them visible and hide the other.
        resendCounter = (LinkText) view.findViewById(R.id.send_again_counter);
        resendLink = (LinkText) view.findViewById(R.id.send_again_link);
        smsContainer = view.findViewById(R.id.sms_container_white);

        inputLayout = (TextInputLayout) view.findViewById(R.id.input_layout);
        nextButton = (BrandButton) view.findViewById(R.id.big_orange_next);
        nextButton.findViewById(R.id.brand_button_text).setEnabled(false);
        nextButton.findViewById(R.id.brand_button_text).setClickable(false);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);


        final InputFilter[] filters = new InputFilter[1];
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
                // Unlike the passport step, validateInput is not called here, so any four
                // characters enable the button. FillSmsCodeEvent fires each time the length
                // reaches four.
                if (editable.length() == CODE_LENGTH) {
                    getPresenter().handleEvent(new FillSmsCodeEvent());
                    nextButton.findViewById(R.id.brand_button_text).setEnabled(true);
                    nextButton.findViewById(R.id.brand_button_text).setClickable(true);
                } else {
                    nextButton.findViewById(R.id.brand_button_text).setEnabled(false);
                    nextButton.findViewById(R.id.brand_button_text).setClickable(false);
                }
            }
        });
        // When the field gains focus, waits 100 ms and then scrolls to the bottom of the SMS
        // container. Both fields are checked for null before the scroll.
        inputLayout.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scrollView != null && smsContainer != null) {
                                scrollView.scrollTo(0, smsContainer.getBottom());
                            }
                        }
                    }, 100);
                }
            }
        });

        nextButton.findViewById(R.id.brand_button_text).setOnClickListener(this::submitSms);

    }

    /**
     * Shows a dialog with the resolved message. Its action finishes the activity, so an expired
     * code ends the flow.
     */
    private static void showErrorDialog(ErrorResolver.ErrorInfo errorInfo, FragmentActivity activity) {
        ErrorResolver.createDialogWithMessage(errorInfo.getMessage(activity), view -> finishActivity(activity, view)).show(activity.getSupportFragmentManager());
    }

    private static void finishActivity(FragmentActivity activity, View view) {
        if (activity != null) {
            activity.finish();
        }
    }

    private void submitSms(View view) {
        getPresenter().handleEvent(new SmsCodeClickEvent());
        // Mirrors the passport submit: the click event goes first, then the request with the
        // current field text.
        getPresenter().handleEvent(new ConfirmationRequest("sms", inputLayout.getEditText().getText().toString()));
    }

    @Override
    public void trackEvent(AnalyticsParamsSource event) {
        AnalyticsHolder.getTracker().track(getContext(), event.getParams().get(TrackingParam.EVENT_ACTION), event);
    }

    /**
     * Shared by onSmsExpired and openFinalScreen. It starts the final screen and then finishes the
     * host, so Back does not return here.
     */
    private void openFinalScreen2() {
        getContext().startActivity(new Intent(getContext(), IdRequestFinaScreenActivity.class));
        getActivity().finish();
    }

    @Override
    public void setStepTitle() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Шаг 2 из 2");
        }
    }

    @Override
    public void onSmsExpired() {
        openFinalScreen2();
    }

    @Override
    public void openFinalScreen() {
        openFinalScreen2();
    }

    @Override
    public void showResendLink() {
        // The clickable span covers the whole label and drops the underline, and the link colour
        // comes from ColorUtils. LinkMovementMethod is required for span clicks to reach onClick.
        // The transparent highlight hides the press tint.
        SpannableString stringBuilder = new SpannableString("Отправить SMS повторно");
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                getPresenter().handleEvent(new ResendSmsEvent());
            }
        }, 0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(ColorUtils.getLinkColor(getActivity())), 0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(stringBuilder);
        resendLink.setText(builder);
        resendLink.setMovementMethod(new LinkMovementMethod());
        resendLink.setHighlightColor(Color.TRANSPARENT);
        resendLink.setVisibility(View.VISIBLE);
        resendCounter.setVisibility(View.GONE);
    }

    @Override
    public void showResendCounter(String seconds) {
        // The seconds string is inserted as given; for example, "59" gives "...через 59 сек". Only
        // the text changes here, not visibility.
        String counterString = String.format("Отправить SMS повторно через %s сек", seconds);
        resendCounter.setText(counterString);
    }

    @Override
    public void showProgress(Boolean show) {
        if (show) {
            Utils.hideKeyboard(getActivity(), inputLayout.getWindowToken());
            ProgressBarFragment progressBarFragment = ProgressBarFragment.newInstance(false);
            // Adds the indicator through show() under the same tag the hide branch looks up.
            progressBarFragment.show(getFragmentManager(), ProgressBarFragment.TAG);
        } else {
            if (getFragmentManager().findFragmentByTag(ProgressBarFragment.TAG) != null) {
                ((ProgressBarFragment) getFragmentManager().findFragmentByTag(ProgressBarFragment.TAG)).dismiss();
            }
        }
    }


    @Override
    public void error(Throwable e) {
        showProgress(false);
        getErrorResolver().setAction("Подтверждение идентификации: код СМС");
        getErrorResolver().resolveThrowable(e);
    }

    @Override
    public boolean validateInput() {
        // Always true; the SMS code is never checked here.
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dismisses any progress indicator still registered under the shared tag, such as one
        // added by the passport step's request in the same fragment manager.
        showProgress(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before the title is set and before onViewCreated sends its event.
        View view = inflater.inflate(R.layout.sms_confirmation_id, null);
        initViews(view);
        setStepTitle();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sends FinishEvent to the presenter once the view exists.
        getPresenter().handleEvent(new FinishEvent());
    }

    @Override
    public void startResendTimer() {
        // Sends BackEvent to the presenter, then shows the counter and hides the link until
        // showResendLink swaps them back.
        getPresenter().handleEvent(new BackEvent());
        resendLink.setVisibility(View.GONE);
        resendCounter.setVisibility(View.VISIBLE);
    }
}
