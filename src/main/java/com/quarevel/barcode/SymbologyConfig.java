package com.quarevel.barcode;

/**
 * A symbology configuration, filled and read by the native decoder engine.
 */
public class SymbologyConfig {
}
