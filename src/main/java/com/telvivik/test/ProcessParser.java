/*
 * Turns a received Process description into a reflective call on a new ASCall. The method name and
 * each parameter become an argument value and a parameter type. ClassParam entries become
 * CallInfo, DialerInfo or SelectionInfo objects whose named fields are set from typed string
 * values, ParamList entries become arrays, and Integer, Long and String pass through as int, long
 * and String. The call is then posted to the handler given to setUIThreadHandler, which must be
 * set before process(). mMethod, mArgs and mTypes are shared scratch fields, so both steps hold
 * the instance lock.
 */
package com.telvivik.test;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.telvivik.mtservice.ASCall;
import com.telvivik.mtservice.CallInfo;
import com.telvivik.mtservice.DialerInfo;
import com.telvivik.mtservice.ExternLine;
import com.telvivik.mtservice.SelectionInfo;
import com.telvivik.test.utils.ClassParam;
import com.telvivik.test.utils.ParamList;
import com.telvivik.test.utils.Process;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ProcessParser {
	private static final boolean DEBUG = true;
	private static final boolean DEBUG_EXECUTE = true;
	private Handler mHandler;
	private Context mContext;
	private static final String TAG = "ProcessParser";

	private String mMethod;
	private Object[] mArgs;
	private Class[] mTypes;

	/**
	 * Synchronized so parsing cannot interleave with a posted execute() that rewrites the same
	 * fields.
	 */
	public synchronized void process(Process process) {
		mMethod = process.getMethod();
		log("process mMethod = " + mMethod);
		int paramCount = process.getParamCount();
		mArgs = new Object[paramCount];
		mTypes = new Class[paramCount];

		for (int i = 0; i < paramCount; i++) {
			Object object = process.getParam(i);
			parseParams(i, object);
		}

		// Local copies are needed because a later process() call may overwrite the fields before
		// this runnable runs; the runnable restores them under the lock.
		final String method = mMethod;
		final Object[] args = mArgs;
		final Class[] types = mTypes;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (ProcessParser.this) {
					mMethod = method;
					mArgs = args;
					mTypes = types;
					execute();
				}
			}
		});
	}

	public void setUIThreadHandler(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	private void parseParams(int i, Object object) {
		Object value = object;

		if (object instanceof ClassParam) {
			ClassParam classParam = (ClassParam) object;
			value = parseClassParams(classParam);
			try {
				mTypes[i] = Class.forName(regulateTypeName(classParam.getType()));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else if (object instanceof ParamList) {
			ParamList paramList = (ParamList) object;
			value = parseListParam(paramList);
			try {
				mTypes[i] = Class.forName(regulateTypeName(paramList.getType()
						+ "[]"));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			Class type = object.getClass();
			// Boxed values map to primitive types so getDeclaredMethod matches ASCall methods
			// declared with int or long parameters.
			if (Integer.class == type) {
				mTypes[i] = int.class;
			} else if (Long.class == type) {
				mTypes[i] = long.class;
			} else if(String.class == type){
				mTypes[i] = String.class;
			}
			log("mTypes[i] instanceof " + mTypes[i].getName());
		}
		mArgs[i] = value;
	}

	/**
	 * Any type name other than the three listed gives null.
	 */
	private Object parseClassParams(ClassParam classParam) {
		Object object = null;
		String type = classParam.getType();
		if ("CallInfo".equals(type)) {
			object = parseCallInfo(classParam);
		} else if ("DialerInfo".equals(type)) {
			object = parseDialerInfo(classParam);
		} else if ("SelectionInfo".equals(type)) {
			object = parseSelectionInfo(classParam);
		}
		return object;
	}

	/**
	 * Only CallInfo lists are built. For any other element type the result is an Object array of
	 * nulls of the list's size; for example, size 3 gives three nulls.
	 */
	private Object[] parseListParam(ParamList paramList) {
		Object[] arrayObject = new Object[paramList.getSize()];

		if ("CallInfo".equals(paramList.getType())) {
			CallInfo[] callInfoArray = new CallInfo[paramList.getSize()];
			for (int i = 0; i < paramList.getSize(); i++) {
				ClassParam ClassParam = (ClassParam) paramList.getItem(i);
				callInfoArray[i] = parseCallInfo(ClassParam);
			}
			arrayObject = callInfoArray;
		}

		return arrayObject;
	}

	/**
	 * Each entry name must match a declared CallInfo field. If the reflective set fails, for
	 * example on an unknown name or a mismatched type, it is logged and that field keeps its
	 * default.
	 */
	private CallInfo parseCallInfo(ClassParam ClassParam) {
		int paramCount = ClassParam.getParamCount();
		CallInfo callInfo = new CallInfo();

		for (int j = 0; j < paramCount; j++) {
			String presetName = ClassParam.getParamName(j);
			String presetType = ClassParam.getParamType(j);
			Object presetValue = ClassParam.getParamValue(j);
			log("parseCallInfo: i = " + j + ",name=" + presetName + ",type="
					+ presetType + ",value=" + presetValue);

			Object obj = null;
			obj = getObjectFromParamField(presetType, presetValue);
			try {
				Field field = CallInfo.class.getDeclaredField(presetName);
				field.set(callInfo, obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return callInfo;
	}

	private DialerInfo parseDialerInfo(ClassParam ClassParam) {
		int paramCount = ClassParam.getParamCount();

		DialerInfo dialerInfo = new DialerInfo();
		for (int j = 0; j < paramCount; j++) {
			String presetName = ClassParam.getParamName(j);
			String presetType = ClassParam.getParamType(j);
			Object presetValue = ClassParam.getParamValue(j);
			log("parseDialerInfo: i = " + j + ",name=" + presetName + ",type="
					+ presetType + ",value=" + presetValue);

			// mExternLines holds nested objects, so it is built as an ExternLine array instead of
			// through the scalar conversion.
			if ("mExternLines".equals(presetName)
					&& presetValue instanceof ParamList) {
				ParamList paramList = (ParamList) presetValue;
				parseExternLineArray(dialerInfo, paramList);
			} else {
				Object obj = null;
				obj = getObjectFromParamField(presetType, presetValue);
				try {
					Field field = DialerInfo.class.getDeclaredField(presetName);
					field.set(dialerInfo, obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dialerInfo;
	}

	private void parseExternLineArray(DialerInfo dialerInfo,
			ParamList paramList) {
		int size = paramList.getSize();
		ArrayList<ExternLine> list = new ArrayList<ExternLine>();
		for (int i = 0; i < size; i++) {
			Object obj = paramList.getItem(i);
			// Items that are not ExternLine ClassParams are skipped, so the resulting array can be
			// shorter than the list.
			if (obj instanceof ClassParam) {
				ClassParam classParam = (ClassParam) obj;
				String type = classParam.getType();
				if ("ExternLine".equals(type)) {
					parseExternLine(list, classParam);
				}
			}
		}
		ExternLine[] lines = new ExternLine[list.size()];
		dialerInfo.mExternLines = list.toArray(lines);
	}

	private void parseExternLine(ArrayList list, ClassParam classParam) {
		int paramCount = classParam.getParamCount();
		ExternLine externLine = new ExternLine();

		for (int j = 0; j < paramCount; j++) {
			String presetName = classParam.getParamName(j);
			String presetType = classParam.getParamType(j);
			Object presetValue = classParam.getParamValue(j);
			log("parseExternLine: i = " + j + ",name=" + presetName + ",type="
					+ presetType + ",value=" + presetValue);

			Object obj = null;
			obj = getObjectFromParamField(presetType, presetValue);
			try {
				Field field = ExternLine.class.getDeclaredField(presetName);
				field.set(externLine, obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		list.add(externLine);
	}

	private SelectionInfo parseSelectionInfo(ClassParam classParam) {
		int paramCount = classParam.getParamCount();

		SelectionInfo selectionInfo = new SelectionInfo();
		for (int j = 0; j < paramCount; j++) {
			String presetName = classParam.getParamName(j);
			String presetType = classParam.getParamType(j);
			Object presetValue = classParam.getParamValue(j);
			log("parseSelectionInfo: i = " + j + ",name=" + presetName
					+ ",type=" + presetType + ",value=" + presetValue);

			Object obj = null;
			// A nested list becomes an array through parseListParam; any other value goes through
			// the scalar conversion.
			if (presetValue instanceof ParamList) {
				ParamList paramList = (ParamList) presetValue;
				obj = parseListParam(paramList);
			} else {
				obj = getObjectFromParamField(presetType, presetValue);
			}
			log("parseSelectionInfo: value instanceof ParamList type = "
					+ (obj == null ? null : obj.getClass().getName()));
			try {
				Field field = SelectionInfo.class.getDeclaredField(presetName);
				field.set(selectionInfo, obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return selectionInfo;
	}

	/**
	 * The type name is compared case-insensitively, and an unknown type returns null. Examples:
	 * ("int", "null") gives 0, ("string", "null") gives "", and ("long", "abc") gives 0L, because
	 * the parse failure is logged and the preset default is kept.
	 */
	private Object getObjectFromParamField(String type, Object value) {
		Log.i(TAG, "getObjectFromParamField() type = " +  type
				+ " |value = " + value);
		Object object = null;
		String paramValue = null;
		if (value instanceof String) {
			paramValue = (String) value;
		}

		type = type.toLowerCase();
		try {
			if ("int".equals(type)) {
				// The default is set first so that a NumberFormatException, or a value that is not
				// a String, still returns 0.
				object = 0;
				if (paramValue != null && !"null".equals(paramValue)) {
					object = Integer.valueOf(paramValue);
				}
			} else if ("string".equals(type)) {
				object = paramValue;
				if ("null".equals(paramValue)) {
					object = "";
				}
			} else if ("long".equals(type)) {
				object = 0L;
				// A null paramValue also lands in Long.valueOf, which throws
				// NumberFormatException, so the result stays 0L.
				if (!"null".equals(paramValue)) {
					object = Long.valueOf(paramValue);
				}
			}

		} catch (NumberFormatException e) {
			Log.i(TAG, e.toString()); 
		}

		return object;
	}

	/**
	 * The ASCall method is found by its exact parameter types and invoked on a fresh ASCall built
	 * from the stored context. A missing method or a failed invocation is only logged.
	 */
	private void execute() {
		Method callMethod;
		try {
			Class mClass = ASCall.class;
			mTypes = regulateClass();
			callMethod = mClass.getDeclaredMethod(mMethod, mTypes);
			logExecute();
			ASCall callClass = new ASCall(mContext);
			callMethod.invoke(callClass, mArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rewrites in place any entry whose Class name equals one of the short names, then returns the
	 * same array.
	 */
	private Class[] regulateClass() {
		for(int i = 0; i < mTypes.length; i ++) {
			String name = mTypes[i].getName();
			try {
				if("CallInfo".equals(name)) {
					mTypes[i] = Class.forName(regulateTypeName(name));
				} else if("DialerInfo".equals(name)) {
					mTypes[i] = Class.forName(regulateTypeName(name));
				} 
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return mTypes;
	}
	
	/**
	 * Maps short names, with or without "[]", to names Class.forName accepts. Any other name is
	 * returned unchanged, so names that are already fully qualified pass through.
	 */
	private String regulateTypeName(String name) {
		String ret = name;
		if ("CallInfo".equals(name)) {
			ret = CallInfo.class.getName();
		} else if ("DialerInfo".equals(name)) {
			ret = DialerInfo.class.getName();
		} else if ("ExternLine".equals(name)) {
			ret = ExternLine.class.getName();
		} else if ("CallInfo[]".equals(name)) {
			ret = CallInfo[].class.getName();
		} else if ("ExternLine[]".equals(name)) {
			ret = ExternLine[].class.getName();
		} else if("SelectionInfo".equals(name)) {
			ret = SelectionInfo.class.getName();
		} else if("SelectionInfo[]".equals(name)) {
			ret = SelectionInfo[].class.getName();
		}
		return ret;
	}

	private void log(String msg) {
		if (DEBUG) {
			Log.i(TAG, msg);
		}
	}

	/**
	 * Arguments are printed with their toString(); each one is followed by ", ", including the
	 * last.
	 */
	private void logExecute() {
		if (DEBUG_EXECUTE) {

			StringBuilder builder = new StringBuilder();
			builder.append("Execute method: ");
			builder.append(mMethod);
			builder.append(" params:{");
			for (int i = 0; i < mArgs.length; i++) {
				builder.append(mArgs[i]);
				builder.append(", ");
			}
			builder.append("}");

			Log.i(TAG, builder.toString());
		}
	}
}
