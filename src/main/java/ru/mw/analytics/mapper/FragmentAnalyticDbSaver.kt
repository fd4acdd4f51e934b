/*
 * Worker that writes its input Data to a content provider. Each key-value pair becomes one row,
 * with the key as fragmentName and the value as analyticName. All rows go into a single bulkInsert
 * on FragmentAnalyticWorkScheduler.contentUri. Empty input gives an empty insert, and success is
 * returned once the call completes.
 */
package ru.mw.analytics.mapper

import android.content.ContentValues
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.analytics.fragment.FragmentAnalyticWorkScheduler

class FragmentAnalyticDbSaver(context: Context, workerParameters: WorkerParameters): Worker(context, workerParameters) {

    override fun doWork(): Result {
        val resultList = mutableListOf<ContentValues>()

        inputData.keyValueMap.forEach { pair ->
            ContentValues().apply {
                put("fragmentName", pair.key.toString())
                put("analyticName", pair.value.toString())
            }.let {
                resultList.add(it)
            }
        }

        applicationContext.contentResolver.bulkInsert(
            FragmentAnalyticWorkScheduler.contentUri,
            resultList.toTypedArray())

        return Result.success()
    }
}
