package com.telvivik.mtservice;

parcelable SelectionInfo;
