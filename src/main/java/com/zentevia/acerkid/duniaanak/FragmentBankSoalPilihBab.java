/*
 * Builds a chapter-and-level picker for the question bank, for the grade in GlobalVar.kelas and
 * the subject in GlobalVar.matapelajaran. For each of chapters 1 to 4 it reads rows from the local
 * SQLite exam table and inflates either a card with one tile per level, or a placeholder card that
 * can start a download through ActivityUpdate. Grade 6 adds a bonus card, except for subject 3.
 * Tapping an open tile stores its chapter and level in GlobalVar and starts ActivityExam. Scores
 * come from the column that matches GlobalVar.child_index, and the header shows the sum of the
 * scores and question counts of the open tiles. drawBabLevel runs from onActivityCreated and again
 * from onResume, so the list is rebuilt with fresh scores each time the fragment returns to the
 * foreground.
 */
package com.zentevia.acerkid.duniaanak;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.POJO.ExamLog;
import com.zentevia.acerkid.common.Config;
import com.zentevia.acerkid.common.GlobalVar;
import com.zentevia.acerkid.common.MyFragment;
import com.zentevia.acerkid.common.Tracer;
import com.zentevia.acerkid.database.AutoCloseCursorFactory;
import com.zentevia.acerkid.database.MySQLiteOpenHelper;
import com.zentevia.acerkid.database.SystemResource;
import com.zentevia.acerkid.exam.ActivityExam;
import com.zentevia.acerkid.landing.ActivityLanding;
import com.zentevia.acerkid.watcher.ActivityUpdate;

import java.util.ArrayList;

/**
 * Acts as the click listener only for the home button. Every level tile, lock icon and download
 * card gets its own anonymous listener, created while drawBabLevel builds the list.
 */
public class FragmentBankSoalPilihBab extends MyFragment implements Config, View.OnClickListener {

    /**
     * Container for the chapter cards. drawBabLevel empties it and fills it again on each call.
     */
    LinearLayout layoutBab;
    /**
     * Header that shows the score over the total question count, summed by drawBabLevel over every
     * unlocked tile on screen.
     */
    TextView txtScorePerTotal;
    TextView txtPelajaran;
    ArrayList<ExamLog> arr;
    /**
     * Holds the dialog most recently built by showLevelTerkunci so that its close button can
     * dismiss it. Each call to showLevelTerkunci replaces it.
     */
    Dialog dialogLevelTerkunci;

