/*
 * Enrollment outcome; success means no error type, whatever referenceId holds.
 */
package app.torsanex

import com.jaldaro.mirpaysdk.client.MirConnectionException

data class LandaZaEnrollmentResult(
    val errorType: MirConnectionException.ErrorType?,
    val referenceId: String?
) {
    fun isSuccess() = errorType == null
}
