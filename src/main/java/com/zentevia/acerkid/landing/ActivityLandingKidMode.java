/*
 * Kid-mode landing screen: it shows only FragmentDuniaAnak, tracked as "Dunia Anak-Zona Anak",
 * blocks the back key, and leaves only through the logout button's showLogoutDialog. It pairs with
 * ActivityLanding's onResume: this screen returns there when KID_MODE is exactly "0", that one
 * comes here on "1", and any other value keeps whichever screen is open.
 */
package com.zentevia.acerkid.landing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.Config;
import com.zentevia.acerkid.common.MyActivity;
import com.zentevia.acerkid.common.OnFragmentListener;
import com.zentevia.acerkid.duniaanak.FragmentDuniaAnak;

public class ActivityLandingKidMode extends MyActivity implements View.OnClickListener, OnFragmentListener, Config {

	@Override
	protected void onResume() {
		super.onResume();
		// kid mode was turned off: go back to the normal landing screen
		if ("0".equals(pref.getPref("com.zentevia.acerkid.KID_MODE"))) {
			startActivity(new Intent(this, ActivityLanding.class));
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landing_kid_mode);

		findViewById(R.id.btnLogout).setOnClickListener(this);
		// The first fragment is added here, while later changes requested by fragments go through
		// replaceFragment in doFragmentChange.
		addFragment(R.id.landing_root, new FragmentDuniaAnak());
		setTrack("Dunia Anak-Zona Anak");

		checkNews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed with a toast pointing to the exit button, and every other key
		// goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getApplicationContext(),
					"Dalam mode anak,silahkan gunakan tombol keluar di sebelah kanan atas untuk keluar dari aplikasi", Toast.LENGTH_LONG)
					.show();
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void doFragmentChange(Fragment f, boolean history) {
		replaceFragment(R.id.landing_root, f, history);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnLogout:

				showLogoutDialog();
				break;
			default:
				break;
		}
	}

	@Override
	public void doStartBgSound() {
		new AsyncBgSound().execute("");
	}

}
