/*
 * Button title paired with an EventSource that serves as its action.
 */
package app.webmaster.state

import app.single.EventSource

data class WebMasterButton(val title: String, val action: EventSource<*>)
