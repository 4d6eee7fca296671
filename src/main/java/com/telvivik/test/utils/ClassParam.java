package com.telvivik.test.utils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An object argument of a Process: the simple name of its class (CallInfo, DialerInfo,
 * SelectionInfo, ExternLine) and its fields, each a name, a type name (int, long, String) and a
 * value, which is the value as a String or a ParamList.
 */
public class ClassParam implements Serializable {

	private String mType;
	private ArrayList<String> mParamNames = new ArrayList<String>();
	private ArrayList<String> mParamTypes = new ArrayList<String>();
	private ArrayList<Object> mParamValues = new ArrayList<Object>();

	public String getType() {
		return mType;
	}

	public int getParamCount() {
		return mParamNames.size();
	}

	public String getParamName(int index) {
		return mParamNames.get(index);
	}

	public String getParamType(int index) {
		return mParamTypes.get(index);
	}

	public Object getParamValue(int index) {
		return mParamValues.get(index);
	}
}
