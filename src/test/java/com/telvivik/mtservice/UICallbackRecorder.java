/*
 * Plays the UI process's end of IUICallback for tests. client() wraps this binder in the AIDL
 * proxy, so each callback the service makes is written into a Parcel and arrives at onTransact.
 * onTransact turns the transaction code back into the method name through reflection on the Stub's
 * TRANSACTION_ fields, appends that name to calls, and unmarshals a CallInfo argument when the
 * method has one. Reads of both collections should wait until the callbacks under test have
 * arrived.
 */
package com.telvivik.mtservice;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A UI's IUICallback as the UI process holds it: a binder the service calls through the AIDL
 * proxy. It records the name of each callback it gets and the CallInfo it carried.
 */
class UICallbackRecorder extends Binder {
    /**
     * Callback names in arrival order, duplicates included; written only inside the synchronized
     * onTransact.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * Holds only the latest CallInfo for each callback name; a later call of the same callback
     * replaces it.
     */
    final Map<String, CallInfo> infos = new ConcurrentHashMap<>();

    IUICallback client() {
        return IUICallback.Stub.asInterface(this);
    }

    @Override
    protected synchronized boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The parcel must start with the IUICallback descriptor that the proxy writes; otherwise
        // this throws a SecurityException before anything is recorded.
        data.enforceInterface(IUICallback.class.getName());
        String name = name(code);
        calls.add(name);
        for (Method m : IUICallback.class.getMethods()) {
            if (!m.getName().equals(name)) continue;
            // Leading int parameters are read and discarded. Parsing stops at the first parameter
            // of another type, and a CallInfo there is read only when the flag int before it is
            // non-zero, which is how AIDL marks a non-null parcelable.
            for (Class<?> type : m.getParameterTypes()) {
                if (type != int.class) {
                    if (type == CallInfo.class && data.readInt() != 0) infos.put(name, CallInfo.CREATOR.createFromParcel(data));
                    break;
                }
                data.readInt();
            }
        }
        // Every code is answered as a success with no exception, including codes that match no
        // method.
        reply.writeNoException();
        return true;
    }

    private static String name(int code) {
        for (Field f : IUICallback.Stub.class.getDeclaredFields()) {
            f.setAccessible(true);
            try {
                if (f.getName().startsWith("TRANSACTION_") && f.getInt(null) == code) {
                    return f.getName().substring("TRANSACTION_".length());
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // A code with no TRANSACTION_ field is still recorded, as "code" followed by the number.
        return "code " + code;
    }
}
