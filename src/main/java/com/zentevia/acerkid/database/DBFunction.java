/*
 * Stores and reads the app's SQLite data: the exam_list, exam, examScore, acer_watcher,
 * allowed_app and mail_report tables. Every method builds a fresh MySQLiteOpenHelper with an
 * AutoCloseCursorFactory, opens the database, runs one statement or query, and passes the helper
 * to SystemResource.close in a finally block. No connection is kept between calls, so the methods
 * need no particular call order. Readers copy rows into new lists, and writers catch their own
 * exceptions instead of rethrowing them. When a read fails, the rows gathered so far are returned.
 */
package com.zentevia.acerkid.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zentevia.acerkid.POJO.AcerWatcherLog;
import com.zentevia.acerkid.POJO.ExamInternalStatus;
import com.zentevia.acerkid.POJO.ExamLog;
import com.zentevia.acerkid.common.Tracer;

import java.util.ArrayList;

public class DBFunction {
	/**
	 * Sort codes that getLog understands; any other value keeps getLog's default query ordered by
	 * ascending id.
	 */
	public static int TYPE_SORT_BY_DURATION=0;
	public static int TYPE_SORT_BY_DATE=1;
	/**
	 * Context passed to every MySQLiteOpenHelper built by the methods below.
	 */
	Context ctx;
	
	public DBFunction(Context ctx)
	{
		this.ctx=ctx;	
	}
	
	 /**
	  * Reads every exam_list row into an ExamInternalStatus, matching columns by name. The first
	  * try returns the empty list at once if the helper cannot be built, so the second block can
	  * use databaseHelper, which Java requires to be definitely assigned, and no finally is needed
	  * while there is nothing to close.
	  */
	 public ArrayList<ExamInternalStatus> getExamList(){
		   SQLiteOpenHelper databaseHelper;
			SQLiteDatabase db;
		   String query = "select * from exam_list ";
		   ArrayList<ExamInternalStatus> arr=new ArrayList<ExamInternalStatus>();
		   try{
			   databaseHelper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
		   
		   }catch(Exception w)
		   {
			   
			   return arr;
		   }
		   
		   
		    try{
		    db = databaseHelper.getReadableDatabase();
		    
			Cursor cur = db.rawQuery(query, null);
			
			// Column indexes are looked up once before the loop, so the column order in exam_list
			// does not matter.
			int id_col = cur.getColumnIndex("id");
		    int categoryid_col = cur.getColumnIndex("categoryid");
		    int kelas_col = cur.getColumnIndex("kelas");
		    int subject_col = cur.getColumnIndex("subject");
		    int section_col = cur.getColumnIndex("section");
		    int level_col = cur.getColumnIndex("level");
		    
		    int exist_col = cur.getColumnIndex("exist");
		    int zip_col = cur.getColumnIndex("zip");
			while(cur.moveToNext()){
				ExamInternalStatus dt=new ExamInternalStatus();
				dt.id=cur.getInt(id_col);
				dt.categoryId=cur.getString(categoryid_col);
				dt.kelas=cur.getInt(kelas_col);
				dt.subject=cur.getInt(subject_col);
				dt.section=cur.getInt(section_col);
				dt.level=cur.getInt(level_col);
				dt.exist=cur.getInt(exist_col);
				dt.zip=cur.getString(zip_col);
				arr.add(dt);
			}
		   	}catch(Exception o)
			{
		   		// Any failure while reading returns the rows collected so far, and the finally
		   		// block still closes the helper before the method returns.
		   		return arr;
			}finally{
				SystemResource.close(databaseHelper);
			}
			
			
			return arr;
	   
	   }
	 
	 /**
	  * Upserts one exam_list row with every value bound as a parameter. With INSERT OR REPLACE, a
	  * new row that conflicts with a unique or primary key causes SQLite to delete the old row
	  * first, so repeated calls for the same key leave one row holding the latest values.
	  */
	 public void setExamList(int id, String catid, int kelas, int subject,int section,int level, int exist,String zip){
		   SQLiteOpenHelper databaseHelper=null;
			SQLiteDatabase db;
		   
		   try{
			   databaseHelper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
			    db = databaseHelper.getWritableDatabase();
			  String perintah="INSERT OR REPLACE INTO exam_list(id,categoryid,kelas,subject,section,level,exist,zip) values(?,?,?,?,?,?,?,?)";
			    db.execSQL(perintah, new Object[]{id, catid, kelas, subject, section, level, exist, zip});
		   }catch(Exception w)
		   {
			   return;
		   }finally{
			   SystemResource.close(databaseHelper);
		   }
		   
		   
		    
		}
	 
