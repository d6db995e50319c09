package com.zentevia.acerkid.watcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * This class implements BroadcastReceiver.
 * This class just do one job. This is standing by for broadcast from MyScheduleReceiver and when get the broadcast, this will start WatcherService class.
 */

public class MyStartServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // If the service is already running, this sends it another start request rather than
        // creating a second instance.
        Intent mIntent = new Intent(context, WatcherService.class);
        context.startService(mIntent);
    }
}
