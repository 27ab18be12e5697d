/*
 * Unlike the native engine, this stub returns fixed values for the engine ID, type, serial number
 * and revisions, and leaves every object handed in to be filled (imager properties, decode window,
 * symbology config) untouched.
 */
package stubs;

import android.graphics.Bitmap;

import com.quarevel.barcode.DecodeResult;
import com.quarevel.barcode.DecodeWindowing;
import com.quarevel.barcode.Decoder;
import com.quarevel.barcode.DecoderException;
import com.quarevel.barcode.IQImagingProperties;
import com.quarevel.barcode.ImageAttributes;
import com.quarevel.barcode.ImagerProperties;
import com.quarevel.barcode.SymbologyConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the native decoder engine (libraries HsmKil, HHPScanInterface, HSMDecoderAPI) that
 * only the device has. This Robolectric shadow of Decoder implements each native method plainly:
 * setters keep what they are given for their getters, decodes take the next label in view and the
 * images come from the frame, both from the settings that DeviceFiles reads (bcr.labels,
 * bcr.frame). Objects handed in that have no members are left as they are.
 */
@Implements(Decoder.class)
public class ShadowDecoder {

	private static final int MAX_MESSAGE_LENGTH = 4096;

	private final Deque<String> labels = new ArrayDeque<String>();
	private final Set<Integer> enabledSymbologies = new HashSet<Integer>();
	private String lastLabel;
	private int lastDecodeTime;
	private boolean scanning;
	private int decodeWindowMode;
	private int showDecodeWindow;
	private int lightsMode;
	private int exposureMode;
	private int[] exposureSettings = new int[0];
	private int decodeAttemptLimit;
	private int ocrTemplates;
	private byte[] ocrUserTemplate;
	private int ocrMode;

	@Implementation
	protected void Connect() throws DecoderException {
		try {
			labels.clear();
			labels.addAll(DeviceFiles.labels());
		} catch (IOException e) {
			throw new DecoderException("cannot read the labels: " + e.getMessage());
		}
	}

	@Implementation
	protected void Disconnect() {
		labels.clear();
	}

	@Implementation
	protected String GetErrorMessage(int nErrCode) {
		return "stand-in engine error " + nErrCode;
	}

	@Implementation
	protected int GetMaxMessageLength() {
		return MAX_MESSAGE_LENGTH;
	}

	@Implementation
	protected int GetEngineID() {
		return 0;
	}

	@Implementation
	protected int GetEngineType() {
		return 0;
	}

	@Implementation
	protected String GetEngineSerialNumber() {
		return "STAND-IN-0001";
	}

	@Implementation
	protected int GetPSOCMajorRev() {
		return 1;
	}

	@Implementation
	protected int GetPSOCMinorRev() {
		return 0;
	}

	@Implementation
	protected String GetAPIRevision() {
		return "stand-in API 1.0";
	}

	@Implementation
	protected String GetDecoderRevision() {
		return "stand-in decoder 1.0";
	}

	@Implementation
	protected String GetSecondaryDecoderRevision() {
		return "stand-in secondary decoder 1.0";
	}

	@Implementation
	protected String GetControlLogicRevision() {
		return "stand-in control logic 1.0";
	}

	@Implementation
	protected String GetDecThreadsRevision() {
		return "stand-in decoder threads 1.0";
	}

	@Implementation
	protected String GetScanDriverRevision() {
		return "stand-in scan driver 1.0";
	}

	@Implementation
	protected void GetImagerProperties(ImagerProperties ImgProp) {
	}

	@Implementation
	protected void SetDecodeWindowMode(int dwMode) {
		decodeWindowMode = dwMode;
	}

	@Implementation
	protected int GetDecodeWindowMode() {
		return decodeWindowMode;
	}

	@Implementation
	protected void SetDecodeWindow(DecodeWindowing.DecodeWindow DW) {
	}

	@Implementation
	protected void GetDecodeWindow(DecodeWindowing.DecodeWindow DW) {
	}

	@Implementation
	protected void GetDecodeWindowLimits(DecodeWindowing.DecodeWindowLimits DWLimits) {
	}

	@Implementation
	protected void SetShowDecodeWindow(int nModeShow) {
		showDecodeWindow = nModeShow;
	}

	@Implementation
	protected int GetShowDecodeWindow() {
		return showDecodeWindow;
	}

	@Implementation
	protected void EnableSymbology(int symID) {
		enabledSymbologies.add(symID);
	}

	@Implementation
	protected void DisableSymbology(int symID) {
		enabledSymbologies.remove(symID);
	}

	@Implementation
	protected void SetSymbologyDefaults(int symID) {
	}

	@Implementation
	protected void SetSymbologyConfig(SymbologyConfig symConfig) {
	}

	@Implementation
	protected void GetSymbologyConfig(SymbologyConfig symConfig) {
	}

	@Implementation
	protected void GetSymbologyConfigDefaults(SymbologyConfig symConfig) {
	}

	/** A disabled symbology reads no length: its range is 0 to 0. */
	@Implementation
	protected int GetSymbologyMinRange(int symID) {
		return enabledSymbologies.contains(symID) ? 1 : 0;
	}

	@Implementation
	protected int GetSymbologyMaxRange(int symID) {
		return enabledSymbologies.contains(symID) ? MAX_MESSAGE_LENGTH : 0;
	}

	@Implementation
	protected void SetLightsMode(int lsMode) {
		lightsMode = lsMode;
	}

	@Implementation
	protected int GetLightsMode() {
		return lightsMode;
	}

