/*
 * Supplies providers defined in an XML resource, parsed into instances whose fields back the
 * Provider getters. getAdditionalProviders is the entry point: it returns a softly cached list and
 * reparses the resource only when the cache is empty or has been cleared. parseProviders walks the
 * XML, creating one instance for each provider element found inside an additional element. Most
 * attributes hold resource references that are resolved through the context, and the rest are read
 * as literal text. The Latin name getters compute their values on demand instead of storing them.
 */
package ru.mw.providers;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

import ru.mw.R;
import ru.mw.utils.Transliterator;
import ru.mw.utils.Utils;

public class ProviderAdditional extends Provider {
    private Long id;
    private String shortName;
    private String longName;
    private Long groupId;
    private Integer extrasId;
    private String accountFieldTitle;
    private BigDecimal fixedSum;
    private Integer icon;
    private Integer iconHistory;
    private String url;
    private Integer position;
    private Boolean isFolder;
    private String fragmentName;
    private String uri;
    private String mimeType;
    private Boolean canBeFavourite;
    private Long proxyId;
    private Boolean isVisible;
    private String description;
    private String keywords;

    /**
     * Shared by every caller; the garbage collector may clear the soft reference under memory
     * pressure, which only costs a reparse on the next request.
     */
    private static SoftReference<ArrayList<ProviderAdditional>> cache;

    /**
     * Returns the cached list itself, not a copy, so any change a caller makes to it is visible to
     * later callers until the cache is cleared.
     */
    public static ArrayList<ProviderAdditional> getAdditionalProviders(Context context) {
        ArrayList<ProviderAdditional> providers = cache == null ? null : cache.get();
        if (providers == null) {
            providers = parseProviders(context);
            cache = new SoftReference<>(providers);
        }
        return providers;
    }

