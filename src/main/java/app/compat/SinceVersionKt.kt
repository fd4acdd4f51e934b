/*
 * Empty marker function, usable only when compiling against Kotlin API 1.6 or later.
 */
package app.compat

@SinceKotlin("1.6")
fun markVersionApi() {}
