/*
 * Inflates the activity_dunia_anak layout and nothing else, so whatever this screen shows comes
 * from that layout alone.
 */
package com.zentevia.acerkid.duniaanak;

import android.os.Bundle;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.MyActivity;

public class ActivityDuniaAnak extends MyActivity { 
	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_dunia_anak);
            
    }

}
