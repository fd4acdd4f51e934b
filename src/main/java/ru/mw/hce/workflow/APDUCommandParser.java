package ru.mw.hce.workflow;

import ru.mw.hce.log.BytesLogContainer;

/**
 * Both the command and the response are raw byte arrays, and no parsing happens here.
 */
public interface APDUCommandParser {

    /**
     * Process command and return the response
     */
    byte[] process(byte[] command);
    BytesLogContainer getLog();
}
