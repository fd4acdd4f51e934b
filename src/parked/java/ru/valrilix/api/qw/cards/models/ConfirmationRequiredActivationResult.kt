package ru.valrilix.api.qw.cards.models

import com.fasterxml.jackson.annotation.JsonTypeName
import q.d.a.e

/**
 * Deserialized when status is "CONFIRMATION_REQUIRED". The confirmationId is never null.
 */
@e(parent = ActivationResult::class)
@JsonTypeName("CONFIRMATION_REQUIRED")
public class ConfirmationRequiredActivationResult(
    val confirmationId: String
) : ActivationResult()
