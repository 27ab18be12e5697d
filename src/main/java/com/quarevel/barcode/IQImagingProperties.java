package com.quarevel.barcode;

/**
 * The parameters of an image quality (IQ) image request.
 */
public class IQImagingProperties {
}
