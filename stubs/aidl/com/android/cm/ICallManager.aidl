// Stand-in for the phone framework's com.android.cm.ICallManager ("callmanager"), served by
// CallManagerService.
package com.android.cm;

interface ICallManager {
    boolean reboot();
    boolean isRebootCompleted();
}
