/*
 * Maps dotted checkout and payment error codes to Russian messages that can be shown to the user.
 * It is a single top-level map with no logic of its own, so each caller looks a code up and
 * decides what to show when the code is missing. Codes come from several groups, such as core,
 * invoicing, contract, payments, checkout and identification.
 */
package ru.mw.bill.dto

/**
 * hashMapOf returns a mutable HashMap, so any holder of this reference can add or replace entries;
 * get on an unlisted code returns null. Two codes, linked.cards.forbidden and
 * contract.info.forbidden, share the same message, so a message cannot be mapped back to a single
 * code.
 */
val CHECKOUT_ERRORS = hashMapOf(
        "core.bill.not.found" to "Счёт не найден",
        "core.bad.min.amount" to "Сумма платежа меньше минимальной",
        "core.bad.max.amount" to "Сумма платежа больше максимальной",
        "core.bad.phone" to "Неверный номер телефона",
        "core.sms.confirm.expired" to "Истек срок действия подтверждающего кода",
        "core.bad.currency" to "Отсутствует валютный счёт",
        "core.card.unknown.pay.canceled" to "Проверьте введенные реквизиты карты и повторите платеж",
        "core.card.not.supported" to "Карта не поддерживается",
        "core.card.temporarily.unavailable" to "Оплата с помощью банковской карты временно недоступна",
        "core.card.pay.canceled" to "Платеж отклонен",
        "invoicing.invoice.expired" to "Срок действия счёта истёк",
        "linked.cards.forbidden" to "Операция не разрешена",
        "contract.info.blocked" to "Контракт заблокирован",
        "contract.info.forbidden" to "Операция не разрешена",
        "payments.bad.pay.source" to "Неверный источник оплаты",
        "core.provider.not.found" to "Провайдер не найден",
        "core.sms.confirm.wait.for.retry" to "C\u043bишком частый вызов операции смс подтверждения",
        "core.sms.confirm.max.attempts.reached" to "Исчерпан лимит попыток ввода смс подтверждения",
        "core.sms.confirm.bad.password" to "Неверный код подтверждения",
        "core.insufficient.funds" to "Недостаточно средств",
        "core.invoice.already.payed" to "Счет уже оплачен",
        "checkout.cannot.pay.with.linkedcard" to "Оплата с привязанной карты невозможна",
        "qw.ident.level.not.enough" to "Недостаточный уровень идентификации",
        "qw.ident.bad.data" to "Сервис идентификации прислал некорректные данные"
)
