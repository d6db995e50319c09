package com.zentevia.acerkid.exam;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.POJO.Exam;
import com.zentevia.acerkid.POJO.ExamLog;
import com.zentevia.acerkid.common.GlobalVar;
import com.zentevia.acerkid.common.MyFragment;
import com.zentevia.acerkid.common.ViewMenjodohkan;
import com.zentevia.acerkid.database.DBFunction;
import com.zentevia.acerkid.parser.ParserExam;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * One level's questions, one at a time. Mode 0 is the exam, scored and saved for the current
 * child; mode 1 shows the same questions with the right answers and their explanation.
 */
public class FragmentExam extends MyFragment implements View.OnClickListener {
	static final int[] OPTIONS = { R.id.layoutA, R.id.layoutB, R.id.layoutC, R.id.layoutD };
	static final int[] OPTION_TEXTS = { R.id.btnAcontent, R.id.btnBcontent, R.id.btnCcontent, R.id.btnDcontent };

	int mode, kelas, subject, bab, level;
	File folder;
	// the options of each question, in the order of exam.json
	ArrayList<ArrayList<Exam>> questions = new ArrayList<ArrayList<Exam>>();
	// multiple choice: the chosen option, -1 when none
	int[] chosen;
	// matching: the bottom position picked for each top item, -1 when none
	int[][] mapping;
	int index, selectedTop = -1;
	ViewGroup content;
	TextView nomorsoal;
	View wrapperPenjelasan;

	/**
	 * Reads the level's exam.json; throws when it is missing or holds no question.
	 */
	public FragmentExam(int mode, int kelas, int subject, int bab, int level) throws Exception {
		this.mode = mode;
		this.kelas = kelas;
		this.subject = subject;
		this.bab = bab;
		this.level = level;
		folder = examFolder(kelas, subject, bab, level);
		Scanner scanner = new Scanner(new File(folder, "exam.json"), "UTF-8");
		String json = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		scanner.close();
		ArrayList<Exam> last = null;
		for (Exam e : new ParserExam(json).getData()) {
			if (last == null || !String.valueOf(e.getQuestionId()).equals(last.get(0).getQuestionId())) {
				last = new ArrayList<Exam>();
				questions.add(last);
			}
			last.add(e);
		}
		if (questions.isEmpty()) throw new Exception("Soal belum ada");
		reset();
	}

