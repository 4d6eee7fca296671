/*
 * Shows up to three status rows (connection, authentication, firmware) built from TR069 messages
 * held by the application's TR069Manager. On start it scans the manager's stored messages, keeps
 * the newest of each kind and renders a row for each kind found, then registers for live messages
 * until stop. Live messages are moved onto the UI thread and update only the row they concern.
 * Rows are inflated lazily and kept in a fixed order inside the container. A failed state shows a
 * button whose tag selects the action taken in onClick.
 */
package com.telvivik.mtservice.tr069;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivik.config.ConfigManager;
import com.telvivik.mtservice.ASApplication;
import com.telvivik.mtservice.R;

import java.util.List;

public class TR069LogStateFragment extends Fragment implements View.OnClickListener, TR069Manager.OnTR069MessageListener {
    private static final String TAG = "TR069LogState";

    /**
     * Parent for the status rows, taken from the layout's container view and refilled each time
     * the view is created.
     */
    private ViewGroup mContainer;
    private TR069State mTR069State;

    private TR069Manager mTR069Manager;
    /**
     * Newest message per kind; null means no row of that kind has been drawn yet.
     */
    private TR069Message mLastConnectionMessage;
    private TR069Message mLastAuthMessage;
    private TR069Message mLastFirmwareMessage;

    /**
     * Row holders, null until their first message arrives; they also drive the insert index in
     * initContentView.
     */
    private ViewHolder mConnectionViews;
    private ViewHolder mAuthenticationViews;
    private ViewHolder mFirmwareViews;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        Activity context = getActivity();
        ASApplication app = (ASApplication) context.getApplicationContext();
        // Must be set here, because onStart dereferences mTR069Manager and runs after
        // onActivityCreated.
        mTR069Manager = app.getTR069Manager();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = (View) inflater.inflate(R.layout.tr069_log_state_layout, null);
        mContainer = (ViewGroup) view.findViewById(R.id.container);
        // A new view hierarchy holds no rows, so the holders are cleared and updateContent will
        // inflate fresh rows into it.
        mConnectionViews = null;
        mAuthenticationViews = null;
        mFirmwareViews = null;

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Rendering the stored messages before registering means a live message arriving
        // afterwards overwrites this snapshot rather than being overwritten by it.
        updateContent();

