/*
 * Creates an SLF4J logger for the given name through LoggerFactory.
 */
package app.logging3

import org.slf4j.Logger
import org.slf4j.LoggerFactory

fun createLogger(name: String): Logger {
    return LoggerFactory.getLogger(name)
}
