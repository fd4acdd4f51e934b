package ru.mw.landaza.unbinding.viewModel

/**
 * Данные для отображения результата открепления карты от LandaZa
 */
data class LandaZaUnbindingResultViewState(
    private val title: String? = null,
    private val subTitle: String? = null,
    private val backToCardButtonTitle: String? = null,
    private val mainCloseButtonTitle: String? = null) {

    /**
     * Заголовок
     */
    fun getTitleText() : String? = title

    /**
     *  Описание результата
     */
    fun getSubTitleText() : String?  = subTitle

    /**
     * Название кнопки - вернуться назад
     */
    fun getBackToCardTitle() : String? = backToCardButtonTitle


    /**
     * Название кнопки закрыть
     */
    fun getMainCloseTitle() : String? = mainCloseButtonTitle

}
