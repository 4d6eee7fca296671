// Stand-in for the phone framework's com.telvivik.mwi.IMWIManager ("MWIManager"), served by
// MWIManagerService.
package com.telvivik.mwi;

import com.telvivik.mwi.INewVoiceMailListener;

interface IMWIManager {
    int getNewVoiceMailCount();
    void addNewVoiceMailListener(INewVoiceMailListener listener);
    void removeNewVoiceMailListener(INewVoiceMailListener listener);
}
