package com.quarevel.barcode;

import android.graphics.Bitmap;

/**
 * A wrapper around the native decoder engine.
 */

public class Decoder {

	/** The Constant TAG. */
	private static final String TAG = "Decoder.java";

	/** Continue flag: 4 before each decode, 0 after cancelDecode(). */
	private int mMayContinueDoDecode = 4;

	/** Cleared by cancelDecode(). */
	public boolean mayContinue = true;

//####################################################here start the native and local methods:
	/**
	 * Loads the native libraries.
	 */
	static {
		// This runs once, during class initialisation, before any instance exists. Every native
		// method below is bound against these libraries.
		try {
			System.loadLibrary("HsmKil");
			System.loadLibrary("HHPScanInterface");
			System.loadLibrary("HSMDecoderAPI");
		} catch (Exception e) {
			// A caught Exception is only printed, so class initialisation still completes and the
			// class stays usable from Java.
			e.printStackTrace();
		}
	}

	/**
	 * Connect to the decoder.
	 *
	 * @throws DecoderException the decoder exception
	 */
	private native void Connect() throws DecoderException;

	/**
	 * Disconnect from the decoder.
	 *
	 * @throws DecoderException the decoder exception
	 */
	private native void Disconnect() throws DecoderException;

	/**
	 * Get the Error message.
	 *
	 * @param nErrCode the error code
	 * @return the String Error Message
	 * @throws DecoderException the decoder exception
	 */
	private native String GetErrorMessage(int nErrCode)
			throws DecoderException;

	/**
	 * Returns the maximum data string length, in bytes.
	 *
	 * @return the int max message length
	 * @throws DecoderException the decoder exception
	 */
	private native int GetMaxMessageLength() throws DecoderException;

	/**
	 * Get the decoder engine ID.
	 *
	 * @return - the DecoderEngineID
	 * @throws DecoderException the decoder exception
	 */
	private native int GetEngineID() throws DecoderException;

	/**
	 * The gets the PSOC major revision number.
	 *
	 * @return the int PSOCMajorRev
	 * @throws DecoderException the decoder exception
	 */
	private native int GetPSOCMajorRev() throws DecoderException;

	/**
	 * The gets the PSOC minor revision number.
	 *
	 * @return the int PSOCMinorRev
	 * @throws DecoderException the decoder exception
	 */
	private native int GetPSOCMinorRev() throws DecoderException;

	/**
	 * Get the engine serial number.
	 *
	 * @return - the EngineSerialNumber
	 * @throws DecoderException the decoder exception
	 */
	private native String GetEngineSerialNumber() throws DecoderException;

	/**
	 * Get the engine type.
	 *
	 * @return - the EngineType
	 * @throws DecoderException the decoder exception
	 */
	private native int GetEngineType() throws DecoderException;

	/**
	 * Returns the SDK revision.
	 *
	 * @return the String APIRevision
	 * @throws DecoderException the decoder exception
	 */
	private native String GetAPIRevision() throws DecoderException;

	/**
	 * Returns the Decoder revision.
	 *
	 * @return the String DecoderRevision
	 * @throws DecoderException the decoder exception
	 */
	private native String GetDecoderRevision() throws DecoderException;

	/**
	 * Returns the secondary decoder revision.
	 *
	 * @return the String SecondaryDecoderRevision
	 * @throws DecoderException the decoder exception
	 */
	private native String GetSecondaryDecoderRevision()
			throws DecoderException;

	/**
	 * Returns control logic revision.
	 *
	 * @return the String ControlLogicRevision
	 * @throws DecoderException the decoder exception
	 */
	private native String GetControlLogicRevision() throws DecoderException;

	/**
	 * Returns the decoder threads revision.
	 *
	 * @return the String DecThreadsRevision
	 * @throws DecoderException the decoder exception
	 */
	private native String GetDecThreadsRevision() throws DecoderException;

	/**
	 * Returns the scan driver revision.
	 *
	 * @return the String ScanDriverRevision
	 * @throws DecoderException the decoder exception
	 */
	private native String GetScanDriverRevision() throws DecoderException;

	/**
	 *  Gets the imager properties.
	 *
	 * @param ImgProp the img prop
	 * @throws DecoderException the decoder exception
	 */
	private native void GetImagerProperties(ImagerProperties ImgProp)
			throws DecoderException;

