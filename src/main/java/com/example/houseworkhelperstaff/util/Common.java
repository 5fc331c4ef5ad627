package com.example.houseworkhelperstaff.util;

import com.example.houseworkhelperstaff.bean.MessageRespBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class Common {

	public static String tojson(Object o) {
		return new Gson().toJson(o);
	}

	/**
	 * The server wraps each reply: its content is itself a JSON string. Returns that content read as
	 * type, or null when there is no reply, or it is not JSON, or it has no content.
	 */
	public static <T> T content(String result, Class<T> type) {
		try {
			MessageRespBean resbean = new Gson().fromJson(result, MessageRespBean.class);
			return resbean == null ? null : new Gson().fromJson(resbean.getContent(), type);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
