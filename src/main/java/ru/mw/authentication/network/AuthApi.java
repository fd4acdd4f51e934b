/*
 * Retrofit declaration of the OAuth calls used by sign-in: every method is a form-encoded POST to
 * either /oauth/authorize or /oauth/token and returns an rx Observable of TokenResponse. Nothing
 * is sent until that Observable is subscribed. The authorize calls carry the username and one step
 * value such as a password, code, vcode, ecode or flag. The token calls mostly carry an app_token
 * instead. Client id and secret are passed explicitly on every call, and the constants hold values
 * for those fields and a scope string.
 */
package ru.mw.authentication.network;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import app.auth.TokenResponse;

import rx.Observable;

public interface AuthApi {
    /**
     * Identifier and secret values meant for the client_id and client_secret fields of the calls
     * below.
     */
    public static final String ANDROID_WIDGET_CLIENT_ID = "YOUR_ANDROID_WIDGET_CLIENT_ID";
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    public static final String GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID";
    /**
     * Two scopes separated by a space, which is how OAuth lists several scopes in one scope field.
     */
    public static final String READ_ONLY_SCOPE = "read_only read_balance";
    public static final String WIDGET_CLIENT_ID = "YOUR_WIDGET_CLIENT_ID";

    /**
     * The leading slash makes Retrofit resolve the path from the host root and drop any path in
     * the base URL, unlike the relative path used in XmlApi.
     */
    @FormUrlEncoded
    @POST("/oauth/authorize")
    Observable<TokenResponse> authorizeBasic(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret);

    /**
     * The second-to-last argument is sent as forgot_password and the last as token_id. Retrofit
     * leaves out a field whose value is null, so a null captcha id drops token_id.
     */
    @FormUrlEncoded
    @POST("/oauth/authorize")
    Observable<TokenResponse> authorizeForgotPassword(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("forgot_password") String token, @Field("token_id") String captchaId);

    /**
     * Same shape as authorizeForgotPassword, with the flag sent as no_ecode.
     */
    @FormUrlEncoded
    @POST("/oauth/authorize")
    Observable<TokenResponse> authorizeNoEcode(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("no_ecode") String token, @Field("token_id") String captchaId);

    @FormUrlEncoded
    @POST("/oauth/authorize")
    Observable<TokenResponse> authorizeResendCode(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("resend_code") String token, @Field("token_id") String captchaId);

    /**
     * Sends exactly the fields of authorizeResendCode, resend_code and token_id, so the server
     * sees no difference between the two.
     */
    @FormUrlEncoded
    @POST("/oauth/authorize")
    Observable<TokenResponse> authorizeResendRetry(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("resend_code") String token, @Field("token_id") String captchaId);

    /**
     * Unlike the neighbouring calls, the last argument is sent as confirmation_id, not token_id.
     */
    @FormUrlEncoded
    @POST("/oauth/authorize")
    Observable<TokenResponse> authorizeVcodeConfirmation(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("vcode") String token, @Field("confirmation_id") String captchaId);

    /**
     * The argument order differs from the other authorize calls: client id and secret come before
     * the username. Mixing up positional arguments swaps field values with no error.
     */
    @FormUrlEncoded
    @POST("/oauth/authorize")
    Observable<TokenResponse> authorizeWithCode(@Field("response_type") String responseType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("username") String username, @Field("code") String code);

    /**
     * Same as authorizeWithVcode, but the code is sent as ecode.
     */
    @FormUrlEncoded
    @POST("/oauth/authorize")
    Observable<TokenResponse> authorizeWithEcode(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("ecode") String eCode, @Field("token_id") String captchaId);

    @FormUrlEncoded
    @POST("/oauth/authorize")
    Observable<TokenResponse> authorizeWithPassword(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("password") String password, @Field("token_id") String captchaId);

