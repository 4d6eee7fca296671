package com.telvivik.mtservice;

import com.telvivik.mtservice.CallInfo;
import com.telvivik.mtservice.IUICallback;
import android.view.Surface;

/**
 * Call-control interface served by ASCall.CallBinder (bind action BIND_SERVICE_CALL).
 */
interface IAndroidService {
    void setVolume(int value);
    void setVideoMode(int index, int mode);
    void setVideoAdFile(String filename);
    void setUIState(int state);
    void setInputMethod(int flag, int selectStart);
    void setPreDialNumberWithKey(String number, int key, int callid);
    void setPreDialNumber(String number);
    void setExternLine(int value);
    void setCurrentCall(int callid);
    void setCallMode(int mode);
    void setCallCompletion(int action);
    void setAutoRedial(int action);
    void selectCall(int callid);
    void pressKey(int key);
    void openDialerWithNumber(String number);
    void openDialer(int keyValue);
    void makeCall(String number, int media);
    void registerUICallback(IUICallback callback);
    void setMute();
    void record();
    void callTransfer();
    void callForward();
    void callHold();
    void conference();
    void split();
    void newCall();
    void hangup();
    void cancel();
    void audio();
    void video();
    void acceptVideoInvited();
    void videoAD();
    void redial();
    void setLocalSurface(in Surface surface);
    void setRemoteSurface(in Surface surface);
    void setSurface(int index, in Surface surface);
    void startTest();
    void stopTest();
    CallInfo[] getAllCallInfos();
    void pressKeyWithSession(int keycode, in int[] sessions, int count);
    void getMediaStatus(int callid);
    void setFpsLevel(int level);
    CallInfo getCallInfo(int callid);
}
