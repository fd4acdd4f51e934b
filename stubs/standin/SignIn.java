/*
 * The stand-in for the sign-in service (OAuth: /oauth/authorize, /oauth/token) and the start's
 * configuration calls. Sign-in services are not rebuilt: this is a plain stand-in that takes any
 * well-formed SMS or email code (data/signin.json gives their lengths). It keeps, for the run, each phone
 * that created a PIN, with the PIN and the app token it was given, so a later start unlocks with that
 * PIN; the people of data/signin.json sign in with their email code (or, having forgotten the e-mail,
 * their password) or their password (or, having forgotten it, a second SMS code) after the SMS code.
 * A signed-in phone may change its PIN (the XML protocol's change-mobile-pin). It also answers the service status (the outage notice), the public offers and the captcha that the
 * phone step asks for when the feature toggles turn on mobile_captcha (data/content-features.json), as the app decides.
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
    /** The confirmation ids of forgotten PINs' SMS codes, then the auth codes that set a new PIN. */
    private final java.util.Set<String> pinRestores = new java.util.HashSet<>();
    private final Map<String, Registered> registered = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    /** Access tokens given, each to its phone (the balance widget trades one for its own token). */
    private final Map<String, String> accessTokens = new HashMap<>();
    /** Confirmation ids of a forgotten password's SMS code, and the captchas given (hash to answer). */
    private final java.util.Set<String> recoveries = new java.util.HashSet<>();
    private final Map<String, String> captchas = new HashMap<>();
    /** The captchas' digits: the same in every run (data/signin.json's captchaSeed), as a run's input types them. */
    private final java.util.Random random;

    SignIn(Wallet wallet) throws IOException {
        this.wallet = wallet;
        this.data = Wallet.data("signin.json");
        this.random = new java.util.Random(data.path("captchaSeed").asLong());
    }

    @Override
    public Answer answer(Call call) throws Exception {
        if (call.is("GET", "/v1/status")) {
            // The service status (EmergencyRepositoryImpl): OUT_OF_SERVICE with its title and message is an outage.
            return Answer.ok(data.path("status"));
        }
        if (call.is("GET", "/mobile/localized/offers/v1/offers.json")) {
            // The public offers (OfferListGetterFragment): one item that groups them.
            return Answer.ok(Map.of("offers", data.path("offers")));
        }
        if (call.is("POST", "/captcha/v1/captcha")) {
            return captcha();
        }
        if ("change-mobile-pin".equals(call.requestType())) {
            return changePin(call.xml());
        }
        if (call.is("POST", "/internal-front-log-proxy/event-batch")) {
            // The app's event log (LoggerApiProd): the batch is taken; nothing is kept.
            return Answer.ok("{}");
        }
        if (call.is("POST", "/oauth/authorize") && !call.form().containsKey("redirect_uri")) {
            // (A partner's bind, with its redirect, is Identity's.)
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
            // The SMS code: taken when well formed; then the person's next step (none after a forgotten password's code,
            // which has the length of its own screen's cells, recoveryCodeLength).
            String confirmed = confirmations.get(form.get("confirmation_id"));
            if (confirmed == null || !wellFormed(form.get("vcode"),
                    recoveries.contains(form.get("confirmation_id")) ? "recoveryCodeLength" : "codeLength")) {
                return error(400, "706", "Wrong code");
            }
            JsonNode person = data.path("persons").path(confirmed);
            if (recoveries.remove(form.get("confirmation_id"))) {
                return signedIn(confirmed);
            }
            if (person.has("email")) {
                return Answer.ok(Map.of("token_id", newId(tokenIds, confirmed), "need_ecode", "true",
                        "email_mask", mask(person.path("email").asText())));
            }
            if (person.has("password")) {
                return Answer.ok(Map.of("token_id", newId(tokenIds, confirmed), "need_password", "true"));
            }
            return signedIn(confirmed);
        }
        if (form.containsKey("forgot_password") && phone != null) {
            // A forgotten password: an SMS code to the phone, whose confirmation signs the person in.
            String confirmationId = newId(confirmations, phone);
            recoveries.add(confirmationId);
            return Answer.ok(Map.of("confirmation_id", confirmationId));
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
            if (person == null || !wellFormed(form.get("ecode"), "emailCodeLength")) {
                return error(400, "706", "Wrong code");
            }
            return signedIn(person);
        }
        if (form.containsKey("token") && form.containsKey("client_software")) {
            // The balance widget (WidgetTokenLoader): the app's access token gets an auth code for the widget's token.
            String person = accessTokens.get(form.get("token"));
            return person == null ? error(401, "1204", "The token is not known") : Answer.ok(Map.of("code", newId(codes, person)));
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
        if ((form.containsKey("recaptcha") || Wallet.data("content-features.json").path("mobile_captcha").path("enabled").asBoolean())
                && !solved(form.get("recaptcha"))) {
            // The phone step with a captcha's answer (AuthApi.authorizeWithRecaptcha, however the app came to ask for one),
            // or without one while the toggle that makes the app ask for a captcha is on: the answer must match.
            return error(400, "811", "The captcha is not solved");
        }
        // The phone step (and a resend): an SMS code is sent; its confirmation id comes back.
        return Answer.ok(Map.of("confirmation_id", newId(confirmations, phone)));
    }

    /** A new PIN for the signed-in phone (XML change-mobile-pin): later PIN logins take that one. */
    private synchronized Answer changePin(String xml) {
        Registered person = registered.get(digits(element(xml, "terminal-id")));
        String pin = element(xml, "new-mobile-pin");
        if (person == null || pin == null || !pin.matches("\\d{4}")) {
            return Answer.xml(XmlProtocol.reply(1202, ""));
        }
        person.pin = pin;
        return Answer.xml(XmlProtocol.reply(0, ""));
    }

    private static String element(String xml, String name) {
        java.util.regex.Matcher found = java.util.regex.Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return found.find() ? found.group(1).trim() : null;
    }

    /** A captcha: a picture of four random digits, its hash, and the answer kept under the hash. */
    private synchronized Answer captcha() throws Exception {
        String digits = String.format("%04d", random.nextInt(10000));
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 60, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(java.awt.Color.WHITE);
        graphics.fillRect(0, 0, 160, 60);
        graphics.setColor(java.awt.Color.BLACK);
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 36));
        graphics.drawString(digits, 28, 44);
        graphics.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        String hash = UUID.randomUUID().toString();
        captchas.put(hash, digits);
        // The answer is printed too: the run's user reads it there, as a person reads the picture.
        System.out.println("Stand-in captcha: " + digits);
        return Answer.ok(Map.of("image", java.util.Base64.getEncoder().encodeToString(png.toByteArray()), "hash", hash));
    }

    /** The captcha token (CaptchaRepositoryImpl): Base64 of WALLET:hash:answer, for a captcha given and not yet used. */
    private synchronized boolean solved(String token) {
        if (token == null) {
            return false;
        }
        String[] parts = new String(java.util.Base64.getMimeDecoder().decode(token), java.nio.charset.StandardCharsets.UTF_8).trim().split(":", 3);
        return parts.length == 3 && "WALLET".equals(parts[0]) && parts[2].equals(captchas.remove(parts[1]));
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
        if ("authorization_code".equals(form.get("grant_type"))) {
            // The widget's token for the auth code its access token was given.
            String phone = codes.remove(form.get("code"));
            return phone == null ? error(400, "1204", "The code has expired") : tokens(phone);
        }
        if (!MOBILE_PIN.equals(form.get("grant_type"))) {
            return null;
        }
        String pin = form.get("mobile_pin");
        if ("true".equals(form.get("restore_mobile_pin")) || form.containsKey("confirmation_id")) {
            return restorePin(form);
        }
        if (form.containsKey("code")) {
            // A PIN created (or entered) for the auth code of a fresh sign-in.
            String phone = codes.get(form.get("code"));
            if (phone == null || !wellFormed(pin)) {
                return error(400, "1204", "The code has expired");
            }
            Registered person = registered.get(phone);
            if (person == null) {
                person = new Registered();
                // An app token is hex, as the app keeps it (AppTokenManager's AES/CFB of its hex bytes).
                person.appToken = UUID.randomUUID().toString().replace("-", "");
                registered.put(phone, person);
                person.pin = pin;
            } else if (pinRestores.remove(form.get("code"))) {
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

    /**
     * A forgotten PIN (the lock screen's restore): an SMS code to the app token's phone; its confirmation
     * gives an auth code for which the new PIN is created.
     */
    private Answer restorePin(Map<String, String> form) throws Exception {
        String phone = byAppToken(form.get("app_token"));
        if (phone == null) {
            return error(401, "1204", "The app token is not known");
        }
        String confirmationId = form.get("confirmation_id");
        if (confirmationId == null) {
            confirmationId = newId(confirmations, phone);
            pinRestores.add(confirmationId);
            return Answer.ok(Map.of("confirmation_id", confirmationId, "need_vcode", "true"));
        }
        if (!pinRestores.contains(confirmationId) || !phone.equals(confirmations.get(confirmationId))) {
            return error(400, "706", "Wrong code");
        }
        if (form.containsKey("resend_code")) {
            return Answer.ok(Map.of("confirmation_id", confirmationId, "need_vcode", "true"));
        }
        if (!wellFormed(form.get("vcode"))) {
            return error(400, "706", "Wrong code");
        }
        pinRestores.remove(confirmationId);
        String code = newId(codes, phone);
        pinRestores.add(code);
        return Answer.ok(Map.of("code", code, "create_mobile_pin", "true"));
    }

    /** The tokens of a signed-in phone: the wallet's person is that phone from now on. */
    private Answer tokens(String phone) throws Exception {
        wallet.signIn(phone);
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("access_token", UUID.randomUUID().toString());
        accessTokens.put(answer.get("access_token"), phone);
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
        return wellFormed(code, "codeLength");
    }

    /** The e-mail code and a forgotten password's code have their own lengths (emailCodeLength, recoveryCodeLength: their steps' five cells). */
    private boolean wellFormed(String code, String length) {
        return code != null && code.matches("\\d{" + data.path(length).asInt() + "}");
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
