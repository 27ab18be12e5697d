package com.quarevel.barcode;

/**
 * The attributes of an image taken from the native decoder engine.
 */
public class ImageAttributes {
}
