package com.zentevia.acerkid.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.GlobalVar;
import com.zentevia.acerkid.common.MyFragment;
import com.zentevia.acerkid.duniaanak.ActivityPilihProfil;

/**
 * The child profile form: name, grade and favourite colour, saved in the slot of
 * GlobalVar.child_index as the profile picker reads it.
 */
public class FragmentRegisterAnak extends MyFragment {
	/**
	 * Only the value 2 changes behaviour. It closes the form without reopening the picker.
	 */
	int type;
	/**
	 * When true, save leaves the stored ID as it is.
	 */
	boolean keepId;
	EditText txtNama;
	Spinner kelas;
	RadioGroup color;

	public FragmentRegisterAnak() {
	}

	/**
	 * Type 2 only closes the form after saving; the default opens the profile picker again.
	 */
	public FragmentRegisterAnak(int type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_register_anak, null);
		txtNama = (EditText) v.findViewById(R.id.txtNama);
		kelas = (Spinner) v.findViewById(R.id.kelas);
		color = (RadioGroup) v.findViewById(R.id.labelColor);
		v.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		return v;
	}

	/**
	 * For example, child_index 2 and "NAME" give "com.zentevia.acerkid.2_NAME". Every field of a
	 * profile shares this slot prefix.
	 */
	String key(String name) {
		return "com.zentevia.acerkid." + GlobalVar.child_index + "_" + name;
	}

	void save() {
		String nama = txtNama.getText().toString().trim();
		// The name is trimmed, so a name of only spaces is rejected before anything is saved.
		if (nama.length() == 0) {
			simpleToast("Nama harus diisi");
			return;
		}
		if (!keepId) {
			// A new profile's id comes from the clock in milliseconds.
			pref.savePref(key("ID"), String.valueOf(System.currentTimeMillis()));
		}
		pref.savePref(key("NAME"), nama);
		// Stored 1-based: spinner position 0 is saved as "1".
		pref.savePref(key("KELAS"), String.valueOf(kelas.getSelectedItemPosition() + 1));
		// This stores the checked button's index among the group's children, so reordering the
		// buttons changes what saved colours mean.
		pref.savePref(key("COLOR"), String.valueOf(color.indexOfChild(color.findViewById(color.getCheckedRadioButtonId()))));
		if (type != 2) {
			// CLEAR_TOP brings back an open picker instead of stacking a second one.
			startActivity(new Intent(getActivity(), ActivityPilihProfil.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		// The form closes on every save that passes the name check.
		getActivity().finish();
	}
}
