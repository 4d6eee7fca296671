// Stand-in for the phone framework's com.telvivik.dsskey.IDssKeyManager ("telvivik_dsskey"),
// served by DssKeyManagerService.
package com.telvivik.dsskey;

import com.telvivik.dsskey.DssKey;
import com.telvivik.dsskey.IDssKeyCallback;

interface IDssKeyManager {
    DssKey getDssKey(int index);
    void setDssKey(int index, in DssKey dsskey);
    void saveDssKeys(int index);
    void processDssKey(int id, int index);
    void setLocalPresence(int accountIndex, int status, String activity, String note);
    void setCallback(IDssKeyCallback callback);
    String[] getCsmSoftKeyValues();
    String[] getCsmDssSoftKeyValues();
    int[] getDssKeyByFeature(int feature);
}
