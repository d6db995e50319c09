/*
 * Hosts FragmentBankSoalPilihKelas in the root container of the shared activity_bank_soal layout,
 * so it opens the class and subject chooser.
 */
package com.zentevia.acerkid.duniaanak;

import android.os.Bundle;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.MyActivity;

public class ActivityBankSoalPilihKelas extends MyActivity { 
	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_bank_soal);
            addFragment(R.id.root, new FragmentBankSoalPilihKelas());
            
    }

}
