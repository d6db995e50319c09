/*
 * Hosts FragmentPilihProfil in the root container of the activity_add_profil layout, which gives
 * this profile screen its single fragment.
 */
package com.zentevia.acerkid.duniaanak;

import android.os.Bundle;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.MyActivity;

public class ActivityPilihProfil extends MyActivity { 
	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_add_profil);
            addFragment(R.id.root, new FragmentPilihProfil());
            
    }

}
