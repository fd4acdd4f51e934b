/*
 * Feature-flag payload read by Jackson, which skips unknown keys; isEnabled picks the decorator in
 * PromoDecoratorFactory, while text and link may be absent.
 */
package master.promo

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class MasterApiPromoFeatureFlag(
    @JsonProperty(value = "isEnabled") val isEnabled: Boolean = false,
    @JsonProperty(value = "text", required = false) val text: String?,
    @JsonProperty(value = "link", required = false) val link: String?
)
