/*
 * Builds Crashlytics ProcessDetails records for the app's processes. getAppProcesses asks
 * ActivityManager for the running processes and keeps those that share the app's uid.
 * getCurrentProcess picks the entry whose pid matches Process.myPid. When no entry matches, it
 * builds a record from a name chosen by SDK level, with the default flag off.
 */
package app.crashlytics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails

object ProcessDetector {
    /**
     * Always marks the record as non-default; call buildProcessInfo directly to set the flag.
     */
    fun createProcessInfo(processName: String, pid: Int, importance: Int) =
        buildProcessInfo(processName, pid, importance, isDefault = false)

    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefault: Boolean = false
    ) = ProcessDetails.builder()
        .setProcessName(processName)
        .setPid(pid)
        .setImportance(importance)
        .setDefaultProcess(isDefault)
        .build()!!

    /**
     * Lists the running processes that share this app's uid; the one named like the
     * application's main process is marked as the default process.
     */
    fun getAppProcesses(context: Context): List<ProcessDetails> {
        val uid: Int = context.applicationInfo.uid
        val processName: String = context.applicationInfo.processName
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE)

        // If the cast fails or the process list is null, the result is an empty list rather than
        // null. Null entries are dropped before the uid filter runs.
        val ourAppProcess = (manager as? ActivityManager)
            ?.runningAppProcesses
            .orEmpty()
            .filterNotNull()
            .filter { it.uid == uid }
        return ourAppProcess.map {
            ProcessDetails.builder()
                .setProcessName(it.processName)
                .setPid(it.pid)
                .setImportance(it.importance)
                .setDefaultProcess(it.processName == processName).build()
        }
    }


    fun getCurrentProcess(context: Context): ProcessDetails {
        val currentPid: Int = Process.myPid()
        return getAppProcesses(context).firstOrNull { it.pid == currentPid }
            ?: buildProcessInfo(getProcessName(), currentPid, isDefault = false)
    }

    private fun getProcessName(): String {
        // Below API 28, or when Application.getProcessName returns null, the name is an empty
        // string. From TIRAMISU on, Process.myProcessName is used.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName() ?: ""
            } else {
                ""
            }
        } else {
            Process.myProcessName()
        }
    }
}
