package ru.mw.common.credit.claim.model.data

/**
 * Тип согласий для заявки
 */
enum class AgreementType {
    /**
     * Анкета-заявление
     */
    APPLICATION_FORM,

    /**
     * Согласие на обработку персональных данных
     */
    PERSONAL_DATA_PROCESSING_ROBO,

    /**
     * Согласие на обработку персональных данных
     */
    PERSONAL_DATA_PROCESSING_POLET,

    /**
     * Согласие на запрос и обработку кредитного отчета
     */
    CREDIT_REPORT_REQUEST,

    /**
     * Правила предоставления займов
     */
    GRANTING_LOANS_RULES,

    /**
     * Согласие на предоставление займа
     */
    LOAN_PROVISION,

    /**
     * Согласие на использование аналога собственноручной подписи
     */
    SIGN_ANALOGUE,

    /**
     * Согласие на уступку требований
     */
    CESSION,
}
