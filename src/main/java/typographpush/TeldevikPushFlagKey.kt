package typographpush

/** Typography for push texts (flag teldevik_push): the text as it is, or formatted. */
interface TeldevikPushFlagKey {
    fun apply(text: String): String
}
