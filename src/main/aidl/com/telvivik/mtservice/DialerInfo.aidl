package com.telvivik.mtservice;

parcelable DialerInfo;
