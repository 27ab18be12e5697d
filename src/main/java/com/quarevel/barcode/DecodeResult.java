package com.quarevel.barcode;

/**
 * The quality image options of a decode with WaitForDecodeTwo.
 */
public class DecodeResult {
}
