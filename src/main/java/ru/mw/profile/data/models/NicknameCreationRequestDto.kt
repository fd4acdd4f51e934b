/*
 * Request body for creating a nickname, serialized by Jackson with null fields left out, so a null
 * nickname sends only type. Unknown properties are ignored when reading.
 */
package ru.mw.profile.data.models

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import notifications.NotificationSource

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Keep
data class NicknameCreationRequestDto(
        @JsonProperty("type")
        val type: NotificationSource,
        @JsonProperty("nickname")
        val nickname: String?
)
