package com.zentevia.acerkid.watcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WatcherService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
