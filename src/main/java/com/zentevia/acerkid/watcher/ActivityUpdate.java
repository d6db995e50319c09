package com.zentevia.acerkid.watcher;

import com.zentevia.acerkid.common.MyActivity;

public class ActivityUpdate extends MyActivity {
}
