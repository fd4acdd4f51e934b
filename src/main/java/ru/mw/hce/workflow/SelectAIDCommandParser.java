/*
 * Handles SELECT AID with the same P1/P2 check and logging as SelectPPSECommandParser. When the
 * response status is 9000, it also extracts the PDOL value from the response and parses it into
 * tag/length pairs.
 */
package ru.mw.hce.workflow;

import java.util.List;

import ru.mw.hce.emvtest.EmvTags;
import ru.mw.hce.emvtest.SwEnum;
import ru.mw.hce.emvtest.TagAndLength;
import ru.mw.hce.emvtest.TlvUtil;

public class SelectAIDCommandParser extends SelectPPSECommandParser {
    private List<TagAndLength> tagAndLengths;

    public SelectAIDCommandParser(ResponseBuilder responseBuilder) {
        super(responseBuilder);
    }

    @Override
    public byte[] process(byte[] command) {
        byte[] result = super.process(command);

        if (SwEnum.fromBytes(result) == SwEnum.SW_9000) {

            byte[] practiceTL = TlvUtil.getValue(result, EmvTags.PDOL);
            tagAndLengths = TlvUtil.parseTagAndLength(practiceTL);

        }

        return result;
    }

    /**
     * Null until a response with status 9000 has been processed; HCEWorkflow passes this list to
     * the GPO parser.
     */
    public List<TagAndLength> getTagAndLengths() {
        return tagAndLengths;
    }
}
