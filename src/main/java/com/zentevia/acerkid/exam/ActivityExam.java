/*
 * Hosts the exam screen: onCreate puts into exam_root, with history false, a FragmentExam built
 * from 0 and the GlobalVar values kelas, matapelajaran, bab and level; any failure is printed and
 * shown as the "Soal belum ada" toast.
 */
package com.zentevia.acerkid.exam;

import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.GlobalVar;
import com.zentevia.acerkid.common.MyActivity;

public class ActivityExam extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam);
		try {
			FragmentExam f = new FragmentExam(0, GlobalVar.kelas, GlobalVar.matapelajaran, GlobalVar.bab,
					GlobalVar.level);
			replaceFragment(R.id.exam_root, f, false);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(ActivityExam.this, "Soal belum ada", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
