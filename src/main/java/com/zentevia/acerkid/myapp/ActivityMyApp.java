package com.zentevia.acerkid.myapp;

import com.zentevia.acerkid.common.MyActivity;

public class ActivityMyApp extends MyActivity {
}
