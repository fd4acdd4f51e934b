package personaldata

/**
 * Flags an identified card of the my-data carousel carries; UPGRADE_STATUS: the status can be
 * raised.
 */
enum class SoftPosFlagKey {
    UPGRADE_STATUS
}
