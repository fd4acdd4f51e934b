/*
 * The stand-in for cards, contactless payments and credit: the person's wallet cards (cards/v1, with their
 * balance, which is the wallet's rouble balance), the other banks' cards linked to the wallet, and the card
 * offers of the showcase. The cards, linked cards and offers start from data/cards.json; blocking, renaming
 * and the like change them for the run. The lender's side of the loans (offer, claim, approval, contract,
 * payout, sold loans) starts from data/credit.json. The contactless (HCE) card's token and its limited-use keys
 * (XML hce-get-card, hce-confirm-receipt) start from data/cards-hce.json.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import javax.crypto.Cipher;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Cards implements Area {

    private static final int RUB = 643;
    /** The premium package's provider, paid through the payments stand-in. */
    private static final long PREMIUM_PROVIDER = 28002;
    private static final String VISA_ALIAS = "/qw-visa-alias-api/v1/persons/\\d+/cards/[^/]+/visa-alias";

    private final Wallet wallet;
    private final ArrayNode cards;
    private final ArrayNode linkedCards;
    private final ArrayNode offers;
    private final ArrayNode activation;
    private final JsonNode faq;
    private final JsonNode orderingForm;
    private final JsonNode delivery;
    private final JsonNode credit;
    private final JsonNode vas;
    private final Map<String, KeyPair> pinChanges = new HashMap<>();
    private final Map<String, ObjectNode> orders = new HashMap<>();
    /** The person's loan claim in this run (null until one is made). */
    private ObjectNode claim;
    /** Whether the confirmed claim has been seen as being checked (the status poll after the confirmation). */
    private boolean claimChecked;
    /** The loan contract in this run (null until the person chooses how to get the money). */
    private ObjectNode contract;

    Cards(Wallet wallet) throws IOException {
        this.wallet = wallet;
        JsonNode data = Wallet.data("cards.json");
        cards = (ArrayNode) data.path("cards");
        linkedCards = (ArrayNode) data.path("linkedCards");
        offers = (ArrayNode) data.path("offers");
        activation = (ArrayNode) data.path("activation");
        faq = data.path("faq");
        orderingForm = data.path("orderingForm");
        delivery = data.path("delivery");
        credit = Wallet.data("credit.json");
        vas = data.path("vas");
    }

    @Override
    public Answer answer(Call call) throws Exception {
        if (call.requestType() != null && call.requestType().startsWith("hce-")) {
            return hce(call);
        }
        if (call.is("GET", "/cards/v1/cards")) {
            String packageAlias = call.query.get("packageAlias");
            ArrayNode list = Call.JSON.createArrayNode();
            for (JsonNode card : cards) {
                // A package's cards are those of its offers (the offer's vasAlias; the card's own alias is the offer's).
                JsonNode offer = offer(card.path("info").path("id").asLong());
                if (packageAlias == null || offer != null && packageAlias.equals(offer.path("vasAlias").asText())) {
                    list.add(withBalance(card));
                }
            }
            return Answer.ok(list);
        }
        if (call.is("GET", "/cards/v1/cards/activation/validation-settings")) {
            return Answer.ok(activation);
        }
        if (call.is("POST", "/cards/v1/cards/activation/activate")) {
            // A received card is activated by its number: the card in delivery with that number becomes active.
            String pan = call.json().path("pan").asText("").replaceAll("\\D", "");
            for (JsonNode card : cards) {
                ObjectNode qvx = (ObjectNode) card.path("qvx");
                if (pan.equals(card.path("activationPan").asText()) && qvx.path("status").asText().contains("SENDED")) {
                    qvx.put("status", "ACTIVE");
                    return Answer.ok(Map.of("status", "OK", "cardId", qvx.path("id").asLong(), "card", card.path("info")));
                }
            }
            return Answer.json(422, "{\"userMessage\":\"No card with this number waits for activation\"}");
        }
        if (call.is("GET", "/cards/v1/cards/\\d+")) {
            ObjectNode card = card(call.segment(3));
            return card == null ? notFound() : Answer.ok(withBalance(card));
        }
        if (call.is("POST", "/cards/v1/cards/\\d+/requisites")) {
            // The card's secret requisite (its CVV), which the details show on request.
            ObjectNode card = card(call.segment(3));
            return card == null ? notFound() : Answer.ok(Map.of("name", card.path("cvv").asText()));
        }
        if (call.is("GET", "/cards/v1/cards/\\d+/balance")) {
            return card(call.segment(3)) == null ? notFound() : Answer.ok(balance());
        }
        if (call.is("GET", "/elmevik/api/user/linkedCards")) {
            return Answer.ok(Map.of("items", linkedCards));
        }
        if (call.is("GET", "/cards/v1/offers")) {
            // The showcase's offers, or with vas-alias those of that package (the "Master" package's cards).
            ArrayNode list = Call.JSON.createArrayNode();
            for (JsonNode offer : offers) {
                if (offer.path("vasAlias").asText().equals(call.query.getOrDefault("vas-alias", ""))) {
                    list.add(offer);
                }
            }
            return Answer.ok(list);
        }
        if (call.is("GET", "/person-profile/v1/persons/\\d+/vas/[^/]+/(subscription|terms)")) {
            // A VAS package (VasSubscriptionApi: the "Master" package of the web master screen): its terms, and the
            // person's subscription that data/cards.json's vas holds: on until its end, ended after it (wasEnabledTo);
            // a person it does not name has never had the package.
            JsonNode terms = vas.path(call.segment(5));
            if (terms.isMissingNode()) {
                return notFound();
            }
            if (call.segment(6).equals("terms")) {
                return Answer.ok(Map.of("available", terms.path("available").asBoolean(), "price", terms.path("price"),
                        "infoUrl", terms.path("infoUrl").asText()));
            }
            JsonNode subscription = terms.path("persons").path(call.segment(3));
            if (subscription.isMissingNode()) {
                return Answer.ok(Map.of("value", "DISABLED"));
            }
            String end = subscription.path("enabledTo").asText();
            boolean on = java.time.OffsetDateTime.parse(end).isAfter(java.time.OffsetDateTime.now());
            return Answer.ok(Map.of("value", on ? "ENABLED" : "DISABLED", "enabledFrom", subscription.path("enabledFrom").asText(),
                    on ? "enabledTo" : "wasEnabledTo", end));
        }
        if (call.is("GET", "/mobile/web_master/package_description.json")) {
            // The Master package's description under its price in the settings (WalletConfigApi.fetchPackageDescription).
            return Answer.ok(Map.of("text", vas.path("qvc-master").path("description").asText()));
        }
        if (call.is("GET", "/cards/v1/offers/[^/]+")) {
            JsonNode offer = offer(call.segment(3));
            return offer == null ? notFound() : Answer.ok(offer);
        }
        if (call.is("POST", "/cards/v2/persons/\\d+/orders")) {
            // A card order for an offer: a draft at the offer's price, paid when it is submitted.
            JsonNode offer = offer(call.json().path("cardAlias").asText());
            if (offer == null) {
                return Answer.json(422, "{\"userMessage\":\"No such card\"}");
            }
            String id = "order-" + (orders.size() + 1);
            ObjectNode order = Call.JSON.createObjectNode();
            order.put("id", id);
            order.put("cardInfoId", offer.path("id").asLong());
            order.set("price", offer.path("price"));
            order.put("status", "DRAFT");
            orders.put(id, order);
            return Answer.ok(order);
        }
        if (call.is("PUT", "/cards/v2/persons/\\d+/orders/[^/]+/submit")) {
            // Submitting pays the order's price from the wallet and issues the card; a balance that
            // does not cover the price leaves the order waiting for a payment.
            ObjectNode order = orders.get(call.segment(5));
            if (order == null) {
                return notFound();
            }
            if (order.path("status").asText().equals("COMPLETED")) {
                return Answer.ok(order);
            }
            JsonNode offer = offer(order.path("cardInfoId").asLong());
            ObjectNode card = issue(offer);
            try {
                wallet.pay(order.path("price").path("currency").asInt(RUB), new BigDecimal(order.path("price").path("amount").asText("0")),
                        BigDecimal.ZERO, offer.path("id").asLong(), offer.path("name").asText(),
                        card.path("qvx").path("maskedPan").asText(), "Card order " + order.path("id").asText());
            } catch (Wallet.NotEnoughMoney notEnough) {
                order.put("status", "PAYMENT_REQUIRED");
                return Answer.ok(order);
            }
            cards.add(card);
            order.put("status", "COMPLETED");
            order.put("cardId", card.path("qvx").path("id").asLong());
            return Answer.ok(order);
        }
        if (call.is("GET", "/mobile/cards/order/android/v\\d+/card_ordering_form.json")) {
            // The plastic card order's form (WelraRixService.getOrderingForm): its steps by screen_step.
            return Answer.ok(orderingForm);
        }
        if (call.is("GET", "/cards/v1/delivery/(countries|methods|regions|cities)")) {
            // Where a card goes and how (WelraRixService.getDelivery*): a region's cities by regionId.
            JsonNode list = delivery.path(call.segment(3));
            return Answer.ok(call.segment(3).equals("cities") ? list.path(call.query.getOrDefault("regionId", "")) : list);
        }
        if (call.is("POST", "/cards/v1/orders") || call.is("PUT", "/cards/v1/orders/[^/]+")) {
            // A plastic card order (createOrder, updateOrder): a draft for an offer with the recipient's name;
            // its price is the offer's and the delivery's.
            ObjectNode request = (ObjectNode) call.json();
            JsonNode offer = offer(request.path("offerId").asLong());
            ObjectNode order = call.method.equals("POST") ? null : orders.get(call.segment(3));
            if (offer == null || call.method.equals("PUT") && order == null) {
                return Answer.json(422, "{\"errorCode\":\"offer.not.found\",\"userMessage\":\"No such card\"}");
            }
            if (request.path("lastName").asText().isBlank() || request.path("firstName").asText().isBlank()) {
                return Answer.json(422, "{\"errorCode\":\"recipient.name.empty\",\"userMessage\":\"Enter the recipient's name\"}");
            }
            if (order == null) {
                order = Call.JSON.createObjectNode().put("id", "card-order-" + (orders.size() + 1));
                orders.put(order.path("id").asText(), order);
            }
            String id = order.path("id").asText();
            order.setAll(request);
            order.put("id", id);
            BigDecimal price = new BigDecimal(offer.path("price").path("amount").asText("0"))
                    .add(new BigDecimal(request.path("deliveryMethod").path("price").path("amount").asText("0")));
            order.putObject("price").put("amount", price).put("currency", RUB);
            order.put("orderStatus", "DRAFT");
            return Answer.ok(order);
        }
        if (call.is("POST", "/cards/v1/orders/submit/[^/]+")) {
            // The order sent (confirmOrder): with a delivery address its price leaves the balance and the card is on its way.
            ObjectNode order = orders.get(call.segment(4));
            if (order == null) {
                return notFound();
            }
            if (order.path("city").path("id").asText().isEmpty() || order.path("street").asText().isBlank()
                    || order.path("house").asText().isBlank() || order.path("deliveryMethod").isMissingNode()) {
                return Answer.json(422, "{\"errorCode\":\"delivery.address.empty\",\"userMessage\":\"Enter the delivery address\"}");
            }
            if (!order.path("orderStatus").asText().equals("ORDERED")) {
                JsonNode offer = offer(order.path("offerId").asLong());
                ObjectNode card = issue(offer);
                try {
                    wallet.pay(RUB, new BigDecimal(order.path("price").path("amount").asText("0")), BigDecimal.ZERO,
                            offer.path("id").asLong(), offer.path("name").asText(), card.path("qvx").path("maskedPan").asText(),
                            "Card order " + order.path("id").asText());
                } catch (Wallet.NotEnoughMoney notEnough) {
                    order.put("orderStatus", "PAYMENT_REQUIRED");
                    return Answer.ok(order);
                }
                cards.add(card);
                order.put("orderStatus", "ORDERED");
            }
            return Answer.ok(order);
        }
        if (call.is("GET", "/cards/v1/orders/[^/]+")) {
            ObjectNode order = orders.get(call.segment(3));
            return order == null ? notFound() : Answer.ok(order);
        }
        if (call.is("GET", "/cards/v1/showcase/statuses")) {
            return Answer.ok(offers);
        }
        if (call.is("PUT", "/cards/v1/persons/\\d+/cards/\\d+/(block|unblock)")) {
            // Blocking is kept for the run; an unblocked card is active again.
            ObjectNode card = card(call.segment(5));
            if (card == null) {
                return notFound();
            }
            boolean block = call.segment(6).equals("block");
            ObjectNode qvx = (ObjectNode) card.path("qvx");
            qvx.put("status", block ? "BLOCKED" : "ACTIVE");
            qvx.put("unblockAvailable", block);
            return block ? Answer.json(204, "") : Answer.ok(Map.of("status", "OK"));
        }
        if (call.is("PUT", "/cards/v1/persons/\\d+/cards/\\d+/alias")) {
            // Renaming: the card's alias becomes the name sent, which the list and details then show.
            ObjectNode card = card(call.segment(5));
            String alias = call.json().path("alias").asText("").trim();
            if (card == null) {
                return notFound();
            }
            if (alias.isEmpty()) {
                return Answer.json(422, "{\"userMessage\":\"The card's name is empty\"}");
            }
            ((ObjectNode) card.path("qvx")).put("cardAlias", alias);
            return Answer.json(204, "");
        }
        if (call.is("GET", "/cards/v1/persons/\\d+/cards/\\d+/pin/change-availability")) {
            ObjectNode card = card(call.segment(5));
            return card == null ? notFound() : Answer.ok(Map.of("available",
                    !"BLOCKED".equals(card.path("qvx").path("status").asText())));
        }
        if (call.is("POST", "/cards/v1/persons/\\d+/cards/\\d+/pin/changes")) {
            // A PIN change: the app encrypts the new PIN with this operation's public key and confirms it by SMS.
            if (card(call.segment(5)) == null) {
                return notFound();
            }
            String id = "pin-" + (pinChanges.size() + 1);
            pinChanges.put(id, KeyPairGenerator.getInstance("RSA").generateKeyPair());
            return Answer.ok(Map.of("id", id, "confirmationRequired", true,
                    "publicKey", Base64.getEncoder().encodeToString(pinChanges.get(id).getPublic().getEncoded())));
        }
        if (call.is("POST", "/cards/v1/persons/\\d+/cards/\\d+/pin/changes/[^/]+/(submit|resend-otp)")) {
            KeyPair keys = pinChanges.get(call.segment(8));
            if (keys == null) {
                return notFound();
            }
            if (call.segment(9).equals("resend-otp")) {
                return Answer.json(204, "");
            }
            JsonNode body = call.json();
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            String pin = new String(cipher.doFinal(Base64.getDecoder().decode(body.path("encryptedPin").asText())),
                    StandardCharsets.UTF_8);
            if (!pin.matches("\\d{4}")) {
                return Answer.json(422, "{\"userMessage\":\"The PIN must be 4 digits\"}");
            }
            if (!body.path("otp").asText("").matches("\\d{4,6}")) {
                return Answer.json(422, "{\"userMessage\":\"Wrong SMS code\"}");
            }
            pinChanges.remove(call.segment(8));
            return Answer.json(204, "");
        }
        if (call.is("GET", "/payment-history/v1/persons/\\d+/cards/\\d+/statement")) {
            // The card's statement for the period: the wallet's operations between from and till, as a PDF.
            ObjectNode card = card(call.segment(5));
            if (card == null) {
                return notFound();
            }
            String from = call.query.getOrDefault("from", "");
            String till = call.query.getOrDefault("till", "");
            List<String> lines = new ArrayList<>();
            lines.add("Statement of card " + card.path("qvx").path("maskedPan").asText() + " from " + from + " till " + till);
            for (Wallet.Transaction transaction : wallet.transactions()) {
                String day = transaction.date.toLocalDate().toString();
                if (day.compareTo(from.length() >= 10 ? from.substring(0, 10) : "") >= 0
                        && (till.length() < 10 || day.compareTo(till.substring(0, 10)) <= 0)) {
                    lines.add(day + " " + transaction.type + " " + transaction.amount + " " + transaction.providerName);
                }
            }
            lines.add("Balance: " + balance().path("amount").asText());
            return Answer.of(200, "application/pdf", pdf(lines));
        }
        if (call.is("GET", "/faq/v1/categories/(root|\\d+)")) {
            // The cards' FAQ: the root category, or one category with its questions.
            JsonNode category = call.segment(3).equals("root") ? faq : faqCategory(faq, call.segment(3));
            return category == null ? notFound() : Answer.ok(Map.of("category", category));
        }
        if (call.is("GET", "/mobile/localized/[a-z-]+_help/help.html")) {
            // A card product's help page (HelpActivity, qiwi://qvc/help.action): the offer's name and its FAQ category's answers;
            // the premium package's and premium card's (premium, qvpremium) are the premium card offer's; the metal card
            // (qvm), no longer offered, has its FAQ category only.
            String product = call.segment(2).replace("_help", "");
            JsonNode offer = offer(product.matches("(qv)?premium") ? "qvp-premium" : product);
            String name = offer != null ? offer.path("name").asText() : product.equals("qvm") ? "Metal card" : "";
            JsonNode category = faqCategoryTitled(name);
            if (category == null) {
                return notFound();
            }
            StringBuilder page = new StringBuilder("<h3>" + name + "</h3>");
            for (JsonNode question : category.path("questions")) {
                page.append("<p><b>").append(question.path("title").asText()).append("</b><br>").append(question.path("value").asText()).append("</p>");
            }
            return Answer.of(200, "text/html; charset=utf-8", page.toString());
        }
        if (call.is("GET", "/faq/v1/items/\\d+")) {
            // A card type's category, or one question inside its category.
            JsonNode typeCategory = faqCategory(faq, call.segment(3));
            if (typeCategory != null) {
                return Answer.ok(Map.of("category", typeCategory));
            }
            for (JsonNode category : faq.path("categories")) {
                for (JsonNode question : category.path("questions")) {
                    if (question.path("id").asText().equals(call.segment(3))) {
                        ObjectNode answer = ((ObjectNode) category).deepCopy();
                        answer.set("questions", Call.JSON.createArrayNode().add(question));
                        return Answer.ok(Map.of("category", answer));
                    }
                }
            }
            return notFound();
        }
        if (call.is("GET", "/qw-cards-tokenization/v1/persons/\\d+/tokenization/cards/\\d+/mir/encrypt")) {
            return mirPayCardData(call);
        }
        if (call.is("POST", VISA_ALIAS) || call.is("DELETE", VISA_ALIAS)) {
            // The Visa alias: the person's phone number takes transfers to this card; linking it here
            // unlinks it from any other card. A blocked card can't take it.
            ObjectNode card = card(call.segment(5));
            if (card == null) {
                return notFound();
            }
            if (call.method.equals("DELETE")) {
                ((ObjectNode) card.path("qvx")).put("defaultBrabeNor", false);
                return Answer.json(204, "");
            }
            if (card.path("qvx").path("status").asText().equals("BLOCKED")) {
                return Answer.ok(Map.of("guid", call.segment(5), "status", "ERROR", "message", "The card is blocked"));
            }
            for (JsonNode other : cards) {
                ((ObjectNode) other.path("qvx")).put("defaultBrabeNor", other == card);
            }
            return Answer.ok(Map.of("guid", call.segment(5), "status", "CREATED"));
        }
        if ("get-user-profile".equals(call.requestType())) {
            // The person's name as the wallet knows it (XML protocol; the card order fills the recipient from it).
            StringBuilder profile = new StringBuilder();
            if (wallet.person.firstName != null) {
                profile.append("<first-name>").append(wallet.person.firstName).append("</first-name>");
            }
            if (wallet.person.lastName != null) {
                profile.append("<last-name>").append(wallet.person.lastName).append("</last-name>");
            }
            return Answer.xml(XmlProtocol.reply(0, profile.toString()));
        }
        if ("qvc-get-cards".equals(call.requestType())) {
            // The wallet's cards of a kind (QvcCardsRequest, XML protocol: card_type qvc the virtual ones, qvp the plastic ones;
            // a premium card is "chipvip"), each with its status code: 4 sent, 10 closed, else 2 active.
            boolean plastic = call.xml().contains("<card_type>qvp<");
            StringBuilder list = new StringBuilder("<list>");
            for (JsonNode card : cards) {
                JsonNode qvx = card.path("qvx");
                if (qvx.path("cardType").asText().equals("PLASTIC") == plastic) {
                    String status = qvx.path("status").asText();
                    list.append("<qvc id=\"").append(qvx.path("id").asLong()).append("\" pan=\"").append(qvx.path("maskedPan").asText())
                            .append("\" name=\"").append(wallet.person.firstName).append(' ').append(wallet.person.lastName)
                            .append("\" status=\"").append(status.equals("CLOSED") ? 10 : status.startsWith("SENDED") ? 4 : 2)
                            .append("\" exp=\"").append(qvx.path("cardExpireMonth").asText()).append('/')
                            .append(qvx.path("cardExpireYear").asText().substring(2))
                            .append("\" created_utc=\"").append(qvx.path("activated").asText(java.time.LocalDate.now().toString())).append("T00:00:00.000")
                            .append("\" card_product=\"").append(card.path("info").path("type").asText().equals("PREMIUM") ? "chipvip" : card.path("info").path("alias").asText())
                            .append("\"/>");
                }
            }
            return Answer.xml(XmlProtocol.reply(0, list.append("</list>").toString()));
        }
        if ("get-vip-status".equals(call.requestType())) {
            // The premium package (XML protocol): on for a month after a successful payment to its provider.
            Wallet.Transaction paid = premiumPayment(wallet);
            return Answer.xml(XmlProtocol.reply(0, "<is_vip>" + (paid != null) + "</is_vip>"
                    + (paid == null ? "" : "<period_end>" + paid.date.plusMonths(1).toLocalDate() + "</period_end>")
                    + "<chipvip_ordered>false</chipvip_ordered><is_vip_renew>false</is_vip_renew>"));
        }
        if (call.is("GET", "/qw-credit-api/v1/persons/\\d+/credits/status")) {
            // Credit: without a claim a loan is offered on the tariff of data/credit.json; a claim being
            // filled is a draft; a confirmed claim is being checked until the next poll, then it is approved
            // (conditions for the claimed amount) when the income reaches the minimum for the employment,
            // else declined; a contract is a draft until signed, then active until repaid.
            JsonNode sold = soldLoan(call.segment(3), null);
            if (sold != null) {
                return Answer.ok(Map.of("status", "CONTRACT_SOLD_ON_CESSION", "userMessage", "Your loan was sold to a collector",
                        "details", "Pay the debt to " + sold.path("cessionary").path("name").asText(),
                        "contractUid", sold.path("contractUid").asText()));
            }
            if (claim == null) {
                return Answer.ok(Map.of("status", "OFFER_AVAILABLE", "userMessage", "A loan is available",
                        "offerUid", credit.path("offerUid").asText(), "tariff", credit.path("tariff")));
            }
            if (!claim.path("state").asText().equals("NEW") || !claimChecked) {
                boolean confirmed = claim.path("state").asText().equals("NEW");
                claimChecked = confirmed;
                return Answer.ok(Map.of("status", confirmed ? "APPLICATION_PROCESSING" : "APPLICATION_DRAFT",
                        "userMessage", confirmed ? "We are checking your claim" : "Finish your loan claim",
                        "applicationUid", claim.path("uid").asText()));
            }
            if (!incomeEnough()) {
                return Answer.ok(Map.of("status", "APPLICATION_DECLINED",
                        "userMessage", "The claim is declined: the income is below the minimum",
                        "applicationUid", claim.path("uid").asText()));
            }
            if (contract == null) {
                return Answer.ok(Map.of("status", "CREDIT_CONDITION_AVAILABLE", "userMessage", "Your loan is approved",
                        "details", "Sign the contract", "creditConditions", conditions()));
            }
            String status = Map.of("DRAFT", "CONTRACT_DRAFT", "ACTIVE", "CONTRACT_ACTIVE", "CLOSED", "CONTRACT_REPAID",
                    "PAYMENT_FAILED", "CONTRACT_CLOSED").get(contract.path("status").asText());
            return Answer.ok(Map.of("status", status, "userMessage", status.equals("CONTRACT_ACTIVE") ? "Your loan"
                            : status.equals("CONTRACT_DRAFT") ? "Sign the loan contract"
                            : status.equals("CONTRACT_CLOSED") ? "The loan was not paid out" : "The loan is repaid",
                    "contractUid", contract.path("contractUid").asText(), "contract", contract.path("contract"),
                    "creditor", credit.path("creditor")));
        }
        if (call.is("GET", "/qw-credit-api/v1/persons/\\d+/credit-condition/active")) {
            return claim == null || !claimChecked || !incomeEnough() ? Answer.ok(List.of()) : Answer.ok(conditions());
        }
        if (call.is("PUT", "/qw-credit-api/v1/persons/\\d+/credit-contracts")) {
            // The contract for the chosen condition (one of the approved ones), paid out as the person chose.
            JsonNode chosen = call.json().path("creditCondition");
            JsonNode condition = null;
            for (JsonNode offered : claimChecked && incomeEnough() ? conditions() : List.<ObjectNode>of()) {
                if (offered.path("uid").asText().equals(chosen.path("uid").asText())) {
                    condition = offered;
                }
            }
            if (condition == null) {
                return Answer.json(422, "{\"errorCode\":\"product.unknown\",\"userMessage\":\"No such loan condition\"}");
            }
            JsonNode refill = call.json().path("refillMethod");
            if (refill.path("type").asText().equals("SBP_MFO") && (refill.path("bankId").asText().isEmpty()
                    || !refill.path("phone").asText().replaceAll("\\D", "").matches("7\\d{10}"))) {
                return Answer.json(422, "{\"userMessage\":\"Choose the bank and check the phone number\"}");
            }
            contract = Call.JSON.createObjectNode();
            contract.put("status", "DRAFT");
            contract.put("contractUid", "contract-1");
            contract.set("refillMethod", call.json().path("refillMethod"));
            contract.set("contract", contractTerms(condition));
            return Answer.ok(contract);
        }
        if (call.is("PUT", "/qw-credit-api/v1/persons/\\d+/credit-contracts/[^/]+/(send-otp|resend-otp)")) {
            return contract == null ? Answer.json(404, "{\"errorCode\":\"contract.not-found\",\"userMessage\":\"No contract\"}")
                    : Answer.ok(Map.of());
        }
        if (call.is("PUT", "/qw-credit-api/v1/persons/\\d+/credit-contracts/[^/]+/confirm")) {
            // Signed with the SMS code (4 to 6 digits): the loan is paid out to the wallet (or to the bank of the
            // SBP payout, which the wallet does not see) and the contract is active.
            if (contract == null) {
                return Answer.json(404, "{\"errorCode\":\"contract.not-found\",\"userMessage\":\"No contract\"}");
            }
            if (!call.json().path("otp").asText().matches("\\d{4,6}")) {
                return Answer.json(422, "{\"errorCode\":\"contract.otp.incorrect\",\"userMessage\":\"Wrong code\"}");
            }
            if (contract.path("status").asText().equals("DRAFT")) {
                ObjectNode terms = (ObjectNode) contract.path("contract");
                BigDecimal amount = new BigDecimal(terms.path("loanAmount").path("value").asText());
                if (!contract.path("refillMethod").path("type").asText().equals("SBP_MFO")) {
                    wallet.topUp(RUB, amount, 0, credit.path("creditor").path("name").asText(),
                            contract.path("contractUid").asText(), "Loan " + terms.path("contractNumber").asText());
                }
                String now = java.time.LocalDateTime.now().withNano(0).toString();
                terms.put("signedDate", now);
                // A bank of data/credit.json's refusedPayouts does not take the SBP payout: the contract closes unpaid.
                boolean refused = credit.path("refusedPayouts").toString().contains("\"" + contract.path("refillMethod").path("bankId").asText() + "\"");
                if (refused) {
                    terms.put("closingReason", "PAYMENT_FAILED");
                    terms.put("errorUserMessage", "The bank did not take the payout: choose another bank or the wallet");
                } else {
                    terms.put("activatedDate", now);
                }
                contract.put("status", refused ? "PAYMENT_FAILED" : "ACTIVE");
            }
            return Answer.ok(Map.of());
        }
        if (call.is("GET", "/qw-credit-api/v1/persons/\\d+/credit-contracts/[^/]+/cession-info")) {
            // The debt-assignment notice of a loan the lender sold (data/credit.json's soldLoans: the lender's
            // records of earlier loans, by person).
            JsonNode sold = soldLoan(call.segment(3), call.segment(5));
            return sold == null ? notFound() : Answer.ok(Map.of("cessionDate", sold.path("cessionDate").asText(),
                    "cessionary", sold.path("cessionary")));
        }
        if (call.is("GET", "/qcms/credit/credit-info-warning.json")) {
            return Answer.ok(credit.path("infoWarning"));
        }
        if (call.is("GET", "/qcms/credit/cession.json")) {
            return Answer.ok(credit.path("cessionTexts"));
        }
        if (call.is("GET", "/qcms/wallet/credit/faq-loan.json")) {
            // The loan's FAQ (LoanFaqApi), in the accounts FAQ's form.
            return Answer.ok(credit.path("faq"));
        }
        if (call.is("GET", "/qw-credit-api/v1/sbp/members")) {
            return Answer.ok(credit.path("sbpMembers"));
        }
        if (call.is("GET", "/qw-credit-api/v1/persons/\\d+/credit-contracts/[^/]+/agreement")) {
            if (contract == null) {
                return notFound();
            }
            JsonNode terms = contract.path("contract");
            return Answer.of(200, "application/pdf", pdf(List.of("Loan contract " + terms.path("contractNumber").asText(),
                    claim.path("fullName").asText(), "Amount " + terms.path("loanAmount").path("value").asText() + " RUB",
                    "To repay " + terms.path("creditPlusInterestAmountLastDay").path("value").asText() + " RUB by "
                            + terms.path("planCloseDate").asText())));
        }
        if (call.is("GET", "/qw-credit-api/v1/persons/\\d+/credit-contracts/[^/]+/documents")) {
            // The loan's documents (CreditInfoApiProd.creditDocuments): its signed contract, the agreement PDF above.
            if (contract == null || !contract.path("contractUid").asText().equals(call.segment(5))) {
                return notFound();
            }
            return Answer.ok(Map.of("documents", List.of(Map.of("title", "Loan contract " + contract.path("contract").path("contractNumber").asText(),
                    "url", "http://" + call.header("Host") + call.path.replaceFirst("documents$", "agreement")))));
        }
        if (call.is("POST", "/qw-credit-api/v1/persons/\\d+/credit-applications")) {
            // A loan claim for the offered amount: the lender fills in what the person's identification
            // holds (data/credit.json's applicant), the person adds the rest step by step.
            JsonNode amount = call.json().path("tariff").path("loanAmount");
            BigDecimal value = new BigDecimal(amount.path("value").asText("0"));
            JsonNode tariff = credit.path("tariff");
            if (value.compareTo(new BigDecimal(tariff.path("minCreditAmount").path("value").asText())) < 0
                    || value.compareTo(new BigDecimal(tariff.path("maxCreditAmount").path("value").asText())) > 0) {
                return Answer.json(422, "{\"userMessage\":\"The amount is outside the offer\"}");
            }
            claim = credit.path("applicant").deepCopy();
            claim.put("uid", "claim-1");
            claim.put("state", "DRAFT");
            claim.put("mobilePhoneNumber", wallet.person.phone);
            claim.set("loanAmount", amount);
            return Answer.ok(Map.of("application", claim));
        }
        if (call.is("GET", "/qw-credit-api/v1/persons/\\d+/credit-applications/[^/]+")) {
            return claim == null ? notFound() : Answer.ok(Map.of("application", claim));
        }
        if (call.is("PUT", "/qw-credit-api/v1/persons/\\d+/credit-applications/[^/]+")) {
            // A step of the claim: what the person entered replaces what the claim held.
            if (claim == null) {
                return notFound();
            }
            JsonNode entered = call.json().path("application");
            entered.fieldNames().forEachRemaining(name -> {
                if (!entered.path(name).isNull()) {
                    claim.set(name, entered.path(name));
                }
            });
            return Answer.ok(Map.of("application", claim));
        }
        if (call.is("GET", "/qw-credit-api/v1/persons/\\d+/credit-applications/[^/]+/agreements")) {
            return Answer.ok(Map.of("agreements", credit.path("agreements")));
        }
        if (call.is("PUT", "/qw-credit-api/v1/persons/\\d+/credit-applications/[^/]+/(send-otp|resend-otp)")) {
            return Answer.ok(Map.of());
        }
        if (call.is("PUT", "/qw-credit-api/v1/persons/\\d+/credit-applications/[^/]+/confirm")) {
            // The claim is signed with the SMS code (4 to 6 digits); then it goes to be checked.
            if (claim == null || !call.json().path("otp").asText().matches("\\d{4,6}")) {
                return Answer.json(422, "{\"userMessage\":\"Wrong code\"}");
            }
            claim.put("state", "NEW");
            return Answer.ok(Map.of());
        }
        if (call.is("GET", "/qw-credit-api/v1/rules/minimal-income")) {
            return Answer.ok(credit.path("minimalIncome"));
        }
        if (call.is("GET", "/qcms/credit/credit-text-mobile.json")) {
            return Answer.ok(credit.path("claimTexts"));
        }
        if (call.is("GET", "/mobile/cards/v1/card_blocking_texts.json")) {
            // The blocking texts by card alias (the app has them bundled too).
            return Answer.ok(Map.of("default", "The card will be blocked. You can unblock it within 90 days.",
                    "qvc", "The virtual card will be blocked. You can issue a new one at any time."));
        }
        if (call.is("GET", "/qcms/wallet/cards/blocking/card-(block|unblock)\\.json")) {
            return Answer.ok(call.path.contains("unblock")
                    ? Map.of("title", "Unblock the card?", "description", "Payments by the card will work again")
                    : Map.of("title", "Block the card?", "description", "You can unblock it within 90 days"));
        }
        return null;
    }

    /**
     * The card's data for Mir Pay (J58), for the Mir Pay app's device and wallet that the query names. The server
     * encrypts it with NSPK's key, which is not here: the stand-in hands Base64 of JSON {maskedPan, expiryDate,
     * deviceId, walletId}, the form the Mir Pay app's stand-in (stubs/ru/nspk/landaza) reads.
     */
    private Answer mirPayCardData(Call call) throws IOException {
        ObjectNode card = card(call.segment(6));
        if (card == null) {
            return notFound();
        }
        JsonNode qvx = card.path("qvx");
        ObjectNode data = Call.JSON.createObjectNode()
                .put("maskedPan", qvx.path("maskedPan").asText())
                .put("expiryDate", qvx.path("cardExpireMonth").asText() + "/" + qvx.path("cardExpireYear").asText().substring(2))
                .put("deviceId", call.query.get("deviceId"))
                .put("walletId", call.query.get("walletId"));
        return Answer.ok(Map.of("encryptedCardData",
                Base64.getEncoder().encodeToString(data.toString().getBytes(StandardCharsets.UTF_8))));
    }

    private ObjectNode card(String id) {
        for (JsonNode card : cards) {
            if (card.path("qvx").path("id").asText().equals(id)) {
                return (ObjectNode) card;
            }
        }
        return null;
    }

    /** The person's loan that the lender sold to a collector (the given contract, or any when null). */
    private JsonNode soldLoan(String personId, String contractUid) {
        for (JsonNode sold : credit.path("soldLoans")) {
            if (sold.path("personId").asText().equals(personId)
                    && (contractUid == null || sold.path("contractUid").asText().equals(contractUid))) {
                return sold;
            }
        }
        return null;
    }

    /** Whether the claim's monthly income reaches data/credit.json's minimum for its employment type. */
    private boolean incomeEnough() {
        for (JsonNode rule : credit.path("minimalIncome").path("data")) {
            if (rule.path("employmentType").asText().equals(claim.path("employmentType").asText())) {
                return new BigDecimal(claim.path("incomeMonthAvg").path("value").asText("0"))
                        .compareTo(new BigDecimal(rule.path("minimalIncome").path("value").asText())) >= 0;
            }
        }
        return false;
    }

    /**
     * The approved loan conditions: the claimed amount (wished) and, when it is less, the offer's maximum, both
     * on data/credit.json's terms (days, interest per day).
     */
    private List<ObjectNode> conditions() {
        JsonNode terms = credit.path("terms");
        List<BigDecimal> amounts = new ArrayList<>(List.of(new BigDecimal(claim.path("loanAmount").path("value").asText())));
        BigDecimal maximum = new BigDecimal(credit.path("tariff").path("maxCreditAmount").path("value").asText());
        if (amounts.get(0).compareTo(maximum) < 0) {
            amounts.add(maximum);
        }
        List<ObjectNode> conditions = new ArrayList<>();
        for (BigDecimal amount : amounts) {
            BigDecimal interest = amount.multiply(terms.path("interestRateDay").decimalValue())
                    .multiply(BigDecimal.valueOf(terms.path("days").asInt())).movePointLeft(2).setScale(2, java.math.RoundingMode.HALF_UP);
            ObjectNode condition = Call.JSON.createObjectNode();
            condition.put("uid", "condition-" + amount.toBigInteger());
            condition.put("applicationUid", claim.path("uid").asText());
            condition.put("product", "PDL");
            condition.set("amount", rubles(amount));
            condition.put("interestRate", terms.path("interestRateDay").asDouble() * 365);
            condition.putObject("period").put("value", terms.path("days").asInt()).put("type", "DAY");
            condition.putNull("creditLoad");
            condition.set("interestAmount", rubles(interest));
            condition.set("creditPlusInterestAmountLastDay", rubles(amount.add(interest)));
            condition.put("interestRateDay", terms.path("interestRateDay").asDouble());
            condition.put("planCloseDate", java.time.LocalDate.now().plusDays(terms.path("days").asInt()).toString());
            condition.put("isWished", conditions.isEmpty());
            conditions.add(condition);
        }
        return conditions;
    }

    /** The contract's terms from the chosen condition; today's debt is the loan and one day's interest. */
    private ObjectNode contractTerms(JsonNode condition) {
        BigDecimal amount = new BigDecimal(condition.path("amount").path("value").asText());
        BigDecimal interest = new BigDecimal(condition.path("interestAmount").path("value").asText());
        BigDecimal today = amount.add(amount.multiply(condition.path("interestRateDay").decimalValue()).movePointLeft(2))
                .setScale(2, java.math.RoundingMode.HALF_UP);
        ObjectNode terms = Call.JSON.createObjectNode();
        terms.put("contractNumber", "PDL-" + wallet.person.phone.substring(wallet.person.phone.length() - 4) + "-1");
        terms.put("createdDate", java.time.LocalDateTime.now().withNano(0).toString());
        terms.set("loanAmount", rubles(amount));
        terms.set("creditPlusInterestAmountLastDay", condition.path("creditPlusInterestAmountLastDay"));
        terms.set("creditPlusInterestAmountToday", rubles(today));
        terms.set("interestAmount", rubles(interest));
        terms.put("creditPeriodDays", condition.path("period").path("value").asInt());
        terms.put("pskInInterest", condition.path("interestRate").asDouble());
        terms.put("interestRateDay", condition.path("interestRateDay").asDouble());
        ArrayNode schedule = terms.putObject("paymentSchedule").putArray("details");
        schedule.addObject().put("type", "CREDIT").put("payDate", condition.path("planCloseDate").asText()).set("amount", rubles(amount));
        schedule.addObject().put("type", "INTEREST").put("payDate", condition.path("planCloseDate").asText()).set("amount", rubles(interest));
        terms.putNull("signedDate");
        terms.putNull("activatedDate");
        terms.put("planCloseDate", condition.path("planCloseDate").asText());
        terms.putNull("closeDate");
        terms.putNull("expiredLoanDetails");
        terms.putNull("closingReason");
        terms.putNull("errorUserMessage");
        return terms;
    }

    private static ObjectNode rubles(BigDecimal amount) {
        ObjectNode money = Call.JSON.createObjectNode();
        money.put("value", amount.toPlainString());
        money.put("currency", "RUB");
        return money;
    }

    private static JsonNode faqCategory(JsonNode category, String id) {
        if (category.path("id").asText().equals(id)) {
            return category;
        }
        for (JsonNode child : category.path("categories")) {
            JsonNode found = faqCategory(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A new card of the offer: a virtual one is active at once, a plastic one is sent. */
    private ObjectNode issue(JsonNode offer) {
        long id = 71001L + cards.size() + orders.size();
        boolean plastic = offer.path("type").asText().matches("QVP|PREMIUM");
        ObjectNode card = Call.JSON.createObjectNode();
        ObjectNode qvx = card.putObject("qvx");
        qvx.put("id", id);
        qvx.put("cardId", id);
        qvx.put("maskedPan", (plastic ? "5213 24** **** " : "4890 49** **** ") + String.format("%04d", id % 10000));
        qvx.put("status", plastic ? "SENDED_TO_USER" : "ACTIVE");
        qvx.put("cardType", plastic ? "PLASTIC" : "VIRTUAL");
        qvx.put("cardExpireMonth", "12");
        qvx.put("cardExpireYear", "2030");
        ObjectNode info = card.putObject("info");
        info.put("id", offer.path("id").asInt());
        info.put("name", offer.path("name").asText());
        info.put("alias", offer.path("alias").asText());
        info.put("type", offer.path("type").asText());
        info.set("price", offer.path("price"));
        info.put("period", "P3Y");
        info.set("features", offer.path("features"));
        info.set("details", offer.path("details"));
        card.put("cvv", String.format("%03d", id % 1000));
        if (plastic) {
            // The full number printed on the card that is sent (activation asks for it): the masked number's last four after
            // the digit that makes the number pass the Luhn check.
            for (int digit = 0; !card.has("activationPan"); digit++) {
                String pan = "52132400000" + digit + String.format("%04d", id % 10000);
                if (TopUp.luhn(pan)) {
                    card.put("activationPan", pan);
                }
            }
        }
        return card;
    }

    private JsonNode offer(long id) {
        for (JsonNode offer : offers) {
            if (offer.path("id").asLong() == id) {
                return offer;
            }
        }
        return null;
    }

    private JsonNode offer(String alias) {
        for (JsonNode offer : offers) {
            if (offer.path("alias").asText().equals(alias)) {
                return offer;
            }
        }
        return null;
    }

    /** The card with its balance: a wallet card spends the wallet's rouble balance. */
    private ObjectNode withBalance(JsonNode card) {
        ObjectNode copy = card.deepCopy();
        copy.remove(List.of("activationPan", "cvv"));
        copy.set("balance", balance());
        return copy;
    }

    private ObjectNode balance() {
        Wallet.Account account = wallet.account(RUB);
        ObjectNode money = Call.JSON.createObjectNode();
        money.put("amount", account == null ? BigDecimal.ZERO : account.balance);
        money.put("currency", RUB);
        return money;
    }

    /** A one-page PDF with the lines as text (Latin-1); Payments' receipts too. */
    static String pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString();
    }

    private JsonNode faqCategoryTitled(String title) {
        for (JsonNode category : faq.path("categories")) {
            if (category.path("title").asText().equals(title)) {
                return category;
            }
        }
        return null;
    }

    private static Answer notFound() {
        return Answer.json(404, "{\"message\":\"Not found\"}");
    }

    /** The latest successful payment for the premium package within the last month (the package is on), else null. */
    static Wallet.Transaction premiumPayment(Wallet wallet) {
        Wallet.Transaction paid = null;
        for (Wallet.Transaction transaction : wallet.transactions()) {
            if (transaction.provider == PREMIUM_PROVIDER && transaction.status.equals("SUCCESS")
                    && transaction.date.isAfter(java.time.OffsetDateTime.now().minusMonths(1))
                    && (paid == null || transaction.date.isAfter(paid.date))) {
                paid = transaction;
            }
        }
        return paid;
    }

    // ---- Contactless payments (HCE, J63/J64): the card's token and its limited-use keys (XML protocol) ----

    /** The HCE cards issued in this run, by card id: the device, the key's index and key, the payments left, the payments logged. */
    private final Map<String, ObjectNode> hceCards = new HashMap<>();
    private JsonNode hceData;

    /**
     * hce-get-card without a card id issues a card (a token PAN's track 2 data and a first limited-use key); with the
     * card's id and its replenishment (the payments made with the key, signed with it) it checks the signature and
     * replenishes the key (next index, new key, the payments and time to live renewed); an unknown card or a wrong
     * signature is result code 826. hce-confirm-receipt confirms a card issued here.
     */
    private Answer hce(Call call) throws Exception {
        if (hceData == null) {
            hceData = Wallet.data("cards-hce.json");
        }
        String xml = call.xml();
        ObjectNode card = hceCards.get(String.valueOf(element(xml, "hce-card-id")));
        if ("hce-confirm-receipt".equals(call.requestType())) {
            return Answer.xml(card == null ? XmlProtocol.reply(826, "") : XmlProtocol.reply(0, ""));
        }
        if (!"hce-get-card".equals(call.requestType())) {
            return null;
        }
        if (element(xml, "hce-card-id") == null) {
            card = Call.JSON.createObjectNode();
            card.put("id", String.valueOf(100001 + hceCards.size()));
            card.put("device", extra(xml, "device"));
            card.put("keyIndex", 1);
            card.putArray("payments");
            hceCards.put(card.path("id").asText(), card);
        } else if (card == null) {
            return Answer.xml(XmlProtocol.reply(826, "<message>No such card</message>"));
        } else if (xml.contains("<replenishment>")) {
            String api = extra(xml, "api");
            byte[] signed = replenishmentBytes(api, xml);
            if (!api.equalsIgnoreCase("0" + keyIndex(card)) || !hexOf(retailMac(signed, hceKey(card))).equalsIgnoreCase(extra(xml, "mac"))) {
                return Answer.xml(XmlProtocol.reply(826, "<message>The key's signature does not match</message>"));
            }
            Matcher record = Pattern.compile("<record>(.*?)</record>").matcher(xml);
            while (record.find()) {
                ObjectNode payment = ((ArrayNode) card.path("payments")).addObject();
                payment.put("atc", element(record.group(1), "atc"));
                payment.put("un", extra(record.group(1), "un"));
                payment.put("key", card.path("keyIndex").asInt());
            }
            card.put("keyIndex", card.path("keyIndex").asInt() + 1);
        }
        String panPart = hceData.path("pan").asText() + "D" + hceData.path("expiry").asText() + hceData.path("serviceCode").asText();
        String track2 = (panPart + "0".repeat(38)).substring(0, 38);
        return Answer.xml(XmlProtocol.reply(0, "<hce-card-id>" + card.path("id").asText() + "</hce-card-id>"
                + "<luk>" + hexOf(hceKey(card)) + "</luk><t2ed>" + track2 + "</t2ed>"
                + "<lukIndex>" + keyIndex(card) + "</lukIndex><sc>" + card.path("payments").size() + "</sc>"
                + "<authsLeft>" + hceData.path("authsPerKey").asInt() + "</authsLeft>"
                + "<timeToLive>" + hceData.path("keyTimeToLive").asLong() + "</timeToLive>"));
    }

    /** The key's index as the app sends it back (seven hex digits; the app puts a 0 before it). */
    private static String keyIndex(ObjectNode card) {
        return String.format("%07X", card.path("keyIndex").asInt());
    }

    /** The card's limited-use key of its current index: 16 bytes derived from the card and the index. */
    private static byte[] hceKey(ObjectNode card) throws Exception {
        byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(
                ("hce:" + card.path("id").asText() + ":" + card.path("keyIndex").asInt()).getBytes(StandardCharsets.UTF_8));
        return java.util.Arrays.copyOf(digest, 16);
    }

    /** The bytes the app signs: the key's index (4), the sequence counter (2), per payment its time (8), number (4) and ATC (2). */
    private static byte[] replenishmentBytes(String api, String xml) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        bytes.writeBytes(bytesOf(api));
        bytes.writeBytes(bytesOf(String.format("%04X", Integer.parseInt(element(xml, "sc")))));
        Matcher record = Pattern.compile("<record>(.*?)</record>").matcher(xml);
        while (record.find()) {
            bytes.writeBytes(bytesOf(String.format("%016X", Long.parseLong(extra(record.group(1), "timestamp")))));
            bytes.writeBytes(bytesOf(extra(record.group(1), "un")));
            bytes.writeBytes(bytesOf(String.format("%04X", Integer.parseInt(element(record.group(1), "atc")))));
        }
        return bytes.toByteArray();
    }

    /** ISO 9797-1 MAC algorithm 3 with the 16-byte key (DES CBC with the left half, the last block 3DES), zero padded. */
    private static byte[] retailMac(byte[] data, byte[] key) throws Exception {
        byte[] padded = java.util.Arrays.copyOf(data, (data.length + 1 + 7) / 8 * 8);
        Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
        javax.crypto.spec.SecretKeySpec left = new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf(key, 8), "DES");
        javax.crypto.spec.SecretKeySpec right = new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOfRange(key, 8, 16), "DES");
        byte[] block = new byte[8];
        for (int offset = 0; offset < padded.length; offset += 8) {
            for (int i = 0; i < 8; i++) {
                block[i] ^= padded[offset + i];
            }
            des.init(Cipher.ENCRYPT_MODE, left);
            block = des.doFinal(block);
        }
        des.init(Cipher.DECRYPT_MODE, right);
        block = des.doFinal(block);
        des.init(Cipher.ENCRYPT_MODE, left);
        return des.doFinal(block);
    }

    private static String element(String xml, String name) {
        Matcher found = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return found.find() ? found.group(1) : null;
    }

    private static String extra(String xml, String name) {
        Matcher found = Pattern.compile("<extra name=\"" + name + "\">([^<]*)</extra>").matcher(xml);
        return found.find() ? found.group(1) : null;
    }

    private static byte[] bytesOf(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String hexOf(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
