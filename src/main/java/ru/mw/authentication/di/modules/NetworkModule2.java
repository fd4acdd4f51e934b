/*
 * Dagger module that builds the network services used by authentication. provideRestClient creates
 * a JSON Retrofit service for FragmentAnalyticApi, and its interceptor adds bearer auth and the
 * shared error handlers. provideAuthNetworkApi returns a RetryingAuthService bound to the
 * application. RetryingAuthService implements AuthApi by sending every call through callWithRetry:
 * each subscription builds a fresh mobile API client and runs the requested call on it; after an
 * SSL error it asks CertificateUpdater to recover and then subscribes again, up to a fixed attempt
 * count. The static call* helpers only forward arguments to the client for the current attempt, so
 * the wrapper keeps no state besides its context.
 */
package ru.mw.authentication.di.modules;

import android.content.Context;

import app.analytics.fragment.FragmentAnalyticApi;
import app.auth.TokenResponse;
import retrofit2.http.Field;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.network.AuthApi;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;
import ru.mw.utils.updatecerts.CertificateUpdater;

import dagger.Module;
import dagger.Provides;
import rx.Observable;
import rx.functions.Func1;

/**
 * The provider methods carry no scope annotation, so each one builds a new object whenever its
 * factory is asked.
 */
@Module
public class NetworkModule2 {

    @Provides
    public FragmentAnalyticApi provideRestClient() {
        // Each call builds a new client through NetworkClientFactory; the lambda hands the builder
        // to attachInterceptor, so bearer auth and the error handlers are in place before the
        // service is created.
        return new NetworkClientFactory()
            .createStaticJsonServiceWithInterceptor(builder -> attachInterceptor(builder))
            .create(FragmentAnalyticApi.class);
    }

    @Provides
    AuthApi provideAuthNetworkApi(AuthenticatedApplication application) {
		// The AuthenticatedApplication is passed as the Context, which compiles only because it is
		// assignable to Context; the wrapper uses it only to construct a CertificateUpdater after
		// an SSL failure.
		return new RetryingAuthService(application);
    }

	/*
     * Wraps the auth API: a call failing with a certificate error updates the certificates
     * and is retried while the attempt counter is below three
	 */
    public static class RetryingAuthService implements AuthApi {
		/**
		 * Set once in the constructor and read only by shouldRetry, where it goes to
		 * CertificateUpdater.
		 */
		private Context context;
		
        public RetryingAuthService(Context context) {
	        this.context = context;
        }
		
        /**
         * Builds a new mobile API service each time it runs. callWithRetry invokes it inside
         * fromCallable, so every attempt, retries included, gets its own client. An exception
         * thrown while building the client goes to the retry predicate just like a failed request.
         */
        private static AuthApi createRetryingService() throws Exception {
		    return new NetworkClientFactory()
				    .createMobileApiService(RetryingAuthService::markForRetry)
				    .create(AuthApi.class);
        }

        /**
         * Used as the retry predicate; it returns a boxed Boolean to fit RxJava 1's Func2
         * predicate type.
         */
        private Boolean shouldRetry(Integer counter, Throwable throwable) {
	        // Only errors that CertificateUpdater.isSslError accepts lead to recovery and a retry;
	        // any other failure goes straight on to the subscriber.
	        if (!CertificateUpdater.isSslError(throwable)) {
		        return false;
	        }
	        
	        // Recovery runs before the attempt count is checked, so it happens on every SSL
	        // failure, including the one that ends the retries.
	        new CertificateUpdater(context).recoverFromError(throwable);
	        // RxJava 1 numbers the first failure 1, so failures 1 and 2 subscribe again and
	        // failure 3 is emitted; a call is therefore attempted at most three times.
	        return counter < 3;
        }
		
        /**
         * Builder callback for createMobileApiService; it only initialises the device headers on
         * the interceptor.
         */
        private static void markForRetry(QiwiInterceptor.Builder builder) {
			builder.initDeviceHeaders();
        }
		
		/**
		 * Shared path for every AuthApi method here; T comes from the caller's return type, which
		 * is TokenResponse for every wrapper in this class. Nothing runs until subscription, and
		 * each new subscription repeats both the client creation and the call.
		 */
		public <T> Observable<T> callWithRetry(Func1<AuthApi, Observable<T>> call) {
			// Local alias for this, so the retry lambda calls shouldRetry on this instance with
			// its stored context.
			final RetryingAuthService context = this;

			// retry comes last, so a failure from the request itself, and not only from building
			// the client, makes it subscribe again to the whole chain.
			return Observable.fromCallable(RetryingAuthService::createRetryingService)
					.flatMap(call)
					.retry((counter, throwable) -> context.shouldRetry(counter, throwable));
		}

