/*
 * Error categories for which ErrorResolverFactory can build resolvers.
 */
package ru.mw.error

enum class ErrorType {
    SBP_ME2ME_PULL_BANKS
}
