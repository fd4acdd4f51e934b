package app.cards.brabenor

/**
 * Reports nothing; BrabeNorBindViewModel uses it when it has no analytics sink.
 */
class NoOpAliasAnalytics : AliasAnalytics {
    override fun startShown() {}
    override fun okShown() {}
    override fun errorShown() {}
    override fun bindClicked() {}
    override fun errorOpenClicked() {}
    override fun okOpenClicked() {}
    override fun errorCancelClicked() {}
    override fun okCancelClicked() {}
    override fun startCloseClicked() {}
    override fun errorCloseClicked() {}
    override fun okCloseClicked() {}
}
