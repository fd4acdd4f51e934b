package ru.mw.main.entity.additional

import app.banner.Provider2

/**
 * Copies the id, name, icon, folder flag and alias from entity, and adds uri.
 */
class UriEntity(val uri: String, entity: Provider2) : Provider2(
    entity.getId(),
    entity.getName(),
    entity.getIconUrl(),
    entity.isFolder(),
    entity.getAlias()
)
