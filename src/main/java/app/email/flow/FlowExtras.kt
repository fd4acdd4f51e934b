package app.email.flow

import ru.mw.email.api.Flag

/**
 * Security counts as on only when the flag key is USE_FOR_SECURITY and the value is exactly
 * "true"; a null pair or another key counts as off.
 */
data class FlowExtras(
    /**
     * Требуется ли удалить привязанный имейл
     */
    var delete: Boolean,
    /**
     * Пара значений: <ключ флага, значение флага>
     */
    var flags: Pair<String, String>?
) {
    /**
     * Последний полученный ответ бекенда, преобразованный в строку ([EmailFlowController.statusToString]).
     * null значит что метод связывания еще не вызывался. Иначе полученный ответ.
     */
    var step: String? = null

    /**
     * Является ли текущий флаг флагом [Flag.USE_FOR_SECURITY]?
     */
    fun hasSecurityFlag() = flags?.first?.equals(Flag.USE_FOR_SECURITY.key) ?: false

    /**
     * Имейл не был привязан с флагом безопасности?
     */
    fun isSecurityOff(): Boolean = !isSecurityOn()

    /**
     * Имейл был привязан с флагом безопасности?
     */
    fun isSecurityOn(): Boolean = hasSecurityFlag() && "true".equals(flags?.second)
}
