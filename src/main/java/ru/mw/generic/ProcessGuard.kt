/*
 * Runs a callback only in the process named "ru.mw". On Android P and newer the current process
 * name comes from the platform API; on older versions it comes from reflection on the hidden
 * ActivityThread class.
 */
package ru.mw.generic

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import java.lang.reflect.InvocationTargetException

class ProcessGuard {

    companion object {

        private const val APP_PROCESS_NAME = "ru.mw"

        @JvmStatic
        fun invokeIfMainProcess(
            function: () -> Unit,
        ) {
            // A null name from a failed lookup never matches, so the function is skipped.
            if (APP_PROCESS_NAME == getProcessName()) {
                function()
            }
        }

        fun getProcessName(): String? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName()
            }

            // Any of the four caught reflection failures is printed and leads to a null result.
            try {
                @SuppressLint("PrivateApi")
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                val method = activityThreadClass.getDeclaredMethod("currentProcessName")
                return method.invoke(null) as String
            } catch (ignored: InvocationTargetException) {
                ignored.printStackTrace()
            } catch (ignored: NoSuchMethodException) {
                ignored.printStackTrace()
            } catch (ignored: IllegalAccessException) {
                ignored.printStackTrace()
            } catch (ignored: ClassNotFoundException) {
                ignored.printStackTrace()
            }

            return null
        }
    }
}
