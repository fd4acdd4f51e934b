/*
 * Uploads client log entries under a log ticket id with an authenticated "hce-client-logs"
 * request; nothing is read from the response.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.util.Map;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class HceClientLogsRequest extends QiwiXmlRequest<HceClientLogsRequest.HceClientLogsRequestVariables, ResponseVariablesStorage> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }


    @Override
    public String getRequestType() {
        return "hce-client-logs";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder qiwiXmlBuilder) {
        qiwiXmlBuilder
                .addExtraName("logTicketId")
                .value(getRequestData().getLogTicketId())
                .endElement();
        // Opens the logs wrapper, which the endElement after the loop closes; with an empty map
        // the wrapper is still written, just without children.
        qiwiXmlBuilder.startElement("logs");
        // Writes one log element per map entry, with the key as its name attribute and the value
        // as its text, in the map's own iteration order.
        for (String ticket : getRequestData().getLogs().keySet()){
            qiwiXmlBuilder
                    .startElement("log")
                    .addAttribute("name",ticket)
                    .value(getRequestData().getLogs().get(ticket))
                    .endElement();
        }
        qiwiXmlBuilder.endElement();
    }

    public interface HceClientLogsRequestVariables{
        Map<String, String> getLogs();

        String getLogTicketId();
    }
}
