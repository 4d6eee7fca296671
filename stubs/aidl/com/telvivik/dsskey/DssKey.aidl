// Stand-in for the phone framework's com.telvivik.dsskey.DssKey parcelable declaration.
package com.telvivik.dsskey;

parcelable DssKey;
