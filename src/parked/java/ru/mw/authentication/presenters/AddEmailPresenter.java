/*
 * Adds an email address to the stored account in two server exchanges. submitEmail trims the typed
 * address and addEmail sends it, recording it in the session at once; on status "0" it switches
 * the session to email confirmation with the returned session id and shows the confirm step.
 * showConfirmation, also reached through onNextClick, opens a confirm dialog whose confirm button
 * sends ConfirmEmailRequest. On status "0" that passes AddEmailCodePresenter.EmailVerifiedEvent to
 * drq.ˋ().ʻ and opens the email code screen, where AddEmailCodePresenter reads the flag and
 * session id set here.
 */
package ru.mw.authentication.presenters;

import o.AccountStorage;
import o.AddEmailRequest;
import o.AddEmailResponse;
import o.AuthPresenter;
import o.BasePresenter;
import o.ConfirmEmailResponse;
import o.ConfirmEmailRequest;
import o.EmailView;
import o.drq;
import o.amp;
import o.ibv;
import o.iod;
import o.UserApi;
import o.UserInfoRepository;
import o.ibf;

import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.utils.Utils;

@AuthPresenter
public class AddEmailPresenter extends BasePresenter<EmailView> {

    @amp
    public AccountStorage mAccountStorage;

    @amp
    public UserApi mApi;

    @amp
    public UserInfoRepository mUserInfoRepository;

    @amp
    public AddEmailPresenter() {
    }

    public void submitEmail() {
        addEmail(view.getEmailText().trim());
    }

    public void saveEmail(String email) {
        // Writes the account storage email, which AddEmailCodePresenter shows in its phone-mode
        // hint; addEmail writes the session email instead.
        mAccountStorage.setEmail(email);
    }

    public void onNextClick() {
        showConfirmation();
    }

    public String getCurrentEmail() {
        // Read from UserInfoRepository, whose email AddEmailCodePresenter sets after a phone
        // confirmation.
        return mUserInfoRepository.getEmail();
    }

    public void showConfirmation() {

        view.showConfirmDialog(new ConfirmationFragment.ConfirmationListener() {
            @Override
            public void onConfirmationConfirm(int code, ConfirmationFragment fragment) {
                // Progress is shown before the request and hidden on each reply and on failure.
                view.showProgress();
                ConfirmEmailRequest confirmEmailRequest = new ConfirmEmailRequest(mAccountStorage.getAccount().name,
                        mAccountStorage.getDeviceId(view.getContext()),
                        mAccountStorage.getLocale().getLanguage(),
                        mAccountStorage.getAppVersion(view.getContext()),
                        mAccountStorage.getPlatform());
                mApi.sendConfirmation(confirmEmailRequest)
                        .ˎ(iod.ˊ())
                        .ॱ(ibv.ˎ())
                        .ˎ(AddEmailPresenter.this.<ConfirmEmailResponse>bindLifecycle())
                        .ˎ(new ibf<ConfirmEmailResponse>() {
                            @Override
                            public void onNext(ConfirmEmailResponse confirmEmailResponse) {
                                handleConfirmResponse(confirmEmailResponse);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Utils.logError(getClass(), e.getMessage());
                                view.hideProgress();
                                if (view != null) view.showError(e);
                            }

                            public void handleConfirmResponse(ConfirmEmailResponse response) {
                                if ("0".equals(response.getStatus().getCode())) {
                                    view.hideProgress();
                                    // EmailVerifiedEvent is passed on only when the confirmation
                                    // request succeeds, and before the code screen opens.
                                    drq.ˋ().ʻ(new AddEmailCodePresenter.EmailVerifiedEvent());
                                    view.openEmailCode();
                                } else {
                                    view.hideProgress();
                                    view.showError(response.getStatus().getMessage());
                                }
                            }
                        });

            }

            @Override
            public void onConfirmationCancel(int code, ConfirmationFragment fragment) {

            }
        });
    }

    private void addEmail(String email) {
        AddEmailRequest emailRequest = new AddEmailRequest(mAccountStorage.getAccount().name,
                mAccountStorage.getDeviceId(view.getContext()),
                mAccountStorage.getLocale().getLanguage(),
                mAccountStorage.getAppVersion(view.getContext()),
                mAccountStorage.getPlatform());
        emailRequest.setEmail(email);
        // Set before the server answers, so the session keeps this address even if the request
        // fails.
        mAccountStorage.getSession().setEmail(email);

        mApi.sendEmail(emailRequest)
                .ˎ(iod.ˊ())
                .ॱ(ibv.ˎ())
                .ˎ(this.<AddEmailResponse>bindLifecycle())
                .ˎ(new ibf<AddEmailResponse>() {
                    @Override
                    public void onNext(AddEmailResponse addEmailResponse) {
                        handleAddResponse(addEmailResponse);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.logError(getClass(), e.getMessage());
                        // Transport failures are logged and the Throwable itself goes to the view,
                        // while a non-zero status shows only its message.
                        view.showError(e);
                    }

                    public void handleAddResponse(AddEmailResponse response) {
                        if ("0".equals(response.getStatus().getCode())) {
                            // False sends AddEmailCodePresenter down its email branch, and the new
                            // session id becomes the token and session id of its requests.
                            mAccountStorage.getSession().phoneConfirmation = false;
                            mAccountStorage.getSession().setSessionId(response.getSessionId());
                            view.showConfirmStep();
                        } else {
                            view.showError(response.getStatus().getMessage());
                        }
                    }
                });

    }
}
