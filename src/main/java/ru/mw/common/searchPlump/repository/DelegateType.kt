/*
 * Names three kinds of search delegate: provider, deeplink and context.
 */
package ru.mw.common.searchPlump.repository

enum class DelegateType {
    PROVIDER,
    DEEPLINK,
    CONTEXT
}
