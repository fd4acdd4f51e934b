/*
 * Builds the form-encoded body for session-setup requests sent to a fixed handshake endpoint: a
 * command value supplied by the subclass, followed by the subclass's parameters, each value
 * URL-encoded with the request's encoding.
 */
package ru.mw.qiwiwallet.networking.network.api;

import java.net.URLEncoder;
import java.util.HashMap;

import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;

public abstract class QiwiHandshakeRequest<K, V extends ResponseVariablesStorage> extends QiwiRequest<K, V> {

    @Override
    public String getUrl() {
        return "https://mobile-api.valrilix.com/xml/xmlutf_newcrypt_init_session.jsp";
    }

    public abstract String getCommand();

    public abstract HashMap<String, String> getParams() throws Exception;

    public String getBody() throws Exception {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%s=%s", "command",
                URLEncoder.encode(getCommand(), this.getEncoding())));
        final HashMap<String, String> params = getParams();
        if (params != null)
            for (final String key : params.keySet()) {
                // Keys are written unencoded and in HashMap iteration order, so the order of the
                // pairs is unspecified; for example, command "x" with params {a="b c"} gives
                // "command=x&a=b+c".
                sb.append(String.format("&%s=%s", key, URLEncoder.encode(params.get(key), this.getEncoding())));
            }
        return sb.toString();
    }

}
