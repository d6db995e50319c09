package com.zentevia.acerkid.account;

import android.os.Bundle;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.Config;
import com.zentevia.acerkid.common.MyActivity;

public class ActivityRegisterAnak extends MyActivity implements Config {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_profil);

		FragmentRegisterAnak f = new FragmentRegisterAnak();

		// Missing extras throw and are swallowed, leaving the default fragment; only TYPE 2
		// selects the other constructor.
		try {

			int TYPE = getIntent().getExtras().getInt("TYPE_REGISTER_ANAK");

			if (TYPE == 2)
				f = new FragmentRegisterAnak(TYPE);

		} catch (Exception e) {

		}

		addFragment(R.id.root, f);

	}

}
