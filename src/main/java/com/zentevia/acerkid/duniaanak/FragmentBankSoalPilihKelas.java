/*
 * Shows the class chooser for the question bank. The user steps the class up or down with Prev and
 * Next, then taps one of four subject buttons, which stores a subject code in GlobalVar and opens
 * ActivityBankSoalPilihBab. The highest class that can be reached comes from the current child's
 * saved preference, or is fixed at 6 in trial mode. onActivityCreated loads that limit, resets
 * level and chapter to 1 and hides any arrow that cannot move. A paged image tutorial dialog opens
 * on a child's first visit and from the tutorial button, and it records in preferences that it was
 * shown.
 */
package com.zentevia.acerkid.duniaanak;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.common.Config;
import com.zentevia.acerkid.common.GlobalVar;
import com.zentevia.acerkid.common.MyFragment;
import com.zentevia.acerkid.exam.ActivityExam;
import com.zentevia.acerkid.landing.ActivityLanding;

public class FragmentBankSoalPilihKelas extends MyFragment implements Config,View.OnClickListener{

	/**
	 * Upper limit for Next. It is read from the child's saved class, or is 6 in trial mode, and
	 * then set to the class current when onActivityCreated finishes.
	 */
	int KELASKU;
	TextView txtKelas;
	Button btnPrev, btnNext, btnMat, btnSains, btnBing, btnBindo;
	View btnTutorial;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_banksoal_pilih_kelas, null);
		// init comes from MyFragment and receives the inflated view before any of the lookups
		// below.
		super.init(v);
		
		v.findViewById(R.id.btnHome).setOnClickListener(this);
		txtKelas = (TextView)v.findViewById(R.id.txtKelas);
		btnPrev = (Button)v.findViewById(R.id.btnPrev);
		btnNext = (Button)v.findViewById(R.id.btnNext);
		btnMat = (Button)v.findViewById(R.id.btnMat);
		btnSains = (Button)v.findViewById(R.id.btnSains);
		btnBing = (Button)v.findViewById(R.id.btnBing);
		btnBindo = (Button)v.findViewById(R.id.btnBindo);
		btnTutorial = v.findViewById(R.id.btnTutorial);
		
		btnPrev.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnBing.setOnClickListener(this);
		btnBindo.setOnClickListener(this);
		btnMat.setOnClickListener(this);
		btnSains.setOnClickListener(this);
		btnTutorial.setOnClickListener(this);
		
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts empty, so a child_index other than 1, 2 or 3 leaves GUIDE empty and the tutorial
		// is shown.
		String GUIDE = "";
		 // Outside trial mode, the child's class and tutorial flag come from the preference keys
		 // for child_index 1, 2 or 3. Integer.parseInt throws NumberFormatException if the stored
		 // class text is not an integer.
		 if(!isTrial()) {
			 if(GlobalVar.child_index==1) {
				 GlobalVar.kelas=	Integer.parseInt( pref.getPref("com.zentevia.acerkid.1_KELAS"));
				 KELASKU = Integer.parseInt( pref.getPref("com.zentevia.acerkid.1_KELAS"));
				 GUIDE = pref.getPref("com.zentevia.acerkid.1_GUIDE");
			 }  else  if(GlobalVar.child_index==2) {
				 GlobalVar.kelas=	Integer.parseInt( pref.getPref("com.zentevia.acerkid.2_KELAS"));
				 KELASKU = Integer.parseInt( pref.getPref("com.zentevia.acerkid.2_KELAS"));
				 GUIDE = pref.getPref("com.zentevia.acerkid.2_GUIDE");
			 }  else  if(GlobalVar.child_index==3) {
				 GlobalVar.kelas=	Integer.parseInt( pref.getPref("com.zentevia.acerkid.3_KELAS"));
				 KELASKU = Integer.parseInt( pref.getPref("com.zentevia.acerkid.3_KELAS"));
				 GUIDE = pref.getPref("com.zentevia.acerkid.3_GUIDE");
			 }
		 } else {
			 // Trial mode fixes the class at 6 and leaves GUIDE empty, so the tutorial opens on
			 // every visit in trial.
			 GlobalVar.kelas = 6;
			 KELASKU = 6;
			 GUIDE = "";
			 
		 }
		 
		 // An empty GUIDE means this child has not seen the tutorial yet; showTutorialBankSoal
		 // then saves "1", so it shows only once.
		 if(GUIDE.length()==0) {
			 showTutorialBankSoal();
		 }
		 
		// When child_index matches none of 1 to 3, neither branch sets the class, so this takes
		// whatever GlobalVar.kelas already held.
		KELASKU = GlobalVar.kelas;
		txtKelas.setText(getResources().getString(R.string.kelas_) +  GlobalVar.kelas); 
		// Level and chapter go back to 1 each time this screen is created, whatever an earlier
		// screen left in them.
		GlobalVar.level = 1;
		GlobalVar.bab = 1;
		adjustButtonPrevNext();
	}
	
	

	boolean checkIfPackageReady(String kelas, String subject, String section, String level) {
		return false;
	}
	
	
	/**
	 * The two checks are separate ifs, so both arrows can be hidden together. With KELASKU 4:
	 * class 1 hides only Prev, class 4 hides only Next, and class 2 shows both. Class 6 always
	 * hides Next, even if KELASKU is higher.
	 */
	void adjustButtonPrevNext() {
		
		btnPrev.setVisibility(View.VISIBLE);
		btnNext.setVisibility(View.VISIBLE);
		if(GlobalVar.kelas==1) {
			btnPrev.setVisibility(View.INVISIBLE);
		} if(GlobalVar.kelas==6 || GlobalVar.kelas==KELASKU) {
			btnNext.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// Both branches handle Next, Prev, Home, Tutorial and the four subjects the same way. Only
		// the non-trial branch has a btnGO case, and only the trial branch has a default case that
		// shows the register dialog for any id it does not match.
		if(!isTrial()) {
		
			switch (v.getId()) {
			case R.id.btnNext:
				// Moves up one class but never above KELASKU. For example, with KELASKU 3 and
				// class 3, the class stays 3.
				GlobalVar.kelas = (GlobalVar.kelas+1<=KELASKU)? GlobalVar.kelas+1 : KELASKU;
				txtKelas.setText(getResources().getString(R.string.kelas_) +   GlobalVar.kelas);
				
				adjustButtonPrevNext();
				break;
				
			case R.id.btnPrev:
				// Moves down one class but never below 1.
				GlobalVar.kelas = (GlobalVar.kelas-1>0)? GlobalVar.kelas-1 : 1;
				txtKelas.setText(getResources().getString(R.string.kelas_) +   GlobalVar.kelas); 
				adjustButtonPrevNext();
				break;
				
			case R.id.btnGO:
				startActivity(new Intent(getActivity(), ActivityExam.class));
				break;
				
			case R.id.btnHome:
				Intent i = new Intent(getActivity(), ActivityLanding.class);
				startActivity(i);
				
				break;
				
			case R.id.btnTutorial:
				
				showTutorialBankSoal();
				break;
				
			// Subjects are coded 1 to 4 (Mat, Sains, Bing, Bindo), and the code is stored before
			// the chapter picker opens.
			case R.id.btnMat:
				GlobalVar.matapelajaran = 1;
				startActivity(new Intent(getActivity(), ActivityBankSoalPilihBab.class));
				break;
			case R.id.btnSains:
				GlobalVar.matapelajaran = 2;
				startActivity(new Intent(getActivity(), ActivityBankSoalPilihBab.class));
				break;
			case R.id.btnBing:
				GlobalVar.matapelajaran = 3;
				startActivity(new Intent(getActivity(), ActivityBankSoalPilihBab.class));
				break;
				
			case R.id.btnBindo:
				GlobalVar.matapelajaran = 4;
				startActivity(new Intent(getActivity(), ActivityBankSoalPilihBab.class));
				break;
			}
		} else {
			switch (v.getId()) {
			case R.id.btnNext:
				GlobalVar.kelas = (GlobalVar.kelas+1<=KELASKU)? GlobalVar.kelas+1 : KELASKU;
				txtKelas.setText( getResources().getString(R.string.kelas_) +  GlobalVar.kelas); 
				
				adjustButtonPrevNext();
				break;
				
			case R.id.btnPrev:
				GlobalVar.kelas = (GlobalVar.kelas-1>0)? GlobalVar.kelas-1 : 1;
				txtKelas.setText( getResources().getString(R.string.kelas_) +  GlobalVar.kelas);
				adjustButtonPrevNext();
				break;
			case R.id.btnHome:
				Intent i = new Intent(getActivity(), ActivityLanding.class);
				startActivity(i);
				
				break;
				
			case R.id.btnTutorial:
				
				showTutorialBankSoal();
				break;
				
			case R.id.btnMat:
				GlobalVar.matapelajaran = 1;
				startActivity(new Intent(getActivity(), ActivityBankSoalPilihBab.class));
				break;
			case R.id.btnSains:
				GlobalVar.matapelajaran = 2;
				startActivity(new Intent(getActivity(), ActivityBankSoalPilihBab.class));
				break;
			case R.id.btnBing:
				GlobalVar.matapelajaran = 3;
				startActivity(new Intent(getActivity(), ActivityBankSoalPilihBab.class));
				break;
				
			case R.id.btnBindo:
				GlobalVar.matapelajaran = 4;
				startActivity(new Intent(getActivity(), ActivityBankSoalPilihBab.class));
				break;
				
			default:
				showDialogNeedRegister();
				break;
				
			}
		}
	}
	
	/**
	 * Shared by showTutorialBankSoal and the dialog button listeners it creates. Each call
	 * replaces these fields with the new dialog's views.
	 */
	Dialog dialogTutorial;
	
	int indexTutorial = 0;
	ImageView guide; 
	View next, prev;
	
	void showTutorialBankSoal() {
		
		// The index resets on each show, so the tutorial always restarts at page 0.
		indexTutorial=0;
		View v = inflater.inflate(R.layout.dialog_tutorial_bank_soal, null);
		
		// An empty listener makes the root view clickable and absorbs taps, so they do nothing.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {}
		});
		v.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogTutorial.dismiss();	
			}
		});
		
		guide = (ImageView)v.findViewById(R.id.guide);
		prev = v.findViewById(R.id.btnPrev);
		// Grey marks an arrow that cannot move. Prev starts grey at page 0, and Next is green only
		// when the tutorial has more than one image.
		prev.setBackgroundResource(R.drawable.btn_effect_grey);
		next = v.findViewById(R.id.btnNext);
		next.setBackgroundResource(R.drawable.btn_effect_grey);
		if(TUTORIAL_BANK_SOAL.length>1) {
			next.setBackgroundResource(R.drawable.btn_effect_green2);
		} 
		
		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps back but never below 0, then recolours both arrows for the page it landed
				// on.
				indexTutorial = (indexTutorial-1>0)? indexTutorial-1 : 0;
				guide.setImageResource(TUTORIAL_BANK_SOAL[indexTutorial]);
				
				if(indexTutorial==0) {
					prev.setBackgroundResource(R.drawable.btn_effect_grey);
				} else {
					prev.setBackgroundResource(R.drawable.btn_effect_green2);
				}
				
				if(indexTutorial==TUTORIAL_BANK_SOAL.length-1) {
					next.setBackgroundResource(R.drawable.btn_effect_grey);
				} else {
					next.setBackgroundResource(R.drawable.btn_effect_green2);
				}
				
			}
		});
		
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Steps forward but stops at the last image. With 3 images and index 2, the index
				// stays 2 and Next turns grey.
				indexTutorial = (indexTutorial+1<TUTORIAL_BANK_SOAL.length)? indexTutorial+1 : TUTORIAL_BANK_SOAL.length-1;
				guide.setImageResource(TUTORIAL_BANK_SOAL[indexTutorial]);
				
				if(indexTutorial==0) {
					prev.setBackgroundResource(R.drawable.btn_effect_grey);
				} else {
					prev.setBackgroundResource(R.drawable.btn_effect_green2);
				}
				
				if(indexTutorial==TUTORIAL_BANK_SOAL.length-1) {
					next.setBackgroundResource(R.drawable.btn_effect_grey);
				} else {
					next.setBackgroundResource(R.drawable.btn_effect_green2);
				}
				
			}
		});
		
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {}
		});
		 
		dialogTutorial = new Dialog(getActivity(), R.style.PauseDialog);
		// requestFeature must run before setContentView, because Android rejects window features
		// once content has been added.
		dialogTutorial.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		dialogTutorial.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dialogTutorial.setContentView(v);
		dialogTutorial.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialogTutorial.show();
		dialogTutorial.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				
			}
		});
		
		// remember that this child's tutorial has been shown
		switch(GlobalVar.child_index) {
		case 1: 
			// The flag is saved every time the tutorial opens, including from the tutorial button.
			// A child_index outside 1 to 3 saves nothing.
			pref.savePref("com.zentevia.acerkid.1_GUIDE", "1");
			break;
		case 2: 
			pref.savePref("com.zentevia.acerkid.2_GUIDE", "1");
			break;
		case 3: 
			pref.savePref("com.zentevia.acerkid.3_GUIDE", "1");
			break;
		}
	}
}
