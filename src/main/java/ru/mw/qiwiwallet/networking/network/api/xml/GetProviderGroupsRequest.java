/*
 * Fetches provider groups through the provider-info request, keeping its request type, protocol
 * version and auth requirement. It asks for pid -100 without payment methods and streams groups
 * and providers to a ProviderGroupView. When events arrive in document order, addGroup and
 * endGroup bracket the addProvider calls for the providers inside, and a provider's fields sets
 * are reported after the provider itself. Every callback casts the response object to
 * ProviderGroupView, so it must implement that interface.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;

/**
 * Этот запрос является обёрткой для получения информации о группах провайдеров
 */
public class GetProviderGroupsRequest extends GetProviderInfoRequest {
    /**
     * Sent as the pid value in place of a real provider id.
     */
    public static final int COMMON_PROVIDER_ID = -100;

    public interface ProviderGroupView extends Refreshable {

        void setFieldsSetId(Integer fieldsSetId);

        void addGroup(Long id, String title, Integer position);

        void endGroup();

        void addProvider(Long id, String title, String subTitle, String hash128x128Url, String name,
                         String[] keyWords, Integer position, String accountTitle,
                         String accountRegexp, BigDecimal minSumMobileFix);
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        extrasBuilder.startElement("pid").value(String.valueOf(COMMON_PROVIDER_ID)).endElement();
        extrasBuilder.putName("with_methods").value("false").endElement();
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG && "prv".equals(parser.getName())) {
            // Attributes map onto addProvider by position: s_nm goes in as title, l_nm as
            // subTitle, url as hash128x128Url and descr as name.
            String shortName = parser.getAttributeValue(null, "s_nm");
            String longName = parser.getAttributeValue(null, "l_nm");
            String url = parser.getAttributeValue(null, "url");
            String description = parser.getAttributeValue(null, "descr");
            BigDecimal fixedSum = parser.getAttributeValue(null, "fixed_sum") == null ? null : new BigDecimal(parser.getAttributeValue(null, "fixed_sum"));
            // id and pos are required; parseLong and parseInt throw NumberFormatException when the
            // attribute is absent.
            Long providerId = Long.parseLong(parser.getAttributeValue(null, "id"));
            // key_w is lowercased and split on the pipe character, so Tv|INTERNET becomes [tv,
            // internet]; an absent key_w gives null.
            String[] keyWords = parser.getAttributeValue(null, "key_w") == null ? null : parser.getAttributeValue(null, "key_w").toLowerCase().split("\\|");
            Integer position = Integer.parseInt(parser.getAttributeValue(null, "pos"));

            String accountTitle = parser.getAttributeValue(null, "acc_title");
            String accountRegexp = parser.getAttributeValue(null, "acc_regexp");


            ((ProviderGroupView) getResponseData()).addProvider(providerId, shortName, longName, url, description, keyWords, position, accountTitle, accountRegexp, fixedSum );

            // Consumes the rest of the provider element up to its end tag, so this method never
            // sees those children again. A provider with several fields elements calls
            // setFieldsSetId once per element.
            while (!(parser.getEventType() == XmlPullParser.END_TAG && "prv".equals(parser.getName()))) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "fields".equals(parser.getName())) {
                    Integer setId = Integer.parseInt(parser.getAttributeValue(null, "set"));
                    ((ProviderGroupView) getResponseData()).setFieldsSetId(setId);
                }
                parser.next();
            }
        } else if (parser.getEventType() == XmlPullParser.START_TAG && "grp".equals(parser.getName())) {
            Long groupId = Long.parseLong(parser.getAttributeValue(null, "id"));
            String title = parser.getAttributeValue(null, "name");
            Integer position = Integer.parseInt(parser.getAttributeValue(null, "pos"));
            ((ProviderGroupView) getResponseData()).addGroup(groupId, title, position);
        } else if(parser.getEventType() == XmlPullParser.END_TAG && "grp".equals(parser.getName())){
            ((ProviderGroupView) getResponseData()).endGroup();
        }
    }

}