        // Not part of AuthApi: this overload with a scope comes from another version of the API,
        // whose basic authorization took one; the request goes out as AuthApi's.
        public Observable<TokenResponse> authorizeBasic(String responseType, String clientId, String clientSecret, String username, String scope) {
            // The lambda receives the client built for the current attempt, so nothing carries
            // over from earlier attempts.
            return callWithRetry(api -> callAuthorizeBasic(responseType, clientId, clientSecret, username, scope, api));
        }

        /**
         * Returns a raw Observable, which the lambda's Observable<T> return accepts through
         * unchecked conversion; the same holds for every static call* helper below.
         */
        private static Observable callAuthorizeBasic(String responseType, String clientId, String clientSecret, String username, String scope, AuthApi api) {
            // The arguments are reordered to AuthApi's sequence, which moves username from fourth
            // to second place.
            return api.authorizeBasic(responseType, username, clientId, clientSecret);
        }

        // Not part of AuthApi: the same request (no_ecode with confirmation_id) is AuthApi's
        // tokenByAppToken.
        public Observable<TokenResponse> tokenNoEcode(@Field("grant_type") String grantType, @Field("app_token") String appToken, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("no_ecode") String noEcode, @Field("confirmation_id") String confirmationId) {
            // The lambda captures the values, so every retry sends exactly the same six fields
            // again.
            return callWithRetry(api -> callTokenNoEcode(grantType, appToken, clientId, clientSecret, noEcode, confirmationId, api));
        }

        private static Observable callTokenNoEcode(String grantType, String appToken, String clientId, String clientSecret, String noEcode, String confirmationId, AuthApi api) {
            return api.tokenByAppToken(grantType, appToken, clientId, clientSecret, noEcode, confirmationId);
        }

        @Override
        public Observable<TokenResponse> tokenByMobilePin(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("app_token") String appToken, @Field("mobile_pin") String mobilePin, @Field("ignore_flow_state") String ignoreFlowState) {
            // The captured values, mobilePin included, are sent unchanged on each retry.
            return callWithRetry(api -> callTokenByMobilePin(grantType, clientId, clientSecret, appToken, mobilePin, ignoreFlowState, api));
        }

        /**
         * Takes the per-attempt client as its last argument, so the method can stay static and the
         * lambda supplies the client.
         */
        private static Observable callTokenByMobilePin(String grantType, String clientId, String clientSecret, String appToken, String mobilePin, String ignoreFlowState, AuthApi api) {
            return api.tokenByMobilePin(grantType, clientId, clientSecret, appToken, mobilePin, ignoreFlowState);
        }

        @Override
        public Observable<TokenResponse> authorizeWithEcode(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("ecode") String ecode, @Field("token_id") String tokenId) {
            return callWithRetry(api -> callAuthorizeWithEcode(responseType, username, clientId, clientSecret, ecode, tokenId, api));
        }

        private static Observable callAuthorizeWithEcode(String responseType, String username, String clientId, String clientSecret, String ecode, String tokenId, AuthApi api) {
	        // Forwarded in the order received; every parameter is a String, so a swapped pair here
	        // would still compile and send the wrong values.
	        return api.authorizeWithEcode(responseType, username, clientId, clientSecret, ecode, tokenId);
        }

        @Override
        public Observable<TokenResponse> authorizeBasic(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret) {
            // Unlike the scoped overload, this one overrides AuthApi, so callers typed as AuthApi
            // reach this method.
            return callWithRetry(api -> callAuthorizeByUsername(responseType, username, clientId, clientSecret, api));
        }

        private static Observable callAuthorizeByUsername(String responseType, String username, String clientId, String clientSecret, AuthApi api) {
            return api.authorizeBasic(responseType, username, clientId, clientSecret);
        }

        @Override
        public Observable<TokenResponse> authorizeWithPassword(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("password") String password, @Field("token_id") String tokenId) {
            // The lambda holds the password for as long as the returned Observable lives, so it is
            // sent again on every attempt.
            return callWithRetry(api -> callAuthorizeWithPassword(responseType, username, clientId, clientSecret, password, tokenId, api));
        }

        private static Observable callAuthorizeWithPassword(String responseType, String username, String clientId, String clientSecret, String password, String tokenId, AuthApi api) {
            return api.authorizeWithPassword(responseType, username, clientId, clientSecret, password, tokenId);
        }