    /**
     * Rebuilds the list so scores saved while another activity was in front show up on return. On
     * first display this runs after onActivityCreated, so the list is drawn twice, and the
     * removeAllViews at the start of drawBabLevel keeps the cards from doubling. Exceptions here
     * are only printed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            drawBabLevel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the views that drawBabLevel and onActivityCreated use. These fields stay null until
     * this method runs. The root view is handed to the base class's init before it is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_banksoal_pilih_bab, null);
        layoutBab = (LinearLayout) v.findViewById(R.id.contentBab);
        v.findViewById(R.id.btnHome).setOnClickListener(this);
        txtScorePerTotal = (TextView) v.findViewById(R.id.txtScorePerTotal);
        txtPelajaran = (TextView) v.findViewById(R.id.txtPelajaran);
        super.init(v);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Colours the subject and score labels and sets the subject name for subjects 1 to 4. Any
     * other value leaves the layout's defaults. Then it draws the list for the first time; unlike
     * onResume, this call is not wrapped in a try.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (GlobalVar.matapelajaran == 1) {
            txtPelajaran.setBackgroundResource(R.drawable.label_1);
            txtScorePerTotal.setBackgroundResource(R.drawable.label_1);
            txtPelajaran.setText(getResources().getString(R.string.matematika));
        } else if (GlobalVar.matapelajaran == 2) {
            txtPelajaran.setBackgroundResource(R.drawable.label_2);
            txtScorePerTotal.setBackgroundResource(R.drawable.label_2);
            txtPelajaran.setText(getResources().getString(R.string.sains));
        } else if (GlobalVar.matapelajaran == 3) {
            txtPelajaran.setBackgroundResource(R.drawable.label_3);
            txtScorePerTotal.setBackgroundResource(R.drawable.label_3);
            txtPelajaran.setText(getResources().getString(R.string.bahasa_inggris));
        } else if (GlobalVar.matapelajaran == 4) {
            txtPelajaran.setBackgroundResource(R.drawable.label_4);
            txtScorePerTotal.setBackgroundResource(R.drawable.label_4);
            txtPelajaran.setText(getResources().getString(R.string.bahasa_indonesia));
        }

        drawBabLevel();
    }

    /**
     * Rebuilds the whole list in three passes: chapters 1 to 4, then the grade 6 bonus section,
     * then the header totals. One SQLiteOpenHelper is opened at the start and used for every
     * query. Each query reads the first matching exam row for grade, subject, section and level. A
     * missing row leaves the ExamLog null, and the score then counts as 0.
     */
    private void drawBabLevel() {
        // Clearing first is what lets this method run repeatedly (from onActivityCreated and
        // onResume) without stacking duplicate cards.
        layoutBab.removeAllViews();
        SQLiteOpenHelper sql = null;
        try {
            sql = new MySQLiteOpenHelper(getActivity(), new AutoCloseCursorFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The number of level tiles per chapter depends on the grade. Grades up to 3 get 3, grades
        // 4 and 5 get 4, and grade 6 gets 5; any higher grade keeps the default 3. For example,
        // kelas 5 gives 4 tiles per chapter.
        int MAX_LEVEL = 3;
        if (GlobalVar.kelas <= 3) {
            MAX_LEVEL = 3;
        } else if (GlobalVar.kelas <= 5) {
            MAX_LEVEL = 4;
        } else if (GlobalVar.kelas == 6) {
            MAX_LEVEL = 5;
        }
        // Running totals fed only by unlocked tiles, both in the chapters and in the bonus
        // packages, and written to the header at the end as score/total.
        int totalNumExamForThisSubject = 0;
        int totalScoreForThisSubject = 0;

        // A chapter gets the full card with level tiles only when isExamExist reports level 1 of
        // that chapter. Otherwise it falls to the placeholder branch.
        for (int i=1; i <= 4; i++) {
            if (isExamExist(GlobalVar.kelas, GlobalVar.matapelajaran, i, 1)) {

                View v;
                v = inflater.inflate(R.layout.bab1, null);
                v.setDrawingCacheEnabled(true);
                RelativeLayout root = (RelativeLayout)v.findViewById(R.id.root);
                TextView tv = (TextView)v.findViewById(R.id.txtBab);
                // The title is the bab_ string followed by the chapter number, for example the
                // prefix plus "3" for the third chapter.
                tv.setText(getResources().getString(R.string.bab_) + i);

                LinearLayout levelWrapper = (LinearLayout)v.findViewById(R.id.levelWrapper);

                if (i == 1) {
                    root.setBackgroundResource(R.drawable.bg_bab1);
                } else if (i== 2) {
                    root.setBackgroundResource(R.drawable.bg_bab2);
                } else if (i== 3) {
                    root.setBackgroundResource(R.drawable.bg_bab3);
                } else if (i== 4) {
                    root.setBackgroundResource(R.drawable.bg_bab4);
                }

                // Sized MAX_LEVEL+1 so that index j is level j and index 0 is unused. This lets
                // the lock check read the previous level's score as score[j-1] without an offset.
                int score [] = new int[MAX_LEVEL+1];

                for (int j = 1; j <= MAX_LEVEL; j++) {
                    ExamLog item = null;
                    try {
                        Tracer.d(i + "-" + j);
                        SQLiteDatabase db = sql.getReadableDatabase();
                        // The key values are concatenated into the SQL as integers. Only the first
                        // row returned is read.
                        Cursor c = db.rawQuery("select * from exam where kelas="+GlobalVar.kelas+" and subject="+GlobalVar.matapelajaran+" and section="+i+" and level="+j, null);


                        int idxCatId = c.getColumnIndex("categoryid");
                        int idxKelas = c.getColumnIndex("kelas");
                        int idxSubject = c.getColumnIndex("subject");
                        int idxSection = c.getColumnIndex("section");
                        int idxLevel = c.getColumnIndex("level");
                        int idxScore1 = c.getColumnIndex("score1");
                        int idxScore2 = c.getColumnIndex("score2");
                        int idxScore3 = c.getColumnIndex("score3");
                        int idxNumExam = c.getColumnIndex("numExams");
                        int idxExist = c.getColumnIndex("exist");

                        // moveToFirst is false when no row matches, so item stays null and this
                        // level later counts with a score of 0.
                        if (c.moveToFirst()) {
                            item = new ExamLog();
                            item.categoryId = c.getString(idxCatId);
                            item.kelas = c.getInt(idxKelas);
                            item.matapelajaran = c.getInt(idxSubject);
                            item.bab = c.getInt(idxSection);
                            item.level = c.getInt(idxLevel);
                            item.numExam = c.getInt(idxNumExam);

                            item.score1 = c.getInt(idxScore1);
                            item.score2 = c.getInt(idxScore2);
                            item.score3 = c.getInt(idxScore3);
                            item.exist = c.getInt(idxExist);

                            Tracer.d(item.kelas+"-"+item.matapelajaran+"-"+item.bab+"-"+item.level+":"+item.numExam + " " + item.score1 + "," + item.score2 + "," +item.score3);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Picks the score column for the active child: child_index 1, 2 or 3 reads
                    // score1, score2 or score3, and any other index gives 0. For example,
                    // child_index 2 with score2 = 18 stores 18 in score[j].
                    int myscore=0;
                    if (item != null) {

                        if (GlobalVar.child_index == 1) {
                            myscore = item.score1;
                        } else if (GlobalVar.child_index == 2) {
                            myscore = item.score2;
                        } else if (GlobalVar.child_index == 3) {
                            myscore = item.score3;
                        }

                        score[j] = myscore;

                        Tracer.d(GlobalVar.child_index + " " + myscore + " ");
                    }

                    View level = inflater.inflate(R.layout.item_level, null);
                    View levelRoot = level.findViewById(R.id.root);

                    // Outside trial mode this is the grade stored in preferences for the active
                    // child, parsed with parseInt, which throws NumberFormatException on a
                    // non-numeric value. In trial mode it is fixed at 6. Only the equality with
                    // GlobalVar.kelas matters below.
                    int MAX_KELAS = 1;
                    if (!isTrial()) {
                        switch (GlobalVar.child_index) {
                            case 1:
                                MAX_KELAS = Integer.parseInt(pref.getPref("com.zentevia.acerkid.1_KELAS"));
                                break;
                            case 2:
                                MAX_KELAS = Integer.parseInt(pref.getPref("com.zentevia.acerkid.2_KELAS"));
                                break;
                            case 3:
                                MAX_KELAS = Integer.parseInt(pref.getPref("com.zentevia.acerkid.3_KELAS"));
                                break;
                        }
                    } else MAX_KELAS = 6;

                    // in the child's own class a level opens only after the previous one scored at least 16
                    boolean isLocked;
                    // In trial mode every level above 1 is locked. Otherwise the score gate
                    // applies only when kelas equals MAX_KELAS. Example: kelas 4, MAX_KELAS 4 and
                    // score[1] = 15 locks level 2, while 16 opens it. A child whose stored grade
                    // is 5 browsing grade 4 skips the gate entirely.
                    if (j > 1 && isTrial()) {
                        isLocked = true;
                    } else if (j>1 && score[j-1]<16 && GlobalVar.kelas == MAX_KELAS) {
                        isLocked = true;
                    } else isLocked = false;

                    // Whatever the scores, a level that isExamExist does not report is always
                    // shown locked.
                    if (!isExamExist(GlobalVar.kelas, GlobalVar.matapelajaran, i, j)) isLocked = true;

                    // A locked level swaps the inflated item_level for the lock layout, so the
                    // levelRoot found above is left unused. Tapping the lock icon shows the
                    // locked-level dialog for non-trial users and the register prompt in trial
                    // mode.
                    if (isLocked) {
                        level = inflater.inflate(R.layout.item_level_lock, null);
                        level.findViewById(R.id.btnLock).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isTrial()) {
                                    showLevelTerkunci();
                                } else showDialogNeedRegister();
                            }
                        });
                    } else {

                        // The tile background follows the chapter number, not the level, so all
                        // tiles in one card share a colour.
                        if (i == 1) {
                            levelRoot.setBackgroundResource(R.drawable.bg1_level);
                        } else if (i== 2) {
                            levelRoot.setBackgroundResource(R.drawable.bg2_level);
                        } else if (i== 3) {
                            levelRoot.setBackgroundResource(R.drawable.bg3_level);
                        } else if (i== 4) {
                            levelRoot.setBackgroundResource(R.drawable.bg4_level);
                        }

                        ImageView badge = (ImageView)levelRoot.findViewById(R.id.badge);
                        // The badge stays visible only for full marks, when the child's score
                        // equals the row's question count. For example, 20 out of 20 keeps it and
                        // 19 out of 20 hides it.
                        if (myscore == item.numExam) {
                        } else {
                            badge.setVisibility(View.INVISIBLE);
                        }

                        TextView txtScore = (TextView)levelRoot.findViewById(R.id.txtScore);
                        txtScore.setText(myscore+"");

                        TextView txtTotalSoal = (TextView)levelRoot.findViewById(R.id.totalSoal);
                        txtTotalSoal.setText("/"+item.numExam);

                        // Only open tiles add to the totals. For example, two open levels at 18/20
                        // and 12/20 put "30/40" in the header.
                        totalNumExamForThisSubject += item.numExam;
                        totalScoreForThisSubject += myscore;
                    }

                    // Looked up on whichever layout level now refers to, so the level number
                    // appears on both locked and open tiles.
                    TextView txtLevel= (TextView)level.findViewById(R.id.txtLevel);
                    txtLevel.setText(j+"");

                    // The chapter and level are stored as view tags because the loop counters
                    // change on every pass and cannot be captured by the anonymous listener. The
                    // listener reads them back at click time.
                    level.setTag(R.id.txtBab, i);
                    level.setTag(R.id.level, j);
                    if (!isLocked) {
                        level.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Writes the tapped chapter and level into the shared GlobalVar
                                // statics before starting ActivityExam. They must be set before
                                // startActivity.
                                int bab = (Integer)v.getTag(R.id.txtBab);
                                int level = (Integer)v.getTag(R.id.level);
                                GlobalVar.bab =bab;
                                GlobalVar.level = level;
                                startActivity(new Intent(getActivity(), ActivityExam.class));
                            }
                        });
                    }
                    levelWrapper.addView(level);
                }

