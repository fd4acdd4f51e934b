package ru.mw.database

import android.database.sqlite.SQLiteDatabase

/**
 * [db] объект БД
 * [tableName] имя таблицы БД
 */
abstract class TableMigrationHelper(private val db: SQLiteDatabase, val tableName: String) {

    /**
     * For a table named "favourites" this gives "favourites_temp".
     */
    val tempTableName: String = "$tableName$tempSuffix"

    /**
     * Возвращает строку скрипта создания таблицы с именем [tableName]
     */
    abstract fun createTableSql(tableName: String): String

    /**
     * Пересоздает таблицу с именем [tableName] + [tempSuffix]
     */
    fun recreateTable() {
        // Drops any temp table left from an earlier run first, because a plain CREATE TABLE fails
        // if the name already exists.
        dropTempTable()
        db.execSQL(createTableSql(tempTableName))
    }

    /**
     * Создает таблицу с именем [tableName]
     */
    fun createTable() {
        // Nothing is dropped here, so this fails if the table already exists.
        db.execSQL(createTableSql(tableName))
    }

    /**
     * Удаляет таблицу с именем [tableName]
     */
    fun dropTable() {
        db.execSQL("DROP TABLE IF EXISTS $tableName")
    }

    /**
     * Удаляет временную таблицу [tempTableName]
     */
    fun dropTempTable() {
        db.execSQL("DROP TABLE IF EXISTS $tempTableName")
    }

    companion object {
        private const val tempSuffix = "_temp"
    }
}
