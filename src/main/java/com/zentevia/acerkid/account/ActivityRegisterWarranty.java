package com.zentevia.acerkid.account;

import android.os.Bundle;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.MyActivity;

/**
 * Shows the warranty registration layout, with no further logic.
 */
public class ActivityRegisterWarranty extends MyActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_warranty);
	}

}
