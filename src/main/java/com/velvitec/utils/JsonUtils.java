/*
 * Wraps org.json calls so callers never handle JSONException. On failure each method prints the
 * stack trace and returns null, except put, which returns the object it was given.
 */
package com.velvitec.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static JSONObject createJson(String string) {
		JSONObject jsonObject = null; 
		try {
			jsonObject = new JSONObject(string);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject; 
	}
	
	public static String  getString(JSONObject json, String key) {
		String value = null; 
		try {
			// A missing key makes getString throw, and that becomes a null return here.
			value = json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;  
	}

	public static Object getObject(JSONObject json, String key) {
		Object value = null; 
		try {
			value = json.get(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;  
	}
	public static Object get(JSONArray json, int i) {
		Object value = null; 
		try {
			value = json.get(i);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;  
	}
	
	/**
	 * Catching every Exception means a non-string element also yields null, through a
	 * ClassCastException. A null from get casts without error.
	 */
	public static String getString(JSONArray json, int i) {
		String value = null; 
		try {
			value = (String) JsonUtils.get(json, i);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;   
	}
	 
	public static JSONArray getArray(JSONObject json, String key) {
		JSONArray value = null; 
		try {
			value = json.getJSONArray(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;  
	}

	/**
	 * Returns the same object that was passed in so calls can be chained, and it still returns
	 * that object if put throws.
	 */
	public static JSONObject put(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json; 
	}
	
	
}
