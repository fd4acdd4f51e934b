/*
 * Drives a two-step identification confirmation screen: one step takes part of a passport number
 * and the other an SMS code. View events and CountdownTimer events all pass through handleAction.
 * It sends confirmation requests to the interactor, turns the returned status into SuccessResult,
 * FailedResult or AwaitingSmsPassportEvent, and feeds those back into handleAction. Final outcomes
 * are stored in IdRequestResultModule before the final screen opens. Analytics events are sent
 * through the view, and fill and open events are limited to one each per presenter.
 */
package ru.mw.identification.idrequest.confirmation.presenter;

import events.AwaitingSmsPassportEvent;
import events.BackEvent;
import events.ConfirmationRequest;
import events.FailedResult;
import events.FillPassportEvent;
import events.FillSmsCodeEvent;
import events.FinishEvent;
import events.OpenPassportPageEvent;
import events.OpenSmsPageEvent;
import events.PassportClickEvent;
import events.ReloadEvent;
import events.ShowSmsStepEvent;
import events.SmsCodeClickEvent;
import events.SuccessResult;

import jalremex.AuthorizedPresenter;

import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.identification.idrequest.confirmation.objects.CountdownTimer;
import ru.mw.identification.idrequest.confirmation.view.IdConfirmationPassportView;
import ru.mw.identification.idrequest.model.dto.ConfirmResponses;
import ru.mw.identification.idrequest.model.dto.SmsCodeResponses;
import ru.mw.identification.idrequest.result.model.IdRequestResultModule;

import app.identification2.IdentificationPresenter;
import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.marker2.RuntimeMarkerB;

@RuntimeMarkerB
public class ConfirmationPresenter extends AuthorizedPresenter<IdConfirmationPassportView> {

    /**
     * Used as analytics event values and also to pick the field label in trackFieldFill, so
     * changing either string changes which label is sent.
     */
    public static final String TITLE_SMS_CODE_STEP = "Подтверждение идентификации: код СМС";
    public static final String TITLE_PASSPORT_STEP = "Подтверждение идентификации: паспорт";
    private CountdownTimer timer;
    private IdentificationPresenter interactor;
    private final IdRequestResultModule resultRepository;
    /**
     * Each flag covers both steps: after the first fill or open event of either step, later ones
     * from the other step are not reported.
     */
    private boolean fillReported;
    private boolean openReported;

    @Inject
    public ConfirmationPresenter(CountdownTimer timer, IdentificationPresenter interactor, IdRequestResultModule resultRepository) {
        this.timer = timer;
        this.interactor = interactor;
        this.resultRepository = resultRepository;
        fillReported = false;
        openReported = false;
        // Subscribes to the timer in the constructor, so timer events reach handleAction through
        // dispatch; the subscription is held in the composite subscription.
        getCompositeSubscription().add(timer.getEvents()
                .lift(liftToViewDependant())
                .subscribe(this::dispatch, this::handleError));
    }

    private void dispatch(Object o) {
        handleAction(o);
    }

    private void handleError(Object o) {
        // The cast assumes the timer stream only fails with a Throwable.
        mView.error((Throwable) o);
    }

    private void handlePassportResult(ConfirmResponses.ConfirmResponse confirmResponse) {
        // A null status leads to no further action on this response.
        if (confirmResponse.getStatus() != null) {
            switch (confirmResponse.getStatus()) {
                case FAILED:
                    handleAction(new FailedResult());
                    break;
                case SUCCESS:
                    handleAction(new SuccessResult());
                    break;
                case AWAITING_SMS_PASSPORT:
                    // Leads handleAction to start watching statuses; when one arrives,
                    // onSmsCodeResponse switches the view to the SMS step.
                    handleAction(new AwaitingSmsPassportEvent());
                default:
                    break;
            }
        }
    }

