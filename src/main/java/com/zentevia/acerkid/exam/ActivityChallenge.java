/*
 * Hosts the challenge screen: onCreate puts a new FragmentChallenge into exam_root with history
 * false, and if that throws, the stack trace is printed and a short "Soal belum ada" toast is
 * shown.
 */
package com.zentevia.acerkid.exam;

import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.MyActivity;

public class ActivityChallenge extends MyActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam);
		try {
			FragmentChallenge f = new FragmentChallenge();
			replaceFragment(R.id.exam_root, f, false);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(ActivityChallenge.this, "Soal belum ada", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
