/*
 * The stand-in for identification, profile and settings: the person's identification level (kept in
 * Wallet.person.identification) and the data checked for it, the levels and what each allows
 * (data/identity.json), and the identification applications, checked as they come in.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Identity implements Area {

    /** The levels from the lowest up. */
    private static final List<String> LEVELS = Arrays.asList("ANONYMOUS", "SIMPLE", "VERIFIED", "FULL");

    private final Wallet wallet;
    private final JsonNode data;
    /** The checked personal data of the person (names, birth date, documents), as the identifications show it. */
    private final Map<String, Object> checked = new LinkedHashMap<>();
    /** Wrong birth dates given for the suggested data; -1 once the person has turned it down. */
    private int suggestionAttempts;
    /** The wallet's nickname, null until one is set. */
    private String nickname;
    /** An email waiting for its code, and the flags of the email (use-for-security, use-for-promo). */
    private String pendingEmail;
    private final Map<String, String> emailFlags = new LinkedHashMap<>(Map.of("use-for-security", "false", "use-for-promo", "false"));
    /** The profile's switches as the person set them (sms-notification, priority-package, cupis-replenishment). */
    private final Map<String, Boolean> settings = new LinkedHashMap<>();
    /** The apps that hold the wallet's tokens (an OAuth2 bind adds one), and the person's own spending limits. */
    private final List<Map<String, Object>> clients = new ArrayList<>();
    private final Map<String, String> ownLimits = new LinkedHashMap<>();
    /** The downgrade operations. */
    private final List<Map<String, Object>> downgrades = new ArrayList<>();
    /** The mobile-operator identification operations. */
    private final List<Map<String, Object>> operations = new ArrayList<>();
    /** The identification applications, the newest first. */
    private final List<Map<String, Object>> applications = new ArrayList<>();
    /** Whether the person's operations questionnaire (the transfer rating's) was accepted. */
    private boolean questionnaireAccepted;
    /** The auth codes given to partners (an OAuth2 bind, Google Pay), each to its partner's id and redirect. */
    private final Map<String, List<String>> bindCodes = new LinkedHashMap<>();
    /** Google's authentication requests in progress: the state given to the app, to the request's id. */
    private final Map<String, String> googleRequests = new LinkedHashMap<>();

    Identity(Wallet wallet) throws IOException {
        this.wallet = wallet;
        this.data = Wallet.data("identity.json");
        for (JsonNode client : data.path("oauthClients")) {
            clients.add(new LinkedHashMap<>(Call.JSON.convertValue(client, Map.class)));
        }
        // The person's in-person application, taken at a partner office, waiting for their passport and SMS confirmation.
        JsonNode office = data.path("officeApplication");
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("type", "FULL");
        application.put("id", office.path("id").asText());
        application.put("agent", office.path("agent"));
        application.put("creationDateTime", OffsetDateTime.now().minusDays(1).toString());
        application.put("applicationStatus", new LinkedHashMap<>(Map.of("status", "AWAITING_PASSPORT_CONFIRMATION")));
        applications.add(application);
    }

    @Override
    public Answer answer(Call call) throws Exception {
        if (call.method.equals("GET") && call.path.matches("/identification/v4/persons/\\d+/identifications|.*/identification-applications")) {
            review();
            reviewOperations();
        }
        if (call.is("GET", "/identification/v4/persons/\\d+/identifications")) {
            // The person's identifications (IdentificationApi.getIdentifications): the wallet's level and checked data.
            return Answer.ok(List.of(identification()));
        }
        if (call.is("GET", "/identification/v4/limits")) {
            // The levels and what each allows (IdentificationApi.getLimits), from data/identity.json.
            return Answer.ok(List.of(Map.of("bankAlias", "QIWI", "statuses", data.path("levels"))));
        }
        if (call.is("GET", "/mobile/identification/common/simple_ident_ways/screen_types/[a-z_]+\\.json")) {
            // The identification ways screen's title for its type (IdentificationWaysStaticApiProd), from data/identity.json.
            JsonNode screen = data.path("waysScreens").path(call.segment(5).replace(".json", ""));
            return screen.isMissingNode() ? null : Answer.ok(screen);
        }
        if (call.is("GET", "/mobile/identification/common/identification_ways/full_identWaysButtons\\.json")) {
            // The online and in-person ways' buttons (IdentificationWaysStaticApiProd.getButtonsResponse).
            return Answer.ok(data.path("waysButtons"));
        }
        if (call.is("GET", "/mobile/identification/common/online_identification_info/online_identification_info\\.json")) {
            // The mobile-operator identification's info screen (CalnoRelInfoStaticApiProd).
            return Answer.ok(data.path("operatorInfo"));
        }
        if (call.is("GET", "/mobile/identification/common/identification_ways/full_identification_buttons\\.json")) {
            // The same buttons with the operators' icons (IdentificationWaysStaticApiProd.getMultipleButtonsResponse).
            return Answer.ok(data.path("waysButtonsV2"));
        }
        if (call.is("POST", "/qw-identification-applications/v1/persons/\\d+/esia-identification/applications")) {
            // An identification through the state services portal (EsiaApi.startIdentification): the portal's
            // sign-in page to open; the portal sends the person back to the redirect link with the result.
            Map<String, Object> application = new LinkedHashMap<>();
            application.put("type", "ESIA");
            application.put("id", "esia-" + (applications.size() + 1));
            application.put("redirectUrl", call.json().path("redirectUrl").asText());
            application.put("creationDateTime", OffsetDateTime.now().toString());
            application.put("applicationStatus", new LinkedHashMap<>(Map.of("status", "IN_PROGRESS")));
            applications.add(0, application);
            return Answer.ok(Map.of("operationId", application.get("id"),
                    "esiaRedirectUrl", "http://" + call.header("Host") + "/esia/login?operation=" + application.get("id")));
        }
        if (call.is("GET", "/esia/login")) {
            // The portal's sign-in page (the ESIA screen's web view opens it): the person's confirmed record
            // is taken, the level rises, and the portal sends the person back to the app's redirect link.
            for (Map<String, Object> application : applications) {
                if (application.get("id").equals(call.query.get("operation"))) {
                    application.put("applicationStatus", new LinkedHashMap<>(Map.of("status", "SUCCESS")));
                    raise("SIMPLE");
                    return Answer.of(200, "text/html", "<html><head><meta http-equiv=\"refresh\" content=\"0; url="
                            + application.get("redirectUrl") + "?result=accepted&id=" + application.get("id") + "\"></head></html>");
                }
            }
            return null;
        }
        if (call.is("POST", "/qw-identification-applications/v[12]/persons/\\d+/mobile-identification/operations")) {
            // A mobile-operator identification (CalnoRelService.initIdentification, v2): the operator confirms the
            // person by an SMS code (the Mts scenario). The ways screen's (MobileIdentificationApi.startIdentification,
            // v1) sends only its redirect link: the operator confirms the person on its page (authUrl, the Megafon scenario).
            boolean v1 = call.segment(1).equals("v1");
            if (!v1 && !call.json().path("consentToPersonalDataProcessing").asBoolean()) {
                return Answer.json(422, "{\"userMessage\":\"The consent to personal data processing is required\"}");
            }
            Map<String, Object> operation = new LinkedHashMap<>();
            operation.put("id", "mobile-" + (operations.size() + 1));
            operation.put("scenario", v1 ? "Megafon" : "Mts");
            operation.put("confirmed", false);
            operations.add(operation);
            if (v1) {
                operation.put("redirectUrl", call.json().path("redirectUrl").asText());
                return Answer.ok(Map.of("operationId", operation.get("id"),
                        "authUrl", "http://" + call.header("Host") + "/mobile-ident/operator?operation=" + operation.get("id")));
            }
            return Answer.ok(Map.of("operationId", operation.get("id"), "scenario", Map.of("type", "Mts")));
        }
        if (call.is("GET", "/mobile-ident/operator")) {
            // The operator's page (the landing's web view opens it): the operator confirms the person and sends them
            // back to the app's redirect link with its code and the operation as the state.
            for (Map<String, Object> operation : operations) {
                if (operation.get("id").equals(call.query.get("operation")) && operation.containsKey("redirectUrl")) {
                    operation.put("confirmed", true);
                    return Answer.of(200, "text/html", "<html><head><meta http-equiv=\"refresh\" content=\"0; url="
                            + operation.get("redirectUrl") + "?code=" + UUID.randomUUID() + "&state=" + operation.get("id") + "\"></head></html>");
                }
            }
            return null;
        }
        if (call.path.matches("/qw-identification-applications/v[12]/persons/\\d+/mobile-identification/operations/.+")) {
            Answer answer = operation(call, call.segment(3), call.segment(6));
            if (answer != null) {
                return answer;
            }
        }
        if (call.is("GET", "/qw-requisites-suggestions/v1/suggestions/addresses/availability")) {
            // Whether the card order's delivery step takes its address from suggestions (IxvaRenApi.healthCheck): no, as
            // data/cards.json's delivery form has no suggested-address field; it keeps its region and city (the
            // identification's address step asks for suggestions without this check).
            return Answer.ok(Map.of("ixvaRenAvailable", false, "isIxvaRenAvailable", false));
        }
        if (call.is("POST", "/qw-requisites-suggestions/v1/suggestions/addresses/")) {
            // The addresses of data/identity.json whose text holds every word of the query.
            List<Map<String, Object>> found = new ArrayList<>();
            String[] words = call.json().path("query").asText().toLowerCase().split("[\\s,.]+");
            for (JsonNode address : data.path("addresses")) {
                String value = address.path("value").asText().toLowerCase();
                if (Arrays.stream(words).allMatch(value::contains) && found.size() < call.json().path("sizeOfResponseList").asInt(10)) {
                    found.add(Map.of("value", address.path("value").asText(), "data", address));
                }
            }
            return Answer.ok(found);
        }
        if (call.is("GET", "/identification/v4/persons/\\d+/suggested-identification")) {
            // The data found for the wallet (NeuroIdentificationApi.findPersonalData), offered while the person
            // is anonymous and has not turned it down.
            JsonNode found = data.path("suggested");
            boolean show = "ANONYMOUS".equals(wallet.person.identification) && suggestionAttempts >= 0;
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("showSuggestion", show);
            answer.put("supposedPersonalData", show ? Map.of("fullName", found.path("lastName").asText() + " "
                    + found.path("firstName").asText() + " " + found.path("middleName").asText()) : null);
            return Answer.ok(answer);
        }
        if (call.is("POST", "/identification/v4/persons/\\d+/suggested-identification/confirm")) {
            // The person confirms the data by the birth date: the data becomes their simplified identification;
            // a wrong date is refused, the third time for good.
            JsonNode found = data.path("suggested");
            if (!found.path("birthDate").asText().equals(call.json().path("birthDate").asText())) {
                suggestionAttempts++;
                String code = suggestionAttempts >= 3 ? "suggested-data.confirmation.excess-attempts" : "suggested-data.confirmation.failed";
                return Answer.json(422, "{\"errorCode\":\"" + code + "\",\"userMessage\":\"The birth date does not match the data found\"}");
            }
            Map<String, Object> person = new LinkedHashMap<>();
            found.fields().forEachRemaining(field -> person.put(field.getKey(), field.getValue().asText()));
            checked.putAll(person);
            raise("SIMPLE");
            person.put("type", wallet.person.identification);
            return Answer.ok(person);
        }
        if (call.is("POST", "/identification/v4/persons/\\d+/suggested-identification/cancel")) {
            // The person turns the data down (its reason in the body); it is not offered again.
            suggestionAttempts = -1;
            return Answer.ok("{}");
        }
        if (call.path.matches("/identification/v4/persons/\\d+/identification/QIWI/applications(/.*)?")) {
            return inPerson(call, call.segment(3));
        }
        if (call.is("GET", "/qcms/qw/identification-alert/ident-alert-simple\\.json")) {
            // The boost offer shown to an anonymous wallet (IdentAlertApi), from data/identity.json.
            return Answer.ok(data.path("boostOffer"));
        }
        if (call.path.startsWith("/qw-ident-downgrade-api/v1/persons/")) {
            return downgrade(call);
        }
        if (call.path.matches("/person-profile/v1/persons/\\d+/email(/.*)?")) {
            return email(call, call.segment(3));
        }
        if (call.is("GET", "/qw-nicknames/v1/persons/\\d+/nickname")) {
            // The wallet's nickname (NicknameApi.fetchNickname): one can be set once the person is identified.
            return Answer.ok(nickname());
        }
        if (call.is("PUT", "/qw-nicknames/v1/persons/\\d+/nickname")) {
            // A nickname of the person's choice (CUSTOM: 3 to 20 Latin letters, digits or dots, not taken) or one made from their name (GENERATE).
            if ("ANONYMOUS".equals(wallet.person.identification)) {
                return Answer.json(403, "{\"userMessage\":\"A nickname needs an identified wallet\"}");
            }
            JsonNode request = call.json();
            String wanted = "GENERATE".equals(request.path("type").asText())
                    ? (wallet.person.firstName + "." + wallet.person.lastName).toLowerCase() + (wallet.person.phone.isEmpty() ? call.segment(3) : wallet.person.phone).substring(7)
                    : request.path("nickname").asText();
            if (!wanted.matches("[A-Za-z0-9.]{3,20}")) {
                return Answer.json(422, "{\"userMessage\":\"A nickname is 3 to 20 Latin letters, digits or dots\"}");
            }
            for (JsonNode taken : data.path("takenNicknames")) {
                if (taken.asText().equalsIgnoreCase(wanted)) {
                    return Answer.json(422, "{\"userMessage\":\"The nickname " + wanted + " is taken\"}");
                }
            }
            nickname = wanted;
            return Answer.ok(nickname());
        }
        if (call.is("GET", "/person-profile/v2/profile/current")) {
            // The signed-in person's profile (ProfileApi.getCurrentProfile, LoadingUserProfileWorker): the phone's hash,
            // which analytics take as the user's id, a hash of it for Firebase, and the wallet's first operation.
            String phone = wallet.person.phone;
            List<Wallet.Transaction> transactions = wallet.transactions();
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("personId", Long.parseLong(phone));
            profile.put("isPasswordExpired", false);
            profile.put("phoneHash", sha256(phone));
            profile.put("integrationHashes", Map.of("firebase", sha256("firebase:" + phone)));
            profile.put("language", "ru");
            profile.put("firstTxnId", transactions.isEmpty() ? null : transactions.get(transactions.size() - 1).id);
            return Answer.ok(profile);
        }
        if (call.path.matches("/person-profile/v2/persons/\\d+/sms-notification")) {
            // The paid SMS notices (ProfileApi.get/updateSmsNotification): their auto-renewal stays as set.
            if (call.method.equals("PUT")) {
                settings.put("sms-notification", call.json().path("enabled").asBoolean());
            }
            boolean on = settings.getOrDefault("sms-notification", false);
            return Answer.ok(Map.of("price", money(data.path("settings").path("smsNotificationPrice").asText()),
                    "enabled", on, "active", on, "autoRenewal", on));
        }
        if (call.path.matches("/person-profile/v2/persons/\\d+/priority-package")) {
            // The priority package (ProfileApi.get/updatePriorityPackage): its auto-renewal stays as set; it ends
            // a month after its payment (Cards.premiumPayment).
            if (call.method.equals("PUT")) {
                settings.put("priority-package", call.json().path("enabled").asBoolean());
            }
            boolean on = settings.getOrDefault("priority-package", false);
            Map<String, Object> priority = new LinkedHashMap<>(Map.of("price", money(data.path("settings").path("priorityPackagePrice").asText()),
                    "active", on, "autoRenewal", on));
            Wallet.Transaction paid = Cards.premiumPayment(wallet);
            if (paid != null) {
                priority.put("endDate", paid.date.plusMonths(1).atZoneSameInstant(java.time.ZoneOffset.UTC)
                        .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")));
            }
            return Answer.ok(priority);
        }
        if (call.path.matches("/person-profile/v1/persons/\\d+/cupis-replenishment")) {
            // The betting-wallet top-up switch (ProfileApi.get/updateCupisReplenishment).
            if (call.method.equals("PUT")) {
                settings.put("cupis-replenishment", call.json().path("cupisReplenishmentEnabled").asBoolean());
            }
            return Answer.ok(Map.of("cupisReplenishmentEnabled", settings.getOrDefault("cupis-replenishment", false)));
        }
        if (call.is("GET", "/mobile/tariffsCost/v1/tariffs_cost.json")) {
            // The services' prices (TariffsApi): the priority package's ("vas") as the profile's settings bill it.
            return Answer.ok(Map.of("vas", money(data.path("settings").path("priorityPackagePrice").asText()).get("amount")));
        }
        if (call.is("GET", "/mobile/premium/premium_description.json")) {
            return Answer.ok(Map.of("description", data.path("settings").path("priorityDescription").asText()));
        }
        if (call.is("GET", "/mobile/localized/settings/v4/sms_notification.json")) {
            // The paid SMS notices' texts, one for each state (SmsDescription).
            return Answer.ok(Map.of("settings", data.path("settings").path("smsNotificationTexts")));
        }
        if ("push-get-settings".equals(call.requestType())) {
            // The push notices' switches (PushSettingsRequest2), each on or off as the person last set it.
            StringBuilder list = new StringBuilder("<settings>");
            int sort = 0;
            for (java.util.Iterator<Map.Entry<String, JsonNode>> it = data.path("pushSettings").fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> setting = it.next();
                list.append("<setting id=\"").append(setting.getKey()).append("\" desc=\"").append(setting.getValue().asText())
                        .append("\" sort=\"").append(sort++).append("\" on=\"")
                        .append(settings.getOrDefault("push-" + setting.getKey(), true) ? 1 : 0).append("\"/>");
            }
            return Answer.xml(XmlProtocol.reply(0, list.append("</settings>").toString()));
        }
        if ("push-put-settings".equals(call.requestType())) {
            // The switches as the person set them (PushSettingsRequest): each <setting id on/>.
            java.util.regex.Matcher setting = java.util.regex.Pattern.compile("<setting id=\"(\\d+)\" on=\"([01])\"").matcher(call.xml());
            while (setting.find()) {
                settings.put("push-" + setting.group(1), "1".equals(setting.group(2)));
            }
            return Answer.xml(XmlProtocol.reply(0, ""));
        }
        if (call.is("GET", "/qw-oauth-management/v1/persons/\\d+/clients")) {
            // The apps that hold the wallet's tokens (OauthManagementApi.getClients), of the asked categories.
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> client : clients) {
                if (call.toString().contains("clientCategory=" + client.get("category"))) {
                    found.add(client);
                }
            }
            return Answer.ok(found);
        }
        if (call.is("DELETE", "/qw-oauth-management/v1/persons/\\d+/clients/[^/]+")) {
            // An app's tokens revoked: it leaves the list.
            return clients.removeIf(client -> client.get("id").equals(call.segment(5))) ? Answer.ok("{}")
                    : Answer.json(404, "{\"userMessage\":\"No such app\"}");
        }
        if (call.path.startsWith("/qw-user-rating/") || call.path.startsWith("/mobile/rating/")) {
            return rating(call);
        }
        if (call.is("POST", "/qw-identification-applications/v1/persons/\\d+/kz-identification-applications(/document-validation)?")) {
            return kzApplication(call);
        }
        if (call.path.startsWith("/qw-oauth-info/") || call.path.startsWith("/qw-google-standard-payments-api/")
                || call.is("POST", "/oauth/authorize") || call.method.equals("POST") && redirectOf(call.path) != null) {
            return binding(call);
        }
        if (call.is("GET", "/qcms/qw/limits/android_banner_link.json")) {
            // The limits screen's promo banners (LimitsBannersArray): none is configured, so the screen shows none.
            return Answer.ok(Map.of("banners", List.of()));
        }
        if (call.path.startsWith("/qw-limits/v1/persons/")) {
            return limits(call);
        }
        if (call.is("GET", "/qcms/wallet/individual-limits/individual-limits-(daily|monthly|description)\\.json")) {
            // The texts of the spending limits' screens, from data/identity.json.
            return Answer.ok(data.path("limitTexts").path(call.path.replaceAll(".*-limits-|\\.json", "")));
        }
        if (call.is("GET", "/qw-identification-applications/v1/persons/\\d+/identification-applications")) {
            // The person's applications (IdentificationApi2.getApplications), of the asked types.
            List<String> types = new ArrayList<>();
            for (String pair : call.toString().replaceFirst("^[^?]*\\??", "").split("&")) {
                if (pair.startsWith("type=")) {
                    types.add(pair.substring(5));
                }
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> application : applications) {
                if (types.isEmpty() || types.contains(application.get("type"))) {
                    found.add(application);
                }
            }
            return Answer.ok(found);
        }
        if (call.is("POST", "/qw-identification-applications/v1/persons/\\d+/simple-identification-applications(/[^/]+)?")) {
            // A simplified identification application, new or completed (IdentificationApi2.create/updateSimplifiedApplication).
            return Answer.ok(simplified(call.path.split("/").length > 6 ? call.segment(5) : null, call.json()));
        }
        return null;
    }

    /**
     * Checks a simplified application as the state registers would: with the passport and a second document
     * (SNILS, INN or OMS) of a right check digit it goes in review (IN_PROGRESS) and is accepted on the next
     * look at the person (review); without a second document it waits for one (AWAITING_COMPLETE_DATA); a
     * wrong check digit fails it.
     */
    private Map<String, Object> simplified(String id, JsonNode body) {
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("type", "SIMPLE");
        application.put("id", id != null ? id : UUID.randomUUID().toString());
        for (String field : new String[]{"firstName", "lastName", "middleName", "birthDate", "citizenshipCountryId"}) {
            application.put(field, body.path(field).isMissingNode() ? null : body.path(field).asText());
        }
        application.put("identifyingDocument", body.path("identifyingDocument"));
        application.put("secondaryDocuments", body.path("secondaryDocuments"));
        application.put("creationDateTime", OffsetDateTime.now().toString());
        JsonNode second = body.path("secondaryDocuments").path(0);
        Map<String, Object> status = new LinkedHashMap<>();
        if (second.isMissingNode()) {
            status.put("status", "AWAITING_COMPLETE_DATA");
        } else if (!checkDigit(second.path("type").asText(), second.path("number").asText())) {
            status.put("status", "FAIL");
            status.put("errorMessage", "The " + second.path("type").asText() + " number " + second.path("number").asText()
                    + " does not match its check digit");
        } else {
            status.put("status", "IN_PROGRESS");
        }
        application.put("applicationStatus", status);
        applications.removeIf(old -> old.get("id").equals(application.get("id")));
        applications.add(0, application);
        return application;
    }

    /** A mobile-operator identification with its address, once paid (a wallet payment to its provider for the operation), becomes a full identification. */
    private void reviewOperations() {
        for (Map<String, Object> operation : operations) {
            if (operation.containsKey("registrationAddress") && !operation.containsKey("applied")) {
                for (Wallet.Transaction transaction : wallet.transactions()) {
                    if (transaction.provider == data.path("operatorIdentificationProvider").asLong()
                            && String.valueOf(transaction.account).contains((String) operation.get("id"))) {
                        apply(operation);
                    }
                }
            }
        }
    }

    /** The operator's record, checked by the person, becomes a full identification. */
    private void apply(Map<String, Object> operation) {
        JsonNode record = data.path("operatorRecord");
        checked.put("firstName", wallet.person.firstName);
        checked.put("lastName", wallet.person.lastName);
        checked.put("middleName", record.path("middleName").asText());
        checked.put("birthDate", record.path("birthDate").asText());
        checked.put("passport", record.path("passportSerialAndNumber").asText().replace(" ", ""));
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("type", "FULL");
        application.put("id", operation.get("id"));
        application.put("agent", Map.of("name", "Mobile operator"));
        application.put("creationDateTime", OffsetDateTime.now().toString());
        application.put("applicationStatus", new LinkedHashMap<>(Map.of("status", "SUCCESS")));
        applications.add(0, application);
        operation.put("applied", true);
        raise("FULL");
    }

    /** The applications in review are accepted: their data is the person's checked data, and the level rises. */
    private void review() {
        for (Map<String, Object> application : applications) {
            @SuppressWarnings("unchecked")
            Map<String, Object> status = (Map<String, Object>) application.get("applicationStatus");
            if ("SIMPLE".equals(application.get("type")) && "IN_PROGRESS".equals(status.get("status"))) {
                status.put("status", "SUCCESS");
                JsonNode passport = (JsonNode) application.get("identifyingDocument");
                JsonNode second = ((JsonNode) application.get("secondaryDocuments")).path(0);
                for (String field : new String[]{"firstName", "lastName", "middleName", "birthDate"}) {
                    checked.put(field, application.get(field));
                }
                checked.put("passport", passport.path("series").asText() + passport.path("number").asText());
                checked.put(second.path("type").asText().toLowerCase(), second.path("number").asText());
                raise("SIMPLE");
            }
        }
    }

    /**
     * The steps of a mobile-operator identification: the operator sends an SMS code (the last four digits of
     * the phone number) and checks it; the operator's record of the person (data/identity.json's operatorRecord
     * with the wallet's names) is shown to check, the address may be changed, and the application created from
     * it makes the person's level FULL.
     */
    private Answer operation(Call call, String personId, String id) throws IOException {
        Map<String, Object> operation = null;
        for (Map<String, Object> candidate : operations) {
            if (candidate.get("id").equals(id)) {
                operation = candidate;
            }
        }
        if (operation == null) {
            return Answer.json(404, "{\"errorCode\":\"identification.applications.mobile.operation.not-found\",\"userMessage\":\"No such operation\"}");
        }
        String step = call.path.substring(call.path.indexOf(id) + id.length());
        if (call.is("PUT", ".*/init-confirmation")) {
            System.out.println("Stand-in operator: SMS code " + personId.substring(personId.length() - 4) + " to +" + personId);
            return Answer.ok(Map.of("operationId", id));
        }
        if (call.is("POST", ".*/confirmation")) {
            if (!call.json().path("code").asText().equals(personId.substring(personId.length() - 4))) {
                return Answer.json(422, "{\"errorCode\":\"identification.applications.mobile.confirmation-code.invalid\","
                        + "\"userMessage\":\"The code does not match the one sent by SMS\"}");
            }
            operation.put("confirmed", true);
            return Answer.ok("{}");
        }
        if (!Boolean.TRUE.equals(operation.get("confirmed"))) {
            return Answer.json(403, "{\"errorCode\":\"identification.applications.mobile.operation.not-confirmed\","
                    + "\"userMessage\":\"The operation is not confirmed by the SMS code\"}");
        }
        if (call.is("POST", ".*/auth-callback")) {
            // The operator's answer handed on (MobileIdentificationApi.postAuthCode, v1, the flow while
            // mts_beeline_full_ident_v2 is off): the confirmed operation goes on to the operator's record.
            return Answer.ok(Map.of("operationId", id));
        }
        if (call.is("GET", ".*/person-data")) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("firstName", wallet.person.firstName);
            record.put("lastName", wallet.person.lastName);
            data.path("operatorRecord").fields().forEachRemaining(field -> record.put(field.getKey(), field.getValue().asText()));
            if (operation.containsKey("birthPlace")) {
                record.put("birthPlace", operation.get("birthPlace"));
            }
            return Answer.ok(record);
        }
        if (call.is("PUT", ".*/person-data")) {
            JsonNode request = call.json();
            operation.put("birthPlace", request.path("birthPlace").asText());
            operation.put("registrationAddress", request.path("registrationAddress"));
            operation.put("livingAddress", request.path("livingAddress"));
            return Answer.ok(Map.of("operationId", id));
        }
        if (call.is("POST", ".*/create-application")) {
            if (!operation.containsKey("registrationAddress")) {
                return Answer.json(422, "{\"errorCode\":\"identification.applications.mobile.address.required\","
                        + "\"userMessage\":\"The registration address is required\"}");
            }
            if (!operation.containsKey("applied")) {
                apply(operation);
            }
            return Answer.ok("{}");
        }
        if (call.is("GET", ".*/mobile-identification/operations/[^/]+") && step.isEmpty()) {
            // The identification is paid to this provider, with the operation as the payment's account.
            return Answer.ok(Map.of("id", id, "scenario", operation.get("scenario"),
                    "providerId", data.path("operatorIdentificationProvider").asLong()));
        }
        return null;
    }

    /**
     * The in-person applications (IdRequestApi): the person confirms one with their passport's last four digits,
     * then with an SMS code (the phone's last four digits); the confirmed application makes the level FULL.
     */
    private Answer inPerson(Call call, String personId) throws IOException {
        String[] segments = call.path.split("/");
        String id = segments.length > 8 ? segments[8] : null;
        Map<String, Object> application = null;
        for (Map<String, Object> candidate : applications) {
            if ("FULL".equals(candidate.get("type")) && candidate.get("id").equals(id)) {
                application = candidate;
            }
        }
        if (id == null && call.method.equals("GET")) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> candidate : applications) {
                if ("FULL".equals(candidate.get("type"))) {
                    items.add(Map.of("id", candidate.get("id"), "agent", candidate.get("agent"),
                            "status", inPersonStatus(candidate), "issueDate", candidate.get("creationDateTime")));
                }
            }
            return Answer.ok(items);
        }
        if (application == null) {
            return Answer.json(404, "{\"errorCode\":\"identification.application.not-found\",\"userMessage\":\"No such application\"}");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> status = (Map<String, Object>) application.get("applicationStatus");
        String passport = data.path("officeApplication").path("passport").asText();
        String code = personId.substring(personId.length() - 4);
        if (call.is("DELETE", ".*")) {
            applications.remove(application);
            return Answer.ok("{}");
        }
        if (call.is("POST", ".*/passport/confirm") || call.is("POST", ".*/confirm")) {
            if (!passport.endsWith(call.json().path("passportLastSymbols").asText("-"))) {
                return Answer.json(422, "{\"errorCode\":\"identification.application.passport.invalid\",\"userMessage\":\"The passport does not match the application's\"}");
            }
            if (call.is("POST", ".*/applications/[^/]+/confirm")) {
                if (!code.equals(call.json().path("code").asText())) {
                    return Answer.json(422, "{\"errorCode\":\"identification.application.confirmation.sms.invalid\",\"userMessage\":\"The code does not match the one sent by SMS\"}");
                }
                status.put("status", "SUCCESS");
                JsonNode office = data.path("officeApplication");
                for (String field : new String[]{"firstName", "lastName", "middleName", "birthDate", "passport"}) {
                    checked.put(field, office.path(field).asText());
                }
                raise("FULL");
            } else {
                status.put("status", "AWAITING_SIM_CONFIRMATION");
            }
            return Answer.ok(Map.of("status", inPersonStatus(application)));
        }
        if (call.is("POST", ".*/send-sms-code") || call.is("POST", ".*/resend")) {
            System.out.println("Stand-in server: SMS code " + code + " to +" + personId);
            return Answer.ok(Map.of("requestId", "sms-" + application.get("id")));
        }
        return null;
    }

    /** An application's status as the in-person applications name it. */
    @SuppressWarnings("unchecked")
    private static String inPersonStatus(Map<String, Object> application) {
        switch ((String) ((Map<String, Object>) application.get("applicationStatus")).get("status")) {
            case "AWAITING_PASSPORT_CONFIRMATION":
                return "AWAITING_PASSPORT";
            case "AWAITING_SIM_CONFIRMATION":
                return "AWAITING_SMS_PASSPORT";
            case "SUCCESS":
                return "SUCCESS";
            default:
                return "FAILED";
        }
    }

    /**
     * The downgrade of the identification level (DowngradeStatusApiProd): open to a level below the person's; the
     * operation waits for its confirmation, then the level falls to the target.
     */
    private Answer downgrade(Call call) throws IOException {
        String[] segments = call.path.split("/");
        if (call.is("GET", ".*/target-identification/[A-Z_]+/availability")) {
            return Answer.ok(Map.of("available", LEVELS.indexOf(segments[7]) >= 0
                    && LEVELS.indexOf(segments[7]) < LEVELS.indexOf(wallet.person.identification)));
        }
        if (call.is("POST", ".*/identification-downgrade/operations")) {
            String target = call.json().path("identificationLevel").asText();
            if (LEVELS.indexOf(target) < 0 || LEVELS.indexOf(target) >= LEVELS.indexOf(wallet.person.identification)) {
                return Answer.json(422, "{\"errorCode\":\"identification.downgrade.not-available\",\"userMessage\":\"The level cannot be lowered to "
                        + target + "\"}");
            }
            Map<String, Object> operation = new LinkedHashMap<>();
            operation.put("id", "downgrade-" + (downgrades.size() + 1));
            operation.put("target", target);
            operation.put("status", "CONFIRMATION_REQUIRED");
            downgrades.add(operation);
            return Answer.ok(Map.of("downgradeOperationId", operation.get("id"), "confirmationId", "confirm-" + operation.get("id")));
        }
        Map<String, Object> operation = null;
        for (Map<String, Object> candidate : downgrades) {
            if (segments.length > 7 && candidate.get("id").equals(segments[7])) {
                operation = candidate;
            }
        }
        if (operation == null) {
            return Answer.json(404, "{\"errorCode\":\"identification.downgrade.not-found\",\"userMessage\":\"No such operation\"}");
        }
        if (call.is("PUT", ".*/confirm")) {
            if (!("confirm-" + operation.get("id")).equals(call.json().path("confirmationId").asText())) {
                return Answer.json(422, "{\"errorCode\":\"identification.downgrade.confirmation.invalid\",\"userMessage\":\"Wrong confirmation\"}");
            }
            operation.put("status", "SUCCESS");
            wallet.person.identification = (String) operation.get("target");
            return Answer.ok(Map.of("downgradeOperationId", operation.get("id")));
        }
        if (call.is("GET", ".*/operations/[^/]+")) {
            return Answer.ok(Map.of("downgradeOperation", Map.of("downgradeOperationId", operation.get("id"),
                    "status", Map.of("type", operation.get("status")))));
        }
        return null;
    }

    private Map<String, Object> nickname() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("nickname", nickname);
        answer.put("canChange", !"ANONYMOUS".equals(wallet.person.identification));
        answer.put("canUse", nickname != null);
        answer.put("description", nickname == null ? "Set a nickname to get transfers by it instead of your phone number" : null);
        return answer;
    }

    /**
     * The wallet's email (EmailBindingApi, ProfileApi.getEmail): a new address waits for the code sent to it (the
     * phone's last four digits), then it is the person's email; its flags say what it is used for.
     */
    private Answer email(Call call, String personId) throws IOException {
        String code = personId.substring(personId.length() - 4);
        if (call.is("GET", ".*/email")) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("email", wallet.person.email);
            answer.put("flags", emailFlags);
            return Answer.ok(answer);
        }
        if (call.is("PUT", ".*/email")) {
            JsonNode request = call.json();
            String address = request.path("email").asText();
            if (!address.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
                // As EmailBindingApi reads a mistake: 400, the field's messages under cause.
                return Answer.json(400, "{\"userMessage\":\"Check the email\",\"cause\":{\"email\":[\"" + address + " is not an email address\"]}}");
            }
            pendingEmail = address;
            request.path("flags").fields().forEachRemaining(flag -> emailFlags.put(flag.getKey(), flag.getValue().asText()));
            System.out.println("Stand-in server: email code " + code + " to " + address);
            return Answer.ok(Map.of("status", "NEED_CONFIRMATION"));
        }
        if (call.is("POST", ".*/email/confirm")) {
            if (pendingEmail == null || !code.equals(call.json().path("code").asText())) {
                return Answer.json(400, "{\"userMessage\":\"The code does not match the one sent to the email\",\"cause\":{\"code\":[\"The code does not match\"]}}");
            }
            wallet.person.email = pendingEmail;
            pendingEmail = null;
            return Answer.ok(Map.of("status", "SUCCESS"));
        }
        if (call.is("POST", ".*/email/confirmation-resend")) {
            System.out.println("Stand-in server: email code " + code + " to " + pendingEmail);
            return Answer.ok("{}");
        }
        if (call.is("PUT", ".*/email/settings/[a-z-]+")) {
            emailFlags.put(call.path.substring(call.path.lastIndexOf('/') + 1), call.json().path("value").asText());
            return Answer.ok(Map.of("status", "SUCCESS"));
        }
        if (call.is("DELETE", ".*/email")) {
            wallet.person.email = null;
            return Answer.ok(Map.of("status", "SUCCESS"));
        }
        return null;
    }

    private static String sha256(String text) throws java.security.NoSuchAlgorithmException {
        return java.util.HexFormat.of().formatHex(java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    private static Map<String, Object> money(String amount) {
        return Map.of("amount", new java.math.BigDecimal(amount), "currency", 643);
    }

    /**
     * The spending limits (CommonLimitsApiProd): the turnover (Payments.turnoverLimit) and maximum balance of the
     * wallet's level (the figure the levels show), and the person's own lower ones, with what the wallet's payments in
     * roubles spent of each this day or month (of the refill limit, the wallet's maximum balance: its rouble balance);
     * the interval ends a second before the next day or month (the list names the month of its end).
     */
    private Answer limits(Call call) throws IOException {
        if (call.is("GET", ".*/actual-limits")) {
            List<Map<String, Object>> found = new ArrayList<>();
            OffsetDateTime now = OffsetDateTime.now();
            // The limits of the wallet's level (TURNOVER, a month's; REFILL), and the person's lower ones once set.
            Map<String, String> limits = new LinkedHashMap<>();
            limits.put("TURNOVER", Payments.turnoverLimit(wallet).setScale(2).toPlainString());
            limits.put("REFILL", balanceLimit());
            limits.putAll(ownLimits);
            limits.forEach((limitType, limitMax) -> {
                if (!call.toString().contains("types=") || call.toString().contains("types=" + limitType.replaceAll("_(DAILY|MONTHLY)$", ""))) {
                    boolean daily = limitType.equals("TURNOVER_DAILY");
                    OffsetDateTime from = daily ? now.toLocalDate().atStartOfDay().atOffset(now.getOffset())
                            : now.toLocalDate().withDayOfMonth(1).atStartOfDay().atOffset(now.getOffset());
                    java.math.BigDecimal max = new java.math.BigDecimal(limitMax);
                    // The refill limit is the wallet's maximum balance: what it holds in roubles; the others count what went out.
                    java.math.BigDecimal spent = limitType.equals("REFILL") ? wallet.account(643).balance : java.math.BigDecimal.ZERO;
                    for (Wallet.Transaction transaction : wallet.transactions()) {
                        if (!limitType.equals("REFILL") && "OUT".equals(transaction.type) && transaction.currency == 643 && !transaction.date.isBefore(from)) {
                            spent = spent.add(transaction.amount).add(transaction.commission);
                        }
                    }
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("currency", "RUB");
                    item.put("rest", max.subtract(spent).max(java.math.BigDecimal.ZERO).toPlainString());
                    item.put("max", max.toPlainString());
                    item.put("spent", spent.toPlainString());
                    java.time.format.DateTimeFormatter seconds = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
                    item.put("interval", Map.of("dateFrom", from.format(seconds), "dateTill", (daily ? from.plusDays(1) : from.plusMonths(1)).minusSeconds(1).format(seconds)));
                    item.put("type", limitType);
                    found.add(item);
                }
            });
            // A withdrawal package bought this month leads the list (the package screen reads the first limit).
            Map<String, Object> withdrawalPackage = TopUp.withdrawalPackageLimit(wallet);
            if (withdrawalPackage != null && (!call.toString().contains("types=") || call.toString().contains("types=PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE"))) {
                found.add(0, withdrawalPackage);
            }
            return Answer.ok(Map.of("limits", Map.of("RU", found)));
        }
        String type = call.path.substring(call.path.lastIndexOf('/') + 1);
        if (call.is("PUT", ".*/individual-limits/[A-Z_]+")) {
            String wallets = Payments.turnoverLimit(wallet).setScale(2).toPlainString();
            String wanted = call.json().path("limit").path("value").asText();
            if (!type.matches("TURNOVER_(DAILY|MONTHLY)") || !wanted.matches("\\d+(\\.\\d+)?")
                    || new java.math.BigDecimal(wanted).compareTo(new java.math.BigDecimal(wallets)) > 0
                    || new java.math.BigDecimal(wanted).signum() <= 0) {
                return Answer.json(422, "{\"errorCode\":\"limits.individual.invalid\",\"userMessage\":\"The limit must be above zero and at most "
                        + wallets + " RUB\"}");
            }
            ownLimits.put(type, new java.math.BigDecimal(wanted).setScale(2).toPlainString());
            return Answer.ok("{}");
        }
        if (call.is("DELETE", ".*/individual-limits/[A-Z_]+")) {
            ownLimits.remove(type);
            return Answer.ok("{}");
        }
        return null;
    }

    /** The wallet's maximum balance: the figure of its level's limit as the levels show it ("15 000 RUB"). */
    private String balanceLimit() {
        for (JsonNode level : data.path("levels")) {
            if (level.path("type").asText().equals(wallet.person.identification)) {
                return new java.math.BigDecimal(level.path("limits").path(0).path("title").asText().replaceAll("\\D", "")).setScale(2).toPlainString();
            }
        }
        throw new IllegalStateException("No level " + wallet.person.identification);
    }

    /**
     * The transfer rating (UserRatingApiProd, RatingDetailApiProd, UserRatingClaimApiProd): each of data/identity.json's rating
     * recommendations is checked against this month's payments out of the wallet in roubles (their sum, or their
     * count on the busiest day); an exceeded one makes the rating BAD until the operations questionnaire is
     * accepted. A questionnaire with a blocking answer is refused (RESTRICTION) and leaves the rating as it was.
     */
    private Answer rating(Call call) throws IOException {
        JsonNode rating = data.path("rating");
        if (call.is("GET", "/mobile/rating/detail/rating_detail_text_pack\\.json")) {
            return Answer.ok(rating.path("detailTexts"));
        }
        if (call.is("GET", "/mobile/rating/payment_form/rating_payment_form_texts\\.json")) {
            // The payment forms' notice of a BAD rating (UserRatingPaymentFormTextsApiProd): transfers limited soon, or blocked.
            return Answer.ok(rating.path("paymentFormTexts"));
        }
        if (call.is("GET", "/mobile/rating/claim/rating_claim_text\\.json")) {
            return Answer.ok(Map.of("header", rating.path("claimHeader").asText()));
        }
        if (call.is("GET", "/qw-user-rating/v1/verification-questions")) {
            return Answer.ok(Map.of("questions", rating.path("questions")));
        }
        if (call.is("PUT", "/qw-user-rating/v1/persons/\\d+/verification-applications/[^/]+")) {
            boolean blocked = false;
            for (JsonNode answer : call.json().path("answers")) {
                for (JsonNode question : rating.path("questions").path("MAIN")) {
                    for (JsonNode option : question.path("answers")) {
                        if (question.path("id").asLong() == answer.path("questionId").asLong() && option.path("blocking").asBoolean()) {
                            for (JsonNode chosen : answer.path("answerOptionIds")) {
                                blocked |= chosen.asLong() == option.path("id").asLong();
                            }
                        }
                    }
                }
            }
            questionnaireAccepted |= !blocked;
            return Answer.ok(rating.path(blocked ? "refused" : "accepted"));
        }
        if (call.is("GET", "/qw-user-rating/v1/persons/\\d+/rating(/details)?")) {
            OffsetDateTime monthStart = OffsetDateTime.now().withDayOfMonth(1).toLocalDate().atStartOfDay().atOffset(OffsetDateTime.now().getOffset());
            java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
            Map<java.time.LocalDate, Integer> perDay = new LinkedHashMap<>();
            for (Wallet.Transaction transaction : wallet.transactions()) {
                if ("OUT".equals(transaction.type) && transaction.currency == 643 && !transaction.date.isBefore(monthStart)) {
                    sum = sum.add(transaction.amount);
                    perDay.merge(transaction.date.toLocalDate(), 1, Integer::sum);
                }
            }
            int busiestDay = perDay.values().stream().max(Integer::compare).orElse(0);
            boolean exceeded = false;
            List<Object> packs = new ArrayList<>();
            for (JsonNode pack : rating.path("recommendations")) {
                java.math.BigDecimal used = "count".equals(pack.path("measure").asText()) ? java.math.BigDecimal.valueOf(busiestDay) : sum;
                java.math.BigDecimal most = new java.math.BigDecimal(pack.path("max").asText());
                boolean over = used.compareTo(most) > 0;
                exceeded |= over;
                Map<String, Object> recommendation = new LinkedHashMap<>();
                recommendation.put("name", pack.path("text").asText());
                recommendation.put("status", over ? "EXCEEDED" : "OK");
                recommendation.put("details", null);
                recommendation.put("statusDetails", over ? null : Map.of("text", pack.path("left").asText() + " " + most.subtract(used).toPlainString()));
                packs.add(Map.of("name", pack.path("name").asText(), "recommendations", List.of(recommendation)));
            }
            String level = !exceeded ? "OK" : questionnaireAccepted ? "WARNING" : "BAD";
            if (!call.path.endsWith("/details")) {
                // The rating that payment forms show (UserRatingApiProd): shown when it is not OK; a BAD one blocks transfers.
                return Answer.ok(Map.of("rating", level, "ratingName", rating.path("titles").path(level).asText(),
                        "attentionRequired", !"OK".equals(level), "operationsBlocked", "BAD".equals(level)));
            }
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("rating", level);
            details.put("ratingTitle", rating.path("titles").path(level).asText());
            details.put("ratingDescription", rating.path("descriptions").path(level).asText());
            details.put("recommendationPacks", packs);
            details.put("lastDate", null);
            details.put("formTitle", rating.path("formTitle").asText());
            details.put("formText", rating.path("formText").asText());
            return Answer.ok(details);
        }
        return null;
    }

    /**
     * A partner's app binding the wallet (OAuth2 bind, ru.mw.common.oauth2.Bind) and Google Pay's (AUTHENTICATE_V1), for the
     * partners of data/identity.json (oauthPartners): the partner's name, whether the person's level is enough for it, an
     * auth code for a known partner, a registered redirect and scopes it may ask (else the OAuth error, fatal ones listed),
     * and the partner's own server at its redirect, which takes a code given to it (the partner then holds the wallet's
     * tokens: it joins the apps of settings/apps). Google's request is read as Base64 JSON with its requestId (Google's
     * encryption can't be had); the answer Google gets back is the same form, with the request's id and the result.
     */
    private Answer binding(Call call) throws Exception {
        if (call.is("GET", "/qw-oauth-info/v1/oauth-errors/fatal")) {
            return Answer.ok(Map.of("fatalErrorCodes", data.path("oauthFatalErrors")));
        }
        if (call.is("GET", "/qw-oauth-info/v1/clients/[^/]+(/binding-conditions)?")) {
            JsonNode partner = partner(call.segment(3));
            if (partner == null) {
                return Answer.json(404, "{\"userMessage\":\"No such client\"}");
            }
            if (call.path.endsWith("/binding-conditions")) {
                String minLevel = partner.path("minLevel").asText();
                return LEVELS.indexOf(wallet.person.identification) < LEVELS.indexOf(minLevel)
                        ? Answer.ok(Map.of("needIdentification", true, "minLevel", minLevel, "bankAlias", "QIWI"))
                        : Answer.ok(Map.of("needIdentification", false));
            }
            return Answer.ok(Map.of("id", partner.path("id").asText(), "name", partner.path("name").asText(),
                    "description", partner.path("description").asText()));
        }
        if (call.is("POST", "/oauth/authorize")) {
            Map<String, String> form = call.form();
            JsonNode partner = partner(form.get("client_id"));
            if (partner == null) {
                return oauthError(401, "unauthorized_client", "The app is not known to the wallet");
            }
            if (!Call.JSON.convertValue(partner.path("redirectUris"), List.class).contains(form.get("redirect_uri"))) {
                return oauthError(400, "invalid_redirect_uri", "The app's address is not registered");
            }
            List<?> scopes = Call.JSON.convertValue(partner.path("scopes"), List.class);
            if (!scopes.containsAll(Arrays.asList(form.getOrDefault("scope", "").trim().split("\\s+")))) {
                return oauthError(400, "invalid_scope", "The app asks for more than it may");
            }
            if (LEVELS.indexOf(wallet.person.identification) < LEVELS.indexOf(partner.path("minLevel").asText())) {
                return oauthError(403, "access_denied", "Identify the wallet first");
            }
            String code = UUID.randomUUID().toString();
            bindCodes.put(code, List.of(partner.path("id").asText(), form.get("redirect_uri")));
            return Answer.ok(Map.of("code", code));
        }
        if (call.is("PUT", "/qw-google-standard-payments-api/v1/authenticate")) {
            String requestId;
            try {
                requestId = Call.JSON.readTree(java.util.Base64.getMimeDecoder().decode(call.json().path("encryptedAuthRequest").asText()))
                        .path("requestId").asText();
            } catch (IllegalArgumentException | IOException notReadable) {
                requestId = "";
            }
            if (requestId.isEmpty()) {
                return googleError("The request from Google cannot be read");
            }
            JsonNode google = partner(data.path("oauthGoogleClient").asText());
            String state = UUID.randomUUID().toString();
            googleRequests.put(state, requestId);
            return Answer.ok(Map.of("clientId", google.path("id").asText(), "scope", google.path("scopes").path(0).asText(),
                    "state", state, "callbackUrl", google.path("redirectUris").path(0).asText()));
        }
        if (call.is("POST", "/qw-google-standard-payments-api/v1/finish-authentication")) {
            JsonNode finish = call.json();
            List<String> given = bindCodes.remove(finish.path("authCode").asText());
            String requestId = googleRequests.remove(finish.path("state").asText());
            if (given == null || requestId == null || !given.get(0).equals(data.path("oauthGoogleClient").asText())) {
                return googleError("The authentication is not known");
            }
            bound(given.get(0));
            Map<String, String> response = new LinkedHashMap<>();
            response.put("requestId", requestId);
            response.put("result", "SUCCESS");
            response.put("walletId", wallet.person.phone);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("encryptedResponse", java.util.Base64.getEncoder().encodeToString(Call.JSON.writeValueAsBytes(response)));
            answer.put("callbackUrl", null);
            return Answer.ok(answer);
        }
        // The partner's server at its redirect: the code given for that redirect, with the state the partner sent.
        String code = call.json().path("authCode").asText();
        List<String> given = bindCodes.get(code);
        if (given == null || !redirectOf(call.path).equals(given.get(1))) {
            return Answer.json(400, "{\"userMessage\":\"The code is not known\"}");
        }
        bindCodes.remove(code);
        bound(given.get(0));
        return Answer.ok("{}");
    }

    /** Google Pay's refused request: its client reads the error as AuthError (AuthInterceptedException) and shows its description. */
    private static Answer googleError(String message) throws Exception {
        return Answer.json(400, Call.JSON.writeValueAsString(Map.of("error", "invalid_request", "error_code", "400",
                "error_description", message, "user_message", message)));
    }

    private JsonNode partner(String id) {
        for (JsonNode partner : data.path("oauthPartners")) {
            if (partner.path("id").asText().equals(id)) {
                return partner;
            }
        }
        return null;
    }

    /** The partner's redirect whose path this is, or null. */
    private String redirectOf(String path) {
        for (JsonNode partner : data.path("oauthPartners")) {
            for (JsonNode redirect : partner.path("redirectUris")) {
                if (java.net.URI.create(redirect.asText()).getPath().equals(path)) {
                    return redirect.asText();
                }
            }
        }
        return null;
    }

    /** The partner now holds the wallet's tokens: it is one of the apps of settings/apps. */
    private void bound(String id) {
        if (clients.stream().noneMatch(client -> client.get("id").equals(id))) {
            JsonNode partner = partner(id);
            clients.add(0, new LinkedHashMap<>(Map.of("id", id, "category", partner.path("category").asText(),
                    "name", partner.path("name").asText(), "description", partner.path("description").asText())));
        }
    }

    private static Answer oauthError(int status, String error, String message) throws Exception {
        return Answer.json(status, Call.JSON.writeValueAsString(Map.of("error", error, "error_description", message, "user_message", message)));
    }

    /**
     * The Kazakh full identification (EvviVanReplicatedApiProd), multipart: each passport page is checked as it is attached
     * (a JPEG photo under the page's name), and the application takes both pages and the form's JSON (a well-formed email,
     * the consent given); its id is new. The photos are not looked at beyond their kind.
     */
    private Answer kzApplication(Call call) throws Exception {
        List<String> pages = List.of("passportMainPage", "passportRegistrationAddressPage");
        if (call.path.endsWith("/document-validation")) {
            boolean photo = pages.contains(call.query.get("documentName")) && call.body.matches("(?s).*name=\"?file\"?[;\\r\\n].*")
                    && call.body.contains("Content-Type: image/jpeg");
            return photo ? Answer.ok("{}") : Answer.json(422, "{\"errorCode\":\"document.not-readable\",\"userMessage\":\"The photo cannot be read\"}");
        }
        java.util.regex.Matcher form = java.util.regex.Pattern.compile("name=\"?request\"?[^{]*(\\{.*?\\})\\r?\\n--", java.util.regex.Pattern.DOTALL).matcher(call.body);
        JsonNode request = form.find() ? Call.JSON.readTree(form.group(1)) : Call.JSON.createObjectNode();
        String problem = !pages.stream().allMatch(page -> call.body.matches("(?s).*name=\"?" + page + "\"?[;\\r\\n].*")) ? "Attach both pages of the passport"
                : !request.path("email").asText().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Check the email address"
                : !request.path("consentToPersonalDataProcessing").asBoolean() ? "The consent to process the data is needed" : null;
        if (problem != null) {
            return Answer.json(422, Call.JSON.writeValueAsString(Map.of("errorCode", "application.not-valid", "userMessage", problem)));
        }
        return Answer.ok(Map.of("id", UUID.randomUUID().toString()));
    }

    /** The wallet's level rises to the level given (never falls here). */
    private void raise(String level) {
        if (LEVELS.indexOf(level) > LEVELS.indexOf(wallet.person.identification)) {
            wallet.person.identification = level;
        }
    }

    /** The check digit of a SNILS (11 digits) or INN (12 digits); an OMS number (16 digits) is checked by its length. */
    static boolean checkDigit(String type, String number) {
        String digits = number.replaceAll("\\D", "");
        switch (type) {
            case "SNILS": {
                if (digits.length() != 11) {
                    return false;
                }
                int sum = 0;
                for (int i = 0; i < 9; i++) {
                    sum += (digits.charAt(i) - '0') * (9 - i);
                }
                int check = sum < 100 ? sum : sum % 101 % 100;
                return check == Integer.parseInt(digits.substring(9));
            }
            case "INN": {
                if (digits.length() != 12) {
                    return false;
                }
                int[] first = {7, 2, 4, 10, 3, 5, 9, 4, 6, 8};
                int[] second = {3, 7, 2, 4, 10, 3, 5, 9, 4, 6, 8};
                return innDigit(digits, first) == digits.charAt(10) - '0' && innDigit(digits, second) == digits.charAt(11) - '0';
            }
            default:
                return digits.length() == 16;
        }
    }

    private static int innDigit(String digits, int[] weights) {
        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            sum += (digits.charAt(i) - '0') * weights[i];
        }
        return sum % 11 % 10;
    }

    private Map<String, Object> identification() {
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("bankAlias", "QIWI");
        person.put("id", wallet.person.phone);
        person.put("firstName", wallet.person.firstName);
        person.put("middleName", null);
        person.put("lastName", wallet.person.lastName);
        person.put("birthDate", null);
        person.put("passport", null);
        person.putAll(checked);
        person.put("level", wallet.person.identification);
        person.put("passportExpired", false);
        return person;
    }
}
