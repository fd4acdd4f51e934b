/*
 * Runtime-retained Dagger scope tying the confirmation view model to its component.
 */
package app.identification.mydata

import javax.inject.Scope

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class MyDataConfirmationScope
