package com.zentevia.acerkid.account;

import android.os.Bundle;

/**
 * The child profile form filled from the slot of GlobalVar.child_index; saving keeps its id.
 */
public class FragmentEditAnak extends FragmentRegisterAnak {

	public FragmentEditAnak() {
		super(2);
		// Editing keeps the ID the profile was first saved with.
		keepId = true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// This needs the slot already filled by the register form. An unset KELAS or COLOR reads
		// "" and cannot be parsed.
		super.onActivityCreated(savedInstanceState);
		txtNama.setText(pref.getPref(key("NAME")));
		// KELAS is stored 1-based and the spinner is 0-based, so a stored 3 selects position 2.
		kelas.setSelection(Integer.parseInt(pref.getPref(key("KELAS"))) - 1);
		// COLOR holds the button's child index in the group, not its view id.
		color.check(color.getChildAt(Integer.parseInt(pref.getPref(key("COLOR")))).getId());
	}
}
