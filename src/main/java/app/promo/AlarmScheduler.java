/*
 * Wraps the system AlarmManager to set and cancel alarms, choosing the set call by API level.
 * scheduleAlarm first asks isExactAlarmAllowed. If that returns false, the request is dropped and
 * the caller is not told.
 */
package app.promo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class AlarmScheduler {
    private AlarmManager alarmManager;
    public AlarmScheduler(Context context) {
        alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Returns true on API 34 and above and below API 31. Only API 31 to 33 consult
     * canScheduleExactAlarms, which reflects the user-controlled exact-alarm permission.
     */
    public static boolean isExactAlarmAllowed(AlarmManager alarmManager) {
        if (Build.VERSION_CODES.UPSIDE_DOWN_CAKE <= Build.VERSION.SDK_INT) {
            return true;
        } else if (Build.VERSION_CODES.S <= Build.VERSION.SDK_INT) {
            return alarmManager.canScheduleExactAlarms();
        } else {
            return true;
        }
    }

    public void cancelAlarm(PendingIntent pendingIntent) {
        alarmManager.cancel(pendingIntent);
    }
    /**
     * On API 34 and above this uses set, which the system may defer. API 23 to 33 use
     * setExactAndAllowWhileIdle so the alarm can fire during Doze, and older levels use setExact.
     */
    public void scheduleAlarm(int type, long triggerAtMillis, PendingIntent pendingIntent) {
        if(isExactAlarmAllowed(alarmManager)) {
            if (Build.VERSION_CODES.UPSIDE_DOWN_CAKE <= Build.VERSION.SDK_INT) {
                alarmManager.set(type, triggerAtMillis, pendingIntent);
            } else if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
                alarmManager.setExactAndAllowWhileIdle(type, triggerAtMillis, pendingIntent);
            } else {
                alarmManager.setExact(type, triggerAtMillis, pendingIntent);
            }
        }
    }

}
