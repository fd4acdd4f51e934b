/*
 * Drives the two-step identification confirmation screen, where the user enters passport digits or
 * an SMS code. Events come either from the CountdownTimer's event stream, subscribed in the
 * constructor, or from direct handleEvent calls, and a single instanceof chain routes each one to
 * analytics, a network call or navigation. Passport and SMS requests run on the io scheduler and
 * are observed on the Android main thread. Their statuses become SuccessResult, FailedResult or
 * AwaitingSmsPassportEvent and go through handleEvent again. A success or failure stores a
 * ResultInfo in the shared IdRequestResultModule before the final screen opens.
 */
package ru.mw.identification.idrequest.confirmation.presenter;

import events.AwaitingSmsPassportEvent;
import events.BackEvent;
import events.ConfirmationRequest;
import events.ErrorEvent;
import events.FailedResult;
import events.FillPassportEvent;
import events.FillSmsCodeEvent;
import events.FinishEvent;
import events.OpenPassportPageEvent;
import events.OpenSmsPageEvent;
import events.PassportClickEvent;
import events.ReloadEvent;
import events.ResendSmsEvent;
import events.ShowSmsLinkEvent;
import events.SmsCodeClickEvent;
import events.SuccessResult;

import jalremex.AuthorizedPresenter;

import okhttp3.ResponseBody;

import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.identification.idrequest.confirmation.objects.CountdownTimer;
import ru.mw.identification.idrequest.confirmation.view.IdConfirmationSmsView;
import ru.mw.identification.idrequest.model.dto.ConfirmResponses;
import ru.mw.identification.idrequest.model.dto.SmsCodeResponses;
import ru.mw.identification.idrequest.result.model.IdRequestResultModule;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.identification2.IdentificationPresenter;
import app.marker2.RuntimeMarkerB;
import app.di2.Bindable;

@RuntimeMarkerB
public class ConfirmationPresenter2 extends AuthorizedPresenter<IdConfirmationSmsView> {
    public static final String PASSPORT_TITLE = "Подтверждение идентификации: паспорт";
    public static final String SMS_CODE_TITLE = "Подтверждение идентификации: код СМС";

    private IdentificationPresenter service;
    private CountdownTimer interactor;
    /**
     * The passport and SMS pages share one fill flag and one open flag, so each presenter instance
     * sends only the first Fill event and the first Open event of either page; a later event for
     * the other page is dropped.
     */
    private boolean fillTracked;
    private boolean openTracked;
    /**
     * Receives the OK or NOT_OK outcome written when a SuccessResult or FailedResult is handled.
     */
    private final IdRequestResultModule resultSubject;

    @Bindable
    public ConfirmationPresenter2(final CountdownTimer interactor,
                                  final IdentificationPresenter service, final IdRequestResultModule resultSubject) {
        this.interactor = interactor;
        this.service = service;
        this.resultSubject = resultSubject;

        fillTracked = false;
        openTracked = false;

        // The subscription joins the composite subscription inherited from AuthorizedPresenter.
        // Every timer event reaches handleEvent through onEventReceived, and a stream error goes
        // to onEventError.
        getCompositeSubscription().add(interactor.getEvents()
                .lift(liftToViewDependant())
                .subscribe(this::onEventReceived, this::onEventError));
    }

    /**
     * Used only for the resend request; unlike the passport and SMS error handlers, it also hides
     * the progress indicator.
     */
    private void onResendError(Throwable exception) {
        mView.error(exception);
        mView.showProgress(false);
    }

