package com.quarevel.barcode;

/**
 * The decode window objects handed to the native decoder engine.
 */
public class DecodeWindowing {

	/**
	 * The decode area/window.
	 */
	public static class DecodeWindow {
	}

	/**
	 * The decode window limits/boundaries.
	 */
	public static class DecodeWindowLimits {
	}
}
