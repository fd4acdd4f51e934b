/*
 * Mutable log entry holding a level, message text and string detail pairs.
 */
package ru.mw.logger

data class LoggerDTO(
        var level: String,
        var message: String,
        var details: Map<String, String>
)
