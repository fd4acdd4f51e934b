/*
 * The wallet's state on the stand-in servers, for one run: the person, the accounts with their balances
 * in their currencies, the transactions and the saved favourite payments. Areas change balances only
 * through these methods, so what one job does shows in another (history, home balance). The start comes
 * from data/wallet.json.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Wallet {

    /** The person: the phone is set by the sign-in (digits, like 79001234567). */
    public static final class Person {
        public String phone;
        public String firstName;
        public String lastName;
        public String email;
        public String identification;
    }

    /** One balance: its alias (like qw_wallet_rub), currency (ISO 4217 numeric, like 643) and amount. */
    public static final class Account {
        public final String alias;
        public final int currency;
        public final String title;
        public BigDecimal balance;

        Account(String alias, int currency, String title, BigDecimal balance) {
            this.alias = alias;
            this.currency = currency;
            this.title = title;
            this.balance = balance;
        }
    }

    /** One operation: OUT lowers a balance, IN raises one. */
    public static final class Transaction {
        public final long id;
        public final OffsetDateTime date;
        public final String type;
        public final long provider;
        public final String providerName;
        public final String account;
        public final BigDecimal amount;
        public final BigDecimal commission;
        public final int currency;
        public final String comment;
        public String status = "SUCCESS";

        Transaction(long id, String type, long provider, String providerName, String account, BigDecimal amount,
                    BigDecimal commission, int currency, String comment) {
            this.id = id;
            this.date = OffsetDateTime.now();
            this.type = type;
            this.provider = provider;
            this.providerName = providerName;
            this.account = account;
            this.amount = amount;
            this.commission = commission;
            this.currency = currency;
            this.comment = comment;
        }
    }

    /** A bank card of another bank linked to the wallet: its link id, masked number, payment system and expiry (MM/YY). */
    public static final class LinkedCard {
        public final long id;
        public final String maskedPan;
        public final String paymentSystem;
        public final String expiry;
        public final OffsetDateTime createdAt = OffsetDateTime.now();

        LinkedCard(long id, String maskedPan, String paymentSystem, String expiry) {
            this.id = id;
            this.maskedPan = maskedPan;
            this.paymentSystem = paymentSystem;
            this.expiry = expiry;
        }
    }

    /** A payment or transfer that the balance does not cover. */
    public static final class NotEnoughMoney extends RuntimeException {
        NotEnoughMoney(BigDecimal needed, Account account) {
            super("Not enough money: " + needed + " needed, " + account.balance + " on " + account.alias);
        }
    }

    public final Person person = new Person();
    private final List<Account> accounts = new ArrayList<>();
    private final List<Transaction> transactions = new ArrayList<>();
    private final List<ObjectNode> favourites = new ArrayList<>();
    private long nextId = 1000000001L;
    private long nextFavouriteId = 1;
    private String defaultAlias;
    private final List<LinkedCard> linkedCards = new ArrayList<>();
    /** The phones of data/wallet.json whose persons are identified already, with their level. */
    private final java.util.Map<String, String> identified = new java.util.HashMap<>();

    /** A new wallet with the person, balances and saved favourites of data/wallet.json. */
    public static Wallet seed() throws IOException {
        JsonNode data = data("wallet.json");
        Wallet wallet = new Wallet();
        wallet.person.phone = data.path("phone").asText();
        wallet.person.firstName = data.path("firstName").asText();
        wallet.person.lastName = data.path("lastName").asText();
        wallet.person.email = data.path("email").asText(null);
        wallet.person.identification = data.path("identification").asText();
        for (JsonNode account : data.path("accounts")) {
            wallet.accounts.add(new Account(account.path("alias").asText(), account.path("currency").asInt(),
                    account.path("title").asText(), new BigDecimal(account.path("balance").asText())));
        }
        for (JsonNode favourite : data.path("favourites")) {
            wallet.saveFavourite(favourite.deepCopy());
        }
        for (JsonNode person : data.path("identified")) {
            wallet.identified.put(person.path("phone").asText(), person.path("identification").asText());
        }
        return wallet;
    }

    /** The person signs in with the phone; a phone of the seed's identified persons has their level. */
    public synchronized void signIn(String phone) {
        person.phone = phone;
        if (identified.containsKey(phone)) {
            person.identification = identified.get(phone);
        }
    }

    /** A seed data file of stubs/standin/data/ as JSON. */
    public static JsonNode data(String name) throws IOException {
        return Call.JSON.readTree(Files.readAllBytes(dataFile(name)));
    }

    public static Path dataFile(String name) {
        return Paths.get("stubs", "standin", "data", name);
    }

    public synchronized List<Account> accounts() {
        return Collections.unmodifiableList(new ArrayList<>(accounts));
    }

    /** The balance in the currency, or null when the wallet has none. */
    public synchronized Account account(int currency) {
        for (Account account : accounts) {
            if (account.currency == currency) {
                return account;
            }
        }
        return null;
    }

    /** Opens a balance in the currency (a wallet holds one a currency); returns it. */
    public synchronized Account open(String alias, int currency, String title) {
        Account account = account(currency);
        if (account == null) {
            account = new Account(alias, currency, title, BigDecimal.ZERO);
            accounts.add(account);
        }
        return account;
    }

    /** A payment or transfer: the amount and commission leave the balance in the currency, and an OUT transaction is added. */
    public synchronized Transaction pay(int currency, BigDecimal amount, BigDecimal commission, long provider,
                                        String providerName, String account, String comment) {
        Account from = account(currency);
        BigDecimal total = amount.add(commission);
        if (from == null || from.balance.compareTo(total) < 0) {
            throw new NotEnoughMoney(total, from == null ? new Account("none", currency, "", BigDecimal.ZERO) : from);
        }
        from.balance = from.balance.subtract(total);
        return payFromOutside(currency, amount, commission, provider, providerName, account, comment);
    }

    /** A payment taken from outside the balances (a linked card, the phone's operator balance): an OUT transaction, no balance moves. */
    public synchronized Transaction payFromOutside(int currency, BigDecimal amount, BigDecimal commission, long provider,
                                                   String providerName, String account, String comment) {
        return add(new Transaction(nextId++, "OUT", provider, providerName, account, amount, commission, currency, comment));
    }

    /** Money coming in: the balance in the currency rises, and an IN transaction is added. */
    public synchronized Transaction topUp(int currency, BigDecimal amount, long provider, String providerName,
                                          String account, String comment) {
        Account to = account(currency);
        if (to == null) {
            throw new IllegalStateException("No balance in " + currency);
        }
        to.balance = to.balance.add(amount);
        return add(new Transaction(nextId++, "IN", provider, providerName, account, amount, BigDecimal.ZERO, currency, comment));
    }

    /** The default balance's alias: the first balance's until another is chosen. */
    public synchronized String defaultAlias() {
        return defaultAlias != null ? defaultAlias : accounts.get(0).alias;
    }

    /** Makes the balance with the alias the default; false when the wallet has no such balance. */
    public synchronized boolean setDefault(String alias) {
        for (Account account : accounts) {
            if (account.alias.equals(alias)) {
                defaultAlias = alias;
                return true;
            }
        }
        return false;
    }

    /**
     * A conversion between two balances: the charged amount leaves the balance in one currency and the credited
     * amount reaches the balance in the other, as one OUT and one IN transaction; returns the OUT one.
     */
    public synchronized Transaction convert(int fromCurrency, BigDecimal charged, int toCurrency, BigDecimal credited,
                                            long provider, String providerName) {
        if (account(toCurrency) == null) {
            throw new IllegalStateException("No balance in " + toCurrency);
        }
        Transaction out = pay(fromCurrency, charged, BigDecimal.ZERO, provider, providerName, account(toCurrency).alias, "Conversion");
        topUp(toCurrency, credited, provider, providerName, account(fromCurrency).alias, "Conversion");
        return out;
    }

    public synchronized List<LinkedCard> linkedCards() {
        return Collections.unmodifiableList(new ArrayList<>(linkedCards));
    }

    /** Links the card with this number (digits) and expiry; the number is kept masked, the system told by its first digit. */
    public synchronized LinkedCard linkCard(String pan, String expiry) {
        String system = pan.startsWith("4") ? "VISA" : pan.startsWith("5") ? "MASTERCARD" : pan.startsWith("2") ? "MIR" : "UNKNOWN";
        LinkedCard card = new LinkedCard(linkedCards.size() + 1, pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4),
                system, expiry);
        linkedCards.add(card);
        return card;
    }

    public synchronized List<Transaction> transactions() {
        return Collections.unmodifiableList(new ArrayList<>(transactions));
    }

    /** The transaction with the id, or null. */
    public synchronized Transaction transaction(long id) {
        for (Transaction transaction : transactions) {
            if (transaction.id == id) {
                return transaction;
            }
        }
        return null;
    }

    /**
     * The saved favourite payments, oldest first, each as the favourite-payments service keeps it: the JSON of
     * the app's FavouritePayment (title, provider, sum, fields) with its id and status.
     */
    public synchronized List<ObjectNode> favourites() {
        return Collections.unmodifiableList(new ArrayList<>(favourites));
    }

    /**
     * Saves a favourite payment (the JSON that the app sent): it gets a new id, the ACTIVE status and, when the
     * app sent no schedule, an inactive one (the app reads a favourite's schedule always); returns it.
     */
    public synchronized ObjectNode saveFavourite(ObjectNode favourite) {
        favourite.put("id", String.valueOf(nextFavouriteId++));
        favourite.put("status", "ACTIVE");
        if (!favourite.has("schedule")) {
            favourite.putObject("schedule").put("status", "Inactive");
        }
        favourites.add(favourite);
        return favourite;
    }

    /** The saved favourite payment with the id (to change in place), or null. */
    public synchronized ObjectNode favourite(String id) {
        for (ObjectNode favourite : favourites) {
            if (favourite.path("id").asText().equals(id)) {
                return favourite;
            }
        }
        return null;
    }

    /** Forgets the saved favourite payment with the id; false when there was none. */
    public synchronized boolean deleteFavourite(String id) {
        return favourites.remove(favourite(id));
    }

    private Transaction add(Transaction transaction) {
        transactions.add(0, transaction);
        return transaction;
    }
}
