package com.zentevia.acerkid.account;

import com.zentevia.acerkid.common.MyFragment;

public class FragmentRegisterAnak extends MyFragment {
	public FragmentRegisterAnak() {
	}

	public FragmentRegisterAnak(int type) {
	}
}
