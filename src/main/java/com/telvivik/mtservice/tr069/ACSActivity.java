/*
 * Shows status rows for ACS connection, authentication and firmware states, plus an event log,
 * reading numeric state codes from ril.telecom.* system properties. onCreate builds the rows in a
 * fixed order (conn, auth, firmware) inside one LinearLayout and fills the log tab from the lines
 * returned by TR069.getAcsLogList. After that, each ACTION_REFRESH broadcast carries a row tag and
 * one log line, which refreshStateView and updateLogView apply. getInfoByStateId and setView turn
 * a state code into an icon, a text and an optional button, while parseItem turns log lines of the
 * form uptime=state=source into list entries. The running instance is exposed statically while it
 * is alive.
 */
package com.telvivik.mtservice.tr069;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.telvivik.mtservice.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ACSActivity extends Activity {

    public static final String TAG = "ACSActivity";

    public static final String ACTION_EVT_ACS_ADDR = "";
    public static final String ACTION_EVT_CONN_RESULT = "";
    public static final String ACTION_EVT_ACS_AUTH = "";
    public static final String ACTION_CMD_ACS_AUTH = "";
    public static final String ACTION_EVT_AUTH_RESULT = "";
    public static final String ACTION_EVT_ACS_CONFIG = "";
    public static final String ACTION_EVT_ACS_FIRMWARE = "";
    public static final String ACTION_CMD_ACS_FIRMWARE = "";

    public static final String ITEM_TITLE_TAG = "ItemTitle";
    public static final String ITEM_TYPE_TAG = "ItemType";
    public static final String ITEM_TEXT_TAG = "ItemText";
    public static final String ITEM_IMAGE_TAG = "ItemImage";

    /**
     * Only this action is registered in onCreate; the broadcast's "tag" extra picks the row to
     * refresh and its "item" extra is one log line.
     */
    public static final String ACTION_REFRESH = "com.android.contacts.ACSActivity.ACTION_REFRESH";

    /**
     * Holds the state rows in the order conn, auth, firmware, and is also the content of the state
     * tab, so the rows shown there are exactly its children.
     */
    private LinearLayout childLayout;
    private LayoutInflater layoutInflater;

    private TabHost mTabHost;
    private TabWidget mTabWidget;
    private TabHost.TabSpec mStateTab;
    private TabHost.TabSpec mLogTab;

    private ListView mLogListView;

    private Button mAcsAuthButton;

    private View acsConnView;
    private TextView mAcsConnStateTextView;
    private ImageView mAcsConnStateImageView;

    private View acsAuthView;
    private TextView mAcsAuthStateTextView;
    private ImageView mAcsAuthStateImageView;

    private View acsFirmwareView;
    private TextView mAcsFirewareStateTextView;
    private ImageView mAcsFirewareStateImageView;

    private Button cancelButton;

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no screen is
     * alive.
     */
    private static ACSActivity sInstance = null;

    /**
     * Latest codes read from the ril.telecom.* properties; they are rewritten each time those
     * properties are read, including inside the show checks, so they hold the last read rather
     * than a value fixed at creation.
     */
    private int mAcsAuthState = 0;
    private int mAcsConnState = 0;
    private int mAcsFirmwareState = 0;

    SimpleAdapter listItemAdapter;
    /**
     * Backing list of the log adapter: index 0 is shown first, and updateLogView inserts there, so
     * broadcast entries appear above those loaded at start-up.
     */
    private ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

    public static ACSActivity getInstance() {
        return sInstance;
    }

    /**
     * Per-row view holder that build attaches as the row's view tag; its tag field is filled in by
     * initStateView and is what isExists compares against.
     */
    class ItemHolder {
        String tag;
        ImageView stateIcon;
        TextView stateText;
        Button stateButton;
    }

    /**
     * Display settings for one state code, built by getInfoByStateId; a -1 id tells setView to
     * leave that part of the row unchanged, and isButtonShow alone decides whether the button is
     * visible.
     */
    class InfoHolder {
        int iconId = -1;
        int textId = -1;
        int buttonTextId = -1;
        boolean isButtonShow = false;
    }

    /**
     * The state rows are built before initLogView because the state tab uses R.id.first as its
     * content, and the receiver is registered last, so refreshes arrive only once both the rows
     * and the log adapter exist.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.acs_view);

        sInstance = this;

        layoutInflater = LayoutInflater.from(this);
        childLayout = (LinearLayout) findViewById(R.id.first);

        // An auth or firmware row is added only when its property currently allows it, so
        // childLayout may hold one, two or three rows after these calls.
        initStateView("conn");
        initStateView("auth");
        initStateView("firmware");

        initLogView();

        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setBackgroundResource(R.drawable.cancel_selector);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REFRESH);
        registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Unregisters the receiver registered in onCreate and drops the static reference, so no
     * refresh reaches a destroyed activity through either path.
     */
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
        sInstance = null;
    }

    /**
     * A TabHost found by id needs setup() before addTab. Both tabs are added before the loop
     * below, so the loop reaches both indicators.
     */
    private void initLogView() {
        mTabHost = (TabHost) findViewById(R.id.tabhost);
        mTabHost.setup();

        mStateTab = mTabHost.newTabSpec("mStateTab");
        mStateTab.setContent(R.id.first);
        mStateTab.setIndicator(getString(R.string.acs_state), getResources().getDrawable(R.drawable.ic_tab_unselected_friends_list));
        mTabHost.addTab(mStateTab);

        mLogTab = mTabHost.newTabSpec("mLogTab");
        mLogTab.setContent(R.id.second);
        mLogTab.setIndicator(getString(R.string.acs_log), getResources().getDrawable(R.drawable.ic_tab_selected_recent));
        mTabHost.addTab(mLogTab);

        mTabWidget = mTabHost.getTabWidget();
        // in order not to be focused on title
        int count = mTabWidget.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mTabWidget.getChildTabViewAt(i);
            view.setFocusable(false);
            ImageView iconView = (ImageView) view.findViewById(android.R.id.icon);
            // Adds 6 px of top padding above each tab icon; this relies on each indicator holding
            // an ImageView with android.R.id.icon, as the label-and-icon indicator does.
            iconView.setPadding(0, 6, 0, 0);
        }

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                if (tabId.equals("mStateTab")) {
                }

                if (tabId.equals("mLogTab")) {
                }
            }
        });

        // initListItem fills listItem before the adapter is created over that same list; later
        // changes to the list must be followed by listItemAdapter.notifyDataSetChanged.
        initListItem();
        mLogListView = (ListView) findViewById(R.id.log_list);
        // Each entry's title, type and text keys are bound to the three TextViews of acs_log_item,
        // and SimpleAdapter shows a missing or null value as empty text.
        listItemAdapter = new SimpleAdapter(this, listItem,
                R.layout.acs_log_item,
                new String[] { ITEM_TITLE_TAG, ITEM_TYPE_TAG, ITEM_TEXT_TAG },
                new int[] { R.id.ItemTitle, R.id.ItemType, R.id.ItemText });
        mLogListView.setAdapter(listItemAdapter);
    }

    /**
     * Builds one row, tags it, reads its property and paints it. A null, empty or unknown tag adds
     * nothing, and the auth and firmware rows are added only when isShowAuthStateView or
     * isShowFirmwareStateView agree. Example: with conn.state 2 the conn row goes in at index 0
     * with the green line, the tr069_acs_conn_ok text and no button.
     */
    private void initStateView(String tag) {
        Log.d(TAG, "initStateView: tag = " + tag);
        if (tag == null || tag.length() == 0) {
            return;
        }

        ItemHolder mItemHolder = new ItemHolder();
        InfoHolder mInfoHolder = new InfoHolder();

        if (tag.equals("conn")) {
            acsConnView = build();
            // Rows are positional: conn at 0, auth at 1, firmware last. updateStateView reads them
            // back by these indices, so the order of the initStateView calls matters.
            childLayout.addView(acsConnView, 0);
            mItemHolder = (ItemHolder) acsConnView.getTag();
            mItemHolder.tag = tag;
            // A missing property reads as 0, which getInfoByStateId maps to its default look: red
            // line, acs_state_title text, no button.
            mAcsConnState = SystemProperties.getInt("ril.telecom.conn.state", 0);
            Log.d(TAG, "mAcsConnState = " + mAcsConnState);
            mInfoHolder = getInfoByStateId(mAcsConnState);
            setView(tag, mItemHolder, mInfoHolder);

        } else if (tag.equals("auth")) {
            if (isShowAuthStateView()) {
                acsAuthView = build();
                // Index 1 requires the conn row to be present already at 0; addView throws for an
                // index greater than the child count.
                childLayout.addView(acsAuthView, 1);
                mItemHolder = (ItemHolder) acsAuthView.getTag();
                mItemHolder.tag = tag;
                mAcsAuthState = SystemProperties.getInt("ril.telecom.auth.state", 0);
                Log.d(TAG, "mAcsAuthState = " + mAcsAuthState);
                mInfoHolder = getInfoByStateId(mAcsAuthState);
                setView(tag, mItemHolder, mInfoHolder);
            }
        } else if (tag.equals("firmware")) {
            if (isShowFirmwareStateView()) {
                acsFirmwareView = build();
                // Firmware is always the last row.
                childLayout.addView(acsFirmwareView);
                mItemHolder = (ItemHolder) acsFirmwareView.getTag();
                mItemHolder.tag = tag;
                mAcsFirmwareState = SystemProperties.getInt("ril.telecom.firmware.state", 0);
                Log.d(TAG, "mAcsFirmwareState = " + mAcsFirmwareState);
                mInfoHolder = getInfoByStateId(mAcsFirmwareState);
                setView(tag, mItemHolder, mInfoHolder);
            }
        }
    }

    /**
     * Entry point for a broadcast. If every row is gone, all three are rebuilt first. Then a row
     * whose tag is not present is built and an existing one is repainted. For example, an auth
     * refresh that arrives while only the conn row exists goes to initStateView, which adds the
     * auth row if isShowAuthStateView now passes.
     */
    private void refreshStateView(String tag) {
        Log.d(TAG, "refreshStateView: tag = " + tag);

        // With no rows at all, the three inits run in their fixed order, which restores the
        // positional layout before the given tag is handled.
        if (childLayout.getChildCount() == 0) {
            Log.d(TAG, "No state view.");
            initStateView("conn");
            initStateView("auth");
            initStateView("firmware");
        }

        if (tag == null || tag.length() == 0) {
            return;
        }

        if (!isExists(tag)) {
            Log.d(TAG, tag + "is not exists, init");
            initStateView(tag);
        } else {
            Log.d(TAG, tag + "is exists, update");
            updateStateView(tag);
        }
    }

    /**
     * Finds a row by the tag in its holder rather than by position; a null or empty tag gives
     * false.
     */
    private boolean isExists(String tag) {
        if (tag == null || tag.length() == 0) {
            return false;
        }

        int count = childLayout.getChildCount();
        ItemHolder mItemHolder = new ItemHolder();
        for (int i = 0; i < count; i++) {
            View view = childLayout.getChildAt(i);
            mItemHolder = (ItemHolder) view.getTag();
            if (mItemHolder != null && mItemHolder.tag.equals(tag)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Repaints an existing row from the current property. For auth and firmware the show check is
     * applied again; if it now fails, the row keeps its last look, because nothing here removes
     * it.
     */
    private void updateStateView(String tag) {
        Log.d(TAG, "updateStateView: tag = " + tag);
        if (tag == null || tag.length() == 0) {
            return;
        }

        ItemHolder mItemHolder = new ItemHolder();
        InfoHolder mInfoHolder = new InfoHolder();

        if (tag.equals("conn")) {
            // Rows are found by position, not by tag, so this relies on conn at 0, auth at 1 and
            // firmware last.
            View mView = childLayout.getChildAt(0);
            mItemHolder = (ItemHolder) mView.getTag();
            mAcsConnState = SystemProperties.getInt("ril.telecom.conn.state", 0);
            Log.d(TAG, "mAcsConnState = " + mAcsConnState);
            mInfoHolder = getInfoByStateId(mAcsConnState);
            setView(tag, mItemHolder, mInfoHolder);
        } else if (tag.equals("auth")) {
            if (isShowAuthStateView()) {
                View mView = childLayout.getChildAt(1);
                mItemHolder = (ItemHolder) mView.getTag();
                mAcsAuthState = SystemProperties.getInt("ril.telecom.auth.state", 0);
                Log.d(TAG, "mAcsAuthState = " + mAcsAuthState);
                mInfoHolder = getInfoByStateId(mAcsAuthState);
                setView(tag, mItemHolder, mInfoHolder);
            }
        } else if (tag.equals("firmware")) {
            if (isShowFirmwareStateView()) {
                View mView = childLayout.getChildAt(childLayout.getChildCount() - 1);
                mItemHolder = (ItemHolder) mView.getTag();
                mAcsFirmwareState = SystemProperties.getInt("ril.telecom.firmware.state", 0);
                Log.d(TAG, "mAcsFirmwareState = " + mAcsFirmwareState);
                mInfoHolder = getInfoByStateId(mAcsFirmwareState);
                setView(tag, mItemHolder, mInfoHolder);
            }
        }
    }

    /**
     * Applies an InfoHolder to a row. A null info, which getInfoByStateId returns for codes
     * outside 0..26, leaves the row untouched. The icon and the text change only for ids other
     * than -1, and the button stays hidden unless isButtonShow is set.
     */
    private void setView(String tag, ItemHolder holder, InfoHolder info) {
        Log.d(TAG, "setView");
        if (tag == null || tag.length() == 0 || holder == null || info == null) {
            return;
        }

        if (info.iconId != -1) {
            holder.stateIcon.setImageResource(info.iconId);
        }

        if (info.textId != -1) {
            holder.stateText.setText(getString(info.textId));
        }

        if (info.isButtonShow) {
            holder.stateButton.setVisibility(View.VISIBLE);

            if (info.buttonTextId != -1) {
                // buttonTextId sets the label first; the auth and firmware branches below can
                // replace it with the reboot label.
                holder.stateButton.setText(getString(info.buttonTextId));
            }

            // the connection state button has no action
            if (tag.equals("auth")) {
                // The auth code is read again here, so the click action follows the property at
                // this moment rather than the code that chose info.
                mAcsAuthState = SystemProperties.getInt("ril.telecom.auth.state", 0);
                Log.d(TAG, "mAcsAuthState = " + mAcsAuthState);
                // authentication failed three times: offer a reboot
                if (mAcsAuthState == 10) {
                    holder.stateButton.setText(getString(R.string.reboot));
                    holder.stateButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            reboot();
                        }
                    });
                } else if (mAcsAuthState == 9
                           || mAcsAuthState == 7
                           || mAcsAuthState == 19
                           || mAcsAuthState == 22) {
                    // Codes 7, 9, 19 and 22 keep the acs_auth label from getInfoByStateId and open
                    // the settings auth screen; other auth codes set no listener in this method.
                    holder.stateButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            showAuthDialog();
                        }
                    });
                }
            } else if (tag.equals("firmware")) {
                // getInfoByStateId shows a button for codes 7, 9, 10, 16, 19, 21 and 22; on the
                // firmware row any of these gets the reboot label and action.
                holder.stateButton.setText(getString(R.string.reboot));
                holder.stateButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        reboot();
                    }
                });
            }
        } else {
            // INVISIBLE keeps the button's space in the row layout, so the icon and text do not
            // shift when the button comes and goes.
            holder.stateButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps a code to display settings. Codes below 0 or above 26 return null; codes in range
     * without a case, such as 0, 6 or 11, fall to the default. Example: code 9 gives the red line,
     * the acs_auth_fail text and a shown button labelled acs_auth.
     */
    private InfoHolder getInfoByStateId(int stateId) {
        Log.d(TAG, "getInfoByStateId: stateId = " + stateId);
        if (stateId < 0 || stateId > 26) {
            return null;
        }

        InfoHolder mInfoHolder = new InfoHolder();

        switch (stateId) {
            case 1:
                mInfoHolder.iconId = R.drawable.dialer_redline;
                mInfoHolder.textId = R.string.tr069_acs_addr;
                mInfoHolder.isButtonShow = false;
                mInfoHolder.buttonTextId = -1;
                break;
            case 2:
                mInfoHolder.iconId = R.drawable.dialer_greenline;
                mInfoHolder.textId = R.string.tr069_acs_conn_ok;
                mInfoHolder.isButtonShow = false;
                mInfoHolder.buttonTextId = -1;
                break;
            case 3:
                mInfoHolder.iconId = R.drawable.dialer_redline;
                mInfoHolder.textId = R.string.acs_conn_fail;
                mInfoHolder.isButtonShow = false;
                mInfoHolder.buttonTextId = -1;
                break;
            case 4:
                mInfoHolder.iconId = R.drawable.dialer_redline;
                mInfoHolder.textId = R.string.acs_conn_invalid;
                mInfoHolder.isButtonShow = false;
                mInfoHolder.buttonTextId = -1;
                break;
            case 5:
                mInfoHolder.iconId = R.drawable.dialer_redline;
                mInfoHolder.textId = R.string.acs_conn_disconnected;
                mInfoHolder.isButtonShow = false;
                mInfoHolder.buttonTextId = -1;
                break;
            case 7:
                mInfoHolder.iconId = R.drawable.dialer_redline;
                mInfoHolder.textId = R.string.acs_auth;
                mInfoHolder.isButtonShow = true;
                mInfoHolder.buttonTextId = R.string.acs_auth;
                break;
            case 8:
                mInfoHolder.iconId = R.drawable.dialer_greenline;
                mInfoHolder.textId = R.string.acs_auth_ok;
                mInfoHolder.isButtonShow = false;
                mInfoHolder.buttonTextId = -1;
                break;
            case 9:
                mInfoHolder.iconId = R.drawable.dialer_redline;
                mInfoHolder.textId = R.string.acs_auth_fail;
                mInfoHolder.isButtonShow = true;
                mInfoHolder.buttonTextId = R.string.acs_auth;
                break;
            case 10:
                mInfoHolder.iconId = R.drawable.dialer_redline;
                mInfoHolder.textId = R.string.acs_auth_fail_three;
                mInfoHolder.isButtonShow = true;
                mInfoHolder.buttonTextId = R.string.acs_auth;
                break;
            case 16:
                mInfoHolder.iconId = R.drawable.dialer_redline;
                mInfoHolder.textId = R.string.acs_fireware_connect_fail;
                mInfoHolder.isButtonShow = true;
                mInfoHolder.buttonTextId = R.string.acs_firmware_button;
                break;
            case 14:
                mInfoHolder.iconId = R.drawable.dialer_greenline;
                mInfoHolder.textId = R.string.acs_fireware_new;
                mInfoHolder.isButtonShow = false;
                mInfoHolder.buttonTextId = -1;
                break;
            case 21:
                mInfoHolder.iconId = R.drawable.dialer_redline;
                mInfoHolder.textId = R.string.acs_fireware_ignore;
                mInfoHolder.isButtonShow = true;
                mInfoHolder.buttonTextId = R.string.acs_firmware_button;
                break;
            case 20:
                mInfoHolder.iconId = R.drawable.dialer_greenline;
                mInfoHolder.textId = R.string.acs_fireware_download;
                mInfoHolder.isButtonShow = false;
                mInfoHolder.buttonTextId = -1;
                break;
            case 15:
                mInfoHolder.iconId = R.drawable.dialer_greenline;
                mInfoHolder.textId = R.string.acs_fireware_ok;
                mInfoHolder.isButtonShow = false;
                mInfoHolder.buttonTextId = -1;
                break;
            case 18:
                mInfoHolder.iconId = R.drawable.dialer_greenline;
                mInfoHolder.textId = R.string.acs_auth_usr_ok;
                mInfoHolder.isButtonShow = false;
                mInfoHolder.buttonTextId = R.string.acs_auth;
                break;
            case 19:
                mInfoHolder.iconId = R.drawable.dialer_redline;
                mInfoHolder.textId = R.string.acs_auth_usr_cancel;
                mInfoHolder.isButtonShow = true;
                mInfoHolder.buttonTextId = R.string.acs_auth;
                break;
            case 22:
                mInfoHolder.iconId = R.drawable.dialer_redline;
                mInfoHolder.textId = R.string.acs_auth_timeout_cancel;
                mInfoHolder.isButtonShow = true;
                mInfoHolder.buttonTextId = R.string.acs_auth;
                break;
            case 26:
                mInfoHolder.iconId = R.drawable.dialer_redline;
                mInfoHolder.textId = R.string.acs_request_reauth;
                mInfoHolder.isButtonShow = false;
                mInfoHolder.buttonTextId = R.string.acs_auth;
                break;
            case 25:
                mInfoHolder.iconId = R.drawable.dialer_redline;
                mInfoHolder.textId = R.string.acs_cpe_duplicated;
                mInfoHolder.isButtonShow = false;
                mInfoHolder.buttonTextId = -1;
                break;
            default:
                mInfoHolder.iconId = R.drawable.dialer_redline;
                mInfoHolder.textId = R.string.acs_state_title;
                mInfoHolder.isButtonShow = false;
                mInfoHolder.buttonTextId = R.string.acs_firmware_button;
                break;
        }

        return mInfoHolder;
    }

    /**
     * Log text for a code, used by parseItem. It returns null both outside 0..26 and for unmatched
     * codes in range. Its codes differ from getInfoByStateId: 11, 12, 17, 23 and 24 have only log
     * text, 25 and 26 have only display settings, and 18 and 19 use different strings here.
     */
    private String getResourcesString(int stateId) {
        if (stateId < 0 || stateId > 26) {
            return null;
        }

        String logString = null;

        switch (stateId) {
            case 1:
                logString = getString(R.string.tr069_acs_addr);
                break;
            case 2:
                logString = getString(R.string.tr069_acs_conn_ok);
                break;
            case 3:
                logString = getString(R.string.acs_conn_fail);
                break;
            case 4:
                logString = getString(R.string.acs_conn_invalid);
                break;
            case 5:
                logString = getString(R.string.acs_conn_disconnected);
                break;
            case 7:
                logString = getString(R.string.acs_auth);
                break;
            case 8:
                logString = getString(R.string.acs_auth_ok);
                break;
            case 9:
                logString = getString(R.string.acs_auth_fail);
                break;
            case 10:
                logString = getString(R.string.acs_auth_fail_three);
                break;
            case 11:
                logString = getString(R.string.acs_modify_ok);
                break;
            case 12:
                logString = getString(R.string.acs_modify_fail);
                break;
            case 23:
                logString = getString(R.string.acs_config_ok);
                break;
            case 24:
                logString = getString(R.string.acs_config_fail);
                break;
            case 14:
                logString = getString(R.string.acs_fireware_new);
                break;
            case 15:
                logString = getString(R.string.acs_fireware_ok);
                break;
            case 16:
                logString = getString(R.string.acs_fireware_connect_fail);
                break;
            case 21:
                logString = getString(R.string.acs_fireware_ignore);
                break;
            case 20:
                logString = getString(R.string.acs_fireware_download);
                break;
            case 17:
                logString = getString(R.string.acs_auth_changepwd);
                break;
            case 18:
                logString = getString(R.string.acs_auth_action);
                break;
            case 19:
                logString = getString(R.string.acs_auth_cancel);
                break;
            case 22:
                logString = getString(R.string.acs_auth_timeout_cancel);
                break;
            default:
                // do nothing
                break;
        }

        return logString;
    }

    /**
     * Opens the settings ResetDataActivity by explicit component with the ACS_AUTH action, passing
     * the current auth status, user name and password from TR069 as extras; SINGLE_TOP reuses an
     * instance already at the top instead of stacking another.
     */
    private void showAuthDialog() {
        Intent resetIntent = new Intent();
        ComponentName mComponentName = new ComponentName("com.android.settings",
                                                         "com.android.settings.ResetDataActivity");
        resetIntent.setComponent(mComponentName);
        resetIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                             | Intent.FLAG_ACTIVITY_NEW_TASK);
        resetIntent.setAction("com.android.settings.ResetDataActivity.intent.action.ACS_AUTH");
        resetIntent.putExtra("status", TR069.getInstance().getAcsAuthState());
        resetIntent.putExtra("user", TR069.getInstance().getAcsAuthUsername());
        resetIntent.putExtra("passwd", TR069.getInstance().getAcsAuthPassword());
        startActivity(resetIntent);
    }

    private void showFirmwareDialog() {
        Intent resetIntent = new Intent();
        ComponentName mComponentName = new ComponentName("com.android.settings",
                "com.android.settings.ResetDataActivity");
        resetIntent.setComponent(mComponentName);
        resetIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                             | Intent.FLAG_ACTIVITY_NEW_TASK);
        resetIntent.setAction("com.android.settings.ResetDataActivity.intent.action.ACS_UPDATE");
        startActivity(resetIntent);
    }

    /**
     * Starts the same settings activity with the reboot dialog action; unlike the auth request it
     * sets no flags, so that activity is started in this activity's task.
     */
    private void reboot() {
        Intent resetIntent = new Intent();
        ComponentName mComponentName = new ComponentName("com.android.settings",
                "com.android.settings.ResetDataActivity");
        resetIntent.setComponent(mComponentName);

        resetIntent.setAction("com.android.settings.dialog.reboot");

        startActivity(resetIntent);
    }

    /**
     * Inflates one acs_state_item row without a parent, hides its button and attaches a fresh
     * ItemHolder as the view tag; the caller adds the row to childLayout and sets the holder's
     * tag.
     */
    private View build() {
        View mView;

        mView = layoutInflater.inflate(R.layout.acs_state_item, null);

        if (mView != null) {
            ItemHolder mItemHolder = new ItemHolder();
            mItemHolder.stateIcon = (ImageView) mView.findViewById(R.id.acs_icon);
            mItemHolder.stateText = (TextView) mView.findViewById(R.id.acs_state);
            mItemHolder.stateButton = (Button) mView.findViewById(R.id.acs_button);
            mItemHolder.stateButton.setVisibility(View.INVISIBLE);
            mView.setTag(mItemHolder);
        } else {
            mView = null;
        }

        return mView;
    }

    /**
     * Also refreshes mAcsAuthState and mAcsConnState as a side effect. Example: conn 2 with auth 8
     * returns true, while conn 3 returns false whatever the auth code is.
     */
    private boolean isShowAuthStateView() {
        mAcsAuthState = SystemProperties.getInt("ril.telecom.auth.state", 0);
        Log.d(TAG, "mAcsAuthState = " + mAcsAuthState);
        mAcsConnState = SystemProperties.getInt("ril.telecom.conn.state", 0);
        Log.d(TAG, "mAcsConnState = " + mAcsConnState);
        // hidden while the connection failed, is invalid or disconnected, or no auth state yet
        if (mAcsConnState == 3
            || mAcsConnState == 4
            || mAcsConnState == 5
            || mAcsAuthState == 0) {
            return false;
        }

        return true;
    }

    /**
     * Also refreshes mAcsAuthState and mAcsFirmwareState. Example: auth 8 with firmware 14 shows
     * the row, while auth 9 hides it even when a firmware code is set.
     */
    private boolean isShowFirmwareStateView() {
        mAcsAuthState = SystemProperties.getInt("ril.telecom.auth.state", 0);
        Log.d(TAG, "mAcsAuthState = " + mAcsAuthState);
        mAcsFirmwareState = SystemProperties.getInt("ril.telecom.firmware.state", 0);
        Log.d(TAG, "mAcsFirmwareState = " + mAcsFirmwareState);
        // shown only after a successful authentication with a firmware state set
        if (mAcsAuthState == 8
            && mAcsFirmwareState != 0) {
            return true;
        }

        return false;
    }

    /**
     * Delivered on the main thread, so the row and list updates need no extra synchronisation. The
     * state row is refreshed before the log line is added; a missing tag still triggers the
     * rebuild check, and a missing item adds nothing.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_REFRESH)) {
                String tag = intent.getStringExtra("tag");
                String item = intent.getStringExtra("item");
                Log.d(TAG, "BroadcastReceiver: tag = " + tag);
                Log.d(TAG, "BroadcastReceiver: item = " + item);
                refreshStateView(tag);
                updateLogView(item);
            }
        }
    };

    /**
     * Prepends the parsed line so that the newest entries come first; lines that parseItem rejects
     * are dropped without touching the list or the adapter.
     */
    private void updateLogView(String newItem) {
        HashMap<String, Object> map = parseItem(newItem);
        if (map != null) {
            listItem.add(0, map);
            listItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses uptime=state=source. Fewer than three fields or a non-numeric uptime gives null, and
     * fields after the third are ignored. The uptime becomes wall-clock time by subtracting its
     * age from now: with a current uptime of 65000 and a field of 5000, elapse is 60000 ms, so the
     * title is the time one minute ago.
     */
    private HashMap<String, Object> parseItem(String item) {
        HashMap<String, Object> map = null;
        if (item == null || item.length() == 0) {
            return map;
        }
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        map = new HashMap<String, Object>();
        String[] items = item.split("=");
        if (items.length < 3) {
            return null;
        }
        if (items[0] != null) {
            long currTime = System.currentTimeMillis();
            long currUpTime = SystemClock.uptimeMillis();
            Log.d(TAG, "currUpTime = " + currUpTime);
            long upTime;
            try {
                upTime = Long.parseLong(items[0]);
            } catch (NumberFormatException e) {
                Log.d(TAG, "invalid log item: " + item);
                return null;
            }
            long elapse = currUpTime - upTime;
            Log.d(TAG, "currTime = " + currTime + " upTime = " + upTime
                  + "currUpTime = " + currUpTime);
            mCalendar.setTimeInMillis(currTime - elapse);
            String date = formatter.format(mCalendar.getTime());
            Log.d(TAG, "date = " + date);
            map.put(ITEM_TITLE_TAG, date);
        }

        if (items[1] != null) {
            try {
                // A non-numeric state field is caught and stored as the text for code 0, which has
                // no case in getResourcesString and so is null; a numeric code without a case
                // gives null as well.
                String text = getResourcesString(Integer.valueOf(items[1]));
                map.put(ITEM_TEXT_TAG, text);
            } catch(Exception e) {
                map.put(ITEM_TEXT_TAG, getResourcesString(0));
            }
        }

        if (items[2] != null) {
            // Source 1 is labelled a user action and 0 a system event; any other value leaves the
            // type key unset, which the adapter shows as empty.
            if (items[2].equals("1")) {
                map.put(ITEM_TYPE_TAG, getString(R.string.acs_user_action));
            } else if (items[2].equals("0")) {
                map.put(ITEM_TYPE_TAG, getString(R.string.acs_system_event));
            }
        }

        return map;
    }

    /**
     * Rebuilds listItem from the lines TR069 returns, keeping their order and skipping lines that
     * parseItem rejects.
     */
    private void initListItem() {
        listItem.clear();
        ArrayList<String> tmp = new ArrayList<String>();
        tmp = TR069.getInstance().getAcsLogList();
        HashMap<String, Object> map = null;
        for (int i = 0; i < tmp.size(); i++) {
            map = parseItem(tmp.get(i));
            if (map != null) {
                listItem.add(map);
            }
        }
    }
}
