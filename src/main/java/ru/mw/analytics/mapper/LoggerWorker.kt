/*
 * Worker that joins every input key and value into one "key : value | " string and writes it to
 * the debug log under a fixed tag, then returns success.
 */
package ru.mw.analytics.mapper

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ru.mw.utils.Utils

class LoggerWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        val builder = StringBuilder()

        inputData.keyValueMap.forEach { pair ->
            builder.append("${pair.key} : ${pair.value} | ")
        }

        Utils.logDebug("HUNKYLOGGER", builder.toString())

        return Result.success()
    }
}
