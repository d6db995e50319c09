/*
 * Shows three child profile slots and lets the user pick one to start exam practice, or fill an
 * empty slot through registration. Slot N keeps its state in preference keys N_ID, N_NAME,
 * N_COLOR, N_TOKEN and N_KELAS, and a non-empty ID marks it filled. onCreateView only looks up the
 * views; onActivityCreated sets titles, colors, photos and touch listeners per slot, and those
 * listeners copy the chosen slot's index, ID, token and class into GlobalVar before starting the
 * next activity. In trial mode only slot 2 leads on, with a fixed class, and the other panels ask
 * the user to register.
 */
package com.zentevia.acerkid.duniaanak;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.account.ActivityRegisterAnak;
import com.zentevia.acerkid.common.Config;
import com.zentevia.acerkid.common.GlobalVar;
import com.zentevia.acerkid.common.ImageHelper;
import com.zentevia.acerkid.common.MyFragment;

import java.io.File;

public class FragmentPilihProfil extends MyFragment implements Config, View.OnClickListener, View.OnTouchListener {

	/**
	 * Each panel holds the same child ids, so children are looked up through their panel; a lookup
	 * from the root would find only the first panel's views.
	 */
	View panelProfile1, 
	     panelProfile2,
	     panelProfile3;
	
	TextView titleProfile1, buttonProfile1, titleProfile2, buttonProfile2, titleProfile3, buttonProfile3;
	LinearLayout layoutProfile1, layoutProfile2, layoutProfile3;

