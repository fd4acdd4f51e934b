/*
 * Jackson maps each lowercase JSON string, such as "always_confirm", onto one of the five
 * constants.
 */
package ru.mw.update.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Варианты показа текущего статуса об обновлении
 */
enum class InsideAppUpdateMode {
    @JsonProperty("disabled")
    DISABLED,
    @JsonProperty("default")
    DEFAULT,
    @JsonProperty("always_confirm")
    ALWAYS_CONFIRM,
    @JsonProperty("always_show")
    ALWAYS_SHOW,
    @JsonProperty("force")
    FORCE
}
