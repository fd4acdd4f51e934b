/*
 * Wraps raw event fields; name() joins SA_CD, SA_EA and SA_EC, with missing ones as empty.
 */
package org.tornerio

class VerticaEvent(var params: HashMap<String, String>) {

    fun name() : String? = StringBuilder()
            .append(params["SA_CD"] ?: "")
            .append(params["SA_EA"] ?: "")
            .append(params["SA_EC"] ?: "")
            .toString()
}