    protected ImageView imgProfile1, imgProfile2, imgProfile3;
    /**
     * Circle-cropped photos per slot, set by the loadProfilePhoto methods.
     */
    private Bitmap photo1, photo2, photo3;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_banksoal_pilih_profil, null);
		
		super.init(v);
		
		panelProfile1 = v.findViewById(R.id.p1);
		panelProfile2 = v.findViewById(R.id.p2);
		panelProfile3 = v.findViewById(R.id.p3);
		
		titleProfile1 = (TextView) panelProfile1.findViewById(R.id.txtTitle);
		buttonProfile1= (TextView) panelProfile1.findViewById(R.id.btn);
		layoutProfile1= (LinearLayout) panelProfile1.findViewById(R.id.rootProfil);
		imgProfile1= (ImageView) panelProfile1.findViewById(R.id.imgProfile);
		
		titleProfile2 = (TextView) panelProfile2.findViewById(R.id.txtTitle);
		buttonProfile2= (TextView) panelProfile2.findViewById(R.id.btn);
		layoutProfile2= (LinearLayout) panelProfile2.findViewById(R.id.rootProfil);
		imgProfile2= (ImageView) panelProfile2.findViewById(R.id.imgProfile);

		titleProfile3 = (TextView) panelProfile3.findViewById(R.id.txtTitle);
		buttonProfile3= (TextView) panelProfile3.findViewById(R.id.btn);
		layoutProfile3= (LinearLayout) panelProfile3.findViewById(R.id.rootProfil);
		imgProfile3= (ImageView) panelProfile3.findViewById(R.id.imgProfile);
		
		// btn1 is the only view wired to onClick, which closes the host activity.
		v.findViewById(R.id.btn1).setOnClickListener(this);	
		
		return v;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		          
		if (!isTrial()) {
			// A filled slot needs a COLOR stored as a decimal integer; an empty or non-numeric
			// value makes parseInt throw below.
			if (pref.getPref("com.zentevia.acerkid.1_ID").length()>0){
				
				titleProfile1.setText(pref.getPref("com.zentevia.acerkid.1_NAME"));
				buttonProfile1.setText(getResources().getString(R.string.pilih_profil));
				// The index picks matching drawables; for example a stored "3" gives profil3 on
				// the panel and btn_effect_profil3 on its button.
				adjustProfilColor(Integer.parseInt(pref.getPref("com.zentevia.acerkid.1_COLOR")), panelProfile1);
				panelProfile1.setOnTouchListener(listenerPilihProfile);
								
				// In kid mode, where KID_MODE is "1", the photo gets no click listener and cannot
				// be changed from here.
				if (!"1".equals(pref.getPref("com.zentevia.acerkid.KID_MODE"))) {
				
					imgProfile1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// generalImgProfile and MF_IMG_PROFILE are shared by all three slots,
							// so each tap sets both before createMyFragmentPhotoDialog runs; the
							// file name matches the one loadProfilePhoto1 reads.
							generalImgProfile = imgProfile1;
							
							MF_IMG_PROFILE = "profile1.png";
							
							createMyFragmentPhotoDialog();
						}
					});
				}
				
				// load photo
				loadProfilePhoto1();
								
			} else {
				// Empty slot: default title, the add label, color 0 and the add-profile listener.
				titleProfile1.setText(getResources().getString(R.string.profil_1));
				buttonProfile1.setText(getResources().getString(R.string.tambah_profil));
				adjustProfilColor(0, panelProfile1);
				panelProfile1.setOnTouchListener(listenerAddProfile);
				
			}
			
			// Slot 2 repeats slot 1's steps with its own keys, photo file and views.
			if (pref.getPref("com.zentevia.acerkid.2_ID").length()>0){
				
				titleProfile2.setText(pref.getPref("com.zentevia.acerkid.2_NAME"));
				buttonProfile2.setText(getResources().getString(R.string.pilih_profil));
				adjustProfilColor(Integer.parseInt(pref.getPref("com.zentevia.acerkid.2_COLOR")), panelProfile2);
				panelProfile2.setOnTouchListener(listenerPilihProfile);
				
				
				if (!"1".equals(pref.getPref("com.zentevia.acerkid.KID_MODE"))) {
					
					imgProfile2.setOnClickListener(
							
							new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							generalImgProfile = imgProfile2;
							
							MF_IMG_PROFILE = "profile2.png";
							
							createMyFragmentPhotoDialog();
						}
					});
				}
			
				// load photo
				loadProfilePhoto2();
				
				
			} else {
				titleProfile2.setText(getResources().getString(R.string.profil_2));
				buttonProfile2.setText(getResources().getString(R.string.tambah_profil));
				adjustProfilColor(0, panelProfile2);
				panelProfile2.setOnTouchListener(listenerAddProfile);
				
			}
			
			// Slot 3 follows the same steps with its own keys and views.
			if (pref.getPref("com.zentevia.acerkid.3_ID").length()>0){
				
				titleProfile3.setText(pref.getPref("com.zentevia.acerkid.3_NAME"));
				buttonProfile3.setText(getResources().getString(R.string.pilih_profil));
				adjustProfilColor(Integer.parseInt(pref.getPref("com.zentevia.acerkid.3_COLOR")), panelProfile3);
				panelProfile3.setOnTouchListener(listenerPilihProfile);
				
				if (!"1".equals(pref.getPref("com.zentevia.acerkid.KID_MODE"))) {
					
					imgProfile3.setOnClickListener(
							
							new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							generalImgProfile = imgProfile3;
							
							MF_IMG_PROFILE = "profile3.png";
							
							createMyFragmentPhotoDialog();
						}
					});					
				}

				// load photo
				loadProfilePhoto3();				
				
			} else {
				titleProfile3.setText(getResources().getString(R.string.profil_3));
				buttonProfile3.setText(getResources().getString(R.string.tambah_profil));
				adjustProfilColor(0, panelProfile3);
				panelProfile3.setOnTouchListener(listenerAddProfile);
				
			}
		}
		else { // if trial, only profile 2 can be chosen
			
			// Slots 1 and 3 look empty yet get the pick listener, whose trial branch opens the
			// register dialog for every panel except p2; slot 2 shows the app icon instead of a
			// photo.
			titleProfile1.setText(getResources().getString(R.string.profil_1));
			buttonProfile1.setText(getResources().getString(R.string.tambah_profil));
			adjustProfilColor(0, panelProfile1);
			
			titleProfile3.setText(getResources().getString(R.string.profil_3));
			buttonProfile3.setText(getResources().getString(R.string.tambah_profil));
			adjustProfilColor(0, panelProfile3);
			
			titleProfile2.setText(pref.getPref("Anak Cerdas"));
			buttonProfile2.setText(getResources().getString(R.string.pilih_profil));
			adjustProfilColor(0, panelProfile2);		
			panelProfile2.setOnTouchListener(listenerPilihProfile);
			panelProfile1.setOnTouchListener(listenerPilihProfile);
			panelProfile3.setOnTouchListener(listenerPilihProfile);
					
			((ImageView)panelProfile2.findViewById(R.id.imgProfile)).setImageResource(R.drawable.ic_launcher);
				
				
		}
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn1 :
			// finish() returns to the previous screen in the task.
			getActivity().finish();
			
			break;		
		default : break;
		
		}
	}
	
	/**
	 * Acts only on ACTION_UP and returns false, so the touch is not consumed. In kid mode it only
	 * shows a toast; otherwise it stores the tapped panel's slot (p1 gives 1, p2 gives 2, p3 gives
	 * 3) in GlobalVar.child_index before opening ActivityRegisterAnak.
	 */
	View.OnTouchListener listenerAddProfile = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction()==MotionEvent.ACTION_UP){				
				if ("1".equals(pref.getPref("com.zentevia.acerkid.KID_MODE"))) simpleToast("Tidak dapat menambah profil baru ketika aplikasi berada dalam mode anak");
				else {
					switch (v.getId()) {
						case R.id.p1 :
							
							GlobalVar.child_index = 1;
							startActivity(new Intent(getActivity(), ActivityRegisterAnak.class));
							
							break;
						case R.id.p2 :
						
							GlobalVar.child_index = 2;
							startActivity(new Intent(getActivity(), ActivityRegisterAnak.class));
							
							break;
						case R.id.p3 :
						
							GlobalVar.child_index = 3;
							startActivity(new Intent(getActivity(), ActivityRegisterAnak.class));
							
							break;
						default : break;
						}
				}
				
			}
			
			return false;
		}

		
	};
	
	/**
	 * Acts only on ACTION_UP and never consumes the touch. In the full version it loads the tapped
	 * slot's ID, TOKEN and KELAS into GlobalVar and opens the class picker; for example tapping p2
	 * sets child_index to 2 and reads the 2_ keys.
	 */
	View.OnTouchListener listenerPilihProfile = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction()==MotionEvent.ACTION_UP){
				if (!isTrial()){
					switch (v.getId()) {
						case R.id.p1 :
							
							GlobalVar.child_index = 1;
							
							GlobalVar.child_id = pref.getPref("com.zentevia.acerkid.1_ID");
							GlobalVar.child_token = pref.getPref("com.zentevia.acerkid.1_TOKEN");
							// KELAS must be stored as a decimal integer, otherwise parseInt throws
							// before the activity starts.
							GlobalVar.kelas = Integer.parseInt(pref.getPref("com.zentevia.acerkid.1_KELAS"));
							
							startActivity(new Intent(getActivity(), ActivityBankSoalPilihKelas.class));
							
							break;
						case R.id.p2 :
						
							GlobalVar.child_index = 2;
	
							GlobalVar.child_id = pref.getPref("com.zentevia.acerkid.2_ID");
							GlobalVar.child_token = pref.getPref("com.zentevia.acerkid.2_TOKEN");
							GlobalVar.kelas = Integer.parseInt(pref.getPref("com.zentevia.acerkid.2_KELAS"));
							
							startActivity(new Intent(getActivity(), ActivityBankSoalPilihKelas.class));
							
							break;
						case R.id.p3 :
							
							GlobalVar.child_index = 3;
		
							GlobalVar.child_id = pref.getPref("com.zentevia.acerkid.3_ID");
							GlobalVar.child_token = pref.getPref("com.zentevia.acerkid.3_TOKEN");
							GlobalVar.kelas = Integer.parseInt(pref.getPref("com.zentevia.acerkid.3_KELAS"));
							
							startActivity(new Intent(getActivity(), ActivityBankSoalPilihKelas.class));
							
							break;
						default : break;
						}
				}
				else {
					// Trial: p2 gets slot 2 with class fixed at 4, matching the trial exam-bank
					// button on the home menu; any other panel opens the register dialog.
					switch (v.getId()) {	
						case R.id.p2 :
						
							GlobalVar.child_index = 2;
							GlobalVar.kelas = 4;
							startActivity(new Intent(getActivity(), ActivityBankSoalPilihKelas.class));
							
							break;
						default : 
							showDialogNeedRegister();
							break;
					}	
				}
				
			}
			
			return false;
		}

		
	};
	
	/**
	 * Paints a panel and its button from a color index; indices 0 to 6 have drawables, and any
	 * other value leaves both backgrounds unchanged.
	 */
	@SuppressLint("ResourceAsColor") 
	void adjustProfilColor(int index, View root) {
		
		TextView btn = (TextView) root.findViewById(R.id.btn);
		
		switch (index) {
		case 0 :
			btn.setBackgroundResource(R.drawable.btn_effect_profil0);
			root.setBackgroundResource(R.drawable.profil0); 
			break;
		case 1 : 
			btn.setBackgroundResource(R.drawable.btn_effect_profil1);
			root.setBackgroundResource(R.drawable.profil1); 
			break;
		case 2 : 
			btn.setBackgroundResource(R.drawable.btn_effect_profil2);
			root.setBackgroundResource(R.drawable.profil2);
			break;
		case 3 : 
			btn.setBackgroundResource(R.drawable.btn_effect_profil3);
			root.setBackgroundResource(R.drawable.profil3);
			break;
		case 4 : 
			btn.setBackgroundResource(R.drawable.btn_effect_profil4);
			root.setBackgroundResource(R.drawable.profil4);
			break;
		case 5 : 
			btn.setBackgroundResource(R.drawable.btn_effect_profil5);
			root.setBackgroundResource(R.drawable.profil5); 
			break;
		case 6 : 
			btn.setBackgroundResource(R.drawable.btn_effect_profil6);
			root.setBackgroundResource(R.drawable.profil6);
			break;
		default : break;
		}
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	

	/**
	 * Reads .acerkid/profile/profile1.png from external storage, crops it to a circle and shows
	 * it; a missing file leaves the image as it was, and any exception is printed and ignored.
	 */
	private void loadProfilePhoto1(){
		String IMG_PROFILE = "profile1.png";		
	    try {
	        File root = Environment.getExternalStorageDirectory();
	        File imgFile = new  File(root, ".acerkid/profile/"+IMG_PROFILE);
	        if(imgFile.exists()){
	        	photo1 = ImageHelper.getCircleBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
	        	
	            imgProfile1.setImageBitmap(photo1);
	            
	            
	        }
	
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Same steps as loadProfilePhoto1, for slot 2's file, field and view.
	 */
	private void loadProfilePhoto2(){
		String IMG_PROFILE = "profile2.png";		
	    try {
	        File root = Environment.getExternalStorageDirectory();
	        File imgFile = new  File(root, ".acerkid/profile/"+IMG_PROFILE);
	        if(imgFile.exists()){
	        	photo2 = ImageHelper.getCircleBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
	        	
	            imgProfile2.setImageBitmap(photo2);
	            
	            
	        }
	
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Same steps as loadProfilePhoto1, for slot 3's file, field and view.
	 */
	private void loadProfilePhoto3(){
		String IMG_PROFILE = "profile3.png";		
	    try {
	        File root = Environment.getExternalStorageDirectory();
	        File imgFile = new  File(root, ".acerkid/profile/"+IMG_PROFILE);
	        if(imgFile.exists()){
	        	photo3 = ImageHelper.getCircleBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
	        	
	            imgProfile3.setImageBitmap(photo3);
	            
	            
	        }
	
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
}