        mTR069Manager.addOnMessageListener(this);

    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregistering in onStop pairs with the registration in onStart, so no callbacks reach
        // the fragment while it is stopped.
        mTR069Manager.releaseOnMessageListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mConnectionViews = null;
        mAuthenticationViews = null;
        mFirmwareViews = null;

    }

    /**
     * Each row is drawn only if a message of its kind exists, so an empty message list leaves the
     * container empty.
     */
    private void updateContent() {

        updateMessages();

        if (mLastConnectionMessage != null) {

            updateConnectionState();

        }

        if(mLastAuthMessage != null) {
            updateAuthenticationState();

        }

        if(mLastFirmwareMessage != null) {
            updateFirmwareState();

        }

    }

    private void updateMessages() {
        List<TR069Message> messageList = mTR069Manager.getTR069Messages();

        // Later entries overwrite earlier ones, so the last matching message in the list wins. The
        // checks are independent, so one message can fill several slots. Kinds absent from the
        // list keep their previous value.
        for(TR069Message message : messageList) {
            if(message.aboutConnection()) {
                mLastConnectionMessage = message;
            }

            if(message.aboutAuthentication()) {
                mLastAuthMessage = message;
            }

            if(message.aboutFirmware()) {
                mLastFirmwareMessage = message;
            }
        }

        Log.i(TAG, String.format("mLastConnectionMessage=%s,mLastAuthMessage=%s," +
                "mLastFirmwareMessage=%s",mLastConnectionMessage, mLastAuthMessage,
                mLastFirmwareMessage));
    }

    /**
     * Widgets of one status row: state icon, description text and an action button.
     */
    private class ViewHolder {
        ImageView icon;
        TextView text;
        Button button;
    }

    /**
     * Rows are created lazily when their first message arrives, so the container may hold fewer
     * rows than the requested position. The row is inserted after the existing rows with a lower
     * position. For example, if firmware (2) comes first it lands at index 0, and a later
     * connection row (0) is inserted in front of it.
     */
    private ViewHolder initContentView(int position) {

        ViewHolder holder = new ViewHolder();

        View view = View.inflate(getActivity(), R.layout.acs_state_item, null);

        holder.icon = (ImageView) view.findViewById(R.id.acs_icon);
        holder.text = (TextView) view.findViewById(R.id.acs_state);
        holder.button = (Button) view.findViewById(R.id.acs_button);

        // Counts the existing rows that belong before this one, e.g. position 2 with only the
        // connection row present gives 1 + 0 = 1.
        int index = (position > 0 && mConnectionViews != null ? 1 : 0)
                + (position > 1 && mAuthenticationViews != null ? 1 : 0);

        mContainer.addView(view, index);

        return holder;

    }

    private void updateConnectionState() {
        if (mConnectionViews == null) {
            mConnectionViews = initContentView(0);
        }

        // Success shows the green line with the button hidden; failure shows the red line with a
        // reboot button.
        if (mLastConnectionMessage.isConnectionSuccess()) {
            mConnectionViews.icon.setImageResource(R.drawable.dialer_greenline);
        } else {
            mConnectionViews.icon.setImageResource(R.drawable.dialer_redline);
        }

        mConnectionViews.text.setText(mLastConnectionMessage.getDescription(getActivity()));

        if(!mLastConnectionMessage.isConnectionSuccess()) {
            mConnectionViews.button.setVisibility(View.VISIBLE);
            mConnectionViews.button.setTag(R.id.tr069_reboot);
            mConnectionViews.button.setText(R.string.reboot);
            mConnectionViews.button.setOnClickListener(this);

        } else {
            mConnectionViews.button.setVisibility(View.INVISIBLE);

        }
    }

    private void updateAuthenticationState() {
        if (mAuthenticationViews == null) {
            mAuthenticationViews = initContentView(1);
        }

        // A configuration message is treated like a successful authentication: green icon, no
        // button.
        if (mLastAuthMessage.isAuthenticationSuccess() ||
                mLastAuthMessage.isAboutConfigration()) {
            mAuthenticationViews.icon.setImageResource(R.drawable.dialer_greenline);
            mAuthenticationViews.button.setVisibility(View.INVISIBLE);

        } else {

            // Both failure branches use the red icon. Once the limit is reached the button offers
            // reboot; before that it offers a new authentication attempt.
            if(mLastAuthMessage.isAuthenticationReachedLimit()) {
                mAuthenticationViews.icon.setImageResource(R.drawable.dialer_redline);
                mAuthenticationViews.button.setVisibility(View.VISIBLE);
                mAuthenticationViews.button.setTag(R.id.tr069_reboot);
                mAuthenticationViews.button.setText(R.string.reboot);
                mAuthenticationViews.button.setOnClickListener(this);

            } else {
                mAuthenticationViews.icon.setImageResource(R.drawable.dialer_redline);
                mAuthenticationViews.button.setVisibility(View.VISIBLE);
                mAuthenticationViews.button.setTag(R.id.tr069_authentication);
                mAuthenticationViews.button.setText(R.string.acs_auth);
                mAuthenticationViews.button.setOnClickListener(this);

            }

        }

        mAuthenticationViews.text.setText(mLastAuthMessage.getDescription(getActivity()));
    }

    private void updateFirmwareState() {
        if (mFirmwareViews == null) {
            mFirmwareViews = initContentView(2);
        }

        // Same pattern as the connection row: red icon and a reboot button when the download has
        // not succeeded.
        if (mLastFirmwareMessage.isDownloadFirmwareSuccess()) {
            mFirmwareViews.icon.setImageResource(R.drawable.dialer_greenline);
        } else {
            mFirmwareViews.icon.setImageResource(R.drawable.dialer_redline);
        }

        mFirmwareViews.text.setText(mLastFirmwareMessage.getDescription(getActivity()));

        if(!mLastFirmwareMessage.isDownloadFirmwareSuccess()) {
            mFirmwareViews.button.setVisibility(View.VISIBLE);
            mFirmwareViews.button.setTag(R.id.tr069_reboot);
            mFirmwareViews.button.setText(R.string.reboot);
            mFirmwareViews.button.setOnClickListener(this);

        } else {
            mFirmwareViews.button.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the int resource id stored by setTag in the update methods, auto-boxed to
        // Integer; a button without a tag would fail here on unboxing null.
        int action = (Integer) v.getTag();
        switch (action) {
            case R.id.tr069_authentication:
                // Passes empty strings for all three arguments to the manager.
                mTR069Manager.onRequestAuthentication("", "", "");
                break;

            case R.id.tr069_reboot:
                requestReboot();
                break;

            case R.id.tr069_firmware:
                mTR069Manager.onRequestFimwareDownload("new");
                break;
        }
    }

    private void requestAuthentication() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        final ConfigManager configManager = ConfigManager.getInstance();

        // Reads the ACS user name and password from ConfigManager on a worker thread, then hands
        // them to the manager on the UI thread with the "save" argument.
        Thread getAccout = new Thread() {
            public void run() {
                final String username = configManager.getStringConfig(
                        "TR069 CONFIG MODULE", "", "ACS UserName");
                final String passwd = configManager.getStringConfig(
                        "TR069 CONFIG MODULE", "", "ACS Password");

                // getActivity() is read again inside the worker thread, after the null check at
                // the start of the method, so the fragment may have been detached by then.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTR069Manager.onRequestAuthentication(username, passwd, "save");
                    }
                });

            }
        };

        getAccout.start();
    }


    private void requestReboot() {
        // Starts a reboot activity; FLAG_ACTIVITY_NEW_TASK starts it in a new task.
        Intent i = new Intent(Intent.ACTION_REBOOT);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(i);
    }

    @Override
    public void onTR069Message(final TR069Message message) {
        // Messages are dropped while the fragment has no activity, since there is then nothing to
        // post the UI work to.
        if(getActivity() != null) {
            // All field and view updates run on the UI thread, as updateContent does, so the
            // message fields and row holders are only touched there.
            Runnable uiTask = new Runnable() {
                @Override
                public void run() {
                    if(message.aboutConnection()) {
                        mLastConnectionMessage = message;
                        updateConnectionState();
                    }

                    if(message.aboutAuthentication()) {
                        mLastAuthMessage = message;
                        updateAuthenticationState();
                    }

                    if(message.aboutFirmware()) {
                        mLastFirmwareMessage = message;
                        updateFirmwareState();
                    }

                    Log.i(TAG, String.format("onTR069Message message=%s", message));

                }
            };

            getActivity().runOnUiThread(uiTask);
        }


    }
}
