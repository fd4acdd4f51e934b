/*
 * Builds ProviderBase objects from the bundled XML resource providers_additional.
 * getAdditionalProviders returns a list kept behind a SoftReference, and parses the resource again
 * only when no list is cached or the garbage collector has cleared it. Parsing walks the
 * pull-parser events and creates one AdditionalProvider per provider tag inside an additional
 * element. It fills each object's fields from the tag's attributes, resolving many of them as
 * resource references. The getters return those fields as stored, except that the Lat variants
 * transliterate the names on each call.
 */
package ru.mw.providers;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.R;
import ru.mw.utils.Transliterator;
import ru.mw.utils.Utils;

/**
 * Дополнительные поставщики услуг, которые не пришли с сервера
 */
@SuppressWarnings("PMD.ExcessivePublicCount")
public class AdditionalProvider extends ProviderBase {

    private Long id;
    private String name;
    private String longName;
    private String shortDescription;
    private String description;
    /**
     * Holds the resource id taken from the attribute, not a resolved value; iconHistory does the
     * same.
     */
    private Integer icon;
    private Integer iconHistory;
    private String url;
    private Integer extrasId;
    /**
     * Parsed from the raw fixed_sum text, so it keeps that text's exact decimal scale.
     */
    private BigDecimal fixedSum;
    private Long groupId;
    private Long proxyId;
    private Integer position;
    private Boolean isFolder;
    private String fragmentName;
    private String uri;
    private Boolean canBeFavourite;
    private Boolean isVisible;
    private String keywords;

    /**
     * Shared by all callers. The same ArrayList is returned until the reference is cleared, so a
     * caller that changes the list changes what later callers get.
     */
    private static SoftReference<ArrayList<AdditionalProvider>> cache;

    public static ArrayList<AdditionalProvider> getAdditionalProviders(Context context) {
        // A null reference means nothing has been parsed yet, and a cleared one returns null from
        // get(). Both cases fall through to parsing.
        ArrayList<AdditionalProvider> providers = (cache == null) ? null : cache.get();
        if (providers == null) {
            providers = parseAdditionalProviders(context);
            // Caches the fresh list even when it is empty or partial after a caught parse error,
            // so that error is not retried until the reference is cleared.
            cache = new SoftReference<ArrayList<AdditionalProvider>>(providers);
        }
        return providers;
    }

