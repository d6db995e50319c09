package com.zentevia.acerkid.watcher;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.POJO.ExamExistence;
import com.zentevia.acerkid.common.MyActivity;
import com.zentevia.acerkid.common.MyFragment;
import com.zentevia.acerkid.common.Tracer;
import com.zentevia.acerkid.database.DBFunction;
import com.zentevia.acerkid.database.FileUtils;
import com.zentevia.acerkid.downloader.MyZipDecompress;
import com.zentevia.acerkid.parser.ParserExamExistence;
import com.zentevia.acerkid.parser.ParserExamUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Checks the server for exam packages: records each in the database, so the chapter picker
 * offers its download, and downloads and unpacks those that are not on the device yet.
 */
public class ActivityUpdate extends MyActivity {
	TextView txtUpdate;
	ProgressBar progressUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		txtUpdate = (TextView) findViewById(R.id.txtUpdate);
		progressUpdate = (ProgressBar) findViewById(R.id.progressUpdate);
		txtUpdate.setText(R.string.loading_);
		new UpdateTask().execute("");
	}

	class UpdateTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				DBFunction db = new DBFunction(ActivityUpdate.this);
				ArrayList<ExamExistence> missing = new ArrayList<ExamExistence>();
				for (ExamExistence e : new ParserExamExistence(httpGet("exam/list")).getData()) {
					int exist = Integer.parseInt(e.getExist());
					db.setExamList(Integer.parseInt(e.getCategoryId()), e.getCategoryId(), Integer.parseInt(e.getKelas()),
							Integer.parseInt(e.getSubject()), Integer.parseInt(e.getSection()), Integer.parseInt(e.getLevel()),
							exist, e.getZip());
					db.updateExist(exist, e.getKelas(), e.getSubject(), e.getSection(), e.getLevel());
					File folder = MyFragment.examFolder(Integer.parseInt(e.getKelas()), Integer.parseInt(e.getSubject()),
							Integer.parseInt(e.getSection()), Integer.parseInt(e.getLevel()));
					if (exist == 1 && !new File(folder, "exam.json").exists()) missing.add(e);
				}
				File dir = new File(Environment.getExternalStorageDirectory(), ".acerkid");
				dir.mkdirs();
				for (int i = 0; i < missing.size(); i++) {
					publishProgress(i, missing.size());
					ParserExamUrl url = new ParserExamUrl(httpGet("exam/url?category_id=" + missing.get(i).getCategoryId()));
					if (!"1".equals(url.getResponse())) continue;
					File zip = new File(dir, missing.get(i).getCategoryId() + ".zip");
					FileUtils.copyFile(new URL(url.getData()).openStream(), new FileOutputStream(zip));
					new MyZipDecompress(zip.getAbsolutePath(), dir.getAbsolutePath()).unzip();
					zip.delete();
				}
				publishProgress(missing.size(), missing.size());
				return "Pembaruan selesai, " + missing.size() + " paket soal baru diunduh";
			} catch (Exception e) {
				Tracer.d("update: " + e);
				return getString(R.string._membutuhkan_koneksi_internet);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			progressUpdate.setMax(values[1]);
			progressUpdate.setProgress(values[0]);
			txtUpdate.setText("Mengunduh paket soal " + values[0] + "/" + values[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			txtUpdate.setText(result);
		}
	}
}
