/*
 * Wraps the dialog's items in a set, so equal strings appear only once.
 */
package alert.dialog

data class AlertDialogListData(val itemList: Set<String>) {
    /**
     * A null argument returns this unchanged.
     */
    fun mergeWith(alertDialogListData: AlertDialogListData?): AlertDialogListData {
        if (alertDialogListData == null) {
            return this
        }
        return AlertDialogListData(itemList + alertDialogListData.itemList)
    }
}
