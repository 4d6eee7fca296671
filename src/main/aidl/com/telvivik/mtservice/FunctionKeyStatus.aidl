package com.telvivik.mtservice;

parcelable FunctionKeyStatus;
