/*
 * Handles an incoming call or message intent by choosing the SIP line to use, then either places
 * the call through ASCall or returns the chosen line to the caller as an activity result. onCreate
 * parses the intent into a Target, and places the call at once when the intent names a line, no
 * line is selected, or the number is an IP address. Otherwise LineLoadTask builds a LineList of
 * registered lines off the UI thread, and onLineListLoadFinished picks a path: no lines shows a
 * toast, one line is used directly, and several lines go through the dial plan or a selection
 * dialog. Target gathers protocol, number, video and tel-format state along the way, and
 * formatTargetNumber turns it into the dial string.
 */
package com.telvivik.mtservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvivik.config.ConfigManager;
import com.telvivik.config.GlobalConfig;
import com.telvivik.config.SipManager;
import com.telvivik.mtservice.utils.ASNumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallOptionHandler extends Activity implements
        DialogInterface.OnDismissListener, DialogInterface.OnClickListener {
    private static final String TAG = "CallOptionHandler";
    private static final boolean DEBUG = true;

    /**
     * Decides how the activity ends: CALL places a call, SMS returns the chosen line number as the
     * result.
     */
    private ActionType mType;

    /**
     * Prefix for dial plan config keys, so entry 3 reads keys such as "Item3 Number".
     */
    private static final String ITEM = "Item";
    private static final String KEY_LINE_LIST = "lineList";

    /**
     * Destination built up in stages by onCreate, the dial plan, line selection and the dialog
     * buttons, then read by callTarget or sendSmsToTarget.
     */
    private Target mTarget;
    /**
     * Set only by showDialog, so ensureLineSelected and the click handlers see null on every path
     * that does not show the dialog.
     */
    private LineList mLineList;
    private AlertDialog mDialog;
    private LineViewlistAdapter mAdapter;
    private ListView mLineView;
    /**
     * Raw number from the intent, kept for dial plan matching when several lines are available.
     */
    private String mPhoneNumber;
    private ASCall mASCall;
    /**
     * These three fields are rebuilt on each getDialPlanConfigValue call and hold only the most
     * recent read.
     */
    private int mNum;
    private List<Object> mListValue;
    private Map<Integer, List<Object>> mMapValue;
    /**
     * Configured default media; DIALMODE_VIDEO (2) makes video the default for the IP shortcut,
     * the single-line path, list clicks and the dial plan's media 0.
     */
    private int mDefaultDialMode;
    /**
     * Same values as DialogInterface.BUTTON_POSITIVE (-1) and BUTTON_NEGATIVE (-2); because they
     * are negative, onClick can tell them apart from list positions, which start at 0.
     */
    private static final int BUTTON_VIDEO = -1;
    private static final int BUTTON_AUDIO = -2;
    private static final int DIALMODE_AUDIO = 1;
    private static final int DIALMODE_VIDEO = 2;
    private static final String SPACE = " ";


     /**
      * Labels a one-based line with its SIP display name, or with the line's phone number when
      * that name is empty, through a format string that also takes the line number.
      */
     private String getFormatedLineName(int externLine) {
        SipManager sm = SipManager.getInstance();
        String name = sm.getDisplayName(externLine);
        if (TextUtils.isEmpty(name)) {
            name = sm.getPhoneNumber(externLine);
        }
        return getString(R.string.call_option_line_name, externLine, name);
    }
   

    private enum ActionType {
        SMS, CALL
    }

    /**
     * Both fields are touched only on the main thread: the timeout runnable posted here and
     * onPostExecute both run there.
     */
    private Handler mHandler = new Handler();
    private boolean mLoadFinish = false;

    /**
     * Fills the Target in a fixed order: action and scheme, then number, then a line named in the
     * intent, then the selected line, and last the IP check or the line list load. Each shortcut
     * returns as soon as it places a call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);       
        Intent intent = this.getIntent();
        // Read first, because the IP shortcut below and every later line-list path depend on it.
        mDefaultDialMode = ConfigManager.getInstance().
			getIntConfig("EUI CONFIG MODULE", "Tele Config", "Default Dial Mode") ;
        ASApplication app = (ASApplication) getApplicationContext();
        mASCall = app.getASCall();
        ASSettings settings = app.getASSettings();
        Configuration configuration = Configuration.instance(settings);
        mTarget = new Target(configuration);
        String action = intent.getAction();
	 // Calls started from the call log ask ASCall not to update the dialed-number record.
	 boolean fromCallLog = intent.getBooleanExtra("fromCallLog", false);
        String name_net = intent.getStringExtra("name_net");
        mTarget.setName(name_net);
        mTarget.setDisableDialedNumberUpdate(fromCallLog);
        // CALL, CALL_PRIVILEGED and VIEW are all treated as calls; any other action means the
        // caller wants a line chosen for a message.
        if (Intent.ACTION_CALL.equals(action) || Intent.ACTION_CALL_PRIVILEGED.equals(action)) {
            mType = ActionType.CALL;
        } else if (Intent.ACTION_VIEW.equals(action)) {
            mType = ActionType.CALL;
        } else {
            mType = ActionType.SMS;
        }

        if (mType == ActionType.CALL) {
            // The scheme sets the "tel_" prefix on or off; any other scheme keeps the default from
            // Configuration, which is off.
            if ("tel".equals(intent.getScheme())) {
                mTarget.setTelFormat(true);
            } else if ("sip".equals(intent.getScheme())) {
                mTarget.setTelFormat(false);
            }
        }
        if (mType == ActionType.CALL) {
            String number = PhoneNumberUtils.getNumberFromIntent(intent, this);
            Log.i(TAG, "onCreate getNumberFromIntent number = " + number);
            mPhoneNumber= number;
            // A call without a number has nothing to dial, so the activity closes. Message
            // requests never set a number.
            if (number == null) {
                finish();
                return;
            }
            mTarget.setNumber(number);
        }

        if (mType == ActionType.CALL) {
            // The caller has already chosen a line, so its protocol, media and tel format are used
            // as given, replacing the scheme-based tel format. The call goes out at once only if
            // the Target is valid; otherwise normal line selection continues.
            if (intent.hasExtra("line")) {
                int hexLine = intent.getIntExtra("line", 1);
                boolean isVideo = intent.getBooleanExtra("is_video", false);
                boolean isTelFormat = intent.getBooleanExtra("is_tel", false);
                String protocol = ASNumberUtils.getExternLineCharacter(hexLine);
                mTarget.setProtocol(protocol);
                mTarget.setVideo(isVideo);
                mTarget.setTelFormat(isTelFormat);
                Log.i(TAG, String.format("onCreate immediate call hexLine=%s,protocol=%s,isVideo=%s,isTelFormat=%s",
                        hexLine, protocol, isVideo, isTelFormat));
                if (mTarget.valid()) {
                    callTarget(mTarget);
                    return;
                }
            }
        }

        if (mType == ActionType.CALL) {
            // An available selected line presets the protocol, which LineLoadTask later turns into
            // the list's default. -1 means no line is selected: the call goes out at once with an
            // empty protocol, so the dial string carries no protocol prefix. Any other unavailable
            // value falls through to the line list.
            int selectedLine = mASCall.requestGetSelectedLine();
            Log.i(TAG, "selectedLine = " + selectedLine);
            if (SipManager.getInstance().isLineAvailable(selectedLine)){
                int line = selectedLine;
                String protocol = ASNumberUtils.getExternLineCharacter(line);
                mTarget.setProtocol(protocol);
            } else if (selectedLine == -1) {
                callTarget(mTarget);
                return;
            }

        }

        // IP targets need no line, so they are called at once with the default media; every other
        // target waits for the asynchronous line list.
        if (mTarget.isIp()) {
            mTarget.setVideo(mDefaultDialMode == DIALMODE_VIDEO);
            callTarget(mTarget);
        } else {
            new LineLoadTask().execute(configuration);
            // Give up if the line list has not loaded within a second
             mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // mLoadFinish flips to true in onLineListLoadFinished, so a list that arrived
                    // in time, and any dialog it opened, survives this check.
                    if (!mLoadFinish) {
                        finish();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Example: with one registered line in call mode, processLineSelected stores the line and
     * returns false, so processButtonClicked places the call with the default media. In SMS mode
     * it returns true after sending the result. Several lines try the dial plan first only when a
     * number is known, so messages always get the dialog.
     */
    private void onLineListLoadFinished(LineList lineList) {
        Log.i(TAG, String.format("onLineListLoadFinished lineList={%s}", lineList));
        mLoadFinish = true;
        // The one-second timeout or a dismissed dialog may already have finished the activity, and
        // then the result is ignored.
        if (!isFinishing()) {
            if (lineList.size() == 0) {
                if (mType == ActionType.CALL) {
                    Toast.makeText(this, R.string.call_option_no_line_registered_for_call, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.call_option_no_line_registered_for_sms, Toast.LENGTH_SHORT).show();
                }
                finish();
            } else if (lineList.size() == 1) {
                Line line = lineList.get(0);
                int defaultButton = (mDefaultDialMode == DIALMODE_VIDEO) ? BUTTON_VIDEO : BUTTON_AUDIO;
                if (!processLineSelected(line)) {
                    processButtonClicked(defaultButton);
                }
            } else {
                if(!TextUtils.isEmpty(mPhoneNumber)) {
                   if(!processDialPlanNumber(mPhoneNumber)) {
                     showDialog(lineList);
                   }
                } else {
                  showDialog(lineList);
                }
            }
        }
    }

    /**
     * Walks the dial plan entries in key order and uses the first one whose pattern matches.
     * Entries are skipped when applyToCall is neither 0 nor 2, or when no line is set (-1). On a
     * match, media 2 forces video, media 0 follows the default dial mode, and any other value
     * means audio. The line sets the protocol, the tel prefix is cleared and the call goes out. If
     * the resulting Target is not valid, the search stops and false is returned, so the selection
     * dialog opens instead.
     */
    private boolean processDialPlanNumber(String number) {
        Log.i(TAG, "processDialPlanNumber..number : " + number);
        Map<Integer, List<Object>> dialplanMap = getDialPlanConfigValue();
       if(dialplanMap != null && dialplanMap.size() > 0) {
        // Relies on getDialPlanConfigValue keying entries 1..N with no gaps.
        for(int i = 1; i <= dialplanMap.size();i++) {
            List<Object> mListValue = dialplanMap.get(i);
            // Indices follow the order getDialPlanConfigValue adds fields: 1 applyToCall, 3 media,
            // 4 line.
            int applyToCall = (Integer)mListValue.get(1);
            int media = (Integer)mListValue.get(3);
            int line = (Integer)mListValue.get(4);
            if(!(applyToCall == 0 || applyToCall == 2) || line == -1) {
                continue;
            }
            String callNumber=getDigitCall(mListValue,number);
            if(!TextUtils.isEmpty(callNumber)) {
                boolean isVideo = false;
                if(media == DIALMODE_VIDEO) {
                    isVideo = true;
                } else if(media == 0) {
                    if(mDefaultDialMode == DIALMODE_VIDEO) {
                        isVideo =true;
                    }
                }
                String protocol = ASNumberUtils.getExternLineCharacter(line);
                mTarget.setProtocol(protocol);
                mTarget.setNumber(callNumber);
                mTarget.setVideo(isVideo);
                mTarget.setTelFormat(false);
                mTarget.setDisableDialedNumberUpdate(false);
                if (mTarget.valid()) {
                    callTarget(mTarget);
                    return true;
                } else {
                    break;
                }
            }
        }
    }
    return false;
    }

    /**
     * Returns the input unchanged when it matches the entry's pattern (index 0), and an empty
     * string otherwise or when the input is empty. The checks run in order: exact equality; the
     * text before the first "T" or "." as a prefix; the text before the first "x" as a prefix with
     * equal total length; and last a pattern in square brackets, compared exactly after the
     * brackets are removed. Examples: "9T" matches "9123"; "8xxx" matches "8123" but not "81234";
     * "[100]" matches "100".
     */
    private String getDigitCall(List<Object> listValue, String inputnumber) {
        String mDialPlanNumber=(String)listValue.get(0);
        String number=inputnumber;
        int index;
        if(!number.equals("")) {
            if(number.equals(mDialPlanNumber))
                return number;
            if((index=mDialPlanNumber.indexOf("T"))!=-1&&number.startsWith(mDialPlanNumber.substring(0,index)))
                return number;
            if((index=mDialPlanNumber.indexOf("."))!=-1&&number.startsWith(mDialPlanNumber.substring(0,index)))
                return number;
            if((index=mDialPlanNumber.indexOf("x"))!=-1&&number.startsWith(mDialPlanNumber.substring(0,index))&&number.length()==mDialPlanNumber.length())
                return number;
            else if (mDialPlanNumber.startsWith("[") && mDialPlanNumber.endsWith("]")) {
                mDialPlanNumber= mDialPlanNumber.substring(1, mDialPlanNumber.length() - 1);
                if(number.equals(mDialPlanNumber))
                    return number;
            }
            number="";
        }
            return number;
        }

    /**
     * Reads the entry count from "Item1 Entry Num", then ten fields for each item i in a fixed
     * list order: number, applyToCall, matchToSend, media, line, address, port, alias, delLen,
     * suffix. processDialPlanNumber reads them by index, so this order must not change. A count of
     * 0 or less gives an empty map.
     */
    private Map<Integer, List<Object>> getDialPlanConfigValue() {
      mMapValue = new HashMap<Integer, List<Object>>();
      mNum = ConfigManager.getInstance().getIntConfig("TELE CONFIG MODULE","Dial Plan List","Item1 Entry Num"); 
      for (int i=1; i <= mNum; i++) {
        mListValue = new ArrayList<Object>();
        String number = ConfigManager.getInstance().getStringConfig("TELE CONFIG MODULE","Dial Plan List",ITEM + i + " Number"); 
        int applyToCall = ConfigManager.getInstance().getIntConfig("TELE CONFIG MODULE","Dial Plan List",ITEM + i + " ApplyToCall"); 
        int matchToSend = ConfigManager.getInstance().getIntConfig("TELE CONFIG MODULE","Dial Plan List",ITEM + i + " MatchToSend");
        int media = ConfigManager.getInstance().getIntConfig("TELE CONFIG MODULE","Dial Plan List",ITEM + i + " Media"); 
        int line = ConfigManager.getInstance().getIntConfig("TELE CONFIG MODULE","Dial Plan List",ITEM + i + " Line"); 
        String address = ConfigManager.getInstance().getStringConfig("TELE CONFIG MODULE","Dial Plan List",ITEM + i + " address");
        String port = ConfigManager.getInstance().getStringConfig("TELE CONFIG MODULE","Dial Plan List",ITEM + i + " port");
        String alias = ConfigManager.getInstance().getStringConfig("TELE CONFIG MODULE","Dial Plan List",ITEM + i + " Alias"); 
        String delLen = ConfigManager.getInstance().getStringConfig("TELE CONFIG MODULE","Dial Plan List",ITEM + i + " DelLen");
        String suffix = ConfigManager.getInstance().getStringConfig("TELE CONFIG MODULE","Dial Plan List",ITEM + i + " Suffix");
        mListValue.add(number);
        mListValue.add(applyToCall);
        mListValue.add(matchToSend);
        mListValue.add(media);
        mListValue.add(line);
        mListValue.add(address);
        mListValue.add(port);
        mListValue.add(alias);
        mListValue.add(delLen);
        mListValue.add(suffix);
        mMapValue.put(i,mListValue);
      }
      return mMapValue;
     }

    /**
     * Returns true only when the activity is done, which is the SMS case. For calls it returns
     * false, because a button or the default media still has to start the call. setLine also
     * replaces any earlier protocol with the line's own, such as "sip2".
     */
    private boolean processLineSelected(Line line) {
        Log.i(TAG, String.format("processLineSelected %s", line));
        boolean finish = false;
        mTarget.setLine(line);
        if (mType == ActionType.SMS) {
            sendSmsToTarget(mTarget);
            finish = true;
        } else {
            // The video button is enabled only for a line that can carry video, meaning a
            // registered SIP line.
            if(mDialog != null && GlobalConfig.supportVideo()) {
                mDialog.getButton(BUTTON_VIDEO).setEnabled(line.canVideo());
            }
        }
        return finish;
    }

    /**
     * -1 turns video on before calling. -2 calls with the video flag as it already is. Any other
     * value is ignored and returns false.
     */
    private boolean processButtonClicked(int which) {
        if (BUTTON_VIDEO == which) {
            mTarget.setVideo(true);
        } else if (BUTTON_AUDIO != which) {
            return false;
        }
        Log.i(TAG, String.format("processButtonClicked isVideo=%s", mTarget.isVideo()));
        callTarget(mTarget);
        return true;
    }

    /**
     * Falls back to the list's default line only when the Target has no protocol and is not an IP
     * address, and only after showDialog has stored a list.
     */
    private void ensureLineSelected() {
        if (!mTarget.valid() && mLineList != null) {
            Line line = mLineList.getDefaultLine();
            mTarget.setLine(line);
        }
    }

    /**
     * Example: protocol "sip1", tel format on and stored number "1001" give the dial string
     * "sip1:tel_1001". The video and dialed-number flags go along with it, and the network name is
     * passed to ASCall before the activity closes.
     */
    private void callTarget(Target target) {
        ensureLineSelected();
        Log.i(TAG, String.format("callTarget number=%s", target.formatTargetNumber()));
        mASCall.makeCallWithPriviledge(target.formatTargetNumber(),
                target.isVideo(), target.isDisableDialedNumberUpdate());
        mASCall.setNameNet(target.getName());
        finish();
    }

    /**
     * Returns the chosen line's extern number as the "line" extra with RESULT_OK. The line was
     * stored on the Target by processLineSelected just before this call.
     */
    private void sendSmsToTarget(Target target) {
        ensureLineSelected();
        Line line = target.getLine();
        Intent data = new Intent();
        data.putExtra("line", line.getExternLine());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * In call mode a custom ListView is used, where a tap picks the line and calls with the
     * default media at once. In SMS mode the builder's item list reports taps to onClick with
     * their position. A null list shows only a message, and closing the dialog in any way finishes
     * the activity.
     */
    private void showDialog(LineList lineList) {
        mLineList = lineList;
        AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(R.string.call_option_line_select);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setOnDismissListener(this);

        if (lineList != null) {
            if (mType == ActionType.CALL) {
                mAdapter = new LineViewlistAdapter(this, lineList.getListCallItems());
                LayoutInflater inflate = LayoutInflater.from(this);
                View view = inflate.inflate(R.layout.line_custom_view, null);
                mLineView = (ListView) view.findViewById(R.id.line_listview);
                mLineView.setOnItemClickListener(mLineViewListener);
                mLineView.setAdapter(mAdapter);
                builder.setView(view);
            }else if (mType == ActionType.SMS) {
                builder.setItems(lineList.getListItems(), this);
            }
        } else {
            builder.setMessage(R.string.call_option_not_select_line);
        }
        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * The activity sets no content view of its own, so once the dialog is gone there is nothing
     * left to show.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    /**
     * Dismissing here fires onDismiss, so leaving the screen abandons the selection instead of
     * leaving a hidden dialog behind.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Item positions from setItems are 0 or more; negative values are dialog button ids.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which >= 0) {
            processLineSelected(mLineList.get(which));
        } else {
            processButtonClicked(which);
        }
    }
    /**
     * Used only in call mode. Picking a line and then pressing the default button places the call
     * with one tap; the return value of processLineSelected does not matter here.
     */
    private final AdapterView.OnItemClickListener mLineViewListener
    = new AdapterView.OnItemClickListener() {
     @Override
     public void onItemClick(AdapterView<?> parent, View view, int position, long header) {
        int defaultButton = (mDefaultDialMode == DIALMODE_VIDEO) ? BUTTON_VIDEO : BUTTON_AUDIO;
        processLineSelected(mLineList.get(position));
        processButtonClicked(defaultButton);
       }
    };
    
    /**
     * Shows line display strings in the call-mode list, reusing convertView when the ListView
     * supplies one.
     */
    private class LineViewlistAdapter extends BaseAdapter{
        private List<String> mList;
        private Context mContext;
        private LayoutInflater mInflate;

        public LineViewlistAdapter(Context mContext,List<String> list) {
            super();
            this.mContext = mContext;
            this.mInflate = LayoutInflater.from(mContext);
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = mInflate.inflate(R.layout.line_custom_view_item, null);
            }
            TextView displayName = (TextView)convertView.findViewById(R.id.line_display_name);
            displayName.setText(mList.get(position));
            return convertView;
        }
    }

    private class LineLoadTask extends AsyncTask<Configuration, Void, LineList> {
        @Override
        protected LineList doInBackground(Configuration... config) {
            LineList lineList = new LineList();
            int sipcount = config[0].getDefaultLineCount(LineType.SIP);
            int defaultLine =  config[0].getDefaultLinePosition();

            int targetLine = -1;
            if (mTarget != null && mTarget.protocol != null) {
                // The protocol's line number is shifted down by one to match the zero-based loop
                // index i, which stands for line i + 1. A protocol set from the intent or the
                // selected line overrides the configured default.
                targetLine = SipManager.getInstance().getLineFromProtocol(mTarget.protocol) - 1;
                Log.i(TAG, "LineLoadTask targetLine = " + targetLine);
            }

            if (targetLine > -1) {
                defaultLine = targetLine;
            }

            SipManager sm = SipManager.getInstance();
            for (int i = 0; i < sipcount; i++) {
                String name = getFormatedLineName(i + 1);
                boolean registered = sm.isRegisteredAndEnabled(i + 1);
                if(registered) {
                    lineList.add(new Line(LineType.SIP, i + 1, i + 1, name, registered));
                    if (defaultLine == i) {
                        lineList.setDefaultPosition(lineList.size() - 1);
                    }
                }
            }
            return lineList;
        }

        /**
         * Runs on the UI thread, so the handler may touch views and activity state.
         */
        @Override
        protected void onPostExecute(LineList lineList) {
            onLineListLoadFinished(lineList);
        }
    }

    /**
     * telFormat holds the prefix text itself, "tel_" or empty, so formatTargetNumber can append it
     * directly.
     */
    private class Target {

        private String number;
        private String protocol;
        private String telFormat;
        private Line line;
        private boolean isIpAddress;
        private boolean video;
        private boolean disableDialedNumberUpdate;
        private String name;

        /**
         * Starts with the configured tel default and with dialed-number updates enabled.
         */
        Target(Configuration config) {
            setTelFormat(config.isDefaultTelFormatOutgoing());
            setDisableDialedNumberUpdate(false);
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The IP check uses the raw number; the stored number is the formatted one.
         */
        void setNumber(String number) {
            this.number = ASNumberUtils.getFormattedPhoneNumber(number);
            this.isIpAddress = ASNumberUtils.isIpAddress(number);
        }

        void setTelFormat(boolean isTelFormat) {
            this.telFormat = isTelFormat ? "tel_" : "";
        }

        void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        /**
         * The line's protocol replaces any protocol set earlier, so the chosen line always wins.
         */
        void setLine(Line line) {
            this.line = line;
            this.protocol = line.getProtocol();
        }

        Line getLine() {
            return line;
        }

        void setVideo(boolean video) {
            this.video = video;
        }

        void setDisableDialedNumberUpdate(boolean value) {
            this.disableDialedNumberUpdate = value;
        }

        boolean isDisableDialedNumberUpdate() {
            return this.disableDialedNumberUpdate;
        }

        /**
         * An IP target needs no line; any other target needs a non-empty protocol.
         */
        boolean valid() {
            return isIp() || !TextUtils.isEmpty(this.protocol);
        }

        boolean isVideo() {
            return video;
        }

        boolean isIp() {
            return isIpAddress;
        }
        /**
         * The "protocol:" part is left out for IP targets and when no protocol is set. An IP
         * number with tel format on gives "tel_" followed by the number.
         */
        String formatTargetNumber() {
            StringBuilder builder = new StringBuilder();
            if (!isIp() && !TextUtils.isEmpty(this.protocol)) {
                builder.append(this.protocol);
                builder.append(":");
            }
            builder.append(this.telFormat);
            builder.append(this.number);
            return builder.toString();
        }
    }

    /**
     * A snapshot taken when the activity is created. The configured default line is stored
     * zero-based, the PSTN count is fixed at 0 and the tel format default is off.
     */
    private static class Configuration {

        private ASSettings settings;
        private int defaultLinePosition;
        private int defaultSipCount;
        private int defaultPstnCount;
        private boolean defaultTelFormatOutgoing;

        private Configuration(ASSettings settings) {
            this.defaultLinePosition = ConfigManager.getInstance().getIntConfig("EUI CONFIG MODULE", "Tele Config", "Default Ext Line") - 1 ;
            this.defaultSipCount =  SipManager.getInstance().getSipLineCount();
            this.defaultPstnCount = 0;
            this.defaultTelFormatOutgoing = false;
            this.settings = settings;
        }

        static Configuration instance(ASSettings settings) {
            return new Configuration(settings);
        }

        ASSettings getSettings() {
            return settings;
        }

        boolean isDefaultTelFormatOutgoing() {
            return this.defaultTelFormatOutgoing;
        }

        int getDefaultLinePosition() {
            return this.defaultLinePosition;
        }

        /**
         * Only SIP lines can ever be counted, because the PSTN count is always 0.
         */
        int getDefaultLineCount(LineType type) {
            int defaultSipCount;
            switch (type) {
                case SIP:
                    defaultSipCount = this.defaultSipCount;
                    break;
                case PSTN:
                    defaultSipCount = this.defaultPstnCount;
                    break;
                default:
                    defaultSipCount = 0;
                    break;
            }
            return defaultSipCount;
        }
    }

    /**
     * A list of the lines to offer. defaultPosition is an index into this list, not a line number,
     * and stays 0 unless LineLoadTask sets it.
     */
    private class LineList extends ArrayList<Line> {

        int defaultPosition;

        LineList() {
            super(10);
        }

        String[] getListItems() {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0 ; i < size() ; i++) {
                Line line = get(i);
                list.add(line.getDisplayName());
            }
            return list.toArray(new String[list.size()]);
        }
        List<String> getListCallItems() {
            List<String> list = new ArrayList<String>();
            for (int i = 0 ; i < size() ; i++) {
                Line line = get(i);
                list.add(line.getDisplayName());
            }
            return list;
        }
        void setDefaultPosition(int position) {
            defaultPosition = position;

        }

        int getDefaultPosition() {
            return defaultPosition;
        }

        /**
         * Returns null for an empty list; otherwise assumes defaultPosition lies within the list.
         */
        Line getDefaultLine() {
            return size() == 0 ? null : get(defaultPosition);
        }
    }

    /**
     * The protocol is built from the type's lowercase value and the id, so SIP id 2 gives "sip2".
     * An empty display name falls back to "SIP2".
     */
    private class Line {

        private LineType type;
        private String displayName;
        private String protocol;
        private int externLine;
        private boolean registered;

        Line(LineType type, int id, int externLine, String displayName, boolean registered) {
            this.type = type;
            this.externLine = externLine;
            this.displayName = displayName;
            this.protocol = type.toString() + id;
            this.registered = registered;
            if (TextUtils.isEmpty(this.displayName)) {
                this.displayName = this.protocol.toUpperCase();
            }
        }

        String getDisplayName() {
            return this.displayName;
        }

        String getProtocol() {
            return this.protocol;
        }

        int getExternLine() {
            return this.externLine;
    }

        boolean registered() {
            return this.registered;
    }

        boolean canVideo() {
            return this.type == LineType.SIP && this.registered;
        }

        @Override
        public String toString() {
            return "Line(" + this.displayName + ")";
        }
    }

    /**
     * toString returns the lowercase value, and Line uses it to build protocol strings.
     */
    private enum LineType {
        SIP("sip"), PSTN("pstn");
        private final String value;
        LineType(String value) {
            this.value = value;
        }
        @Override
        public String toString() {
            return this.value;
        }
    }
}
