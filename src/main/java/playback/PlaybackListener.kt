/*
 * Callbacks reporting playback phase changes, messages, position and seeks.
 */
package playback

interface PlaybackListener {
    enum class Phase { START, END }
    fun onStateChanged(phase: Phase)
    fun onMessage(message: String)
    fun onPosition(position: Long)
    fun onSeek(position: Long, index: Int)
}
