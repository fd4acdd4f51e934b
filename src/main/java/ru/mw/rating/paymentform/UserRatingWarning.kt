/*
 * Single-field group that places a UserRatingField among the form entities.
 */
package ru.mw.rating.paymentform

import ru.mw.sinaprender.entity.FieldGroup2

public class UserRatingWarning(data : UserRatingField) : FieldGroup2<UserRatingField>(data)
