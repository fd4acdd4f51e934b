/*
 * Uploads a batch of log items, each as an "item" element with name, date and value attributes and
 * the message as its text. MobileLogItem is a plain holder filled through chained setters.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class SendMobileLogRequest extends XmlProtocolRequest<SendMobileLogRequest.MobileLogParams, Refreshable> {
    @Override
    public void fillRequest(ExtrasBuilder request) {
        // The pattern has no zone part, so dates are written in the device's default time zone;
        // one formatter serves all items.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        request.startElement("items");

        // An empty list sends an empty "items" element; a null date on any item throws when
        // formatted.
        for (MobileLogItem item : getRequestData().getItems()) {
            request.startElement("item")
                    .addAttribute("name", item.getName())
                    .addAttribute("date", dateFormat.format(item.getDate()))
                    .addAttribute("value", item.getValue())
                    .value(item.getMessage())
                    .endElement();
        }
        request.endElement();
    }

    @Override
    public String getRequestType() {
        return "mobile-log";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    public interface MobileLogParams {
        ArrayList<MobileLogItem> getItems();
    }

    /**
     * Each setter returns the same item, so calls chain, e.g. new
     * MobileLogItem().setName(n).setValue(v).setDate(d).setMessage(m).
     */
    public static class MobileLogItem {
        String name;
        String value;
        String message;
        Date date;

        public MobileLogItem setMessage(String message) {
            this.message = message;
            return this;
        }

        public MobileLogItem setDate(Date date) {
            this.date = date;
            return this;
        }

        public MobileLogItem setName(String name) {
            this.name = name;
            return this;
        }

        public MobileLogItem setValue(String value) {
            this.value = value;
            return this;
        }

        public String getMessage() {
            return message;
        }

        public Date getDate() {
            return date;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
