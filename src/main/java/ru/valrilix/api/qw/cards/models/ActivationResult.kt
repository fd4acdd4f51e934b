/*
 * Jackson reads the status property to pick the subclass: OK gives SuccessActivationResult, FAIL
 * gives FailActivationResult and CONFIRMATION_REQUIRED gives ConfirmationRequiredActivationResult.
 * Swagger lists the same three classes as subtypes.
 */
package ru.valrilix.api.qw.cards.models

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import io.swagger.annotations.ApiModel

@ApiModel(subTypes = [SuccessActivationResult::class, FailActivationResult::class, ConfirmationRequiredActivationResult::class])
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "status", use = JsonTypeInfo.Id.NAME)
@JsonSubTypes(JsonSubTypes.Type(value = SuccessActivationResult::class, name = "OK"), JsonSubTypes.Type(value = FailActivationResult::class, name = "FAIL"), JsonSubTypes.Type(value = ConfirmationRequiredActivationResult::class, name = "CONFIRMATION_REQUIRED"))
public abstract class ActivationResult
