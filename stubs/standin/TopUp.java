/*
 * The stand-in for top-up, cash-out, balances, exchange and SBP (and the cash-in terminals' locator): the ways to top up, the balances that can be
 * opened and the default balance, with the catalogs of data/topup.json and the state of Wallet.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TopUp implements Area {

    /** The provider of transfers between wallets: to the wallet's own number, it converts between its balances. */
    private static final String CONVERSION = "1099";
    /** The provider of top-ups of the wallet's own number from a bank card (providerIdReplenishment). */
    private static final String REPLENISHMENT = "20175";
    /** The provider of SBP transfers to a phone number at another bank (sbpId, sbpIdProd), and its reference of banks. */
    private static final String SBP_TRANSFER = "3002";
    private static final String SBP_RECEIVER_BANKS = "sbp-receiver-banks";
    private static final String SBP_TRANSFER_TERMS = "sbp-transfer-terms";

    private final Wallet wallet;
    private final JsonNode data;
    /** SBP: the wallet is the default bank for incoming transfers; outgoing transfers are on. */
    private boolean sbpDefaultBank;
    private boolean sbpOutgoing;
    private String sbpConfirmationId;
    /** SBP me2me pull: the banks that may pull from the wallet without asking, by bank id. */
    private final Map<String, Boolean> sbpNonAcceptance = new LinkedHashMap<>();
    /** SBP merchant subscriptions: legal entity id to merchant name. */
    private final Map<String, String> sbpSubscriptions = new LinkedHashMap<>();
    /** Soft POS: the points of sale registered, by id. */
    private final Map<String, Map<String, Object>> pointsOfSale = new LinkedHashMap<>();
    /** Soft POS: the payments started, by id. */
    private final Map<String, Map<String, Object>> softPosPayments = new LinkedHashMap<>();
    /** Withdrawal packages (J37): the packages, their extensions, the purchase's provider and form, the conditions. */
    private final JsonNode withdrawal;

    TopUp(Wallet wallet) throws IOException {
        this.wallet = wallet;
        this.data = Wallet.data("topup.json");
        this.withdrawal = Wallet.data("topup-withdrawal.json");
        for (JsonNode subscription : data.path("sbpSubscriptions")) {
            sbpSubscriptions.put(subscription.path("legalEntityId").asText(), subscription.path("merchantName").asText());
        }
    }

    @Override
    public Answer answer(Call call) throws Exception {
        Answer withdrawalPackages = withdrawalPackages(call);
        if (withdrawalPackages != null) {
            return withdrawalPackages;
        }
        if ("geoapi-get-owners".equals(call.requestType())) {
            return Answer.xml(XmlProtocol.reply(0, terminalOwners()));
        }
        if ("geoapi-get-update-coords".equals(call.requestType())) {
            return Answer.xml(XmlProtocol.reply(0, terminals(call.xml())));
        }
        if (call.is("GET", "/mobile/replenishment/android/v4/replenishment_default.json")) {
            return Answer.ok(Map.of("items", data.path("replenishment")));
        }
        if (call.is("GET", "/elmevik/api/terms/default/" + REPLENISHMENT + "/sources")) {
            // A new card (the seed's termsSources), the wallet's linked cards and its phone's operator balance.
            com.fasterxml.jackson.databind.node.ArrayNode sources = data.path("termsSources").deepCopy();
            Payments.outsideSources(sources, wallet, Long.parseLong(REPLENISHMENT));
            return Answer.ok(Map.of("result", sources));
        }
        if (call.is("GET", "/providers-catalog/v2/providers/" + REPLENISHMENT)) {
            return Answer.ok(data.path("replenishmentProvider"));
        }
        if (call.is("GET", "/elmevik/api/providers/" + REPLENISHMENT + "/form")) {
            return Answer.ok(Map.of("id", REPLENISHMENT, "content", Map.of("elements", data.path("replenishmentForm"),
                    "terms", replenishmentTerms())));
        }
        if (call.is("GET", "/elmevik/api/terms/default/" + REPLENISHMENT)) {
            return Answer.ok(replenishmentTerms());
        }
        if (call.is("POST", "/elmevik/api/terms/" + REPLENISHMENT + "/cardDetails")) {
            // What the card may top up with: not linked, the top-up's limits and no commission.
            JsonNode limit = data.path("replenishmentLimits").path(0);
            Map<String, Object> terms = new LinkedHashMap<>(replenishmentTerms());
            terms.put("currency", limit.path("currency").asInt());
            terms.put("minAmount", limit.path("min").asText());
            terms.put("maxAmount", limit.path("max").asText());
            terms.put("cancelsPrimaryCommission", false);
            return Answer.ok(Map.of("linked", false, "minSum", Map.of("amount", limit.path("min").asText(),
                    "currency", limit.path("currency").asText()), "terms", terms));
        }
        if (call.is("POST", "/elmevik/api/terms/default/" + REPLENISHMENT + "/validations")) {
            Answer refused = refusedTopUp(call.json());
            return refused != null ? refused : Answer.of(200, "application/json", "");
        }
        if (call.is("POST", "/elmevik/api/terms/default/" + REPLENISHMENT + "/payments")) {
            return topUpFromCard(call.json());
        }
        if (call.is("GET", "/providers-catalog/v2/providers/" + SBP_TRANSFER)) {
            return Answer.ok(data.path("sbpTransferProvider"));
        }
        if (call.is("GET", "/elmevik/api/providers/" + SBP_TRANSFER + "/form")) {
            // The phone number first; the reference of the recipient's banks loads once it is valid.
            return Answer.ok(Map.of("id", SBP_TRANSFER, "content", Map.of("elements", data.path("sbpTransferForm"),
                    "terms", sbpTerms())));
        }
        if (call.is("POST", "/elmevik/api/refs/" + SBP_RECEIVER_BANKS + "/containers")) {
            return sbpReceiverBanks(call.json().path("account").asText());
        }
        if (call.is("POST", "/elmevik/api/refs/" + SBP_TRANSFER_TERMS + "/containers")) {
            return sbpTransferTerms(call.json());
        }
        if (call.is("GET", "/elmevik/api/terms/[a-z]+/" + SBP_TRANSFER)) {
            return Answer.ok(sbpTerms());
        }
        if (call.is("POST", "/elmevik/api/terms/[a-z]+/" + SBP_TRANSFER + "/validations")) {
            Answer refused = refusedSbpTransfer(call.json());
            return refused != null ? refused : Answer.of(200, "application/json", "");
        }
        if (call.is("POST", "/elmevik/api/terms/[a-z]+/" + SBP_TRANSFER + "/payments")) {
            return sbpTransfer(call.json());
        }
        if (call.is("GET", "/qcms/qw/payin-pelnelin/replenishment_item.json")) {
            return Answer.ok(data.path("softPosItem"));
        }
        if (call.is("GET", "/qcms/qw/payin-pelnelin/payment-config.json")) {
            return Answer.ok(data.path("softPosConfig"));
        }
        if (call.is("GET", "/qcms/qw/payin-pelnelin/guide.json")) {
            return Answer.ok(data.path("softPosGuide"));
        }
        if (call.is("GET", "/qcms/qw/payin-pelnelin/faq.json")) {
            return Answer.ok(data.path("softPosFaq"));
        }
        if (call.path.startsWith("/payin-pelnelin-qw-refill/")) {
            return softPos(call);
        }
        if (call.is("GET", "/mobile/replenishment/android/v4/internet_banks.json")) {
            return Answer.ok(data.path("internetBanks"));
        }
        if (call.is("GET", "/qcms/qw/mfo/mfo-android.json")) {
            return Answer.ok(Map.of("organizations", data.path("mfo")));
        }
        if (call.is("GET", "/qcms/wallet/faq/accounts/accountsFaq_mobile.json")) {
            return Answer.ok(data.path("balancesFaq"));
        }
        if (call.is("GET", "/elmevik/crossRates")) {
            return Answer.ok(Map.of("result", data.path("rates")));
        }
        if (call.is("GET", "/elmevik/api/terms/default/" + CONVERSION)) {
            return Answer.ok(conversionTerms());
        }
        if (call.is("POST", "/elmevik/api/providers/" + CONVERSION + "/onlineCommission")
                && ownAccount(call.json().path("account").asText(), wallet)) {
            return conversionCommission(call.json());
        }
        if (call.is("POST", "/elmevik/api/terms/default/" + CONVERSION + "/payments")
                && ownAccount(call.json().path("fields").path("account").asText(), wallet)) {
            return convert(call.json());
        }
        if (call.is("GET", "/funding-sources/v2/persons/\\d+/accounts/offer")) {
            return Answer.ok(offers());
        }
        if (call.is("POST", "/funding-sources/v2/persons/\\d+/accounts")) {
            return open(call.json().path("alias").asText());
        }
        if (call.is("PATCH", "/funding-sources/v2/persons/\\d+/accounts/[^/]+")) {
            return wallet.setDefault(call.segment(5)) ? Answer.json(204, "") : error(404, "No balance " + call.segment(5));
        }
        if (call.is("POST", "/elmevik/api/user/linkedCard")) {
            return linkCard(call.json());
        }
        if (call.is("GET", "/qw-limits/v1/persons/\\d+/actual-limits") && "REFILL".equals(call.query.get("types"))) {
            return Answer.ok(Map.of("limits", Map.of("RU", List.of(refillLimit(643, "RUB")), "KZ", List.of(refillLimit(398, "KZT")))));
        }
        if (call.is("GET", "/qw-limits/v1/persons/\\d+/payment-amount-range")) {
            // One payment's range in roubles from the wallet's balance to the merchant's provider (SBP C2B): the seed's bounds.
            JsonNode range = data.path("sbpPaymentRange");
            return Answer.ok(Map.of("amountRanges", List.of(Map.of(
                    "providerRangeFrom", providerRange(call.query.get("fromProviderId"), range),
                    "providerRangeTo", providerRange(call.query.get("toProviderId"), range)))));
        }
        if (call.path.startsWith("/qw-sbp-api/")) {
            return sbp(call);
        }
        if (call.is("POST", "/elmevik/providers/37560/onlineCommission") || call.is("POST", "/elmevik/api/providers/" + REPLENISHMENT + "/onlineCommission")) {
            // The commission of a me2me transfer out to the person's own bank (SBP provider 37560), or of a top-up
            // from a linked card or the operator balance (the top-up's terms): none.
            JsonNode total = call.json().path("purchaseTotals").path("total");
            Map<String, Object> sum = Map.of("amount", total.path("amount").asText("0"), "currency", total.path("currency").asText("RUB"));
            Map<String, Object> commission = new LinkedHashMap<>();
            String[] segments = call.path.split("/");
            commission.put("providerId", Long.parseLong(segments[segments.length - 2]));
            commission.put("withdrawSum", sum);
            commission.put("enrollmentSum", sum);
            commission.put("qwCommission", Map.of("amount", 0, "currency", total.path("currency").asText("RUB")));
            commission.put("fundingSourceCommission", Map.of("amount", 0, "currency", total.path("currency").asText("RUB")));
            commission.put("withdrawToEnrollmentRate", 1);
            return Answer.ok(commission);
        }
        if (call.is("POST", "/qw-qpay-gateway/v1/persons/\\d+/invoice")) {
            return invoice(call);
        }
        return null;
    }

    /**
     * True for this area's calls that Payments, which answers first, would take as any provider's: the top-up
     * provider's sources, the conversion's terms, and its commission and payment to the wallet's own number.
     */
    static boolean owns(Call call, Wallet wallet) throws IOException {
        return call.path.matches(WITHDRAWAL_PACKAGE_CALLS) || call.path.matches("/providers-catalog/v2/providers/" + REPLENISHMENT
                + "|/elmevik/api/(providers/" + REPLENISHMENT + "/.+|terms/default/" + REPLENISHMENT + "(/.+)?)")
                || call.path.matches("/providers-catalog/v2/providers/" + SBP_TRANSFER + "|/elmevik/api/(providers/" + SBP_TRANSFER
                + "/form|terms/[a-z]+/" + SBP_TRANSFER + "(/validations|/payments)?)")
                || call.is("GET", "/elmevik/api/terms/default/" + CONVERSION)
                || call.is("POST", "/elmevik/api/providers/" + CONVERSION + "/onlineCommission")
                && ownAccount(call.json().path("account").asText(), wallet)
                || call.is("POST", "/elmevik/api/terms/default/" + CONVERSION + "/payments")
                && ownAccount(call.json().path("fields").path("account").asText(), wallet);
    }

    /**
     * The reference of an SBP transfer's recipient: for a Russian phone number, the SBP banks to choose the recipient's
     * from (receiverBankMemberId), the amount, the message to the recipient and the reference of the transfer's terms.
     */
    private Answer sbpReceiverBanks(String phone) throws Exception {
        if (!phone.matches("\\+7\\d{10}")) {
            return error(422, "SBP transfers go to Russian phone numbers only");
        }
        List<Map<String, String>> choices = new ArrayList<>();
        for (JsonNode bank : data.path("sbpMembers")) {
            choices.add(Map.of("title", bank.path("bankName").asText(), "value", bank.path("bankId").asText()));
        }
        Map<String, Object> banks = new LinkedHashMap<>();
        banks.put("type", "field");
        banks.put("name", "receiverBankMemberId");
        banks.put("validator", Map.of("message", "Choose the recipient's bank",
                "predicate", Map.of("type", "regex", "pattern", "^\\d{12}$")));
        banks.put("view", Map.of("title", "Recipient bank", "prompt", "Bank", "widget", Map.of("type", "list", "choices", choices)));
        List<Object> elements = new ArrayList<>(List.of(banks));
        data.path("sbpTransferFields").forEach(elements::add);
        return Answer.ok(Map.of("elements", elements));
    }

    /** The provider's terms, as a withdrawal package that covers it has them (Payments.underPackage). */
    private com.fasterxml.jackson.databind.node.ObjectNode sbpTerms() throws IOException {
        return Payments.underPackage(data.path("sbpTransferTerms").deepCopy(), wallet, Long.parseLong(SBP_TRANSFER));
    }

    /** The terms of one SBP transfer: the amount typed is the transfer's fixed sum, with the commission and limits of the provider. */
    private Answer sbpTransferTerms(JsonNode fields) throws Exception {
        if (sbpBank(fields.path("receiverBankMemberId").asText()) == null) {
            return error(422, "Choose the recipient's bank");
        }
        Map<String, Object> terms = Call.JSON.convertValue(sbpTerms(), Map.class);
        terms.put("fixedSum", Map.of("currency", "643", "amount", new java.math.BigDecimal(fields.path("amount").asText().replace(',', '.'))));
        return Answer.ok(Map.of("elements", List.of(), "terms", terms));
    }

    /** The commission of an SBP transfer by its terms: the range with the highest bound not above the sum, capped at its max. */
    private java.math.BigDecimal sbpCommission(java.math.BigDecimal amount) throws IOException {
        JsonNode range = null;
        for (JsonNode candidate : sbpTerms().path("commission").path("ranges")) {
            if (candidate.path("bound").decimalValue().compareTo(amount) <= 0) {
                range = candidate;
            }
        }
        java.math.BigDecimal commission = range == null ? java.math.BigDecimal.ZERO : amount.multiply(range.path("rate").decimalValue());
        if (range != null && range.has("max")) {
            commission = commission.min(range.path("max").decimalValue());
        }
        return commission.setScale(2, java.math.RoundingMode.HALF_UP);
    }

    /** Why an SBP transfer is refused, or null: a Russian phone number, one of the SBP banks, a sum within the terms and the balance. */
    private Answer refusedSbpTransfer(JsonNode payment) throws Exception {
        JsonNode fields = payment.path("fields");
        if (!fields.path("account").asText().matches("\\+7\\d{10}")) {
            return error(422, "SBP transfers go to Russian phone numbers only");
        }
        if (sbpBank(fields.path("receiverBankMemberId").asText()) == null) {
            return error(422, "No such SBP bank");
        }
        java.math.BigDecimal amount = new java.math.BigDecimal(payment.path("sum").path("amount").asText("0"));
        for (JsonNode limit : data.path("sbpTransferTerms").path("limits")) {
            if (amount.compareTo(new java.math.BigDecimal(limit.path("min").asText())) < 0
                    || amount.compareTo(new java.math.BigDecimal(limit.path("max").asText())) > 0) {
                return error(422, "An SBP transfer is from " + limit.path("min").asText() + " to " + limit.path("max").asText());
            }
        }
        Wallet.Account from = wallet.account(643);
        if (from == null || from.balance.compareTo(amount.add(sbpCommission(amount))) < 0) {
            return error(422, "Not enough money on the balance");
        }
        return null;
    }

    /** An SBP transfer: the sum and its commission leave the rouble balance; the history names the recipient's bank. */
    private Answer sbpTransfer(JsonNode payment) throws Exception {
        Answer refused = refusedSbpTransfer(payment);
        if (refused != null) {
            return refused;
        }
        JsonNode fields = payment.path("fields");
        java.math.BigDecimal amount = new java.math.BigDecimal(payment.path("sum").path("amount").asText());
        String purpose = fields.path("purpose").asText("");
        Wallet.Transaction transaction = wallet.pay(643, amount, sbpCommission(amount), Long.parseLong(SBP_TRANSFER),
                data.path("sbpTransferProvider").path("shortName").asText() + ", " + sbpBank(fields.path("receiverBankMemberId").asText()),
                fields.path("account").asText(), purpose.isEmpty() ? null : purpose);
        return Answer.ok(Map.of("id", payment.path("id").asText(String.valueOf(transaction.id)),
                "transaction", Map.of("id", transaction.id, "state", Map.of("code", "Accepted"))));
    }

    /**
     * The soft-POS top-up service: a point of sale is registered for the person (PUT, active at once, with its
     * secret for the card reader's sign-in) and read back by its id.
     */
    private Answer softPos(Call call) throws Exception {
        if (call.is("PUT", "/payin-pelnelin-qw-refill/v1/pos/[^/]+")) {
            JsonNode request = call.json();
            Map<String, Object> pos = new LinkedHashMap<>();
            pos.put("posUid", call.segment(3));
            pos.put("personId", request.path("personId").asLong());
            pos.put("secret", Integer.toHexString(call.segment(3).hashCode()));
            pos.put("email", request.path("email").asText());
            pos.put("fullName", (request.path("lastName").asText() + " " + request.path("firstName").asText() + " "
                    + request.path("middleName").asText()).trim());
            pos.put("status", Map.of("value", "ACTIVE", "reason", ""));
            pointsOfSale.put(call.segment(3), pos);
            return Answer.ok(pos);
        }
        if (call.is("GET", "/payin-pelnelin-qw-refill/v1/pos/[^/]+")) {
            Map<String, Object> pos = pointsOfSale.get(call.segment(3));
            return pos == null ? error(404, "No such point of sale") : Answer.ok(pos);
        }
        if (!pointsOfSale.containsKey(call.segment(3))) {
            return error(404, "No such point of sale");
        }
        if (call.is("PUT", "/payin-pelnelin-qw-refill/v1/pos/[^/]+/commission-calculations")) {
            return Answer.ok(softPosPayment(call.segment(3), null, call.json().path("amount").path("value").decimalValue()));
        }
        if (call.is("PUT", "/payin-pelnelin-qw-refill/v1/pos/[^/]+/payments/[^/]+")) {
            Map<String, Object> payment = softPosPayment(call.segment(3), call.segment(5), call.json().path("amount").path("value").decimalValue());
            softPosPayments.put(call.segment(5), payment);
            return Answer.ok(payment);
        }
        Map<String, Object> payment = softPosPayments.get(call.segment(5));
        if (payment == null) {
            return error(404, "No such payment");
        }
        if (call.is("GET", "/payin-pelnelin-qw-refill/v1/pos/[^/]+/payments/[^/]+")) {
            return Answer.ok(payment);
        }
        if (call.is("PUT", "/payin-pelnelin-qw-refill/v1/pos/[^/]+/payments/[^/]+/acquirer-data")) {
            // The acquirer's id of the card payment: the payment is confirmed and the wallet topped up by its refill amount, once.
            if (payment.get("acquirerPaymentId") == null) {
                payment.put("acquirerPaymentId", call.json().path("acquirerPaymentId").asText());
                @SuppressWarnings("unchecked")
                java.math.BigDecimal refill = (java.math.BigDecimal) ((Map<String, Object>) payment.get("refillAmount")).get("value");
                wallet.topUp(643, refill, 0, data.path("softPosItem").path("title").asText(), null, null);
                payment.put("status", Map.of("value", "CONFIRMED", "reason", ""));
                payment.put("refillStatus", Map.of("value", "SUCCEEDED", "reason", ""));
            }
            return Answer.ok(payment);
        }
        return null;
    }

    /**
     * A soft-POS payment of this amount from a card (paymentUid null: the commission only): the commission by
     * data/topup.json's softPosCommission (a rate with a minimum) is paid on top, the wallet gets the amount.
     */
    private Map<String, Object> softPosPayment(String posUid, String paymentUid, java.math.BigDecimal amount) {
        JsonNode rule = data.path("softPosCommission");
        java.math.BigDecimal commission = amount.multiply(rule.path("rate").decimalValue())
                .max(rule.path("min").decimalValue()).setScale(2, java.math.RoundingMode.HALF_UP);
        Map<String, Object> payment = new LinkedHashMap<>();
        if (paymentUid != null) {
            payment.put("paymentUid", paymentUid);
            payment.put("posUid", posUid);
            payment.put("status", Map.of("value", "INITIATED", "reason", ""));
            payment.put("refillStatus", Map.of("value", "NONE", "reason", ""));
            payment.put("reverseStatus", Map.of("value", "NONE", "reason", ""));
            payment.put("createdAt", java.time.OffsetDateTime.now().toString());
        }
        payment.put("amount", Map.of("value", amount, "currency", 643));
        payment.put("userAmount", Map.of("value", amount.add(commission), "currency", 643));
        payment.put("refillAmount", Map.of("value", amount, "currency", 643));
        payment.put("upperCommission", Map.of("value", commission, "currency", 643));
        payment.put("lowerCommission", Map.of("value", commission, "currency", 643));
        return payment;
    }

    /** The name of the SBP bank with this member id, or null. */
    private String sbpBank(String bankId) {
        for (JsonNode bank : data.path("sbpMembers")) {
            if (bank.path("bankId").asText().equals(bankId)) {
                return bank.path("bankName").asText();
            }
        }
        return null;
    }

    /** The balances of the offer catalog that the wallet has not opened yet. */
    private List<JsonNode> offers() {
        List<JsonNode> offers = new ArrayList<>();
        for (JsonNode offer : data.path("offers")) {
            if (wallet.account(offer.path("currency").asInt()) == null) {
                offers.add(offer);
            }
        }
        return offers;
    }

    private Answer open(String alias) throws Exception {
        for (JsonNode offer : offers()) {
            if (offer.path("alias").asText().equals(alias)) {
                wallet.open(alias, offer.path("currency").asInt(), offer.path("title").asText());
                return Answer.json(201, "");
            }
        }
        return error(422, "No balance to open with alias " + alias);
    }

    /**
     * Why a top-up from a card is refused, or null: the wallet's own number, a card number that passes the Luhn
     * check, a 3-digit CVV and a sum within the seed's limits.
     */
    private Answer refusedTopUp(JsonNode payment) throws Exception {
        JsonNode card = payment.path("paymentMethod").path("card");
        if (!ownAccount(payment.path("fields").path("account").asText(), wallet)) {
            return error(422, "A top-up is to the wallet's own number");
        }
        if (!payment.path("paymentMethod").path("type").asText().equals("UnlinkedCard")) {
            // A linked card or the operator balance: one of the sources offered.
            if (!Payments.outsideSource(wallet, payment.path("paymentMethod"), Long.parseLong(REPLENISHMENT))) {
                return error(422, "The top-up cannot be taken from " + payment.path("paymentMethod").path("type").asText());
            }
        } else if (!luhn(card.path("pan").asText().replaceAll("\\s", "")) || !card.path("cvv").asText().matches("\\d{3}")) {
            return error(422, "The card is refused: check its number and CVV");
        }
        java.math.BigDecimal amount = new java.math.BigDecimal(payment.path("sum").path("amount").asText("0"));
        for (JsonNode limit : data.path("replenishmentLimits")) {
            if (limit.path("currency").asInt() == payment.path("sum").path("currency").asInt()
                    && (amount.compareTo(new java.math.BigDecimal(limit.path("min").asText())) < 0
                    || amount.compareTo(new java.math.BigDecimal(limit.path("max").asText())) > 0)) {
                return error(422, "A top-up is from " + limit.path("min").asText() + " to " + limit.path("max").asText());
            }
        }
        return null;
    }

    /** A top-up from a card: the sum comes into the balance of its currency. */
    private Answer topUpFromCard(JsonNode payment) throws Exception {
        Answer refused = refusedTopUp(payment);
        if (refused != null) {
            return refused;
        }
        Wallet.Transaction transaction = wallet.topUp(payment.path("sum").path("currency").asInt(),
                new java.math.BigDecimal(payment.path("sum").path("amount").asText()), Long.parseLong(REPLENISHMENT),
                data.path("replenishmentProvider").path("shortName").asText(), payment.path("fields").path("account").asText(), null);
        return Answer.ok(Map.of("id", payment.path("id").asText(String.valueOf(transaction.id)),
                "transaction", Map.of("id", transaction.id, "state", Map.of("code", "Accepted"))));
    }

    /** The terms of a top-up from a card: no commission, the seed's limits of one top-up. */
    private Map<String, Object> replenishmentTerms() {
        Map<String, Object> terms = new LinkedHashMap<>();
        terms.put("id", Long.valueOf(REPLENISHMENT));
        terms.put("commission", Map.of("ranges", List.of(Map.of("bound", 0, "rate", 0, "min", 0, "max", 0, "fixed", 0))));
        terms.put("limits", data.path("replenishmentLimits"));
        return terms;
    }

    /** The terms of conversion: each balance of the wallet as a source, each currency with its limits, no commission. */
    private Map<String, Object> conversionTerms() {
        List<Map<String, Object>> sources = new ArrayList<>();
        List<Map<String, Object>> limits = new ArrayList<>();
        for (Wallet.Account account : wallet.accounts()) {
            // The exchange screen shows each source's title and pays from it by that title (its select field's
            // value), which it reads as a currency: the title is the balance's currency code.
            sources.add(Map.of("type", "Account", "title", currencyCode(account.currency),
                    "accountId", String.valueOf(account.currency)));
            limits.add(Map.of("currency", String.valueOf(account.currency), "min", "1", "max", "600000"));
        }
        Map<String, Object> terms = new LinkedHashMap<>();
        terms.put("id", Long.valueOf(CONVERSION));
        terms.put("description", "Conversion between balances");
        terms.put("commission", Map.of("ranges", List.of(Map.of("bound", 0, "rate", 0, "min", 0, "max", 0, "fixed", 0))));
        terms.put("limits", limits);
        terms.put("sources", sources);
        return terms;
    }

    /** The ISO 4217 letter code of a numeric one (643: RUB). */
    private static String currencyCode(int numeric) {
        for (java.util.Currency currency : java.util.Currency.getAvailableCurrencies()) {
            if (currency.getNumericCode() == numeric) {
                return currency.getCurrencyCode();
            }
        }
        return String.valueOf(numeric);
    }

    /** The ISO 4217 numeric code of a currency given by either code (840 or USD); 0 when unknown. */
    private static int currencyNumber(String code) {
        if (code.matches("\\d+")) {
            return Integer.parseInt(code);
        }
        try {
            return java.util.Currency.getInstance(code).getNumericCode();
        } catch (IllegalArgumentException unknown) {
            return 0;
        }
    }

    /** True when the payment's account is the wallet's own number: a conversion, not a transfer to another wallet. */
    private static boolean ownAccount(String account, Wallet wallet) {
        String digits = account.replaceAll("\\D", "");
        return !digits.isEmpty() && digits.equals(wallet.person.phone.replaceAll("\\D", ""));
    }

    /** The charge of a conversion: the sum to credit, at the rate from the paying currency, rounded up to the kopeck. */
    private java.math.BigDecimal charged(int from, int to, java.math.BigDecimal credited) {
        java.math.BigDecimal rate = rate(from, to);
        return rate == null ? null : credited.multiply(rate).setScale(2, java.math.RoundingMode.UP);
    }

    /** What a conversion will charge and credit (no commission), as the app shows it before the payment. */
    private Answer conversionCommission(JsonNode request) throws Exception {
        int from = currencyNumber(request.path("paymentMethod").path("accountId").asText());
        JsonNode total = request.path("purchaseTotals").path("total");
        int to = total.path("currency").asInt();
        java.math.BigDecimal credited = new java.math.BigDecimal(total.path("amount").asText("0"));
        java.math.BigDecimal charged = charged(from, to, credited);
        if (charged == null || charged.signum() <= 0) {
            return error(422, "No conversion from " + from + " to " + to);
        }
        Map<String, Object> commission = new LinkedHashMap<>();
        commission.put("providerId", Long.valueOf(CONVERSION));
        commission.put("withdrawSum", Map.of("amount", charged, "currency", String.valueOf(from)));
        commission.put("enrollmentSum", Map.of("amount", credited, "currency", String.valueOf(to)));
        commission.put("qwCommission", Map.of("amount", 0, "currency", String.valueOf(from)));
        commission.put("fundingSourceCommission", Map.of("amount", 0, "currency", String.valueOf(from)));
        // What one credited unit costs in the paying currency: the app keys it from the paying to the credited currency.
        commission.put("withdrawToEnrollmentRate", rate(from, to));
        return Answer.ok(commission);
    }

    /**
     * A conversion: the sum is credited in its currency to that balance; the balance that pays is charged the sum
     * at the rate of data/topup.json (rounded up to the kopeck).
     */
    private Answer convert(JsonNode payment) throws Exception {
        int to = payment.path("sum").path("currency").asInt();
        int from = currencyNumber(payment.path("paymentMethod").path("accountId").asText());
        java.math.BigDecimal credited = new java.math.BigDecimal(payment.path("sum").path("amount").asText("0"));
        java.math.BigDecimal charged = charged(from, to, credited);
        if (charged == null || wallet.account(to) == null || credited.signum() <= 0) {
            return error(422, "No conversion from " + from + " to " + to);
        }
        Wallet.Transaction transaction;
        try {
            transaction = wallet.convert(from, charged, to, credited, Long.parseLong(CONVERSION), "Conversion");
        } catch (Wallet.NotEnoughMoney notEnough) {
            return error(422, "Not enough money on the balance");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", payment.path("id").asText());
        answer.put("transaction", Map.of("id", transaction.id, "state", Map.of("code", "Accepted")));
        return Answer.ok(answer);
    }

    /** What one unit of the credited currency costs in the paying one: the cross rate from the paying to the credited. */
    private java.math.BigDecimal rate(int from, int to) {
        if (from == to) {
            return java.math.BigDecimal.ONE;
        }
        for (JsonNode rate : data.path("rates")) {
            if (rate.path("from").asInt() == from && rate.path("to").asInt() == to) {
                return new java.math.BigDecimal(rate.path("rate").asText());
            }
        }
        return null;
    }

    /** Links a bank card (number, expiry month and year, CVV): accepted at once when the number passes the Luhn check. */
    /** The terminals' owners (the map's point types), from data/topup.json. */
    private String terminalOwners() {
        StringBuilder owners = new StringBuilder("<owners>");
        for (JsonNode owner : data.path("terminalOwners")) {
            owners.append("<owner id=\"").append(owner.path("id").asLong()).append("\" name=\"").append(owner.path("name").asText())
                    .append("\" commission=\"").append(owner.path("commission").asText()).append("\"/>");
        }
        return owners.append("</owners>").toString();
    }

    /**
     * The terminals of the asked owners within the asked radius (metres) of the asked position, nearest first, at
     * most the asked number of points.
     */
    private String terminals(String request) {
        java.util.regex.Matcher gps = java.util.regex.Pattern.compile("<gps[^>]*\\slt=\"([^\"]*)\"[^>]*\\sln=\"([^\"]*)\"").matcher(request);
        java.util.regex.Matcher area = java.util.regex.Pattern.compile("<terminals[^>]*radius=\"(\\d+)\"[^>]*max-points=\"(\\d+)\"").matcher(request);
        java.util.regex.Matcher owner = java.util.regex.Pattern.compile("<id>(\\d+)</id>").matcher(request);
        List<Long> owners = new ArrayList<>();
        while (owner.find()) {
            owners.add(Long.parseLong(owner.group(1)));
        }
        boolean located = gps.find();
        boolean bounded = area.find();
        double latitude = located ? Double.parseDouble(gps.group(1)) : 0;
        double longitude = located ? Double.parseDouble(gps.group(2)) : 0;
        long radius = bounded ? Long.parseLong(area.group(1)) : 0;
        int maxPoints = bounded ? Integer.parseInt(area.group(2)) : 0;
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode terminal : data.path("terminals")) {
            if ((owners.isEmpty() || owners.contains(terminal.path("ownerId").asLong()))
                    && metres(latitude, longitude, terminal.path("lat").asDouble(), terminal.path("lng").asDouble()) <= radius) {
                found.add(terminal);
            }
        }
        found.sort(java.util.Comparator.comparingDouble(terminal ->
                metres(latitude, longitude, terminal.path("lat").asDouble(), terminal.path("lng").asDouble())));
        StringBuilder terminals = new StringBuilder("<terminals>");
        for (JsonNode terminal : found.subList(0, Math.min(found.size(), maxPoints))) {
            terminals.append("<terminal id=\"").append(terminal.path("id").asText())
                    .append("\" owner-id=\"").append(terminal.path("ownerId").asLong())
                    .append("\" lat=\"").append(terminal.path("lat").asDouble())
                    .append("\" lng=\"").append(terminal.path("lng").asDouble())
                    .append("\" address=\"").append(terminal.path("address").asText())
                    .append("\" cash=\"").append(terminal.path("cash").asBoolean() ? 1 : 0)
                    .append("\" card=\"").append(terminal.path("card").asBoolean() ? 1 : 0)
                    .append("\" commission=\"").append(terminal.path("commission").asText())
                    .append("\" comment=\"").append(terminal.path("comment").asText()).append("\"/>");
        }
        return terminals.append("</terminals>").toString();
    }

    /** The distance between two points on the earth, in metres. */
    private static double metres(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLatitude = Math.toRadians(latitude2 - latitude1);
        double dLongitude = Math.toRadians(longitude2 - longitude1);
        double a = Math.pow(Math.sin(dLatitude / 2), 2)
                + Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2)) * Math.pow(Math.sin(dLongitude / 2), 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Answer linkCard(JsonNode card) throws Exception {
        String pan = card.path("pan").asText();
        JsonNode expiry = card.path("expirationDate");
        if (!luhn(pan) || !card.path("cvv").asText().matches("\\d{3}")) {
            return error(422, "The card cannot be linked: check its number and CVV");
        }
        Wallet.LinkedCard linked = wallet.linkCard(pan, expiry.path("month").asText() + "/"
                + expiry.path("year").asText().substring(Math.max(0, expiry.path("year").asText().length() - 2)));
        return Answer.ok(Map.of("id", linked.id, "state", Map.of("code", "Accepted")));
    }

    static boolean luhn(String digits) {
        if (!digits.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    /** The month's top-up limit of a balance: its maximum (data/topup.json) less what came in this month. */
    private static Map<String, Object> providerRange(String providerId, JsonNode range) {
        return Map.of("providerId", providerId, "currency", "RUB",
                "minAmount", range.path("minAmount").asText(), "maxAmount", range.path("maxAmount").asText());
    }

    private Map<String, Object> refillLimit(int currency, String code) {
        java.math.BigDecimal max = new java.math.BigDecimal(data.path("refillLimits").path(code).asText("0"));
        java.math.BigDecimal spent = java.math.BigDecimal.ZERO;
        java.time.OffsetDateTime monthStart = java.time.OffsetDateTime.now().withDayOfMonth(1).toLocalDate()
                .atStartOfDay().atOffset(java.time.OffsetDateTime.now().getOffset());
        for (Wallet.Transaction transaction : wallet.transactions()) {
            if (transaction.type.equals("IN") && transaction.currency == currency && !transaction.date.isBefore(monthStart)) {
                spent = spent.add(transaction.amount);
            }
        }
        Map<String, Object> limit = new LinkedHashMap<>();
        limit.put("currency", code);
        limit.put("rest", max.subtract(spent).max(java.math.BigDecimal.ZERO).toPlainString());
        limit.put("max", max.toPlainString());
        limit.put("spent", spent.toPlainString());
        limit.put("interval", Map.of("dateFrom", monthStart.toString(), "dateTill", monthStart.plusMonths(1).toString()));
        limit.put("type", "REFILL");
        return limit;
    }

    /** The SBP calls: settings, banks, me2me pull in and out, merchant (C2B) payments and subscriptions. */
    private Answer sbp(Call call) throws Exception {
        String settings = "/qw-sbp-api/v1/persons/\\d+/settings/sbp/";
        if (call.is("GET", "/qw-sbp-api/v1/persons/\\d+/sbp/availability")) {
            return Answer.ok(Map.of("available", true));
        }
        if (call.is("GET", settings + "default-bank")) {
            return Answer.ok(Map.of("enabled", sbpDefaultBank));
        }
        if (call.is("POST", settings + "default-bank")) {
            if (!call.json().path("enabled").asBoolean()) {
                sbpDefaultBank = false;
            }
            sbpConfirmationId = java.util.UUID.randomUUID().toString();
            return Answer.ok(Map.of("confirmationId", sbpConfirmationId,
                    "confirmationTimestamp", java.time.OffsetDateTime.now().toString()));
        }
        if (call.is("POST", settings + "default-bank/confirmation")) {
            JsonNode confirmation = call.json();
            if (!confirmation.path("confirmationId").asText().equals(sbpConfirmationId)
                    || !confirmation.path("otp").asText().matches("\\d{4,6}")) {
                return error(422, "Wrong confirmation code");
            }
            sbpDefaultBank = true;
            sbpConfirmationId = null;
            return Answer.json(204, "");
        }
        if (call.is("GET", settings + "outgoing-payments")) {
            return Answer.ok(Map.of("enabled", sbpOutgoing));
        }
        if (call.is("PUT", settings + "outgoing-payments")) {
            sbpOutgoing = call.json().path("enabled").asBoolean();
            return Answer.json(204, "");
        }
        if (call.is("POST", settings + "me2me/non-acceptance-withdraw")) {
            JsonNode setting = call.json();
            sbpNonAcceptance.put(setting.path("bankId").asText(), setting.path("nonAcceptanceEnabled").asBoolean());
            return Answer.json(204, "");
        }
        if (call.is("GET", "/qw-sbp-api/v1/persons/\\d+/sbp/members")) {
            return Answer.ok(Map.of("sbpMembers", sbpMembers()));
        }
        if (call.is("POST", "/qw-sbp-api/v1/persons/\\d+/sbp/refill/me2me/init")) {
            return me2meRefill(call.json());
        }
        if (call.is("POST", "/qw-sbp-api/v1/persons/\\d+/me2me-pull-withdraw-confirmations")) {
            return me2meWithdraw(call.json());
        }
        if (call.is("GET", "/qw-sbp-api/v1/persons/\\d+/sbp/payment/c2b/[^/]+/info")) {
            JsonNode merchant = merchant(call.segment(7));
            return merchant == null ? error(404, "No such QR code") : Answer.ok(merchantInfo(merchant));
        }
        if (call.is("GET", "/qw-sbp-api/v1/persons/\\d+/sbp/c2b-subscriptions")) {
            List<Map<String, String>> subscriptions = new ArrayList<>();
            sbpSubscriptions.forEach((id, name) -> subscriptions.add(Map.of("legalEntityId", id, "merchantName", name)));
            return Answer.ok(Map.of("subscriptions", subscriptions));
        }
        if (call.is("POST", "/qw-sbp-api/v1/persons/\\d+/sbp/c2b-subscriptions")) {
            JsonNode merchant = merchant(call.json().path("qrcId").asText());
            if (merchant == null || !merchant.has("legalEntityId")) {
                return error(422, "No subscription for this QR code");
            }
            sbpSubscriptions.put(merchant.path("legalEntityId").asText(), merchant.path("merchantName").asText());
            return Answer.json(204, "");
        }
        if (call.is("DELETE", "/qw-sbp-api/v1/persons/\\d+/sbp/c2b-subscriptions/[^/]+")) {
            return sbpSubscriptions.remove(call.segment(6)) != null ? Answer.json(204, "") : error(404, "No such subscription");
        }
        return null;
    }

    /** The SBP banks with their flows; the me2me pull flow says whether the bank may pull without asking. */
    private List<Map<String, Object>> sbpMembers() {
        List<Map<String, Object>> members = new ArrayList<>();
        for (JsonNode bank : data.path("sbpMembers")) {
            String bankId = bank.path("bankId").asText();
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("bankId", bankId);
            member.put("bankName", bank.path("bankName").asText());
            member.put("logoUrl", bank.path("logoUrl").isNull() ? null : bank.path("logoUrl").asText());
            // Each flow's kind ("type", read first) picks its class in the app.
            Map<String, Object> me2me = new LinkedHashMap<>();
            me2me.put("type", "me2me-pull");
            me2me.put("nonAcceptablePaymentEnabled", sbpNonAcceptance.getOrDefault(bankId, false));
            me2me.put("supportedRoles", List.of("sender", "receiver"));
            Map<String, Object> c2c = new LinkedHashMap<>();
            c2c.put("type", "c2c-push");
            c2c.put("supportedRoles", List.of("sender", "receiver"));
            member.put("supportedFlow", List.of(me2me, c2c));
            members.add(member);
        }
        return members;
    }

    private JsonNode sbpMember(String bankId) {
        for (JsonNode bank : data.path("sbpMembers")) {
            if (bank.path("bankId").asText().equals(bankId)) {
                return bank;
            }
        }
        return null;
    }

    /** Me2me pull into the wallet: the money comes from the person's account at the bank into the rouble balance. */
    private Answer me2meRefill(JsonNode request) throws Exception {
        String bankId = request.path("refillSbpMemberId").asText();
        JsonNode bank = sbpMember(bankId);
        java.math.BigDecimal amount = new java.math.BigDecimal(request.path("refillMoney").path("value").asText("0"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("refillSbpMemberId", bankId);
        if (bank == null || amount.signum() <= 0) {
            answer.put("status", "DECLINED");
            answer.put("reason", bank == null ? "The bank is not in SBP" : "The amount must be above zero");
        } else {
            wallet.topUp(643, amount, 0, "SBP: " + bank.path("bankName").asText(), bankId, "me2me " + request.path("refillUuid").asText());
            answer.put("status", "ACCEPTED");
            answer.put("reason", null);
        }
        return Answer.ok(answer);
    }

    /** Me2me outgoing: the wallet lets the person's own bank pull the amount, which leaves the rouble balance. */
    private Answer me2meWithdraw(JsonNode request) throws Exception {
        String bankId = request.path("receiverSbpMemberId").asText();
        JsonNode bank = sbpMember(bankId);
        if (bank == null) {
            return error(422, "The bank is not in SBP");
        }
        try {
            wallet.pay(643, new java.math.BigDecimal(request.path("amount").path("value").asText("0")), java.math.BigDecimal.ZERO,
                    0, "SBP: " + bank.path("bankName").asText(), bankId, "me2me " + request.path("operationId").asText());
        } catch (Wallet.NotEnoughMoney notEnough) {
            return error(422, "Not enough money on the balance");
        }
        if (request.path("enableNonAcceptanceWithdraw").asBoolean()) {
            sbpNonAcceptance.put(bankId, true);
        }
        return Answer.json(204, "");
    }

    /** The merchant of an SBP QR code (data/topup.json), or null; Payments names a C2B payment by it. */
    static JsonNode merchant(String qrcId) throws IOException {
        for (JsonNode merchant : Wallet.data("topup.json").path("sbpMerchants")) {
            if (merchant.path("qrcId").asText().equals(qrcId)) {
                return merchant;
            }
        }
        return null;
    }

    /** A merchant's QR code as the app reads it: its kind (static, dynamic, subscription) is the type. */
    private static Map<String, Object> merchantInfo(JsonNode merchant) {
        Map<String, Object> info = new LinkedHashMap<>();
        String type = merchant.path("type").asText();
        info.put("type", type);
        for (String field : new String[]{"merchantName", "bankName", "bankId"}) {
            info.put(field, merchant.path(field).asText());
        }
        info.put("comment", merchant.path("comment").isNull() ? null : merchant.path("comment").asText());
        if (type.equals("subscription")) {
            info.put("subscriptionPurpose", merchant.path("subscriptionPurpose").asText());
        } else {
            info.put("controlSum", Integer.toHexString(merchant.path("qrcId").asText().hashCode()));
            if (merchant.has("amount")) {
                info.put("amount", Map.of("value", merchant.path("amount").asText(), "currency", "RUB"));
            }
            if (type.equals("dynamic")) {
                info.put("isPaymentWithSubscription", false);
            }
        }
        return info;
    }

    /** The tenge wallet's invoice: a link to pay the amount in, made for this person and amount. */
    private Answer invoice(Call call) throws Exception {
        JsonNode amount = call.json().path("amount");
        java.math.BigDecimal value = new java.math.BigDecimal(amount.path("value").asText("0"));
        if (value.signum() <= 0) {
            return error(422, "The amount must be above zero");
        }
        return Answer.ok(Map.of("payUrl", "https://pay.wallet.example/invoice?person=" + call.segment(3) + "&amount="
                + value.toPlainString() + "&currency=" + amount.path("currency").asText()));
    }

    private static Answer error(int status, String message) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errorCode", "validation.error");
        body.put("userMessage", message);
        return Answer.json(status, Call.JSON.writeValueAsString(body));
    }

    // Withdrawal packages (J37): the package screen (WithdrawalPackageFragment) and the purchase, a payment form of
    // its own provider (R.integer.withdrawalPackage) that the screen opens with the package's id and price.

    /** The provider of a package's purchase (R.integer.withdrawalPackage). */
    private static final String WITHDRAWAL_PACKAGE = "26339";
    /** The purchase's calls that Payments, which answers first, would take as any provider's. */
    private static final String WITHDRAWAL_PACKAGE_CALLS = "/providers-catalog/v2/providers/" + WITHDRAWAL_PACKAGE
            + "|/elmevik/api/(providers/" + WITHDRAWAL_PACKAGE + "/form|terms/[a-z]+/" + WITHDRAWAL_PACKAGE + "(/validations|/payments)?)";

    private Answer withdrawalPackages(Call call) throws Exception {
        if (call.is("GET", "/person-profile/v1/persons/\\d+/withdrawal-packages/current")) {
            JsonNode current = currentPackage();
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("hasPackage", current != null);
            if (current != null) {
                answer.put("id", current.path("packageId").asInt());
                answer.put("name", current.path("name").asText());
            }
            return Answer.ok(answer);
        }
        if (call.is("GET", "/person-profile/v1/persons/\\d+/withdrawal-packages")) {
            // Without a package the packages to buy; with one its extensions, none once it is the largest.
            JsonNode current = currentPackage();
            JsonNode packages = withdrawal.path("packages");
            if (current != null) {
                packages = current.equals(packages.get(packages.size() - 1)) ? Call.JSON.createArrayNode() : withdrawal.path("extensions");
            }
            List<Map<String, Object>> offered = new ArrayList<>();
            for (JsonNode offer : packages) {
                offered.add(withdrawalPackage(offer));
            }
            return Answer.ok(offered);
        }
        if (call.is("GET", "/qcms/wallet/withdrawal-packages/conditions.json")) {
            return Answer.ok(withdrawal.path("conditions"));
        }
        if (call.is("GET", "/qcms/wallet/withdrawal-packages/post-payment.json")) {
            return Answer.ok(withdrawal.path("postPayment"));
        }
        if (call.is("GET", "/providers-catalog/v2/providers/" + WITHDRAWAL_PACKAGE)) {
            return Answer.ok(withdrawal.path("provider"));
        }
        if (call.is("GET", "/elmevik/api/providers/" + WITHDRAWAL_PACKAGE + "/form")) {
            // The wallet that buys the package: the person's own number, filled in.
            com.fasterxml.jackson.databind.node.ArrayNode form = withdrawal.path("form").deepCopy();
            ((com.fasterxml.jackson.databind.node.ObjectNode) form.get(0)).put("value", "+" + wallet.person.phone.replaceAll("\\D", ""));
            return Answer.ok(Map.of("id", WITHDRAWAL_PACKAGE, "content", Map.of("elements", form,
                    "terms", withdrawalPackageTerms())));
        }
        if (call.is("GET", "/elmevik/api/terms/[a-z]+/" + WITHDRAWAL_PACKAGE)) {
            return Answer.ok(withdrawalPackageTerms());
        }
        if (call.is("POST", "/elmevik/api/terms/[a-z]+/" + WITHDRAWAL_PACKAGE + "/validations")) {
            Answer refused = refusedPackagePurchase(call.json());
            return refused != null ? refused : Answer.of(200, "application/json", "");
        }
        if (call.is("POST", "/elmevik/api/terms/[a-z]+/" + WITHDRAWAL_PACKAGE + "/payments")) {
            // The package's price leaves the rouble balance (Wallet.pay); the payment's account is the package's id.
            JsonNode payment = call.json();
            Answer refused = refusedPackagePurchase(payment);
            if (refused != null) {
                return refused;
            }
            JsonNode bought = packageById(payment.path("fields").path("withdrawal_package_id").asText());
            Wallet.Transaction transaction = wallet.pay(643, new java.math.BigDecimal(bought.path("price").asText()),
                    java.math.BigDecimal.ZERO, Long.parseLong(WITHDRAWAL_PACKAGE),
                    withdrawal.path("provider").path("shortName").asText() + " " + bought.path("name").asText(),
                    bought.path("packageId").asText(), null);
            return Answer.ok(Map.of("id", payment.path("id").asText(String.valueOf(transaction.id)),
                    "transaction", Map.of("id", transaction.id, "state", Map.of("code", "Accepted"))));
        }
        return null;
    }

    /** The package bought last this month (the newest payment to the purchase's provider for a package), or null. */
    private JsonNode currentPackage() {
        java.time.OffsetDateTime now = java.time.OffsetDateTime.now();
        java.time.OffsetDateTime month = now.toLocalDate().withDayOfMonth(1).atStartOfDay().atOffset(now.getOffset());
        for (Wallet.Transaction transaction : wallet.transactions()) {
            if (transaction.provider == Long.parseLong(WITHDRAWAL_PACKAGE) && "SUCCESS".equals(transaction.status)
                    && !transaction.date.isBefore(month)) {
                for (JsonNode offer : withdrawal.path("packages")) {
                    if (offer.path("packageId").asText().equals(transaction.account)) {
                        return offer;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The limit of the packages bought this month as the actual limits carry it (PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE,
     * CommonLimitsApiProd): the sum of the packages and extensions bought, less the transfers out in roubles sent under
     * them (after the first) to the providers that a package covers (data/topup-withdrawal.json's withdrawalProviders);
     * null without one.
     */
    static Map<String, Object> withdrawalPackageLimit(Wallet wallet) throws IOException {
        JsonNode withdrawal = Wallet.data("topup-withdrawal.json");
        java.time.OffsetDateTime now = java.time.OffsetDateTime.now();
        java.time.OffsetDateTime month = now.toLocalDate().withDayOfMonth(1).atStartOfDay().atOffset(now.getOffset());
        java.math.BigDecimal max = java.math.BigDecimal.ZERO;
        java.math.BigDecimal spent = java.math.BigDecimal.ZERO;
        List<Wallet.Transaction> oldestFirst = new ArrayList<>(wallet.transactions());
        java.util.Collections.reverse(oldestFirst);
        for (Wallet.Transaction transaction : oldestFirst) {
            if (!"SUCCESS".equals(transaction.status) || transaction.date.isBefore(month)) {
                continue;
            }
            for (JsonNode offers : List.of(withdrawal.path("packages"), withdrawal.path("extensions"))) {
                for (JsonNode bought : offers) {
                    if (transaction.provider == Long.parseLong(WITHDRAWAL_PACKAGE) && bought.path("packageId").asText().equals(transaction.account)) {
                        max = max.add(new java.math.BigDecimal(bought.path("limitIncrease").asText()));
                    }
                }
            }
            for (JsonNode provider : withdrawal.path("withdrawalProviders")) {
                if (max.signum() > 0 && transaction.provider == provider.asLong() && "OUT".equals(transaction.type) && transaction.currency == 643) {
                    spent = spent.add(transaction.amount);
                }
            }
        }
        if (max.signum() == 0) {
            return null;
        }
        java.time.format.DateTimeFormatter seconds = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
        Map<String, Object> limit = new LinkedHashMap<>();
        limit.put("currency", "RUB");
        limit.put("rest", max.subtract(spent).max(java.math.BigDecimal.ZERO).toPlainString());
        limit.put("max", max.toPlainString());
        limit.put("spent", spent.toPlainString());
        limit.put("interval", Map.of("dateFrom", month.format(seconds), "dateTill", month.plusMonths(1).minusSeconds(1).format(seconds)));
        limit.put("type", "PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE");
        return limit;
    }

    /** What is left of the month's packages for a transfer to the provider: zero without one or for a provider they don't cover. */
    static java.math.BigDecimal withdrawalPackageRest(Wallet wallet, long providerId) throws IOException {
        for (JsonNode provider : Wallet.data("topup-withdrawal.json").path("withdrawalProviders")) {
            if (provider.asLong() == providerId) {
                Map<String, Object> limit = withdrawalPackageLimit(wallet);
                return limit == null ? java.math.BigDecimal.ZERO : new java.math.BigDecimal((String) limit.get("rest"));
            }
        }
        return java.math.BigDecimal.ZERO;
    }

    /** A package as the screen reads it: its price in roubles and whether the person's level allows it, else why not. */
    private Map<String, Object> withdrawalPackage(JsonNode offer) {
        Map<String, Object> availability = new LinkedHashMap<>();
        boolean available = levelAllows(offer);
        availability.put("available", available);
        if (!available) {
            withdrawal.path("unavailable").fields().forEachRemaining(reason -> availability.put(reason.getKey(), reason.getValue().asText()));
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("packageId", offer.path("packageId").asText());
        dto.put("name", offer.path("name").asText());
        dto.put("limitIncrease", Map.of("amount", offer.path("limitIncrease").asText(), "currency", 643));
        dto.put("price", Map.of("amount", offer.path("price").asText(), "currency", 643));
        dto.put("availability", availability);
        return dto;
    }

    private boolean levelAllows(JsonNode offer) {
        List<String> levels = List.of("ANONYMOUS", "SIMPLE", "VERIFIED", "FULL");
        return levels.indexOf(String.valueOf(wallet.person.identification)) >= levels.indexOf(offer.path("level").asText());
    }

    private JsonNode packageById(String packageId) {
        for (JsonNode offer : withdrawal.path("packages")) {
            if (offer.path("packageId").asText().equals(packageId)) {
                return offer;
            }
        }
        for (JsonNode offer : withdrawal.path("extensions")) {
            if (offer.path("packageId").asText().equals(packageId)) {
                return offer;
            }
        }
        return null;
    }

    /** A purchase passes for a package on offer to the person, at its price, that the rouble balance covers. */
    private Answer refusedPackagePurchase(JsonNode payment) throws Exception {
        JsonNode offer = packageById(payment.path("fields").path("withdrawal_package_id").asText());
        if (offer == null) {
            return error(422, "No such package");
        }
        if (!levelAllows(offer)) {
            return error(422, withdrawal.path("unavailable").path("reasonMessage").asText());
        }
        java.math.BigDecimal amount = new java.math.BigDecimal(payment.path("sum").path("amount").asText("0"));
        if (amount.compareTo(new java.math.BigDecimal(offer.path("price").asText())) != 0) {
            return error(422, "The package costs " + offer.path("price").asText() + " RUB");
        }
        Wallet.Account from = wallet.account(643);
        if (from == null || from.balance.compareTo(amount) < 0) {
            return error(422, "Not enough money on the balance");
        }
        return null;
    }

    /** The purchase's terms: no commission, from 1 to the largest package's price. */
    private Map<String, Object> withdrawalPackageTerms() {
        Map<String, Object> terms = new LinkedHashMap<>();
        terms.put("id", Long.valueOf(WITHDRAWAL_PACKAGE));
        terms.put("commission", Map.of("ranges", List.of(Map.of("bound", 0, "rate", 0, "min", 0, "max", 0, "fixed", 0))));
        JsonNode packages = withdrawal.path("packages");
        terms.put("limits", List.of(Map.of("currency", "643", "min", "1", "max", packages.get(packages.size() - 1).path("price").asText())));
        return terms;
    }
}
