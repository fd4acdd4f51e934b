/*
 * The stand-in for the sign-in service (OAuth: /oauth/authorize, /oauth/token) and the start's
 * configuration calls. Sign-in services are not rebuilt: this is a plain stand-in that takes any
 * well-formed SMS or email code (data/signin.json gives its length). It keeps, for the run, each phone
 * that created a PIN, with the PIN and the app token it was given, so a later start unlocks with that
 * PIN; the people of data/signin.json sign in with their password or email code after the SMS code.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class SignIn implements Area {

    private static final String MOBILE_PIN = "urn:qiwi:oauth:grant-type:mobile-pin";

    /** A phone that created a PIN in this run. */
    private static final class Registered {
        String pin;
        String appToken;
    }

    private final Wallet wallet;
    private final JsonNode data;
    /** Confirmation ids (SMS codes sent), token ids (password or email steps) and auth codes, each to its phone. */
    private final Map<String, String> confirmations = new HashMap<>();
    private final Map<String, String> tokenIds = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Registered> registered = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();

    SignIn(Wallet wallet) throws IOException {
        this.wallet = wallet;
        this.data = Wallet.data("signin.json");
    }

    @Override
    public Answer answer(Call call) throws Exception {
        if (call.is("GET", "/mobile/features_toggle/v2/features_android.json")) {
            // The feature toggles (RemoteDatasourcePinned): no flags, so each feature keeps its default.
            return Answer.ok("{}");
        }
        if (call.is("POST", "/internal-front-log-proxy/event-batch")) {
            // The app's event log (LoggerApiProd): the batch is taken; nothing is kept.
            return Answer.ok("{}");
        }
        if (call.is("POST", "/oauth/authorize")) {
            return authorize(call.form());
        }
        if (call.is("POST", "/oauth/token")) {
            return token(call.form());
        }
        return null;
    }

    private synchronized Answer authorize(Map<String, String> form) throws Exception {
        String phone = digits(form.get("username"));
        if (form.containsKey("vcode")) {
            // The SMS code: taken when well formed; then the person's next step.
            String confirmed = confirmations.get(form.get("confirmation_id"));
            if (confirmed == null || !wellFormed(form.get("vcode"))) {
                return error(400, "706", "Wrong code");
            }
            JsonNode person = data.path("persons").path(confirmed);
            if (person.has("password")) {
                return Answer.ok(Map.of("token_id", newId(tokenIds, confirmed), "need_password", "true"));
            }
            if (person.has("email")) {
                return Answer.ok(Map.of("token_id", newId(tokenIds, confirmed), "need_ecode", "true",
                        "email_mask", mask(person.path("email").asText())));
            }
            return signedIn(confirmed);
        }
        if (form.containsKey("password")) {
            String person = tokenIds.get(form.get("token_id"));
            if (person == null || !form.get("password").equals(data.path("persons").path(person).path("password").asText())) {
                return error(400, "1201", "Wrong password");
            }
            return signedIn(person);
        }
        if (form.containsKey("ecode")) {
            String person = tokenIds.get(form.get("token_id"));
            if (person == null || !wellFormed(form.get("ecode"))) {
                return error(400, "706", "Wrong code");
            }
            return signedIn(person);
        }
        if (form.containsKey("code") && phone != null) {
            // An auth code traded again (a PIN to be created or entered for it).
            if (!phone.equals(codes.get(form.get("code")))) {
                return error(401, "1204", "The code has expired");
            }
            return Answer.ok(registered.containsKey(phone) ? Map.of("code", form.get("code"))
                    : Map.of("code", form.get("code"), "create_mobile_pin", "true"));
        }
        if (phone == null || phone.length() < 11) {
            return error(400, "802", "Wrong phone number");
        }
        // The phone step (and a resend): an SMS code is sent; its confirmation id comes back.
        return Answer.ok(Map.of("confirmation_id", newId(confirmations, phone)));
    }

    /** The person passed the checks: an auth code, and a PIN to create unless the phone has one. */
    private Answer signedIn(String phone) throws Exception {
        String code = newId(codes, phone);
        return Answer.ok(registered.containsKey(phone) ? Map.of("code", code)
                : Map.of("code", code, "create_mobile_pin", "true"));
    }

    private synchronized Answer token(Map<String, String> form) throws Exception {
        if ("refresh_token".equals(form.get("grant_type"))) {
            String phone = refreshTokens.get(form.get("refresh_token"));
            return phone == null ? error(401, "1204", "The session has expired") : tokens(phone);
        }
        if (!MOBILE_PIN.equals(form.get("grant_type"))) {
            return null;
        }
        String pin = form.get("mobile_pin");
        if (form.containsKey("code")) {
            // A PIN created (or entered) for the auth code of a fresh sign-in.
            String phone = codes.get(form.get("code"));
            if (phone == null || !wellFormed(pin)) {
                return error(400, "1204", "The code has expired");
            }
            Registered person = registered.get(phone);
            if (person == null) {
                person = new Registered();
                person.appToken = UUID.randomUUID().toString();
                registered.put(phone, person);
                person.pin = pin;
            } else if (!person.pin.equals(pin)) {
                return error(400, "1202", "Wrong PIN");
            }
            return tokens(phone);
        }
        if (form.containsKey("app_token") && pin != null) {
            // The lock screen: the PIN for the stored app token.
            String phone = byAppToken(form.get("app_token"));
            if (phone == null) {
                return error(401, "1204", "The app token is not known");
            }
            if (!registered.get(phone).pin.equals(pin)) {
                return error(400, "1202", "Wrong PIN");
            }
            return tokens(phone);
        }
        return null;
    }

    /** The tokens of a signed-in phone: the wallet's person is that phone from now on. */
    private Answer tokens(String phone) throws Exception {
        wallet.person.phone = phone;
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("access_token", UUID.randomUUID().toString());
        answer.put("token_type", "Bearer");
        answer.put("expires_in", "3600");
        answer.put("refresh_token", newId(refreshTokens, phone));
        answer.put("app_token", registered.get(phone).appToken);
        return Answer.ok(answer);
    }

    private String byAppToken(String appToken) {
        for (Map.Entry<String, Registered> person : registered.entrySet()) {
            if (person.getValue().appToken.equals(appToken)) {
                return person.getKey();
            }
        }
        return null;
    }

    /** A code of the length data/signin.json gives, digits only. */
    private boolean wellFormed(String code) {
        return code != null && code.matches("\\d{" + data.path("codeLength").asInt() + "}");
    }

    private static String newId(Map<String, String> ids, String phone) {
        String id = UUID.randomUUID().toString();
        ids.put(id, phone);
        return id;
    }

    private static String digits(String phone) {
        return phone == null ? null : phone.replaceAll("\\D", "");
    }

    private static String mask(String email) {
        int at = email.indexOf('@');
        return email.charAt(0) + "***" + email.substring(at);
    }

    private static Answer error(int status, String code, String message) throws Exception {
        return Answer.json(status, Call.JSON.writeValueAsString(Map.of("error_code", code, "user_message", message,
                "error_description", message, "error", "invalid_request")));
    }
}
