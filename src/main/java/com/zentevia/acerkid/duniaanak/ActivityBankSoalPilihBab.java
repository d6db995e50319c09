/*
 * Hosts FragmentBankSoalPilihBab in the root container of the shared activity_bank_soal layout.
 * The onResume override only calls the superclass, so it adds nothing to the default lifecycle.
 */
package com.zentevia.acerkid.duniaanak;

import android.os.Bundle;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.MyActivity;

public class ActivityBankSoalPilihBab extends MyActivity { 

	@Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_bank_soal);
            addFragment(R.id.root, new FragmentBankSoalPilihBab());
            
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
