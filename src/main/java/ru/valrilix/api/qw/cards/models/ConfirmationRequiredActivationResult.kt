/*
 * The activation outcome for status CONFIRMATION_REQUIRED, carrying a non-null confirmationId, the
 * same field that ActivationRequest and ActivationResendOtpRequest send.
 */
package ru.valrilix.api.qw.cards.models

import com.fasterxml.jackson.annotation.JsonTypeName
import io.swagger.annotations.ApiModel

@ApiModel(parent = ActivationResult::class)
@JsonTypeName("CONFIRMATION_REQUIRED")
public class ConfirmationRequiredActivationResult(
    val confirmationId: String
) : ActivationResult()
