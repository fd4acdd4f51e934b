package app.state.merge

import kotlin.reflect.KVisibility
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import ru.mw.mvi.LoadState

/**
 * An implementation of [Merger] that uses reflection to merge two state objects of [VS].
 * A public property declared in [LoadState] ([stateKeys]) is taken from the next state as is.
 * Any other property falls back to the previous state's value when the next state's value is null.
 *
 * The merged state is created through the primary constructor of the next state's class.
 */
internal class StateMerger<VS> : Merger<VS> {

    /**
     * Names of every LoadState property. These are never back-filled from the previous state, so a
     * null there clears the value.
     */
    private val stateKeys: Set<String> = collectStateKeys()

    private fun Any.toPropertyMap(): Map<String, Any?> =
            javaClass.kotlin
                    .memberProperties
                    .filter { it.visibility == KVisibility.PUBLIC }
                    .associateBy({ it.name }, { it.getter.call(this) })

    private fun collectStateKeys(): Set<String> = LoadState::class.memberProperties.mapTo(mutableSetOf()) { it.name }

    private fun Any.buildState(values: Map<String, Any?>): Any {
        val constructor = checkNotNull(javaClass.kotlin.primaryConstructor) { "primary constructor not found" }
        // Every parameter is put in the map, so a missing name passes null instead of the
        // parameter's default.
        return constructor.callBy(constructor.parameters.associateWith { values[it.name] })
    }

    override fun merge(prevState: VS, nextState: VS): VS {
        val prevMap = checkNotNull(prevState) { "prevState is null" }.toPropertyMap()
        val nextMap = (checkNotNull(nextState) { "nextState is null" }.toPropertyMap())
            .mapValues { (key, value) ->
                if (key !in stateKeys) {
                    // Null means unchanged here. For example, next title=null and prev title="A"
                    // gives "A", so a merge can never reset such a property to null.
                    value ?: prevMap[key]
                } else {
                    value
                }
            }

        @Suppress("UNCHECKED_CAST")
        return nextState.buildState(nextMap) as VS
    }
}
