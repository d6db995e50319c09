/*
 * Lets the user pick a class, subject, chapter and level from four spinners, then opens the exam
 * screen. The class, subject and chapter spinners are filled from string arrays inherited from
 * Config when the view is built. The level spinner stays disabled until a class is picked, and its
 * item list depends on which band of classes was chosen. The Go button is enabled only after a
 * level selection event. Its click writes the four selected positions to shared GlobalVar fields
 * as 1-based numbers and then starts ActivityExam.
 */
package com.zentevia.acerkid.duniaanak;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.Config;
import com.zentevia.acerkid.common.GlobalVar;
import com.zentevia.acerkid.common.MyFragment;
import com.zentevia.acerkid.exam.ActivityExam;

public class FragmentBankSoal extends MyFragment implements Config,View.OnClickListener{

	/**
	 * Set in onCreateView and used by the listeners wired in onActivityCreated, so the listeners
	 * depend on the view having been built first.
	 */
	Spinner kelas, section, subject, level;
	Button btnGo;
	TextView txtStatus;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_bank_soal, null);

		kelas = (Spinner) v.findViewById(R.id.kelas);
		subject = (Spinner) v.findViewById(R.id.subject);
		section = (Spinner) v.findViewById(R.id.section);
		level = (Spinner) v.findViewById(R.id.level);
		
		txtStatus =(TextView)v.findViewById(R.id.txtStatus);
		btnGo = (Button)v.findViewById(R.id.btnGO);
		
		// Go stays off until the level listener enables it, so an exam cannot start before a level
		// selection event has fired.
		btnGo.setEnabled(false);
		
		ArrayAdapter<String> kelasAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, strArrKelas);
		kelasAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		kelas.setAdapter(kelasAdapter);
		
		ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, strArrSubject);
		subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subject.setAdapter(subjectAdapter);
		
		ArrayAdapter<String> sectionAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, strArrBab);
		sectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		section.setAdapter(sectionAdapter);
		
		// Level has no adapter yet; it is filled and enabled only once a class is selected.
		level.setEnabled(false);
		
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set up here rather than in onCreateView, after the view fields are assigned, because the
		// listener bodies reach those fields.
		kelas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				// Positions 0 to 2 get the strArrLevel_1 items, 3 and 4 get strArrLevel_2, and 5
				// or higher get strArrLevel_3. For example, position 4 (the fifth class) uses
				// strArrLevel_2. Each new selection replaces the level adapter.
				level.setEnabled(true);
				
				//populate level
				if(position<3) {
					//populate level 1
					ArrayAdapter<String> levelAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, strArrLevel_1);
					levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					level.setAdapter(levelAdapter);
				} else if(position<5) {
					//populate level 2
					ArrayAdapter<String> levelAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, strArrLevel_2);
					levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					level.setAdapter(levelAdapter);
				}  else {
					//populate level 3
					ArrayAdapter<String> levelAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, strArrLevel_3);
					levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					level.setAdapter(levelAdapter);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		
		// Any level selection event turns Go on, and nothing shown here turns it off again.
		level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				btnGo.setEnabled(true);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		
		btnGo.setOnClickListener(this);
	}
	

	boolean checkIfPackageReady(String kelas, String subject, String section, String level) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnGO:
			// Spinner positions start at 0 but the stored codes start at 1. So the third item of
			// each spinner (position 2) is saved as 3. These shared values are written before
			// ActivityExam is started.
			GlobalVar.kelas = kelas.getSelectedItemPosition()+1;
			GlobalVar.matapelajaran = subject.getSelectedItemPosition()+1;
			GlobalVar.bab = section.getSelectedItemPosition()+1;
			GlobalVar.level = level.getSelectedItemPosition()+1;
			
			startActivity(new Intent(getActivity(), ActivityExam.class));
			break;
		}
	}

}
