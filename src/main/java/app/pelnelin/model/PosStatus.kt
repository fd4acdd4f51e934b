/*
 * Models a point-of-sale state as idle, completed, or failed with an optional message.
 */
package app.pelnelin.model

sealed class PosStatus() {
    object Idle : PosStatus()
    object Completed : PosStatus()
    data class Failure(val message: String?) : PosStatus()
}
