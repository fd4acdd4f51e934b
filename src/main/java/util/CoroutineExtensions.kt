package util

import kotlinx.coroutines.CancellableContinuation

// Resumes with the failure only while the continuation is still active.
fun <T> CancellableContinuation<T>.resumeWithException(exception: Exception) {
    // Skips a completed or cancelled continuation, so a second resume is never attempted.
    if (isActive) {
        resumeWith(Result.failure(exception))
    }
}
