/*
 * A plain holder with package-private final fields that CallTextAdapter reads. Its type field does
 * not decide the Text button.
 */
package com.zennorio.utilities;

/** One row of the call dialog: a number and its type ("telephone" or "mobile"). */
public class CallTextAdapterNumbers {
	final String number;
	final String type;

	public CallTextAdapterNumbers(String number, String type) {
		this.number = number;
		this.type = type;
	}
}
