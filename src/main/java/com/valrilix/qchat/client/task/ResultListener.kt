/*
 * A single-method callback that receives one result of type T; as a fun interface, it can be
 * implemented with a lambda.
 */
package com.valrilix.qchat.client.task

public fun interface ResultListener<T> {
    public fun onResult(result: T)
}
