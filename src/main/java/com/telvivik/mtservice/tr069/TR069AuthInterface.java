/*
 * Callbacks reporting an ACS login prompt's result: accepted, canceled or timed out.
 */
package com.telvivik.mtservice.tr069;

public interface TR069AuthInterface {
    public void onAuthAccepted(String username, String password, boolean savePassword, boolean autoLogin);
    public void onAuthCanceled();
    public void onAuthTimeout();
}
