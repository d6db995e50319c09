/*
 * Creates and upgrades the acer_kid_zone SQLite database at schema version 14, and can replace it
 * with a file from external storage. onCreate builds six tables and then seeds exam through initDB
 * with one row per class, subject, section and level. onUpgrade adds columns that older versions
 * lack. importDatabase closes the helper, copies the file over the database path, and then opens
 * and closes it once so the helper registers the copied database.
 */
package com.zentevia.acerkid.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {
	Context context;
	public final static int DB_VERSION = 14;

	public MySQLiteOpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {
		// The same name is used in importDatabase to find the file to overwrite.
		super(context, "acer_kid_zone", factory, DB_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS 'acer_watcher' (id NUMERIC , packageName TEXT, appName TEXT)");
			db.execSQL("CREATE TABLE IF NOT EXISTS 'allowed_app'(packageName TEXT ,allowed NUMERIC,PRIMARY KEY(packageName))");
			db.execSQL("CREATE TABLE IF NOT EXISTS 'mail_report'(mail TEXT ,PRIMARY KEY(mail))");
			db.execSQL("CREATE TABLE IF NOT EXISTS 'exam' (categoryid TEXT , kelas NUMERIC , subject NUMERIC , section NUMERIC , level NUMERIC , numExams NUMERIC , score1 NUMERIC,score2 NUMERIC,score3 NUMERIC,exist NUMERIC,PRIMARY KEY(kelas,subject,section,level) )");
			db.execSQL("CREATE TABLE IF NOT EXISTS 'examScore' (id NUMERIC , userid TEXT , usertoken TEXT , jsondata TEXT  ,PRIMARY KEY(id))");
			db.execSQL("CREATE TABLE IF NOT EXISTS 'exam_list' (id NUMERIC , categoryid TEXT , kelas NUMERIC , subject NUMERIC , section NUMERIC , level NUMERIC , exist NUMERIC , zip TEXT ,PRIMARY KEY(kelas,subject,section,level) )");
			initDB(db);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("ON UPGRADE");
		if (oldVersion < newVersion) {
			try {
				// Only versions up to 13 lack allowed_app.allowed. Both ALTERs share one try, so
				// if the first fails the second is skipped. An ALTER on a column that already
				// exists throws and is caught here.
				if (oldVersion <= 13)
					db.execSQL("ALTER TABLE allowed_app ADD column allowed numeric default 0");
				db.execSQL("ALTER TABLE exam ADD column exist numeric default 0");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void initDB(SQLiteDatabase db) {
		System.out.println("INIT NOTIF");
		// Classes 1 to 3 get 3 levels, 4 and 5 get 4, and 6 gets 5. With 4 subjects and 4 sections
		// that is 144 + 128 + 80 = 352 rows before the six extra rows below.
		for (int i = 1; i <= 6; i++) {  //kelas 
			for (int j = 1; j <= 4; j++) { //subject
				for (int k = 1; k <= 4; k++) { //bab
					int MAX_LEVEL = 0;
					if(i<=3){
						MAX_LEVEL = 3;
					}else if(i<=5){
						MAX_LEVEL = 4;
					}else if(i==6){
						MAX_LEVEL = 5;
					}
					for(int l=1;l<=MAX_LEVEL;l++){
						// Values follow the column order: categoryid 0, kelas, subject, section,
						// level, numExams 20, then score1 to score3 and exist, all 0.
						db.execSQL("INSERT INTO exam values(0," + i + "," + j + "," + k + ","+l+",20,0,0,0,0)");
					}
				}
			}
		}
		// Extra sections 5 and 6 for class 6 use level 0 and more exams: 40 for subjects 1 and 2,
		// and 50 for subject 4.
		db.execSQL("INSERT INTO exam values(0," + 6 + "," + 1 + "," + 5 + ",0,40,0,0,0,0)");
		db.execSQL("INSERT INTO exam values(0," + 6 + "," + 1 + "," + 6 + ",0,40,0,0,0,0)");
		db.execSQL("INSERT INTO exam values(0," + 6 + "," + 2 + "," + 5 + ",0,40,0,0,0,0)");
		db.execSQL("INSERT INTO exam values(0," + 6 + "," + 2 + "," + 6 + ",0,40,0,0,0,0)");
		db.execSQL("INSERT INTO exam values(0," + 6 + "," + 4 + "," + 5 + ",0,50,0,0,0,0)");
		db.execSQL("INSERT INTO exam values(0," + 6 + "," + 4 + "," + 6 + ",0,50,0,0,0,0)");
	}

	public boolean importDatabase(String dbPath) throws IOException {
		// Closes the helper's open database before its file is overwritten.
		this.close();
		// dbPath is resolved relative to the external storage root.
		File newDb = new File(Environment.getExternalStorageDirectory(), dbPath);
		File oldDb = this.context.getDatabasePath("acer_kid_zone");
		if (newDb.exists()) {
			FileUtils.copyFile(new FileInputStream(newDb), new FileOutputStream(oldDb));
			// Access the copied database so SQLiteHelper will cache it and mark
			// it as created.
			getWritableDatabase().close();
			// True means the copied file is now the live database.
			return true;
		}
		// When no file exists at dbPath the current database is left untouched; the helper stays
		// closed until the next get call reopens it.
		return false;
	}

}
