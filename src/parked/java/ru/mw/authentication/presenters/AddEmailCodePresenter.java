/*
 * Runs the code screen that confirms either the email or the phone of the stored account; the
 * session's phoneConfirmation flag picks the mode for every step. buildRequest asks the server to
 * send a code, and confirmCode sends back the code the user typed, each time with the account
 * name, device id, language, app version, platform and session id. On status "0" the confirm paths
 * clear the stored account, update UserInfoRepository, pass a verified event to drq.ˋ().ʻ and show
 * success; any other status shows the server message. Every request reads getAccount().name and
 * the session, so both must be present; isAccountMissing reports the missing-account case.
 */
package ru.mw.authentication.presenters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import o.AccountStorage;
import o.ApiRequest;
import o.ApiResponse;
import o.AuthPresenter;
import o.CodePresenterBase;
import o.CodeResult;
import o.CodeView;
import o.EmailCodeRequest;
import o.EmailConfirmRequest;
import o.drq;
import o.amp;
import o.icu;
import o.ibg;
import o.ibf;
import o.ibv;
import o.PhoneCodeRequest;
import o.PhoneConfirmRequest;
import o.iod;
import o.UserApi;
import o.UserInfoRepository;

import ru.mw.R;
import ru.mw.utils.Utils;

@AuthPresenter
public class AddEmailCodePresenter extends CodePresenterBase<CodeView> {

    //Dummy events
    public static class EmailVerifiedEvent {
    }

    /**
     * Carries no data; its type alone marks a finished phone confirmation, as EmailVerifiedEvent
     * does for email.
     */
    public static class PhoneVerifiedEvent {
    }

    @amp
    public AddEmailCodePresenter() {
    }

    @amp
    public AccountStorage mAccountStorage;

    @amp
    public UserApi mApi;

    @amp
    public UserInfoRepository mUserInfoRepository;

    /**
     * True when no account is stored; the request and confirm methods dereference the account, so
     * callers can check this first.
     */
    public boolean isAccountMissing() {
        return mAccountStorage.getAccount() == null;
    }

    @Override
    protected ibg<CodeResult> buildRequest() {
        ApiRequest request;
        // Email mode unless the session is flagged for phone confirmation; both requests take the
        // same arguments and use the session id as their token.
        if (!isPhoneConfirmation()) {
            request = new EmailCodeRequest(mAccountStorage.getAccount().name,
                    mAccountStorage.getDeviceId(view.getContext()),
                    mAccountStorage.getLocale().getLanguage(),
                    mAccountStorage.getAppVersion(view.getContext()),
                    mAccountStorage.getPlatform());
            ((EmailCodeRequest) request).setToken(mAccountStorage.getSession().getSessionId());
        } else {
            request = new PhoneCodeRequest(mAccountStorage.getAccount().name,
                    mAccountStorage.getDeviceId(view.getContext()),
                    mAccountStorage.getLocale().getLanguage(),
                    mAccountStorage.getAppVersion(view.getContext()),
                    mAccountStorage.getPlatform());
            ((PhoneCodeRequest) request).setToken(mAccountStorage.getSession().getSessionId());
        }
        return mApi.send(request)
                .ॱˊ(new icu<ApiResponse, ibg<CodeResult>>() {
                    @Override
                    public ibg<CodeResult> call(ApiResponse apiResponse) {
                        // Only status code "0" counts as success and maps to a null CodeResult;
                        // any other code, or a null one, maps to a Throwable carrying the server's
                        // status message.
                        if ("0".equals(apiResponse.getStatus().getCode())) {
                            return ibg.ˊ((CodeResult) null);
                        } else {
                            return (ibg) ibg.ˊ(new Throwable(apiResponse.getStatus().getMessage()));
                        }
                    }
                });
    }

    @Override
    protected void onSuccess(CodeResult result) {

    }

    @Override
    protected void onError2(Exception e) {

    }

    public boolean isPhoneConfirmation() {
        return mAccountStorage.getSession().phoneConfirmation;
    }

    public void confirmCode() {
        // TextUtils.isEmpty covers both null and "", so either case shows wrong_no_auth_code and
        // sends nothing.
        if (isNotEmpty(view.getCode())) {
            if (isPhoneConfirmation()) {
                confirmPhone(view.getCode(), mAccountStorage.getSession().getSessionId());
            } else {
                confirmEmail(view.getCode(), mAccountStorage.getSession().getSessionId());
            }
        } else {
            view.showCodeError(view.getContext().getString(R.string.wrong_no_auth_code));
        }
    }