    /**
     * Maps the passport status to the next event: SUCCESS and FAILED end the flow, and
     * AWAITING_SMS_PASSPORT starts status polling in handleEvent. A null status or any other value
     * does nothing.
     */
    private void dispatchPassportResult(ConfirmResponses.ConfirmResponse confirmResponse) {
        if (confirmResponse.getStatus() != null) {
            switch (confirmResponse.getStatus()) {
                case SUCCESS:
                    handleEvent(new SuccessResult());
                    break;
                case FAILED:
                    handleEvent(new FailedResult());
                    break;
                case AWAITING_SMS_PASSPORT:
                    handleEvent(new AwaitingSmsPassportEvent());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same mapping as for the passport step but without the awaiting case, so only SUCCESS and
     * FAILED lead anywhere.
     */
    private void dispatchSmsResult(ConfirmResponses.ConfirmResponse confirmResponse) {
        if (confirmResponse.getStatus() != null) {
            switch (confirmResponse.getStatus()) {
                case SUCCESS:
                    handleEvent(new SuccessResult());
                    break;
                case FAILED:
                    handleEvent(new FailedResult());
                    break;
                default:
                    break;
            }
        }
    }


    private void trackClick(String eventValue) {
        mView.trackEvent(new AnalyticsItem.AnalyticsItemBuilder()
                .eventValue(eventValue)
                .eventAction("Click")
                .eventCategory("Button")
                .eventLabel("Подтвердить")
                .build()
        );
    }

    /**
     * The label depends on the value: SMS_CODE_TITLE gets the code-field label, and anything else,
     * such as PASSPORT_TITLE from FillPassportEvent, gets the passport-digits label.
     */
    private void trackFill(String eventValue) {
        if (!fillTracked) {
            fillTracked = true;
            mView.trackEvent(new AnalyticsItem.AnalyticsItemBuilder()
                    .eventValue(eventValue)
                    .eventAction("Fill")
                    .eventCategory("Field")
                    .eventLabel(eventValue.equals(SMS_CODE_TITLE) ? "Введите код" : "Последние 4 знака номера паспорта")
                    .build()
            );
        }
    }

    private void trackOpen(String eventValue) {
        if (!openTracked) {
            openTracked = true;
            mView.trackEvent(new AnalyticsItem.AnalyticsItemBuilder()
                    .eventValue(eventValue)
                    .eventAction("Open")
                    .eventCategory("Page")
                    .build()
            );
        }
    }

    /**
     * Public entry point shared by the timer stream, the view and the presenter's own result
     * callbacks; an event that matches none of the branches is ignored.
     */
    public void handleEvent(final Object event) {
        if (event instanceof ConfirmationRequest) {
            ConfirmationRequest request = (ConfirmationRequest) event;
            // If the view rejects the input, nothing is sent and no progress is shown. The type
            // string picks the call: "passport" goes to loadStatus and "sms" to loadRequest, each
            // with the entered value.
            if (mView.validateInput()) {
                mView.showProgress(true);
                if (request.getType().equals("passport")) {
                    service.loadStatus(request.getValue())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onPassportResult, this::onPassportError);
                } else if (request.getType().equals("sms")) {
                    service.loadRequest(request.getValue())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onSmsResult, this::onSmsError);
                }
            }
        } else if (event instanceof PassportClickEvent) {
            trackClick(PASSPORT_TITLE);
        } else if (event instanceof SmsCodeClickEvent) {
            trackClick(SMS_CODE_TITLE);
        } else if (event instanceof ResendSmsEvent) {
            mView.trackEvent(new AnalyticsItem.AnalyticsItemBuilder()
                    .eventValue(SMS_CODE_TITLE)
                    .eventAction("Click")
                    .eventCategory("Link")
                    .eventLabel("Запросить повторно")
                    .build());

            mView.showProgress(true);

            // The response body is ignored on success; only an error reaches the view.
            service.observeResponse()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ConfirmationPresenter2::onResendResponse, this::onResendError);
        } else if (event instanceof AwaitingSmsPassportEvent) {
            // Polls statuses while the passport step waits for the SMS; each response is passed
            // back to handleEvent as a ReloadEvent.
            service.observeStatuses()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onReloadResult, this::onReloadError);
        } else if (event instanceof ShowSmsLinkEvent) {
            mView.trackEvent(new AnalyticsItem.AnalyticsItemBuilder()
                    .eventValue(SMS_CODE_TITLE)
                    .eventAction("Show")
                    .eventCategory("Link")
                    .eventLabel("Запросить повторно")
                    .build());

            mView.showResendLink();
        } else if (event instanceof ErrorEvent) {
            ErrorEvent error = (ErrorEvent) event;

            // This is the only branch that checks for a missing view; the error's message is shown
            // as the resend counter text.
            if (mView != null) {
                mView.showResendCounter(error.getMessage());
            }
        } else if (event instanceof BackEvent) {
            // BackEvent resets the timer and then starts it, while FinishEvent below only starts
            // it, without a reset.
            goBack();
            interactor.start();
        } else if (event instanceof SuccessResult) {
            // The result is stored before the final screen is opened, and both outcomes pass null
            // as the first ResultInfo argument.
            resultSubject.setResult(new IdRequestResultModule.ResultInfo(null, IdRequestResultModule.ResultStatus.OK));
            mView.openFinalScreen();
        } else if (event instanceof FailedResult) {
            resultSubject.setResult(new IdRequestResultModule.ResultInfo(null, IdRequestResultModule.ResultStatus.NOT_OK));
            mView.openFinalScreen();
        } else if (event instanceof FillSmsCodeEvent) {
            trackFill(SMS_CODE_TITLE);
        } else if (event instanceof FillPassportEvent) {
            trackFill(PASSPORT_TITLE);
        } else if (event instanceof OpenSmsPageEvent) {
            trackOpen(SMS_CODE_TITLE);
        } else if (event instanceof OpenPassportPageEvent) {
            trackOpen(PASSPORT_TITLE);
        } else if (event instanceof FinishEvent) {
            interactor.start();
        }
    }

    /**
     * The super call runs first, so the base presenter completes its own binding before the step
     * title is set.
     */
    @Override
    protected void onFirstViewBound() {
        super.onFirstViewBound();
        mView.setStepTitle();
    }

    private void goBack() {
        interactor.reset();
    }

    private void onEventReceived(Object event) {
        handleEvent(event);
    }

    /**
     * The error callback receives a Throwable from the stream; it is typed Object here and cast
     * back before it reaches the view.
     */
    private void onEventError(Object event) {
        mView.error((Throwable) event);
    }

    private void onPassportResult(ConfirmResponses.ConfirmResponse response) {
        dispatchPassportResult(response);
    }

    private void onPassportError(Throwable throwable) {
        mView.error(throwable);
    }

    private void onSmsResult(ConfirmResponses.ConfirmResponse response) {
        dispatchSmsResult(response);
    }

    private void onSmsError(Throwable throwable) {
        mView.error(throwable);
    }

    private static void onResendResponse(ResponseBody response) {
        // The resend response carries nothing that needs handling.
    }

    private void onReloadResult(SmsCodeResponses.SmsCodeResponse response) {
        handleEvent(new ReloadEvent());
    }

    /**
     * Passes the entered code to the service's setDocumentNumber; no request is made here.
     */
    public void sendSmsCode(String code) {
        service.setDocumentNumber(code);
    }

    private void onReloadError(Throwable throwable) {
        mView.error(throwable);
    }
}
