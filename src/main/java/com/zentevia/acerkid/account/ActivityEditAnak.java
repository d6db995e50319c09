package com.zentevia.acerkid.account;

import android.os.Bundle;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.Config;
import com.zentevia.acerkid.common.MyActivity;

/**
 * Shares the add-profile layout, which must contain R.id.root for the edit fragment.
 */
public class ActivityEditAnak extends MyActivity implements Config {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_profil);

		FragmentEditAnak f = new FragmentEditAnak();

		addFragment(R.id.root, f);
	}

}
