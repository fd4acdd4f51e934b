package ru.mw.update.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Конфиг флага внутриаппового обновления
 */
data class InAppUpdateConfig(
    /**
     * режим поведения внутриаппового обновления
     */
    @param:JsonProperty("insideAppMode") val insideAppMode: InsideAppUpdateMode,
    /**
     * флаг включения диплинков
     */
    @param:JsonProperty("deepLink") val deepLink: Boolean,
    /**
     * флаг включения шага телефона
     */
    @param:JsonProperty("phoneStep") val phoneStep: Boolean
)
