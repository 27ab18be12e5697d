package com.quarevel.barcode;

/**
 * The imager properties, filled by the native decoder engine.
 */
public class ImagerProperties {
}
