/*
 * Mutable holder for six codes and identifiers, each nullable and null by default.
 */
package auth.phone

data class PhoneInfo(
    var oauthCode: String? = null,
    var pass: String? = null,
    var prsLkPin: String? = null,
    var ptpId: String? = null,
    var recaptcha: String? = null,
    var smsCode: String? = null
)
