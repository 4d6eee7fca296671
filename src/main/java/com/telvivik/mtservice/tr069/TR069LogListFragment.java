/*
 * Lists the manager's TR069 messages as rows of time, kind (user action or system event) and
 * description. The list is rebuilt in full each time the fragment starts, and again whenever the
 * manager reports a message while the fragment is started. The rebuild is posted to the UI thread,
 * so the adapter is replaced there whichever thread delivers the message. The listener is
 * registered in onStart and released in onStop.
 */
package com.telvivik.mtservice.tr069;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.telvivik.mtservice.ASApplication;
import com.telvivik.mtservice.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TR069LogListFragment extends Fragment implements TR069Manager.OnTR069MessageListener {
    private static final String TAG = "TR069LogList";

    /**
     * Map keys that tie each row value to its view id in the adapter below.
     */
    private static final String ITEM_TITLE_TAG = "ItemTitle";
    private static final String ITEM_TEXT_TAG = "ItemText";
    private static final String ITEM_TYPE_TAG = "ItemType";

    private TR069Manager mTR069Manager;
    private ListView mListView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity context = getActivity();
        ASApplication app = (ASApplication) context.getApplicationContext();
        mTR069Manager = app.getTR069Manager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.tr069_log_list_layout, null);
        mListView = (ListView) view.findViewById(android.R.id.list);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is refreshed before the listener is added, so it is current when live updates
        // begin.
        updateLogList();
        mTR069Manager.addOnMessageListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mTR069Manager.releaseOnMessageListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a new row list and a new adapter on every call rather than updating the existing one,
     * so the displayed rows always match the manager's current list in its order.
     */
    private void updateLogList() {
        List<TR069Message> messageList = mTR069Manager.getTR069Messages();
        List<Map<String, String>> listItem = new ArrayList<Map<String, String>>();
        Log.i(TAG, String.format("messageList=%s", messageList));

        // Two spaces separate date and time, and the Calendar puts the timestamp in the device's
        // default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        for (TR069Message message : messageList) {

            Calendar calendar = Calendar.getInstance();
            // getTime() is taken as epoch milliseconds.
            calendar.setTimeInMillis(message.getTime());
            Map<String, String> item = new HashMap<String, String>();
            item.put(TR069LogListFragment.ITEM_TITLE_TAG, formatter.format(calendar.getTime()));

            if (message.isUserAction()) {
                item.put(TR069LogListFragment.ITEM_TYPE_TAG, getString(R.string.acs_user_action));
            } else {
                item.put(TR069LogListFragment.ITEM_TYPE_TAG, getString(R.string.acs_system_event));
            }
            item.put(TR069LogListFragment.ITEM_TEXT_TAG, message.getDescription(getActivity()));
            listItem.add(item);
        }

        // The key and id arrays are matched by position: title goes to ItemTitle, type to
        // ItemType, text to ItemText.
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), listItem,
                R.layout.acs_log_item, new String[]{TR069LogListFragment.ITEM_TITLE_TAG,
                TR069LogListFragment.ITEM_TYPE_TAG, TR069LogListFragment.ITEM_TEXT_TAG,},
                new int[]{R.id.ItemTitle, R.id.ItemType, R.id.ItemText,});

        mListView.setAdapter(adapter);
    }

    @Override
    public void onTR069Message(TR069Message message) {
        // getActivity() is null after detach, and then the update is skipped.
        if (getActivity() != null) {
            Runnable uiTask = new Runnable() {
                @Override
                public void run() {
                    updateLogList();
                }
            };
            getActivity().runOnUiThread(uiTask);
        }
    }

}
