package ru.mw.utils.location

/**
 * Интерфейс позволяет получить результат запроса разрешений на геолокацию пользователя.
 */
public interface LocationPermissionListener {

    /**
     * Метод для получения результата запроса на геолокацию пользователя.
     */
    public fun onPermissionResult(permissionResult: PermissionResult)
}
