// Stand-in for the phone framework's com.telvivik.bluetooth.BtLocalDeviceInfo parcelable declaration.
package com.telvivik.bluetooth;

parcelable BtLocalDeviceInfo;
