/*
 * Two-way contract between a type and its JSON string form; both directions fail with
 * SerializationException.
 */
package com.jaldaro.mirpaysdk.transport.serializer;

import com.jaldaro.mirpaysdk.transport.SerializationException;

interface Serializer2<T> {
    T deserialize(String src) throws SerializationException;
    String serialize(T instance) throws SerializationException;
}
