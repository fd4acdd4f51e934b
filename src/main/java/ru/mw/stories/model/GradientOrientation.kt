package ru.mw.stories.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each wire value equals its constant name, including short forms such as BL_TR.
 */
enum class GradientOrientation {
    @JsonProperty("TOP_BOTTOM")
    TOP_BOTTOM,
    @JsonProperty("BOTTOM_TOP")
    BOTTOM_TOP,
    @JsonProperty("LEFT_RIGHT")
    LEFT_RIGHT,
    @JsonProperty("RIGHT_LEFT")
    RIGHT_LEFT,
    @JsonProperty("BL_TR")
    BL_TR,
    @JsonProperty("BR_TL")
    BR_TL,
    @JsonProperty("TL_BR")
    TL_BR,
    @JsonProperty("TR_BL")
    TR_BL
}
