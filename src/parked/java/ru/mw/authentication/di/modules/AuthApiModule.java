/*
 * Supplies authentication calls through an AuthApiService that holds the application context. Each
 * AuthApi method wraps its arguments in a request mapper from a matching factory and hands it to
 * callApi. callApi feeds ServiceCall.create(this) through that mapper and, on error, resumes with
 * RetryPolicy.create(this). Each AuthApi method also has a static helper that takes an AuthApi as
 * its last argument and calls that method on it, passing the other arguments in the same order.
 * The stored context is the only instance state: applyContext copies it into a network client
 * config, and shouldRetryHandshake hands it to the SSL error handler.
 */
package ru.mw.authentication.di.modules;

import android.content.Context;

import javax.net.ssl.SSLHandshakeException;

import o.AuthApi;
import o.AuthToken;
import o.CallMapper;
import o.Field;
import o.HttpClientFactory;
import o.NetworkClient;
import o.Observable;
import o.RetrofitBuilder;
import o.RetryPolicy;
import o.ServiceCall;
import o.SslErrorHandler;
import o.UsernameRequest;
import o.VcodeConfirmRequest;
import o.PasswordTokenRequest;
import o.AppPasswordRequest;
import o.ForgotPasswordRequest;
import o.ResendCodeRequest;
import o.VcodeTokenRequest;
import o.EcodeTokenRequest;
import o.AppTokenEcodeRequest;
import o.NoEcodeRequest;
import o.NoEcodeTokenRequest;
import o.ResendTokenRequest;
import o.ResendConfirmRequest;
import o.CodeMobilePinRequest;
import o.AppTokenIgnoreRequest;
import o.RestorePinRequest;
import o.AppTokenVcodeRequest;
import o.ResendCodeConfirmRequest;
import o.UsernameCodeRequest;
import o.TokenMobilePinRequest;

import ru.mw.authentication.AuthenticatedApplication;

/**
 * Only provideAuthApi is declared here; all request building and error recovery live in the nested
 * AuthApiService.
 */
public class AuthApiModule {

    /**
     * Passes the application straight to the private constructor, so the AuthenticatedApplication
     * becomes the Context the service keeps. A new service is built on every call, so sharing one
     * instance is up to the caller.
     */
    public AuthApi provideAuthApi(AuthenticatedApplication application) {
        return new AuthApiService(application);
    }

    /**
     * Each AuthApi method here only builds a request mapper and defers to callApi, so every call
     * gets the same error recovery. The constructor is private, so only code inside AuthApiModule
     * can create instances.
     */
    public static class AuthApiService implements AuthApi {

        /**
         * Assigned once in the constructor and never reassigned in this class. The static methods
         * read it through their explicit service argument.
         */
        private Context context;

        /**
         * The context is stored without any null check.
         */
        private AuthApiService(Context context) {
            this.context = context;
        }

        /**
         * Builds a separate AuthApi from RetrofitBuilder, using an HTTP client that
         * HttpClientFactory makes from the given service. Any failure while building propagates as
         * the declared Exception.
         */
        public static AuthApi createService(AuthApiService client) throws Exception {
            return new RetrofitBuilder().client(HttpClientFactory.create(client)).create(AuthApi.class);
        }

        /**
         * ServiceCall.create(this) runs as soon as callApi is called, not at subscription, because
         * it is evaluated as the argument to just. The single item is then flatMapped with the
         * given mapper, so the mapper decides which request runs and its sequence becomes the
         * result. Any error in that chain is handed to RetryPolicy.create(this), whose sequence
         * replaces the failed one. Retrying is therefore decided there, not in the individual
         * AuthApi methods.
         */
        public <T> Observable<T> callApi(CallMapper<AuthApi, Observable<T>> callMapper) {
            return Observable.just(ServiceCall.create(this)).flatMap(callMapper).onErrorResumeNext(RetryPolicy.create(this));
        }

        /**
         * Changes the given config in place and returns nothing, so the caller must keep using
         * that same config object.
         */
        public static void applyContext(AuthApiService authApiService, NetworkClient.Config config) {
            config.setContext(authApiService.context);
        }

        // On an SSL handshake failure the handler is notified and the call is retried while fewer than three attempts were made.
        public static Boolean shouldRetryHandshake(AuthApiService authApiService, Integer attempt, Throwable error) {
            // A null error fails instanceof and yields false; any other error type also yields
            // false without creating a handler.
            if (error instanceof SSLHandshakeException) {
                // The handler runs on every SSL failure, including the last one, which is not
                // retried.
                new SslErrorHandler(authApiService.context).handle();
                // Worked numbers: attempts 1 and 2 give true, and 3 or more give false. A null
                // attempt would throw when it is unboxed.
                return attempt.intValue() < 3;
            }
            return false;
        }

