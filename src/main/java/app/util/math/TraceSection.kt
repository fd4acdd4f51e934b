package app.util.math

import android.os.Trace

/**
 * Inline method to start and stop a trace section using a lambda.
 *
 * @param sectionName name of the trace section
 * @param block lambda to execute within a trace section
 */
inline fun <T> traceSection(sectionName: String, block: () -> T): T {
    Trace.beginSection(sectionName)
    // finally ends the section even if block throws, keeping begin and end paired.
    try {
        return block()
    } finally {
        Trace.endSection()
    }
}
