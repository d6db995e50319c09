package com.zentevia.acerkid.duniaanak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.anakcerdas.R;
import com.galdador.kid.Testing;
import com.zentevia.acerkid.account.ActivityEditParent;
import com.zentevia.acerkid.account.ActivityRegister;
import com.zentevia.acerkid.account.ActivityRegisterCouple;
import com.zentevia.acerkid.account.ActivityRegisterWarranty;
import com.zentevia.acerkid.common.GlobalVar;
import com.zentevia.acerkid.common.MyPreference;
import com.zentevia.acerkid.exam.ActivityChallenge;
import com.zentevia.acerkid.landing.ActivityLanding;
import com.zentevia.acerkid.myapp.ActivityMyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentDuniaAnakTest {
	MyPreference pref = new MyPreference(RuntimeEnvironment.getApplication());

	@Before
	public void setUp() {
		GlobalVar.mPlayer2 = null;
		GlobalVar.mediaLength2 = 0;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	ActivityLanding start() {
		ActivityLanding a = Robolectric.buildActivity(ActivityLanding.class).setup().get();
		idle();
		return a;
	}

	/** A parent account stored, and the first-run dialogs already seen. */
	ActivityLanding startFull() {
		pref.savePref("com.zentevia.acerkid.USER_EMAIL", "budi@mail.example");
		return startSeen();
	}

	ActivityLanding startSeen() {
		pref.savePref("com.zentevia.acerkid.GUIDE", "1");
		pref.savePref("com.zentevia.acerkid.IS_FIRST_TIME1", "1");
		return start();
	}

	static Dialog shownWith(int id) {
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(id) != null) found = d;
		}
		return found;
	}

	static String started(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getData();
	}

	@Test
	public void firstRunShowsTutorialAndReminderOnce() {
		start();
		assertNotNull(shownWith(R.id.pager));
		assertNotNull(shownWith(R.id.btnClose));
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertEquals("1", pref.getPref("com.zentevia.acerkid.GUIDE"));
		assertTrue(pref.getPref("com.zentevia.acerkid.LAST_LOGIN").length() > 0);
		ShadowDialog.reset();
		start();
		assertEquals(0, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void tutorialAgainAndATapMovesOn() {
		ActivityLanding a = startSeen();
		a.findViewById(R.id.btnPanduan).performClick();
		idle();
		Dialog d = shownWith(R.id.pager);
		ViewPager pager = (ViewPager) d.findViewById(R.id.pager);
		assertEquals(0, pager.getCurrentItem());
		pager.getChildAt(pager.getChildCount() - 1).performClick();
		assertEquals(1, pager.getCurrentItem());
		d.findViewById(R.id.btnClose).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void soundTogglesItsStateIconAndPlayer() {
		ActivityLanding a = startFull();
		ImageView sound = (ImageView) a.findViewById(R.id.btnSound);
		assertEquals(R.drawable.sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
		sound.performClick();
		idle();
		assertEquals("1", pref.getPref("com.zentevia.acerkid.SOUND_ON"));
		assertTrue(GlobalVar.mPlayer2.isPlaying());
		sound.performClick();
		assertEquals("0", pref.getPref("com.zentevia.acerkid.SOUND_ON"));
		assertEquals(R.drawable.sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
		assertFalse(GlobalVar.mPlayer2.isPlaying());
	}

	@Test
	public void storedSoundOnHasAPlayerToPause() {
		pref.savePref("com.zentevia.acerkid.SOUND_ON", "1");
		ActivityLanding a = startFull();
		idle();
		assertTrue(GlobalVar.mPlayer2.isPlaying());
		a.findViewById(R.id.btnSound).performClick();
		assertFalse(GlobalVar.mPlayer2.isPlaying());
	}

	@Test
	public void shareTentangAndChallenge() throws Exception {
		GlobalVar.kelas = GlobalVar.matapelajaran = GlobalVar.bab = GlobalVar.level = 0;
		ActivityLanding a = startFull();
		a.findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(a.getString(R.string.share_email_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));

		a.findViewById(R.id.btnTentang).performClick();
		Dialog tentang = ShadowDialog.getLatestDialog();
		assertTrue(tentang.isShowing());
		tentang.findViewById(R.id.btnClose).performClick();
		assertFalse(tentang.isShowing());

		a.findViewById(R.id.btnChallenge).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Periode tantangan sudah berakhir"));

		FragmentDuniaAnak f = (FragmentDuniaAnak) a.getSupportFragmentManager().findFragmentById(R.id.landing_root);
		f.showChallengeIntro();
		shownWith(R.id.btnMulai).findViewById(R.id.btnMulai).performClick();
		assertEquals(ActivityChallenge.class.getName(), started(a));
		for (int i = 0; i < 100 && !f.isExamExist(6, 1, 1, 1); i++) Thread.sleep(100);
		ActivityChallenge challenge = Robolectric.buildActivity(ActivityChallenge.class).setup().get();
		assertEquals("Soal 1 / 20", ((TextView) challenge.findViewById(R.id.nomorsoal)).getText());
	}

	@Test
	public void adventureLaunchesOrOpensItsStorePage() {
		ActivityLanding a = startFull();
		shadowOf(a.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.galdador.jelajahseru"));
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(web, resolve("browser"));
		a.findViewById(R.id.btn_petualangan).performClick();
		assertEquals("android.intent.action.VIEW " + web.getData(), started(a));

		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galdador.jelajahseru"));
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(market, resolve("store"));
		a.findViewById(R.id.btn_petualangan).performClick();
		assertEquals("android.intent.action.VIEW " + market.getData(), started(a));

		PackageInfo info = new PackageInfo();
		info.packageName = "com.galdador.jelajahseru";
		shadowOf(a.getPackageManager()).installPackage(info);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(info.packageName);
		ResolveInfo main = resolve("com.galdador.jelajahseru");
		main.activityInfo.name = "com.galdador.jelajahseru.Main";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(launcher, main);
		shadowOf(a.getApplication()).checkActivities(false);
		a.findViewById(R.id.btn_petualangan).performClick();
		assertEquals("com.galdador.jelajahseru.Main", started(a));
	}

	static ResolveInfo resolve(String pkg) {
		ResolveInfo r = new ResolveInfo();
		r.activityInfo = new ActivityInfo();
		r.activityInfo.packageName = pkg;
		r.activityInfo.name = pkg + ".View";
		return r;
	}

	@Test
	public void practiceAndPlayButtonsFullAndTrial() {
		ActivityLanding full = startFull();
		full.findViewById(R.id.btn_aplikasiku).performClick();
		assertEquals(ActivityMyApp.class.getName(), started(full));
		full.findViewById(R.id.btn_banksoal).performClick();
		assertEquals(ActivityPilihProfil.class.getName(), started(full));

		pref.savePref("com.zentevia.acerkid.USER_EMAIL", "");
		ActivityLanding trial = startSeen();
		trial.findViewById(R.id.btn_banksoal).performClick();
		assertEquals(ActivityBankSoalPilihKelas.class.getName(), started(trial));
		assertEquals(4, GlobalVar.kelas);
		assertEquals(2, GlobalVar.child_index);
		trial.findViewById(R.id.btn_aplikasiku).performClick();
		assertNull(started(trial));
		Dialog register = shownWith(R.id.btnDaftar);
		register.findViewById(R.id.btnDaftar).performClick();
		assertEquals(ActivityRegister.class.getName(), started(trial));
		assertFalse(register.isShowing());
	}

	Dialog rating() {
		return shownWith(R.id.btnRate);
	}

	@Test
	public void ratingPromptMinimums() {
		startFull();
		assertNotNull(rating());
		rating().findViewById(R.id.btnClose).performClick();
		ShadowDialog.reset();
		startFull();
		assertNull(rating());

		pref.savePref("com.zentevia.acerkid.USER_EMAIL", "");
		RuntimeEnvironment.getApplication().getSharedPreferences("rate_me_maybe", 0).edit().clear().commit();
		startSeen();
		startSeen();
		assertNull(rating());
		ActivityLanding third = startSeen();
		Dialog d = rating();
		assertNotNull(d);
		d.findViewById(R.id.btnRate).performClick();
		assertEquals("android.intent.action.VIEW market://details?id=com.galdador.anakcerdas", started(third));
		ShadowDialog.reset();
		for (int i = 0; i < 4; i++) startSeen();
		assertNull(rating());
	}

	@Test
	public void layoutOnlyScreensShowTheirTitle() {
		Class<?>[] screens = { ActivityRegister.class, ActivityRegisterCouple.class, ActivityRegisterWarranty.class,
				ActivityEditParent.class, ActivityDuniaAnak.class, Testing.class };
		int[] titles = { R.string.registrasi_akun_baru, R.string.tambahkan_profil_orang_tua, 0, R.string.edit_akun, 0,
				R.string.hello_world };
		for (int i = 0; i < screens.length; i++) {
			Activity a = (Activity) Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
			ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
			TextView title = (TextView) root.getChildAt(0);
			assertTrue(title.getText().length() > 0);
			if (titles[i] != 0) assertEquals(a.getString(titles[i]), title.getText());
		}
	}
}
