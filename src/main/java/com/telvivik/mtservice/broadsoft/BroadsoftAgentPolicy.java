/*
 * Exposes a binder service, registered under "broadsoft_agent", that forwards agent action
 * requests to the app and keeps the most recent agent result, either normal or hotel guest, for a
 * single listener. init must run first, since getInstance returns null until then. Each update
 * method replaces the cached arguments and status, maps the protocol to a line through SipManager,
 * then calls the listener. notifyUpdate resends the cached result through the same update method.
 */
package com.telvivik.mtservice.broadsoft;

import android.os.RemoteException;
import android.os.ServiceManager;

import com.telvivik.config.IBroadsoftAgentManager;
import com.telvivik.config.IBroadsoftAgentUpdateListener;
import com.telvivik.config.SipManager;
import com.telvivik.mtservice.ASApp;

public class BroadsoftAgentPolicy extends IBroadsoftAgentManager.Stub {

    /**
     * Values returned by getAgentStatus; it stays STATUS_INVALID until the first update method
     * runs.
     */
    private static final int STATUS_INVALID = 0;

    private static final int STATUS_NORMAL = 1;

    private static final int STATUS_HOTEL = 2;

    /**
     * Assigned only by init, so each init call replaces the previous instance.
     */
    private static BroadsoftAgentPolicy sInstance;
    private ASApp mApp;
    private IBroadsoftAgentUpdateListener mListener;

    private int mStatus = STATUS_INVALID;
    private NormalArgs mNormalArgs;

    private HotelGuestArgs mHotelArgs;

    private BroadsoftAgentPolicy(ASApp app) {
        mApp = app;
        // Registration happens in the constructor, so every init call registers a new instance
        // under the same service name.
        ServiceManager.addService("broadsoft_agent", this);
    }

    public static BroadsoftAgentPolicy getInstance() {
        return sInstance;
    }

    public static BroadsoftAgentPolicy init(ASApp app)
    {
        sInstance = new BroadsoftAgentPolicy(app);
        return sInstance;
    }

    public void setUpdateListener(IBroadsoftAgentUpdateListener listener) {
        mListener = listener;
    }

    @Override
    public void setNormalAgentAction(int line, String action) {
        if (mApp != null) {
            mApp.requestSetAgentAction(line, action);
        }
    }

    @Override
    public void setHotelGuestAction(int line, String number, String retrieve, String action) {
        if (mApp != null) {
            mApp.requestSetHotelAgentAction(line, number, retrieve, action);
        }
    }

    @Override
    public int getAgentStatus() {
        return mStatus;
    }

    /**
     * Does nothing while the status is still STATUS_INVALID or before any arguments are cached;
     * otherwise it rebuilds the cached arguments and notifies the listener again.
     */
    public void notifyUpdate() {
        if (mStatus == STATUS_NORMAL) {
            if (mNormalArgs != null) {
                this.updateNormalAgentStatus(mNormalArgs.protocol, mNormalArgs.status,
                        mNormalArgs.reason);
            }
        } else if (mStatus == STATUS_HOTEL) {
            if (mHotelArgs != null) {
                this.updateHotelGuestResult(mHotelArgs.protocol, mHotelArgs.number,
                        mHotelArgs.result);
            }
        }
    }

    public void updateNormalAgentStatus(String protocol, String status, String reason) {
        // State is cached before the listener is called, so a RemoteException below still leaves
        // the result available to getAgentStatus and notifyUpdate.
        mStatus = STATUS_NORMAL;
        mNormalArgs = new NormalArgs();
        mNormalArgs.protocol = protocol;
        mNormalArgs.status = status;
        mNormalArgs.reason = reason;

        if (mListener != null) {
            int line = -1;
            try {
                line = SipManager.getInstance().getLineFromProtocol(protocol);
                mListener.normalUpdate(line, status, reason);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void updateHotelGuestResult(String protocol, String number, String result) {
        mStatus = STATUS_HOTEL;
        mHotelArgs = new HotelGuestArgs();
        mHotelArgs.protocol = protocol;
        mHotelArgs.number = number;
        mHotelArgs.result = result;

        if (mListener != null) {
            int line = -1;
            try {
                line = SipManager.getInstance().getLineFromProtocol(protocol);
                mListener.hotelGuestUpdate(line, number, result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds only the latest normal update; a hotel guest update switches mStatus but leaves this
     * object in place.
     */
    private class NormalArgs {
        String protocol;
        String status;
        String reason;
    }

    private class HotelGuestArgs {
        String protocol;
        String number;
        String result;
    }
}