	   /**
	    * Builds an optional WHERE clause in which a value of 0 or below drops that filter.
	    * Example: kelas=3 and matapelajaran=0 give "select * from exam where kelas=3"; kelas=0 and
	    * matapelajaran=2 give "... where subject=2"; both positive give "... where kelas=3 and
	    * subject=2".
	    */
	   public ArrayList<ExamLog> getExamLog(int kelas,int matapelajaran){
		   SQLiteOpenHelper databaseHelper=null;
			SQLiteDatabase db;
		   String query = "select * from exam ";
		   String where="";
		   ArrayList<ExamLog> arr=new ArrayList<ExamLog>();
		   if(kelas>0)
		   where += "where kelas="+kelas;
		   // The inner if/else chooses "where" when no kelas filter was added and " and"
		   // otherwise.
		   if(matapelajaran>0)
			   if(where.length()==0)
				   where += "where subject="+matapelajaran;
			   else
			   where +=" and subject="+matapelajaran;
		   
		   // The trailing space in the base query separates the table name from the clause; with
		   // no filters every exam row is read.
		   query += where;
		   try{
			   databaseHelper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
			    db = databaseHelper.getReadableDatabase();
		    
			Cursor cur = db.rawQuery(query, null);
			// subject is stored in matapelajaran, section in bab, and numExams in numExam.
			int categoryid_col = cur.getColumnIndex("categoryid");
		    int kelas_col = cur.getColumnIndex("kelas");
		    int subject_col = cur.getColumnIndex("subject");
		    int section_col = cur.getColumnIndex("section");
		    int level_col = cur.getColumnIndex("level");
		    int score1_col = cur.getColumnIndex("score1");
		    int score2_col = cur.getColumnIndex("score2");
		    int score3_col = cur.getColumnIndex("score3");
		    int numExam_col = cur.getColumnIndex("numExams");
			while(cur.moveToNext()){
				ExamLog dt=new ExamLog();
				dt.categoryId=cur.getString(categoryid_col);
				dt.kelas=cur.getInt(kelas_col);
				dt.matapelajaran=cur.getInt(subject_col);
				dt.bab=cur.getInt(section_col);
				dt.level=cur.getInt(level_col);
				dt.numExam=cur.getInt(numExam_col);
				dt.score1=cur.getInt(score1_col);
				dt.score2=cur.getInt(score2_col);
				dt.score3=cur.getInt(score3_col);
				
				arr.add(dt);
			}
			   	}catch(Exception o)
				{
			   		return arr;
				}finally{
					SystemResource.close(databaseHelper);
				}
			
			
			return arr;
	   
	   }
	   
	   /**
	    * Writes answer into the score column named by appending position to "score", so position 2
	    * targets score2. It updates every row that matches kelas, subject, section and level, and
	    * adds no row when none match. The statement text is logged through Tracer before it runs,
	    * and a failure is printed, not thrown.
	    */
	   public void updateScore(int position,int kelas,int subject,int section,int level,int answer){
		   MySQLiteOpenHelper databaseHelper=null;
			SQLiteDatabase db;
		   
		   try{
			   databaseHelper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
			    db = databaseHelper.getWritableDatabase();
		   
		   Tracer.d("update exam set score"+position+"="+answer+" where kelas="+kelas+" and subject="+subject+" and section="+section+" and level="+level);
		   
		   db.execSQL("update exam set score"+position+"="+answer+" where kelas="+kelas+" and subject="+subject+" and section="+section+" and level="+level);
			   	}catch(Exception o)
				{
			   		o.printStackTrace();
				}finally{
					SystemResource.close(databaseHelper);
				}
		   
		   
		}
	   
