package authutil

import ru.mw.authentication.utils.ErrorMapper

/**
 * Проверяет, является ли ошибка ошибкой авторизации, сетевой ошибкой или внутренней ошибкой сервиса.
 * Использует ErrorMapper.classifyNetworkError() для определения типа ошибки.
 *
 * @param e ошибка для проверки
 * @return true если ошибка является ошибкой авторизации, сетевой ошибкой или внутренней ошибкой сервиса
 */
fun isAuthOrNetworkError(e: Throwable): Boolean {
    val classifiedError = ErrorMapper.classifyNetworkError(e)
    // Every other kind, including any added to ErrorMapper later, yields false.
    return when (classifiedError) {
        ErrorMapper.ErrorKind.NETWORK_ERROR,
        ErrorMapper.ErrorKind.INTERNAL_SERVICE_ERROR,
        ErrorMapper.ErrorKind.NO_AUTH_ERROR,
        ErrorMapper.ErrorKind.NO_AUTH_WITH_CALLBACK,
        ErrorMapper.ErrorKind.AUTH_ERROR -> true
        else -> false
    }
}
