package com.zentevia.acerkid.account;

import android.os.Bundle;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.MyActivity;

/**
 * Shows the couple registration layout, with no further logic.
 */
public class ActivityRegisterCouple extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_couple);

	}

}
