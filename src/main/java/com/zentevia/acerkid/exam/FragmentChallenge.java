package com.zentevia.acerkid.exam;

import android.app.Dialog;
import android.widget.TextView;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.GlobalVar;

/**
 * The exam of the current selection as a challenge: its score is shown, not saved.
 */
public class FragmentChallenge extends FragmentExam {

	public FragmentChallenge() throws Exception {
		super(0, GlobalVar.kelas, GlobalVar.matapelajaran, GlobalVar.bab, GlobalVar.level);
	}

	@Override
	void showScore(int score) {
		Dialog dialog = showLayoutDialog(R.layout.dialog_challenge_score);
		((TextView) dialog.findViewById(R.id.txtNilai)).setText(String.valueOf(score));
		finishOnClose(dialog);
	}
}
