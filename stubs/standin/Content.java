/*
 * The stand-in for search, feed, stories, promotions, support, notifications and background work: the feature
 * toggles (data/content-features.json), the onboarding banner that names the stories list and the stories with
 * their slides (data/content-stories.json), the news feed with the items read in this run (data/content-feed.json),
 * the provider search and the app sections that search offers (data/content-search.json), the analytics
 * events (taken and counted; nothing is kept) and the automatic analytics' rules (data/content-analytics.json), the
 * push events (delivered, shown, opened: taken), the partners' cashback offers by category, page by page, and how
 * cashback works (data/content-bonus.json), the info pages, the remote tour and the fortune wheel with its spins left and its
 * prizes (data/content-pages.json), the NPS reviews sent in this run, the phone insurance: its price by the
 * phone's age, the policies taken in this run, paid once the wallet holds a payment to the policy's number; any
 * PNG picture asked for (the tour's, the partners' logos, the wheel's) is one plain pixel; the support chat's
 * client id for the person (the chat itself is the Threads SDK's stand-in, which talks to no server); the national
 * root and sub CA certificates that web pages may be signed by (data/content-certificates.json: a root made for the
 * stand-in and a sub CA it signed).
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Content implements Area {

    /** A PNG of one orange pixel. */
    private static final String PIXEL = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP438MAAAQZAYzvQbwjAAAAAElFTkSuQmCC";

    private final Wallet wallet;
    /** The feed items read in this run. */
    private final Set<String> read = new HashSet<>();
    /** The fortune wheel's games played in this run. */
    private int games;
    /** The NPS reviews sent in this run, as sent. */
    private final List<JsonNode> reviews = new ArrayList<>();
    /** The app's push token of each person, as last registered. */
    private final Map<String, String> pushTokens = new LinkedHashMap<>();
    /** The devices registered with push-lite's push server in this run, by address. */
    private final Set<String> pushDevices = new HashSet<>();
    /** The insurance policies taken in this run: id, number, dates. */
    private final List<Map<String, Object>> policies = new ArrayList<>();
    /** The in-house support chat's messages of this run, oldest first, and the chat's open sockets. */
    private final List<Map<String, Object>> chatMessages = new ArrayList<>();
    private final List<okhttp3.WebSocket> chatSockets = new ArrayList<>();

    Content(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public Answer answer(Call call) throws Exception {
        if (call.is("GET", "/mobile/features_toggle/v2/features_android.json")) {
            // The feature toggles (RemoteDatasourcePinned): the flags of the seed; a flag not named keeps its default.
            return Answer.ok(Wallet.data("content-features.json"));
        }
        if (call.is("GET", "/banners/v1/persons/[^/]+/banners") && "ONBOARDING".equals(call.query.get("places[0].name"))) {
            // The onboarding banner (EvamStoriesRepository): its complex description names the stories list.
            return Answer.ok(List.of(Map.of("place", "ONBOARDING", "banners", List.of(Map.of("id", 1,
                    "data", Map.of("type", "COMPLEX", "header", Map.of("description", "/stories/v1/stories")))))));
        }
        if (call.is("GET", "/stories/v1/stories")) {
            return Answer.ok(Map.of("stories", stories("http://" + call.header("Host"))));
        }
        if (call.is("GET", "/stories/v1/stories/\\d+/content")) {
            JsonNode story = story(Long.parseLong(call.segment(3)));
            return story == null ? null : Answer.ok(Map.of("slides", slides(story)));
        }
        if (call.is("GET", "/qw-user-feed/v1/persons/[^/]*/feed/items")) {
            return Answer.ok(feed());
        }
        if (call.is("GET", "/qw-user-feed/v1/persons/[^/]*/feed/info")) {
            boolean unread = false;
            for (Map<String, Object> item : feed()) {
                unread |= !(Boolean) item.get("wasRead");
            }
            return Answer.ok(Map.of("hasUnreadItems", unread));
        }
        if (call.is("PUT", "/qw-user-feed/v1/persons/[^/]*/feed/items/[^/]+/mark-read")) {
            String id = call.path.split("/")[7];
            for (Map<String, Object> item : feed()) {
                if (item.get("id").equals(id)) {
                    synchronized (read) {
                        read.add(id);
                    }
                    return Answer.ok("{}");
                }
            }
            return Answer.json(404, "{\"message\":\"No feed item " + id + "\"}");
        }
        if (call.is("GET", "/search/v1/search")) {
            // The provider search (SearchApiProd): the providers whose name or keywords hold the query.
            String query = call.query.getOrDefault("query", "").toLowerCase(java.util.Locale.ROOT);
            List<Object> hits = new ArrayList<>();
            for (JsonNode provider : Wallet.data("content-search.json").path("providers")) {
                if (!query.isEmpty() && (provider.path("name").asText().toLowerCase(java.util.Locale.ROOT).contains(query)
                        || provider.path("keywords").asText().contains(query))) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("id", provider.path("id").asLong());
                    data.put("logoUrl", null);
                    data.put("siteUrl", null);
                    data.put("category", Map.of("name", provider.path("category").asText()));
                    data.put("type", "PROVIDER");
                    Map<String, Object> hit = new LinkedHashMap<>();
                    hit.put("name", provider.path("name").asText());
                    hit.put("description", provider.path("description").asText());
                    hit.put("uri", null);
                    hit.put("data", data);
                    hits.add(hit);
                }
            }
            return Answer.ok(Map.of("items", hits));
        }
        if (call.is("GET", "/qcms/wallet/search-plump/default-items.json")) {
            // The app sections that search offers by keyword (SearchPlumpStaticApiProd).
            return Answer.ok(Map.of("deeplinkItems", Wallet.data("content-search.json").path("sections")));
        }
        if (call.is("POST", "/rest/statistic/mobile/android")) {
            // The analytics events (KNAnalyticsApiProd): the batch is taken; the answer counts its events.
            return Answer.ok(Map.of("accepted", call.json().path("events").size()));
        }
        if (call.is("GET", "/mobile/automaticAnalytics/v1/[^/]+\\.json")) {
            // The automatic analytics' rules for a screen's state (AARulesApiProd, by the state's class name): its own
            // rules in data/content-analytics.json, else the Default ones; the events they make come back as analytics events.
            JsonNode rules = Wallet.data("content-analytics.json").path("rules");
            JsonNode rule = rules.path(call.segment(3).replace(".json", ""));
            return Answer.ok(rule.isMissingNode() ? rules.path("Default") : rule);
        }
        if (call.is("PUT", "/qw-push-events-api/v1/persons/[^/]+/notifications/push/[^/]+/events")) {
            // A push delivered, shown or opened (PushEventWorker): taken; the app reads only that it was.
            return Answer.json(200, "");
        }
        if (call.is("GET", "/qcms/wallet/bonus.json")) {
            // How the partners' cashback works (WalletConfigApi.fetchBonusFaq, the bonus showcase's FAQ).
            return Answer.ok(Wallet.data("content-bonus.json").path("faq"));
        }
        if ("push-register-id".equals(call.requestType())) {
            // The app's push token (PushRegisterIdRequest, XML protocol): kept as the person's, the latest wins; an empty one is refused.
            java.util.regex.Matcher id = java.util.regex.Pattern.compile("<extra name=\"registration_id\">([^<]*)<").matcher(call.xml());
            if (!id.find() || id.group(1).isEmpty()) {
                return Answer.xml(XmlProtocol.reply(300, ""));
            }
            synchronized (pushTokens) {
                pushTokens.put(wallet.person.phone, id.group(1));
            }
            return Answer.xml(XmlProtocol.reply(0, ""));
        }
        if (call.is("POST", "(/[^/]+)*/service/device/register")) {
            // Push-lite's push server (RegisterPushDevice): a device with a push token gets its address (by its device uid).
            JsonNode device = call.json().path("device");
            if (device.path("pushAddress").asText("").isEmpty()) {
                return Answer.ok(Map.of("serviceError", "No push token"));
            }
            String address = "device-" + device.path("deviceUid").asText();
            synchronized (pushDevices) {
                pushDevices.add(address);
            }
            return Answer.ok(Map.of("deviceAddress", address));
        }
        if (call.is("POST", "(/[^/]+)*/service/messages/(pushReceived|received|read|sync)")) {
            // Push-lite's acknowledgements (PushReceived, MessagesReceived, MessagesRead) and its inbox sync (SyncMessages:
            // no messages kept): taken from a registered device only.
            synchronized (pushDevices) {
                if (!pushDevices.contains(call.json().path("deviceAddress").asText())) {
                    return Answer.ok(Map.of("serviceError", "Unknown device"));
                }
            }
            return Answer.ok(call.path.endsWith("/sync") ? Map.of("syncToken", "1", "messages", List.of()) : Map.of());
        }
        if (call.is("POST", "(/[^/]+)*/qw-devices-root-access-info/v1/persons/[^/]+/root")) {
            // A rooted device's report (DeviceRootAccessApi): taken when it carries the time the person accepted the warning.
            JsonNode report = call.json();
            return report.path("personAgreementDateTime").asText("").isEmpty() ? Answer.json(400, "{\"message\":\"No agreement time\"}") : Answer.of(200, "application/json", "");
        }
        if (call.is("GET", "/mobile/russian_certificates/android/[^/]+")) {
            JsonNode certificate = Wallet.data("content-certificates.json").path(call.segment(3));
            return certificate.isMissingNode() ? null : Answer.of(200, "application/x-x509-ca-cert", certificate.asText());
        }
        if (call.is("GET", ".+\\.png")) {
            return Answer.png(java.util.Base64.getDecoder().decode(PIXEL));
        }
        if (call.is("GET", "/qw-bonus-api/v1/persons/[^/]+/storefront")) {
            return Answer.ok(storefront(call.query.get("categoryName"), Integer.parseInt(call.query.getOrDefault("offset", "0")),
                    "http://" + call.header("Host")));
        }
        if (call.is("GET", "/mobile/static_mobile_content/(insurance_faq/insurance_faq|giftcard_faq/gc_faq|autopayment_faq/ap_faq)\\.json")) {
            // The info pages (InfoAPI): one list of title and text a type.
            String type = call.segment(2).replace("_faq", "");
            return Answer.ok(Wallet.data("content-pages.json").path("info").path(type));
        }
        if (call.is("GET", "/mobile/promo/tour/v2/android/[^/]+\\.json")) {
            // The remote tour (TourApi): its steps, each with a button that goes on or closes.
            String name = call.segment(5).replace(".json", "");
            JsonNode tour = Wallet.data("content-pages.json").path("tours").path(name);
            return tour.isMissingNode() ? null : Answer.ok(Map.of("tour", tour(name, tour)));
        }
        if (call.is("GET", "/mobile/fortune_wheel/(promo_banner/)?screen_content\\.json")) {
            // The wheel's texts (ValvaTroStaticApiProd); its pictures' addresses are on this server.
            boolean promo = call.path.contains("promo_banner");
            com.fasterxml.jackson.databind.node.ObjectNode content = Wallet.data("content-pages.json").path("fortuneWheel")
                    .path(promo ? "promo" : "content").deepCopy();
            for (String image : promo ? List.of("wheelImageUrl") : List.of("wheelImageUrl", "birdImageUrl", "arrowImageUrl")) {
                content.put(image, "http://" + call.header("Host") + "/mobile/fortune_wheel/" + image + ".png");
            }
            return Answer.ok(content);
        }
        if (call.is("GET", "/qw-fortune-wheel/v1/persons/[^/]+/fortune-wheel")) {
            return Answer.ok(Map.of("spinsCount", spinsLeft()));
        }
        if (call.is("POST", "/qw-fortune-wheel/v1/persons/[^/]+/games/[^/]+")) {
            // A spin: the next prize of the seed while spins are left.
            JsonNode prizes = Wallet.data("content-pages.json").path("fortuneWheel").path("prizes");
            synchronized (this) {
                if (spinsLeft() == 0) {
                    return Answer.json(422, "{\"message\":\"No spins left\"}");
                }
                JsonNode prize = prizes.get(games % prizes.size());
                games++;
                return Answer.ok(Map.of("id", call.segment(5), "prize", prize, "activeSpinsLeft", spinsLeft()));
            }
        }
        if (call.is("POST", "/insurance/v1/calculation")) {
            return Answer.ok(insurancePrice(call.json()));
        }
        if (call.is("POST", "/insurance/v1/policies")) {
            // A policy for the owner and phone of the order; it waits for its payment.
            JsonNode rule = Wallet.data("content-pages.json").path("insurance");
            synchronized (policies) {
                long id = rule.path("firstPolicyId").asLong() + policies.size();
                java.time.LocalDate begin = java.time.LocalDate.now();
                java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy");
                policies.add(new LinkedHashMap<>(Map.of("id", id, "policyNumber", "INS-" + id,
                        "beginDate", begin.format(format), "endDate", begin.plusYears(1).minusDays(1).format(format))));
                return Answer.ok(Map.of("status", "CREATED", "id", id, "policyNumber", "INS-" + id));
            }
        }
        if (call.is("GET", "/insurance/v1/policies")) {
            // The policies with their status: PAID once a payment to the policy's number is in the wallet's history.
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (policies) {
                for (Map<String, Object> policy : policies) {
                    Map<String, Object> shown = new LinkedHashMap<>(policy);
                    boolean paid = false;
                    for (Wallet.Transaction transaction : wallet.transactions()) {
                        paid |= policy.get("policyNumber").equals(transaction.account) && "SUCCESS".equals(transaction.status);
                    }
                    shown.put("status", paid ? "PAID" : "CREATED");
                    list.add(shown);
                }
            }
            return Answer.ok(list);
        }
        if (call.is("GET", "/insurance/v1/payment-info")) {
            // Which payment form fields carry the policy's number and id.
            return Answer.ok(Map.of("keyPolicyNumber", "account", "keyId", "extra_policy_id"));
        }
        if (call.is("GET", "/qw-chat-threads/v1/persons/[^/]+/chat/authentication")) {
            return Answer.ok(Map.of("clientId", "wallet-" + call.segment(3), "clientData", "{\"phone\":\"" + call.segment(3) + "\"}"));
        }
        if (call.is("POST", "/qw-websocket-auth/v1/persons/[^/]+/ws-tokens")) {
            // The in-house chat's token (WebsocketAuthApi): it names the person; the chat's calls carry it.
            return Answer.ok(Map.of("token", "ws-" + call.segment(3)));
        }
        if (call.path.startsWith("/api/v1/")) {
            return chat(call);
        }
        if (call.is("POST", "/nps/v1/persons/[^/]+/reviews")) {
            // The NPS survey's review (ScoresRequest): kept for the run.
            synchronized (reviews) {
                reviews.add(call.json());
            }
            return Answer.ok("{}");
        }
        return null;
    }

    /**
     * The in-house support chat's REST calls (com.valrilix.qchat: AuthorizationApi, ChatsApi, MessagesApi), for the
     * person that the chat's token names: 401 without it. A message sent is kept and comes back in the history; the
     * operator of the seed answers it over the chat's socket (newMessage), quoting it as a reply to it. An empty
     * message is refused (400).
     */
    private Answer chat(Call call) throws Exception {
        String person = chatPerson(call.header("Authorization"));
        if (person == null) {
            return Answer.json(401, "{\"errorCode\":\"qchat-backend.unauthorized\"}");
        }
        JsonNode seed = Wallet.data("content-chat.json");
        if (call.is("GET", "/api/v1/auth/current-user")) {
            Map<String, Object> client = new LinkedHashMap<>();
            client.put("product_uid", call.header("x-product-id"));
            client.put("phone", person);
            client.put("external_id", person);
            client.put("id", null);
            return Answer.ok(client);
        }
        if (call.is("GET", "/api/v1/chats/get/active") || call.is("POST", "/api/v1/chats/assign/bot")) {
            return Answer.ok(Map.of("id", Long.parseLong(person), "operator", seed.path("operator")));
        }
        if (call.is("GET", "/api/v1/attachments-extensions/get")) {
            return Answer.ok(seed.path("attachmentExtensions"));
        }
        if (call.is("GET", "/api/v1/messages/get")) {
            // The message of the uid asked for, else the page before or after the message named (the newest without one), oldest first.
            synchronized (chatMessages) {
                if (call.query.containsKey("uid")) {
                    List<Object> named = new ArrayList<>();
                    for (Map<String, Object> message : chatMessages) {
                        if (message.get("uid").equals(call.query.get("uid"))) {
                            named.add(message);
                        }
                    }
                    return Answer.ok(named);
                }
                int from = 0;
                int to = chatMessages.size();
                for (int i = 0; i < chatMessages.size(); i++) {
                    Object uid = chatMessages.get(i).get("uid");
                    from = uid.equals(call.query.get("after_id")) ? i + 1 : from;
                    to = uid.equals(call.query.get("before_id")) ? i : to;
                }
                int size = Integer.parseInt(call.query.getOrDefault("size", "20"));
                boolean newest = call.query.get("after_id") == null;
                return Answer.ok(new ArrayList<>(chatMessages.subList(newest ? Math.max(from, to - size) : from, newest ? to : Math.min(to, from + size))));
            }
        }
        if (call.is("POST", "/api/v1/messages/create")) {
            JsonNode request = call.json();
            String text = request.path("text").asText("").trim();
            if (text.isEmpty()) {
                return Answer.json(400, "{\"errorCode\":\"qchat-backend.message.empty\",\"userMessage\":\"The message is empty\"}");
            }
            Map<String, Object> message = chatMessage(request.path("uid").asText(), person, text, request.path("replied_on"), null);
            Map<String, Object> answer = chatMessage("answer-" + message.get("uid"), person,
                    String.format(seed.path("answer").asText(), text), List.of(message.get("uid")),
                    Map.of("nickname", seed.path("operator").path("nickname").asText(), "role", Map.of("name", "OPERATOR")));
            synchronized (chatMessages) {
                chatMessages.add(message);
                chatMessages.add(answer);
                for (okhttp3.WebSocket socket : chatSockets) {
                    socket.send(Call.JSON.writeValueAsString(chatEvent("newMessage", person, answer)));
                }
            }
            return Answer.ok(message);
        }
        if (call.is("PUT", "/api/v1/messages/bulk-read")) {
            List<Object> read = new ArrayList<>();
            for (JsonNode uid : call.json().path("message_uids")) {
                read.add(Map.of("uid", uid.asText(), "read", true));
            }
            return Answer.ok(read);
        }
        return null;
    }

    /** The person whose chat token ("JWT_CLIENT ws-<person>") the header carries, or null. */
    private static String chatPerson(String authorization) {
        return authorization != null && authorization.matches("JWT_CLIENT ws-\\d+") ? authorization.substring("JWT_CLIENT ws-".length()) : null;
    }

    private static Map<String, Object> chatMessage(String uid, String person, String text, Object repliedOn, Object operator) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("uid", uid);
        message.put("chat_id", Long.parseLong(person));
        message.put("type", Map.of("code", "TEXT"));
        message.put("text", text);
        message.put("replied_on", repliedOn == null ? List.of() : repliedOn);
        message.put("sent", true);
        message.put("read", false);
        message.put("sent_datetime", java.time.Instant.now().toString());
        message.put("operator", operator);
        return message;
    }

    private static Map<String, Object> chatEvent(String action, String person, Object data) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("action", action);
        event.put("datetime", java.time.Instant.now().toString());
        event.put("recipient", Map.of("role", "CLIENT", "key", person));
        event.put("data", data);
        return event;
    }

    /**
     * The chat's socket (QchatSocketServiceProd, through the front of StandInServer's port) for the token in the
     * request's header, or null without one: it tells the chat that the connection is open and carries the
     * operator's answers.
     */
    okhttp3.WebSocketListener chatSocket(String authorization) {
        String person = chatPerson(authorization);
        return person == null ? null : new okhttp3.WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket socket, okhttp3.Response response) {
                try {
                    socket.send(Call.JSON.writeValueAsString(chatEvent("connectionOpened", person, Map.of())));
                } catch (IOException failed) {
                    throw new java.io.UncheckedIOException(failed);
                }
                synchronized (chatMessages) {
                    chatSockets.add(socket);
                }
            }

            @Override
            public void onClosing(okhttp3.WebSocket socket, int code, String reason) {
                onFailure(socket, null, null);
                socket.close(code, null);
            }

            @Override
            public void onFailure(okhttp3.WebSocket socket, Throwable failure, okhttp3.Response response) {
                synchronized (chatMessages) {
                    chatSockets.remove(socket);
                }
            }
        };
    }

    /**
     * The insurance's price for the phone: the insured amount falls by a sum for each year since its purchase (none
     * given: this year), the price is a rate of it; a phone older than the seed's limit cannot be insured.
     */
    private static Map<String, Object> insurancePrice(JsonNode request) throws Exception {
        JsonNode rule = Wallet.data("content-pages.json").path("insurance");
        int year = java.time.Year.now().getValue();
        int age = year - request.path("purchaseYear").asInt(year);
        if (age < 0 || age > rule.path("maxAgeYears").asInt()) {
            return Map.of("status", "NOT_POSSIBLE");
        }
        java.math.BigDecimal insured = java.math.BigDecimal.valueOf(rule.path("insuredAmount").asLong() - (long) age * rule.path("lossPerYear").asLong());
        java.math.BigDecimal price = insured.multiply(new java.math.BigDecimal(rule.path("rate").asText())).setScale(0, java.math.RoundingMode.HALF_UP);
        return Map.of("status", "POSSIBLE", "coverage", Map.of("insuredAmount", Map.of("amount", insured, "currency", "RUB")),
                "price", Map.of("totalAmount", Map.of("amount", price, "currency", "RUB")));
    }

    private int spinsLeft() throws Exception {
        return Math.max(0, Wallet.data("content-pages.json").path("fortuneWheel").path("spins").asInt() - games);
    }

    /** A tour of the seed as TourApi reads it: each step's image colour, title, text and its one button. */
    private static Map<String, Object> tour(String name, JsonNode seed) {
        List<Object> steps = new ArrayList<>();
        for (JsonNode step : seed.path("steps")) {
            steps.add(Map.of("image", Map.of("url", name + "-" + (steps.size() + 1), "color", seed.path("color").asText()),
                    "title", step.path("title").asText(), "text", step.path("text").asText(),
                    "buttons", List.of(Map.of("text", step.path("button").asText(), "uri", step.path("uri").asText(),
                            "layout", "filled", "color", "#FFFFFF"))));
        }
        return Map.of("id", name, "steps", steps);
    }

    /**
     * One page of the partners' offers in the category (all without one), from the offset; nextOffset while more are
     * left. The logos' addresses are on this server, so no picture is fetched from elsewhere.
     */
    private static Map<String, Object> storefront(String category, int offset, String server) throws Exception {
        JsonNode data = Wallet.data("content-bonus.json");
        List<Object> offers = new ArrayList<>();
        for (JsonNode offer : data.path("offers")) {
            if (category == null || category.equals(offer.path("category").asText())) {
                offers.add(Map.of("title", offer.path("title").asText(), "cashbackDescription", offer.path("cashbackDescription").asText(),
                        "imageUrl", server + "/qw-bonus-api/v1/logos/" + offers.size() + ".png", "url", offer.path("url").asText()));
            }
        }
        int end = Math.min(offers.size(), offset + data.path("pageSize").asInt());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("categories", data.path("categories"));
        page.put("offers", offers.subList(Math.min(offset, end), end));
        page.put("nextOffset", end < offers.size() ? end : null);
        return page;
    }

    /** The feed's items, newest first; an item is read when the seed says so or it was marked read in this run. */
    private List<Map<String, Object>> feed() throws Exception {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonNode seed : Wallet.data("content-feed.json").path("items")) {
            Map<String, Object> item = new LinkedHashMap<>();
            String id = seed.path("id").asText();
            item.put("id", id);
            item.put("title", seed.path("title").asText());
            item.put("content", seed.path("content").asText());
            item.put("creationDate", seed.path("creationDate").asText());
            item.put("action", seed.has("action") ? seed.get("action") : null);
            synchronized (read) {
                item.put("wasRead", seed.path("read").asBoolean() || read.contains(id));
            }
            items.add(item);
        }
        return items;
    }

    /** The stories' covers: id, priority, title, a picture on this server and the path of the content. */
    private static List<Object> stories(String server) throws Exception {
        List<Object> stories = new ArrayList<>();
        for (JsonNode story : Wallet.data("content-stories.json").path("stories")) {
            long id = story.path("id").asLong();
            stories.add(Map.of("id", id, "priority", story.path("priority").asLong(),
                    "cover", Map.of("title", story.path("title").asText(), "image", pictures(server + "/stories/v1/covers/" + id), "gradient", true),
                    "content", "/stories/v1/stories/" + id + "/content"));
        }
        return stories;
    }

    /** A picture's addresses for each screen density (StoryImageDto). */
    private static Map<String, String> pictures(String address) {
        Map<String, String> densities = new LinkedHashMap<>();
        for (String density : List.of("x1", "x15", "x2", "x3", "x4")) {
            densities.put(density, address + "-" + density + ".png");
        }
        return densities;
    }

    private static JsonNode story(long id) throws Exception {
        for (JsonNode story : Wallet.data("content-stories.json").path("stories")) {
            if (story.path("id").asLong() == id) {
                return story;
            }
        }
        return null;
    }

    /** A story's slides: text on the story's colour, with a button where the seed names a link. */
    private static List<Object> slides(JsonNode story) {
        List<Object> slides = new ArrayList<>();
        for (JsonNode slide : story.path("slides")) {
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("layout", "CONTENT_BOTTOM");
            content.put("duration", 5);
            content.put("background", Map.of("start", story.path("color").asText()));
            content.put("gradient", false);
            content.put("title", Map.of("text", slide.path("title").asText(), "color", "#FFFFFF", "font-size", 24));
            content.put("body", Map.of("text", slide.path("body").asText(), "color", "#FFFFFF", "font-size", 16));
            if (slide.has("button")) {
                content.put("button", Map.of("style", "WHITE", "size", "BIG", "text", slide.path("button").asText(),
                        "url", slide.path("url").asText()));
            }
            slides.add(content);
        }
        return slides;
    }
}
