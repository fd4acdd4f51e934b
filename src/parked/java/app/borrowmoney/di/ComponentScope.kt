package app.borrowmoney.di

import app.di2.e_2

/**
 * Runtime retention keeps this scope marker visible to reflection on compiled classes.
 */
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
@e_2
annotation class ComponentScope {
}
