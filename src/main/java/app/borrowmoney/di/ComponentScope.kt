/*
 * Declares a documented annotation kept at runtime, which BorrowMoneyComponent and its module's
 * provider share.
 */
package app.borrowmoney.di

import app.di2.ScopeMarker

@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
@ScopeMarker
annotation class ComponentScope {
}
