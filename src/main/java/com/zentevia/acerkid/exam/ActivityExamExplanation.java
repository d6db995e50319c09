/*
 * Hosts the explanation screen: it shows the window progress bar and puts into exam_root a
 * FragmentExam built from 1 and the GlobalVar values kelas, matapelajaran, bab and level.
 */
package com.zentevia.acerkid.exam;

import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.Toast;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.GlobalVar;
import com.zentevia.acerkid.common.MyActivity;

public class ActivityExamExplanation extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setProgressBarVisibility(true);
		setContentView(R.layout.activity_exam_explanation);
		try {
			FragmentExam f = new FragmentExam(
					1, GlobalVar.kelas, GlobalVar.matapelajaran, GlobalVar.bab, GlobalVar.level);
			replaceFragment(R.id.exam_root, f, false);
		} catch (Exception e) {
			Toast.makeText(ActivityExamExplanation.this, "Soal belum ada", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
