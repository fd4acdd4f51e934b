/*
 * Wraps any throwable as the cause of an unchecked exception.
 */
package ru.mw.oauth2_0.expcetion

class OAuthException(cause: Throwable) : RuntimeException(cause)
