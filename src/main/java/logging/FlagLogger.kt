package logging

/**
 * Logger that the feature-toggle library reports to: flag parse failures, data-source errors.
 * The app plugs in its own (logbridge.QLoggerLogger).
 */
interface FlagLogger {

    enum class Level { INFO, WARN, ERROR }

    fun log(level: Level, tag: String, message: String, details: Map<String, String>, throwable: Throwable?)
}