	/**
	 * Gets the last image.
	 *
	 * @param ImgAtt the img att
	 * @return the byte[] Last Image
	 * @throws DecoderException the decoder exception
	 */
	private native byte[] GetLastImage(ImageAttributes ImgAtt)
			throws DecoderException;
	/**
	 * Gets IQ image.
	 *
	 * @param IQParams     the iq image parameters
	 * @param qualityImage the bitmap for the quality image
	 * @throws DecoderException the decoder exception
	 */
	private native void GetIQImage(IQImagingProperties IQParams, Bitmap qualityImage)
 throws DecoderException;

	/**
	 * Sets the decode window mode.
	 *
	 * @param dwMode the mode
	 * @throws DecoderException the decoder exception
	 */
	private native void SetDecodeWindowMode(int dwMode)
			throws DecoderException;

	/**
	 * Gets the decode window mode.
	 *
	 * @return the int DecodeWindowMode
	 * @throws DecoderException the decoder exception
	 */
	private native int GetDecodeWindowMode() throws DecoderException;

	/**
	 * Sets the decode area/window.
	 *
	 * @param DW the DecodeWindow
	 * @throws DecoderException the decoder exception
	 */
	private native void SetDecodeWindow(DecodeWindowing.DecodeWindow DW)
			throws DecoderException;

	/**
	 * Gets the decode window.
	 *
	 * @param DW the DecodeWindow
	 * @throws DecoderException the decoder exception
	 */
	private native void GetDecodeWindow(DecodeWindowing.DecodeWindow DW) throws DecoderException;

	/**
	 * Gets the decode window limits.
	 *
	 * @param DWLimits the DecodeWindowLimits
	 * @throws DecoderException the decoder exception
	 */
	private native void GetDecodeWindowLimits(DecodeWindowing.DecodeWindowLimits DWLimits)
			throws DecoderException;

	/**
	 * Sets the show decode window mode.
	 *
	 * @param nModeShow the mode show
	 * @throws DecoderException the decoder exception
	 */
	private native void SetShowDecodeWindow(int nModeShow)
			throws DecoderException;

	/**
	 * Gets the show decode window mode.
	 *
	 * @return the int ShowDecodeWindow
	 * @throws DecoderException the decoder exception
	 */
	private native int GetShowDecodeWindow() throws DecoderException;

	/**
	 * Enable symbology.
	 *
	 * @param symID the symbology ID
	 * @throws DecoderException the decoder exception
	 */
	private native void EnableSymbology(int symID) throws DecoderException;

	/**
	 *Disable symbology.
	 *
	 * @param symID the symbology ID
	 * @throws DecoderException the decoder exception
	 */
	private native void DisableSymbology(int symID) throws DecoderException;

	/**
	 * set symbology configuration defaults
	 *
	 * @param symID the symbology id
	 * @throws DecoderException the decoder exception
	 */
	private native void SetSymbologyDefaults(int symID)
			throws DecoderException;

	/**
	 * Sets the symbology configuration.
	 *
	 * @param symConfig the SymbologyConfig
	 * @throws DecoderException the decoder exception
	 */
	private native void SetSymbologyConfig(SymbologyConfig symConfig)
			throws DecoderException;

	/**
	 * Gets the symbology configuration.
	 *
	 * @param symConfig the SymbologyConfig
	 * @throws DecoderException the decoder exception
	 */
	private native void GetSymbologyConfig(SymbologyConfig symConfig)
			throws DecoderException;

	/**
	 * Gets the symbology configuration defaults.
	 *
	 * @param symConfig the SymbologyConfig
	 * @throws DecoderException the decoder exception
	 */
	private native void GetSymbologyConfigDefaults(SymbologyConfig symConfig)
			throws DecoderException;

	/**
	 * get symbology min-length.
	 *
	 * @param symID the symbology id
	 * @return the min range
	 * @throws DecoderException the decoder exception
	 */
	private native int GetSymbologyMinRange(int symID) throws DecoderException;

	/**
	 * get symbology max-length.
	 *
	 * @param symID the symbology id
	 * @return the max range
	 * @throws DecoderException the decoder exception
	 */
	private native int GetSymbologyMaxRange(int symID) throws DecoderException;

