package com.telvivik.test.utils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An array argument or field of a Process: the simple name of the element class and the
 * elements, each a ClassParam.
 */
public class ParamList implements Serializable {

	private String mType;
	private ArrayList<Object> mItems = new ArrayList<Object>();

	public String getType() {
		return mType;
	}

	public int getSize() {
		return mItems.size();
	}

	public Object getItem(int index) {
		return mItems.get(index);
	}
}
