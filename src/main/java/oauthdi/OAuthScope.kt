package oauthdi

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Scope of one OAuth client binding screen (OAuthComponent): its presenter lives as long as the
 * component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class OAuthScope
