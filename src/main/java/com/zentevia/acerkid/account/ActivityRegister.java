package com.zentevia.acerkid.account;

import android.os.Bundle;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.MyActivity;

/**
 * Shows the registration layout; all behaviour comes from that layout.
 */
public class ActivityRegister extends MyActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

	}

}
