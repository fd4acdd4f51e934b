/*
 * Keeps the holder's result in an atomicfu reference that starts as null, so a value set on one
 * thread is visible to reads on others.
 */
package app.aliasresult

import kotlinx.atomicfu.atomic

class AtomicAliasResultHolder : AliasResultHolder {

    private val resultRef = atomic<UnbindBrabeNorResult?>(null)

    override var result: UnbindBrabeNorResult?
        get() {
            return resultRef.value
        }
        set(result) {
            resultRef.value = result
        }
}
