package annotations

/**
 * Marks a screen's start function as an entry point that other features call (CardListHostActivity
 * and DowngradeStatusFinalActivity mark their start()). Written from those users: a plain marker,
 * read by nothing at run time.
 */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class Exported
