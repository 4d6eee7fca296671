// Stand-in for the phone framework's com.telvivik.dsskey.IDssKeyCallback, called by
// DssKeyManagerService when DSS keys change.
package com.telvivik.dsskey;

import com.telvivik.dsskey.DssKey;

interface IDssKeyCallback {
    void onUpdate(int index, in DssKey dsskey);
    void onUpdateDssSoftKey();
}
