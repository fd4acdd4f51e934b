/*
 * Receives analytics event maps; noOp() returns a sink that discards every event.
 */
package ru.mw.common.analytics

interface AnalyticsSink {

    fun event(params: Map<String, String>)

    companion object {
        fun noOp(): AnalyticsSink = object : AnalyticsSink {
            override fun event(params: Map<String, String>) = Unit
        }
    }
}