    private void handleSmsResult(ConfirmResponses.ConfirmResponse confirmResponse) {
        if (confirmResponse.getStatus() != null) {
            switch (confirmResponse.getStatus()) {
                case FAILED:
                    handleAction(new FailedResult());
                    break;
                case SUCCESS:
                    handleAction(new SuccessResult());
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Forwards the entered value to the interactor as the document number; handleAction does not
     * call it.
     */
    public void setCode(String code) {
        interactor.setDocumentNumber(code);
    }

    public void handleAction(Object event) {
        if (event instanceof ConfirmationRequest) {
            ConfirmationRequest confirmationRequest = (ConfirmationRequest) event;
            // Input that fails view validation sends no request and shows no progress.
            if (mView.validateInput()) {
                mView.showProgress(Boolean.TRUE);
                // The type string picks the call: "passport" goes to loadStatus and "sms" goes to
                // loadRequest. Any other type shows progress but starts no request.
                if (confirmationRequest.getType().equals("passport")) {
                    interactor.loadStatus(confirmationRequest.getValue())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onPassportStepResult, this::onPassportError);
                } else if (confirmationRequest.getType().equals("sms")) {
                    interactor.loadRequest(confirmationRequest.getValue())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onSmsStepResult, this::onSmsError);
                }
            }
        } else if (event instanceof PassportClickEvent) {
            trackButtonClick(TITLE_PASSPORT_STEP);
        } else if (event instanceof SmsCodeClickEvent) {
            trackButtonClick(TITLE_SMS_CODE_STEP);
        } else if (event instanceof ReloadEvent) {
            mView.openSmsScreen();
        } else if (event instanceof ShowSmsStepEvent) {
            mView.openSmsScreen();
        } else if (event instanceof AwaitingSmsPassportEvent) {
            // Results land on the main thread, where onSmsCodeResponse raises a ReloadEvent that
            // opens the SMS screen; errors go to onResendError.
            interactor.observeStatuses()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSmsCodeResponse, this::onResendError);
        } else if (event instanceof BackEvent) {
            // Resetting first makes start run a fresh 120-second countdown instead of only sending
            // ShowSmsLinkEvent.
            resetResendTimer();
            timer.start();
        } else if (event instanceof SuccessResult) {
            // Both outcomes store a ResultInfo with a null first argument and differ only in
            // status: OK here and NOT_OK below. The final screen opens after the result is stored.
            resultRepository.setResult(new IdRequestResultModule.ResultInfo(null, IdRequestResultModule.ResultStatus.OK));
            mView.openFinalScreen();
        } else if (event instanceof FailedResult) {
            resultRepository.setResult(new IdRequestResultModule.ResultInfo(null, IdRequestResultModule.ResultStatus.NOT_OK));
            mView.openFinalScreen();
        } else if (event instanceof FillSmsCodeEvent) {
            trackFieldFill(TITLE_SMS_CODE_STEP);
        } else if (event instanceof FillPassportEvent) {
            trackFieldFill(TITLE_PASSPORT_STEP);
        } else if (event instanceof OpenSmsPageEvent) {
            trackPageOpen(TITLE_SMS_CODE_STEP);
        } else if (event instanceof OpenPassportPageEvent) {
            trackPageOpen(TITLE_PASSPORT_STEP);
        } else if (event instanceof FinishEvent) {
            // Unlike BackEvent, this does not reset ready, so after a finished countdown it only
            // sends ShowSmsLinkEvent again.
            timer.start();
        }
    }

    private void trackButtonClick(String screenTitle) {
        mView.trackEvent(new AnalyticsItem.AnalyticsItemBuilder()
                .eventValue(screenTitle)
                .eventAction("Click")
                .eventCategory("Button")
                .eventLabel("Подтвердить")
                .build());
    }

    private void trackFieldFill(String screenTitle) {
        if (!fillReported) {
            fillReported = true;
            mView.trackEvent(new AnalyticsItem.AnalyticsItemBuilder()
                    .eventValue(screenTitle)
                    .eventAction("Fill")
                    .eventCategory("Field")
                    .eventLabel(screenTitle.equals(TITLE_SMS_CODE_STEP) ? "Введите код" :
                            "Последние 4 знака номера паспорта")
                    .build());
        }
    }

    private void trackPageOpen(String screenTitle) {
        if (!openReported) {
            openReported = true;
            mView.trackEvent(new AnalyticsItem.AnalyticsItemBuilder()
                    .eventValue(screenTitle)
                    .eventAction("Open")
                    .eventCategory("Page")
                    .build());
        }
    }

    @Override
    protected void onFirstViewBound() {
        super.onFirstViewBound();
        // The step title is set on the first view binding, after the base class has done its own
        // setup.
        mView.setStepTitle();
    }

    private void resetResendTimer() {
        timer.reset();
    }

    private void onResendError(Throwable result) {
        mView.error(result);
    }

    private void onSmsCodeResponse(SmsCodeResponses.SmsCodeResponse codeResponse) {
        // The response content is not read; any emitted status leads to a ReloadEvent.
        handleAction(new ReloadEvent());
    }

    private void onSmsError(Throwable result) {
        mView.error(result);
    }

    private void onPassportError(Throwable result) {
        mView.error(result);
    }

    private void onSmsStepResult(ConfirmResponses.ConfirmResponse confirmResponse) {
        handleSmsResult(confirmResponse);
    }

    private void onPassportStepResult(ConfirmResponses.ConfirmResponse confirmResponse) {
        handlePassportResult(confirmResponse);
    }
}
