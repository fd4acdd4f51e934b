package ru.mw.utils.formatterUtils

/**
 * The name the amount inputs give the formatter of an input's text: it is [EditableFormatter].
 */
typealias AmountTextFormatter = EditableFormatter
