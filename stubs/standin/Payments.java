/*
 * The stand-in for payments, transfers, favourites, bills and history: the providers catalog
 * (providers-catalog/v2), the payment forms, terms, commissions and payments of the REST edge API
 * (elmevik/api/...), the payment history (payment-history/v2) and the favourite payments
 * (favorite-payments/v2), the bills issued to the wallet (checkout-api), the bill splitter's bills made from
 * fiscal receipts (bill-splitter/v1). The catalog, forms, commission rules, bills and receipts are the seed in
 * data/payments-*.json;
 * payments go through Wallet, so the balance and the history show them.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Payments implements Area {

    private final Wallet wallet;
    private final JsonNode catalog;
    private final JsonNode forms;
    /** The payments made through the form (by the form's payment id), for the status polling. */
    private final Map<String, Wallet.Transaction> payments = new LinkedHashMap<>();
    /** The greeting cards attached to payments: the card's id by the operation's id. */
    private final Map<Long, String> greetingCards = new LinkedHashMap<>();
    /** The bills issued to the wallet (checkout-api), the seed in data/payments-bills.json; a paid one is PAID. */
    private final ArrayNode bills;

    Payments(Wallet wallet) {
        this.wallet = wallet;
        try {
            catalog = Wallet.data("payments-catalog.json");
            forms = Wallet.data("payments-forms.json");
            bills = (ArrayNode) Wallet.data("payments-bills.json").path("bills");
            for (JsonNode bill : bills) {
                // Issued a day ago, payable for a week (milliseconds, as BillsRepository reads them).
                ((ObjectNode) bill).put("creation_datetime", System.currentTimeMillis() - 86_400_000L)
                        .put("expiration_datetime", System.currentTimeMillis() + 7 * 86_400_000L);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The month's turnover limit of the wallet's level: payments-forms.json's turnoverLimit, 600000 for a level it leaves out. */
    static BigDecimal turnoverLimit(Wallet wallet) throws IOException {
        return new BigDecimal(Wallet.data("payments-forms.json").path("turnoverLimit").path(wallet.person.identification).asText("600000"));
    }

    /** A sum as the screens write it in Russian: thousands apart, kopecks only when there are some (25 000, 1 234,5). */
    private static String rubles(BigDecimal sum) {
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(new Locale("ru"))).format(sum).replaceAll("\\h", " ");
    }

    @Override
    public Answer answer(Call call) throws Exception {
        if (TopUp.owns(call, wallet)) {
            return null;
        }
        premiumCardBill();
        Answer legacyForm = legacyForms(call);
        if (legacyForm != null) {
            return legacyForm;
        }
        if (call.is("GET", "/providers-catalog/v2/catalogs/[a-z]+/items")) {
            // The catalog of the account's country (ProvidersCatalogApi.getTreeByAlias): categories with their providers.
            return Answer.ok(catalog);
        }
        if (call.is("GET", "/providers-catalog/v2/providers/\\d+")) {
            // One provider of the catalog (ProvidersCatalogApi.getById).
            JsonNode provider = provider(Long.parseLong(call.segment(3)));
            return provider == null ? Answer.json(404, "") : Answer.ok(provider);
        }
        if (call.is("GET", "/checkout-api/api/bill/count")) {
            // The bills of the statuses asked for (BillApi.countBills).
            return Answer.ok(JSON().createObjectNode().put("total_count", bills(call.query.get("statuses")).size()));
        }
        if (call.is("GET", "/checkout-api/api/bill/search")) {
            // The bills of the statuses asked for (BillApi.searchBills), all on one page.
            ObjectNode list = JSON().createObjectNode();
            list.set("bills", bills(call.query.get("statuses")));
            return Answer.ok(list);
        }
        if (call.is("POST", "/checkout-api/invoice/pay/wallet")) {
            // A bill paid from the wallet (BillApi.payBill): its sum leaves the balance, it is PAID from then on.
            JsonNode request = call.json();
            ObjectNode bill = bill(request.path("invoice_uid").asText());
            if (bill == null || !"READY_FOR_PAY".equals(bill.path("status").asText())) {
                return Answer.json(422, JSON().createObjectNode().put("errorCode", "bill.not.payable")
                        .put("userMessage", "The bill is not payable").toString());
            }
            try {
                payFromBalance(bill);
            } catch (Wallet.NotEnoughMoney e) {
                return Answer.json(422, JSON().createObjectNode().put("errorCode", "not.enough.money")
                        .put("userMessage", "Not enough money on the balance").toString());
            }
            bill.put("status", "PAID");
            return Answer.ok(JSON().createObjectNode().put("invoice_status", "PAID"));
        }
        if (call.is("GET", "/qw-mobile-providers-resolver/v1/providers")) {
            // The operator of a phone number (MprProvidersApi.getProviders): by the two digits after the
            // country's 7, from the seed's operators; none for a number that is not +7 and 10 digits.
            ArrayNode operators = JSON().createArrayNode();
            String number = call.query.getOrDefault("phoneNumber", "").replaceAll("[^0-9]", "");
            if (number.matches("7\\d{10}") && forms.path("operators").has(number.substring(1, 3))) {
                JsonNode operator = provider(forms.path("operators").path(number.substring(1, 3)).asLong());
                operators.addObject().put("id", operator.path("id").asLong()).put("shortName", operator.path("shortName").asText());
            }
            return Answer.ok(JSON().createObjectNode().set("mobileOperatorProviderList", operators));
        }
        if (call.is("GET", "/payment-notices/v1/texts")) {
            // The notices under the form's commission (EdgeApi.getCommissionTexts).
            return Answer.ok(forms.path("notices"));
        }
        if (call.is("GET", "/identification/v4/persons/\\d+/identification/required")) {
            // Whether a payment to the provider needs an identification first (IdentificationApi.getRequiredIdentification).
            ObjectNode status = JSON().createObjectNode().put("required", false).put("status", wallet.person.identification);
            return Answer.ok(status);
        }
        if (call.is("GET", "/qw-limits/v1/persons/\\d+/limits")) {
            // The wallet's limits the form warns of (LimitWarningApi.getLimitInfo): the month's turnover
            // of a wallet not fully identified, less what this month's payments spent. The form shows the message
            // and the details (payments-forms.json's turnoverWarning, filled with rest, max, spent) once a sum reaches the rest.
            BigDecimal max = turnoverLimit(wallet);
            BigDecimal spent = BigDecimal.ZERO;
            for (Wallet.Transaction transaction : wallet.transactions()) {
                if ("OUT".equals(transaction.type) && transaction.currency == 643
                        && transaction.date.getMonth() == java.time.OffsetDateTime.now().getMonth()) {
                    spent = spent.add(transaction.amount).add(transaction.commission);
                }
            }
            BigDecimal rest = max.subtract(spent).max(BigDecimal.ZERO);
            ObjectNode limit = JSON().createObjectNode().put("type", "TURNOVER").put("max", max).put("spent", spent).put("rest", rest);
            JsonNode warning = forms.path("turnoverWarning");
            Object[] sums = {rubles(rest), rubles(max), rubles(spent)};
            limit.put("message", String.format(warning.path("message").asText(), sums)).putObject("description")
                    .put("title", warning.path("title").asText()).put("content", String.format(warning.path("content").asText(), sums));
            ObjectNode limits = JSON().createObjectNode();
            limits.putObject("limits").putArray("RUB").add(limit);
            return Answer.ok(limits);
        }
        if (call.is("GET", "/elmevik/api/providers/\\d+/form")) {
            // The provider's dynamic form (ElmevikApi.getFields): its fields with their checks, and its terms.
            String id = call.segment(3);
            JsonNode form = forms.path("providers").path(id).path("form");
            if (form.isMissingNode()) {
                return Answer.json(404, "{\"message\":\"No form\"}");
            }
            ObjectNode content = ((ObjectNode) form).deepCopy();
            content.set("terms", terms(id));
            if (!content.path("elements").findValuesAsText("name").contains("account")) {
                // A form without an account gets the payer's own number as one, unseen: the form's limit check, which the
                // pay button waits for once the terms carry a commission, reads it (a seed's accountField stays the payment's).
                ((ArrayNode) content.path("elements")).addObject().put("type", "field").put("name", "account")
                        .put("value", "+" + wallet.person.phone.replaceAll("\\D", ""));
            }
            return Answer.ok(JSON().createObjectNode().put("id", id).set("content", content));
        }
        if (call.is("GET", "/elmevik/api/terms/[a-z]+/\\d+")) {
            // The provider's terms (ElmevikApi.getTerms): commission ranges and limits.
            return Answer.ok(terms(call.segment(4)));
        }
        if (call.is("GET", "/elmevik/api/terms/[a-z]+/\\d+/sources")) {
            // What the payment may be taken from (ElmevikApi.getTermsSources): the wallet's balances.
            ArrayNode sources = JSON().createArrayNode();
            for (Wallet.Account account : wallet.accounts()) {
                ObjectNode source = sources.addObject().put("type", "account").put("title", account.title)
                        .put("accountId", String.valueOf(account.currency)).put("isDefault", account.currency == 643);
                source.putObject("terms").put("currency", account.currency);
            }
            outsideSources(sources, wallet, Long.parseLong(call.segment(4)));
            return Answer.ok(JSON().createObjectNode().set("result", sources));
        }
        if (call.is("POST", "/elmevik/api/providers/\\d+/onlineCommission")) {
            // The commission of a sum by the provider's rule (ElmevikApi.getOnlineCommission).
            JsonNode total = call.json().path("purchaseTotals").path("total");
            BigDecimal amount = new BigDecimal(total.path("amount").asText("0"));
            BigDecimal commission = commission(call.segment(3), amount);
            ObjectNode answer = JSON().createObjectNode().put("providerId", Long.parseLong(call.segment(3)))
                    .put("withdrawToEnrollmentRate", 1);
            answer.set("enrollmentSum", sum(amount, total.path("currency").asText("643")));
            answer.set("withdrawSum", sum(amount.add(commission), total.path("currency").asText("643")));
            answer.set("qwCommission", sum(commission, total.path("currency").asText("643")));
            answer.set("fundingSourceCommission", sum(BigDecimal.ZERO, total.path("currency").asText("643")));
            return Answer.ok(answer);
        }
        if (call.is("POST", "/elmevik/api/terms/[a-z]+/\\d+/validations")) {
            // The check before the confirmation (ElmevikApi.validate): empty when the payment would pass.
            Answer refused = check(call.segment(4), call.json());
            return refused != null ? refused : Answer.of(200, "application/json", "");
        }
        if (call.is("POST", "/elmevik/api/terms/[a-z]+/\\d+/payments")) {
            // A payment (ElmevikApi.createPayment): the sum and the provider's commission leave the balance.
            return pay(call.segment(4), call.json());
        }
        if (call.is("POST", "/elmevik/api/payments/repeat")) {
            // A payment repeated from the history (ElmevikApi.repeatPayment): the operation's provider, account and
            // comment (or the comment sent), with the sum and source sent, paid as a new payment.
            JsonNode request = call.json();
            Wallet.Transaction repeated = wallet.transaction(request.path("repeatTransactionId").asLong());
            if (repeated == null) {
                return error("There is no such payment to repeat");
            }
            ObjectNode payment = JSON().createObjectNode().put("id", request.path("paymentId").asText());
            payment.putObject("sum").put("amount", request.path("amount").asText()).put("currency", String.valueOf(repeated.currency));
            payment.set("paymentMethod", request.path("paymentMethod"));
            String provider = String.valueOf(repeated.provider);
            payment.putObject("fields").put(forms.path("providers").path(provider).path("accountField").asText("account"), repeated.account)
                    .put("comment", request.path("comment").asText(repeated.comment));
            return pay(provider, payment);
        }
        if (call.is("GET", "/elmevik/api/payments/[^/]+/transaction")) {
            // The payment's status (ElmevikApi.polling; TransactionStatusPoller waits for Success, the state of a
            // payment carried out).
            Wallet.Transaction transaction = payments.get(call.segment(3));
            if (transaction == null) {
                return Answer.json(404, "{\"message\":\"No such payment\"}");
            }
            ObjectNode polled = transaction(transaction);
            ((ObjectNode) polled.path("state")).put("code", "SUCCESS".equals(transaction.status) ? "Success" : "Canceled");
            return Answer.ok(polled);
        }
        if (call.is("POST", "/favorite-payments/v2/persons/\\d+/favorite-payments")) {
            // A new favourite from the payment form (FavouritesApi.createFavourite): kept in Wallet, listed from then on.
            return Answer.ok(wallet.saveFavourite((ObjectNode) call.json()));
        }
        if (call.is("POST", "/favorite-payments/v2/persons/\\d+/payments/\\d+/favorite-payments")) {
            // A favourite of a payment made (FavouritesApi.createFavouriteFromPayment): its provider and account,
            // with the title, sum and schedule asked.
            Wallet.Transaction transaction = wallet.transaction(Long.parseLong(call.segment(5)));
            if (transaction == null) {
                return Answer.json(404, "{\"message\":\"No such payment\"}");
            }
            JsonNode request = call.json();
            ObjectNode favourite = JSON().createObjectNode().put("title", request.path("title").asText(transaction.providerName));
            favourite.putObject("provider").put("id", transaction.provider).put("shortName", transaction.providerName);
            favourite.set("sum", request.path("sum").isObject() ? request.path("sum")
                    : JSON().createObjectNode().put("amount", transaction.amount).put("currency", String.valueOf(transaction.currency)));
            favourite.putObject("fields").put("account", transaction.account);
            if (request.path("schedule").isObject()) {
                favourite.set("schedule", request.path("schedule"));
            }
            return Answer.ok(wallet.saveFavourite(favourite));
        }
        if (call.path.matches("/favorite-payments/v2/persons/\\d+/favorite-payments/[^/]+")) {
            // One saved favourite: read (getFavourite), changed (updateFavourite: title, comment, sum, fields,
            // schedule) or deleted (deleteFavourite).
            ObjectNode favourite = wallet.favourite(call.segment(5));
            if (favourite == null) {
                return Answer.json(404, "{\"message\":\"No such favourite\"}");
            }
            if (call.method.equals("PUT")) {
                JsonNode change = call.json();
                for (String name : new String[]{"title", "comment", "sum", "fields", "schedule"}) {
                    if (change.has(name) && !change.get(name).isNull()) {
                        favourite.set(name, change.get(name));
                    }
                }
            } else if (call.method.equals("DELETE")) {
                wallet.deleteFavourite(call.segment(5));
                return Answer.of(200, "application/json", "");
            }
            return Answer.ok(favourite);
        }
        if (call.is("GET", "/banners/v1/persons/[^/]+/payments/\\d+/banners/postpaid")) {
            // The banners after a payment (BannersApi.getPostpaidBanners): the servers hold none.
            ArrayNode places = JSON().createArrayNode();
            places.addObject().put("place", "POSTPAID").putArray("banners");
            return Answer.ok(places);
        }
        if (call.is("GET", "/payment-history/v2/persons/\\d+/payments")) {
            // The history (HistoryApi.getPayments): the run's operations, newest first, of the operation
            // kind (IN, OUT or ALL) and the dates asked, at most rows of them.
            ArrayNode data = JSON().createArrayNode();
            int rows = Integer.parseInt(call.query.getOrDefault("rows", "50"));
            for (Wallet.Transaction transaction : history(call.query)) {
                if (data.size() < rows) {
                    data.add(historyItem(transaction));
                }
            }
            ObjectNode answer = JSON().createObjectNode();
            answer.set("data", data);
            return Answer.ok(answer);
        }
        if (call.is("GET", "/payment-history/v2/persons/\\d+/payments/total")) {
            // The totals in and out of the dates and kind asked (HistoryApi.getPaymentsTotal).
            Map<Integer, BigDecimal> in = new LinkedHashMap<>();
            Map<Integer, BigDecimal> out = new LinkedHashMap<>();
            for (Wallet.Transaction transaction : history(call.query)) {
                Map<Integer, BigDecimal> totals = "IN".equals(transaction.type) ? in : out;
                totals.merge(transaction.currency, transaction.amount.add(transaction.commission), BigDecimal::add);
            }
            ObjectNode answer = JSON().createObjectNode();
            ArrayNode incoming = answer.putArray("incomingTotal");
            in.forEach((currency, amount) -> incoming.add(money(amount, currency)));
            ArrayNode outgoing = answer.putArray("outgoingTotal");
            out.forEach((currency, amount) -> outgoing.add(money(amount, currency)));
            return Answer.ok(answer);
        }
        if (call.is("POST", "/payment-history/v1/transactions/\\d+/cheque/send")) {
            // The receipt of an operation sent to an e-mail (the post-payment screen's receipt): a known operation
            // and an address with an @ are taken.
            Wallet.Transaction transaction = wallet.transaction(Long.parseLong(call.segment(3)));
            if (transaction == null || !call.json().path("email").asText("").matches("[^@\\s]+@[^@\\s]+")) {
                return error("The receipt cannot be sent there");
            }
            return Answer.of(200, "application/json", "");
        }
        if (call.is("GET", "/payment-history/v1/transactions/\\d+/cheque/file")) {
            // The receipt of an operation as a file (TransactionApi.getCheque, ChequeService.getCheque), the one-page PDF
            // of what was paid; none for an operation the wallet doesn't have, of another direction, or not carried out.
            Wallet.Transaction transaction = wallet.transaction(Long.parseLong(call.segment(3)));
            if (transaction == null || !"SUCCESS".equals(transaction.status)
                    || !transaction.type.equals(call.query.getOrDefault("type", transaction.type))) {
                return Answer.json(404, "{\"message\":\"No such transaction\"}");
            }
            String currency = transaction.currency == 643 ? " RUB" : " " + transaction.currency;
            return Answer.of(200, "application/pdf", Cards.pdf(java.util.List.of("Receipt of operation " + transaction.id,
                    transaction.date.toLocalDateTime().withNano(0).toString().replace('T', ' '),
                    transaction.providerName + " " + transaction.account, "Amount " + transaction.amount.setScale(2, RoundingMode.HALF_UP) + currency,
                    "Commission " + transaction.commission.setScale(2, RoundingMode.HALF_UP) + currency,
                    "Total " + transaction.amount.add(transaction.commission).setScale(2, RoundingMode.HALF_UP) + currency)));
        }
        if (call.is("GET", "/greeting-cards/cards")) {
            // The greeting cards a transfer may carry (DorlaRenApi.getCards, the P2P form's card switch): the seed
            // data/payments-greeting-cards.json.
            return Answer.ok(Wallet.data("payments-greeting-cards.json").path("cards"));
        }
        if (call.is("GET", "/greeting-cards/v3/history/transactions/\\d+")) {
            // The card attached to an operation (GiftCardFullScreenActivity, Utils.getTransactionHistoryUrl): a picture in
            // the colour of the card the payment carried, with the sum and the comment on it; none for another operation.
            Wallet.Transaction transaction = wallet.transaction(Long.parseLong(call.segment(4)));
            JsonNode card = transaction == null ? null : greetingCard(greetingCards.get(transaction.id));
            return card == null ? Answer.json(404, "{\"message\":\"No card\"}") : Answer.png(cardPicture(card, transaction));
        }
        if (call.is("POST", "/bill-splitter/v1/bills")) {
            // A bill made from a scanned fiscal receipt (BillSplitterApi.createBill): the tax service's receipt with that
            // fiscal drive, document and sign (seed data/payments-receipts.json), its goods, total and date; a receipt it
            // doesn't know, or whose sum differs, is a 404 with a userMessage.
            return bill(call.json());
        }
        if (call.is("GET", "/payment-history/v2/transactions/\\d+")) {
            // One operation (HistoryApi.getTransaction): the receipt and the details.
            Wallet.Transaction transaction = wallet.transaction(Long.parseLong(call.segment(3)));
            return transaction == null ? Answer.json(404, "{\"message\":\"No such transaction\"}") : Answer.ok(historyItem(transaction));
        }
        return null;
    }

    /** The greeting card of the seed with that id, or null. */
    private static JsonNode greetingCard(String id) throws IOException {
        for (JsonNode card : Wallet.data("payments-greeting-cards.json").path("cards")) {
            if (card.path("id").asText().equals(id)) {
                return card;
            }
        }
        return null;
    }

    /** The picture of a card: its colour, its title, the operation's sum and comment. */
    private static byte[] cardPicture(JsonNode card, Wallet.Transaction transaction) throws IOException {
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(640, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = picture.createGraphics();
        graphics.setColor(java.awt.Color.decode(card.path("colour").asText("#FFFFFF")));
        graphics.fillRect(0, 0, 640, 400);
        graphics.setColor(java.awt.Color.WHITE);
        graphics.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 48));
        graphics.drawString(card.path("title").asText(), 40, 120);
        graphics.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 32));
        graphics.drawString(transaction.amount.stripTrailingZeros().toPlainString() + " RUB", 40, 220);
        graphics.drawString(transaction.comment == null ? "" : transaction.comment, 40, 300);
        graphics.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }

    /** The bill of the receipt the request names (FnsBillRequisites), or the refusal. */
    private Answer bill(JsonNode request) throws IOException {
        for (JsonNode receipt : Wallet.data("payments-receipts.json").path("receipts")) {
            if (receipt.path("fiscalDeviceNumber").asText().equals(request.path("fiscalDeviceNumber").asText())
                    && receipt.path("fiscalDocumentNumber").asLong() == request.path("fiscalDocumentNumber").asLong()
                    && receipt.path("fiscalSign").asLong() == request.path("fiscalSign").asLong()) {
                BigDecimal total = BigDecimal.ZERO;
                for (JsonNode item : receipt.path("items")) {
                    total = total.add(item.path("price").decimalValue().multiply(item.path("quantity").decimalValue()));
                }
                if (total.compareTo(request.path("sum").decimalValue()) != 0) {
                    break;
                }
                // The receipt's date-time, 20190227T1536, as ISO 2019-02-27T15:36:00.
                String time = request.path("dateTime").asText();
                ObjectNode bill = JSON().createObjectNode().put("id", receipt.path("fiscalDeviceNumber").asText() + "-" + receipt.path("fiscalDocumentNumber").asText())
                        .put("totalSum", total).put("dateTime", time.replaceFirst("^(\\d{4})(\\d\\d)(\\d\\d)T(\\d\\d)(\\d\\d)$", "$1-$2-$3T$4:$5:00"));
                bill.set("items", receipt.path("items"));
                return Answer.ok(bill);
            }
        }
        return Answer.json(404, JSON().createObjectNode().put("errorCode", "receipt.not.found").put("message", "No such receipt")
                .put("userMessage", "The tax service has no such receipt").toString());
    }

    /** The run's operations of the kind (operation: IN, OUT, ALL) and between the dates (startDate, endDate) of the query. */
    private java.util.List<Wallet.Transaction> history(Map<String, String> query) {
        java.util.List<Wallet.Transaction> found = new java.util.ArrayList<>();
        String operation = query.getOrDefault("operation", "ALL");
        for (Wallet.Transaction transaction : wallet.transactions()) {
            boolean kind = "ALL".equals(operation) || operation.equals(transaction.type);
            boolean after = !query.containsKey("startDate")
                    || !transaction.date.isBefore(date(query.get("startDate")));
            boolean before = !query.containsKey("endDate")
                    || !transaction.date.isAfter(date(query.get("endDate")));
            if (kind && after && before) {
                found.add(transaction);
            }
        }
        return found;
    }

    /** A date of a query, like 2026-12-01T03:00:00+03:00 or +0300. */
    private static java.time.OffsetDateTime date(String text) {
        return java.time.OffsetDateTime.parse(text, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][XX]"));
    }

    /** An operation as the history lists it (SimpleHistoryItem). */
    private ObjectNode historyItem(Wallet.Transaction transaction) {
        ObjectNode item = JSON().createObjectNode().put("txnId", transaction.id).put("personId", wallet.person.phone)
                .put("date", transaction.date.toString()).put("errorCode", 0).put("status", transaction.status)
                .put("type", transaction.type).put("statusText", "SUCCESS".equals(transaction.status) ? "Success" : "Error")
                .put("trmTxnId", String.valueOf(transaction.id)).put("account", transaction.account)
                .put("comment", transaction.comment);
        item.set("sum", money(transaction.amount, transaction.currency));
        item.set("commission", money(transaction.commission, transaction.currency));
        item.set("total", money(transaction.amount.add(transaction.commission), transaction.currency));
        ObjectNode provider = item.putObject("provider").put("id", transaction.provider)
                .put("shortName", transaction.providerName).put("longName", transaction.providerName);
        JsonNode known = provider(transaction.provider);
        if (known != null) {
            provider.put("keys", known.path("keys").asText(""));
        }
        item.putObject("source").put("id", 7).put("shortName", "Wallet");
        // The sum is charged from the balance in its own currency (Wallet.pay), at the rate 1; the operation keeps no
        // fields beyond its account and comment, and no service flags (a C2B subscription the user accepted).
        item.put("currencyRate", 1).putArray("paymentExtras");
        item.putObject("serviceExtras");
        item.putObject("view").put("title", transaction.providerName).put("account", transaction.account);
        item.putObject("features").put("favoritePaymentEnabled", true).put("repeatPaymentEnabled", true)
                .put("chequeReady", "SUCCESS".equals(transaction.status)).put("bankDocumentReady", false).put("bankDocumentAvailable", false)
                .put("greetingCardAttached", greetingCards.containsKey(transaction.id))
                .put("regularPaymentEnabled", true);
        return item;
    }

    /** A bill paid from the balance in its currency: its provider, external id and comment go to history. */
    private void payFromBalance(JsonNode bill) throws Wallet.NotEnoughMoney {
        JsonNode sum = bill.path("sum");
        wallet.pay(sum.path("currency").asInt(643), sum.path("amount").decimalValue(), BigDecimal.ZERO,
                bill.path("provider").path("id").asLong(), bill.path("provider").path("short_name").asText(),
                bill.path("external_id").asText(), bill.path("comment").asText(null));
    }

    /** The bill with the id, or null. */
    private ObjectNode bill(String id) {
        for (JsonNode bill : bills) {
            if (bill.path("id").asText().equals(id)) {
                return (ObjectNode) bill;
            }
        }
        return null;
    }

    /** Whether the provider issued one of the bills. */
    private boolean billedBy(String providerId) {
        for (JsonNode bill : bills) {
            if (bill.path("provider").path("id").asText().equals(providerId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With the premium package on (Cards.premiumPayment), the person has the premium card's bill, issued once: by its
     * provider (R.integer.providerIdQVPremium), whose id is the bill's too, as the card's "Order" asks for it
     * (BillFetcher), at the premium card offer's price (data/cards.json).
     */
    private void premiumCardBill() throws IOException {
        if (bill("22303") != null || Cards.premiumPayment(wallet) == null) {
            return;
        }
        for (JsonNode offer : Wallet.data("cards.json").path("offers")) {
            if (offer.path("alias").asText().equals("qvp-premium")) {
                ObjectNode bill = bills.addObject().put("id", 22303).put("external_id", "PREMIUM-CARD")
                        .put("comment", offer.path("name").asText()).put("status", "READY_FOR_PAY").put("type", "MERCHANT").put("repetitive", false)
                        .put("creation_datetime", System.currentTimeMillis()).put("expiration_datetime", System.currentTimeMillis() + 30 * 86_400_000L);
                bill.set("sum", offer.path("price"));
                bill.putObject("provider").put("id", 22303).put("short_name", offer.path("name").asText()).put("long_name", offer.path("name").asText());
            }
        }
    }

    /** The bills whose status is the one asked for (all without one). */
    private ArrayNode bills(String status) {
        ArrayNode found = JSON().createArrayNode();
        for (JsonNode bill : bills) {
            if (status == null || status.equals(bill.path("status").asText())) {
                found.add(bill);
            }
        }
        return found;
    }

    private static ObjectNode money(BigDecimal amount, int currency) {
        return JSON().createObjectNode().put("amount", amount).put("currency", currency);
    }

    /**
     * The checks of a payment before it is taken: each field of the provider's form against its pattern,
     * the sum against the provider's limits and the balance; null when it passes, else the error.
     */
    private Answer check(String providerId, JsonNode payment) throws IOException {
        JsonNode fields = payment.path("fields");
        for (JsonNode element : forms.path("providers").path(providerId).path("form").path("elements")) {
            JsonNode pattern = element.path("validator").path("predicate").path("pattern");
            String value = fields.path(element.path("name").asText()).asText("");
            if (pattern.isTextual() && !value.matches(pattern.asText())) {
                String message = element.path("validator").path("message").asText();
                ObjectNode answer = JSON().createObjectNode().put("code", "QWPRC-300").put("message", message);
                answer.putArray("errors").addObject().put("parameter", element.path("name").asText()).put("value", value)
                        .put("state", "INVALID").put("message", message);
                return Answer.json(400, answer.toString());
            }
        }
        JsonNode sum = payment.path("sum");
        BigDecimal amount = new BigDecimal(sum.path("amount").asText("0"));
        int currency = Integer.parseInt(sum.path("currency").asText("643"));
        for (JsonNode limit : terms(providerId).path("limits")) {
            if (limit.path("currency").asInt() == currency && (amount.compareTo(new BigDecimal(limit.path("min").asText())) < 0
                    || amount.compareTo(new BigDecimal(limit.path("max").asText())) > 0)) {
                return error("The sum is out of the provider's limits: " + limit.path("min").asText() + " to " + limit.path("max").asText());
            }
        }
        String source = payment.path("paymentMethod").path("type").asText("Account");
        if (!source.equals("Account")) {
            return outsideSource(wallet, payment.path("paymentMethod"), Long.parseLong(providerId)) ? null
                    : error("This payment cannot be taken from " + source);
        }
        Wallet.Account from = wallet.account(currency);
        if (from == null || from.balance.compareTo(amount.add(commission(providerId, amount))) < 0) {
            return error("Not enough money on the balance");
        }
        return null;
    }

    /**
     * The sources a payment to the provider may come from besides the balances (J19, J31): the wallet's linked cards
     * (NewLinkedCard, paid with its linkId) and, where the provider takes it (data/payments-forms.json's
     * operatorBalanceProviders), the balance of the person's phone at its operator (operatorSources, by the operator
     * that the phone's code belongs to).
     */
    static void outsideSources(ArrayNode sources, Wallet wallet, long providerId) throws IOException {
        for (Wallet.LinkedCard card : wallet.linkedCards()) {
            ObjectNode source = sources.addObject().put("type", "NewLinkedCard").put("title", card.maskedPan).put("linkId", String.valueOf(card.id));
            source.putObject("system").put("type", card.paymentSystem.equals("VISA") ? "Visa" : card.paymentSystem);
            source.putObject("issuer").put("type", "");
            source.putObject("terms").put("currency", 643);
        }
        JsonNode operator = operatorSource(wallet, providerId);
        if (operator != null) {
            sources.add(operator);
        }
    }

    /** The balance of the person's phone at its operator that a payment to the provider may come from, or null. */
    private static JsonNode operatorSource(Wallet wallet, long providerId) throws IOException {
        JsonNode forms = Wallet.data("payments-forms.json");
        String digits = wallet.person.phone.replaceAll("\\D", "");
        for (JsonNode taking : forms.path("operatorBalanceProviders")) {
            if (taking.asLong() == providerId && digits.matches("7\\d{10}")) {
                JsonNode operator = forms.path("operatorSources").path(forms.path("operators").path(digits.substring(1, 3)).asText());
                return operator.isMissingNode() ? null : operator;
            }
        }
        return null;
    }

    /** Whether a payment to the provider may come from this source (paymentMethod) of those outside the balances. */
    static boolean outsideSource(Wallet wallet, JsonNode paymentMethod, long providerId) {
        try {
            ArrayNode sources = JSON().createArrayNode();
            outsideSources(sources, wallet, providerId);
            for (JsonNode source : sources) {
                if (source.path("type").asText().equals(paymentMethod.path("type").asText())
                        && source.path("linkId").asText().equals(paymentMethod.path("linkId").asText())) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private Answer pay(String providerId, JsonNode payment) throws Exception {
        Answer refused = check(providerId, payment);
        if (refused != null) {
            return refused;
        }
        JsonNode sum = payment.path("sum");
        BigDecimal amount = new BigDecimal(sum.path("amount").asText("0"));
        int currency = Integer.parseInt(sum.path("currency").asText("643"));
        JsonNode fields = payment.path("fields");
        // The account is the "account" field, or the field that the provider's seed names (accountField).
        String account = fields.path(forms.path("providers").path(providerId).path("accountField").asText("account")).asText("");
        JsonNode provider = provider(Long.parseLong(providerId));
        BigDecimal commission = commission(providerId, amount);
        // A payment by an SBP QR code (provider 38247, outside the catalog) is named after the code's merchant.
        JsonNode merchant = provider == null ? TopUp.merchant(fields.path("qrcId").asText()) : null;
        String providerName = provider != null ? provider.path("shortName").asText() : merchant != null ? merchant.path("merchantName").asText() : "";
        String comment = fields.path("comment").asText(null);
        Wallet.Transaction transaction;
        try {
            // From a linked card or the operator balance (check passed it) no balance moves.
            transaction = payment.path("paymentMethod").path("type").asText("Account").equals("Account")
                    ? wallet.pay(currency, amount, commission, Long.parseLong(providerId), providerName, account, comment)
                    : wallet.payFromOutside(currency, amount, commission, Long.parseLong(providerId), providerName, account, comment);
        } catch (Wallet.NotEnoughMoney e) {
            return error("Not enough money on the balance");
        }
        if (greetingCard(fields.path("cardId").asText(null)) != null) {
            greetingCards.put(transaction.id, fields.path("cardId").asText());
        }
        String id = payment.path("id").asText(String.valueOf(transaction.id));
        payments.put(id, transaction);
        ObjectNode answer = JSON().createObjectNode().put("id", id);
        answer.set("transaction", transaction(transaction));
        return Answer.ok(answer);
    }

    private static ObjectNode transaction(Wallet.Transaction transaction) {
        ObjectNode node = JSON().createObjectNode().put("id", transaction.id);
        node.putObject("state").put("code", "SUCCESS".equals(transaction.status) ? "Accepted" : "Canceled");
        return node;
    }

    private static Answer error(String message) {
        return Answer.json(400, JSON().createObjectNode().put("code", "QWPRC-1").put("message", message)
                .put("userMessage", message).toString());
    }

    /**
     * The provider's terms: its id, commission ranges (as a withdrawal package has them; none is a zero range, which
     * the form's total and the confirmation's sum read) and limits.
     */
    private ObjectNode terms(String providerId) throws IOException {
        JsonNode seed = forms.path("providers").path(providerId).path("terms");
        ObjectNode terms = seed.isObject() ? ((ObjectNode) seed).deepCopy() : JSON().createObjectNode();
        terms.put("id", Long.parseLong(providerId));
        underPackage(terms, wallet, Long.parseLong(providerId));
        if (!terms.has("commission")) {
            terms.putObject("commission").putArray("ranges").addObject().put("bound", 0).put("rate", 0);
        }
        if (!terms.has("limits")) {
            terms.putArray("limits").addObject().put("currency", "643").put("min", "1").put("max", "15000");
        }
        return terms;
    }

    /**
     * The terms under a withdrawal package that covers the provider (card transfers here, SBP transfers in TopUp): a
     * transfer within what is left of it goes without commission (the package's conditions), a larger one by the
     * provider's ranges.
     */
    static ObjectNode underPackage(ObjectNode terms, Wallet wallet, long providerId) throws IOException {
        BigDecimal rest = TopUp.withdrawalPackageRest(wallet, providerId);
        if (rest.signum() > 0) {
            ArrayNode ranges = JSON().createArrayNode();
            ranges.addObject().put("bound", 0).put("rate", 0).put("min", 0).put("max", 0).put("fixed", 0);
            for (JsonNode range : terms.path("commission").path("ranges")) {
                ranges.add(((ObjectNode) range).put("bound", new BigDecimal(range.path("bound").asText("0")).max(rest.add(new BigDecimal("0.01")))));
            }
            terms.putObject("commission").set("ranges", ranges);
        }
        return terms;
    }

    /**
     * The provider's commission on the amount: the range with the highest bound not above the amount,
     * its rate of the amount raised to its min and capped at its max, plus its fixed part.
     */
    BigDecimal commission(String providerId, BigDecimal amount) throws IOException {
        JsonNode range = null;
        for (JsonNode candidate : terms(providerId).path("commission").path("ranges")) {
            BigDecimal bound = new BigDecimal(candidate.path("bound").asText("0"));
            if (bound.compareTo(amount) <= 0 && (range == null || new BigDecimal(range.path("bound").asText("0")).compareTo(bound) <= 0)) {
                range = candidate;
            }
        }
        if (range == null) {
            return BigDecimal.ZERO.setScale(2);
        }
        BigDecimal commission = amount.multiply(new BigDecimal(range.path("rate").asText("0")));
        if (range.has("min")) {
            commission = commission.max(new BigDecimal(range.path("min").asText()));
        }
        if (range.has("max")) {
            commission = commission.min(new BigDecimal(range.path("max").asText()));
        }
        if (range.has("fixed")) {
            commission = commission.add(new BigDecimal(range.path("fixed").asText()));
        }
        return commission.setScale(2, RoundingMode.HALF_UP);
    }

    private static ObjectNode sum(BigDecimal amount, String currency) {
        return JSON().createObjectNode().put("amount", amount).put("currency", currency);
    }

    private static com.fasterxml.jackson.databind.ObjectMapper JSON() {
        return Call.JSON;
    }

    // The provider forms of ru.mw.payment.fragments and the vouchers ("eggs") over the XML protocol:
    // a provider's fields and limits (get-provider-info), a check (pay with <check>), a payment (pay),
    // the bailiffs' requisites (get-ogv-info) and the vouchers bought, listed, checked and activated.
    // The providers are data/payments-legacy-forms.json's; a voucher is bought by paying provider 0.

    /** The vouchers bought in this run, by code. */
    private final Map<String, Voucher> vouchers = new LinkedHashMap<>();
    private JsonNode legacyForms;

    private static final class Voucher {
        final long id;
        final String code;
        final BigDecimal amount;
        final String email;
        final java.time.OffsetDateTime created = java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC);
        int state = 10;

        Voucher(long id, String code, BigDecimal amount, String email) {
            this.id = id;
            this.code = code;
            this.amount = amount;
            this.email = email;
        }
    }

    /** The answer to a provider form's or a voucher's XML request, or null for other calls. */
    Answer legacyForms(Call call) throws IOException {
        if (legacyForms == null) {
            legacyForms = Wallet.data("payments-legacy-forms.json");
        }
        if (call.is("GET", "/elmevik/api/terms/[a-z]+/\\d+") && (legacyForms.path("providers").has(call.segment(4)) || billedBy(call.segment(4)))) {
            // The terms a provider form (or a bill's form, of the merchant that issued it) pays under
            // (DualElmevikApi.getTerms2): its limits and the wallet's balances to pay from.
            ObjectNode terms = terms(call.segment(4));
            ArrayNode sources = terms.putArray("sources");
            for (Wallet.Account account : wallet.accounts()) {
                sources.addObject().put("type", "account").put("title", account.title).putObject("terms").put("currency", account.currency);
            }
            return Answer.ok(terms);
        }
        String type = call.requestType();
        if (type == null) {
            return null;
        }
        String xml = call.xml();
        if ("get-unpaid-bills".equals(type) || "month-list-bill".equals(type)) {
            // The bills over XML (UnpaidBillsRequest): the unpaid ones, or one by its bill-id (the bill screens and
            // BillFetcher), from the same bills as checkout-api.
            StringBuilder list = new StringBuilder("<account-list>");
            for (JsonNode bill : bills) {
                String id = bill.path("id").asText();
                if ("get-unpaid-bills".equals(type) ? "READY_FOR_PAY".equals(bill.path("status").asText()) : id.equals(tag(xml, "bill-id"))) {
                    list.append("<account><id>").append(id).append("</id><amount>").append(bill.path("sum").path("amount").asText())
                            .append("</amount><currency>").append(bill.path("sum").path("currency").asText()).append("</currency><bill-date>")
                            .append(java.time.LocalDateTime.now().minusDays(1).withNano(0).toString().replace('T', ' '))
                            .append("</bill-date><comment>").append(XmlProtocol.escape(bill.path("comment").asText())).append("</comment><status>")
                            .append("READY_FOR_PAY".equals(bill.path("status").asText()) ? 50 : 60).append("</status><from><prv>")
                            .append(bill.path("provider").path("id").asText()).append("</prv><trm-id>").append(XmlProtocol.escape(bill.path("provider").path("short_name").asText()))
                            .append("</trm-id></from><to><prv>99</prv><trm-id>").append(wallet.person.phone)
                            // What the wallet pays (amount-lk), the sum BillPaymentFragment pays the bill with.
                            .append("</trm-id></to><src><amount-lk>").append(bill.path("sum").path("amount").asText()).append("</amount-lk></src></account>");
                }
            }
            return Answer.xml(XmlProtocol.reply(0, list.append("</account-list>").toString()));
        }
        if ("change-bill".equals(type)) {
            // A bill accepted (paid from the balance in its currency, PAID) or rejected (BillConfirmRequest).
            ObjectNode bill = bill(extra(xml, "bill-id"));
            if (bill == null || !"READY_FOR_PAY".equals(bill.path("status").asText())) {
                return Answer.xml(XmlProtocol.reply(210, ""));
            }
            if ("accept".equals(extra(xml, "status"))) {
                try {
                    payFromBalance(bill);
                } catch (Wallet.NotEnoughMoney e) {
                    return Answer.xml(XmlProtocol.reply(220, ""));
                }
            }
            bill.put("status", "accept".equals(extra(xml, "status")) ? "PAID" : "REJECTED");
            return Answer.xml(XmlProtocol.reply(0, ""));
        }
        if ("get-provider-info".equals(type)) {
            JsonNode provider = legacyForms.path("providers").path(tag(xml, "pid"));
            if (provider.isMissingNode()) {
                return Answer.xml(XmlProtocol.reply(0, ""));
            }
            StringBuilder fields = new StringBuilder();
            for (JsonNode field : provider.path("fields")) {
                fields.append("<field").append(field.has("id") ? " id=\"" + field.path("id").asText() + "\"" : "")
                        .append(" fn=\"").append(field.path("fn").asText()).append("\" ft=\"").append(XmlProtocol.escape(field.path("ft").asText()))
                        .append("\" frgx=\"").append(XmlProtocol.escape(field.path("frgx").asText())).append('"')
                        .append(field.has("fmask") ? " fmask=\"" + field.path("fmask").asText() + "\" fl=\"" + field.path("fl").asText() + "\"" : "").append("/>");
            }
            return Answer.xml(XmlProtocol.reply(0, "<prv id=\"" + tag(xml, "pid") + "\" s_nm=\"" + XmlProtocol.escape(provider.path("name").asText())
                    + "\" pos=\"1\"><fields set=\"1\">" + fields + "</fields><ccy><c code=\"643\" min=\"" + provider.path("min").asText()
                    + "\" max=\"" + provider.path("max").asText() + "\"/></ccy></prv>"));
        }
        if ("pay".equals(type) && xml.contains("<check>")) {
            // A check of the account before paying: what is due on it; an account the provider doesn't know is refused.
            JsonNode due = legacyForms.path("dues").path(tag(xml, "service-id")).path(String.valueOf(tag(xml, "account-number")));
            if (due.isMissingNode()) {
                return Answer.xml(XmlProtocol.reply(0, "<check><payment result-code=\"4\" message=\"Account not found\"/></check>"));
            }
            return Answer.xml(XmlProtocol.reply(0, "<check><payment result-code=\"0\"><info>"
                    + "<extra name=\"disp1\" title=\"Due\">" + due.path("disp1").asText() + "</extra>"
                    + "<extra name=\"disp2\" title=\"Overdue\">" + XmlProtocol.escape(due.path("disp2").asText()) + "</extra></info></payment></check>"));
        }
        if ("pay".equals(type)) {
            String to = between(xml, "<to>", "</to>");
            long provider = Long.parseLong(tag(to, "service-id"));
            JsonNode known = legacyForms.path("providers").path(String.valueOf(provider));
            // The form sends the sum with the commission (CommissionField); the provider's rule is a percent of the
            // sum plus a fixed part, so the sum is (total - fixed) / (1 + percent / 100).
            BigDecimal total = new BigDecimal(tag(to, "amount"));
            JsonNode rule = known.path("commission");
            BigDecimal amount = total.subtract(new BigDecimal(rule.path("fixed").asText("0")))
                    .divide(BigDecimal.ONE.add(new BigDecimal(rule.path("rate").asText("0")).movePointLeft(2)), 2, RoundingMode.HALF_UP);
            BigDecimal commission = total.subtract(amount);
            Wallet.Transaction transaction;
            try {
                transaction = wallet.pay(Integer.parseInt(tag(to, "ccy")), amount, commission, provider,
                        known.path("name").asText("Provider " + provider), tag(to, "account-number"), extra(xml, "comment"));
            } catch (Wallet.NotEnoughMoney e) {
                return Answer.xml(XmlProtocol.reply(0, "<payment result-code=\"220\" fatal-error=\"true\" message=\"Not enough money\"/>"));
            }
            if (provider == 0) {
                String code = String.format("%010d", Math.abs((transaction.id * 7919L) % 10_000_000_000L));
                vouchers.put(code, new Voucher(transaction.id, code, amount, extra(xml, "to_account")));
            }
            return Answer.xml(XmlProtocol.reply(0, "<payment result-code=\"0\" status=\"60\" transaction-number=\"" + transaction.id + "\"/>"));
        }
        if ("get-ogv-info".equals(type)) {
            // The bailiffs' offices a case number can be paid to; a number of the wrong form is refused.
            String account = extra(xml, "post");
            if (account == null || !account.matches("\\d{5,20}")) {
                return Answer.xml(XmlProtocol.reply(4, ""));
            }
            StringBuilder infos = new StringBuilder("<infos>");
            for (JsonNode requisites : legacyForms.path("requisites")) {
                infos.append("<info");
                requisites.fields().forEachRemaining(entry -> infos.append(' ').append(entry.getKey()).append("=\"")
                        .append(XmlProtocol.escape(entry.getValue().asText())).append('"'));
                infos.append("/>");
            }
            return Answer.xml(XmlProtocol.reply(0, infos.append("</infos>").toString()));
        }
        if ("get-card-type".equals(type)) {
            // The country of a card by its first four digits (the card transfer forms); a card of no known bank is refused.
            String pan = String.valueOf(extra(xml, "pan"));
            JsonNode country = legacyForms.path("cardCountries").path(pan.substring(0, Math.min(4, pan.length())));
            if (country.isMissingNode()) {
                return Answer.xml(XmlProtocol.reply(241, ""));
            }
            return Answer.xml(XmlProtocol.reply(0, "<country>" + country.asText() + "</country>"));
        }
        if ("get-anelik-info".equals(type)) {
            // The Anelik sender's saved recipients, for the sender's phone and PIN.
            JsonNode sender = legacyForms.path("anelikSenders").path(String.valueOf(extra(xml, "remitent")));
            if (sender.isMissingNode() || !sender.path("pin").asText().equals(extra(xml, "pin"))) {
                return Answer.xml(XmlProtocol.reply(5, ""));
            }
            StringBuilder recipients = new StringBuilder("<recipients>");
            for (JsonNode recipient : sender.path("recipients")) {
                recipients.append("<recipient");
                recipient.fields().forEachRemaining(entry -> recipients.append(' ').append(entry.getKey()).append("=\"")
                        .append(XmlProtocol.escape(entry.getValue().asText())).append('"'));
                recipients.append("/>");
            }
            recipients.append("</recipients>");
            for (String name : new String[]{"from_name", "from_name_f"}) {
                recipients.append("<extra name=\"").append(name).append("\">").append(XmlProtocol.escape(sender.path(name).asText())).append("</extra>");
            }
            return Answer.xml(XmlProtocol.reply(0, recipients.toString()));
        }
        if ("egg-get-remittances".equals(type)) {
            StringBuilder list = new StringBuilder("<list>");
            for (Voucher voucher : vouchers.values()) {
                list.append("<egg egg_id=\"").append(voucher.id).append("\" amount=\"").append(voucher.amount.setScale(2, RoundingMode.HALF_UP))
                        .append("\" state=\"").append(voucher.state).append("\" date_create=\"").append(eggDate(voucher.created, "yyyy-MM-dd'T'HH:mm:ss.SS'Z'"))
                        .append("\" date_expire=\"").append(eggDate(voucher.created.plusMonths(3), "yyyy-MM-dd'T'HH:mm:ss.SS'Z'"))
                        .append("\"><list><egg_key rec_account_type=\"empty\" accept_key=\"").append(voucher.code).append("\"/>")
                        .append(voucher.email == null ? "" : "<egg_key rec_account_type=\"email\" rec_account=\"" + XmlProtocol.escape(voucher.email) + "\"/>")
                        .append("</list></egg>");
            }
            return Answer.xml(XmlProtocol.reply(0, list.append("</list>").toString()));
        }
        if ("egg-check-key".equals(type) || "egg-activate-key".equals(type)) {
            Voucher voucher = vouchers.get(tag(xml, "accept_key"));
            if (voucher == null) {
                // (150 is the session's end to the app, which locks it: a wrong code is a plain refusal with its message.)
                return Answer.xml(XmlProtocol.error(4, "No voucher has this code"));
            }
            if ("egg-activate-key".equals(type)) {
                if (voucher.state != 10) {
                    return Answer.xml(XmlProtocol.error(151, "The voucher is already activated"));
                }
                wallet.topUp(643, voucher.amount, 0, "Wallet vouchers", voucher.code, "Voucher " + voucher.code);
                voucher.state = 60;
                return Answer.xml(XmlProtocol.reply(0, ""));
            }
            String created = eggDate(voucher.created, "yyyy-MM-dd'T'HH:mm:ss.SSS");
            return Answer.xml(XmlProtocol.reply(0, "<egg egg_id=\"" + voucher.id + "\" from_agt_id=\"" + wallet.person.phone
                    + "\" amount=\"" + voucher.amount.setScale(2, RoundingMode.HALF_UP) + "\" state=\"" + voucher.state
                    + "\" comment=\"Voucher " + voucher.code + "\" date_create=\"" + created + "\" date_expire=\""
                    + eggDate(voucher.created.plusMonths(3), "yyyy-MM-dd'T'HH:mm:ss.SSS") + "\" date_action=\"" + created + "\"/>"));
        }
        return null;
    }

    private static String eggDate(java.time.OffsetDateTime date, String pattern) {
        return date.format(java.time.format.DateTimeFormatter.ofPattern(pattern));
    }

    /** The text of the first element with the name, or null. */
    private static String tag(String xml, String name) {
        return between(xml, "<" + name + ">", "</" + name + ">");
    }

    /** The value of the request's extra with the name, or null. */
    private static String extra(String xml, String name) {
        return between(xml, "<extra name=\"" + name + "\">", "</extra>");
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        int to = text.indexOf(end, from);
        return to < 0 ? null : text.substring(from, to);
    }

    /** The catalog's provider with the id, or null. */
    JsonNode provider(long id) {
        for (JsonNode item : catalog.path("items")) {
            for (JsonNode provider : item.path("items")) {
                if (provider.path("id").asLong() == id) {
                    return provider;
                }
            }
            if ("PROVIDER".equals(item.path("type").asText()) && item.path("id").asLong() == id) {
                return item;
            }
        }
        // A provider outside the catalog's lists, whose form a screen opens (payments-forms.json's "provider").
        JsonNode unlisted = forms.path("providers").path(String.valueOf(id)).path("provider");
        return unlisted.isMissingNode() ? null : unlisted;
    }
}
