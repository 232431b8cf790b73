/*
 * Shows Google Fit sessions from the past week in a list. On first creation the fragment asks
 * GoogleFitManager for them, and MyDataReadResultCallback stores the result and calls extractData.
 * When the fragment is recreated, the parcelled result comes back from the saved bundle and
 * onCreateViewSafe calls extractData instead. extractData pushes the sessions into MyAdapter,
 * which turns each into a row with name, start and end time, and activity. The result is written
 * to the bundle on save, so recreation reuses it rather than querying again.
 */
package com.velvadex.android.dal.settings.fit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.result.SessionReadResult;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.sync.googlefit.GoogleFitManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class FitFragment extends BaseFragment {
    private TextView noDataText;
    private ListView listView;
    private MyAdapter myAdapter;
    /**
     * Pattern used for both ends of each row's time range, from year down to seconds.
     */
    private static final String DATE_FORMAT = "yyyy.MM.dd HH:mm:ss";
    private SessionReadResult sessionReadResult;
    /**
     * Bundle key under which the last SessionReadResult is saved and looked up.
     */
    private static final String ARG_DATA_RESULT_SET = "DataResult";
    @Inject GoogleFitManager fitManager;

    public FitFragment() {
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        super.onCreateSafe(savedInstanceState);
        // A saved result is reused only when the bundle actually holds one. A bundle without it,
        // as when no result had arrived before saving, starts a new query.
        if (savedInstanceState != null && savedInstanceState.getParcelable(ARG_DATA_RESULT_SET) != null) {
            sessionReadResult = savedInstanceState.getParcelable(ARG_DATA_RESULT_SET);
        } else {
            fitManager.querySessionPastWeek(new MyDataReadResultCallback());
        }

        // The adapter starts empty and receives rows only through extractData.
        myAdapter = new MyAdapter(getActivity());
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.google_fit);
        View v = inflater.inflate(R.layout.fragment_fit, container, false);
        listView = (ListView) v.findViewById(R.id.fitList);
        listView.setAdapter(myAdapter);
        noDataText = (TextView) v.findViewById(R.id.fitNoData);
        // A result restored from saved state fills the list here, since no query callback comes.
        if (savedInstanceState != null && sessionReadResult != null) {
            extractData();
        }
        return v;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        super.onSaveInstanceStateSafe(outState);
        // Nothing is saved until a result exists, so the next onCreateSafe queries again.
        if (null != sessionReadResult) {
            outState.putParcelable(ARG_DATA_RESULT_SET, sessionReadResult);
        }
    }

    private class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * The backing list starts empty and only grows. addSessions appends without filtering, so
         * passing the same sessions twice shows them twice.
         */
        private List<Session> sessions = new ArrayList<Session>();

        public MyAdapter(Context ctx) {
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void addSessions(List<Session> newSessions) {
            sessions.addAll(newSessions);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // Rows are recycled. A row is inflated and its three TextViews are cached in a Holder
            // tag only when no old view is offered, so findViewById runs once per row view.
            if (v == null) {
                v = inflater.inflate(R.layout.row_fit_data, parent, false);
                Holder h = new Holder();
                h.name = (TextView) v.findViewById(R.id.fitWorkoutName);
                h.dateRange = (TextView) v.findViewById(R.id.fitDate);
                h.activity = (TextView) v.findViewById(R.id.fitActivity);
                v.setTag(h);
            }

            Holder h = (Holder) v.getTag();
            Session session = getItem(position);
            h.name.setText(session.getName());
            // Start and end are read in milliseconds and formatted in the default time zone. A
            // session from 09:05:00 to 09:45:30 on one day shows that date with 09:05:00, a dash,
            // then that date with 09:45:30.
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
            h.dateRange.setText
                    (String.format("%s - %s",
                            dateFormat.format(new Date(session.getStartTime(TimeUnit.MILLISECONDS))),
                            dateFormat.format(new Date(session.getEndTime(TimeUnit.MILLISECONDS)))));

            h.activity.setText(session.getActivity());
            return v;
        }

        @Override
        public int getCount() {
            return sessions.size();
        }

        @Override
        public Session getItem(int i) {
            return sessions.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is the position; because the list is only appended to, an existing row
            // keeps its id.
            return i;
        }

        private class Holder {
            TextView name;
            TextView activity;
            TextView dateRange;
        }
    }

    private class MyDataReadResultCallback implements ResultCallback<SessionReadResult> {
        @Override
        public void onResult(SessionReadResult dataReadResult) {
            MmfLogger.debug("Google Fit - got some data");
            // Keeping the result on the fragment lets onSaveInstanceStateSafe parcel it later.
            FitFragment.this.sessionReadResult = dataReadResult;
            extractData();
        }
    }

    private void extractData() {
        // A null session list leaves the no-data text as it is. A non-null list, even an empty
        // one, hides that text and is appended to the adapter.
        List<Session> sessions = sessionReadResult.getSessions();
        if (sessions != null) {
            if (noDataText.getVisibility() == View.VISIBLE) {
                noDataText.setVisibility(View.GONE);
            }
            myAdapter.addSessions(sessions);
        }
    }
}
