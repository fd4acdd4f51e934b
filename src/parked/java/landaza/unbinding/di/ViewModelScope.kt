package landaza.unbinding.di

import app.di2.e_2

/**
 * Runtime retention keeps this annotation readable through reflection while the app runs.
 */
@e_2
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class ViewModelScope
