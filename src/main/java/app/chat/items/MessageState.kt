/*
 * The delivery stages a message row can be in.
 */
package app.chat.items

/**
 * They are declared in the order PENDING, SENT, READ.
 */
enum class MessageState {
    PENDING,
    SENT,
    READ;
}
