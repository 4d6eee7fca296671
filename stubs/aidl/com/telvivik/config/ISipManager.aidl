// Stand-in for the phone framework's com.telvivik.config.ISipManager ("telvivik_sip"),
// served by ASConfig.SipManagerService.
package com.telvivik.config;

interface ISipManager {
    int getSipRegisterStatus(int index);
    int getSipLineCount();
}
