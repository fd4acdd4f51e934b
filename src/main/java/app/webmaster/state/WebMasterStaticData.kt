/*
 * Title, CharSequence body allowing styled text, and an optional button.
 */
package app.webmaster.state

data class WebMasterStaticData(val title: String, val body: CharSequence, val button: WebMasterButton?)
