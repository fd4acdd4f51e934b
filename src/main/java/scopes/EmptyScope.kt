/*
 * Dagger module with no bindings, so including it adds nothing to a graph.
 */
package scopes

import dagger.Module

@Module()
class EmptyScope
