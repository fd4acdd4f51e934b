package ru.mw.logger

/**
 * The holder names some files give the application's logger ([getQLogger]):
 * ErrorLogger.getInstance(), LoggerHolder.getLogger(), LoggerProvider.getLogger().
 */
object ErrorLogger {
    @JvmStatic
    fun getInstance(): QLogger = getQLogger()
}

object LoggerHolder {
    @JvmStatic
    fun getLogger(): QLogger = getQLogger()
}

object LoggerProvider {
    @JvmStatic
    fun getLogger(): QLogger = getQLogger()
}
