package com.zentevia.acerkid.exam;

import android.app.Dialog;
import android.widget.TextView;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.GlobalVar;

/**
 * The exam of the current selection as a challenge: its score is shown, not saved.
 */
public class FragmentChallenge extends FragmentExam {

	/**
	 * GlobalVar.level is used only once bab has been set. A bab of 0 forces level 1 whatever level
	 * holds. The constructor throws whatever FragmentExam's constructor throws.
	 */
	public FragmentChallenge() throws Exception {
		// nothing picked yet in this run: grade 1, math, chapter 1, level 1, unpacked on the first run
		super(0, Math.max(GlobalVar.kelas, 1), Math.max(GlobalVar.matapelajaran, 1), Math.max(GlobalVar.bab, 1),
				GlobalVar.bab == 0 ? 1 : GlobalVar.level);
	}

	/**
	 * Only shows the score, with nothing stored.
	 */
	@Override
	void showScore(int score) {
		Dialog dialog = showLayoutDialog(R.layout.dialog_challenge_score);
		((TextView) dialog.findViewById(R.id.txtNilai)).setText(String.valueOf(score));
		finishOnClose(dialog);
	}
}
