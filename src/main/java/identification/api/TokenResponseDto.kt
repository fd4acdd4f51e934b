/*
 * Jackson-mapped reply of the token endpoint, holding the token string.
 */
package identification.api

import com.fasterxml.jackson.annotation.JsonProperty

data class TokenResponseDto(@JsonProperty("token") val token: String)