	/**
	 *  Sets the lights mode.
	 *
	 * @param lsMode the ls mode
	 * @throws DecoderException the decoder exception
	 */
	private native void SetLightsMode(int lsMode) throws DecoderException;

	/**
	 * Gets the lights mode.
	 *
	 * @return the int LightsMode
	 * @throws DecoderException the decoder exception
	 */
	private native int GetLightsMode() throws DecoderException;

	/**
	 * Sets the decode attempt limit.
	 *
	 * @param nLimit the n limit
	 * @throws DecoderException the decoder exception
	 */
	private native void SetDecodeAttemptLimit(int nLimit)
			throws DecoderException;

	/**
	 * Sets the oCR templates.
	 *
	 * @param OCRtemplates the oCR templates
	 * @throws DecoderException the decoder exception
	 */
	private native void SetOCRTemplates(int OCRtemplates)
			throws DecoderException;

	/**
	 * Gets the oCR templates.
	 *
	 * @return the int OCRTemplates
	 * @throws DecoderException the decoder exception
	 */
	private native int GetOCRTemplates() throws DecoderException;

	/**
	 * Sets the oCR user templates.
	 *
	 * @param OCRuserTemplate the oCR user template
	 * @throws DecoderException the decoder exception
	 */
	private native void SetOCRUserTemplate(byte[] OCRuserTemplate)
			throws DecoderException;

	/**
	 * Gets the oCR user templates.
	 *
	 * @return the byte[] Ocrtemplate
	 * @throws DecoderException the decoder exception
	 */
	private native byte[] GetOCRUserTemplate() throws DecoderException;

	/**
	 * Sets the oCR mode.
	 *
	 * @param OCRMode the oCR mode
	 * @throws DecoderException the decoder exception
	 */
	private native void SetOCRMode(int OCRMode) throws DecoderException;

	/**
	 * Gets the oCR mode.
	 *
	 * @return the int OCRMode
	 * @throws DecoderException the decoder exception
	 */
	private native int GetOCRMode() throws DecoderException;

	/**
	 * Wait for decode.
	 *
	 * @param TimeOut the time out
	 * @throws DecoderException the decoder exception
	 */
	private native void WaitForDecode(int TimeOut) throws DecoderException;

	/**
	 * Get the barcode byte data.
	 *
	 * @return - the BarcodeByteData
	 * @throws DecoderException the decoder exception
	 */
	private native byte[] GetBarcodeByteData() throws DecoderException;

	/**
	 * Get the barcode code ID (symbologyID).
	 *
	 * @return - the CodeID
	 * @throws DecoderException the decoder exception
	 */
	private native byte GetBarcodeCodeID() throws DecoderException;

	/**
	 *  Gets the barcode AIM ID.
	 *
	 * @return the byte AIM ID
	 * @throws DecoderException the decoder exception
	 */
	private native byte GetBarcodeAimID() throws DecoderException;

	/**
	 * Gets the barcode AIM modifier.
	 *
	 * @return - the AimModifier
	 * @throws DecoderException the decoder exception
	 */
	private native byte GetBarcodeAimModifier() throws DecoderException;

	/**
	 * Retrieve the length of the last decoded barcode data.
	 *
	 * @return the int BarcodeLength
	 * @throws DecoderException the decoder exception
	 */
	private native int GetBarcodeLength() throws DecoderException;

	/**
	 * Returns the data from the last barcode decode attempt.
	 * @return the (String) BarcodeData
	 * @throws DecoderException the decoder exception
	 */
	public native String GetBarcodeData() throws DecoderException;

	/**
	 * Get the time (ms) for the last barcode decode attempt.
	 * @return the int LastDecodeTime
	 * @throws DecoderException the decoder exception
	 */
	private native int GetLastDecodeTime() throws DecoderException;

	/**
	 * Wait for decode two.
	 *
	 * @param TimeOut             the time out
	 * @param qualityImageOptions the quality image options
	 * @throws DecoderException the decoder exception
	 */
	private native void WaitForDecodeTwo(int TimeOut, DecodeResult qualityImageOptions)
			throws DecoderException;

	/**
	 * Gets a single image into the bitmap.
	 *
	 * @param  bitmap - The bitmap image
	 * @throws DecoderException the decoder exception
	 */
	private native void GetSingleFrame(Bitmap bitmap)
			throws DecoderException;

