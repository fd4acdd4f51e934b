/*
 * Lists three reaction values, with UNKNOWN first so its ordinal is 0.
 */
package ru.mw.stories.model

enum class Reaction {
    UNKNOWN,
    LIKE,
    DISLIKE
}
