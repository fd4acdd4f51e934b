/*
 * Describes the checking screen's content: default texts, a button label, an image URL, and the
 * isLoading flag that ClaimScreenState declares.
 */
package ru.mw.common.credit.claim.screen.we_are_checking_your_data

import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel

/**
 * Every field has a non-null default, so calling it with no arguments gives the full screen
 * content.
 */
data class ClaimWeAreCheckingYourDataViewState(
    val descriptionTitle: String? = "Проверяем анкету",
    val descriptionSubtitle: String? = "Обычно на это уходит пара минут,\nно иногда и до 24 часов.\nКак будет готово, отправим пуш",
    val buttonName: String? = "На главную",
    val imageURL: String? = "https://static.example/mobile/ios/revalidatingCache/loan/claim/checking.png",
    override val isLoading: Boolean? = false,
) : ClaimViewModel.ClaimScreenState()
