/*
 * Shows a per-app usage report for the current month and refreshes it every three seconds while
 * the fragment is visible. A Timer posts refreshView to the UI thread. refreshView reloads the log
 * from DBFunction in the order picked on the spinner, rebuilds a text summary and finds the
 * largest usage value. MyListAdapter draws one row per entry, with a bar sized by that entry's
 * share of the largest value and an icon read from external storage. onPause cancels the timer and
 * clears the field, so the next onResume starts a new one.
 */
package com.zentevia.acerkid.watcher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.POJO.AcerWatcherLog;
import com.zentevia.acerkid.common.MyFragment;
import com.zentevia.acerkid.common.Tracer;
import com.zentevia.acerkid.database.DBFunction;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentWatcher extends MyFragment {
    /**
     * Non-null only while a refresh timer is scheduled; onActivityCreated and onResume both check
     * it, so at most one timer runs at a time.
     */
    Timer refreshTimer;
    TextView txtLog;
    Spinner spinnerSort;
    TextView txtPeriode;
    int[] colors = new int[]{
            R.color.blue,
            R.color.yellow,
            R.color.lime,
            R.color.lightgray,
            R.color.green
    };
    ListView list;
    ArrayList<AcerWatcherLog> arr;
    MyListAdapter adapter;
    /**
     * Largest usage value in the current log and never below 1; getView divides by it to weight
     * each bar.
     */
    public long total = 1;
    /**
     * Static, so the chosen sort order is shared by every instance of this fragment and kept when
     * the fragment is recreated.
     */
    static int FLAG_TYPE = DBFunction.TYPE_SORT_BY_DURATION;
    /**
     * Labels by spinner position: onItemSelected maps position 0 to TYPE_SORT_BY_DATE and any
     * other position to TYPE_SORT_BY_DURATION.
     */
    String sort[] = new String[]{
            "Terakhir digunakan", "Lama digunakan"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_laporan_penggunaan, null);
        txtLog = (TextView) v.findViewById(R.id.txtLog);
        list = (ListView) v.findViewById(R.id.list);
        spinnerSort = (Spinner) v.findViewById(R.id.spinnerSort);
        txtPeriode = (TextView) v.findViewById(R.id.txtPeriode);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The broadcast is sent only when isMyServiceRunning reports false, and its action string
        // must match whatever receiver is registered for it.
        if (!isMyServiceRunning()) {
            Intent intent = new Intent();
            intent.setAction("com.zentevia.acerkidbroadcast");
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated runs before the first onResume and has already started a timer, so
        // this branch is taken only after onPause has nulled the field.
        if (refreshTimer == null) {
            // The Timer runs on its own thread, so the refresh is posted to the UI thread before
            // it touches any view.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // update text here
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshView();
                        }
                    });
                }
            };
            refreshTimer = new Timer();
            refreshTimer.scheduleAtFixedRate(timerTask, 0L, 3000L);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // arr and the adapter must exist before the timer below fires, because refreshView calls
        // adapter.notifyDataSetChanged.
        arr = new ArrayList<AcerWatcherLog>();
        adapter = new MyListAdapter();
        list.setAdapter(adapter);

        if (refreshTimer == null) {
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // update text here
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshView();
                        }
                    });
                }
            };
            refreshTimer = new Timer();
            refreshTimer.scheduleAtFixedRate(timerTask, 0L, 3000L);
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.simple_spinner_item, sort);
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerSort.setAdapter(dataAdapter);
        spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (position == 0)
                    FLAG_TYPE = DBFunction.TYPE_SORT_BY_DATE;
                else
                    FLAG_TYPE = DBFunction.TYPE_SORT_BY_DURATION;
                refreshView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spinnerSort.setSelection(0);
        Calendar cal = getFirstDateOfThisMonth();
        // Trace: if cal holds 1 March, begin shows 01 Mar; adding a month gives 1 April and taking
        // off a day gives 31 March.
        String begin = new SimpleDateFormat("dd MMM").format(cal.getTimeInMillis());
        // last day of the current month
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DATE, -1);
        String end = new SimpleDateFormat("dd MMM").format(cal.getTimeInMillis());

        txtPeriode.setText(begin+" - "+end);
    }

    private void refreshView() {
        try {
            // If getLog throws, arr and the views keep their previous contents until the next
            // tick.
            arr = new DBFunction(getActivity()).getLog(FLAG_TYPE);
            String logText = "";
            for (int i = 0; i < arr.size(); i++) {
                // Each stored time is multiplied by 15 for display, so a value of 4 prints as 60
                // s.
                logText += arr.get(i).appName + " " + (arr.get(i).getTime() * 15L) + " s \n";
            }
            txtLog.setText(logText);

            // Starting at 1 keeps getView from dividing by zero when the log is empty or all times
            // are 0; otherwise total ends as the largest time, e.g. 4, 10 and 7 give 10.
            total = 1;
            for (int i = 0; i < arr.size(); i++) {
                if (total < arr.get(i).time)
                    total = arr.get(i).getTime();
            }
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Any exception from cancel is ignored; once the field is nulled, onResume can
            // schedule a new timer.
            refreshTimer.cancel();
        } catch (Exception ex) {
        }
        refreshTimer = null;
    }

    /**
     * Returns the image stored under .acerkid/WATCHER/ in external storage, using the package name
     * as the file name, or null if the file is missing, cannot be decoded or reading it throws.
     */
    private Bitmap loadIcon(String packageName) {
        Tracer.d(packageName);
        Bitmap bitmap = null;
        try {
            File root = Environment.getExternalStorageDirectory();
            File imgFile = new File(root, ".acerkid/WATCHER/" + packageName);

            if (imgFile.exists()) {
                Tracer.d(packageName);
                bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the fragment's arr directly, so each time refreshView replaces arr it must
            // call notifyDataSetChanged.
            return arr.size();
        }

        @Override
        public AcerWatcherLog getItem(int position) {
            return arr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            MyHolder holder;
            // View lookups run once per inflated row and are reused through the tag when ListView
            // recycles the row.
            if (v == null) {
                v = inflater.inflate(R.layout.item_laporan_penggunaan, null);
                holder = new MyHolder();
                holder.progressBar = v.findViewById(R.id.progressBar);
                holder.imgThumb = (ImageView) v.findViewById(R.id.imgThumb);
                holder.txtNumber = (TextView) v.findViewById(R.id.txtNumber);
                holder.txtName = (TextView) v.findViewById(R.id.txtName);
                holder.txtDuration = (TextView) v.findViewById(R.id.txtDuration);
                v.setTag(holder);
            } else {
                holder = (MyHolder) v.getTag();
            }
            AcerWatcherLog log = getItem(position);
            holder.txtNumber.setText(position + 1 + "");
            holder.txtName.setText(log.getAppName());
            holder.txtDuration.setText(durationFormat(log.time * 15L));
            // The bar's weight is its share of the longest entry: a time of 5 with a total of 10
            // gives 0.5, and the longest entry gets 1.0. A width of 0 leaves the sizing to the
            // weight.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, log.time * 1.0F / total);
            holder.progressBar.setLayoutParams(params);
            Tracer.d(log.time + " " + total + " " + (log.time * 1.0F / total));

            // The same ratio picks one of three colors: below 0.33, below 0.66, or higher. For
            // example, 4 of 10 gives 0.4 and the second color.
            if (log.time * 1.0F / total < 0.33)
                holder.progressBar.setBackgroundColor(0xFF56CF6E);
            else if (log.time * 1.0F / total < 0.66)
                holder.progressBar.setBackgroundColor(0xFFE8DF5C);
            else
                holder.progressBar.setBackgroundColor(0xFFEE9F43);

            // A null bitmap from loadIcon clears the thumbnail, so a recycled row never keeps
            // another app's icon.
            holder.imgThumb.setImageBitmap(loadIcon(log.packageName));
            return v;
        }

        class MyHolder {
            View progressBar;
            ImageView imgThumb;
            TextView txtNumber;
            TextView txtName;
            TextView txtDuration;
        }
    }
}
