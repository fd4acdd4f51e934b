/*
 * Declares an empty public class with no members, state or behavior.
 */
package com.valrilix.qchat.client.util

public class ContextHolder
