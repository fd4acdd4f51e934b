/*
 * Strategy for tearing down a component of type T when its scope ends.
 */
package ru.mw.authentication.di.scopeholder

abstract class ComponentCleaner<T> {
    abstract fun clean(component: T)
}