	/**
	 * Gets a preview image into the bitmap.
	 *
	 * @param  bitmap - The bitmap image
	 * @throws DecoderException the decoder exception
	 */
	private native void GetPreviewFrame(Bitmap bitmap)
			throws DecoderException;

	/**
	 * Activates scanner for still image capture.
	 *
	 * @throws DecoderException the decoder exception
	 */
	private native void StartScanning() throws DecoderException;

	/**
	 * De-activates scanner for still image capture.
	 *
	 * @throws DecoderException the decoder exception
	 */
	private native void StopScanning() throws DecoderException;

	/**
	 * Get the image width.
	 *
	 * @return the int Width
	 * @throws DecoderException the decoder exception
	 */
	private native int GetImageWidth() throws DecoderException;

	/**
	 * Get the image height.
	 *
	 * @return the int Height
	 * @throws DecoderException the decoder exception
	 */
	private native int GetImageHeight() throws DecoderException;

	/**
	 * Sets the exposure mode.
	 *
	 * @param ExpMode the exposure mode
	 * @throws DecoderException the decoder exception
	 */
	private native void SetExposureMode(int ExpMode)
			throws DecoderException;

	/**
	 * Gets the exposure mode.
	 *
	 * @return the int ExposureMode
	 * @throws DecoderException the decoder exception
	 */
	private native int GetExposureMode() throws DecoderException;

	/**
	 * Sets the exposure settings.
	 *
	 * @param ExpSettings an array with the exposure settings
	 * @throws DecoderException the decoder exception
	 */
	private native void SetExposureSettings (int[] ExpSettings) throws DecoderException;

	/**
	 * Gets the exposure settings.
	 *
	 * @param ExpSettings an array with the exposure settings
	 * @throws DecoderException a decoder exception
	 */
	private native void GetExposureSettings (int[] ExpSettings) throws DecoderException;


//########################### thus ends the native and local part; beginning of the public methods section:
	/**
	 * Clears the continue flags.
	 */
	public void cancelDecode() {
		// Both flags go to 0/false. waitForDecode and waitForDecodeTwo set mMayContinueDoDecode
		// back to 4 before each decode. Nothing in this class sets mayContinue back to true, so
		// after one cancel it stays false unless a caller resets the public field.
		mMayContinueDoDecode = 0;
		mayContinue = false;
	}

	/**
	 * Connect to the decoder.
	 *
	 * @throws DecoderException the decoder exception
	 */
	public void connectToDecoder() throws DecoderException 	{
		// Each public method below forwards to its private native counterpart with the same
		// arguments and lets DecoderException propagate unchanged. Only waitForDecode,
		// waitForDecodeTwo and cancelDecode touch Java-side state.
		Connect();
	}

	/**
	 * Disconnect from the decoder.
	 *
	 * @throws DecoderException the decoder exception
	 */
	public void disconnectFromDecoder() throws DecoderException {
		Disconnect();
	}

	/**
	 * Get the Error message.
	 *
	 * @param nErrCode the error code
	 * @return the String ErrorMessage
	 * @throws DecoderException the decoder exception
	 */
	public String getErrorMessage(int nErrCode) throws DecoderException {
		// The code passed in goes to the native side as is; this class does not check it.
		return GetErrorMessage(nErrCode);
	}

	/**
	 * Returns the maximum data string length, in bytes.
	 *
	 * @return the int MaxMessageLength
	 * @throws DecoderException the decoder exception
	 */
	public int getMaxMessageLength() throws DecoderException {
		return GetMaxMessageLength();
	}

	/**
	 * Get the PSOC major revision number.
	 *
	 * @return the int PSOCMajorRev
	 * @throws DecoderException the decoder exception
	 */
	public int getPSOCMajorRev() throws DecoderException {
		return GetPSOCMajorRev();
	}

	/**
	 * Get the PSOC minor revision number.
	 *
	 * @return the int PSOCMinorRev
	 * @throws DecoderException the decoder exception
	 */
	public int getPSOCMinorRev() throws DecoderException {
		return GetPSOCMinorRev();
	}

