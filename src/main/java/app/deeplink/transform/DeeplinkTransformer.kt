package app.deeplink.transform

import ru.mw.deeplinkhandler.LaunchTarget

/**
 * Преобразует (трансформирует) намерение запуска активити
 */
interface DeeplinkTransformer {

    /**
     * Получает намерение запуска активити, трансформирует, и возвращает новое намерение запуска активити,
     * или предыдущее, в случае если трансформация не потребовалась
     *
     * @param target старое намерение запуска активити
     *
     * @return либо новое намерение запуска активити, либо переданное в аргументах
     */
    fun transform(target: LaunchTarget): LaunchTarget
}
