package calvilia

/**
 * The application context is cast to this type to print traces.
 */
interface CalviLiaTrace {

    fun printTrace(e: Throwable)

}
