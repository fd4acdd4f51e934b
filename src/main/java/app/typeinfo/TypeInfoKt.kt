/*
 * Builds TypeInfo values from reified or explicit types, plus small reflection helpers.
 */
package app.typeinfo

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T: Any> typeInfoOf(): TypeInfo {
    // typeOf keeps generic arguments, so List<String> gives a parameterized Type while T::class is
    // plain List.
    return typeInfo(typeOf<T>().javaType, T::class, null)
}

fun typeInfo(reifiedType: Type, kClass: KClass<*>, kType: KType?): TypeInfo {
    return TypeInfo(kClass, reifiedType, kType)
}

@OptIn(ExperimentalStdlibApi::class)
internal fun KType.toJavaType(): Type = javaType

fun Any.isInstanceOf(type: KClass<*>): Boolean {
    return type.java.isInstance(this)
}
