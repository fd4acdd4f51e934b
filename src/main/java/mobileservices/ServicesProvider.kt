/*
 * Maps provider name strings to enum constants.
 */
package mobileservices

enum class ServicesProvider(private val value: String) {
    GOOGLE("GOOGLE"), HUAWEI("HUAWEI");

    fun getValue() = value

    companion object {
        /**
         * Built once from each constant's value. fromValue throws IllegalStateException for any
         * string without an exact, case-sensitive match.
         */
        private val valueMap: Map<String, ServicesProvider> =
            ServicesProvider.values().associateBy { it.value }

        fun fromValue(value: String): ServicesProvider {
            return valueMap[value]
                ?: throw IllegalStateException("Unknown mobile services value")
        }
    }
}
