/*
 * Contract for an object that returns an instance of a requested dependency Class.
 */
package app.dependencies

interface ComponentDependenciesProvider {

    fun <T> provideDependency(type: Class<T>): T
}
