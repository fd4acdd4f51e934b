/*
 * Reporting contract: set up once with a context, then report throwables.
 */
package error.report

import android.content.Context

interface ErrorReporter {

    /**
     * init reporter
     */
    fun setUp(context: Context)

    /**
     * report exception
     */
    fun report(exception: Throwable)

}
