package com.zentevia.acerkid.myapp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.MyActivity;
import com.zentevia.acerkid.common.PInfo;
import com.zentevia.acerkid.common.PInfoLastUpdateComparator;
import com.zentevia.acerkid.database.DBFunction;

import java.util.ArrayList;
import java.util.Collections;

/**
 * "Mari bermain": the installed apps a child may open. Outside kid mode the parent allows or
 * hides each one; in kid mode only the allowed ones are listed.
 */
public class ActivityMyApp extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myapp);
		final DBFunction db = new DBFunction(this);
		ArrayList<String> allowed = db.getAllowedApp();
		boolean kidMode = "1".equals(pref.getPref("com.zentevia.acerkid.KID_MODE"));
		ViewGroup list = (ViewGroup) findViewById(R.id.wrapper);
		for (final PInfo app : installedApps()) {
			if (kidMode && !allowed.contains(app.pname)) continue;
			View item = inflater.inflate(R.layout.item_app_ku, list, false);
			((ImageView) item.findViewById(R.id.iv_icon)).setImageDrawable(app.icon);
			((TextView) item.findViewById(R.id.tv_name)).setText(app.appname);
			CheckBox check = (CheckBox) item.findViewById(R.id.check);
			if (kidMode) {
				check.setVisibility(View.GONE);
			} else {
				check.setChecked(allowed.contains(app.pname));
				check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button, boolean isChecked) {
						db.addAllowedApp(app.pname, isChecked);
					}
				});
			}
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(getPackageManager().getLaunchIntentForPackage(app.pname));
				}
			});
			list.addView(item);
		}
	}

	/**
	 * The launchable apps other than this one, by last update.
	 */
	ArrayList<PInfo> installedApps() {
		PackageManager pm = getPackageManager();
		ArrayList<PInfo> apps = new ArrayList<PInfo>();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
			PInfo p = new PInfo();
			p.pname = ri.activityInfo.packageName;
			if (p.pname.equals(getPackageName())) continue;
			p.appname = ri.loadLabel(pm).toString();
			p.icon = ri.loadIcon(pm);
			try {
				p.lastUpdateTime = pm.getPackageInfo(p.pname, 0).lastUpdateTime;
			} catch (PackageManager.NameNotFoundException e) {
			}
			apps.add(p);
		}
		Collections.sort(apps, new PInfoLastUpdateComparator());
		return apps;
	}
}