                // The helper is closed after each drawn chapter. The next chapter's query calls
                // getReadableDatabase on the same helper again, which reopens it.
                SystemResource.close(sql);
                layoutBab.addView(v);
            } else {
                // Placeholder branch: the chapter's level-1 row is fetched only to read its exist
                // flag. That flag decides whether the card offers a download or shows "coming
                // soon".
                ExamLog item = null;
                int j = 1;
                try {
                    Tracer.d(i + "-" + j);
                    SQLiteDatabase db = sql.getReadableDatabase();
                    Cursor c = db.rawQuery("select * from exam where kelas="+GlobalVar.kelas+" and subject="+GlobalVar.matapelajaran+" and section="+i+" and level="+j, null);


                    int idxCatId = c.getColumnIndex("categoryid");
                    int idxKelas = c.getColumnIndex("kelas");
                    int idxSubject = c.getColumnIndex("subject");
                    int idxSection = c.getColumnIndex("section");
                    int idxLevel = c.getColumnIndex("level");
                    int idxScore1 = c.getColumnIndex("score1");
                    int idxScore2 = c.getColumnIndex("score2");
                    int idxScore3 = c.getColumnIndex("score3");
                    int idxNumExam = c.getColumnIndex("numExams");
                    int idxExist = c.getColumnIndex("exist");

                    if (c.moveToFirst()) {
                        item = new ExamLog();
                        item.categoryId = c.getString(idxCatId);
                        item.kelas = c.getInt(idxKelas);
                        item.matapelajaran = c.getInt(idxSubject);
                        item.bab = c.getInt(idxSection);
                        item.level = c.getInt(idxLevel);
                        item.numExam = c.getInt(idxNumExam);

                        item.score1 = c.getInt(idxScore1);
                        item.score2 = c.getInt(idxScore2);
                        item.score3 = c.getInt(idxScore3);
                        item.exist = c.getInt(idxExist);

                        Tracer.d(item.kelas+"-"+item.matapelajaran+"-"+item.bab+"-"+item.level+":"+item.numExam + " " + item.score1 + "," + item.score2 + "," +item.score3);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                View v;
                v = inflater.inflate(R.layout.bab0, null);
                v.setDrawingCacheEnabled(true);
                RelativeLayout root = (RelativeLayout)v.findViewById(R.id.root);
                TextView tv = (TextView)v.findViewById(R.id.txtBab);
                tv.setText(getResources().getString(R.string.bab_) + i);

                root.setBackgroundResource(R.drawable.bg_bab0);
                TextView txtComingSoon = (TextView)v.findViewById(R.id.txtComingSoon);
                ImageView btnUnduh = (ImageView)v.findViewById(R.id.btnUnduh);
                // With exist equal to 1, "coming soon" is hidden and the download button is shown.
                // Chapters 2 to 4 get their own button image, while chapter 1 keeps the layout's
                // default image.
                if (item != null && item.exist==1) {
                    txtComingSoon.setVisibility(View.GONE);

                    switch (i) {
                        case 2:
                            btnUnduh.setImageResource(R.drawable.unduh2);
                            break;
                        case 3:
                            btnUnduh.setImageResource(R.drawable.unduh3);
                            break;
                        case 4:
                            btnUnduh.setImageResource(R.drawable.unduh4);
                            break;
                    }

                    btnUnduh.setVisibility(View.VISIBLE);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Before opening ActivityUpdate, the click sets is_wake, shows the
                            // inherited loading dialog (which onPause dismisses), resets the
                            // APP_UPDATE preference to "0" and sets UPDATE_NOW to 1.
                            GlobalVar.is_wake = true;
                            loadingInternetDialog.show();
                                pref.savePref("com.zentevia.acerkid.APP_UPDATE", "0");
                                GlobalVar.UPDATE_NOW = 1;
                                Intent i = new Intent(getActivity(), ActivityUpdate.class);
                                startActivity(i);
                        }
                    });
                }

                layoutBab.addView(v);
            }
        }

        // The bonus section is built only for grade 6 and any subject other than 3. It counts as
        // present when section 5 at level 0 is reported by isExamExist.
        if (GlobalVar.kelas == 6 && GlobalVar.matapelajaran != 3) {

            if (isExamExist(GlobalVar.kelas, GlobalVar.matapelajaran, 5, 0)) {
                View v;
                v = inflater.inflate(R.layout.bab1, null);
                v.setDrawingCacheEnabled(true);
                RelativeLayout root = (RelativeLayout)v.findViewById(R.id.root);
                TextView tv = (TextView)v.findViewById(R.id.txtBab);
                tv.setText(getResources().getString(R.string.bab_bonus_soal_ujian_nasional));

                LinearLayout levelWrapper = (LinearLayout)v.findViewById(R.id.levelWrapper);

                root.setBackgroundResource(R.drawable.bg_bab1);

                // Sections 5 and 6 are the two bonus packages. MAX_LEVEL is reset to 0 so the
                // inner loop runs once per section with j = 0, which is why the score array needs
                // only one slot.
                for (int i = 5; i <=6; i++) {
                    MAX_LEVEL = 0;
                    int score [] = new int[1];

                    for (int j = 0; j <= MAX_LEVEL; j++) {
                        ExamLog item = null;
                        try {
                            SQLiteDatabase db = sql.getReadableDatabase();
                            Cursor c = db.rawQuery("select * from exam where kelas="+GlobalVar.kelas+" and subject="+GlobalVar.matapelajaran+" and section="+i+" and level="+j, null);


                            // Unlike the chapter queries, this lookup does not read the exist
                            // column. The bonus tiles rely on isExamExist instead.
                            int idxCatId = c.getColumnIndex("categoryid");
                            int idxKelas = c.getColumnIndex("kelas");
                            int idxSubject = c.getColumnIndex("subject");
                            int idxSection = c.getColumnIndex("section");
                            int idxLevel = c.getColumnIndex("level");
                            int idxScore1 = c.getColumnIndex("score1");
                            int idxScore2 = c.getColumnIndex("score2");
                            int idxScore3 = c.getColumnIndex("score3");
                            int idxNumExam = c.getColumnIndex("numExams");

                            if (c.moveToFirst()) {
                                item = new ExamLog();
                                item.categoryId = c.getString(idxCatId);
                                item.kelas = c.getInt(idxKelas);
                                item.matapelajaran = c.getInt(idxSubject);
                                item.bab = c.getInt(idxSection);
                                item.level = c.getInt(idxLevel);
                                item.numExam = c.getInt(idxNumExam);

                                item.score1 = c.getInt(idxScore1);
                                item.score2 = c.getInt(idxScore2);
                                item.score3 = c.getInt(idxScore3);

                                Tracer.d(item.kelas+"-"+item.matapelajaran+"-"+item.bab+"-"+item.level+":"+item.numExam + " " + item.score1 + "," + item.score2 + "," +item.score3);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        int myscore=0;
                        if (item != null) {

                            if (GlobalVar.child_index == 1) {
                                myscore = item.score1;
                            } else if (GlobalVar.child_index == 2) {
                                myscore = item.score2;
                            } else if (GlobalVar.child_index == 3) {
                                myscore = item.score3;
                            }

                            score[j] = myscore;

                            Tracer.d(GlobalVar.child_index + " " + myscore + " ");
                        }

                        View level = inflater.inflate(R.layout.item_level, null);
                        View levelRoot = level.findViewById(R.id.root);

                        int MAX_KELAS = 1;
                        if (!isTrial()) {
                            switch (GlobalVar.child_index) {
                                case 1:
                                    MAX_KELAS = Integer.parseInt(pref.getPref("com.zentevia.acerkid.1_KELAS"));
                                    break;
                                case 2:
                                    MAX_KELAS = Integer.parseInt(pref.getPref("com.zentevia.acerkid.2_KELAS"));
                                    break;
                                case 3:
                                    MAX_KELAS = Integer.parseInt(pref.getPref("com.zentevia.acerkid.3_KELAS"));
                                    break;
                            }
                        } else MAX_KELAS = 6;

                        boolean isLocked;
                        // Here j is always 0, so both j > 1 conditions are false, and a package is
                        // locked only when isExamExist does not report its section at level 0.
                        if (j > 1 && isTrial()) {
                            isLocked = true;
                        } else if (j>1 && score[j-1]<16 && GlobalVar.kelas == MAX_KELAS) {
                            isLocked = true;
                        } else isLocked = false;

                        if (!isExamExist(GlobalVar.kelas, GlobalVar.matapelajaran, i, j)) isLocked = true;

                        if (isLocked) {
                            level = inflater.inflate(R.layout.item_level_lock, null);
                            level.findViewById(R.id.btnLock).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // In the bonus section a tap on the lock always shows the
                                    // locked-level dialog, even in trial mode.
                                    showLevelTerkunci();
                                }
                            });
                        } else {

                            // With i at 5 or 6 none of these branches match, so bonus tiles keep
                            // the layout's default background.
                            if (i == 1) {
                                levelRoot.setBackgroundResource(R.drawable.bg1_level);
                            } else if (i== 2) {
                                levelRoot.setBackgroundResource(R.drawable.bg2_level);
                            } else if (i== 3) {
                                levelRoot.setBackgroundResource(R.drawable.bg3_level);
                            } else if (i== 4) {
                                levelRoot.setBackgroundResource(R.drawable.bg4_level);
                            }

                            ImageView badge = (ImageView)levelRoot.findViewById(R.id.badge);
                            // The bonus badge compares against a fixed 20 rather than the row's
                            // numExam. A score of exactly 20 keeps it visible.
                            if (myscore == 20) {
                            } else {
                                badge.setVisibility(View.INVISIBLE);
                            }

                            TextView txtScore = (TextView)levelRoot.findViewById(R.id.txtScore);
                            txtScore.setText(myscore+"");

                            TextView txtTotalSoal = (TextView)levelRoot.findViewById(R.id.totalSoal);
                            txtTotalSoal.setText("/"+item.numExam);

                            totalNumExamForThisSubject += item.numExam;
                            totalScoreForThisSubject += myscore;
                        }

                        TextView txtLevel= (TextView)level.findViewById(R.id.txtLevel);
                        // The tile number shows the package number, 1 for section 5 and 2 for
                        // section 6, and the description label is set to the paket string.
                        if (i==5) txtLevel.setText("1");
                        else if (i ==6) txtLevel.setText("2");
                        TextView txtLevelDesc = (TextView)level.findViewById(R.id.txtLevelDesc);
                        txtLevelDesc.setText(getResources().getString(R.string.paket));

                        level.setTag(R.id.txtBab, i);
                        level.setTag(R.id.level, j);
                        if (!isLocked) {
                            level.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int bab = (Integer)v.getTag(R.id.txtBab);
                                    int level = (Integer)v.getTag(R.id.level);
                                    GlobalVar.bab =bab;
                                    GlobalVar.level = level;
                                    startActivity(new Intent(getActivity(), ActivityExam.class));
                                }
                            });
                        }
                        levelWrapper.addView(level);
                    }

                }

                SystemResource.close(sql);
                layoutBab.addView(v);
            } else {
                // When the bonus section is not reported, the row for section 5 at level 0 is
                // still read, only to decide from its exist flag whether a download is offered.
                ExamLog item = null;
                int i = 5;
                int j = 0;
                try {
                    Tracer.d(i + "-" + j);
                    SQLiteDatabase db = sql.getReadableDatabase();
                    Cursor c = db.rawQuery("select * from exam where kelas="+GlobalVar.kelas+" and subject="+GlobalVar.matapelajaran+" and section="+i+" and level="+j, null);


                    int idxCatId = c.getColumnIndex("categoryid");
                    int idxKelas = c.getColumnIndex("kelas");
                    int idxSubject = c.getColumnIndex("subject");
                    int idxSection = c.getColumnIndex("section");
                    int idxLevel = c.getColumnIndex("level");
                    int idxScore1 = c.getColumnIndex("score1");
                    int idxScore2 = c.getColumnIndex("score2");
                    int idxScore3 = c.getColumnIndex("score3");
                    int idxNumExam = c.getColumnIndex("numExams");
                    int idxExist = c.getColumnIndex("exist");

                    if (c.moveToFirst()) {
                        item = new ExamLog();
                        item.categoryId = c.getString(idxCatId);
                        item.kelas = c.getInt(idxKelas);
                        item.matapelajaran = c.getInt(idxSubject);
                        item.bab = c.getInt(idxSection);
                        item.level = c.getInt(idxLevel);
                        item.numExam = c.getInt(idxNumExam);

                        item.score1 = c.getInt(idxScore1);
                        item.score2 = c.getInt(idxScore2);
                        item.score3 = c.getInt(idxScore3);
                        item.exist = c.getInt(idxExist);

                        Tracer.d(item.kelas+"-"+item.matapelajaran+"-"+item.bab+"-"+item.level+":"+item.numExam + " " + item.score1 + "," + item.score2 + "," +item.score3);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                View v;
                v = inflater.inflate(R.layout.bab0, null);
                v.setDrawingCacheEnabled(true);
                RelativeLayout root = (RelativeLayout)v.findViewById(R.id.root);
                TextView tv = (TextView)v.findViewById(R.id.txtBab);
                // This title is a literal string, while the drawn bonus card above takes its title
                // from a string resource.
                tv.setText("BAB BONUS\nSOAL UJIAN NASIONAL");

                root.setBackgroundResource(R.drawable.bg_bab0);
                TextView txtComingSoon = (TextView)v.findViewById(R.id.txtComingSoon);
                ImageView btnUnduh = (ImageView)v.findViewById(R.id.btnUnduh);
                if (item != null && item.exist==1) {
                    txtComingSoon.setVisibility(View.GONE);
                    btnUnduh.setImageResource(R.drawable.unduh2);
                    btnUnduh.setVisibility(View.VISIBLE);
                    // This download click differs from the chapter placeholder: it does not set
                    // GlobalVar.UPDATE_NOW before starting ActivityUpdate.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GlobalVar.is_wake = true;
                            loadingInternetDialog.show();
                            pref.savePref("com.zentevia.acerkid.APP_UPDATE", "0");
                            Intent intent = new Intent(getActivity(), ActivityUpdate.class);
                            startActivity(intent);
                        }
                    });
                }

                layoutBab.addView(v);
            }
        }
        // The helper is closed once more at the end. This covers the path where no drawn card
        // closed it, for example when every chapter fell to the placeholder branch.
        SystemResource.close(sql);

        // For example, totals of 30 and 40 show "30/40". With no open tiles the header reads
        // "0/0".
        txtScorePerTotal.setText(totalScoreForThisSubject+"/"+totalNumExamForThisSubject);
    }

    /**
     * Only the home button uses this listener. It opens ActivityLanding on top, and this
     * fragment's activity is not finished.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnHome:
                startActivity(new Intent(getActivity(), ActivityLanding.class));
                break;
        }
    }

    /**
     * Dismisses the loading dialog that a download click may have shown, so it is not left up when
     * the fragment returns. Any exception from dismiss is swallowed.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            loadingInternetDialog.dismiss();
        } catch (Exception e) {}
    }

    /**
     * Builds a new full-screen dialog on every call and keeps it in dialogLevelTerkunci so the
     * close button can reach it. The empty listener on the root makes it clickable, so taps on the
     * dialog body are consumed and do nothing.
     */
    private void showLevelTerkunci() {
        View v = inflater.inflate(R.layout.dialog_level_terkunci, null);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        v.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLevelTerkunci.dismiss();
            }
        });
        dialogLevelTerkunci = new Dialog(getActivity(), R.style.PauseDialog);
        // The no-title feature has to be requested before setContentView. Android rejects
        // requestFeature once content has been added.
        dialogLevelTerkunci.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogLevelTerkunci.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogLevelTerkunci.setContentView(v);
        dialogLevelTerkunci.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialogLevelTerkunci.show();
        // The dismiss listener is attached after show and does nothing, so closing the dialog
        // leaves the list untouched.
        dialogLevelTerkunci.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }
}
