/*
 * Provider2 that copies another entity's fields and adds a URI string.
 */
package ru.mw.main.entity.additional

import app.banner.Provider2

class UriEntity(val uri: String, entity: Provider2) : Provider2(
    entity.id,
    entity.name,
    entity.iconUrl,
    entity.isFolder,
    entity.alias
)
