/*
 * Declares logging calls for tagged errors, bare throwables, tagged messages and class-tagged
 * entries.
 */
package app.auth2;

/**
 * Logging interface
 */
public interface Logger2 {
    void logError(String message, String tag, Throwable throwable);

    void logThrowable(Throwable throwable);

    void logMessage(String tag, String message);

    void logWithClass(Class<?> clazz, String tag);
}
