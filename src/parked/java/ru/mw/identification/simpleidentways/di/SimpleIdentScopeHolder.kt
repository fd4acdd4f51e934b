/*
 * Supplies the SimpleIdentComponent for the simplified identification screen, keyed to the
 * superclass by the simple names of this holder and of the component.
 */
package ru.mw.identification.simpleidentways.di

import android.content.Context
import app.dependencies.resolveDependency
import ru.mw.authentication.di.scopeholder.ScopeHolder

/**
 * Внешний scope для экрана [SimpleIdentWaysActivity]
 */
class SimpleIdentScopeHolder(applicationContext: Context) : ScopeHolder<SimpleIdentComponent>(
    applicationContext,
    SimpleIdentScopeHolder::class.java.simpleName,
    SimpleIdentComponent::class.java.simpleName
) {

    override fun createComponent(): SimpleIdentComponent {
        // Builds the component from SimpleIdentDependencies resolved against the application
        // context.
        return SimpleIdentComponents.builder()
            .simpleIdentDependencies(resolveDependency(mApplicationContext.applicationContext, SimpleIdentDependencies::class.java))
            .build()
    }
}
