/*
 * Chat list date entry whose uid is its toUnixSeconds() value as text.
 */
package app.chat.items

import com.valrilix.qchat.client.util.date.toUnixSeconds
import java.util.Date

data class DateItem(val date: Date) : ChatItem() {
    override val uid: String = date.toUnixSeconds().toString()
}
