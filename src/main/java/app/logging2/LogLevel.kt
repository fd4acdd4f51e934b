/*
 * Log severities ordered from VERBOSE (1) to ERROR (5), each with a private number.
 */
package app.logging2

enum class LogLevel(private val level: Int) {
    VERBOSE(1),
    DEBUG(2),
    INFO(3),
    WARN(4),
    ERROR(5);
}
