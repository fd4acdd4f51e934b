/*
 * Pure helpers over rating questions, used to read progress and selections and to apply one tap to
 * an answer. A null answer list is read as empty, so such questions count as unanswered and are
 * never blocking. Changes never mutate a question; they return copies, so callers must replace
 * their list with the one returned by updateAnswerInQuestions.
 */
package ru.mw.common.rating.userRatingClaim.common

import ru.mw.common.rating.userRatingClaim.common.model.UserRatingAnswer
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingAnswerDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingAnswerTypeDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestion

fun List<UserRatingQuestion>.countAnsweredQuestions(): Int = count { question ->
    question.ratingAnswers.orEmpty().any { it.isSelected }
}

fun List<UserRatingQuestion>.hasBlockingSelectedAnswer(): Boolean = any { question ->
    question.ratingAnswers.orEmpty().any { it.isSelected && it.blocking }
}

fun UserRatingQuestion.toggleAnswer(answerId: Long): UserRatingQuestion {
    return when (answerType) {
        // Single choice selects the tapped answer and clears all others, so tapping an already
        // selected answer keeps it selected.
        UserRatingAnswerTypeDto.SINGLE -> {
            copy(
                ratingAnswers = ratingAnswers?.map { answer ->
                    answer.copy(isSelected = answer.id == answerId)
                },
            )
        }

        // Only the matching answer flips; e.g. with answers 1 and 2 and answer 1 selected,
        // toggling 2 leaves both selected.
        UserRatingAnswerTypeDto.MULTIPLE -> {
            copy(
                ratingAnswers = ratingAnswers?.map { answer ->
                    if (answer.id == answerId) answer.copy(isSelected = !answer.isSelected) else answer
                },
            )
        }

        // With no answer type, nothing changes and an equal copy is returned.
        null -> copy()
    }
}

fun List<UserRatingQuestion>.updateAnswerInQuestions(
    questionId: Long,
    answerId: Long,
): List<UserRatingQuestion> = map { question ->
    if (question.id == questionId) question.toggleAnswer(answerId) else question
}

fun List<UserRatingQuestion>.collectSelectedAnswers(): Set<UserRatingAnswerDto> {
    // LinkedHashSet keeps the questions' order, and questions with no selected answer are skipped
    // through the null return.
    return mapNotNullTo(LinkedHashSet()) { question ->
        val selectedAnswerIds =
            question.ratingAnswers
                .orEmpty()
                .filter { it.isSelected }
                .map { it.id }
                .toSet()
                .takeIf { it.isNotEmpty() }
                ?: return@mapNotNullTo null

        UserRatingAnswerDto(
            questionId = question.id,
            answerOptionIds = selectedAnswerIds,
        )
    }
}
