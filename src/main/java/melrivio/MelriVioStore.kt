package melrivio

/**
 * Хранилище флага «показали бейдж на навбаре».
 */
interface MelriVioStore {

    /**
     * @return `true`, если бейдж ещё нужно показать.
     */
    fun shouldShow(): Boolean

    /**
     * Отмечает, что бейдж показан.
     */
    fun markShown()
}