	/**
	 * Get the engine serial number.
	 *
	 * @return the EngineSerialNumber
	 * @throws DecoderException the decoder exception
	 */
	public String getEngineSerialNumber() throws DecoderException {
		return GetEngineSerialNumber();
	}

	/**
	 * Get the decoder engine ID.
	 *
	 * @return the EngineID
	 * @throws DecoderException the decoder exception
	 */
	public int getEngineID() throws DecoderException {
		return GetEngineID();
	}

	/**
	 * Get the engine type.
	 *
	 * @return the EngineType
	 * @throws DecoderException the decoder exception
	 */
	public int getEngineType() throws DecoderException {
		return GetEngineType();
	}

	/**
	 * Gets the SDK revision.
	 *
	 * @return the String APIRevision
	 * @throws DecoderException the decoder exception
	 */
	public String getAPIRevision() throws DecoderException {
		return GetAPIRevision();
	}

	/**
	 * Gets the decoder revision.
	 *
	 * @return the String DecoderRevision
	 * @throws DecoderException the decoder exception
	 */
	public String getDecoderRevision() throws DecoderException {
		return GetDecoderRevision();
	}

	/**
	 * Gets the secondary decoder revision.
	 *
	 * @return the String SecondaryDecoderRevision
	 * @throws DecoderException the decoder exception
	 */
	public String getSecondaryDecoderRevision() throws DecoderException {
		return GetSecondaryDecoderRevision();
	}

	/**
	 * Gets the control logic revision.
	 *
	 * @return the String ControlLogicRevision
	 * @throws DecoderException the decoder exception
	 */
	public String getControlLogicRevision() throws DecoderException {
		return GetControlLogicRevision();
	}

	/**
	 * Gets the decoder threads revision.
	 *
	 * @return the String DecThreadsRevision
	 * @throws DecoderException the decoder exception
	 */
	public String getDecThreadsRevision() throws DecoderException {
		return GetDecThreadsRevision();
	}

	/**
	 * Gets the scan driver revision.
	 *
	 * @return the String ScanDriverRevision
	 * @throws DecoderException the decoder exception
	 */
	public String getScanDriverRevision() throws DecoderException {
		return GetScanDriverRevision();
	}

	// /////////////////////////////////////////////////////////////////////
	// ///////////Symbology Configuration//////////////////////////////////
	// /////////////////////////////////////////////////////////////////////

	/**
	 * Enable a specific symbology.
	 *
	 * @param symID the symbology ID
	 * @throws DecoderException the decoder exception
	 */
	public void enableSymbology(int symID) throws DecoderException {
		EnableSymbology(symID);
	}

	/**
	 * Disable a specific symbology.
	 *
	 * @param symID the symbology ID
	 * @throws DecoderException the decoder exception
	 */
	public void disableSymbology(int symID) throws DecoderException {
		DisableSymbology(symID);
	}

	/**
	 * set symbology config values in decoder to defaults.
	 *
	 * @param symID the symbology ID
	 * @throws DecoderException the decoder exception
	 */
	public void setSymbologyDefaults(int symID) throws DecoderException {
		SetSymbologyDefaults(symID);
	}

	/**
	 * get config. information for symbology of type symID to an SymbologyConfig class.
	 *
	 * @param symConfig the symbology configuration
	 * @throws DecoderException the decoder exception
	 */
	public void getSymbologyConfig(SymbologyConfig symConfig) throws DecoderException {
		// The method returns nothing, so the configuration can only come back through the
		// SymbologyConfig object the caller passes in.
		GetSymbologyConfig(symConfig);
	}

	/**
	 * get configuration defaults for a given symbology.
	 *
	 * @param symConfig the symbology configuration
	 * @throws DecoderException the decoder exception
	 */
		public void getSymbologyConfigDefaults(SymbologyConfig symConfig)
			throws DecoderException {
		// Like getSymbologyConfig, the result can only arrive in the passed object, because
		// nothing is returned.
		GetSymbologyConfigDefaults(symConfig);
	}

	/**
	 * sets an SymbologyConfig object which should contain valid information for config.
	 *
	 * @param symConfig the symbology configation
	 * @throws DecoderException the decoder exception
	 */
	public void setSymbologyConfig(SymbologyConfig symConfig)
			throws DecoderException {
		// Whatever the caller put in symConfig is handed to the native side unchanged; this class
		// does not check it.
		SetSymbologyConfig(symConfig);
	}

