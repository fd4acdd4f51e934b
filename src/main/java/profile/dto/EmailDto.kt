/*
 * Carries an email address and its string-valued flags, which are keyed by Flag.key. It derives a
 * masked form of the address for display and checks the address and both flags against expected
 * values.
 */
package profile.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
data class EmailDto(
    @JsonProperty(value = "email")
    var email: String?,

    @JsonProperty(value = "flags")
    var flags: Map<String, String>,
) {

    // Replaces with '*' all characters of the local part except the first one,
    // and the characters between '@' and the first '.' except the last one.
    val masked: String?
        get() {

            val indexOfAt = email?.indexOf("@")?.takeIf { it >= 0 }
            val indexOfDot = if (indexOfAt == null) null else email?.indexOf(".", indexOfAt + 1)

            val charArray = email?.toCharArray()

            if (email == null || indexOfAt == null || indexOfDot == null)
                return null

            for (i in 1 until indexOfAt)
                charArray!![i] = '*'

            for (j in indexOfAt + 1 until indexOfDot - 1)
                charArray!![j] = '*'

            return String(charArray!!)
        }


        /**
         * Flags are stored as "true"/"false" text, so each boolean is compared through toString; a
         * flag key missing from the map makes the result false.
         */
        fun isEqual(email_ex: String, security: Boolean, promo: Boolean): Boolean {
            return (
                    email.equals(email_ex) &&
                            flags[Flag.USE_FOR_SECURITY.key].equals(security.toString()) &&
                            flags[Flag.USE_FOR_PROMO.key].equals(promo.toString()))
        }

    enum class Flag(val key: String) {
        USE_FOR_SECURITY("use-for-security"),
        USE_FOR_PROMO("use-for-promo")
    }
}
