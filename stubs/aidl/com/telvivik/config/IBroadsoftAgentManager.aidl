// Stand-in for the phone framework's com.telvivik.config.IBroadsoftAgentManager
// ("broadsoft_agent"), served by broadsoft.BroadsoftAgentPolicy.
package com.telvivik.config;

import com.telvivik.config.IBroadsoftAgentUpdateListener;

interface IBroadsoftAgentManager {
    void setNormalAgentAction(int line, String action);
    void setHotelGuestAction(int line, String number, String retrieve, String action);
    int getAgentStatus();
    void setUpdateListener(IBroadsoftAgentUpdateListener listener);
    void notifyUpdate();
}