	/**
	 * gets symbology min-length.
	 *
	 * @param symID the symbology ID
	 * @return the int SymbologyMinRange
	 * @throws DecoderException the decoder exception
	 */
	public int getSymbologyMinRange(int symID) throws DecoderException {
		// The symbology ID is passed through unchecked, here and in getSymbologyMaxRange.
		return GetSymbologyMinRange(symID);
	}

	/**
	 * gets symbology max-length.
	 *
	 * @param symID the symbology ID
	 * @return the int SymbologyMaxRange
	 * @throws DecoderException the decoder exception
	 */
	public int getSymbologyMaxRange(int symID) throws DecoderException {
		return GetSymbologyMaxRange(symID);
	}

	// ///////////////////////////////////////////////////////////////////////
	// //////////////////////Image Configuration///////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////
	/**
	 * Gets the imager properties.
	 *
	 * @param ImgProp the ImagerProperties.
	 * @throws DecoderException the decoder exception
	 */
	public void getImagerProperties(ImagerProperties ImgProp) throws DecoderException {
		// With a void return, the only way properties reach the caller is through the
		// ImagerProperties object supplied.
		GetImagerProperties(ImgProp);
	}

	/**
	 * determines how the lights will behave during the scanning of a barcode.
	 *
	 * @param lsMode the lsMode
	 * @throws DecoderException the decoder exception
	 */
	public void setLightsMode(int lsMode) throws DecoderException {
		SetLightsMode(lsMode);
	}

	/**
	 * Sets the camera exposure mode.
	 *
	 * @param ExposureMode the exposure mode
	 * @throws DecoderException the decoder exception
	 */
	public void setExposureMode(int ExposureMode) throws DecoderException {
		SetExposureMode(ExposureMode);
	}

	/**
	 *sets the decode attempt limit.
	 *
	 * @param nLimit the n limit
	 * @throws DecoderException the decoder exception
	 */
	public void setDecodeAttemptLimit(int nLimit) throws DecoderException {
		// The limit is forwarded as given; this class does not bound it.
		SetDecodeAttemptLimit(nLimit);
	}

	/**
	 * sets the decode Window mode.
	 *
	 * @param dwMode the decode window mode
	 * @throws DecoderException the decoder exception
	 */
	public void setDecodeWindowMode(int dwMode) throws DecoderException {
		SetDecodeWindowMode(dwMode);
	}

	/**
	 * get the decode window mode.
	 *
	 * @return the int DecodeWindowMode
	 * @throws DecoderException the decoder exception
	 */
	public int getDecodeWindowMode() throws DecoderException {
		return GetDecodeWindowMode();
	}

	/**
	 * get the decode window limits/boundaries.
	 *
	 * @param DWLimits the DecodeWindowLimits
	 * @throws DecoderException the decoder exception
	 */
	public void getDecodeWindowLimits(DecodeWindowing.DecodeWindowLimits DWLimits)
			throws DecoderException {
		// The limits are written into the object the caller supplies, because the method returns
		// nothing.
		GetDecodeWindowLimits(DWLimits);
	}

	/**
	 * set the decode window
	 *
	 * @param DW the DecodeWindow
	 * @throws DecoderException the decoder exception
	 */
	public void setDecodeWindow(DecodeWindowing.DecodeWindow DW) throws DecoderException {
		// The window object is handed to the native side as given; this class does not compare it
		// with getDecodeWindowLimits.
		SetDecodeWindow(DW);
	}

	/**
	 * Get the decode window object
	 *
	 * @param  DW the DecodeWindow
	 * @throws DecoderException the decoder exception
	 */
	public void getDecodeWindow(DecodeWindowing.DecodeWindow DW) throws DecoderException {
		// Out parameter: the caller allocates DW and reads the current window from it afterwards.
		GetDecodeWindow(DW);
	}

	/**
	 * set the show decode window mode.
	 *
	 * @param nMode the mode
	 * @throws DecoderException the decoder exception
	 */
	public void setShowDecodeWindow(int nMode) throws DecoderException {
		SetShowDecodeWindow(nMode);
	}

	/**
	 * get the show decode window mode.
	 *
	 * @return the int showDecodeWindow
	 * @throws DecoderException the decoder exception
	 */
	public int getShowDecodeWindow() throws DecoderException {
		return GetShowDecodeWindow();
	}

