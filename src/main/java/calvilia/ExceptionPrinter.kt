/*
 * Contract the application context must implement so printException can print traces.
 */
package calvilia

interface ExceptionPrinter {

    fun printTrace(e: Throwable)

}
