package com.telvivik.test.utils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One call that a test client sends to AsTestServer: the name of an ASCall method and its
 * arguments. An argument is an Integer, Long or String, a ClassParam or a ParamList.
 */
public class Process implements Serializable {

	private String mMethod;
	private ArrayList<Object> mParams = new ArrayList<Object>();

	public String getMethod() {
		return mMethod;
	}

	public int getParamCount() {
		return mParams.size();
	}

	public Object getParam(int index) {
		return mParams.get(index);
	}
}