	/**
	 * get the last image.
	 *
	 * @param ImgAtt the img att
	 * @return the byte[] LastImage
	 * @throws DecoderException the decoder exception
	 */
	public byte[] getLastImage(ImageAttributes ImgAtt) throws DecoderException {
		// ImgAtt goes in alongside the request, while the image bytes come back as the return
		// value.
		return GetLastImage(ImgAtt);
	}

	/**
	 * Gets  the barcode's data bytes.
	 *
	 * @return the byte[] BarcodeByteData
	 * @throws DecoderException the decoder exception
	 */
		public byte[] getBarcodeByteData() throws DecoderException {
		return GetBarcodeByteData();
	}

	/**
	 * Gets the IQ image.
	 *
	 * @param IQParams     the iq image parameters
	 * @param qualityImage the bitmap for the quality image
	 * @throws DecoderException a decoder exception
	 */
	public void getIQImage(IQImagingProperties IQParams, Bitmap qualityImage)
			throws DecoderException {
		// Both arguments are forwarded unchanged; the void return means any image data can only
		// land in the objects passed in.
		GetIQImage(IQParams,qualityImage);
	}

	/**
	 * Set the OCR templates.
	 *
	 * @param templates - the templates to be set
	 * @throws DecoderException the decoder exception
	 */
	public void setOCRTemplates(int templates) throws DecoderException {
		SetOCRTemplates(templates);
	}

	/**
	 * Get the OCR templates.
	 *
	 * @return the Templates
	 * @throws DecoderException the decoder exception
	 */
	public int getOCRTemplates() throws DecoderException {
		return GetOCRTemplates();
	}

	/**
	 * Set the OCR user template.
	 * @param userTemplate - the template to be set
	 * @throws DecoderException the decoder exception
	 */
	public void setOCRUserTemplate(byte[] userTemplate)
			throws DecoderException {
		// The byte array is handed over as given; this class does not check its length or content.
		SetOCRUserTemplate(userTemplate);
	}

	/**
	 * Get the OCR user template.
	 * @return the OCRUserTemplate
	 * @throws DecoderException the decoder exception
	 */
	public byte[] getOCRUserTemplate() throws DecoderException {
		return GetOCRUserTemplate();
	}

	/**
	 * Set the OCR mode.
	 *
	 * @param OCRmode - the mode to set
	 * @throws DecoderException the decoder exception
	 */
	public void setOCRMode(int OCRmode) throws DecoderException {
		SetOCRMode(OCRmode);

	}

	/**
	 * Get the OCR mode.
	 *
	 * @return OCRMode
	 * @throws DecoderException the decoder exception
	 */
	public int getOCRMode() throws DecoderException {
		return GetOCRMode();
	}

	/**
	 * Decode within a period of time.
	 *
	 * @param TimeOut ms for decoding
	 * @throws DecoderException the decoder exception
	 */
	public void waitForDecode(int TimeOut)
			throws DecoderException	{
		// This is the same 4 the field starts with. Resetting it before the native call keeps a
		// cancelDecode from an earlier decode from carrying into this one. A cancelDecode issued
		// later can still set it to 0. mayContinue is not reset here.
		mMayContinueDoDecode = 4;
		// TimeOut is forwarded unchanged; this class does not check it for zero or negative
		// values.
		WaitForDecode(TimeOut);
	}

	/**
	 * Gets the barcode code ID (symbologyID) from the last scan after decode.
	 *
	 * @return the CodeID
	 * @throws DecoderException the decoder exception
	 */
	public byte getCodeID() throws DecoderException {
		// Reads the code ID left by the last decode. Call it after waitForDecode or
		// waitForDecodeTwo, like the other last-result getters below.
		return GetBarcodeCodeID();
	}

	/**
	 *  Gets the barcode AIM ID.
	 *
	 * @return the AIM ID
	 * @throws DecoderException the decoder exception
	 */
	public byte getAimID() throws DecoderException	{
		return GetBarcodeAimID();
	}

	/**
	 * Gets the barcode AIM modifier.
	 *
	 * @return the AIM modifier
	 * @throws DecoderException the decoder exception
	 */
	public byte getAimModifier() throws DecoderException {
		return GetBarcodeAimModifier();
	}

