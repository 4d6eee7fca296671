package com.telvivik.mtservice;

import com.telvivik.mtservice.FunctionKeyStatus;

/**
 * Function-key interface served by ASConfig.FunctionKeyBinder (bind action BIND_SERVICE_FUNCTION_KEY).
 */
interface IFunctionKey {
    void setFunctionKey(int keyIndex, int type, String showName, String value, int potocol, int subType, int callMode);
    void setKeyDown(int keyIndex);
    FunctionKeyStatus getFunctionKeyStatus(int keyIndex);
}
