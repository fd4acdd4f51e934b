/*
 * Wraps the JSON object of one payment operation and exposes its fields through typed getters,
 * with nested classes that wrap its sub-objects: products and their fields, fiscal receipt data,
 * an external payment link or QR data, and the client card. Every getter reads the shared object
 * from getJson(). Parsed sub-objects and lists are cached in fields on first success; a failed
 * parse leaves the cache null, so the next call tries again. Getters catch parsing errors and
 * return a fallback such as "", 0, false or null instead of throwing. Success is derived from
 * DisplayMode when present and from the approved substate otherwise. The constructor parses
 * TranPos at once, so tranPos is filled before any getter runs.
 */
package ibox.pro.sdk.external.entities;

import android.util.SparseArray;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ibox.pro.sdk.external.PaymentController.InputType;

/**
 * Класс представляет операцию (транзакцию).
 */
public final class SubscriptionHolder extends JsonEntity {

    /**
     * Parses the operation Date with no time zone in the pattern, so the text is read in the JVM
     * default time zone. DateFormat.parse(String) starts at index 0 and ignores trailing text, so
     * a fractional-seconds or zone suffix after the seconds does not cause a failure.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    private static final long serialVersionUID = 3124536366607300259L;
    /**
     * Substate code compared in two places. isSuccessful uses it when no display mode is found.
     * getDisplayMode maps it to SUCCESS when the DisplayMode key is absent or null.
     */
    private static final int APPROVED_SUBSTATE = 411;

    /**
     * Wraps one entry of a product's Fields array: a text value, an image URL and a nested
     * FieldDesc description.
     */
    public static class ProductField extends JsonEntity {
        private static final long serialVersionUID = -5741382180914159943L;

        public ProductField(final JSONObject json) {
            super(json);
        }

        public String getTextVal() {
            // Delegates to the inherited getString2 helper with "" as the fallback for the TextVal
            // key.
            return getString2(ProductFieldKeys.TEXT_VAL, "");
        }

        public String getImageUrl() {
            return getString2(ProductFieldKeys.IMAGE_URL, "");
        }

        public PaymentField getFieldDesc() {
            // Parses FieldDesc on the first call and caches the wrapper, so later calls return the
            // same PaymentField instance.
            if (fieldDesc == null) {
                try {
                    fieldDesc = new PaymentField(getJson().getJSONObject(ProductFieldKeys.FIELD_DESC));
                } catch (final JSONException e) {
                    // A missing or non-object FieldDesc leaves the cache null. The method then
                    // returns null, and the next call tries the parse again.
                    fieldDesc = null;
                }
            }
            return fieldDesc;
        }

        private PaymentField fieldDesc;

        private static class ProductFieldKeys {
            private static final String TEXT_VAL = "TextVal";
            private static final String IMAGE_URL = "ImageUrl";
            private static final String FIELD_DESC = "FieldDesc";
        }
    }

    /**
     * Wraps one element of the operation's CFProducts array: a product description plus the list
     * of its filled-in fields.
     */
    public static class Product extends JsonEntity {
        private static final long serialVersionUID = -7197307304704693671L;

        public Product(final JSONObject json) {
            super(json);
        }

        /**
         * Описание продукта
         */
        public PaymentMethod2 getProductDesc() {
            // Same lazy pattern as ProductField.getFieldDesc: ProductDesc is parsed once and
            // cached, and it is retried while the parse keeps failing.
            if (productDesc == null) {
                try {
                    productDesc = new PaymentMethod2(getJson().getJSONObject(ProductKeys.PRODUCT_DESC));
                } catch (JSONException e) {
                    productDesc = null;
                }
            }
            return productDesc;
        }

