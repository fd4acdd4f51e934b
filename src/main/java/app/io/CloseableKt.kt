package app.io

// Closes the resource; a failure on close is attached to cause as suppressed
@SinceKotlin("1.2")
@PublishedApi
internal fun AutoCloseable?.closeFinally(cause: Throwable?) = when {
    // A null resource is skipped without error.
    this == null -> {}
    // With no earlier failure, an exception from close propagates to the caller.
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}

// Runs block on the resource and closes it afterwards, also when block fails
@SinceKotlin("1.2")
private inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    // Records the block's exception so closing can attach its own failure to it.
    var cause: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        cause = e
        throw e
    } finally {
        closeFinally(cause)
    }
}
