package com.galdador.kid;

import android.app.Activity;
import android.os.Bundle;

import com.galdador.anakcerdas.R;

/**
 * Activity that only shows the testing layout, with no further behaviour.
 */
public class Testing extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testing);
	}

	
	
}
