/*
 * Holds one catalog category's title, alias and PNG logo URL.
 */
package ru.mw.common.online_catalog.catalog

data class CategoryOnlineItem(
        val title: String,
        val alias: String,
        val logoUrlPng: String
)
