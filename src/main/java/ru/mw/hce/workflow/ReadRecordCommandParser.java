/*
 * Answers READ RECORD by passing the command straight to its response builder; process adds
 * nothing to logContainer, which only the no-argument constructor creates.
 */
package ru.mw.hce.workflow;

import ru.mw.hce.log.BytesLogContainer;

public class ReadRecordCommandParser implements APDUCommandParser {

    ResponseBuilder responseBuilder;
    BytesLogContainer logContainer;

    public ReadRecordCommandParser() {
        logContainer = new BytesLogContainer();
    }

    public ReadRecordCommandParser(ResponseBuilder responseBuilder) {
        this.responseBuilder = responseBuilder;
    }

    @Override
    public byte[] process(byte[] command) {
        return responseBuilder.build(command);
    }

    @Override
    public BytesLogContainer getLog() {
        return logContainer;
    }
}
