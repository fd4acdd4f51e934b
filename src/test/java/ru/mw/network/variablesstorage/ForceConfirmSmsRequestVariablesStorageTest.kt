/*
 * Fills ForceConfirmSmsRequestVariablesStorage with a request id and a code, and passes it as the
 * fourth argument of XmlProtocolRequestVariables. It then compares the XML body
 * ForceConfirmSmsRequest writes into a QiwiXmlBuilder.
 */
package ru.mw.network.variablesstorage

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.mw.qiwiwallet.networking.network.api.xml.ForceConfirmSmsRequest
import ru.mw.qiwiwallet.networking.network.variables.XmlProtocolRequestVariables
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder

/** The forced SMS confirmation sends the code the user typed and the id of the request it confirms. */
class ForceConfirmSmsRequestVariablesStorageTest {

    @Test
    fun theRequestSendsTheCodeAsCodeAndTheIdAsId() {
        val storage = ForceConfirmSmsRequestVariablesStorage().apply { setRequestId("req-7"); setConfirmCode("1234") }
        val request = ForceConfirmSmsRequest()
        request.setRequestVariables(XmlProtocolRequestVariables(null, null, null, storage))
        val body = QiwiXmlBuilder().also { request.buildRequestBody(it) }.toString()

        // The code goes into confirmation-code and the id into confirmation-id; the phone element
        // is expected empty.
        assertEquals("<phone></phone><confirmation-code>1234</confirmation-code><confirmation-id>req-7</confirmation-id>", body)
    }
}
