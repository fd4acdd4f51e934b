package ru.mw.chat.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The websocket token answer (WebsocketAuthApi.getWebsocketToken): the token the chat client
 * authenticates with (read by ChatAuthenticator).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class WebsocketTokenData(
    @JsonProperty("token") val token: String
)
