/*
 * Holds a single value that is written with setValue and read with getValue, either directly or as
 * a Kotlin property delegate through by. Reading before any write, or after null was stored,
 * reports a NullDataException to the logger twice and then throws it.
 */
package dataholder

import ru.mw.common.dataHolder.NullDataException
import ru.mw.qlogger.Logger2
import kotlin.reflect.KProperty

/**
 * Delegate для безопасного получения значений через [by].
 * При необходимости можно добавить проверку на мультитрединг.
 */
class DataHolder<T>(private val logger: Logger2) {

    private var value: T? = null

    operator fun getValue(thisRef: Any, property: KProperty<*>): T {
        return getValue()
    }

    private fun throwNullValueError() {
        val exception = NullDataException("Value in data holder is null")
        logger.logException(exception)
        logger.logError("Value in data holder is null", "", exception)
        throw exception
    }

    fun getValue(): T {
        // throwNullValueError always throws, so the let branch never runs. It only lets the elvis
        // expression have type T.
        return value ?: throwNullValueError().let { value!! }
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        setValue(value)
    }

    fun setValue(initiatedValue: T) {
        this.value = initiatedValue
    }
}
