/*
 * Models one node of a provider catalog tree bound from JSON by Jackson; nested nodes sit in the
 * children list, and a node of type CATEGORY is a folder. Several methods change the tree in
 * place: generateGroupIds stamps parent ids downward, generateTranslitKeywords extends keywords,
 * removeInvisible and onlyCanFavourite prune direct children, and the id and alias searches
 * back-fill parent ids on what they return. Two pre-order walks flatten the tree into
 * ContentValues, giving provider rows and parent link rows. A link row gets category_id only if
 * that node's parentId was set beforehand, for example by generateGroupIds.
 */
package ru.mw.contentproviders;

import android.content.ContentValues;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ru.mw.utils.Transliterator;
import ru.mw.utils.Utils;

/**
 * Unknown JSON fields are skipped on read, and null properties are left out on write. Fields
 * marked JsonIgnore never come from JSON; they are filled through setters, setExtras or update.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProviderRemote implements Serializable {
    @JsonProperty("id")
    public String id;
    @JsonProperty("name")
    public String name;
    @JsonProperty("shortName")
    public String shortName;
    @JsonProperty("longName")
    public String longName;
    /**
     * Rewritten in place by generateTranslitKeywords, which appends to whatever is already here.
     */
    @JsonProperty("keyWords")
    public String mKeywords;
    @JsonProperty("iconFolder")
    public String mIconFolder;
    @JsonProperty("alias")
    public String mAlias;
    @JsonProperty("searchAvailable")
    public Boolean mSearchAvailable;
    /**
     * Read through getChildren, which replaces null with a stored empty list, so the tree walks
     * never meet null.
     */
    @JsonProperty("children")
    public List<ProviderRemote> children;
    /**
     * Not read from JSON; set by generateGroupIds, search and searchByAlias, and written as
     * category_id in the link row.
     */
    @JsonIgnore
    public String parentId;
    /**
     * Assigned through setExtras, which also derives the favourite and regular-payment flags from
     * it.
     */
    @JsonProperty("extras")
    private List<ProviderExtra> extras;
    @JsonIgnore
    private String mIcon;
    @JsonIgnore
    private Integer mIconHistory;
    /**
     * Null or 1 means visible; any other value makes removeInvisible drop the node and is written
     * unchanged to visible_in_catalog.
     */
    @JsonIgnore
    private Integer mVisibility;
    @JsonIgnore
    private String mType;
    @JsonIgnore
    private Integer mPosition;
    /**
     * Null reads as true through canBeFavourite, but equals and hashCode compare this raw field,
     * so null and true differ there.
     */
    @JsonIgnore
    private Boolean mCanBeFavourite;
    @JsonIgnore
    private String mFragmentClassName;
    @JsonIgnore
    private String mUri;
    @JsonIgnore
    private Boolean mCanBeRegularPayment;

    /**
     * This node's row is added before any child's, so the root comes first and the recursion depth
     * equals the tree depth.
     */
    private void contentValuesForEveryLayerOfHierarchy(List<ContentValues> list) {
        list.add(generateContentValues());
        for (ProviderRemote child : getChildren()) {
            child.contentValuesForEveryLayerOfHierarchy(list);
        }
    }

    /**
     * Sorts this node's children in place by descending position before visiting them, so this
     * walk also reorders the tree. Rows go into a set, and ContentValues compares by content, so
     * identical link rows collapse into one.
     */
    private void contentValuesForRelativeTable(Set<ContentValues> list) {
        sort();
        list.add(generateContentValuesForRelativesTable());
        for (ProviderRemote child : getChildren()) {
            child.contentValuesForRelativeTable(list);
        }
    }

    /**
     * Only non-null values are put, except can_be_favourite, visible_in_catalog, search_available
     * and type, which always receive a value.
     */
    private ContentValues generateContentValues() {
        ContentValues values = new ContentValues();
        if (getId() != null) {
            // The id is parsed as an integer key, so a non-numeric id makes Integer.valueOf throw
            // NumberFormatException.
            values.put("_id", Integer.valueOf(getId()));
        }
        // name wins over shortName; whichever is used is paired with its transliteration in the
        // _lat column.
        if (getName() != null) {
            values.put("short_name", getName());
            values.put("short_name_lat", Transliterator.transliterate(getName()));
        } else if (getShortName() != null) {
            values.put("short_name", getShortName());
            values.put("short_name_lat", Transliterator.transliterate(getShortName()));
        }
        if (getLongName() != null) {
            values.put("long_name", getLongName());
            values.put("long_name_lat", Transliterator.transliterate(getLongName()));
        }
        if (getFragmentClassName() != null) {
            values.put("fragment_name", getFragmentClassName());
        }
        if (getUri() != null) {
            values.put("uri", getUri());
        }
        if (canBeFavourite() != null) values.put("can_be_favourite", canBeFavourite());
        if (getIcon() != null)
            values.put("icon", getIcon());
        if (getIconHistory() != null)
            values.put("icon_history", getIconHistory());
        // isVisible never returns null, so this column is always written: the raw mVisibility (0
        // stays 0), or 1 when unset.
        if (isVisible() != null)
            values.put("visible_in_catalog", mVisibility == null ? 1 : mVisibility);
        if (getKeywords() != null) {
            values.put("key_words", getKeywords());
        }
        if (getIconFolder() != null) {
            values.put("icon_folder", getIconFolder());
        }
        if (getAlias() != null) {
            values.put("alias", getAlias());
        }
        // Null counts as searchable and is stored as 1; false becomes 0.
        if (getSearchAvailable() != null) {
            values.put("search_available", getSearchAvailable() ? 1 : 0);
        } else {
            values.put("search_available", 1);
        }
        // A node without a type is stored as PROVIDER.
        if (getType() == null) {
            values.put("type", "PROVIDER");
        } else {
            values.put("type", getType());
        }
        return values;
    }

    /**
     * provider_id keeps the id as a string, unlike the integer _id of the provider row.
     * category_id is absent for a node whose parentId was never set, such as the root. position is
     * always present, -100 when unset.
     */
    private ContentValues generateContentValuesForRelativesTable() {
        ContentValues values = new ContentValues();
        if (getId() != null) {
            values.put("provider_id", getId());
        }
        if (getParentId() != null) {
            values.put("category_id", getParentId());
        }
        if (getPosition() != null) {
            values.put("position", getPosition());
        }
        return values;
    }

    /**
     * Returns one provider row for every node of the subtree, root first.
     */
    public ContentValues[] contentValuesForAllProviders() {
        List<ContentValues> cv = new ArrayList<>();
        contentValuesForEveryLayerOfHierarchy(cv);
        return cv.toArray(new ContentValues[cv.size()]);
    }

    /**
     * Deep comparison: the children lists are compared element by element, which calls this method
     * for every descendant. Accessors with defaults hide some differences: a null position equals
     * -100, and shortName null with name "A" equals shortName "A" with name "A".
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProviderRemote)) return false;

        ProviderRemote remote = (ProviderRemote) o;

        if (getChildren() != null ? !getChildren().equals(remote.getChildren()) : remote.getChildren() != null)
            return false;
        if (getId() != null ? !getId().equals(remote.getId()) : remote.getId() != null)
            return false;
        if (getName() != null ? !getName().equals(remote.getName()) : remote.getName() != null)
            return false;
        if (getLongName() != null ? !getLongName().equals(remote.getLongName()) : remote.getLongName() != null)
            return false;
        if (getShortName() != null ? !getShortName().equals(remote.getShortName()) : remote.getShortName() != null)
            return false;
        if (getSearchAvailable() != null ? !getSearchAvailable().equals(remote.getSearchAvailable()) : remote.getSearchAvailable() != null)
            return false;
        if (getKeywords() != null ? !getKeywords().equals(remote.getKeywords()) : remote.getKeywords() != null)
            return false;
        if (getIconFolder() != null ? !getIconFolder().equals(remote.getIconFolder()) : remote.getIconFolder() != null)
            return false;
        if (getAlias() != null ? !getAlias().equals(remote.getAlias()) : remote.getAlias() != null)
            return false;
        if (getExtras() != null ? !getExtras().equals(remote.getExtras()) : remote.getExtras() != null)
            return false;
        if (getParentId() != null ? !getParentId().equals(remote.getParentId()) : remote.getParentId() != null)
            return false;
        if (getIcon() != null ? !getIcon().equals(remote.getIcon()) : remote.getIcon() != null)
            return false;
        if (getFragmentClassName() != null ? !getFragmentClassName().equals(remote.getFragmentClassName()) : remote.getFragmentClassName() != null)
            return false;
        if (getUri() != null ? !getUri().equals(remote.getUri()) : remote.getUri() != null)
            return false;
        if (mCanBeFavourite != null ? !mCanBeFavourite.equals(remote.mCanBeFavourite) : remote.mCanBeFavourite != null)
            return false;
        if (getCanBeRegularPayment() != null ? !getCanBeRegularPayment().equals(remote.getCanBeRegularPayment()) : remote.getCanBeRegularPayment() != null)
            return false;
        if (mVisibility != null ? !mVisibility.equals(remote.mVisibility) : remote.mVisibility != null)
            return false;
        if (getIconHistory() != null ? !getIconHistory().equals(remote.getIconHistory()) : remote.getIconHistory() != null)
            return false;
        if (getType() != null ? !getType().equals(remote.getType()) : remote.getType() != null)
            return false;
        return getPosition() != null ? getPosition().equals(remote.getPosition()) : remote.getPosition() == null;

    }

    /**
     * Sets every descendant's parentId to its direct parent's id. When prevId is null, each
     * first-level child's id is parsed with Long.valueOf (a non-numeric or null id throws
     * NumberFormatException) and handed down; deeper calls pass that value along unchanged.
     */
    public void generateGroupIds(Long prevId) {
        for (ProviderRemote child : getChildren()) {
            child.setParentId(getId());
            child.generateGroupIds(prevId == null ? Long.valueOf(child.getId()) : prevId);
        }
    }

    /**
     * Appends a comma and the transliteration of the current keywords, so "x" becomes "x,"
     * followed by transliterate("x"); each further call appends again. Recursion enters only
     * CATEGORY nodes, so the children of other nodes are not visited.
     */
    public void generateTranslitKeywords() {
        if (!TextUtils.isEmpty(mKeywords)) {
            mKeywords += "," + Transliterator.transliterate(mKeywords);
        }
        if (isFolder()) {
            for (ProviderRemote children : getChildren()) {
                children.generateTranslitKeywords();
            }
        }
    }

    /**
     * Never returns null; a null list is replaced by a stored empty ArrayList, so calling this
     * changes the node's state.
     */
    public List<ProviderRemote> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }

        return children;
    }

    /**
     * Returns the distinct link rows of the subtree in no defined order, and sorts every node's
     * children as a side effect.
     */
    public ContentValues[] getContentValuesForRelativeTable() {
        Set<ContentValues> cv = new HashSet<>();
        contentValuesForRelativeTable(cv);
        return cv.toArray(new ContentValues[cv.size()]);
    }

    public String getShortName() {
        if (shortName != null) {
            return shortName;
        } else {
            return name;
        }
    }

    /**
     * Built from the same accessors as equals, so nodes equal there hash alike; the children term
     * recurses over the whole subtree.
     */
    @Override
    public int hashCode() {
        int result = getChildren() != null ? getChildren().hashCode() : 0;
        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getLongName() != null ? getLongName().hashCode() : 0);
        result = 31 * result + (getShortName() != null ? getShortName().hashCode() : 0);
        result = 31 * result + (getSearchAvailable() != null ? getSearchAvailable().hashCode() : 0);
        result = 31 * result + (getKeywords() != null ? getKeywords().hashCode() : 0);
        result = 31 * result + (getIconFolder() != null ? getIconFolder().hashCode() : 0);
        result = 31 * result + (getAlias() != null ? getAlias().hashCode() : 0);
        result = 31 * result + (getExtras() != null ? getExtras().hashCode() : 0);
        result = 31 * result + (getParentId() != null ? getParentId().hashCode() : 0);
        result = 31 * result + (getIcon() != null ? getIcon().hashCode() : 0);
        result = 31 * result + (getFragmentClassName() != null ? getFragmentClassName().hashCode() : 0);
        result = 31 * result + (getUri() != null ? getUri().hashCode() : 0);
        result = 31 * result + (mCanBeFavourite != null ? mCanBeFavourite.hashCode() : 0);
        result = 31 * result + (getCanBeRegularPayment() != null ? getCanBeRegularPayment().hashCode() : 0);
        result = 31 * result + (mVisibility != null ? mVisibility.hashCode() : 0);
        result = 31 * result + (getIconHistory() != null ? getIconHistory().hashCode() : 0);
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + (getPosition() != null ? getPosition().hashCode() : 0);
        return result;
    }

    /**
     * Walks indexes from the end so that removing one does not shift the entries still to be
     * checked. Only direct children are tested, and needOnly false leaves the list untouched.
     * Returns this for chaining.
     */
    public ProviderRemote onlyCanFavourite(boolean needOnly) {
        if (needOnly) {
            for (int i = getChildren().size() - 1; i >= 0; i--) {
                ProviderRemote child = getChildren().get(i);
                if (!child.canBeFavourite()) {
                    getChildren().remove(i);
                }
            }
        }
        return this;
    }

    /**
     * Removing through the iterator avoids ConcurrentModificationException. Only direct children
     * are tested, not deeper levels.
     */
    public void removeInvisible() {
        Iterator<ProviderRemote> iter = getChildren().iterator();

        while (iter.hasNext()) {
            ProviderRemote child = iter.next();
            if (!child.isVisible()) {
                iter.remove();
            }
        }
    }

    /**
     * Returns every node in the subtree whose id equals the given one, with missing parent ids
     * filled in along the way.
     */
    public List<ProviderRemote> search(String id) {
        return search(id, new ArrayList<ProviderRemote>());
    }

    /**
     * Depth-first, returning the first match or null; an empty alias on either side never matches.
     * The direct parent's call sets the found node's parentId if it is still empty, and outer
     * levels then leave it alone.
     */
    public ProviderRemote searchByAlias(String alias) {
        if (!TextUtils.isEmpty(getAlias()) && !TextUtils.isEmpty(alias) && alias.equals(getAlias())) {
            return this;
        } else {
            for (ProviderRemote child : getChildren()) {
                ProviderRemote provider = child.searchByAlias(alias);
                if (provider != null) {
                    if (TextUtils.isEmpty(provider.getParentId())) {
                        provider.setParentId(getId());
                    }
                    return provider;
                }
            }
        }
        return null;
    }

    /**
     * Expects exactly one match. With Utils.isDebug() true, zero or several matches throw
     * IllegalStateException; otherwise several matches return the first, and zero matches fail in
     * get(0) with IndexOutOfBoundsException.
     */
    public ProviderRemote searchSingleProvider(String id) throws IllegalStateException {
        List<ProviderRemote> searchResult = search(id, new ArrayList<ProviderRemote>());
        if (searchResult.isEmpty() || searchResult.size() > 1) {
            if (Utils.isDebug()) {
                throw new IllegalStateException(getClass().getSimpleName() + ": parent provider not found");
            }
        }
        return searchResult.get(0);
    }

    /**
     * Copies the elements into the node's existing list instead of keeping the argument, so later
     * changes to the argument have no effect. Passing this node's own children list empties it,
     * because clear runs first.
     */
    public void setChildren(List<ProviderRemote> children) {
        getChildren().clear();
        getChildren().addAll(children);
    }

    /**
     * The list is stored as given, and a null list leaves both flags as they were. A matching
     * extra's value goes through Boolean.parseBoolean, so only "true" in any case sets the flag to
     * false; favorite_payment_disabled "true" gives canBeFavourite false, while "no" gives true.
     */
    @JsonProperty("extras")
    public void setExtras(List<ProviderExtra> extras) {
        this.extras = extras;
        if (extras != null) {
            // the extras carry "disabled" flags, so the stored permission is their negation
            Utils.findFirstOrNull(extras,
                    providerExtra -> "favorite_payment_disabled".equals(providerExtra.getKey()),
                    extraEntry -> setCanBeFavourite(!Boolean.parseBoolean(((ProviderExtra) extraEntry.getValue()).getValue())));
            Utils.findFirstOrNull(extras,
                    providerExtra -> "regular_payment_disabled".equals(providerExtra.getKey()),
                    extraEntry -> setCanBeRegularPayment(!Boolean.parseBoolean(((ProviderExtra) extraEntry.getValue()).getValue())));
        }
    }

    /**
     * Uses reflection to copy every non-null field of provider that carries JsonProperty or
     * JsonIgnore onto this node, and fields that are null in provider are left as they are. A
     * provider with name null and icon "i" keeps this node's name and sets its icon to "i".
     * References are assigned, so lists such as children and extras become shared, and setters
     * such as setExtras do not run.
     */
    public ProviderRemote update(ProviderRemote provider) throws IllegalAccessException, NoSuchFieldException {
        for (Field field : provider.getClass().getDeclaredFields()) {
            if ((field.isAnnotationPresent(JsonProperty.class) || field.isAnnotationPresent(JsonIgnore.class)) && field.get(provider) != null) {
                Field field1 = getClass().getDeclaredField(field.getName());
                field1.set(this, field.get(provider));
            }
        }
        return this;
    }

    /**
     * Stops at a matching node without looking inside it. Otherwise each child is searched with a
     * fresh list, and this level stamps its own id on any result that has no parentId. With root
     * R, category C and a matching provider P, C's loop sets P's parentId to C's id, so R's loop
     * then leaves it unchanged.
     */
    private List<ProviderRemote> search(String id, List<ProviderRemote> result) {
        if (!TextUtils.isEmpty(getId()) && !TextUtils.isEmpty(id) && id.equals(getId())) {
            result.add(this);
            return result;
        } else {
            for (ProviderRemote child : getChildren()) {
                List<ProviderRemote> child_result = child.search(id);
                if (child_result != null) {
                    for (ProviderRemote provider : child_result) {
                        if (TextUtils.isEmpty(provider.getParentId())) {
                            provider.setParentId(getId());
                        }
                    }
                    result.addAll(child_result);
                }
            }
        }
        return result;
    }

    public void addChildren(ProviderRemote child) {
        getChildren().add(child);
    }

    /**
     * Null counts as true, so the result is never null.
     */
    public Boolean canBeFavourite() {
        return mCanBeFavourite == null ? true : mCanBeFavourite;
    }

    @JsonProperty("alias")
    public String getAlias() {
        return mAlias;
    }

    /**
     * Unlike canBeFavourite, this has no default and returns null when unset.
     */
    public Boolean getCanBeRegularPayment() {
        return mCanBeRegularPayment;
    }

    @JsonProperty("extras")
    public List<ProviderExtra> getExtras() {
        return extras;
    }

    public String getFragmentClassName() {
        return mFragmentClassName;
    }

    public String getIcon() {
        return mIcon;
    }

    @JsonProperty("iconFolder")
    public String getIconFolder() {
        return mIconFolder;
    }

    public Integer getIconHistory() {
        return mIconHistory;
    }

    public String getId() {
        return id;
    }

    public String getKeywords() {
        return mKeywords;
    }

    public String getLongName() {
        return longName;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public Integer getPosition() {
        return mPosition == null ? -100 : mPosition;
    }

    public Boolean getSearchAvailable() {
        return mSearchAvailable;
    }

    public String getType() {
        return mType;
    }

    public String getUri() {
        return mUri;
    }

    /**
     * Only the exact type CATEGORY counts as a folder; a null type does not.
     */
    public boolean isFolder() {
        return "CATEGORY".equals(mType);
    }

    /**
     * True for null or 1; 0 or 2 give false.
     */
    public Boolean isVisible() {
        return mVisibility == null || mVisibility == 1;
    }

    public void removeChild(ProviderRemote child) {
        getChildren().remove(child);
    }

    @JsonProperty("alias")
    public void setAlias(String alias) {
        mAlias = alias;
    }

    public void setCanBeFavourite(Boolean canBeFavourite) {
        mCanBeFavourite = canBeFavourite;
    }

    public void setCanBeRegularPayment(Boolean canBeRegularPayment) {
        mCanBeRegularPayment = canBeRegularPayment;
    }

    public void setFragmentClassName(String fragmentClassName) {
        mFragmentClassName = fragmentClassName;
    }

    /**
     * A null icon is ignored, so this setter cannot clear the icon.
     */
    public void setIcon(String icon) {
        if (icon != null) {
            mIcon = icon;
        }
    }

    @JsonProperty("iconFolder")
    public void setIconFolder(String iconFolder) {
        this.mIconFolder = iconFolder;
    }

    /**
     * Zero is ignored, so this setter cannot reset an icon history once it is set.
     */
    public void setIconHistory(int icon) {
        if (icon != 0) {
            mIconHistory = icon;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setSearchAvailable(Boolean searchAvailable) {
        mSearchAvailable = searchAvailable;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public void setVisible(Integer visible) {
        mVisibility = visible;
    }

    public void setkeyWords(String keywords) {
        mKeywords = keywords;
    }

    /**
     * Orders children by descending position, with unset positions read as -100, so positions 5,
     * unset and 10 become 10, 5, unset. Collections.sort is stable, so equal positions keep their
     * relative order.
     */
    public void sort() {
        Collections.sort(getChildren(), new Comparator<ProviderRemote>() {
            @Override
            public int compare(ProviderRemote lhs, ProviderRemote rhs) {
                return rhs.getPosition().compareTo(lhs.getPosition());
            }
        });
    }

    /**
     * Each constant carries a success flag: the first four report success, while UNKNOWN and ERROR
     * do not.
     */
    public enum UpdateStatus {
        WAS_ALREADY_UPTODATE(true),
        DOWNLOADED_AND_STORED(true),
        UPDATED_FROM_PRESTORED_DATA(true),
        UPDATING_EXISTING_DATABASE(true),
        UNKNOWN(false),
        ERROR(false);

        boolean success;

        UpdateStatus(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
