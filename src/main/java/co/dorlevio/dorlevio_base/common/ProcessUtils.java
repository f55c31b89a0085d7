/*
 * Finds the current process's name by matching its own pid against the running processes that the
 * activity manager lists.
 */
package co.dorlevio.dorlevio_base.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Facts about the app's processes.
 */
public class ProcessUtils {

    /**
     * The name of the process this code runs in, or "" when the system does not list it.
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // The system can hand back a null list, so the loop is skipped and the method falls
        // through to the empty result.
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Reached both when the list is null and when no entry carries this pid.
        return "";
    }
}
