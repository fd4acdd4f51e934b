/*
 * Describes a provider with nullable display fields, identified for Diffable by its numeric id.
 */
package app.banner

import ru.mw.utils.ui.adapters.Diffable

open class Provider2(
    val id: Long,
    val name: String?,
    val iconUrl: String?,
    val isFolder: Boolean?,
    val alias: String?
) : Diffable<Long> {
    /**
     * Each null field prints as a "... is null" marker; isFolder is left out.
     */
    override fun toString(): String {
        return "id=$id name=${name ?: "name is null"} iconUrl=${
            iconUrl
                ?: "iconUrl is null"
        } alias=${alias ?: "alias is null"}"
    }

    override fun getDiffId(): Long? {
        return id
    }
}