    private void confirmEmail(String code,String sessionId) {
        EmailConfirmRequest emailConfirmRequest = new EmailConfirmRequest(mAccountStorage.getAccount().name,
                mAccountStorage.getDeviceId(view.getContext()),
                mAccountStorage.getLocale().getLanguage(),
                mAccountStorage.getAppVersion(view.getContext()),
                mAccountStorage.getPlatform());
        emailConfirmRequest.setCode(code);
        emailConfirmRequest.setSessionId(sessionId);

        // The send result passes through iod.ˊ(), ibv.ˎ() and this presenter's bindLifecycle()
        // before the callbacks below receive it; the phone path uses the same chain.
        mApi.send(emailConfirmRequest)
                .ˎ(iod.ˊ())
                .ॱ(ibv.ˎ())
                .ˎ(this.<ApiResponse>bindLifecycle())
                .ˎ(new ibf<ApiResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors are logged and shown to the user.
                        Utils.logError(getClass(), e.getMessage());
                        ((CodeView) view).showError(e.getMessage());
                    }

                    @Override
                    public void onNext(ApiResponse response) {
                        handleEmailResponse(response);
                    }

                    public void handleEmailResponse(ApiResponse response) {
                        // On success the stored account and all user info are cleared first, then
                        // EmailVerifiedEvent is passed on and the view shows success.
                        if ("0".equals(response.getStatus().getCode())) {
                            mAccountStorage.setAccount(null);
                            mUserInfoRepository.clear();
                            drq.ˋ().ʻ(new EmailVerifiedEvent());
                            ((CodeView) view).showSuccess();
                        } else {
                            ((CodeView) view).showError(response.getStatus().getMessage());
                        }
                    }
                });
    }

    private void confirmPhone(String code, String sessionId) {
        PhoneConfirmRequest confirmRequest = new PhoneConfirmRequest(mAccountStorage.getAccount().name,
                mAccountStorage.getDeviceId(view.getContext()),
                mAccountStorage.getLocale().getLanguage(),
                mAccountStorage.getAppVersion(view.getContext()),
                mAccountStorage.getPlatform());
        confirmRequest.setCode(code);
        confirmRequest.setSessionId(sessionId);

        mApi.send(confirmRequest)
                .ˎ(iod.ˊ())
                .ॱ(ibv.ˎ())
                .ˎ(this.<ApiResponse>bindLifecycle())
                .ˎ(new ibf<ApiResponse>() {

                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        handlePhoneResponse(apiResponse);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.logError(getClass(), e.getMessage());
                        ((CodeView) view).showError(e.getMessage());
                    }

                    public void handlePhoneResponse(ApiResponse response) {
                        if ("0".equals(response.getStatus().getCode())) {
                            // Unlike the email path, user info is kept and only its email is set,
                            // taken from the session, where AddEmailPresenter records the address
                            // it adds; the stored account is still cleared.
                            mAccountStorage.setAccount(null);
                            mUserInfoRepository.setEmail(mAccountStorage.getSession().getEmail());
                            drq.ˋ().ʻ(new PhoneVerifiedEvent());
                            ((CodeView) view).showSuccess();
                        } else {
                            ((CodeView) view).showError(response.getStatus().getMessage());
                        }
                    }
                });
    }

    /**
     * False for both null and the empty string.
     */
    private boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public void showHint(Context context) {
        // Phone mode shows the stored email in bold between two hint texts joined by single
        // spaces; with no stored email the bold part is empty and the two spaces meet.
        if (isPhoneConfirmation()) {
            view.setHintBold(true);
            SpannableString email = new SpannableString(TextUtils.isEmpty(mAccountStorage.getEmail())
                    ? ""
                    : mAccountStorage.getEmail());
            // Spans the whole email; for an empty email this is the zero-length range 0 to 0.
            email.setSpan(new StyleSpan(Typeface.BOLD), 0, email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(context.getString(R.string.two_wrong_auth_code_email_hint))
                    .append(" ")
                    .append(email)
                    .append(" ")
                    .append(context.getString(R.string.two_wrong_auth_code_email_hint_continue));
            view.setHint(builder);
        } else {
            view.setHintBold(false);
            // Email mode takes the session email instead, or "" when it is empty, formats it into
            // two_wrong_auth_code_phone_hint and parses the result as HTML, without bold.
            String phone = TextUtils.isEmpty(mAccountStorage.getSession().getEmail())
                    ? ""
                    : mAccountStorage.getSession().getEmail();
            view.setHint(Html.fromHtml(context.getString(R.string.two_wrong_auth_code_phone_hint, phone)));
        }
    }
}
