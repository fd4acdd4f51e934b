package com.elvevan.android.push_lite.notification.mapper

internal interface Mapper<I, O> {
    fun map(input: I): O
}
