package app.contract2

/**
 * Marks the contracts API as experimental; using it requires opt-in.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@SinceKotlin("1.3")
@RequiresOptIn
public annotation class ExperimentalContracts
