package com.telvivik.mtservice;

parcelable CallInfo;
