/*
 * Holds fixed Russian user-facing texts shown when the questionnaire fails to load or submit, is
 * already filled or is outdated.
 */
package ru.mw.common.rating.userRatingClaim.common

object QuestionnaireMessages {
    val loadErrorMessage = "Не удалось\nзагрузить анкету"
    val sendErrorMessage = "Не удалось\nотправить анкету"
    val alreadyFilledMessage = "Возможно, вы ее уже заполнили или\u00A0она не\u00A0нужна"
    val outdatedMessage = "Анкета устарела"
    val newQuestionsMessage = "Пока вы отвечали, добавились\nновые вопросы. Обновите анкету и\u00A0заполните заново"

    /**
     * Differs from sendErrorMessage only by a space before the line break.
     */
    val submitErrorMessage = "Не удалось \nотправить анкету"
    val alreadyFilledNote = "Возможно, вы ее уже заполнили или\u00A0она не\u00A0нужна"

}
