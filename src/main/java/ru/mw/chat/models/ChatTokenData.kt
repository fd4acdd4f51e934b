package ru.mw.chat.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The chat authentication answer (ChatAuthApi.getChatToken): the client id the chat SDK signs the
 * user in with (already encrypted) and the client data passed along with it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ChatTokenData(
    @JsonProperty("clientId") val clientId: String,
    @JsonProperty("clientData") val clientData: String? = null
)
