/*
 * Searches providers through an Android content provider and turns each returned row into a
 * provider search hit. search builds the content URI from the request's query and size, walks the
 * cursor row by row, and passes each row to parseHit. Rows that parseHit rejects are dropped, so
 * the result holds only the rows that parsed.
 */
package ru.mw.common.search.data

import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.database.cursor.getLongOrNull
import app.database.cursor.getStringOrNull
import kotlinx.coroutines.coroutineScope
import ru.mw.common.search.model.CategoryDto
import ru.mw.common.search.model.ProviderHitDto
import ru.mw.common.search.model.SearchHitDto
import ru.mw.common.search.model.SearchHitTypeDto
import ru.mw.common.search.model.SearchRequestDto
import ru.mw.common.search.model.SearchResultDto

internal class AndroidProvidersDatabase(private val context: Context) : ProvidersDatabase {

    override suspend fun search(request: SearchRequestDto): SearchResultDto = coroutineScope {
        val result = mutableListOf<SearchHitDto>()

        // A null cursor from the resolver skips the loop, giving an empty result.
        context.contentResolver.query(
            buildSearchUri(request.query, request.size),
            null,
            null,
            null,
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val hit = parseHit(cursor)
                if (hit != null) {
                    result.add(hit)
                }
            }
        }

        SearchResultDto(result)
    }

    private fun parseHit(cursor: Cursor): SearchHitDto? {
        return try {
            // The first three arguments come from the suggest text, long name and uri columns; the
            // nested provider hit carries only the id.
            SearchHitDto(
                cursor.getStringOrNull("suggest_text_1"),
                cursor.getStringOrNull(LONG_NAME_COLUMN),
                cursor.getStringOrNull(URI_COLUMN),
                ProviderHitDto(
                    cursor.getLongOrNull(ID_COLUMN)!!,
                    null,
                    null,
                    CategoryDto(null),
                    SearchHitTypeDto.PROVIDER
                )
            )
        } catch (e: Exception) {
            // A failure reading one row skips that row instead of failing the whole search.
            null
        }
    }

    /**
     * The query goes into the path as an encoded segment; query "tax" with size 20 gives
     * .../search_suggest_query/tax?limit=20.
     */
    private fun buildSearchUri(query: String, limit: Int): Uri = Uri.parse("content://ru.mw/search_suggest_query/${Uri.encode(query)}?limit=$limit")

    /**
     * Column names of the provider rows; parseHit reads only the id, long name and uri columns.
     */
    companion object {
        const val ID_COLUMN = "_id"
        const val SHORT_NAME_COLUMN = "short_name"
        const val LONG_NAME_COLUMN = "long_name"
        const val SHORT_NAME_LAT_COLUMN = "short_name_lat"
        const val LONG_NAME_LAT_COLUMN = "long_name_lat"
        const val TYPE_COLUMN = "type"
        const val SEARCH_AVAILABLE_COLUMN = "search_available"
        const val ICON_FOLDER_COLUMN = "icon_folder"
        const val FRAGMENT_NAME_COLUMN = "fragment_name"
        const val URI_COLUMN = "uri"
        const val CAN_BE_FAVOURITE_COLUMN = "can_be_favourite"
        const val ICON_COLUMN = "icon"
        const val ICON_HISTORY_COLUMN = "icon_history"
        const val VISIBLE_IN_CATALOG_COLUMN = "visible_in_catalog"
        const val KEY_WORDS_COLUMN = "key_words"
        const val ALIAS_COLUMN = "alias"
    }
}
