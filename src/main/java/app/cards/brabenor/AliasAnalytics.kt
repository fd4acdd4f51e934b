package app.cards.brabenor

/**
 * The events of the Visa Alias bind screen (BrabeNorBindViewModel): each state shown (start, ok,
 * error) and each button tapped in it.
 */
interface AliasAnalytics {
    fun startShown()
    fun okShown()
    fun errorShown()
    fun bindClicked()
    fun errorOpenClicked()
    fun okOpenClicked()
    fun errorCancelClicked()
    fun okCancelClicked()
    fun startCloseClicked()
    fun errorCloseClicked()
    fun okCloseClicked()
}
