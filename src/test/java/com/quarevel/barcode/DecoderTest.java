/*
 * Exercises Decoder's public methods against labels and a frame prepared in setUp. There are two
 * labels, ABC-123 (id j) and XYZ (id b), and an 832x640 gray frame whose pixel (0,0) is 0x80 and
 * pixel (0,1) is 0x40. Connecting loads the labels, each decode uses one, and a decode with none
 * left throws DecoderException, which assertDecodeFails expects. Settings tests check that a value
 * set comes back; image tests read pixels back from bitmaps of several sizes. The cancel test
 * reads the private field mMayContinueDoDecode by reflection.
 */
package com.quarevel.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

/** Decoder as an app calls it, on the native engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DecoderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Decoder decoder = new Decoder();

	@Before
	public void setUp() throws Exception {
		File labels = folder.newFile();
		Files.write(labels.toPath(), Arrays.asList("ABC-123;j", "XYZ;b"));
		System.setProperty("bcr.labels", labels.getPath());
		File frame = folder.newFile();
		byte[] bytes = new byte[15 + 832 * 640];
		bytes[15] = (byte) 0x80;
		// Byte 15 + 832 is the first pixel of the second row, since each row is 832 bytes after
		// the 15-byte header.
		bytes[15 + 832] = (byte) 0x40;
		Files.write(frame.toPath(), bytes);
		System.setProperty("bcr.frame", frame.getPath());
	}

	@After
	public void tearDown() {
		System.clearProperty("bcr.labels");
		System.clearProperty("bcr.frame");
	}

	private void assertDecodeFails() {
		try {
			// The empty catch is the expected path; reaching fail means a label was decoded when
			// none should be in view.
			decoder.waitForDecode(100);
			fail("decoded with no label in view");
		} catch (DecoderException expected) {
		}
	}

	private int mayContinueDoDecode() throws Exception {
		// A rename of the field makes getDeclaredField throw NoSuchFieldException, failing the
		// cancel test.
		Field field = Decoder.class.getDeclaredField("mMayContinueDoDecode");
		field.setAccessible(true);
		return field.getInt(decoder);
	}

	@Test
	public void connectBringsLabelsInViewAndDisconnectTakesThemAway() throws Exception {
		// Before connect no labels are loaded, and after disconnect they are gone, so both decodes
		// fail.
		assertDecodeFails();
		decoder.connectToDecoder();
		decoder.waitForDecode(100);
		assertEquals("ABC-123", decoder.getDecodeData());
		decoder.disconnectFromDecoder();
		assertDecodeFails();
	}

	@Test
	public void engineFactsComeFromTheEngine() throws Exception {
		assertTrue(decoder.getErrorMessage(5).contains("5"));
		assertTrue(decoder.getMaxMessageLength() > 0);
		assertTrue(decoder.getEngineSerialNumber().contains("STAND-IN"));
		assertEquals(0, decoder.getEngineID());
		assertEquals(0, decoder.getEngineType());
		assertEquals(1, decoder.getPSOCMajorRev());
		assertEquals(0, decoder.getPSOCMinorRev());
		for (String revision : new String[] {decoder.getAPIRevision(), decoder.getDecoderRevision(),
				decoder.getSecondaryDecoderRevision(), decoder.getControlLogicRevision(),
				decoder.getDecThreadsRevision(), decoder.getScanDriverRevision()}) {
			assertTrue(revision.startsWith("stand-in"));
		}
	}

	@Test
	public void symbologyRangesFollowEnableAndDisable() throws Exception {
		SymbologyConfig config = new SymbologyConfig();
		decoder.setSymbologyDefaults(3);
		decoder.getSymbologyConfigDefaults(config);
		decoder.setSymbologyConfig(config);
		decoder.getSymbologyConfig(config);
		// Before enableSymbology the range of symbology 3 is 0 to 0; enabling gives 1 to the
		// maximum message length, and disabling drops the minimum back to 0.
		assertEquals(0, decoder.getSymbologyMaxRange(3));
		decoder.enableSymbology(3);
		assertEquals(1, decoder.getSymbologyMinRange(3));
		assertEquals(decoder.getMaxMessageLength(), decoder.getSymbologyMaxRange(3));
		decoder.disableSymbology(3);
		assertEquals(0, decoder.getSymbologyMinRange(3));
	}

	@Test
	public void imagingSettingsAreKept() throws Exception {
		decoder.getImagerProperties(new ImagerProperties());
		decoder.setLightsMode(3);
		decoder.setExposureMode(1);
		decoder.setDecodeAttemptLimit(5);
		// Read back by copying into a new two-element array.
		decoder.setExposureSettings(new int[] {10, 20});
		int[] settings = new int[2];
		decoder.getExposureSettings(settings);
		assertArrayEquals(new int[] {10, 20}, settings);
		decoder.setDecodeWindowMode(2);
		assertEquals(2, decoder.getDecodeWindowMode());
		DecodeWindowing.DecodeWindow window = new DecodeWindowing.DecodeWindow();
		decoder.setDecodeWindow(window);
		decoder.getDecodeWindow(window);
		decoder.getDecodeWindowLimits(new DecodeWindowing.DecodeWindowLimits());
		decoder.setShowDecodeWindow(1);
		assertEquals(1, decoder.getShowDecodeWindow());
	}

	@Test
	public void decodeGivesTheNextLabelUntilNoneIsLeft() throws Exception {
		decoder.connectToDecoder();
		decoder.waitForDecode(100);
		assertEquals("ABC-123", decoder.getDecodeData());
		assertArrayEquals("ABC-123".getBytes(), decoder.getBarcodeByteData());
		assertEquals(7, decoder.getLength());
		// The code id is the letter after the semicolon in the label line; the AIM id and modifier
		// are X and 0 for every label here.
		assertEquals('j', decoder.getCodeID());
		assertEquals('X', decoder.getAimID());
		assertEquals('0', decoder.getAimModifier());
		assertTrue(decoder.getLastDecodeTime() >= 0);
		// waitForDecodeTwo uses up the next label in the same way, so XYZ follows and a third
		// decode fails.
		decoder.waitForDecodeTwo(100, new DecodeResult());
		assertEquals("XYZ", decoder.getDecodeData());
		assertEquals('b', decoder.getCodeID());
		assertDecodeFails();
	}

	@Test
	public void cancelClearsBothFlagsAndDecodeRestoresOnlyTheCounter() throws Exception {
		decoder.connectToDecoder();
		decoder.cancelDecode();
		// cancelDecode clears both flags; a later decode sets the counter back to 4 but leaves
		// mayContinue false, and the same holds after waitForDecodeTwo.
		assertEquals(0, mayContinueDoDecode());
		assertFalse(decoder.mayContinue);
		decoder.waitForDecode(100);
		assertEquals(4, mayContinueDoDecode());
		assertFalse(decoder.mayContinue);
		decoder.cancelDecode();
		decoder.waitForDecodeTwo(100, new DecodeResult());
		assertEquals(4, mayContinueDoDecode());
		assertFalse(decoder.mayContinue);
	}

	@Test
	public void framesFillTheBitmapAndPreviewNeedsScanning() throws Exception {
		assertEquals(832, decoder.getImageWidth());
		assertEquals(640, decoder.getImageHeight());
		Bitmap bitmap = Bitmap.createBitmap(832, 640, Bitmap.Config.ARGB_8888);
		decoder.getSingleFrame(bitmap);
		assertEquals(0xff808080, bitmap.getPixel(0, 0));
		// Row 1, column 0 holds 0x40, so it reads as 0xff404040.
		assertEquals(0xff404040, bitmap.getPixel(0, 1));
		try {
			// A preview before startScanning must throw.
			decoder.getPreviewFrame(bitmap);
			fail("preview without scanning");
		} catch (DecoderException expected) {
		}
		decoder.startScanning();
		Bitmap preview = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// A 4x4 preview takes only the frame's top-left 4x4 pixels, so (0,0) still shows 0x80.
		decoder.getPreviewFrame(preview);
		assertEquals(0xff808080, preview.getPixel(0, 0));
		decoder.stopScanning();
		Bitmap quality = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		decoder.getIQImage(new IQImagingProperties(), quality);
		assertEquals(0xff404040, quality.getPixel(0, 1));
		byte[] image = decoder.getLastImage(new ImageAttributes());
		// getLastImage returns the pixels without the 15-byte header, 832*640 bytes, so index 0 is
		// the first pixel.
		assertEquals(832 * 640, image.length);
		assertEquals((byte) 0x80, image[0]);
	}

	@Test
	public void ocrSettingsAreKept() throws Exception {
		decoder.setOCRTemplates(6);
		assertEquals(6, decoder.getOCRTemplates());
		decoder.setOCRUserTemplate(new byte[] {1, 2, 3});
		assertArrayEquals(new byte[] {1, 2, 3}, decoder.getOCRUserTemplate());
		decoder.setOCRMode(2);
		assertEquals(2, decoder.getOCRMode());
	}
}
