/*
 * A form entity that carries WithdrawTariffData, so the withdrawal tariff banner can sit among the
 * form's fields.
 */
package ru.mw.tariffs.withdrawal.form

import ru.mw.sinaprender.entity.FieldGroup2

class WithdrawTariffItem(data: WithdrawTariffData)
    : FieldGroup2<WithdrawTariffData>(data)
