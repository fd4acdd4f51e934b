/*
 * Commands for choosing a source, sizing, starting and stopping playback.
 */
package playback

interface PlayerControls {
    fun setSource(source: String)
    fun isPlaying(): Boolean
    fun setSize(width: Int, height: Int)
    fun start()
    fun stop()
}
