/*
 * Runtime-retained scope annotation, applied to LandaZaUnbindingComponentProvider.
 */
package landaza.unbinding.di

import app.di2.ScopeMarker

@ScopeMarker
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class ViewModelScope
