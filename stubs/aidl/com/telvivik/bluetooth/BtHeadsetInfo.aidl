// Stand-in for the phone framework's com.telvivik.bluetooth.BtHeadsetInfo parcelable declaration.
package com.telvivik.bluetooth;

parcelable BtHeadsetInfo;
