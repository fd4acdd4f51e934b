/*
 * XML body for the request endpoint, mapped by Simple XML: a request root with an optional
 * terminal-id, a request-type and a flat list of named extra elements. Both constructors that
 * build content add the extras in the order token, udid, client-software, language. One takes
 * plain strings and the other takes a DeviceInfo. Subclasses can append further extras with
 * addExtra.
 */
package ru.mw.authentication.network;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "request", strict = false)
public class AuthRequest {
    public static final String ROOT_NAME = "request";
    @Element(name = "terminal-id", required = false)
    private String terminalId;
    @Element(name = "request-type")
    private String requestType;
    /**
     * inline removes the wrapper element, so each extra is written as <extra
     * name="...">text</extra> directly under request.
     */
    @ElementList(inline = true, type = AuthRequestExtra.class)
    protected List<AuthRequestExtra> extra;
    /**
     * Not annotated, so Simple XML neither writes nor reads it; it only keeps the DeviceInfo for
     * getDeviceInfo.
     */
    private DeviceInfo deviceInfo;

    @Root(name = "extra")
    public static class AuthRequestExtra {
        @Attribute
        private String name;
        @Text
        private String text;

        /**
         * The no-arg constructor lets Simple XML create instances when reading.
         */
        public AuthRequestExtra() {
        }

        public AuthRequestExtra(String name, String text) {
            this.name = name;
            this.text = text;
        }
    }

    public AuthRequest() {
    }

    public AuthRequest(String requestType, String terminalId, String clientSoftware, String language, String udid, String token) {
        this.terminalId = terminalId;
        this.requestType = requestType;
        ArrayList arrayList = new ArrayList();
        arrayList.add(new AuthRequestExtra("token", token));
        arrayList.add(new AuthRequestExtra("udid", udid));
        arrayList.add(new AuthRequestExtra("client-software", clientSoftware));
        arrayList.add(new AuthRequestExtra("language", language));
        this.extra = arrayList;
    }

    protected AuthRequest(String requestType, String terminalId, DeviceInfo deviceInfo) {
        this.terminalId = terminalId;
        this.requestType = requestType;
        this.deviceInfo = deviceInfo;
        this.extra = new ArrayList();
        addExtra("token", deviceInfo.getToken());
        addExtra("udid", deviceInfo.getId());
        addExtra("client-software", deviceInfo.getClientSoftware());
        // getLanguage yields only the language code, for example "ru" from a Russian locale,
        // without the country.
        addExtra("language", deviceInfo.getLocale().getLanguage());
    }

    /**
     * Requires extra to be non-null, which the no-arg constructor on its own does not provide.
     */
    protected void addExtra(String name, String text) {
        this.extra.add(new AuthRequestExtra(name, text));
    }

    public List<AuthRequestExtra> getExtra() {
        return this.extra;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public String getRequestType() {
        return this.requestType;
    }

    public String getTerminalId() {
        return this.terminalId;
    }
}
