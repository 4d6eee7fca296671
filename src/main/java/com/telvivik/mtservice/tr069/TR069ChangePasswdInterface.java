/*
 * Callback for a password change: canceled, or the new password.
 */
package com.telvivik.mtservice.tr069;

public interface TR069ChangePasswdInterface {
    void onPasswdChangeCanceled();

    void onPasswdChange(String passwd);
}
