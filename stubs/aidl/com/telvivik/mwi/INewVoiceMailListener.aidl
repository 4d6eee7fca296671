// Stand-in for the phone framework's com.telvivik.mwi.INewVoiceMailListener, called by
// MWIManagerService when the voicemail count changes.
package com.telvivik.mwi;

interface INewVoiceMailListener {
    void onNewVoiceMail(int newCount);
}
