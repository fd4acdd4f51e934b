/*
 * Two-value outcome flag that PinChangeResult carries as its status field.
 */
package ru.valrilix.api.qw.cards.models

/**
 * Статусы операций
 */
enum class OperationStatus {
    OK,
    FAIL
}