    /**
     * Returns whatever was parsed before any XML or I/O error, so a broken resource gives a
     * partial or empty list rather than an exception.
     */
    private static ArrayList<ProviderAdditional> parseProviders(Context context) {
        ArrayList<ProviderAdditional> additional = new ArrayList<>();
        // The resource id is fixed, so the context only selects which Resources object resolves
        // it.
        XmlResourceParser parser = context.getResources().getXml(R.xml.providers_additional);

        String tag = "additional";

        try {
            while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                // The outer loop scans the whole document; the inner loop consumes events up to
                // the matching end tag of an additional element, so provider elements outside such
                // a block are ignored.
                if (parser.getEventType() == XmlResourceParser.START_TAG && tag.equals(parser.getName())) {
                    while (parser.getEventType() != XmlResourceParser.END_TAG || !tag.equals(parser.getName())) {
                        if (parser.getEventType() == XmlResourceParser.START_TAG && "provider".equals(parser.getName())) {
                            // One instance per provider element; attributes not named below are
                            // skipped and their fields stay null.
                            ProviderAdditional addProvider = new ProviderAdditional();
                            int length = parser.getAttributeCount();
                            for (int i = 0; i < length; i++) {
                                if ("id".equals(parser.getAttributeName(i))) {
                                    // The attribute holds a reference to an integer resource,
                                    // which is resolved to its value and widened to Long.
                                    addProvider.id = new Long(context.getResources()
                                            .getInteger(parser.getAttributeResourceValue(i, 0)));
                                } else if ("name".equals(parser.getAttributeName(i))) {
                                    addProvider.shortName = context
                                            .getString(parser.getAttributeResourceValue(i, 0));
                                } else if ("longName".equals(parser.getAttributeName(i))) {
                                    addProvider.longName = context
                                            .getString(parser.getAttributeResourceValue(i, 0));
                                } else if ("icon".equals(parser.getAttributeName(i))) {
                                    // Keeps the resource id itself rather than loading the
                                    // drawable; a missing reference gives 0.
                                    addProvider.icon = parser.getAttributeResourceValue(i, 0);
                                } else if ("iconHistory".equals(parser.getAttributeName(i))) {
                                    addProvider.iconHistory = (parser.getAttributeResourceValue(i, 0));
                                } else if ("url".equals(parser.getAttributeName(i))) {
                                    addProvider.url = context
                                            .getResources().getString(parser.getAttributeResourceValue(i, 0));
                                } else if ("extrasId".equals(parser.getAttributeName(i))) {
                                    // Read as a literal integer attribute, not a resource
                                    // reference, with 0 as the default.
                                    addProvider.extrasId = parser.getAttributeIntValue(i, 0);
                                } else if ("position".equals(parser.getAttributeName(i))) {
                                    addProvider.position = context.getResources()
                                            .getInteger(parser.getAttributeResourceValue(i, 0));
                                } else if ("fixed_sum".equals(parser.getAttributeName(i))) {
                                    // Parsed from literal text; a non-numeric value throws
                                    // NumberFormatException, which neither catch clause below
                                    // handles.
                                    addProvider.fixedSum = new BigDecimal(parser.getAttributeValue(i));
                                } else if ("groupId".equals(parser.getAttributeName(i))) {
                                    addProvider.groupId = new Long(context.getResources()
                                            .getInteger(parser.getAttributeResourceValue(i, 0)));
                                } else if ("isFolder".equals(parser.getAttributeName(i))) {
                                    addProvider.isFolder = context.getResources().getBoolean(parser.getAttributeResourceValue(i, 0));
                                } else if ("fragmentName".equals(parser.getAttributeName(i))) {
                                    addProvider.fragmentName = parser.getAttributeValue(i);
                                } else if ("uri".equals(parser.getAttributeName(i))) {
                                    addProvider.uri = parser.getAttributeValue(i);
                                } else if ("mimeType".equals(parser.getAttributeName(i))) {
                                    addProvider.mimeType = parser.getAttributeValue(i);
                                } else if ("canBeFavourite".equals(parser.getAttributeName(i))) {
                                    // Only the exact text "1" counts as true; any other value,
                                    // including "true", gives false.
                                    addProvider.canBeFavourite = "1".equals(parser.getAttributeValue(i));
                                } else if ("isVisible".equals(parser.getAttributeName(i))) {
                                    // Only the exact text "true" counts as true; note that this
                                    // differs from the "1" rule used for canBeFavourite.
                                    addProvider.isVisible = "true".equals(parser.getAttributeValue(i));
                                } else if ("proxyId".equals(parser.getAttributeName(i))) {
                                    addProvider.proxyId = new Long(context.getResources()
                                            .getInteger(parser.getAttributeResourceValue(i, 0)));
                                } else if ("description".equals(parser.getAttributeName(i))) {
                                    addProvider.description = context
                                            .getString(parser.getAttributeResourceValue(i, 0));
                                } else if ("keywords".equals(parser.getAttributeName(i))) {
                                    addProvider.keywords = context
                                            .getString(parser.getAttributeResourceValue(i, 0));
                                }
                            }
                            // Added once all of the element's attributes have been read, so each
                            // provider element yields exactly one entry.
                            additional.add(addProvider);
                        }
                        // Advances the inner scan; the end tag of the additional element stops it,
                        // and the outer next() then moves past that tag.
                        parser.next();
                    }
                }
                parser.next();
            }
        } catch (XmlPullParserException e) {
            Utils.logException(e);
        } catch (IOException e) {
            Utils.logException(e);
        }
        // Releases the parser on both the normal and the error path, since both exceptions are
        // caught above.
        parser.close();
        return additional;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getShortName() {
        return shortName;
    }

    @Override
    public String getLongName() {
        return longName;
    }

    /**
     * Transliterated on each call from the stored name rather than cached, so it always matches
     * shortName.
     */
    @Override
    public String getShortNameLat() {
        return Transliterator.transliterate(this.shortName);
    }

    @Override
    public String getLongNameLat() {
        return Transliterator.transliterate(this.longName);
    }

    @Override
    public Long getGroupId() {
        return groupId;
    }

    @Override
    public Integer getExtrasId() {
        return extrasId;
    }

    @Override
    public String getAccountFieldTitle() {
        return accountFieldTitle;
    }

    @Override
    public BigDecimal getFixedPayValue() {
        return fixedSum;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public String getMimetype() {
        return mimeType;
    }

    @Override
    public Boolean getCanBeFavourite() {
        return canBeFavourite;
    }

    @Override
    public Boolean isFolder() {
        return isFolder;
    }

    @Override
    public Integer getPosition() {
        return position;
    }

    @Override
    public String getFragmentName() {
        return fragmentName;
    }

    @Override
    public Integer getIcon() {
        return icon;
    }

    @Override
    public Integer getIconHistory() {
        return iconHistory;
    }

    @Override
    public Boolean isVisible() {
        return this.isVisible;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getKeyWords() {
        return this.keywords;
    }

    /**
     * insertFromSelect uses this id in its WHERE clause to pick the source row whose columns fill
     * the nulls.
     */
    @Override
    public Long getProxyId() {
        return proxyId;
    }
}