    /**
     * Carries a recaptcha answer and no token_id.
     */
    @FormUrlEncoded
    @POST("/oauth/authorize")
    Observable<TokenResponse> authorizeWithRecaptcha(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("recaptcha") String recaptcha);

    /**
     * Only this variant sends redirect_uri; authorizeWithTokenScope sends the same fields without
     * it.
     */
    @FormUrlEncoded
    @POST("/oauth/authorize")
    Observable<TokenResponse> authorizeWithToken(@Field("response_type") String responseType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("token") String token, @Field("client_software") String clientSoftware, @Field("scope") String scope, @Field("redirect_uri") String redirectUri);

    @FormUrlEncoded
    @POST("/oauth/authorize")
    Observable<TokenResponse> authorizeWithTokenScope(@Field("response_type") String responseType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("token") String token, @Field("client_software") String clientSoftware, @Field("scope") String scope);

    @FormUrlEncoded
    @POST("/oauth/authorize")
    Observable<TokenResponse> authorizeWithVcode(@Field("response_type") String responseType, @Field("username") String username, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("vcode") String VCode, @Field("token_id") String captchaId);

    /**
     * Refresh-token grant; scope takes a space-separated list such as READ_ONLY_SCOPE.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Observable<TokenResponse> refreshToken(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("refresh_token") String refreshToken, @Field("scope") String scope);

    /**
     * The eCode argument is sent under no_ecode, together with the app token and the confirmation
     * id.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Observable<TokenResponse> tokenByAppToken(@Field("grant_type") String grantType, @Field("app_token") String appToken, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("no_ecode") String eCode, @Field("confirmation_id") String confirmationId);

    @FormUrlEncoded
    @POST("/oauth/token")
    Observable<TokenResponse> tokenByCode(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("code") String code);

    /**
     * Sends an app token together with the mobile PIN. ignore_flow_state is sent as given, or left
     * out when it is null.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Observable<TokenResponse> tokenByMobilePin(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("app_token") String appToken, @Field("mobile_pin") String mobilePin, @Field("ignore_flow_state") String ignoreFlowState);

    /**
     * Uses a username and a token instead of an app token alongside the PIN.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Observable<TokenResponse> tokenByUsernameToken(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("username") String username, @Field("token") String token, @Field("mobile_pin") String mobilePin);

    /**
     * Pairs an authorization code with the mobile PIN in one request.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Observable<TokenResponse> tokenCodeMobilePin(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("code") String code, @Field("mobile_pin") String mobilePin);

    /**
     * Same fields as tokenByMobilePin, except that restore_mobile_pin replaces mobile_pin.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Observable<TokenResponse> tokenRestoreMobilePin(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("app_token") String appToken, @Field("restore_mobile_pin") String restoreMobilePin, @Field("ignore_flow_state") String ignoreFlowState);

    @FormUrlEncoded
    @POST("/oauth/token")
    Observable<TokenResponse> tokenResendCode(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("app_token") String appToken, @Field("confirmation_id") String confirmationId, @Field("resend_code") String resendCode);

    /**
     * Sends the same fields as tokenResendCode, under the same names.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Observable<TokenResponse> tokenResendConfirmation(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("app_token") String appToken, @Field("confirmation_id") String confirmationId, @Field("resend_code") String resendCode);

    @FormUrlEncoded
    @POST("/oauth/token")
    Observable<TokenResponse> tokenWithEcode(@Field("response_type") String responseType, @Field("app_token") String appToken, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("ecode") String eCode, @Field("confirmation_id") String confirmationId);

    /**
     * Sends the password with an app token rather than a username, unlike authorizeWithPassword.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Observable<TokenResponse> tokenWithPassword(@Field("response_type") String responseType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("app_token") String appToken, @Field("password") String password);

    /**
     * Submits the vcode with an app token and a confirmation id.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Observable<TokenResponse> tokenWithVcode(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("app_token") String appToken, @Field("confirmation_id") String confirmationId, @Field("vcode") String vcode);
}
