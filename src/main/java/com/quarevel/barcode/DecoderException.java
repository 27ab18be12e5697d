/*
 * Checked exception whose message, as given, is what getMessage returns.
 */
package com.quarevel.barcode;

/**
 * Thrown by the native decoder engine when a Decoder call fails.
 */
public class DecoderException extends Exception {

	/**
	 * @param message the error description
	 */
	public DecoderException(String message) {
		super(message);
	}
}
