package com.zentevia.acerkid.account;

import com.zentevia.acerkid.common.MyFragment;

public class FragmentEditAnak extends MyFragment {
}
