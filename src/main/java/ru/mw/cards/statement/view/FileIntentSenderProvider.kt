/*
 * Supplies the FileShare that ShareFileBottomSheet takes from the activity hosting it.
 */
package ru.mw.cards.statement.view

import ru.mw.utils.FileShare

interface FileIntentSenderProvider {
    fun getFileIntentSender(): FileShare
}
