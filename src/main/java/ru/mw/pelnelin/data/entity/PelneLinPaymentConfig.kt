/*
 * Maps one JSON object into an invoice URL, package and product codes and four nested pop-up
 * objects. The result is not itself Parcelable.
 */
package ru.mw.pelnelin.data.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * emailPostfix is the only nullable field, so NON_NULL can drop only its key when this is written
 * to JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PelneLinPaymentConfig(
    @JsonProperty("invoice-url") val invoiceUrl: String,
    @JsonProperty("email-postfix") val emailPostfix: String?,
    @JsonProperty("package-name") val packageName: String,
    @JsonProperty("product-code") val productCode: String,
    @JsonProperty("install-pop-up") val installPopUp: PelneLinInstallPopUp,
    @JsonProperty("success-pop-up") val successPopUp: PelneLinSuccessPopUp,
    @JsonProperty("status-pop-up") val statusPopUp: PelneLinStatusPopUp,
    @JsonProperty("disabled-pop-up") val disabledPopUp: PelneLinDisabledPopUp
)
