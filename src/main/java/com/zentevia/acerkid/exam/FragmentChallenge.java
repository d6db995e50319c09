package com.zentevia.acerkid.exam;

import com.zentevia.acerkid.common.MyFragment;

public class FragmentChallenge extends MyFragment {
}
