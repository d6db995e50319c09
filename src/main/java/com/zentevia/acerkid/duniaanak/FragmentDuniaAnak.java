/*
 * Builds the home menu of the children's section and sends each button to a screen, a dialog or an
 * outside app, with a smaller set of actions when isTrial() is true. The creation steps run in
 * order: onAttach keeps the host as OnFragmentListener, onCreate sets up the rating prompt,
 * onCreateView wires the buttons and icons, and onActivityCreated runs the show-once guide and
 * reminder and starts a background thread that unpacks the exam data to external storage.
 * Preference keys carry state across runs, such as the sound flag and first-run markers, while
 * GlobalVar passes the child slot and class level to the next screen.
 */
package com.zentevia.acerkid.duniaanak;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.galdador.anakcerdas.R;
import com.obrilin.ratememaybe.RateMeMaybe;
import com.zentevia.acerkid.common.Config;
import com.zentevia.acerkid.common.GlobalVar;
import com.zentevia.acerkid.common.MyFragment;
import com.zentevia.acerkid.common.OnFragmentListener;
import com.zentevia.acerkid.downloader.MyZipDecompress;
import com.zentevia.acerkid.myapp.ActivityMyApp;

import java.io.File;
import java.util.Calendar;

@SuppressWarnings("unused")
public class FragmentDuniaAnak extends MyFragment implements Config, View.OnClickListener, RateMeMaybe.OnRMMUserChoiceListener {

	/**
	 * Host activity, cast in onAttach; toggleSound calls it to restart background music, so it
	 * must be set before any click arrives.
	 */
	OnFragmentListener listener;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Checking at attach time makes a host without OnFragmentListener fail at once instead of
		// at the first sound toggle.
		if (!(activity instanceof OnFragmentListener)){
			throw new ClassCastException(activity.toString() + " must implement OnFragmentListener");
		}
		