        /**
         * UsernameRequest.create gets response_type, username, client_id and client_secret in this
         * order. Because all are Strings, the compiler cannot catch a swap.
         */
        @Override // o.AuthApi
        public Observable<AuthToken> authByUsername(@Field(value = "response_type") String responseType, @Field(value = "username") String username, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret) {
            return callApi(UsernameRequest.create(responseType, username, clientId, clientSecret));
        }

        public static Observable authByUsernameCall(@Field(value = "response_type") String responseType, @Field(value = "username") String username, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, AuthApi authApi) {
            // Passes the four fields through unchanged and in the same order.
            return authApi.authByUsername(responseType, username, clientId, clientSecret);
        }

        /**
         * Calls authByVcodeConfirm, whose last two fields are vcode and confirmation_id rather
         * than token_id.
         */
        public static Observable authByUsernameVcodeCall(@Field(value = "response_type") String responseType, @Field(value = "username") String username, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "vcode") String vcode, @Field(value = "confirmation_id") String confirmationId, AuthApi authApi) {
            return authApi.authByVcodeConfirm(responseType, username, clientId, clientSecret, vcode, confirmationId);
        }

        /**
         * Differs from vcodeAuth only in its final field, confirmation_id instead of token_id, and
         * in using VcodeConfirmRequest.
         */
        @Override // o.AuthApi
        public Observable<AuthToken> authByVcodeConfirm(@Field(value = "response_type") String responseType, @Field(value = "username") String username, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "vcode") String vcode, @Field(value = "confirmation_id") String confirmationId) {
            return callApi(VcodeConfirmRequest.create(responseType, username, clientId, clientSecret, vcode, confirmationId));
        }

        /**
         * Passes password and token_id as the last two arguments of authByPassword, in that order.
         */
        public static Observable authByPasswordTokenCall(@Field(value = "response_type") String responseType, @Field(value = "username") String username, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "password") String password, @Field(value = "token_id") String tokenId, AuthApi authApi) {
            return authApi.authByPassword(responseType, username, clientId, clientSecret, password, tokenId);
        }

        /**
         * token_id follows password both in the signature and in the PasswordTokenRequest.create
         * call.
         */
        @Override // o.AuthApi
        public Observable<AuthToken> authByPassword(@Field(value = "response_type") String responseType, @Field(value = "username") String username, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "password") String password, @Field(value = "token_id") String tokenId) {
            return callApi(PasswordTokenRequest.create(responseType, username, clientId, clientSecret, password, tokenId));
        }

        /**
         * Takes no username: app_token follows client_secret and password comes last.
         */
        public static Observable authAppPasswordCall(@Field(value = "response_type") String responseType, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "app_token") String appToken, @Field(value = "password") String password, AuthApi authApi) {
            return authApi.authAppPassword(responseType, clientId, clientSecret, appToken, password);
        }

        @Override // o.AuthApi
        public Observable<AuthToken> authAppPassword(@Field(value = "response_type") String responseType, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "app_token") String appToken, @Field(value = "password") String password) {
            // AppPasswordRequest.create gets response_type, client_id, client_secret, app_token
            // and password; a new field must keep this order in the helper, the override and the
            // factory call.
            return callApi(AppPasswordRequest.create(responseType, clientId, clientSecret, appToken, password));
        }

        /**
         * forgot_password is a plain String like every other field; the helper does no conversion
         * or validation.
         */
        public static Observable forgotPasswordCall(@Field(value = "response_type") String responseType, @Field(value = "username") String username, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "forgot_password") String forgotPassword, @Field(value = "token_id") String tokenId, AuthApi authApi) {
            return authApi.forgotPassword(responseType, username, clientId, clientSecret, forgotPassword, tokenId);
        }

        /**
         * Same layout as resendCode and vcodeAuth, differing only in the fifth field and in the
         * factory, ForgotPasswordRequest.
         */
        @Override // o.AuthApi
        public Observable<AuthToken> forgotPassword(@Field(value = "response_type") String responseType, @Field(value = "username") String username, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "forgot_password") String forgotPassword, @Field(value = "token_id") String tokenId) {
            return callApi(ForgotPasswordRequest.create(responseType, username, clientId, clientSecret, forgotPassword, tokenId));
        }

        /**
         * resend_code and token_id are fifth and sixth, and the helper keeps that order when it
         * calls resendCode.
         */
        public static Observable resendCodeCall(@Field(value = "response_type") String responseType, @Field(value = "username") String username, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "resend_code") String resendCode, @Field(value = "token_id") String tokenId, AuthApi authApi) {
            return authApi.resendCode(responseType, username, clientId, clientSecret, resendCode, tokenId);
        }

        /**
         * resendCode and resendToken take identical field lists but build ResendCodeRequest and
         * ResendTokenRequest. Calling the wrong one still compiles but sends a different request.
         */
        @Override // o.AuthApi
        public Observable<AuthToken> resendCode(@Field(value = "response_type") String responseType, @Field(value = "username") String username, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "resend_code") String resendCode, @Field(value = "token_id") String tokenId) {
            return callApi(ResendCodeRequest.create(responseType, username, clientId, clientSecret, resendCode, tokenId));
        }

        /**
         * Calls vcodeAuth, the username and token_id form of the vcode step.
         */
        public static Observable vcodeTokenCall(@Field(value = "response_type") String responseType, @Field(value = "username") String username, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "vcode") String vcode, @Field(value = "token_id") String tokenId, AuthApi authApi) {
            return authApi.vcodeAuth(responseType, username, clientId, clientSecret, vcode, tokenId);
        }

        /**
         * Pairs vcode with token_id, whereas authByVcodeConfirm pairs vcode with confirmation_id.
         */
        @Override // o.AuthApi
        public Observable<AuthToken> vcodeAuth(@Field(value = "response_type") String responseType, @Field(value = "username") String username, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "vcode") String vcode, @Field(value = "token_id") String tokenId) {
            return callApi(VcodeTokenRequest.create(responseType, username, clientId, clientSecret, vcode, tokenId));
        }

        /**
         * Calls ecodeAuth, the username-based form; the app_token form is appTokenEcodeAuth.
         */
        public static Observable ecodeTokenCall(@Field(value = "response_type") String responseType, @Field(value = "username") String username, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "ecode") String ecode, @Field(value = "token_id") String tokenId, AuthApi authApi) {
            return authApi.ecodeAuth(responseType, username, clientId, clientSecret, ecode, tokenId);
        }

        @Override // o.AuthApi
        public Observable<AuthToken> ecodeAuth(@Field(value = "response_type") String responseType, @Field(value = "username") String username, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "ecode") String ecode, @Field(value = "token_id") String tokenId) {
            // EcodeTokenRequest gets the six values in declaration order.
            return callApi(EcodeTokenRequest.create(responseType, username, clientId, clientSecret, ecode, tokenId));
        }

        /**
         * app_token is the second argument here, between response_type and client_id. In the
         * grant_type methods that take app_token, it follows client_secret instead.
         */
        public static Observable appTokenEcodeCall(@Field(value = "response_type") String responseType, @Field(value = "app_token") String appToken, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "ecode") String ecode, @Field(value = "confirmation_id") String confirmationId, AuthApi authApi) {
            return authApi.appTokenEcodeAuth(responseType, appToken, clientId, clientSecret, ecode, confirmationId);
        }

        /**
         * Identifies the user by app_token and confirmation_id rather than by username and
         * token_id.
         */
        @Override // o.AuthApi
        public Observable<AuthToken> appTokenEcodeAuth(@Field(value = "response_type") String responseType, @Field(value = "app_token") String appToken, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "ecode") String ecode, @Field(value = "confirmation_id") String confirmationId) {
            return callApi(AppTokenEcodeRequest.create(responseType, appToken, clientId, clientSecret, ecode, confirmationId));
        }

        /**
         * Starts with grant_type, not response_type, but otherwise matches appTokenEcodeAuth, with
         * no_ecode in place of ecode.
         */
        public static Observable noEcodeCall(@Field(value = "grant_type") String grantType, @Field(value = "app_token") String appToken, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "no_ecode") String noEcode, @Field(value = "confirmation_id") String confirmationId, AuthApi authApi) {
            return authApi.noEcodeAuth(grantType, appToken, clientId, clientSecret, noEcode, confirmationId);
        }

        @Override // o.AuthApi
        public Observable<AuthToken> noEcodeAuth(@Field(value = "grant_type") String grantType, @Field(value = "app_token") String appToken, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "no_ecode") String noEcode, @Field(value = "confirmation_id") String confirmationId) {
            // NoEcodeRequest receives grant_type first, matching the signature.
            return callApi(NoEcodeRequest.create(grantType, appToken, clientId, clientSecret, noEcode, confirmationId));
        }

        /**
         * Username-based counterpart of noEcodeCall, using response_type and token_id.
         */
        public static Observable noEcodeTokenCall(@Field(value = "response_type") String responseType, @Field(value = "username") String username, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "no_ecode") String noEcode, @Field(value = "token_id") String tokenId, AuthApi authApi) {
            return authApi.noEcodeToken(responseType, username, clientId, clientSecret, noEcode, tokenId);
        }

        @Override // o.AuthApi
        public Observable<AuthToken> noEcodeToken(@Field(value = "response_type") String responseType, @Field(value = "username") String username, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "no_ecode") String noEcode, @Field(value = "token_id") String tokenId) {
            // NoEcodeTokenRequest gets the six values in declaration order.
            return callApi(NoEcodeTokenRequest.create(responseType, username, clientId, clientSecret, noEcode, tokenId));
        }

        /**
         * Its fields match resendCodeCall exactly; only the target method, resendToken, differs.
         */
        public static Observable resendTokenCall(@Field(value = "response_type") String responseType, @Field(value = "username") String username, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "resend_code") String resendCode, @Field(value = "token_id") String tokenId, AuthApi authApi) {
            return authApi.resendToken(responseType, username, clientId, clientSecret, resendCode, tokenId);
        }

        @Override // o.AuthApi
        public Observable<AuthToken> resendToken(@Field(value = "response_type") String responseType, @Field(value = "username") String username, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "resend_code") String resendCode, @Field(value = "token_id") String tokenId) {
            // Builds ResendTokenRequest, not ResendCodeRequest, from the same six fields.
            return callApi(ResendTokenRequest.create(responseType, username, clientId, clientSecret, resendCode, tokenId));
        }

        /**
         * Ends with confirmation_id and then resend_code, the reverse of resendCode, where
         * resend_code comes before token_id.
         */
        public static Observable confirmResendCall(@Field(value = "grant_type") String grantType, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "app_token") String appToken, @Field(value = "confirmation_id") String confirmationId, @Field(value = "resend_code") String resendCode, AuthApi authApi) {
            return authApi.confirmResend(grantType, clientId, clientSecret, appToken, confirmationId, resendCode);
        }

        /**
         * confirmResend and resendCodeConfirm take the same six fields in the same order but use
         * ResendConfirmRequest and ResendCodeConfirmRequest. Changing one does not affect the
         * other.
         */
        @Override // o.AuthApi
        public Observable<AuthToken> confirmResend(@Field(value = "grant_type") String grantType, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "app_token") String appToken, @Field(value = "confirmation_id") String confirmationId, @Field(value = "resend_code") String resendCode) {
            return callApi(ResendConfirmRequest.create(grantType, clientId, clientSecret, appToken, confirmationId, resendCode));
        }

        /**
         * Declared before its helper, unlike the other pairs. After the client credentials it
         * takes only code and mobile_pin.
         */
        @Override // o.AuthApi
        public Observable<AuthToken> codeMobilePin(@Field(value = "grant_type") String grantType, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "code") String code, @Field(value = "mobile_pin") String mobilePin) {
            return callApi(CodeMobilePinRequest.create(grantType, clientId, clientSecret, code, mobilePin));
        }

        /**
         * Passes five fields to codeMobilePin in the order that method declares them.
         */
        public static Observable codeMobilePinCall(@Field(value = "grant_type") String grantType, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "code") String code, @Field(value = "mobile_pin") String mobilePin, AuthApi authApi) {
            return authApi.codeMobilePin(grantType, clientId, clientSecret, code, mobilePin);
        }

        /**
         * Calls appTokenIgnoreFlow; ignore_flow_state comes last and is passed through as a
         * String.
         */
        public static Observable appTokenIgnoreCall(@Field(value = "grant_type") String grantType, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "app_token") String appToken, @Field(value = "mobile_pin") String mobilePin, @Field(value = "ignore_flow_state") String ignoreFlowState, AuthApi authApi) {
            return authApi.appTokenIgnoreFlow(grantType, clientId, clientSecret, appToken, mobilePin, ignoreFlowState);
        }

        /**
         * Shares grant_type, the client fields, app_token and ignore_flow_state with restorePin.
         * Its fifth field is mobile_pin, where restorePin has restore_mobile_pin.
         */
        @Override // o.AuthApi
        public Observable<AuthToken> appTokenIgnoreFlow(@Field(value = "grant_type") String grantType, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "app_token") String appToken, @Field(value = "mobile_pin") String mobilePin, @Field(value = "ignore_flow_state") String ignoreFlowState) {
            return callApi(AppTokenIgnoreRequest.create(grantType, clientId, clientSecret, appToken, mobilePin, ignoreFlowState));
        }

        /**
         * Calls restorePin with restore_mobile_pin fifth and ignore_flow_state last.
         */
        public static Observable restorePinCall(@Field(value = "grant_type") String grantType, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "app_token") String appToken, @Field(value = "restore_mobile_pin") String restoreMobilePin, @Field(value = "ignore_flow_state") String ignoreFlowState, AuthApi authApi) {
            return authApi.restorePin(grantType, clientId, clientSecret, appToken, restoreMobilePin, ignoreFlowState);
        }

        @Override // o.AuthApi
        public Observable<AuthToken> restorePin(@Field(value = "grant_type") String grantType, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "app_token") String appToken, @Field(value = "restore_mobile_pin") String restoreMobilePin, @Field(value = "ignore_flow_state") String ignoreFlowState) {
            // RestorePinRequest receives the six values in declaration order.
            return callApi(RestorePinRequest.create(grantType, clientId, clientSecret, appToken, restoreMobilePin, ignoreFlowState));
        }

        /**
         * Calls confirmVcode, which builds AppTokenVcodeRequest, not VcodeConfirmRequest.
         */
        public static Observable confirmVcodeCall(@Field(value = "grant_type") String grantType, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "app_token") String appToken, @Field(value = "confirmation_id") String confirmationId, @Field(value = "vcode") String vcode, AuthApi authApi) {
            return authApi.confirmVcode(grantType, clientId, clientSecret, appToken, confirmationId, vcode);
        }

        /**
         * confirmation_id comes before vcode here, while authByVcodeConfirm puts vcode first, so
         * callers must follow each method's own order.
         */
        @Override // o.AuthApi
        public Observable<AuthToken> confirmVcode(@Field(value = "grant_type") String grantType, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "app_token") String appToken, @Field(value = "confirmation_id") String confirmationId, @Field(value = "vcode") String vcode) {
            return callApi(AppTokenVcodeRequest.create(grantType, clientId, clientSecret, appToken, confirmationId, vcode));
        }

        /**
         * Same argument list as confirmResendCall, but it calls resendCodeConfirm.
         */
        public static Observable resendCodeConfirmCall(@Field(value = "grant_type") String grantType, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "app_token") String appToken, @Field(value = "confirmation_id") String confirmationId, @Field(value = "resend_code") String resendCode, AuthApi authApi) {
            return authApi.resendCodeConfirm(grantType, clientId, clientSecret, appToken, confirmationId, resendCode);
        }

        @Override // o.AuthApi
        public Observable<AuthToken> resendCodeConfirm(@Field(value = "grant_type") String grantType, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "app_token") String appToken, @Field(value = "confirmation_id") String confirmationId, @Field(value = "resend_code") String resendCode) {
            // Builds ResendCodeConfirmRequest from the same six fields that confirmResend takes.
            return callApi(ResendCodeConfirmRequest.create(grantType, clientId, clientSecret, appToken, confirmationId, resendCode));
        }

        /**
         * username follows client_secret here, while in the other username methods it is second.
         */
        public static Observable usernameCodeCall(@Field(value = "response_type") String responseType, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "username") String username, @Field(value = "code") String code, AuthApi authApi) {
            return authApi.usernameCode(responseType, clientId, clientSecret, username, code);
        }

        @Override // o.AuthApi
        public Observable<AuthToken> usernameCode(@Field(value = "response_type") String responseType, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "username") String username, @Field(value = "code") String code) {
            // UsernameCodeRequest gets response_type, the client fields, username and code in that
            // order.
            return callApi(UsernameCodeRequest.create(responseType, clientId, clientSecret, username, code));
        }

        /**
         * The only helper that takes both username and token, with mobile_pin last.
         */
        public static Observable tokenMobilePinCall(@Field(value = "grant_type") String grantType, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "username") String username, @Field(value = "token") String token, @Field(value = "mobile_pin") String mobilePin, AuthApi authApi) {
            return authApi.tokenMobilePin(grantType, clientId, clientSecret, username, token, mobilePin);
        }

        @Override // o.AuthApi
        public Observable<AuthToken> tokenMobilePin(@Field(value = "grant_type") String grantType, @Field(value = "client_id") String clientId, @Field(value = "client_secret") String clientSecret, @Field(value = "username") String username, @Field(value = "token") String token, @Field(value = "mobile_pin") String mobilePin) {
            // TokenMobilePinRequest receives grant_type first and mobile_pin last, in declaration
            // order.
            return callApi(TokenMobilePinRequest.create(grantType, clientId, clientSecret, username, token, mobilePin));
        }
    }
}
