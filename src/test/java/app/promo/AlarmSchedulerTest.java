/*
 * Robolectric tests of which AlarmManager call AlarmScheduler makes at each API level, read back
 * from ShadowAlarmManager. scheduleOn overwrites Build.VERSION.SDK_INT by reflection and sets the
 * shadow's exact-alarm permission, and the @After hook puts the real level back, so one test can
 * walk several levels.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    /**
     * Captured once when the class loads, before any test changes it.
     */
    private static final int SDK = Build.VERSION.SDK_INT;
    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
    private final PendingIntent intent = PendingIntent.getBroadcast(
            context, 0, new Intent("app.promo.ALARM"), PendingIntent.FLAG_IMMUTABLE);

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK);
    }

    /** Schedules at the given API level and returns what reached the AlarmManager, or null. */
    private ScheduledAlarm scheduleOn(int sdk, boolean exactAllowed) {
        ShadowAlarmManager.setCanScheduleExactAlarms(exactAllowed);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        new AlarmScheduler(context).scheduleAlarm(AlarmManager.RTC_WAKEUP, 5000L, intent);
        // getNextScheduledAlarm also takes the alarm off the shadow's list, so each scheduleOn
        // sees only what its own call added; null means nothing was scheduled.
        return shadowOf(alarmManager).getNextScheduledAlarm();
    }

    @Test
    public void scheduledAlarmReachesTheAlarmManagerAndCancelRemovesIt() {
        AlarmScheduler scheduler = new AlarmScheduler(context);
        scheduler.scheduleAlarm(AlarmManager.RTC_WAKEUP, 5000L, intent);

        // Peek leaves the alarm in place so cancelAlarm then has it to remove.
        ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(5000L, alarm.getTriggerAtMs());
        scheduler.cancelAlarm(intent);
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }

    @Test
    public void eachApiLevelUsesItsOwnKindOfAlarm() {
        // API 34 without the exact-alarm permission falls back to an inexact window with no idle
        // allowance.
        ScheduledAlarm inexact = scheduleOn(34, false);
        assertTrue(inexact.getWindowLengthMs() != ShadowAlarmManager.WINDOW_EXACT);
        assertFalse(inexact.isAllowWhileIdle());

        // From 23 through 33 with permission the alarm is exact and allowed while idle.
        for (int sdk : new int[] {23, 30, 31, 33}) {
            ScheduledAlarm idle = scheduleOn(sdk, true);
            assertEquals(ShadowAlarmManager.WINDOW_EXACT, idle.getWindowLengthMs());
            assertTrue(idle.isAllowWhileIdle());
        }

        // Below 23 the alarm is exact without the idle flag, even with exact alarms denied.
        ScheduledAlarm exact = scheduleOn(22, false);
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, exact.getWindowLengthMs());
        assertFalse(exact.isAllowWhileIdle());
    }

    @Test
    public void onApi31To33NothingIsScheduledWithoutTheExactAlarmPermission() {
        // Levels 31 to 33 schedule nothing when exact alarms are denied, while 30 needs no
        // permission and still schedules.
        assertNull(scheduleOn(31, false));
        assertNull(scheduleOn(33, false));
        assertTrue(scheduleOn(30, false).isAllowWhileIdle());
    }
}