		listener = (OnFragmentListener) activity;		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_dunia_anak, null);		
		
		// Every button shares this fragment's onClick, which branches on the view id and on trial
		// status.
		v.findViewById(R.id.btn_banksoal).setOnClickListener(this);
		v.findViewById(R.id.btn_aplikasiku).setOnClickListener(this);
		v.findViewById(R.id.btnPanduan).setOnClickListener(this);
		v.findViewById(R.id.btn_petualangan).setOnClickListener(this);

		v.findViewById(R.id.btnShare).setOnClickListener(this);
		
		v.findViewById(R.id.btnTutorial).setOnClickListener(this);
		v.findViewById(R.id.btnTentang).setOnClickListener(this);
		
		v.findViewById(R.id.btnSound).setOnClickListener(this);
		
		// Trial only swaps the background here; the click still reaches onClick, whose trial
		// branch opens the register dialog for this id.
		if (isTrial()){
			v.findViewById(R.id.btn_aplikasiku).setBackgroundResource(R.drawable.btn_effect_aplikasiku_grey);
		}
		
		// the challenge is only active before 1 April 2014
		if (isMarch2014()){
			// Wired to onClick only while the date check passes; otherwise the button gets the
			// toast listener below, so onClick's btnChallenge case is never reached after the
			// cutoff.
			v.findViewById(R.id.btnChallenge).setOnClickListener(this);
			((ImageView)v.findViewById(R.id.btnChallenge)).setImageResource(R.drawable.btn_effect_challenge);
		}
		else {
			((ImageView)v.findViewById(R.id.btnChallenge)).setImageResource(R.drawable.btn_challenge_off);
			v.findViewById(R.id.btnChallenge).setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					Toast.makeText(getActivity(), 
							"Periode tantangan sudah berakhir. Nantikan kembali tantangan dari kami", 
							Toast.LENGTH_SHORT).show();
				}
			});
		}
		
		ImageView imgSound = (ImageView) v.findViewById(R.id.btnSound);
		// Only an exact "0" shows the off icon; an unset value shows the on icon.
		if ("0".equals(pref.getPref("com.zentevia.acerkid.SOUND_ON"))) {
			imgSound.setImageResource(R.drawable.sound_off);
		}
		else {
			imgSound.setImageResource(R.drawable.sound_on );
		}
		
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		saveLastLogin();
		
		// An empty GUIDE value means the tutorial has not been shown yet; storing "1" right after
		// makes it appear only once.
		if (pref.getPref("com.zentevia.acerkid.GUIDE").length()==0){
			showPreTutorial();
			pref.savePref("com.zentevia.acerkid.GUIDE", "1");
		}
		
		// The assets are taken here, as the fragment may be detached before the thread needs them.
		final AssetManager assets = getActivity().getAssets();
		// create new thread, to copy folder EXAM ke sdcard
		Thread t = new Thread(new Runnable(){

			@Override
			public void run() {
				// precond: avoid duplicate unzip
				if (!(isExamExist(6,1,1,1) && isExamExist(5,1,1,1)&& isExamExist(4,1,1,1)
						&& isExamExist(3,1,1,1) && isExamExist(2,1,1,1)
						&& isExamExist(1,1,1,1))) {
				 
					// Reached when any of the six isExamExist checks, with first argument 6 down
					// to 1, fails; the whole folder is then copied and unpacked again, not only
					// the missing part.
					String toPath = ".acerkid/";
					copyAssetFolder(assets, "EXAM", toPath); // --> menghasilkan file EXAM.zip
					// The zip is unpacked into the same .acerkid/ folder it was copied to, so the
					// exam files end up beside EXAM.zip.
					File target = new File (Environment.getExternalStorageDirectory(), toPath+"EXAM.zip");
		            String examFolder = new File (Environment.getExternalStorageDirectory(), toPath).getAbsolutePath();
					MyZipDecompress zip = new MyZipDecompress(target.getAbsolutePath(), examFolder);
					zip.unzip();
		            
				}
				
			}
			
		});
		// The thread is not joined, so the reminder check below runs while copying goes on and the
		// UI thread does not wait for the file work.
		t.start();
		
		// Same show-once pattern as GUIDE, with its own key.
		if (pref.getPref("com.zentevia.acerkid.IS_FIRST_TIME1").length()==0) {
			showDialogChallengeReminder();
			pref.savePref("com.zentevia.acerkid.IS_FIRST_TIME1", "1");
		}
		
		
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		RateMeMaybe rmm = new RateMeMaybe(getActivity());
		// Trial and full builds differ only in the first prompt minimum; every other setting is
		// shared.
		if (!isTrial()) rmm.setPromptMinimums(0,0,0,3);
		else rmm.setPromptMinimums(3,0,0,3);
        rmm.setRunWithoutPlayStore(true);
        rmm.setAdditionalListener(this);//I handle what happens on a positive/negative and neutral user choice
        rmm.setDialogMessage("Apa pendapat kamu mengenai aplikasi ini? Yuk, kirim penilaian kamu! Setiap saran "
        		+ "dari kamu sangat bermanfaat bagi kami.");
        rmm.setDialogTitle("Berikan rating untuk anak cerdas");
        rmm.setPositiveBtn("Berikan poin");
        rmm.setNeutralBtn("Belum saat ini");
        rmm.setNegativeBtn("Tidak mau");
        rmm.run(); // if above requirements met, will show the prompt, if not, will silently track and return instantly
	}
	
	@Override
	public void onClick(View v) {

		if (!isTrial()) {
			switch (v.getId()) {
			case R.id.btnPanduan :
			case R.id.btnTutorial : 
				showPreTutorial();
				break;
				
			case R.id.btnSound :
				toggleSound(v);
				break;
			
			case R.id.btnChallenge :
				
				showChallengeIntro();
				
				break;
			
			case R.id.btnTentang :
				
				showTentangApp();
				
				break;
			
			case R.id.btnShare :
				
				doShare();
				
				break;
			
			case R.id.btn_aplikasiku :
				
				startActivity(new Intent(getActivity(), ActivityMyApp.class));
				
				setTrack("Dunia Anak-Mari bermain");
	
				break;
				
			case R.id.btn_banksoal :
				
				startActivity(new Intent(getActivity(), ActivityPilihProfil.class));
				
				setTrack("Dunia Anak-Latihan Yuk!");
				
				break;
				
			case R.id.btn_petualangan :
				
				setTrack("Dunia Anak-Jelajah Seru");
				
				String packageName = "com.galdador.jelajahseru";
				
				if (hasPetualangan()) {    			
		            Intent LaunchApp = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
		            startActivity(LaunchApp);
				
				} else{
					 try {
					        startActivity(new Intent(Intent.ACTION_VIEW, 
								        Uri.parse("market://details?id=" + packageName)));
					    } catch (ActivityNotFoundException anfe) {
					        startActivity(new Intent(Intent.ACTION_VIEW, 
								        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
					    }
				}
				
				break;
				
			default : break;
			}
			
		}
		else {
			// Trial: only the guide, challenge and exam-bank buttons act; any other id, such as
			// sound or share, opens the register dialog.
			switch (v.getId()) {
			case R.id.btnPanduan :
				
				showPreTutorial();
				
				break;
			case R.id.btnChallenge :
				showChallengeIntro();
				
				break;
			case R.id.btn_banksoal :
				
				// Trial skips profile selection by fixing child slot 2 and class 4 in GlobalVar
				// before opening the class picker directly.
				GlobalVar.child_index = 2;	
  				GlobalVar.kelas = 4;
				startActivity(new Intent(getActivity(), ActivityBankSoalPilihKelas.class));
				
				setTrack("Dunia Anak-Latihan Yuk!");
				
				break;
			default:
				showDialogNeedRegister();
				break;
			}
		}
	}

	/**
	 * Flips SOUND_ON between "1" and "0" and swaps the icon; going off pauses the shared player
	 * and keeps its position in mediaLength2, going on hands playback to the host activity.
	 */
	private void toggleSound(View v) {
		ImageView iv = (ImageView) v;
		String soundStatus = pref.getPref("com.zentevia.acerkid.SOUND_ON");
		if ("1".equals(soundStatus)) {
			pref.savePref("com.zentevia.acerkid.SOUND_ON", "0");
			iv.setImageResource(R.drawable.sound_off);
			// mediaplayer, stop
			GlobalVar.mPlayer2.pause();
			GlobalVar.mediaLength2 = GlobalVar.mPlayer2.getCurrentPosition();
		}
		else {
			pref.savePref("com.zentevia.acerkid.SOUND_ON", "1");
			iv.setImageResource(R.drawable.sound_on);
			// mediaplayer, start
			listener.doStartBgSound();
		}
		
	}

	/**
	 * All three rating choices end here with no further action from this fragment.
	 */
	@Override
	public void handlePositive() {
	}

	@Override
	public void handleNeutral() {
	}

	@Override
	public void handleNegative() {
	}
	
	// true before 1 April 2014 (Calendar months are zero-based)
	private boolean isMarch2014(){
		// Both calendars use the default time zone, so the cutoff is midnight local time.
		Calendar cal = Calendar.getInstance();
		Calendar march2014 = Calendar.getInstance();
		march2014.set(2014, 3, 1, 0, 0, 0);
		
		if (cal.getTimeInMillis() < march2014.getTimeInMillis()) return true;
		else return false;		
	}
}