	   /**
	    * Works like updateScore but sets exist. The four filters arrive as Strings and go into the
	    * SQL text exactly as given, so each must already read as a valid SQL value.
	    */
	   public void updateExist(int exist,String kelas,String subject,String section,String level){
		   MySQLiteOpenHelper databaseHelper=null;
			SQLiteDatabase db;
		   
		   try{
			   databaseHelper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
			    db = databaseHelper.getWritableDatabase();
		   
		   Tracer.d("update exam set exist="+exist+" where kelas="+kelas+" and subject="+subject+" and section="+section+" and level="+level);
		   
		   db.execSQL("update exam set exist="+exist+" where kelas="+kelas+" and subject="+subject+" and section="+section+" and level="+level);
			   	}catch(Exception o)
				{
			   		o.printStackTrace();
				}finally{
					SystemResource.close(databaseHelper);
				}
		   
		   
		}
	   
	   
	   /**
	    * Appends a new examScore row on each call with all three values bound; nothing existing is
	    * changed. If the insert fails, the error is printed.
	    */
	   public void updateExamScore(String userid,String usertoken,String data){
		   MySQLiteOpenHelper databaseHelper=null;
			SQLiteDatabase db;
		   
		   try{
			   databaseHelper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
			    db = databaseHelper.getWritableDatabase();
		   db.execSQL("insert into examScore(userid,usertoken,jsondata) values(?,?,?)", new Object[]{userid, usertoken, data});
			   	}catch(Exception o)
				{
			   		o.printStackTrace();
				}finally{
					SystemResource.close(databaseHelper);
				}
		   
		   
		}
	   
	   /**
	    * Tests moveToFirst once and never loops, so the result holds at most one ExamLog, built
	    * from the first row SQLite returns. An empty exam table gives an empty list.
	    */
	   public ArrayList<ExamLog> getExamScore(){
		   SQLiteOpenHelper databaseHelper=null;
			SQLiteDatabase db;
		   String query = "select * from exam ";
		   ArrayList<ExamLog> arr=new ArrayList<ExamLog>();
		   try{
			   databaseHelper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
			    db = databaseHelper.getWritableDatabase();
		    
			Cursor cur = db.rawQuery(query, null);
			int categoryid_col = cur.getColumnIndex("categoryid");
		    int kelas_col = cur.getColumnIndex("kelas");
		    int subject_col = cur.getColumnIndex("subject");
		    int section_col = cur.getColumnIndex("section");
		    int level_col = cur.getColumnIndex("level");
		    int score1_col = cur.getColumnIndex("score1");
		    int score2_col = cur.getColumnIndex("score2");
		    int score3_col = cur.getColumnIndex("score3");
		    int numExam_col = cur.getColumnIndex("numExams");
		    if(cur.moveToFirst()){
				ExamLog dt=new ExamLog();
				dt.categoryId=cur.getString(categoryid_col);
				dt.kelas=cur.getInt(kelas_col);
				dt.matapelajaran=cur.getInt(subject_col);
				dt.bab=cur.getInt(section_col);
				dt.level=cur.getInt(level_col);
				dt.numExam=cur.getInt(numExam_col);
				dt.score1=cur.getInt(score1_col);
				dt.score2=cur.getInt(score2_col);
				dt.score3=cur.getInt(score3_col);
				
				arr.add(dt);
			}
			   	}catch(Exception o)
				{
			   		o.printStackTrace();
				}finally{
					SystemResource.close(databaseHelper);
				}
			
			
			return arr;
	   
	   }
	
	/**
	 * Adds one acer_watcher row. getLog counts these rows per packageName, so each call raises
	 * that app's count by one.
	 */
	public void addLog(long id,String packname,String name)
	{
		MySQLiteOpenHelper databaseHelper=null;
		SQLiteDatabase db;
		try{
			 databaseHelper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
			    db = databaseHelper.getWritableDatabase();
		    
		    db.execSQL("INSERT INTO 'acer_watcher'(id,packageName,appName) values(?,?,?)", new Object[]{id, packname, name});
		   	}catch(Exception o)
			{
		   		o.printStackTrace();
			}finally{
				SystemResource.close(databaseHelper);
			}
		    
	
	}

	
	/**
	 * Deletes every acer_watcher row whose id is strictly below the argument. For example, 100
	 * removes ids 1 to 99 and keeps 100 and above.
	 */
	public void deleteLog(long id){
		MySQLiteOpenHelper databaseHelper=null;
		SQLiteDatabase db;
		
		try{
			 databaseHelper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
			    db = databaseHelper.getWritableDatabase();
		    
		    db.execSQL("DELETE from 'acer_watcher' where id<"+id);
		   	}catch(Exception o)
			{
		   		o.printStackTrace();
			}finally{
				SystemResource.close(databaseHelper);
			}
	}

