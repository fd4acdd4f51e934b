/*
 * Models a tree-shaped replenishment menu that Jackson decodes from JSON. Each item carries
 * display text, an icon, a url, a style and a type, and may hold child items of the same class, so
 * a whole tree decodes from one root object. The three enums map JSON strings to constants through
 * a @JsonCreator lookup and write them back through a @JsonValue toString, so one label serves
 * both directions. Unknown JSON properties are skipped, and an unrecognised enum label decodes to
 * null instead of failing. The item and its subtitle are Serializable, and their fields are
 * strings, enums, lists or further such objects.
 */
package ru.mw.repositories.replenishment;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplenishmentItem implements Serializable {

    /**
     * Weight levels for item types: SECTION alone has zero, SHARED_LINK alone has two, and every
     * other type has one.
     */
    private static final int LEVEL_ZERO = 0;
    private static final int LEVEL_ONE = 1;
    private static final int LEVEL_TWO = 2;

    @JsonProperty("style_type")
    StyleType styleType;

    @JsonProperty("title")
    String title;

    @JsonProperty("description")
    String description;

    @JsonProperty("icon")
    String icon;

    @JsonProperty("type")
    ItemType type;

    @JsonProperty("url")
    String url;

    /**
     * Child items; this stays null when the JSON has no "items" key, and getItems hands back this
     * same list.
     */
    @JsonProperty("items")
    ArrayList<ReplenishmentItem> items;

    @JsonProperty("map")
    String map;

    @JsonProperty("subtitle")
    ReplenishmentSubtitle subtitle;

    public enum StyleType {
        SECTION_QIWI("section_qiwi"),
        SECTION_MEGAFON("section_megafon");

        private final String label;

        private StyleType(String label) {
            this.label = label;
        }

        @JsonCreator
        public static StyleType forValue(String value) {
            final StyleType[] values = StyleType.values();
            for (StyleType styleType : values) {
                if (styleType.label.equals(value)) {
                    return styleType;
                }
            }
            return null;
        }

        @JsonValue
        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * Item kinds keyed by their JSON label, each paired with one of the weight levels above.
     */
    public enum ItemType {
        FOLDER("folder", LEVEL_ONE),
        SECTION("section", LEVEL_ZERO),
        BANKCARD("bankcard", LEVEL_ONE),
        MAPS("maps", LEVEL_ONE),
        LINK("link", LEVEL_ONE),
        MOBILE("mobile", LEVEL_ONE),
        EXTERNAL_LINK("external_link", LEVEL_ONE),
        SHARED_LINK("shared_link", LEVEL_TWO),
        ASK("ask_friend", LEVEL_ONE),
        QIWI("qiwi", LEVEL_ONE),
        BANKS("bank", LEVEL_ONE),
        SOFT_POS("soft_pos", LEVEL_ONE),
        SBP_ME_2_ME("sbp_me_2_me", LEVEL_ONE),
        KZ_SBP("kz_sbp", LEVEL_ONE),
        KZ_BANKCARD("kz_bankcard", LEVEL_ONE),
        ;

        private final String label;
        private final int weight;

        ItemType(String label, int weight) {
            this.label = label;
            this.weight = weight;
        }

        @JsonCreator
        public static ItemType forValue(String value) {
            final ItemType[] values = ItemType.values();
            for (ItemType type : values) {
                if (type.label.equals(value)) {
                    return type;
                }
            }
            return null;
        }

        /**
         * Returns the level fixed in the constant's declaration, e.g. 0 for SECTION and 2 for
         * SHARED_LINK.
         */
        public int getWeight() {
            return weight;
        }

        @JsonValue
        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * No-argument constructor that Jackson calls before filling the annotated fields.
     */
    public ReplenishmentItem() {
        super();
    }

    @JsonIgnore
    public ReplenishmentItem(ItemType type, String icon, String title, String description) {
        super();
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * May return null, as the items field has no default.
     */
    public List<ReplenishmentItem> getItems() {
        return items;
    }

    public String getMap() {
        return map;
    }

    public StyleType getStyleType() {
        return styleType;
    }

    public ReplenishmentSubtitle getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public ItemType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Secondary line for an item; expireDate stays the raw JSON string and is never parsed here.
     */
    public static class ReplenishmentSubtitle implements Serializable {

        @JsonProperty("expire_date")
        String expireDate;

        @JsonProperty("text")
        String text;

        @JsonProperty("content_type")
        SubtitleContentType contentType;

        public String getExpireDate() {
            return expireDate;
        }

        public String getText() {
            return text;
        }

        public SubtitleContentType getContentType() {
            return contentType;
        }
    }

    /**
     * Subtitle kinds; PROMO_WITH_DATE maps to the longer label "promo_with_expire_date", and
     * unknown labels decode to null.
     */
    public enum SubtitleContentType {
        TEXT("text"),
        PROMO("promo"),
        PROMO_WITH_DATE("promo_with_expire_date");

        private final String label;

        private SubtitleContentType(String label) {
            this.label = label;
        }

        @JsonCreator
        public static SubtitleContentType forValue(String value) {
            final ReplenishmentItem.SubtitleContentType[] values = ReplenishmentItem.SubtitleContentType.values();
            for (ReplenishmentItem.SubtitleContentType contentType : values) {
                if (contentType.label.equals(value)) {
                    return contentType;
                }
            }
            return null;
        }

        @JsonValue
        @Override
        public String toString() {
            return label;
        }
    }
}
