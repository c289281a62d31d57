/*
 * Immutable name-value pair for one form field; either value may be null.
 */
package com.obrorio.yylc.net;

/**
 * One form field of a request.
 */
public class RequestParam {

	public final String name;
	public final String value;

	public RequestParam(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