	@Implementation
	protected void SetExposureMode(int ExpMode) {
		exposureMode = ExpMode;
	}

	@Implementation
	protected int GetExposureMode() {
		return exposureMode;
	}

	@Implementation
	protected void SetExposureSettings(int[] ExpSettings) {
		exposureSettings = ExpSettings.clone();
	}

	@Implementation
	protected void GetExposureSettings(int[] ExpSettings) {
		System.arraycopy(exposureSettings, 0, ExpSettings, 0,
				Math.min(exposureSettings.length, ExpSettings.length));
	}

	@Implementation
	protected void SetDecodeAttemptLimit(int nLimit) {
		decodeAttemptLimit = nLimit;
	}

	@Implementation
	protected void SetOCRTemplates(int OCRtemplates) {
		ocrTemplates = OCRtemplates;
	}

	@Implementation
	protected int GetOCRTemplates() {
		return ocrTemplates;
	}

	@Implementation
	protected void SetOCRUserTemplate(byte[] OCRuserTemplate) {
		ocrUserTemplate = OCRuserTemplate.clone();
	}

	@Implementation
	protected byte[] GetOCRUserTemplate() {
		return ocrUserTemplate;
	}

	@Implementation
	protected void SetOCRMode(int OCRMode) {
		ocrMode = OCRMode;
	}

	@Implementation
	protected int GetOCRMode() {
		return ocrMode;
	}

	/**
	 * The TimeOut argument is ignored: the call never waits. It returns at once with the next
	 * label from bcr.labels, or throws when none is left, so the recorded decode time is near
	 * zero.
	 */
	@Implementation
	protected void WaitForDecode(int TimeOut) throws DecoderException {
		long start = System.currentTimeMillis();
		if (labels.isEmpty()) {
			throw new DecoderException("no label in view");
		}
		lastLabel = labels.poll();
		lastDecodeTime = (int) (System.currentTimeMillis() - start);
	}

	@Implementation
	protected void WaitForDecodeTwo(int TimeOut, DecodeResult qualityImageOptions)
			throws DecoderException {
		WaitForDecode(TimeOut);
	}

	@Implementation
	protected String GetBarcodeData() throws DecoderException {
		return value();
	}

	@Implementation
	protected byte[] GetBarcodeByteData() throws DecoderException {
		return value().getBytes();
	}

	@Implementation
	protected int GetBarcodeLength() throws DecoderException {
		return value().length();
	}

	@Implementation
	protected byte GetBarcodeCodeID() throws DecoderException {
		value();
		int split = lastLabel.indexOf(';');
		return split < 0 || split + 1 == lastLabel.length() ? 0 : (byte) lastLabel.charAt(split + 1);
	}

	/** The stand-in names no symbology to AIM: ]X0, "other". */
	@Implementation
	protected byte GetBarcodeAimID() throws DecoderException {
		value();
		return 'X';
	}

	@Implementation
	protected byte GetBarcodeAimModifier() throws DecoderException {
		value();
		return '0';
	}

	@Implementation
	protected int GetLastDecodeTime() {
		return lastDecodeTime;
	}

	@Implementation
	protected void StartScanning() {
		scanning = true;
	}

	@Implementation
	protected void StopScanning() {
		scanning = false;
	}

	@Implementation
	protected int GetImageWidth() {
		return DeviceFiles.WIDTH;
	}

	@Implementation
	protected int GetImageHeight() {
		return DeviceFiles.HEIGHT;
	}

	@Implementation
	protected void GetSingleFrame(Bitmap bitmap) throws DecoderException {
		fill(bitmap);
	}

	/** Preview frames come only while the scanner is active, between StartScanning and StopScanning. */
	@Implementation
	protected void GetPreviewFrame(Bitmap bitmap) throws DecoderException {
		if (!scanning) {
			throw new DecoderException("scanning is not started");
		}
		fill(bitmap);
	}

	@Implementation
	protected void GetIQImage(IQImagingProperties IQParams, Bitmap qualityImage)
			throws DecoderException {
		fill(qualityImage);
	}

	@Implementation
	protected byte[] GetLastImage(ImageAttributes ImgAtt) throws DecoderException {
		byte[] frame = frame();
		return Arrays.copyOfRange(frame, DeviceFiles.HEADER, frame.length);
	}

	/** The value part of the last decoded label. */
	private String value() throws DecoderException {
		if (lastLabel == null) {
			throw new DecoderException("nothing decoded yet");
		}
		return lastLabel.split(";")[0];
	}

	private static byte[] frame() throws DecoderException {
		try {
			byte[] frame = DeviceFiles.frame();
			if (frame == null || frame.length < DeviceFiles.HEADER + DeviceFiles.WIDTH * DeviceFiles.HEIGHT) {
				throw new DecoderException("no frame");
			}
			return frame;
		} catch (IOException e) {
			throw new DecoderException("cannot read the frame: " + e.getMessage());
		}
	}

	/** Copies the frame's gray pixels into the bitmap, as far as both reach. */
	private static void fill(Bitmap bitmap) throws DecoderException {
		byte[] frame = frame();
		int width = Math.min(bitmap.getWidth(), DeviceFiles.WIDTH);
		int height = Math.min(bitmap.getHeight(), DeviceFiles.HEIGHT);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int gray = frame[DeviceFiles.HEADER + y * DeviceFiles.WIDTH + x] & 0xff;
				pixels[y * width + x] = 0xff000000 | (gray << 16) | (gray << 8) | gray;
			}
		}
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}
}
