/*
 * Accepts a SELECT only when P1 is 04 and P2 is 00 or 02, and then returns the builder's reply;
 * any other SELECT gets 6A88. SelectAIDCommandParser inherits this check.
 */
package ru.mw.hce.workflow;

import ru.mw.hce.emvtest.SwEnum;
import ru.mw.hce.log.BytesLogContainer;

public class SelectPPSECommandParser implements APDUCommandParser {
    ResponseBuilder responseBuilder;
    BytesLogContainer logContainer;

    public SelectPPSECommandParser(ResponseBuilder responseBuilder) {
        this.responseBuilder = responseBuilder;
        logContainer = new BytesLogContainer();
    }

    @Override
    public byte[] process(byte[] command) {
        // Logged before the check, so rejected commands are recorded too, though their 6A88 reply
        // is not. Reading indexes 2 and 3 needs four bytes, which processApdu guarantees.
        logContainer.addBytes(command);

        // 00 A4 04 00 0E 32 50 41 59 2E 53 59 53 2E 44 44 46 30 31 00
        // with offset 4 = 14 = 0E
        if (command[2] == 0x04) {

            // 00 A4 04 00
            // 00 A4 04 02
            if (command[3] == 0x00 || command[3] == 0x02) {
                byte[] response = responseBuilder.build(command);
                logContainer.addBytes(response);
                return response;
            }
        }
        return SwEnum.SW_6A88.toBytes();
    }

    @Override
    public BytesLogContainer getLog() {
        return logContainer;
    }
}