	/**
	 * Inserts the package without an allowed value, leaving that column to the table default.
	 * Unlike the two-argument overload, a failed insert is only printed and is not retried as an
	 * update.
	 */
	public void addAllowedApp(String packageName){
		MySQLiteOpenHelper databaseHelper=null;
		SQLiteDatabase db;
		try{
			 databaseHelper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
			    db = databaseHelper.getWritableDatabase();
		    
		    db.execSQL("INSERT INTO 'allowed_app'(packageName) values(?)", new Object[]{packageName});
		   	}catch(Exception o)
			{
		   		o.printStackTrace();
			}finally{
				SystemResource.close(databaseHelper);
			}
		    
	
	}
	
	/**
	 * Inside the catch, changeAllowedApp opens and closes its own helper while this method's
	 * helper stays open until its finally runs.
	 */
	public void addAllowedApp(String packageName,boolean allowed){
		MySQLiteOpenHelper databaseHelper=null;
		SQLiteDatabase db;
		// -1 marks the app as not allowed
		int value=0;
		if(allowed==false){
			value=-1;
		}
		try{
			 databaseHelper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
			    db = databaseHelper.getWritableDatabase();
		    
		    // The flag is written into the SQL text because it can only be 0 or -1; the package
		    // name is bound as a parameter.
		    db.execSQL("INSERT INTO 'allowed_app'(packageName,allowed) values(?,"+value+")", new Object[]{packageName});
		   	}catch(Exception o)
			{
		   		o.printStackTrace();
		   		// insert failed (e.g. the row already exists), update it instead
		   		changeAllowedApp(packageName,allowed);
			}finally{
				SystemResource.close(databaseHelper);
			}
		    
	
	}
	/**
	 * Sets the flag on every allowed_app row with this packageName, using the same 0/-1 mapping.
	 * If no row matches, nothing is written, so this method never adds a package by itself.
	 */
	public void changeAllowedApp(String packageName,boolean allowed){
		MySQLiteOpenHelper databaseHelper=null;
		SQLiteDatabase db;
		int value=0;
		if(allowed==false){
			value=-1;
		}
		try{
			 databaseHelper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
			    db = databaseHelper.getReadableDatabase();
		   
		    db.execSQL("UPDATE 'allowed_app' set allowed="+value+" where packageName=?", new Object[]{packageName});
		   	}catch(Exception o)
			{
		   		o.printStackTrace();
			}finally{
				SystemResource.close(databaseHelper);
			}
		    
	
	}
	
	
	/**
	 * Groups acer_watcher by packageName and stores each group's row count in AcerWatcherLog.time.
	 * TYPE_SORT_BY_DURATION orders by that count with the highest first, TYPE_SORT_BY_DATE orders
	 * by id descending, and any other value orders by id ascending. Example: three rows for one
	 * package and one row for another give two entries, with time 3 and time 1.
	 */
	public ArrayList<AcerWatcherLog> getLog(int sortType){
		MySQLiteOpenHelper databaseHelper=null;
		SQLiteDatabase db;
		String query="SELECT COUNT( packageName ) , appName,packageName FROM acer_watcher GROUP BY packageName ORDER BY id";
		
		if(sortType==TYPE_SORT_BY_DURATION){
			query="SELECT COUNT( packageName ) as a , appName,packageName FROM acer_watcher GROUP BY packageName ORDER BY a DESC";
		}else if(sortType==TYPE_SORT_BY_DATE){
			query="SELECT COUNT( packageName ) , appName,packageName FROM acer_watcher GROUP BY packageName ORDER BY id DESC";
		}
		
		
		ArrayList<AcerWatcherLog> arr=new ArrayList<AcerWatcherLog>();
		
		try{
			 databaseHelper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
			    db = databaseHelper.getWritableDatabase();
		    
		    Cursor cur = db.rawQuery(query, null);
		    
		    while(cur.moveToNext()){
		    	// Columns are read by position: 0 is the count, 1 is appName and 2 is packageName,
		    	// which matches the SELECT order in all three query variants.
		    	long number=cur.getLong(0);
		    	String appName=cur.getString(1);
		    	AcerWatcherLog dt=new AcerWatcherLog();
		    	dt.appName=appName;
		    	dt.time=number;
		    	dt.packageName=cur.getString(2);
		    	arr.add(dt);
		    	
				
		    }
		   	}catch(Exception o)
			{
		   		o.printStackTrace();
			}finally{
				SystemResource.close(databaseHelper);
			}
		    
		    return arr;
	}
	
	
	/**
	 * Returns every package whose allowed value is anything but -1, so rows stored as 0 are
	 * included. Columns are read by position, which assumes packageName is the first column of
	 * allowed_app and allowed is the second.
	 */
	public ArrayList<String> getAllowedApp(){
		
		MySQLiteOpenHelper databaseHelper=null;
		SQLiteDatabase db;
		String query="SELECT * from allowed_app";
		ArrayList<String> arr=new ArrayList<String>();
		
		try{
			 databaseHelper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
			    db = databaseHelper.getReadableDatabase();
		    
		    Cursor cur = db.rawQuery(query, null);
		    
		    while(cur.moveToNext()){
		    	String packageName=cur.getString(0);
		    	int allowed=cur.getInt(1);
		    	if(allowed!=-1){
		    		arr.add(packageName);
		    	}			
		    }
		   	}catch(Exception o)
			{
		   		o.printStackTrace();
			}finally{
				SystemResource.close(databaseHelper);
			}
		    
		    return arr;
	}
	
	
	/**
	 * Adds one mail_report row. editEmail and deleteEmail match on the exact mail text, so they
	 * act on every duplicate at once.
	 */
	public void addEmail(String mail)
	{
		MySQLiteOpenHelper databaseHelper=null;
		SQLiteDatabase db;
		try{
			 databaseHelper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
			    db = databaseHelper.getWritableDatabase();
		    
		    db.execSQL("INSERT INTO 'mail_report'(mail) values(?)", new Object[]{mail});
		   	}catch(Exception o)
			{
		   		o.printStackTrace();
			}finally{
				SystemResource.close(databaseHelper);
			}
		    
	
	}
	
	
	/**
	 * Removes every row whose mail equals the argument; an address with no match leaves the table
	 * unchanged.
	 */
	public void deleteEmail(String mail){
		MySQLiteOpenHelper databaseHelper=null;
		SQLiteDatabase db;
		
		try{
			 databaseHelper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
			    db = databaseHelper.getWritableDatabase();
		    
		    db.execSQL("DELETE FROM 'mail_report' where mail=?", new Object[]{mail});
		   	}catch(Exception o)
			{
		   		o.printStackTrace();
			}finally{
				SystemResource.close(databaseHelper);
			}
	}
	
