package com.zentevia.acerkid.acerku;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.MyFragment;
import com.zentevia.acerkid.common.OnFragmentListener;
import com.zentevia.acerkid.watcher.FragmentWatcher;

/**
 * The parent's page; it leads to the usage report.
 */
public class FragmentAcerku extends MyFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_acerku, null);
		// The host activity must implement OnFragmentListener. true puts the report on the back
		// stack, so back returns to this page.
		v.findViewById(R.id.btnLihatLaporan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((OnFragmentListener) getActivity()).doFragmentChange(new FragmentWatcher(), true);
			}
		});
		return v;
	}
}
