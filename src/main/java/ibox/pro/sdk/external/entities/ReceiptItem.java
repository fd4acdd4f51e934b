/*
 * Represents one receipt line whose data may arrive either under named JSON keys (Title, Price,
 * Quantity, TitleAmount, TaxCode) or under numeric tag keys. getTags merges both forms into one
 * map from tag number to string value, turning the first named tax code into a small numeric code.
 * getTaxCodes reverses that conversion when the item came from numeric tags. The public getters
 * check that map first and use the named keys only when the map could not be built. Both caches
 * are filled on first use and then kept.
 */
package ibox.pro.sdk.external.entities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptItem extends JsonEntity {

    private static final long serialVersion = 3770918817467324675L;

    /**
     * Maps tag number to string value and is built once by getTags. It is null before first use
     * and after a JSON failure.
     */
    private HashMap<Integer, String> tags;
    /**
     * Tax code names, built once by getTaxCodes from either the numeric tag or the named array.
     */
    private ArrayList<String> taxCodes;

    private static class ReceiptItemKeys {
        private static final String title = "Title";
        private static final String price = "Price";
        private static final String quantity = "Quantity";
        private static final String taxCode = "TaxCode";
        private static final String titleAmount = "TitleAmount";
    }

    public static class TaxCodes {
        public static final String vatNa = "VATNA";
        public static final String vatZero = "VAT0000";
        public static final String vat1000 = "VAT1000";
        public static final String vat1800 = "VAT1800";
        public static final String vat2000 = "VAT2000";
        public static final String vat2000Reduced = "VAT2000_12000";
        public static final String vat1000Reduced = "VAT1000_11000";
    }

    /**
     * Numeric keys used both in tag-keyed JSON and as the keys of the tags map.
     */
    private static class ReceiptTags {
        private static final int titleTag = 1030;
        private static final int priceTag = 1079;
        private static final int quantityTag = 1023;
        private static final int titleAmountTag = 1043;
        private static final int taxCodeTag = 1199;
    }

    /**
     * Builds the named-key form. titleAmount is written only when it is non-null, and a
     * JSONException during the puts yields null instead of an item.
     */
    public static ReceiptItem create(String title, double price, double quantity, Double titleAmount, List<String> taxCodes) {
        try {
            JSONObject object = new JSONObject();
            object.put(ReceiptItemKeys.title, title);
            object.put(ReceiptItemKeys.price, price);
            object.put(ReceiptItemKeys.quantity, quantity);
            if (titleAmount != null)
                object.put(ReceiptItemKeys.titleAmount, titleAmount);
            object.put(ReceiptItemKeys.taxCode, new JSONArray(taxCodes));
            return new ReceiptItem(object);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Builds the numeric-key form, where each map key becomes its decimal string, so {1030: "Tea"}
     * gives JSON {"1030": "Tea"}. A null map returns null. Any value that is not a String, Integer
     * or Double, including null, stops the build with IllegalArgumentException.
     */
    public static ReceiptItem fromTags(Map<Integer, Object> tags) throws IllegalArgumentException {
        if (tags != null) {
            try {
                JSONObject object = new JSONObject();
                for (Map.Entry<Integer, Object> tag: tags.entrySet()) {
                    String tagNumber = tag.getKey().toString();
                    Object tagValue = tag.getValue();
                    if (tagValue instanceof String)
                        object.put(tagNumber, (String)tagValue);
                    else if (tagValue instanceof Integer)
                        object.put(tagNumber, (int)tagValue);
                    else if (tagValue instanceof Double)
                        object.put(tagNumber, (double)tagValue);
                    else
                        throw new IllegalArgumentException("invalid tag class");
                }
                return new ReceiptItem(object);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    public ReceiptItem(JSONObject json) {
        super(json);
    }

    public String getTitle() {
        // The tag form wins; the named key is read only when the map is null or lacks the title
        // tag.
        if (getTags() != null && getTags().containsKey(ReceiptTags.titleTag))
            try {
                return getTags().get(ReceiptTags.titleTag);
            } catch (Exception e) {
                return "";
            }
        else
            return getString2(ReceiptItemKeys.title, "");
    }

    public Double getTitleAmount() {
        try {
            // The tag value is parsed as a double. A parse failure, like a value missing from both
            // forms, returns null rather than zero.
            if (getTags() != null && getTags().containsKey(ReceiptTags.titleAmountTag))
                return Double.parseDouble(getTags().get(ReceiptTags.titleAmountTag));
            else
                if (getJson().has(ReceiptItemKeys.titleAmount) && !getJson().isNull(ReceiptItemKeys.titleAmount))
                    return getJson().getDouble(ReceiptItemKeys.titleAmount);
        } catch (Exception e) {}
        return null;
    }

    public double getPrice() {
        // Tag values are stored as strings, so they are parsed back here, and an unparsable one
        // gives 0.0.
        if (getTags() != null && getTags().containsKey(ReceiptTags.priceTag))
            try {
                return Double.parseDouble(getTags().get(ReceiptTags.priceTag));
            } catch (Exception e) {
                return 0.0;
            }
        else
            return getDouble2(ReceiptItemKeys.price, 0.0);
    }

    public double getQuantity() {
        // Uses the same lookup order and fallbacks as getPrice, with the quantity tag.
        if (getTags() != null && getTags().containsKey(ReceiptTags.quantityTag))
            try {
                return Double.parseDouble(getTags().get(ReceiptTags.quantityTag));
            } catch (Exception e) {
                return 0.0;
            }
        else
            return getDouble2(ReceiptItemKeys.quantity, 0.0);
    }

    public HashMap<Integer, String> getTags() {
        if (tags == null)
            try {
                // The map is assigned before the loop so that the nested getTaxCodes call, which
                // calls getTags again, gets this partial map instead of starting another build.
                tags = new HashMap<Integer, String>();
                Iterator<String> iterator = getJson().keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Keys holding JSON null add no tag.
                    if (getJson().isNull(key))
                        continue;
                    int tag = 0;
                    try {
                        // A numeric key such as "1079" is used as the tag directly and overwrites
                        // any value put from the matching named key. A named key seen after it is
                        // skipped by the containsKey checks, so the numeric form wins in either
                        // key order.
                        tag = Integer.parseInt(key);
                    } catch (NumberFormatException e) {
                        // named keys are mapped to their receipt tag numbers
                        if (key.equalsIgnoreCase(ReceiptItemKeys.title) && !tags.containsKey(ReceiptTags.titleTag))
                            tag = ReceiptTags.titleTag;
                        else if (key.equalsIgnoreCase(ReceiptItemKeys.price) && !tags.containsKey(ReceiptTags.priceTag))
                            tag = ReceiptTags.priceTag;
                        else if (key.equalsIgnoreCase(ReceiptItemKeys.quantity) && !tags.containsKey(ReceiptTags.quantityTag))
                            tag = ReceiptTags.quantityTag;
                        else if (key.equalsIgnoreCase(ReceiptItemKeys.titleAmount) && !tags.containsKey(ReceiptTags.titleAmountTag))
                            tag = ReceiptTags.titleAmountTag;
                        else if (key.equalsIgnoreCase(ReceiptItemKeys.taxCode) && !tags.containsKey(ReceiptTags.taxCodeTag)) {
                            // only the first tax code is converted to its numeric tag value
                            List<String> taxCodes = getTaxCodes();
                            // At this point the map has no tax tag yet, so getTaxCodes reads the
                            // named TaxCode array; for ["VAT1000"] the tag becomes "2".
                            if (taxCodes != null && taxCodes.size() > 0) {
                                int taxCode = 0;
                                Iterator<String> iterator1 = taxCodes.iterator();
                                if (iterator1.hasNext()) {
                                    String taxCodeName = iterator1.next();
                                    if (taxCodeName.equals(TaxCodes.vat1800) || taxCodeName.equals(TaxCodes.vat2000))
                                        taxCode = 1;
                                    else if (taxCodeName.equals(TaxCodes.vat1000))
                                        taxCode = 2;
                                    else if (taxCodeName.equals(TaxCodes.vat2000Reduced))
                                        taxCode = 3;
                                    else if (taxCodeName.equals(TaxCodes.vat1000Reduced))
                                        taxCode = 4;
                                    else if (taxCodeName.equals(TaxCodes.vatZero))
                                        taxCode = 5;
                                    else if (taxCodeName.equals(TaxCodes.vatNa))
                                        taxCode = 6;
                                    // A first name outside the known constants leaves taxCode at
                                    // 0, and no tax tag is stored.
                                    if (taxCode > 0)
                                        tags.put(ReceiptTags.taxCodeTag, String.valueOf(taxCode));
                                }
                            }
                        }
                    }
                    // Unmatched named keys leave tag at 0 and are skipped. The TaxCode branch also
                    // leaves it at 0 because it already stored its converted value.
                    if (tag > 0)
                        tags.put(tag, getJson().getString(key));
                }
            } catch (JSONException e) {
                // Any JSONException discards the whole map, so the next call starts the build
                // over.
                tags = null;
            }
        return tags;
    }

    public List<String> getTaxCodes() {
        // The numeric branch applies only when the JSON itself holds the tax tag as a key. A tax
        // tag derived from the named array fails that check, so the array is read directly.
        if (taxCodes == null)
            if (getTags() != null && getTags().containsKey(ReceiptTags.taxCodeTag)
                    && getJson().has(String.valueOf(ReceiptTags.taxCodeTag))) {
                taxCodes = new ArrayList<String>(1);
                // Maps the stored code back to a name: 2 gives VAT1000 and 5 gives VAT0000. A code
                // outside 1 to 6 leaves the list empty, and the empty list is still cached.
                switch (Integer.parseInt(getTags().get(ReceiptTags.taxCodeTag))) {
                    case 1: {
                        // The current calendar year from the device clock decides between VAT2000
                        // and VAT1800 for code 1.
                        if (Calendar.getInstance().get(Calendar.YEAR) >= 2019)
                            taxCodes.add(TaxCodes.vat2000);
                        else
                            taxCodes.add(TaxCodes.vat1800);
                    } break;
                    case 2: {
                        taxCodes.add(TaxCodes.vat1000);
                    } break;
                    case 3: {
                        taxCodes.add(TaxCodes.vat2000Reduced);
                    } break;
                    case 4: {
                        taxCodes.add(TaxCodes.vat1000Reduced);
                    } break;
                    case 5: {
                        taxCodes.add(TaxCodes.vatZero);
                    } break;
                    case 6: {
                        taxCodes.add(TaxCodes.vatNa);
                    } break;
                }
            } else
                try {
                    JSONArray jsonArray = getJson().getJSONArray(ReceiptItemKeys.taxCode);
                    taxCodes = new ArrayList<String>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++)
                        taxCodes.add(jsonArray.getString(i));
                } catch (JSONException e) {
                    // A missing or malformed TaxCode array leaves the cache null, so the next call
                    // tries again.
                    taxCodes = null;
                }
        return taxCodes;
    }
}
