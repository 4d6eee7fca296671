// Stand-in for the phone framework's com.telvivik.config.IBroadsoftAgentUpdateListener, called by
// broadsoft.BroadsoftAgentPolicy with agent updates.
package com.telvivik.config;

interface IBroadsoftAgentUpdateListener {
    void normalUpdate(int line, String status, String reason);
    void hotelGuestUpdate(int line, String number, String result);
}
