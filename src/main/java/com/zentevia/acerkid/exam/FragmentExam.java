package com.zentevia.acerkid.exam;

import com.zentevia.acerkid.common.MyFragment;

public class FragmentExam extends MyFragment {
	public FragmentExam(int mode, int kelas, int subject, int bab, int level) {
	}
}
