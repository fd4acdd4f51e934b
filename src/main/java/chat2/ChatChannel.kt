/*
 * Holds only a chat channel identifier string, with no other state.
 */
package chat2

class ChatChannel(val chatChannelUID: String)
