/*
 * Builds three one-time WorkManager requests and enqueues them as soon as an instance is created:
 * a download job, then a logging job and a database-saving job that both wait for it. Every new
 * instance enqueues a fresh set of requests. The companion object exposes the content URI of the
 * fragment_to_analytics table under DatasetProvider, plus two extra key names.
 */
package app.analytics.fragment

import android.net.Uri
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import ru.mw.analytics.mapper.FragmentAnalyticDbSaver
import ru.mw.analytics.mapper.FragmentAnalyticLoader
import ru.mw.analytics.mapper.LoggerWorker
import ru.mw.contentproviders.DatasetProvider

class FragmentAnalyticWorkScheduler {
    /**
     * Only the download request uses this constraint, so it waits for a connected network; the two
     * follow-up requests have no constraints of their own.
     */
    val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
    val downloadMapJson: OneTimeWorkRequest
    val loggerRequest: OneTimeWorkRequest
    val dbSaverRequest: OneTimeWorkRequest

    init {

        downloadMapJson = OneTimeWorkRequest.Builder(FragmentAnalyticLoader::class.java)
                .setConstraints(constraints)
                .build()

        loggerRequest = OneTimeWorkRequest.Builder(LoggerWorker::class.java)
                .build()

        dbSaverRequest = OneTimeWorkRequest.Builder(FragmentAnalyticDbSaver::class.java)
                .build()

        // Logger and DB saver both run after the mapping download, independently of each other
        val continuation = WorkManager.getInstance().beginWith(downloadMapJson)
        continuation.then(loggerRequest).enqueue()
        continuation.then(dbSaverRequest).enqueue()

    }

    companion object {

        const val FRAGMENT_ANALYTICS_TABLE = "fragment_to_analytics"

        val contentUri: Uri
            get() = FragmentAnalyticWorkScheduler.CONTENT_URI

        /**
         * Built by appending the table name as a path segment to DatasetProvider's base URI.
         */
        private val CONTENT_URI =
                Uri.withAppendedPath(DatasetProvider.CONTENT_URI, FRAGMENT_ANALYTICS_TABLE)

        const val EXTRA_FRAGMENT_NAME = "fragmentName"

        const val EXTRA_ANALYTIC_NAME = "analyticName"

    }

}
