/*
 * Holds the server root URL, which tests overwrite at run time, and strips every <...> run out of
 * text.
 */
package com.dralevo.dm;

public class Tool {
	// 服务器地址，默认本机，运行或测试可改
	public static String base = "http://localhost:8080";

	/**
	 * 去掉html标签，留下纯文字
	 */
	public static String delHTMLTag(String html) {
		return html.replaceAll("<[^>]*>", "").trim();
	}
}
