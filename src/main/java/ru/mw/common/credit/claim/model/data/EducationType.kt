/*
 * Education levels from elementary to academic degree, each carrying a Russian-language title.
 */
package ru.mw.common.credit.claim.model.data

enum class EducationType(val title: String) {
    ELEMENTARY("Начальное"),
    SECONDARY("Среднее"),
    VOCATIONAL("Средне-специальное"),
    UNCOMPLETED_HIGHER("Неоконченное высшее"),
    HIGHER("Высшее"),
    SEVERAL_HIGHER("2 и более высших"),
    DEGREE("Ученая степень / МВА")
}