        @Override
        public Observable<TokenResponse> tokenWithEcode(@Field("response_type") String responseType, @Field("app_token") String appToken, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("ecode") String ecode, @Field("confirmation_id") String confirmationId) {
            // Goes through callAuthorizeAppTokenWithEcode, whose name differs from the AuthApi
            // method it calls, tokenWithEcode.
            return callWithRetry(api -> callAuthorizeAppTokenWithEcode(responseType, appToken, clientId, clientSecret, ecode, confirmationId, api));
        }

        private static Observable callAuthorizeAppTokenWithEcode(String responseType, String appToken, String clientId, String clientSecret, String ecode, String confirmationId, AuthApi api) {
            return api.tokenWithEcode(responseType, appToken, clientId, clientSecret, ecode, confirmationId);
        }

        @Override
        public Observable<TokenResponse> authorizeWithCode(@Field("response_type") String responseType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("username") String username, @Field("code") String code) {
            // Five values; username comes fourth, after the client secret, and keeps that place in
            // the forwarded call.
            return callWithRetry(api -> callAuthorizeWithCode(responseType, clientId, clientSecret, username, code, api));
        }

        private static Observable callAuthorizeWithCode(String responseType, String clientId, String clientSecret, String username, String code, AuthApi api) {
            return api.authorizeWithCode(responseType, clientId, clientSecret, username, code);
        }

        @Override
        public Observable<TokenResponse> tokenResendCode(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("app_token") String appToken, @Field("confirmation_id") String confirmationId, @Field("resend_code") String resendCode) {
            // tokenResendCode and tokenResendConfirmation take the same six values in the same
            // order but forward them to different AuthApi methods, so choose the wrapper by the
            // AuthApi method you need.
            return callWithRetry(api -> callTokenResendCode(grantType, clientId, clientSecret, appToken, confirmationId, resendCode, api));
        }

        private static Observable callTokenResendCode(String grantType, String clientId, String clientSecret, String appToken, String confirmationId, String resendCode, AuthApi api) {
            return api.tokenResendCode(grantType, clientId, clientSecret, appToken, confirmationId, resendCode);
        }

        @Override
        public Observable<TokenResponse> authorizeWithVcode(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("vcode") String vcode, @Field("token_id") String tokenId) {
            // vcode and tokenId are the last two arguments, in the same order as
            // authorizeWithVcode.
            return callWithRetry(api -> callAuthorizeWithVcode(responseType, username, clientId, clientSecret, vcode, tokenId, api));
        }

        private static Observable callAuthorizeWithVcode(String responseType, String username, String clientId, String clientSecret, String vcode, String tokenId, AuthApi api) {
            return api.authorizeWithVcode(responseType, username, clientId, clientSecret, vcode, tokenId);
        }

        @Override
        public Observable<TokenResponse> authorizeResendCode(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("resend_code") String resendCode, @Field("token_id") String tokenId) {
            // authorizeResendCode and authorizeResendRetry share one signature and differ only in
            // the AuthApi method they call.
            return callWithRetry(api -> callAuthorizeResendCode(responseType, username, clientId, clientSecret, resendCode, tokenId, api));
        }

        private static Observable callAuthorizeResendCode(String responseType, String username, String clientId, String clientSecret, String resendCode, String tokenId, AuthApi api) {
            return api.authorizeResendCode(responseType, username, clientId, clientSecret, resendCode, tokenId);
        }

        @Override
        public Observable<TokenResponse> authorizeNoEcode(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("no_ecode") String noEcode, @Field("token_id") String tokenId) {
            // noEcode is forwarded as-is; nothing here checks it or gives it a default.
            return callWithRetry(api -> callAuthorizeNoEcode(responseType, username, clientId, clientSecret, noEcode, tokenId, api));
        }

        private static Observable callAuthorizeNoEcode(String responseType, String username, String clientId, String clientSecret, String noEcode, String tokenId, AuthApi api) {
            return api.authorizeNoEcode(responseType, username, clientId, clientSecret, noEcode, tokenId);
        }

        @Override
        public Observable<TokenResponse> tokenWithVcode(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("app_token") String appToken, @Field("confirmation_id") String confirmationId, @Field("vcode") String vcode) {
            // Here appToken and confirmationId come before vcode, unlike authorizeWithVcode, where
            // vcode comes before tokenId.
            return callWithRetry(api -> callTokenWithVcode(grantType, clientId, clientSecret, appToken, confirmationId, vcode, api));
        }

