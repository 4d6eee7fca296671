package com.telvivik.mtservice;

parcelable CallAttribute;
