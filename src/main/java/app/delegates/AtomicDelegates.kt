/*
 * Lets AtomicReference and AtomicBoolean back delegated properties with by once these operators
 * are imported, so every property read calls get() and every write calls set().
 */
package app.delegates

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KProperty

object AtomicDelegates {

    /**
     * Each single read or write is atomic, but a read followed by a write is two separate calls.
     */
    operator fun <T> AtomicReference<T>.getValue(thisRef: Any?, prop: KProperty<*>): T {
        return get()
    }

    operator fun AtomicBoolean.getValue(thisRef: Any?, prop: KProperty<*>): Boolean {
        return get()
    }

    operator fun AtomicBoolean.setValue(thisRef: Any?, prop: KProperty<*>, value: Boolean) {
        set(value)
    }

    operator fun <T> AtomicReference<T>.setValue(thisRef: Any?, prop: KProperty<*>, value: T) {
        set(value)
    }

}
