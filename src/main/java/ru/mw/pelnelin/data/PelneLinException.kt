package ru.mw.pelnelin.data

/**
 * An error of the card-acceptance (pelnelin) flow whose message is shown to the user as it is;
 * ErrorMapper maps it to SOFT_POS_EXCEPTION.
 */
class PelneLinException(message: String?) : Exception(message)
