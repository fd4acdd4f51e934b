/*
 * Holds a shared prefix for log messages, so that related entries can be filtered.
 */
package app.tags

class Tags {

    companion object {
        const val logPrefix: String = "QMFO: "
    }
}