	/**
	 * Retrieve the effective length of the last decoded barcode data.
	 *
	 * @return the int length
	 * @throws DecoderException the decoder exception
	 */
	public int getLength() throws DecoderException {
		// The length comes from the native side on its own, separate from the String returned by
		// getDecodeData or the array from getBarcodeByteData.
		return GetBarcodeLength();
	}

	/**
	 * Get the raw barcode data.
	 *
	 * @return the String BarcodeData
	 * @throws DecoderException the decoder exception
	 */
	public String getDecodeData() throws DecoderException {
		return GetBarcodeData();
	}

	/**
	 * Get the time (ms) for the last barcode decode attempt.
	 *
	 * @return the int LastDecodeTime
	 * @throws DecoderException the decoder exception
	 */
	public int getLastDecodeTime() throws DecoderException  {
		return GetLastDecodeTime();
	}

	/**
	 * Decode within a period of time with quality params.
	 *
	 * @param TimeOut             the time out
	 * @param qualityImageOptions the quality image options
	 * @throws DecoderException the decoder exception
	 */
	public void waitForDecodeTwo(int TimeOut, DecodeResult qualityImageOptions)
			throws DecoderException {
		// This follows the same reset rule as waitForDecode: the flag goes back to 4 before every
		// call, and mayContinue is left alone.
		mMayContinueDoDecode = 4;
		// qualityImageOptions is passed by reference, so anything the native call writes to it is
		// visible to the caller afterwards.
		WaitForDecodeTwo(TimeOut, qualityImageOptions);
	}
	// /////////////////////////////////////////////////////////////////////////
	// /////////////////////Image Capture//////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * Continue flag for decoding; always returns 1 to keep decoding.
	 *
	 * @return the int Continue
	 */
	private int KeepGoing() {
		return 1;
	}

	/**
	 * Gets a single frame into the bitmap.
	 *
	 * @param  bitmap - The bitmap image
	 * @throws DecoderException the decoder exception
	 */
	public void getSingleFrame(Bitmap bitmap) throws DecoderException {
		// The caller supplies the Bitmap; with a void return, the frame can only arrive in it.
		GetSingleFrame(bitmap);
	}

	/**
	 * Gets a preview frame into the bitmap.
	 *
	 * @param  bitmap - The bitmap image
	 * @throws DecoderException the decoder exception
	 */
	public void getPreviewFrame(Bitmap bitmap) throws DecoderException {
		// Same contract as getSingleFrame: the supplied Bitmap is the only output.
		GetPreviewFrame(bitmap);
	}

	/**
	 * Start the image capture.
	 *
	 * @throws DecoderException the decoder exception
	 */
	public void startScanning() throws DecoderException {
		// Pairs with stopScanning. This class tracks no scanning state, so repeated or unmatched
		// calls go straight to the native side.
		StartScanning();
	}

	/**
	 * Stop the image capture.
	 *
	 * @throws DecoderException the decoder exception
	 */
	public void stopScanning() throws DecoderException {
		StopScanning();
	}

	/**
	 * Get the image width.
	 *
	 * @return the int ImageWidth
	 * @throws DecoderException the decoder exception
	 */
	public int getImageWidth() throws DecoderException {
		return GetImageWidth();
	}

	/**
	 * Get the image height.
	 *
	 * @return the int ImageHeight
	 * @throws DecoderException the decoder exception
	 */
	public int getImageHeight() throws DecoderException {
		return GetImageHeight();
	}


	/**
	 * Sets the exposure settings.
	 *
	 * @param 	ExpSettings 	an array with the exposure settings
	 * @throws DecoderException a decoder exception
	 */
	public void setExposureSettings(int[] ExpSettings) throws DecoderException {
		// The array is forwarded as given; its length and element order are not checked here.
		SetExposureSettings(ExpSettings);
	}

	/**
	 * Gets the exposure settings.
	 *
	 * @param 	ExpSettings 	an array with the exposure settings
	 * @throws DecoderException a decoder exception
	 */
	public void getExposureSettings(int[] ExpSettings) throws DecoderException {
		// Out parameter: the caller allocates the array, and the settings can only come back in
		// it.
		GetExposureSettings(ExpSettings);
	}


}
