package com.zentevia.acerkid.watcher;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.zentevia.acerkid.common.MyFragment;
import com.zentevia.acerkid.common.Tracer;
import com.zentevia.acerkid.database.DBFunction;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Every 15 seconds logs the app in the foreground for the usage report, keeps its icon for the
 * report, and drops the rows of earlier months.
 */
public class WatcherService extends Service {
	static final long INTERVAL = 15000L;
	Handler handler;
	Runnable watch = new Runnable() {
		@Override
		public void run() {
			logForegroundApp();
			handler.postDelayed(this, INTERVAL);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (handler == null) {
			handler = new Handler();
			handler.post(watch);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (handler != null) handler.removeCallbacks(watch);
		super.onDestroy();
	}

	void logForegroundApp() {
		try {
			List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);
			if (tasks.isEmpty() || tasks.get(0).topActivity == null) return;
			String packageName = tasks.get(0).topActivity.getPackageName();
			PackageManager pm = getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			String name = pm.getApplicationLabel(info).toString();
			DBFunction db = new DBFunction(this);
			db.addLog(System.currentTimeMillis(), packageName, name);
			db.deleteLog(MyFragment.getFirstDateOfThisMonth().getTimeInMillis());
			File icon = new File(Environment.getExternalStorageDirectory(), ".acerkid/WATCHER/" + packageName);
			if (!icon.exists()) {
				icon.getParentFile().mkdirs();
				Drawable d = pm.getApplicationIcon(info);
				Bitmap bitmap = Bitmap.createBitmap(Math.max(1, d.getIntrinsicWidth()), Math.max(1, d.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
				d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				d.draw(new Canvas(bitmap));
				FileOutputStream out = new FileOutputStream(icon);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			}
		} catch (Exception e) {
			Tracer.d("watcher: " + e);
		}
	}
}
