/*
 * Fetches card data with an authenticated "hce-get-card" request at protocol version 2 and parses
 * the returned key and counter fields into HceGetCardResponseVariables. The request body comes
 * from HceGetCardRequestVariables, which may also append elements of its own through appendTo.
 * ReplenishmentInfo holds a replenishment record with its VerificationLog entries, and it can
 * write that record either as nested XML or as a packed byte array.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.utils.BytesUtils;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;
import builder.ParamsBuilder;

public class HceGetCardRequest extends QiwiXmlRequest<HceGetCardRequest.HceGetCardRequestVariables, HceGetCardRequest.HceGetCardResponseVariables> {

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }


    @Override
    public String getRequestType() {
        return "hce-get-card";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder qiwiXmlBuilder) {
        // Without request data nothing is written. The card id element is optional, while the
        // device element is always added once data exists.
        if (getRequestData() != null) {
            if (getRequestData().getCardId() != null)
                qiwiXmlBuilder.startElement("hce-card-id").value(getRequestData().getCardId()).endElement();
            qiwiXmlBuilder
                    .addExtraName("device")
                    .value(getRequestData().getDeviceId())
                    .endElement();
            // appendTo receives the same builder after the device element, so anything it writes
            // follows the card id and device in the body.
            getRequestData().appendTo(qiwiXmlBuilder);
        }
    }

    @Override
    public void handleUnknownTag(XmlPullParser xpp) throws Exception {
        // Each branch matches one response start tag and stores its text. authsLeft and timeToLive
        // are parsed as numbers, so non-numeric text throws NumberFormatException out of the
        // method.
        if (xpp.getEventType() == XmlPullParser.START_TAG && "luk".equals(xpp.getName())) {
            getResponseData().setLuk(xpp.nextText());
        } else if (xpp.getEventType() == XmlPullParser.START_TAG && "t2ed".equals(xpp.getName())) {
            getResponseData().setT2ed(xpp.nextText());
        } else if (xpp.getEventType() == XmlPullParser.START_TAG && "hce-card-id".equals(xpp.getName())) {
            getResponseData().setCardId(xpp.nextText());
        } else if (xpp.getEventType() == XmlPullParser.START_TAG && "lukIndex".equals(xpp.getName())) {
            getResponseData().setLukIndex(xpp.nextText());
        } else if (xpp.getEventType() == XmlPullParser.START_TAG && "authsLeft".equals(xpp.getName())) {
            getResponseData().setAuthsLeft(Integer.parseInt(xpp.nextText()));
        } else if (xpp.getEventType() == XmlPullParser.START_TAG && "timeToLive".equals(xpp.getName())) {
            getResponseData().setTimeToLive(Long.parseLong(xpp.nextText()));
        } else if (xpp.getEventType() == XmlPullParser.START_TAG && "sc".equals(xpp.getName())) {
            getResponseData().setSc(xpp.nextText());
        } else if (xpp.getEventType() == XmlPullParser.START_TAG && "logTicket".equals(xpp.getName())) {
            getResponseData().setLogTicket(xpp.nextText());
        }
    }

    /**
     * A replenishment record made of an api hex string, an sc counter, verification log entries
     * and mac bytes. logs must be set before writeXml or toBytes iterate over it.
     */
    public static class ReplenishmentInfo {


        /**
         * hex-строка; при установке к ней добавляется ведущий "0"
         */
        private String api;

        /**
         * Written as decimal text in writeXml and passed to shortToBytes in toBytes.
         */
        private int sc;

        /**
         * Collection<VerificationLog> массив объектов:
         * <p>
         * timestamp,
         * un (unique number),
         * atc (application transaction counter)
         */

        private Collection<VerificationLog> logs;

        /**
         * мак код
         */
        private byte[] mac;

        public String getApi() {
            return api;
        }

        public void setApi(String api) {
            // For example setApi("ABC") stores "0ABC"; getApi returns this prefixed form, and both
            // writeXml and toBytes use it.
            this.api = "0" + api;
        }

        public int getSc() {
            return sc;
        }

        public void setSc(int sc) {
            this.sc = sc;
        }

        public Collection<VerificationLog> getLogs() {
            return logs;
        }

        public void setLogs(Collection<VerificationLog> logs) {
            this.logs = logs;
        }

        public byte[] getMac() {
            return mac;
        }

        public void setMac(byte[] mac) {
            this.mac = mac;
        }

        /**
         * Writes a replenishment element holding api and sc, then a log element with one record
         * per entry (timestamp, un, atc), then mac as hex. Every startElement has a matching
         * endElement, so record, log and replenishment close in that order.
         */
        public void writeXml(ParamsBuilder builder) {
            builder.startElement("replenishment");
            builder
                    .put("api", getApi())
                    .addElement("sc", String.valueOf(getSc()));
            builder.startElement("log");
            for (VerificationLog log : getLogs()) {
                builder.startElement("record");
                builder.put("timestamp", String.valueOf(log.getTimestamp()));
                builder.put("un", log.getUniqueNumber());
                builder.addElement("atc", String.valueOf(log.getApplicationTransactionCounter()));
                builder.endElement();

            }
            builder.endElement();
            builder.put("mac", BytesUtils.toHexString(getMac()));
            builder.endElement();
        }

        public byte[] toBytes() {
            // Capacity is 6 bytes plus 14 per log entry, e.g. 6 + 2 * 14 = 34 for two entries. If
            // the encoded content is longer than that, ByteBuffer.put throws
            // BufferOverflowException.
            ByteBuffer buf = ByteBuffer.allocate(6 + logs.size() * 14);

            // Byte order is api, then sc, then for each log its timestamp, un and atc; mac is not
            // included.
            buf.put(BytesUtils.hexToBytes(api));
            buf.put(BytesUtils.shortToBytes(sc));
            for (VerificationLog log : logs) {
                // The timestamp becomes 16 zero-padded uppercase hex digits before conversion,
                // e.g. 255 gives 00000000000000FF.
                buf.put(BytesUtils.hexToBytes(String.format("%016X", log.getTimestamp())));
                buf.put(BytesUtils.hexToBytes(log.getUniqueNumber()));
                buf.put(BytesUtils.shortToBytes(log.getApplicationTransactionCounter()));
            }

            // Only the bytes actually written are returned, so unused capacity is trimmed off.
            return Arrays.copyOf(buf.array(), buf.position());
        }

        @Override
        public String toString() {
            // Prints the number of log entries rather than the entries themselves, and null for a
            // missing logs list or mac.
            return "ReplenishmentInfo {api: " + api + ", sc: " + sc + ", logs: [" + (logs == null ? null : logs.size()) + "], mac: " + (mac == null ? null : BytesUtils.toHexString(mac)) + '}';
        }
    }

    /**
     * One verification entry. toBytes passes uniqueNumber through hexToBytes, so it must be a hex
     * string there.
     */
    public static class VerificationLog {
        private long timestamp;

        /**
         * un (unique number)
         */
        private String uniqueNumber;


        /**
         * atc (application transaction counter)
         */
        private int applicationTransactionCounter;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getUniqueNumber() {
            return uniqueNumber;
        }

        public void setUniqueNumber(String uniqueNumber) {
            this.uniqueNumber = uniqueNumber;
        }

        public int getApplicationTransactionCounter() {
            return applicationTransactionCounter;
        }

        public void setApplicationTransactionCounter(int applicationTransactionCounter) {
            this.applicationTransactionCounter = applicationTransactionCounter;
        }

        @Override
        public String toString() {
            return "{" +
                    "timestamp=" + timestamp +
                    ", uniqueNumber='" + uniqueNumber + '\'' +
                    ", applicationTransactionCounter=" + applicationTransactionCounter +
                    '}';
        }
    }

    /**
     * Filled by handleUnknownTag from the response; authsLeft and timeToLive arrive already parsed
     * to numbers, and the rest arrive as raw text.
     */
    public interface HceGetCardResponseVariables extends ResponseVariablesStorage {

        Integer getAuthsLeft();

        Long getTimeToLive();

        void setLogTicket(String nextText);

        String getSc();

        String getLuk();

        void setTimeToLive(Long valueOf);

        void setLuk(String nextText);

        String getLukIndex();

        void setLukIndex(String text);

        String getT2ed();

        void setT2ed(String nextText);

        void setSc(String text);

        String getCardId();

        void setAuthsLeft(Integer authsLeft);

        void setCardId(String nextText);

        String getLogTicket();
    }

    /**
     * Supplies the optional card id, the device id and any extra body elements written by
     * appendTo.
     */
    public interface HceGetCardRequestVariables {

        String getCardId();

        String getDeviceId();

        void appendTo(ParamsBuilder builder);
    }
}