        private static Observable callTokenWithVcode(String grantType, String clientId, String clientSecret, String appToken, String confirmationId, String vcode, AuthApi api) {
            return api.tokenWithVcode(grantType, clientId, clientSecret, appToken, confirmationId, vcode);
        }

        @Override
        public Observable<TokenResponse> authorizeWithToken(String grantType, String username, String token, String clientId, String clientSecret, String ratesVersion, String convertRate) {
            // Seven values, more than any other wrapper here, forwarded in order with ratesVersion
            // and convertRate last.
            return callWithRetry(api -> callAuthorizeWithToken(grantType, username, token, clientId, clientSecret, ratesVersion, convertRate, api));
        }

        private static Observable callAuthorizeWithToken(String grantType, String username, String token, String clientId, String clientSecret, String ratesVersion, String convertRate, AuthApi api) {
	        return api.authorizeWithToken(grantType, username, token, clientId, clientSecret, ratesVersion, convertRate);
        }

        @Override
        public Observable<TokenResponse> tokenByUsernameToken(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("username") String username, @Field("token") String token, @Field("mobile_pin") String mobilePin) {
            // username and token follow the client credentials and come before mobilePin.
            return callWithRetry(api -> callTokenByUsernameToken(grantType, clientId, clientSecret, username, token, mobilePin, api));
        }

        private static Observable callTokenByUsernameToken(String grantType, String clientId, String clientSecret, String username, String token, String mobilePin, AuthApi api) {
	        return api.tokenByUsernameToken(grantType, clientId, clientSecret, username, token, mobilePin);
        }

        @Override
        public Observable<TokenResponse> authorizeForgotPassword(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("forgot_password") String forgotPassword, @Field("token_id") String tokenId) {
            // forgotPassword and tokenId are captured like every other argument and sent again on
            // each retry.
            return callWithRetry(api -> callAuthorizeForgotPassword(responseType, username, clientId, clientSecret, forgotPassword, tokenId, api));
        }

        private static Observable callAuthorizeForgotPassword(String responseType, String username, String clientId, String clientSecret, String forgotPassword, String tokenId, AuthApi api) {
	        return api.authorizeForgotPassword(responseType, username, clientId, clientSecret, forgotPassword, tokenId);
        }

        @Override
        public Observable<TokenResponse> tokenWithPassword(@Field("response_type") String responseType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("app_token") String appToken, @Field("password") String password) {
            // The helper's name says authorize, but it calls tokenWithPassword with the five
            // values in order.
            return callWithRetry(api -> callAuthorizeAppTokenWithPassword(responseType, clientId, clientSecret, appToken, password, api));
        }

        private static Observable callAuthorizeAppTokenWithPassword(String responseType, String clientId, String clientSecret, String appToken, String password, AuthApi api) {
            return api.tokenWithPassword(responseType, clientId, clientSecret, appToken, password);
        }

        @Override
        public Observable<TokenResponse> tokenByCode(String grantType, String clientId, String clientSecret, String code) {
            // Only four values; the code is forwarded unchanged after the client credentials.
            return callWithRetry(api -> callTokenByCode(grantType, clientId, clientSecret, code, api));
        }

        private static Observable callTokenByCode(String grantType, String clientId, String clientSecret, String code, AuthApi api) {
	        return api.tokenByCode(grantType, clientId, clientSecret, code);
        }

        @Override
        public Observable<TokenResponse> authorizeVcodeConfirmation(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("vcode") String vcode, @Field("confirmation_id") String confirmationId) {
            // Pairs a username with a confirmationId where the other authorize wrappers take a
            // tokenId; both are forwarded in their positions.
            return callWithRetry(api -> callAuthorizeVcodeConfirmation(responseType, username, clientId, clientSecret, vcode, confirmationId, api));
        }

        private static Observable callAuthorizeVcodeConfirmation(String responseType, String username, String clientId, String clientSecret, String vcode, String confirmationId, AuthApi api) {
            return api.authorizeVcodeConfirmation(responseType, username, clientId, clientSecret, vcode, confirmationId);
        }

        @Override
        public Observable<TokenResponse> refreshToken(String grantType, String clientId, String clientSecret, String refreshToken, String scope) {
            // A refresh that fails with an SSL error is sent again with the same refresh token, so
            // up to three requests may carry it.
            return callWithRetry(api -> callRefreshToken(grantType, clientId, clientSecret, refreshToken, scope, api));
        }

        private static Observable callRefreshToken(String grantType, String clientId, String clientSecret, String refreshToken, String scope, AuthApi api) {
	        return api.refreshToken(grantType, clientId, clientSecret, refreshToken, scope);
        }

