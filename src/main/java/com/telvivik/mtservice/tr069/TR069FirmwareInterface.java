/*
 * Callback for the user's answer to a firmware download prompt.
 */
package com.telvivik.mtservice.tr069;

public interface TR069FirmwareInterface {
    void onDownloadAccepted();

    void onDownloadCanceled();
}