    private static ArrayList<AdditionalProvider> parseAdditionalProviders(Context context) {
        ArrayList<AdditionalProvider> providersList = new ArrayList<AdditionalProvider>();
        XmlResourceParser xrp = context.getResources().getXml(R.xml.providers_additional);

        try {
            // The outer loop only looks for an additional start tag. Once the inner loop has
            // consumed that element, next() continues with the event after its end tag.
            for (int curEvent = xrp.getEventType(); curEvent != XmlPullParser.END_DOCUMENT; curEvent = xrp.next()) {
                if (xrp.getEventType() == XmlPullParser.START_TAG && "additional".equals(xrp.getName())) {
                    // Advances one event at a time until the matching end tag. Any provider start
                    // tag met on the way is picked up, at whatever depth.
                    while (!(xrp.getEventType() == XmlPullParser.END_TAG && "additional".equals(xrp.getName()))) {
                        if (xrp.getEventType() == XmlPullParser.START_TAG && "provider".equals(xrp.getName())) {
                            AdditionalProvider cprovider = new AdditionalProvider();

                            // Attributes not named below are ignored, and an attribute missing
                            // from the tag leaves its field null.
                            for (int i = 0, ni = xrp.getAttributeCount(); i < ni; i++) {
                                if ("id".equals(xrp.getAttributeName(i))) {
                                    // id, position, groupId and proxyId must reference integer
                                    // resources. getAttributeResourceValue returns 0 when the
                                    // value is not a reference, and getInteger(0) then throws
                                    // Resources.NotFoundException, which neither catch clause
                                    // handles.
                                    cprovider.id = new Long(context.getResources().getInteger(xrp.getAttributeResourceValue(i, 0)));
                                } else if ("name".equals(xrp.getAttributeName(i))) {
                                    cprovider.name = context.getString(xrp.getAttributeResourceValue(i, 0));
                                } else if ("longName".equals(xrp.getAttributeName(i))) {
                                    cprovider.longName = context.getString(xrp.getAttributeResourceValue(i, 0));
                                } else if ("icon".equals(xrp.getAttributeName(i))) {
                                    cprovider.icon = xrp.getAttributeResourceValue(i, 0);
                                } else if ("iconHistory".equals(xrp.getAttributeName(i))) {
                                    cprovider.iconHistory = xrp.getAttributeResourceValue(i, 0);
                                } else if ("url".equals(xrp.getAttributeName(i))) {
                                    cprovider.url = context.getResources().getString(xrp.getAttributeResourceValue(i, 0));
                                } else if ("extrasId".equals(xrp.getAttributeName(i))) {
                                    // Read as a plain integer attribute, not as a resource
                                    // reference.
                                    cprovider.extrasId = xrp.getAttributeIntValue(i, 0);
                                } else if ("position".equals(xrp.getAttributeName(i))) {
                                    cprovider.position = context.getResources().getInteger(xrp.getAttributeResourceValue(i, 0));
                                } else if ("fixed_sum".equals(xrp.getAttributeName(i))) {
                                    // The raw text goes straight to BigDecimal. A value such as
                                    // "150.00" gives 150.00, and non-numeric text throws
                                    // NumberFormatException out of getAdditionalProviders.
                                    cprovider.fixedSum = new BigDecimal(xrp.getAttributeValue(i));
                                } else if ("groupId".equals(xrp.getAttributeName(i))) {
                                    cprovider.groupId = new Long(context.getResources().getInteger(xrp.getAttributeResourceValue(i, 0)));
                                } else if ("isFolder".equals(xrp.getAttributeName(i))) {
                                    cprovider.isFolder = context.getResources().getBoolean(xrp.getAttributeResourceValue(i, 0));
                                } else if ("fragmentName".equals(xrp.getAttributeName(i))) {
                                    cprovider.fragmentName = xrp.getAttributeValue(i);
                                } else if ("uri".equals(xrp.getAttributeName(i))) {
                                    cprovider.uri = xrp.getAttributeValue(i);
                                } else if ("canBeFavourite".equals(xrp.getAttributeName(i))) {
                                    // Only the exact text "1" counts as true, so
                                    // canBeFavourite="true" yields false.
                                    cprovider.canBeFavourite = "1".equals(xrp.getAttributeValue(i));
                                } else if ("isVisible".equals(xrp.getAttributeName(i))) {
                                    // Unlike canBeFavourite, only the exact text "true" counts
                                    // here, so isVisible="1" yields false.
                                    cprovider.isVisible = "true".equals(xrp.getAttributeValue(i));
                                } else if ("proxyId".equals(xrp.getAttributeName(i))) {
                                    cprovider.proxyId = new Long(context.getResources().getInteger(xrp.getAttributeResourceValue(i, 0)));
                                } else if ("description".equals(xrp.getAttributeName(i))) {
                                    cprovider.description = context.getString(xrp.getAttributeResourceValue(i, 0));
                                } else if ("keywords".equals(xrp.getAttributeName(i))) {
                                    cprovider.keywords = context.getString(xrp.getAttributeResourceValue(i, 0));

                                }
                            }

                            // Every provider tag adds an entry, even one whose attributes all went
                            // unmatched, so fields left null are normal.
                            providersList.add(cprovider);
                        }

                        // Advancing here, outside the provider check, moves past every event
                        // inside the element, not only provider tags.
                        xrp.next();
                    }
                }
            }
        } catch (XmlPullParserException e) {
            // A parse or read error is logged and ends parsing. The providers built before it are
            // still returned and cached.
            Utils.logThrowable(e);
        } catch (IOException e) {
            Utils.logThrowable(e);
        }

        // Releases the parser once parsing stops, whether it finished or was cut short by a caught
        // exception.
        xrp.close();
        return providersList;
    }

    @Override
    public Boolean getCanBeFavourite() {
        return canBeFavourite;
    }

    @Override
    public String getShortDescription() {
        return shortDescription;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Integer getExtrasId() {
        return extrasId;
    }

    @Override
    public BigDecimal getFixedSum() {
        return fixedSum;
    }

    @Override
    public Long getGroupId() {
        return groupId;
    }

    @Override
    public String getFragmentName() {
        return fragmentName;
    }

    @Override
    public Long getId() {
        return id;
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
    public String getKeyWords() {
        return keywords;
    }

    @Override
    public String getLongName() {
        return longName;
    }

    @Override
    public String getLongNameLat() {
        // Transliterated on each call rather than stored; getShortNameLat does the same for the
        // short name.
        return Transliterator.transliterate(longName);
    }

    @Override
    public String getShortName() {
        return name;
    }

    @Override
    public Integer getPosition() {
        return position;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Long getProxyId() {
        return proxyId;
    }

    @Override
    public String getShortNameLat() {
        return Transliterator.transliterate(name);
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public Boolean getIsFolder() {
        return isFolder;
    }

    @Override
    public Boolean getVisibleInCatalog() {
        return isVisible;
    }
}