	/**
	 * Rewrites every row equal to oldMail to newMail, binding both values as parameters.
	 */
	public void editEmail(String oldMail,String newMail){
		MySQLiteOpenHelper databaseHelper=null;
		SQLiteDatabase db;
		
		try{
			 databaseHelper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
			    db = databaseHelper.getWritableDatabase();
		    
		    db.execSQL("UPDATE 'mail_report' set mail=? where mail=?", new Object[]{newMail, oldMail});
		   	}catch(Exception o)
			{
		   		o.printStackTrace();
			}finally{
				SystemResource.close(databaseHelper);
			}
	}
	
	/**
	 * Collects column 0 of each mail_report row in the order SQLite returns them, which assumes
	 * mail is the first column. If an error occurs, the addresses read so far are returned.
	 */
	public ArrayList<String> getEmail(){
		
		MySQLiteOpenHelper databaseHelper=null;
		SQLiteDatabase db;
		String query="SELECT * from mail_report";
		ArrayList<String> arr=new ArrayList<String>();
		
		try{
			 databaseHelper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
			    db = databaseHelper.getReadableDatabase();
		    
		    Cursor cur = db.rawQuery(query, null);
		    
		    while(cur.moveToNext()){
		    	String mail=cur.getString(0);
		    	arr.add(mail);
		    }
		   	}catch(Exception o)
			{
		   		o.printStackTrace();
			}finally{
				SystemResource.close(databaseHelper);
			}
		    
		    return arr;
	}
}
