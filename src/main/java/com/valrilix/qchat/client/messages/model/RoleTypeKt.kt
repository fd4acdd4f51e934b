/*
 * Wraps a RoleType in a RoleDto; JvmName sets the Java-visible facade class name.
 */
@file:JvmName("RoleTypeKt")

package com.valrilix.qchat.client.messages.model

fun RoleType.toRoleDto() = RoleDto(this)
