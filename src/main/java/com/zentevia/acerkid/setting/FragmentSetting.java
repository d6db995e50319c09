package com.zentevia.acerkid.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.MyFragment;
import com.zentevia.acerkid.landing.ActivityLandingKidMode;
import com.zentevia.acerkid.watcher.ActivityUpdate;

/**
 * The parent's settings: start kid mode, check for new practice questions.
 */
public class FragmentSetting extends MyFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_setting, null);
		v.findViewById(R.id.kidMode).setOnClickListener(this);
		v.findViewById(R.id.btnCheckUpdate).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.kidMode:
				pref.savePref("com.zentevia.acerkid.KID_MODE", "1");
				startActivity(new Intent(getActivity(), ActivityLandingKidMode.class));
				break;
			case R.id.btnCheckUpdate:
				startActivity(new Intent(getActivity(), ActivityUpdate.class));
				break;
		}
	}
}
