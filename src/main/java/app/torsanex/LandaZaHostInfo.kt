/*
 * Optional device and wallet identifiers; either may be null.
 */
package app.torsanex

data class LandaZaHostInfo(
    val deviceId: String?,
    val walletId: String?
)