        /**
         * Заполненные поля
         */
        public ArrayList<ProductField> getFields() {
            if (fields == null) {
                try {
                    // getJSONArray throws when Fields is absent, null or not an array. That
                    // exception and a non-object element both lead to the catch below.
                    JSONArray array = getJson().getJSONArray(ProductKeys.FIELDS);

                    fields = new ArrayList<ProductField>(array.length());
                    for (int i = 0; i < array.length(); ++i) {
                        fields.add(new ProductField(array.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    // A failure partway through the loop also discards the elements already added,
                    // so callers get either the full list or null, never part of one.
                    fields = null;
                }
            }
            return fields;
        }

        private PaymentMethod2 productDesc;
        private ArrayList<ProductField> fields;


        private static class ProductKeys {
            private static final String PRODUCT_DESC = "ProductDesc";
            private static final String FIELDS = "Fields";
        }
    }


    /**
     * Wraps the FiscalInfo sub-object. Each getter checks for the key itself and has its own
     * fallback for an absent key and for a JSON null, and these fallbacks differ from getter to
     * getter.
     */
    public static class FiscalInfo extends JsonEntity {

        /**
         * Same pattern as the outer DATE_FORMAT but built without an explicit locale, so it uses
         * the device default locale and the default time zone.
         */
        private final static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");


        /**
         * The codes are not contiguous: 0, 1, 2 and 4. A code of 3 therefore matches no constant.
         */
        public enum FiscalStatus {
            NONE(0), CREATED(1), SUCCESS(2), FAILURE(4);

            int code;

            FiscalStatus(int code) {
                this.code = code;
            }

            /**
             * Scans values() in order and returns the first constant whose code matches. An
             * unmatched code such as 3 or -1 yields NONE rather than null.
             */
            public static FiscalStatus fromCode(int code) {
                for (FiscalStatus status : values()) {
                    if (status.getCode() == code) {
                        return status;
                    }
                }
                return NONE;
            }

            public int getCode() {
                return code;
            }
        }


        private static final class FiscalInfoKeys {
            private final static String PRINTER_CRYPTOGRAPHIC_VERIFICATION_CODE = "PrinterCryptographicVerificationCode";
            private final static String PRINTER_SERIAL_NUMBER = "PrinterSerialNumber";
            private final static String PRINTER_DOC_SERIAL_NUMBER = "PrinterDocSerialNumber";
            private final static String FISCAL_DOCUMENT_NUMBER = "FiscalDocumentNumber";
            private final static String FISCAL_STORAGE_NUMBER = "FiscalStorageNumber";
            private final static String FISCAL_DOCUMENT_MARK = "FiscalDocumentMark";
            private final static String PRINTER_SHIFT = "PrinterShift";
            private final static String FISCAL_DATETIME = "FiscalDatetime";
            private final static String PRINTER_REG_NUMBER = "PrinterRegNumber";
            private final static String FISCAL_STATUS = "FiscalStatus";
        }

        public FiscalInfo(JSONObject json) {
            super(json);
        }

        /**
         * Криптографический код проверки
         */
        public String getVerificationCode() {
            try {
                // Returns null both when the key is absent and when it holds JSON null. The catch
                // covers a value that getString rejects.
                if (getJson().has(FiscalInfoKeys.PRINTER_CRYPTOGRAPHIC_VERIFICATION_CODE)) {
                    if (getJson().isNull(FiscalInfoKeys.PRINTER_CRYPTOGRAPHIC_VERIFICATION_CODE)) {
                        return null;
                    }
                    return getJson().getString(FiscalInfoKeys.PRINTER_CRYPTOGRAPHIC_VERIFICATION_CODE);
                }
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Дата и время операции
         */
        public Date getFiscalDatetime() {
            try {
                // Absent, null or unparsable text all produce null. A ParseException from
                // DATE_TIME_FORMAT is swallowed by the general catch.
                if (getJson().has(FiscalInfoKeys.FISCAL_DATETIME) && !getJson().isNull(FiscalInfoKeys.FISCAL_DATETIME)) {
                    return DATE_TIME_FORMAT.parse(getJson().getString(FiscalInfoKeys.FISCAL_DATETIME));
                }
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Номер смены, генерируемый кассой
         */
        public int getPrinterShift() {
            try {
                // Absent and null both give 0, so callers cannot tell a missing shift from a shift
                // numbered 0.
                if (getJson().has(FiscalInfoKeys.PRINTER_SHIFT)) {
                    if (getJson().isNull(FiscalInfoKeys.PRINTER_SHIFT)) {
                        return 0;
                    }
                    return getJson().getInt(FiscalInfoKeys.PRINTER_SHIFT);
                }
            } catch (Exception e) {
            }
            return 0;
        }

        /**
         * Номер фискального чека
         */
        public String getFiscalDocumentNumber() {
            try {
                // Unlike most getters here, this one separates the two cases. A JSON null returns
                // null, while an absent key or an exception falls through to "".
                if (getJson().has(FiscalInfoKeys.FISCAL_DOCUMENT_NUMBER)) {
                    if (getJson().isNull(FiscalInfoKeys.FISCAL_DOCUMENT_NUMBER)) {
                        return null;
                    }
                    return getJson().getString(FiscalInfoKeys.FISCAL_DOCUMENT_NUMBER);
                }
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * Номер фискального накопителя
         */
        public String getFiscalStorageNumber() {
            try {
                if (getJson().has(FiscalInfoKeys.FISCAL_STORAGE_NUMBER)) {
                    if (getJson().isNull(FiscalInfoKeys.FISCAL_STORAGE_NUMBER)) {
                        return null;
                    }
                    return getJson().getString(FiscalInfoKeys.FISCAL_STORAGE_NUMBER);
                }
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * Фискальный признак документа
         */
        public String getFiscalDocumentMark() {
            try {
                // Both the absent and the null case return null here, so callers must null-check
                // the result.
                if (getJson().has(FiscalInfoKeys.FISCAL_DOCUMENT_MARK)) {
                    if (getJson().isNull(FiscalInfoKeys.FISCAL_DOCUMENT_MARK)) {
                        return null;
                    }
                    return getJson().getString(FiscalInfoKeys.FISCAL_DOCUMENT_MARK);
                }
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Номер фискального регистратора
         */
        public String getPrinterSerialNumber() {
            try {
                // Both the absent and the null case give "", so this result is never null.
                if (getJson().has(FiscalInfoKeys.PRINTER_SERIAL_NUMBER)) {
                    if (getJson().isNull(FiscalInfoKeys.PRINTER_SERIAL_NUMBER)) {
                        return "";
                    }
                    return getJson().getString(FiscalInfoKeys.PRINTER_SERIAL_NUMBER);
                }
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * Номер документа фискального регистратора
         */
        public int getPrinterDocSerialNumber() {
            try {
                // Absent, null and non-numeric values all collapse to 0.
                if (getJson().has(FiscalInfoKeys.PRINTER_DOC_SERIAL_NUMBER)) {
                    if (getJson().isNull(FiscalInfoKeys.PRINTER_DOC_SERIAL_NUMBER)) {
                        return 0;
                    }
                    return getJson().getInt(FiscalInfoKeys.PRINTER_DOC_SERIAL_NUMBER);
                }
            } catch (Exception e) {
            }
            return 0;
        }

        /**
         * Регистрационный номер ККТ
         */
        public String getPrinterRegNumber() {
            try {
                // Same fallbacks as getPrinterSerialNumber: "" for absent and for null.
                if (getJson().has(FiscalInfoKeys.PRINTER_REG_NUMBER)) {
                    if (getJson().isNull(FiscalInfoKeys.PRINTER_REG_NUMBER)) {
                        return "";
                    }
                    return getJson().getString(FiscalInfoKeys.PRINTER_REG_NUMBER);
                }
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * Статус фискализации
         */
        public FiscalStatus getFiscalStatus() {
            try {
                // No has() check is needed: getInt throws on an absent or null key, and the catch
                // maps that to NONE. Any read integer goes through fromCode, which also falls back
                // to NONE.
                return FiscalStatus.fromCode(getJson().getInt(FiscalInfoKeys.FISCAL_STATUS));
            } catch (Exception e) {
                return FiscalStatus.NONE;
            }
        }

    }

    /**
     * Платежная ссылка
     */
    public static class ExternalPayment extends JsonEntity {

        /**
         * Cache for getQrDatas. It stays null until the QRDatas array has been parsed in full.
         */
        private ArrayList<Map.Entry<String, String>> qrDatas;

        public ExternalPayment(final JSONObject json) {
            super(json);
        }

        /**
         * Тип ссылки.
         */
        public LinkType getType() {
            try {
                // The JSON Type is one-based, while values() is zero-based. For example, Type 1
                // gives index 0 (LINK) and Type 2 gives index 1 (QR). Type 0 or 3 goes out of
                // bounds, and a missing key throws; each of these is caught and yields LINK.
                return LinkType.values()[getJson().getInt(ExternalPaymentKeys.TYPE) - 1];
            } catch (Exception e) {
                return LinkType.LINK;
            }
        }

        /**
         * Ссылка на страницу с формой оплаты или строка для генерации QR кода.
         */
        public String getLink() {
            try {
                // Returns null when Link is absent or JSON null. Only a JSONException from
                // getString reaches the "" fallback below.
                if (getJson().has(ExternalPaymentKeys.LINK) && !getJson().isNull(ExternalPaymentKeys.LINK)) {
                    return getJson().getString(ExternalPaymentKeys.LINK);
                }
                return null;
            } catch (final JSONException e) {
                return "";
            }
        }

        /**
         * Ключи и значения для строки QR кода.
         */
        public ArrayList<Map.Entry<String, String>> getQrDatas() {
            if (qrDatas == null) {
                try {
                    // An absent or non-array QRDatas throws here, so the cache stays null and the
                    // method returns null.
                    JSONArray array = getJson().getJSONArray(ExternalPaymentKeys.QR_DATAS);
                    final int length = array.length();
                    qrDatas = new ArrayList<Map.Entry<String, String>>(length);

                    for (int i = 0; i < length; ++i) {
                        JSONObject object = array.getJSONObject(i);
                        String key = "";
                        String value = "";
                        // Title and Data each default to "" when absent or null, so every element
                        // still produces an entry with non-null key and value.
                        if (object.has(ExternalPaymentKeys.TITLE) && !object.isNull(ExternalPaymentKeys.TITLE))
                            key = object.getString(ExternalPaymentKeys.TITLE);
                        if (object.has(ExternalPaymentKeys.DATA) && !object.isNull(ExternalPaymentKeys.DATA))
                            value = object.getString(ExternalPaymentKeys.DATA);
                        // Entries keep the array's order, and a repeated Title produces repeated
                        // keys because the result is a list, not a map.
                        qrDatas.add(new SimpleEntry<String, String>(key, value));
                    }
                } catch (JSONException e) {
                    // A non-object element discards the entries already built, so the result is
                    // all or nothing.
                    qrDatas = null;
                }
            }
            return qrDatas;
        }

        /**
         * The order matters: getType maps JSON codes to these constants by position.
         */
        public enum LinkType {
            LINK, QR
        }

        private static class ExternalPaymentKeys {
            private static final String TYPE = "Type";
            private static final String LINK = "Link";
            private static final String QR_DATAS = "QRDatas";
            private static final String TITLE = "Title";
            private static final String DATA = "Data";
        }
    }

    /**
     * Cache for getCard. It is assigned only after a successful parse of Card.
     */
    private CardInfo card;
    /**
     * Cache for getPurchases, filled from AuxData.Purchases on first success.
     */
    private List<ReceiptItem> purchases;

    /**
     * Карта клиента
     */
    public static class CardInfo extends JsonEntity {
        private static final long serialVersionUID = 3437243076879208631L;

        public CardInfo(final JSONObject json) {
            super(json);
        }

        /**
         * Код страны банка карты
         */
        public String getBankCountryId() {
            try {
                // Each CardInfo getter follows this pattern: the string when the key is present
                // and not null, otherwise "". So these getters never return null.
                if (getJson().has(CardInfoKeys.BANK_COUNTRY_ID) && !getJson().isNull(CardInfoKeys.BANK_COUNTRY_ID)) {
                    return getJson().getString(CardInfoKeys.BANK_COUNTRY_ID);
                }
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * Банк-эмитент карты
         */
        public String getBankName() {
            try {
                if (getJson().has(CardInfoKeys.BANK_NAME) && !getJson().isNull(CardInfoKeys.BANK_NAME)) {
                    return getJson().getString(CardInfoKeys.BANK_NAME);
                }
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * BIN (bank identification number) карты
         */
        public String getBin() {
            try {
                if (getJson().has(CardInfoKeys.BIN) && !getJson().isNull(CardInfoKeys.BIN)) {
                    return getJson().getString(CardInfoKeys.BIN);
                }
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * Срок действия карты
         */
        public String getExp() {
            try {
                if (getJson().has(CardInfoKeys.EXP) && !getJson().isNull(CardInfoKeys.EXP)) {
                    return getJson().getString(CardInfoKeys.EXP);
                }
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * IIN карты.
         * Тип учётной записи клиента: cash – наличные, credit – кредитка, prepaid – предоплатная, outercard – сторонняя.
         */
        public String getIin() {
            try {
                // The IIN value is treated as an account-type word. The is* checks below compare
                // it case-insensitively.
                if (getJson().has(CardInfoKeys.IIN) && !getJson().isNull(CardInfoKeys.IIN)) {
                    return getJson().getString(CardInfoKeys.IIN);
                }
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * Последние цифры PAN.
         */
        public String getPanEnding() {
            try {
                if (getJson().has(CardInfoKeys.PAN_ENDING) && !getJson().isNull(CardInfoKeys.PAN_ENDING)) {
                    return getJson().getString(CardInfoKeys.PAN_ENDING);
                }
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * Маскированный PAN.
         */
        public String getPanMasked() {
            try {
                if (getJson().has(CardInfoKeys.PAN_MASKED) && !getJson().isNull(CardInfoKeys.PAN_MASKED)) {
                    return getJson().getString(CardInfoKeys.PAN_MASKED);
                }
            } catch (Exception e) {
            }
            return "";
        }

        public boolean isCash() {
            // Uses equalsIgnoreCase on the literal, so "CASH" and "Cash" both match. An absent IIN
            // gives "" and every is* check returns false.
            return "cash".equalsIgnoreCase(getIin());
        }

        public boolean isCredit() {
            return "credit".equalsIgnoreCase(getIin());
        }

        public boolean isPrepaid() {
            return "prepaid".equalsIgnoreCase(getIin());
        }

        public boolean isOuterCard() {
            return "outercard".equalsIgnoreCase(getIin());
        }

        /**
         * JSON key names inside the Card object. They are case-sensitive and must match the
         * payload exactly.
         */
        private static class CardInfoKeys {
            private static final String IIN = "IIN";
            private static final String BIN = "BIN";
            private static final String EXP = "EXP";
            private static final String PAN_MASKED = "PANMasked";
            private static final String PAN_ENDING = "PANEnding";
            private static final String BANK_NAME = "BankName";
            private static final String BANK_COUNTRY_ID = "BankCountryID";
        }
    }

    /**
     * Parsed TranPos block, filled in eagerly by the constructor.
     */
    private Contact2 tranPos;
    /**
     * Cache for getReverseInputTypes. It stays null while parsing fails.
     */
    private List<ibox.pro.sdk.external.PaymentController.InputType> reverseInputTypes;

    public SubscriptionHolder(final JSONObject json) {
        super(json);
        // Parses TranPos right after super(json) so tranPos is ready before any getter is used. If
        // TranPos is absent, the field stays null, and getTranPos retries on later calls.
        getTranPos();
    }


    /**
     * Cache for getProducts, built from the CFProducts array.
     */
    private List<Product> products;

    /**
     * Продукты операции
     */
    public List<Product> getProducts() {
        // Lazy parse of CFProducts into Product wrappers. An absent key or a non-object element
        // leaves products null, so the next call retries.
        if (products == null) {
            try {
                JSONArray array = getJson().getJSONArray(TransactionKeys.CF_PRODUCTS);
                products = new ArrayList<Product>(array.length());
                for (int i = 0; i < array.length(); ++i) {
                    products.add(new Product(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                products = null;
            }
        }
        return products;
    }

    /**
     * Позиции покупок.
     */
    public List<ReceiptItem> getPurchases() {
        // Purchases live inside AuxData, not at the top level. The guard skips parsing when the
        // cache is already filled, when AuxData is missing, or when Purchases is absent or null,
        // and it calls getAuxData up to three times.
        if (purchases == null && getAuxData() != null && getAuxData().has("Purchases") && !getAuxData().isNull("Purchases")) {
            try {
                JSONArray items = getAuxData().getJSONArray("Purchases");
                // getJSONArray throws instead of returning null, so a bad Purchases value is
                // handled by the catch below.
                if (items != null) {
                    purchases = new ArrayList<ReceiptItem>(items.length());
                    for (int i = 0; i < items.length(); ++i) {
                        purchases.add(new ReceiptItem(items.getJSONObject(i)));
                    }
                }
            } catch (JSONException e) {
                // Any bad element discards the whole list. Because the guard above then passes
                // again, the next call re-parses from AuxData.
                purchases = null;
            }
        }
        return purchases;
    }

    /**
     * Теги карты, полученные при EMV операции
     */
    public JSONObject getPanTags() {
        try {
            // Returns the PANTags object itself, or null when it is absent or JSON null.
            if (getJson().has(TransactionKeys.PAN_TAGS) && !getJson().isNull(TransactionKeys.PAN_TAGS)) {
                return getJson().getJSONObject(TransactionKeys.PAN_TAGS);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Описание операции
     */
    public String getDescription() {
        try {
            if (getJson().has(TransactionKeys.DESCRIPTION) && !getJson().isNull(TransactionKeys.DESCRIPTION)) {
                return getJson().getString(TransactionKeys.DESCRIPTION);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Cache for getTags. Its keys are integers parsed from the AuxData.Tags member names.
     */
    private SparseArray<String> tags;

    /**
     * EMV теги операции
     */
    public SparseArray<String> getTags() {
        // Like getPurchases, this reads from AuxData and parses only while the cache is null and
        // Tags is present and not null.
        if (tags == null && getAuxData() != null && getAuxData().has("Tags") && !getAuxData().isNull("Tags")) {
            try {
                JSONObject panTagsJson = getAuxData().getJSONObject("Tags");
                if (panTagsJson != null) {
                    tags = new SparseArray<String>();
                    Iterator<String> keys = panTagsJson.keys();
                    while (keys.hasNext()) {
                        try {
                            String key = keys.next();
                            // Member names must be decimal integers. For example, "12" is stored
                            // under 12, while a name such as "x1" throws NumberFormatException;
                            // the inner catch skips that name and the loop continues.
                            int numericKey = Integer.parseInt(key);
                            // Members holding JSON null are skipped, so the array holds only names
                            // that had a value.
                            if (!panTagsJson.isNull(key)) {
                                String value = panTagsJson.getString(key);
                                tags.put(numericKey, value);
                            }
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            } catch (JSONException e) {
                // Reached only through a getString failure, and it drops the whole array. An empty
                // Tags object instead yields an empty, non-null SparseArray.
                tags = null;
            }
        }
        return tags;
    }

    /**
     * Номер счета
     */
    public String getInvoice() {
        try {
            // Top-level string getters in this class use this pattern: the value when present and
            // not null, otherwise "".
            if (getJson().has(TransactionKeys.INVOICE) && !getJson().isNull(TransactionKeys.INVOICE)) {
                return getJson().getString(TransactionKeys.INVOICE);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Ссылка на счет
     */
    public String getInvoiceUrl() {
        try {
            if (getJson().has(TransactionKeys.INVOICE_URL) && !getJson().isNull(TransactionKeys.INVOICE_URL)) {
                return getJson().getString(TransactionKeys.INVOICE_URL);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Дата и время операции
     */
    public Date getDate() {
        try {
            if (getJson().has(TransactionKeys.DATE) && !getJson().isNull(TransactionKeys.DATE)) {
                // Absent, null or unparsable dates return null. DATE_FORMAT is a shared static
                // instance used by every holder.
                return DATE_FORMAT.parse(getJson().getString(TransactionKeys.DATE));
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Формат отображения сумм
     */
    public AmountFormat getFormat() {
        try {
            // The null check sits inside the try, so a failed parse keeps amountFormat null, and
            // the method retries each time it is called.
            if (amountFormat == null) {
                amountFormat = new AmountFormat(getJson().getJSONObject(TransactionKeys.FORMAT));
            }
        } catch (JSONException e) {
            amountFormat = null;
        }

        return amountFormat;
    }

    private AmountFormat amountFormat;

    /**
     * Идентификатор объекта.
     */
    public String getId() {
        try {
            if (getJson().has(TransactionKeys.ID) && !getJson().isNull(TransactionKeys.ID)) {
                return getJson().getString(TransactionKeys.ID);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Идентификатор расписания
     */
    public int getScheduleId() {
        // No has() check: an absent, null or non-numeric ScheduleID makes getInt throw, and the
        // method returns 0. getScheduleStepId below gives the same result through explicit checks.
        try {
            return getJson().getInt(TransactionKeys.SCHEDULE_ID);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Идентификатор шага графика
     */
    public int getScheduleStepId() {
        try {
            if (getJson().has(TransactionKeys.SCHEDULE_STEP_ID) && !getJson().isNull(TransactionKeys.SCHEDULE_STEP_ID)) {
                return getJson().getInt(TransactionKeys.SCHEDULE_STEP_ID);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Код валюты операции
     */
    public String getCurrencyId() {
        try {
            if (getJson().has(TransactionKeys.CURRENCY_ID) && !getJson().isNull(TransactionKeys.CURRENCY_ID)) {
                return getJson().getString(TransactionKeys.CURRENCY_ID);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Сумма операции
     */
    public double getAmount() {
        try {
            // An absent or non-numeric Amount gives 0. getAmountEff and getAmountCashGot fall back
            // to this value.
            return getJson().getDouble(TransactionKeys.AMOUNT);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Эффективная сумма операции; без неё берется сумма операции
     */
    public Double getAmountEff() {
        try {
            // When AmountEff is missing, getDouble throws, and the result is Amount boxed as a
            // Double. For example, Amount 150.5 with no AmountEff returns 150.5.
            return getJson().getDouble(TransactionKeys.AMOUNT_EFF);
        } catch (Exception e) {
        }
        return getAmount();
    }

    /**
     * Полученная наличными сумма; без неё для наличных берется сумма операции
     */
    public Double getAmountCashGot() {
        try {
            return getJson().getDouble(TransactionKeys.AMOUNT_CASH_GOT);
        } catch (Exception e) {
        }
        // With no AmountCashGot, a cash operation reports the full Amount as the cash received.
        // For example, Amount 200 with IIN "cash" returns 200.
        if (getCard() != null && getCard().isCash()) {
            return getAmount();
        }

        // A card that is not cash, or no Card at all, gives 0 rather than null.
        return 0d;
    }

    /**
     * Баланс
     */
    public double getBalance() {
        try {
            return getJson().getDouble(TransactionKeys.BALANCE);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Состояние операции
     */
    public int getState() {
        try {
            // A missing State gives 0, which isStateFinal treats as not final.
            return getJson().getInt(TransactionKeys.STATE);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Текущее подсостояние транзакции
     */
    public int getSubstate() {
        try {
            // A missing Substate gives 0. That never equals APPROVED_SUBSTATE, so neither success
            // path through the substate applies.
            return getJson().getInt(TransactionKeys.SUBSTATE);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Статус транзакции
     */
    public String getStatus() {
        try {
            if (getJson().has(TransactionKeys.STATUS) && !getJson().isNull(TransactionKeys.STATUS)) {
                return getJson().getString(TransactionKeys.STATUS);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Тип операции
     */
    public String getOperation() {
        try {
            if (getJson().has(TransactionKeys.OPERATION) && !getJson().isNull(TransactionKeys.OPERATION)) {
                return getJson().getString(TransactionKeys.OPERATION);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Широта
     */
    public Double getLatitude() {
        try {
            // Returns null, not 0, when Latitude is absent or not numeric, so callers can tell a
            // missing coordinate from 0.0.
            return getJson().getDouble(TransactionKeys.LATITUDE);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Долгота
     */
    public Double getLongitude() {
        try {
            return getJson().getDouble(TransactionKeys.LONGITUDE);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Есть фото
     */
    public boolean hasPhoto() {
        try {
            // getBoolean throws on an absent or non-boolean key, so any such case reads as false.
            return getJson().getBoolean(TransactionKeys.HAS_PHOTO);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Url фото операции
     */
    public String getPhotoUrl() {
        try {
            if (getJson().has(TransactionKeys.PHOTO_URL) && !getJson().isNull(TransactionKeys.PHOTO_URL)) {
                return getJson().getString(TransactionKeys.PHOTO_URL);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Признак обязательности подписи
     */
    public boolean isSignatureRequired() {
        try {
            return getJson().getBoolean(TransactionKeys.SIGNATURE_REQUIRED);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Есть подпись
     */
    public boolean hasSignature() {
        try {
            return getJson().getBoolean(TransactionKeys.HAS_SIGNATURE);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Url подписи операции
     */
    public String getSignatureUrl() {
        try {
            if (getJson().has(TransactionKeys.SIGNATURE_URL) && !getJson().isNull(TransactionKeys.SIGNATURE_URL)) {
                return getJson().getString(TransactionKeys.SIGNATURE_URL);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Признак, что стейт является финальным
     */
    public boolean isStateFinal() {
        // True only when State equals 500 exactly. Any other code, including the 0 fallback, is
        // not final.
        return getState() == 500;
    }

    /**
     * Признак успеха операции.
     */
    public boolean isSuccessful() {
        // With a display mode present, the result depends only on whether that mode is DECLINED or
        // REVERSED. The approved substate decides only when no display mode is returned.
        return getDisplayMode() == null ? getSubstate() == APPROVED_SUBSTATE : getDisplayMode() != DisplayMode.DECLINED && getDisplayMode() != DisplayMode.REVERSED;
    }

    /**
     * Первая строка сообщения о состоянии
     */
    public String getLine1() {
        // Public entry point for Line1. It delegates to readLine1, which returns "" when Line1 is
        // missing.
        return readLine1();
    }

    /**
     * Вторая строка сообщения о состоянии
     */
    private String getLine2() {
        try {
            // Returns null instead of "" when Line2 is missing. getDisplayLine relies on that null
            // to choose its fallback.
            if (getJson().has(TransactionKeys.LINE2) && !getJson().isNull(TransactionKeys.LINE2)) {
                return getJson().getString(TransactionKeys.LINE2);
            }
        } catch (Exception e) {
        }
        return null;
    }

    private String readLine1() {
        try {
            if (getJson().has(TransactionKeys.LINE1) && !getJson().isNull(TransactionKeys.LINE1)) {
                return getJson().getString(TransactionKeys.LINE1);
            }
        } catch (Exception e) {
        }
        // Unlike getLine2, the fallback here is "", so getLine1 never returns null.
        return "";
    }

    /**
     * Строковое представление состояния операции
     */
    private String getStateDisplay() {
        try {
            if (getJson().has(TransactionKeys.STATE_DISPLAY) && !getJson().isNull(TransactionKeys.STATE_DISPLAY)) {
                return getJson().getString(TransactionKeys.STATE_DISPLAY);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Одна строка сообщения о состоянии (Line2 имеет приоритет перед StateDisplay)
     */
    public String getDisplayLine() {
        // Line2 is used even when it is an empty string; only a missing or null Line2 switches to
        // StateDisplay. getLine2 runs twice, reading the JSON each time.
        return getLine2() == null ? getStateDisplay() : getLine2();
    }

    /**
     * Дополнительные данные операции
     */
    public JSONObject getAuxData() {
        try {
            // Shared source for getPurchases and getTags. It is re-read from the JSON on every
            // call, not cached.
            if (getJson().has(TransactionKeys.AUX_DATA) && !getJson().isNull(TransactionKeys.AUX_DATA)) {
                return getJson().getJSONObject(TransactionKeys.AUX_DATA);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Способы ввода, допустимые для отмены операции.
     */
    public List<ibox.pro.sdk.external.PaymentController.InputType> getReverseInputTypes() {
        if (reverseInputTypes == null) {
            try {
                // An absent ReverseCPInputTypes throws here. The catch leaves the cache null, so
                // the method returns null rather than an empty list.
                final JSONArray array = getJson().getJSONArray(
                        TransactionKeys.REVERSE_CP_INPUT_TYPES);

                int length = array.length();
                reverseInputTypes = new ArrayList<InputType>(length);

                for (int i = 0; i < length; i++) {
                    // Codes that InputType.fromCode maps to null are dropped, so the list can be
                    // shorter than the JSON array.
                    InputType inputType = InputType.fromCode(array.getInt(i));
                    if (inputType != null)
                        reverseInputTypes.add(inputType);
                }
            } catch (Exception e) {
                // The catch takes any Exception, so a non-integer element also discards the whole
                // list.
                reverseInputTypes = null;
            }
        }

        return reverseInputTypes;
    }

    /**
     * Идентификатор операции у эквайера
     */
    public String getAcquirerTranId() {
        try {
            if (getJson().has(TransactionKeys.ACQUIRER_TRAN_ID) && !getJson().isNull(TransactionKeys.ACQUIRER_TRAN_ID)) {
                return getJson().getString(TransactionKeys.ACQUIRER_TRAN_ID);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Код авторизации.
     */
    public String getAcquirerApprovalCode() {
        try {
            if (getJson().has(TransactionKeys.ACQUIRER_APPROVAL_CODE) && !getJson().isNull(TransactionKeys.ACQUIRER_APPROVAL_CODE)) {
                return getJson().getString(TransactionKeys.ACQUIRER_APPROVAL_CODE);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Имя терминала в транзакции.
     */
    public String getTerminalName() {
        try {
            if (getJson().has(TransactionKeys.TERMINAL_NAME) && !getJson().isNull(TransactionKeys.TERMINAL_NAME)) {
                return getJson().getString(TransactionKeys.TERMINAL_NAME);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * RRN операции
     */
    public String getRrn() {
        try {
            if (getJson().has(TransactionKeys.RRN) && !getJson().isNull(TransactionKeys.RRN)) {
                return getJson().getString(TransactionKeys.RRN);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Email покупателя.
     */
    public String getReceiptEmail() {
        try {
            // isNull is true for an absent key as well as for JSON null, so both cases skip
            // getString and return "".
            if (!getJson().isNull(TransactionKeys.RECEIPT_EMAIL)) {
                return getJson().getString(TransactionKeys.RECEIPT_EMAIL);
            }
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * Телефон покупателя.
     */
    public String getReceiptPhone() {
        try {
            if (!getJson().isNull(TransactionKeys.RECEIPT_PHONE)) {
                return getJson().getString(TransactionKeys.RECEIPT_PHONE);
            }
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * Непустые данные, полученные при EMV авторизации
     */
    public HashMap<String, String> getEmvData() {
        final JSONObject json;
        try {
            // A missing or null EMVData makes the method return null, not an empty map.
            if (getJson().has(TransactionKeys.EMV_DATA) && !getJson().isNull(TransactionKeys.EMV_DATA)) {
                json = getJson().getJSONObject(TransactionKeys.EMV_DATA);
            } else
                json = null;

            if (json != null) {
                HashMap<String, String> result = new HashMap<String, String>();

                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Skips empty or null keys, JSON null values and empty-string values. This
                    // filter is what makes the map contain only non-empty data.
                    if (key == null || key.length() <= 0 || json.isNull(key) || json.getString(key).length() <= 0) {
                        continue;
                    }

                    result.put(key, json.getString(key));
                }
                // Can be an empty map when every entry was filtered out. Any exception while
                // iterating discards the map and returns null.
                return result;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Информация о переданном фискальном чеке
     */
    private FiscalInfo fiscalInfo;

    /**
     * Lazy parse of FiscalInfo, cached after the first success. It returns null when the key is
     * absent or not an object, and it retries on the next call.
     */
    public FiscalInfo getFiscalInfo() {
        if (fiscalInfo == null) {
            try {
                fiscalInfo = new FiscalInfo(getJson().getJSONObject(TransactionKeys.FISCAL_INFO));
            } catch (Exception e) {
                fiscalInfo = null;
            }
        }
        return fiscalInfo;
    }

    /**
     * Налоги операции
     */
    public List<TaxInfo> getTaxes() {
        // Builds the list through the inherited getList helper, with the Taxes key and TaxInfo as
        // the element class.
        return getList(TransactionKeys.TAXES, TaxInfo.class);
    }

    /**
     * Налоговые составляющие операции
     */
    public List<TaxSummary> getTaxContributions() {
        return getList(TransactionKeys.TAX_CONTRIBUTIONS, TaxSummary.class);
    }

    /**
     * Режим расчета налога
     */
    public TaxCalcMode getTaxCalcMode() {
        // Maps the integer to a TaxCalcMode by position and passes -1 as the getInt2 fallback. For
        // example, 0 gives FOR_EACH, 1 gives FOR_TOTAL, and 2 or -1 falls outside the bounds check
        // and gives null.
        final int value = getInt2(TransactionKeys.TAX_CALC_MODE, -1);
        return value >= 0 && value < TaxCalcMode.values().length ? TaxCalcMode.values()[value] : null;
    }

    /**
     * Наименование системы налогообложения
     */
    public String getTaxSystemName() {
        return getString2(TransactionKeys.TAX_SYSTEM_NAME, "");
    }

    /**
     * Держатель карты.
     */
    public String getCardholderName() {
        try {
            if (getJson().has(TransactionKeys.CARDHOLDER_NAME) && !getJson().isNull(TransactionKeys.CARDHOLDER_NAME)) {
                return getJson().getString(TransactionKeys.CARDHOLDER_NAME);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Можно ли отменить операцию
     */
    public boolean isCanCancel() {
        try {
            // The Can* flags all use getBoolean inside a try, so an absent or non-boolean flag
            // reads as false, meaning the action is not allowed.
            return getJson().getBoolean(TransactionKeys.CAN_CANCEL);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Можно ли сделать Войд КК
     */
    public boolean isCanCancelCnp() {
        try {
            return getJson().getBoolean(TransactionKeys.CAN_CANCEL_CNP);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Можно ли сделать частичный Войд КК
     */
    public boolean isCanCancelCnpPartial() {
        try {
            return getJson().getBoolean(TransactionKeys.CAN_CANCEL_CNP_PARTIAL);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Можно ли сделать частичный Войд
     */
    public boolean isCanCancelPartial() {
        try {
            return getJson().getBoolean(TransactionKeys.CAN_CANCEL_PARTIAL);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Можно ли сделать возврат эквайринга
     */
    public boolean isCanReturn() {
        try {
            return getJson().getBoolean(TransactionKeys.CAN_RETURN);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Можно ли сделать частичный возврат эквайринга
     */
    public boolean isCanReturnPartial() {
        try {
            return getJson().getBoolean(TransactionKeys.CAN_RETURN_PARTIAL);
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Платежная карта (формат Card)
     */
    public CardInfo getCard() {
        // Parses Card on the first successful call and caches the result, so later calls return
        // the same CardInfo instance.
        if (card == null) {
            try {
                card = new CardInfo(getJson().getJSONObject(TransactionKeys.CARD));
            } catch (Exception e) {
                // Returns directly without touching the cache, so card stays null and the parse is
                // retried on every call while Card is absent.
                return null;
            }
        }
        return card;
    }

    /**
     * Информация по операции.
     */
    public Contact2 getTranPos() {
        if (tranPos == null) {
            try {
                // Same lazy pattern; the constructor makes the first attempt.
                tranPos = new Contact2(getJson().getJSONObject(TransactionKeys.TRAN_POS));
            } catch (Exception e) {
                tranPos = null;
            }
        }
        return tranPos;
    }

    /**
     * Способ ввода данных о платеже
     */
    public InputType getInputType() {
        try {
            if (getJson().has(TransactionKeys.INPUT_TYPE) && !getJson().isNull(TransactionKeys.INPUT_TYPE)) {
                // The code is passed to InputType.fromCode, so the result can be null even when
                // the key is present.
                return InputType.fromCode(getJson().getInt(TransactionKeys.INPUT_TYPE));
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Режим отображения операции
     */
    public DisplayMode getDisplayMode() {
        try {
            // A present DisplayMode wins even when fromCode returns null for an unknown code. In
            // that case the method returns null and does not use the substate.
            if (getJson().has(TransactionKeys.DISPLAY_MODE) && !getJson().isNull(TransactionKeys.DISPLAY_MODE)) {
                return DisplayMode.fromCode(getJson().getInt(TransactionKeys.DISPLAY_MODE));
            } else if (getSubstate() == APPROVED_SUBSTATE) {
                return DisplayMode.SUCCESS;
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Внешняя платежная ссылка
     */
    public ExternalPayment getExternalPayment() {
        try {
            // Not cached: each call builds a new ExternalPayment, so its own qrDatas cache starts
            // empty every time. An absent or non-object key gives null.
            return new ExternalPayment(getJson().getJSONObject(TransactionKeys.EXTERNAL_PAYMENT));
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Display modes with explicit integer codes. isSuccessful treats every mode except DECLINED
     * and REVERSED as success, including REVERSE and NONFINANCIAL.
     */
    public static enum DisplayMode {
        DECLINED(0), SUCCESS(1), REVERSE(2), REVERSED(3), NONFINANCIAL(100);

        private int code;

        DisplayMode(final int code) {
            this.code = code;
        }

        public static DisplayMode fromCode(final int code) {
            // Maps the codes explicitly instead of by ordinal, because NONFINANCIAL uses code 100
            // rather than its position.
            switch (code) {
                case 0:
                    return DECLINED;
                case 1:
                    return SUCCESS;
                case 2:
                    return REVERSE;
                case 3:
                    return REVERSED;
                case 100:
                    return NONFINANCIAL;
            }

            // Any code outside 0 to 3 and 100 gives null.
            return null;
        }
    }

    /**
     * Mapped from JSON by ordinal in getTaxCalcMode, so reordering these constants changes how
     * stored values are read.
     */
    public static enum TaxCalcMode {
        FOR_EACH, FOR_TOTAL
    }

    /**
     * JSON member names for the top-level operation object. Lookups are case-sensitive, so each
     * string must match the payload exactly, including mixed forms such as CanCancelCNPpartial.
     */
    private static final class TransactionKeys {
        private static final String CARD = "Card";
        private static final String CAN_CANCEL_CNP = "CanCancelCNP";
        private static final String CAN_CANCEL_CNP_PARTIAL = "CanCancelCNPpartial";
        private static final String CAN_CANCEL = "CanCancel";
        private static final String CAN_RETURN = "CanReturn";
        private static final String CAN_CANCEL_PARTIAL = "CanCancelPartial";
        private static final String CAN_RETURN_PARTIAL = "CanReturnPartial";
        private static final String INPUT_TYPE = "InputType";
        private static final String DISPLAY_MODE = "DisplayMode";
        private static final String SCHEDULE_STEP_ID = "ScheduleStepID";
        private static final String TERMINAL_NAME = "TerminalName";
        private static final String CARDHOLDER_NAME = "CardholderName";
        private static final String ACQUIRER_APPROVAL_CODE = "AcquirerApprovalCode";
        private static final String AUX_DATA = "AuxData";
        private static final String REVERSE_CP_INPUT_TYPES = "ReverseCPInputTypes";
        private static final String EXTERNAL_PAYMENT = "ExternalPayment";
        private static final String RECEIPT_EMAIL = "ReceiptEmail";
        private static final String RECEIPT_PHONE = "ReceiptPhone";
        private static final String EMV_DATA = "EMVData";
        private static final String ACQUIRER_TRAN_ID = "AcquirerTranID";
        private static final String RRN = "RRN";
        private static final String FISCAL_INFO = "FiscalInfo";
        private static final String TAXES = "Taxes";
        private static final String TAX_CONTRIBUTIONS = "TaxContributions";
        private static final String TAX_CALC_MODE = "TaxCalcMode";
        private static final String TAX_SYSTEM_NAME = "TaxSystemName";
        private static final String ID = "ID";
        private static final String CF_PRODUCTS = "CFProducts";
        private static final String DATE = "Date";
        private static final String PAN_TAGS = "PANTags";
        private static final String DESCRIPTION = "Description";
        private static final String TRAN_POS = "TranPos";
        private static final String INVOICE = "Invoice";
        private static final String FORMAT = "Format";
        private static final String SCHEDULE_ID = "ScheduleID";
        private static final String CURRENCY_ID = "CurrencyID";
        private static final String AMOUNT = "Amount";
        private static final String AMOUNT_EFF = "AmountEff";
        private static final String AMOUNT_CASH_GOT = "AmountCashGot";
        private static final String BALANCE = "Balance";
        private static final String STATE = "State";
        private static final String SUBSTATE = "Substate";
        private static final String STATUS = "Status";
        private static final String OPERATION = "Operation";
        private static final String LATITUDE = "Latitude";
        private static final String LONGITUDE = "Longitude";
        private static final String HAS_PHOTO = "HasPhoto";
        private static final String PHOTO_URL = "PhotoUrl";
        private static final String SIGNATURE_REQUIRED = "SignatureRequired";
        private static final String HAS_SIGNATURE = "HasSignature";
        private static final String SIGNATURE_URL = "SignatureUrl";
        private static final String STATE_DISPLAY = "StateDisplay";
        private static final String LINE1 = "Line1";
        private static final String LINE2 = "Line2";
        private static final String INVOICE_URL = "InvoiceUrl";
    }

    /**
     * Minimal Map.Entry used as the element type of ExternalPayment.getQrDatas. Its equals and
     * hashCode follow the Map.Entry contract, so it compares equal to other Map.Entry
     * implementations with the same key and value.
     */
    private static class SimpleEntry<K, V> implements Map.Entry<K, V>, Serializable {
        private static final long serialVersionUID = -8499721149061103585L;
        private K key;
        private V value;

        protected SimpleEntry() {
        }

        /**
         * Overwrites both key and value at once, for use with the no-argument constructor.
         */
        protected void set(K key, V value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Compares against any Map.Entry, with null-aware checks on both the key and the value.
         */
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o instanceof Map.Entry<?, ?>) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                return (key == null ? e.getKey() == null : key.equals(e
                        .getKey()))
                        && (value == null ? e.getValue() == null : value.equals(e
                        .getValue()));
            }
            return false;
        }

        /**
         * XOR of the key and value hashes, as Map.Entry requires. For example, the entry ("a",
         * "a") hashes to 0, and an entry with both parts null also hashes to 0.
         */
        public int hashCode() {
            int keyHash = (key == null) ? 0 : key.hashCode();
            int valueHash = (value == null) ? 0 : value.hashCode();
            return keyHash ^ valueHash;
        }

        /**
         * Replaces only the value and returns the previous one; the key never changes through this
         * method.
         */
        public V setValue(V value) {
            V oldValue = this.value;
            this.value = value;
            return oldValue;
        }

        /**
         * Creates a new SimpleEntry with the specified key and value.
         */
        public SimpleEntry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Creates a new SimpleEntry that holds the same key-value pair as the
         * specified Entry.
         */
        public SimpleEntry(Map.Entry<? extends K, ? extends V> entry) {
            // Copies the key and value references out of the given entry; later changes to the
            // source entry do not affect this one.
            key = entry.getKey();
            value = entry.getValue();
        }

        public K getKey() {
            return key;
        }

        public V getValue() {
            return value;
        }

        /**
         * Produces key=value text; string concatenation renders null parts as "null".
         */
        public String toString() {
            return key + "=" + value;
        }
    }
}
