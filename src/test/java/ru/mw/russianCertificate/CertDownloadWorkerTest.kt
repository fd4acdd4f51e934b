/*
 * Checks that CertDownloadWorker succeeds without downloading when both certificate files already
 * sit in its directory under the app's files dir. It must report their paths as one
 * comma-separated string with the root CA first. The files are written before the worker runs, and
 * WorkerParameters is built by reflection with executors that run each task inline.
 */
package ru.mw.russianCertificate

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.io.File
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J109: national root CA — certificates already downloaded are handed on, root CA first, without a new download. */
@RunWith(RobolectricTestRunner::class)
class CertDownloadWorkerTest {

    @Test
    fun cachedCertificatesAreHandedOnRootFirst() {
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.filesDir, CertDownloadWorker.CERTIFICATE_DIR).apply { mkdirs() }
        listOf("russian_trusted_root_ca.cer", "russian_trusted_sub_ca.cer").forEach { File(dir, it).writeText("cert") }
        // WorkerParameters has a single constructor, called reflectively here, and both executors
        // run each task on the calling thread.
        val params = WorkerParameters::class.java.constructors.single().newInstance(UUID.randomUUID(), Data.EMPTY, emptyList<String>(),
                WorkerParameters.RuntimeExtras(), 0, Executor { it.run() }, WorkManagerTaskExecutor(Executor { it.run() }), null, null, null) as WorkerParameters
        // runBlocking drives the suspending doWork to its result on the test thread.
        val result = runBlocking { CertDownloadWorker(app, params).doWork() }
        assertEquals(ListenableWorker.Result.success(Data.Builder().putString(CertDownloadWorker.CERTIFICATE_URI_KEY,
                "$dir/russian_trusted_root_ca.cer,$dir/russian_trusted_sub_ca.cer").build()), result)
    }
}