	void reset() {
		chosen = new int[questions.size()];
		mapping = new int[questions.size()][];
		for (int i = 0; i < questions.size(); i++) {
			chosen[i] = -1;
			mapping[i] = new int[questions.get(i).size()];
			java.util.Arrays.fill(mapping[i], -1);
		}
		index = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_exam, null);
		content = (ViewGroup) v.findViewById(R.id.content);
		nomorsoal = (TextView) v.findViewById(R.id.nomorsoal);
		wrapperPenjelasan = v.findViewById(R.id.wrapperPenjelasan);
		ViewGroup nav = (ViewGroup) v.findViewById(R.id.wrapperButton);
		inflater.inflate(mode == 1 ? R.layout.navigation_exam_explanation : R.layout.navigation_exam, nav);
		for (int id : new int[] { R.id.btnPrev, R.id.btnNext, R.id.btnIndexSoal, R.id.btnKumpulkan, R.id.btnSelesai }) {
			if (nav.findViewById(id) != null) nav.findViewById(id).setOnClickListener(this);
		}
		show(index);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnPrev:
				if (index > 0) show(index - 1);
				break;
			case R.id.btnNext:
				if (index < questions.size() - 1) show(index + 1);
				else if (mode == 0) kumpulkan();
				break;
			case R.id.btnIndexSoal:
				showIndex();
				break;
			case R.id.btnKumpulkan:
				kumpulkan();
				break;
			case R.id.btnSelesai:
				getActivity().finish();
				break;
		}
	}

	boolean isMatching(int i) {
		return "2".equals(questions.get(i).get(0).getType());
	}

	void show(int i) {
		index = i;
		selectedTop = -1;
		content.removeAllViews();
		ArrayList<Exam> q = questions.get(i);
		Exam first = q.get(0);
		nomorsoal.setText("Soal " + (i + 1) + " / " + questions.size());
		View v = isMatching(i) ? showMatching(q) : showChoice(q);
		setText((TextView) v.findViewById(R.id.txtDesc), first.getStory());
		setImage((ImageView) v.findViewById(R.id.thumb), first.getStoryImage());
		content.addView(v);
		if (mode == 1) {
			wrapperPenjelasan.setVisibility(View.VISIBLE);
			String text = "", image = null;
			for (Exam e : q) {
				if (e.getExplanation() != null) text = e.getExplanation();
				if (e.getExplanationImage() != null) image = e.getExplanationImage();
			}
			((TextView) wrapperPenjelasan.findViewById(R.id.txtPenjelasan)).setText(text);
			setImage((ImageView) wrapperPenjelasan.findViewById(R.id.imgPenjelasan), image);
		}
	}

	void setText(TextView tv, String text) {
		if (text != null && text.length() > 0) {
			tv.setText(text);
			tv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows an image of the level's folder; a name without a file leaves the view hidden.
	 */
	void setImage(ImageView iv, String name) {
		if (name == null || name.length() == 0) return;
		File f = new File(folder, name);
		if (f.exists()) {
			iv.setImageBitmap(BitmapFactory.decodeFile(f.getAbsolutePath()));
			iv.setVisibility(View.VISIBLE);
		}
	}

	View showChoice(final ArrayList<Exam> q) {
		final View v = inflater.inflate(R.layout.exam_type_1, null);
		setText((TextView) v.findViewById(R.id.question), q.get(0).getQuestion());
		setImage((ImageView) v.findViewById(R.id.image), q.get(0).getQuestionImage());
		for (int k = 0; k < OPTIONS.length; k++) {
			View option = v.findViewById(OPTIONS[k]);
			if (k >= q.size()) {
				option.setVisibility(View.GONE);
				continue;
			}
			((TextView) v.findViewById(OPTION_TEXTS[k])).setText(q.get(k).getAnswer());
			if (mode == 0) {
				final int pick = k;
				option.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						chosen[index] = pick;
						markOptions(v, q);
					}
				});
			}
		}
		markOptions(v, q);
		return v;
	}

	/**
	 * The chosen option in blue; in mode 1 the right one in green.
	 */
	void markOptions(View v, ArrayList<Exam> q) {
		for (int k = 0; k < q.size() && k < OPTIONS.length; k++) {
			boolean marked = mode == 1 ? "1".equals(q.get(k).getAnswerKey()) : chosen[index] == k;
			v.findViewById(OPTIONS[k]).setBackgroundResource(marked ? (mode == 1 ? R.color.green : R.color.blue) : R.color.lightgray);
		}
	}

	int key(Exam e) {
		return Integer.parseInt(e.getAnswerKey());
	}

	View showMatching(final ArrayList<Exam> q) {
		View v = inflater.inflate(R.layout.exam_type_2, null);
		final LinearLayout top = (LinearLayout) v.findViewById(R.id.top);
		LinearLayout bottom = (LinearLayout) v.findViewById(R.id.bottom);
		final ViewMenjodohkan line = (ViewMenjodohkan) v.findViewById(R.id.viewMenjodohkan);
		int[] keys = new int[q.size()];
		for (int p = 0; p < q.size(); p++) {
			keys[p] = key(q.get(p));
			View item = matchingItem(top, q.get(p).getQuestion(), q.get(p).getQuestionImage());
			final int t = p;
			if (mode == 0) item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					selectedTop = t;
					for (int c = 0; c < top.getChildCount(); c++) {
						top.getChildAt(c).setBackgroundResource(c == t ? R.color.blue : R.color.lightgray);
					}
				}
			});
		}
		for (int position = 0; position < q.size(); position++) {
			for (Exam e : q) {
				if (key(e) != position) continue;
				View item = matchingItem(bottom, e.getAnswer(), e.getAnswerImage());
				final int b = position;
				if (mode == 0) item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (selectedTop < 0) return;
						mapping[index][selectedTop] = b;
						top.getChildAt(selectedTop).setBackgroundResource(R.color.lightgray);
						selectedTop = -1;
						line.setMapping(mapping[index]);
					}
				});
			}
		}
		line.setMapping(mode == 1 ? keys : mapping[index]);
		return v;
	}

	View matchingItem(LinearLayout row, String text, String image) {
		View item = inflater.inflate(R.layout.item_matching, row, false);
		setText((TextView) item.findViewById(R.id.text1), text);
		setImage((ImageView) item.findViewById(R.id.image), image);
		item.setBackgroundResource(R.color.lightgray);
		row.addView(item);
		return item;
	}

	boolean isAnswered(int i) {
		if (!isMatching(i)) return chosen[i] >= 0;
		for (int m : mapping[i]) {
			if (m < 0) return false;
		}
		return true;
	}

	boolean isRight(int i) {
		ArrayList<Exam> q = questions.get(i);
		if (!isMatching(i)) return chosen[i] >= 0 && "1".equals(q.get(chosen[i]).getAnswerKey());
		for (int p = 0; p < q.size(); p++) {
			if (mapping[i][p] != key(q.get(p))) return false;
		}
		return true;
	}

	void showIndex() {
		final Dialog dialog = showLayoutDialog(R.layout.dialog_index_soal);
		ViewGroup table = (ViewGroup) dialog.findViewById(R.id.table);
		for (int i = 0; i < questions.size(); i++) {
			TextView item = (TextView) inflater.inflate(R.layout.item_status_soal, table, false);
			boolean answered = isAnswered(i);
			item.setText("Soal " + (i + 1) + ": " + getString(answered ? R.string.sudah_dijawab : R.string.belum_dijawab));
			item.setBackgroundResource(answered ? R.color.green : R.color.lightgray);
			final int target = i;
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					show(target);
				}
			});
			table.addView(item);
		}
	}

	void kumpulkan() {
		int answered = 0;
		for (int i = 0; i < questions.size(); i++) {
			if (isAnswered(i)) answered++;
		}
		int msg = answered == 0 ? R.string.kamu_belum_menjawab_soal_apakah_kamu_yakin_akan_mengumpulkan_jawabanmu_
				: answered < questions.size() ? R.string.anda_sudah_mencapai_akhir_soal_soal_belum_terjawab_apakah_kamu_yakin_akan_mengumpulkan_jawabanmu_
				: R.string.anda_sudah_mencapai_akhir_soal_apakah_kamu_yakin_akan_mengumpulkan_jawabanmu_;
		final Dialog dialog = showLayoutDialog(R.layout.dialog_kumpulkan);
		((TextView) dialog.findViewById(R.id.txtKumpulkan)).setText(msg);
		dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				int score = 0;
				for (int i = 0; i < questions.size(); i++) {
					if (isRight(i)) score++;
				}
				showScore(score);
			}
		});
	}

	/**
	 * Saves the score for the current child when it beats the stored one, then shows it.
	 */
	void showScore(int score) {
		DBFunction db = new DBFunction(getActivity());
		for (ExamLog e : db.getExamLog(kelas, subject)) {
			if (e.bab != bab || e.level != level) continue;
			int stored = GlobalVar.child_index == 1 ? e.score1 : GlobalVar.child_index == 2 ? e.score2 : e.score3;
			if (score > stored) db.updateScore(GlobalVar.child_index, kelas, subject, bab, level, score);
		}
		final Dialog dialog = showLayoutDialog(R.layout.dialog_nilai);
		((TextView) dialog.findViewById(R.id.txtNilai)).setText(String.valueOf(score));
		((TextView) dialog.findViewById(R.id.txtMsg)).setText(score >= 16 ? R.string.kamu_berhasil_ayo_jawab_soal_selanjutnya_
				: R.string.tingkatkan_nilaimu_);
		dialog.findViewById(R.id.btnUlangi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				reset();
				show(0);
			}
		});
		dialog.findViewById(R.id.btnLihatPenjelasan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ActivityExamExplanation.class));
			}
		});
		finishOnClose(dialog);
	}

	void finishOnClose(final Dialog dialog) {
		dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getActivity().finish();
			}
		});
	}
}
