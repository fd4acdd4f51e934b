package ru.mw.landaza.unbinding.viewModel

/**
 * Данный класс описывает возможные внешние эффекты, которые должны быть обработаны
 * вне отображения экрана открепления карты
 *
 */
sealed class UnbindingEffect {

    /**
     * Событие вызывающее навигацию на предыдущий экран
     *
     */
    object Navigate : UnbindingEffect()

    /**
     * Событие для закрытия экрана открепления карты
     *
     */
    object Dismiss : UnbindingEffect()
}