        @Override
        public Observable<TokenResponse> tokenRestoreMobilePin(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("app_token") String appToken, @Field("restore_mobile_pin") String restoreMobilePin, @Field("ignore_flow_state") String ignoreFlowState) {
            // ignoreFlowState is forwarded last, as in tokenByMobilePin.
            return callWithRetry(api -> callTokenRestoreMobilePin(grantType, clientId, clientSecret, appToken, restoreMobilePin, ignoreFlowState, api));
        }

        private static Observable callTokenRestoreMobilePin(String grantType, String clientId, String clientSecret, String appToken, String restoreMobilePin, String ignoreFlowState, AuthApi api) {
            return api.tokenRestoreMobilePin(grantType, clientId, clientSecret, appToken, restoreMobilePin, ignoreFlowState);
        }

        @Override
        public Observable<TokenResponse> tokenResendConfirmation(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("app_token") String appToken, @Field("confirmation_id") String confirmationId, @Field("resend_code") String resendCode) {
            // Same argument shape as tokenResendCode; only the AuthApi method it reaches differs.
            return callWithRetry(api -> callTokenResendConfirmation(grantType, clientId, clientSecret, appToken, confirmationId, resendCode, api));
        }

        private static Observable callTokenResendConfirmation(String grantType, String clientId, String clientSecret, String appToken, String confirmationId, String resendCode, AuthApi api) {
            return api.tokenResendConfirmation(grantType, clientId, clientSecret, appToken, confirmationId, resendCode);
        }

        @Override
        public Observable<TokenResponse> tokenCodeMobilePin(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("code") String code, @Field("mobile_pin") String mobilePin) {
            // No app token in this request: code and mobilePin follow the client credentials.
            return callWithRetry(api -> callTokenCodeMobilePin(grantType, clientId, clientSecret, code, mobilePin, api));
        }

        private static Observable callTokenCodeMobilePin(String grantType, String clientId, String clientSecret, String code, String mobilePin, AuthApi api) {
            return api.tokenCodeMobilePin(grantType, clientId, clientSecret, code, mobilePin);
        }

        @Override
        public Observable<TokenResponse> tokenByAppToken(String grantType, String appToken, String clientId, String clientSecret, String pin, String scope) {
            // tokenNoEcode also ends in this same AuthApi method, and both share this retry path
            // and client setup.
            return callWithRetry(api -> callTokenByAppToken(grantType, appToken, clientId, clientSecret, pin, scope, api));
        }

        private static Observable callTokenByAppToken(String grantType, String appToken, String clientId, String clientSecret, String pin, String scope, AuthApi api) {
	        return api.tokenByAppToken(grantType, appToken, clientId, clientSecret, pin, scope);
        }

        @Override
        public Observable<TokenResponse> authorizeWithRecaptcha(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("recaptcha") String recaptcha) {
            // Calls the client directly inside the lambda instead of through a static helper; the
            // retry behaviour is the same.
            return callWithRetry(api -> api.authorizeWithRecaptcha(responseType, username, clientId, clientSecret, recaptcha));
        }

        @Override
        public Observable<TokenResponse> authorizeWithTokenScope(@Field("response_type") String responseType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("token") String token, @Field("client_software") String clientSoftware, @Field("scope") String scope) {
            // Calls the client directly, as authorizeWithRecaptcha does; clientSoftware and scope
            // are passed through unchanged.
            return callWithRetry(api -> api.authorizeWithTokenScope(responseType, clientId, clientSecret, token, clientSoftware, scope));
        }

        @Override
        public Observable<TokenResponse> authorizeResendRetry(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("resend_code") String resendCode, @Field("token_id") String tokenId) {
            // Like every wrapper here, it subscribes again only after SSL errors; any other error
            // goes straight to the subscriber.
            return callWithRetry(api -> callAuthorizeResendRetry(responseType, username, clientId, clientSecret, resendCode, tokenId, api));
        }

        private static Observable callAuthorizeResendRetry(String responseType, String username, String clientId, String clientSecret, String resendCode, String tokenId, AuthApi api) {
            return api.authorizeResendRetry(responseType, username, clientId, clientSecret, resendCode, tokenId);
        }
    }

    /**
     * Interceptor setup for provideRestClient: bearer authorization plus an exception handler
     * built from NetworkClientFactory's error map.
     */
    private static void attachInterceptor(QiwiInterceptor.Builder builder) {
        builder.useBearerAuth()
                .withInterceptionRules(new QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                        .addHandlers(NetworkClientFactory.createErrorMap())
                        .build());
    }
}
