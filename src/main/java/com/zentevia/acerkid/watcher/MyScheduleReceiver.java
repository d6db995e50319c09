/*
 * Turns any broadcast it receives into a one-shot RTC_WAKEUP alarm set for the current moment,
 * which then broadcasts to MyStartServiceReceiver.
 */
package com.zentevia.acerkid.watcher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * This class implements BroadcastReceiver.
 * This class does nothing more than schedule an immediate alarm that broadcasts to MyStartServiceReceiver.
 */

public class MyScheduleReceiver extends BroadcastReceiver {

    private static final long REPEAT_TIME = 1000 * 30;

    @Override
    public void onReceive(Context context, Intent intent) {

        AlarmManager service = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, MyStartServiceReceiver.class);
        // FLAG_CANCEL_CURRENT with request code 0 replaces any alarm intent that is still pending,
        // so repeated broadcasts leave a single alarm.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND, 0);
        // Adding 0 seconds leaves the trigger at the current time, so the alarm fires at once.
        service.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pending);
    }
}
