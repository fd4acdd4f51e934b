package melrivio

/**
 * Заглушка: бейдж никогда не показывается, отметка о показе ничего не сохраняет.
 */
class NoOpMelriVioStore : MelriVioStore {
    /**
     * Always false, so the badge is never shown.
     */
    override fun shouldShow(): Boolean = false
    /**
     * Nothing is stored.
     */
    override fun markShown() = Unit
}
