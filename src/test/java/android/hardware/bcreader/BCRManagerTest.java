/*
 * Exercises BCRManager through its public calls and watches it from two sides. The listener
 * records every onOpened result and each finished pass (scan type plus first ticket value) and
 * releases a semaphore, while ShadowLocalSocket.received lists the commands the service got, in
 * order. Labels come from the file named by bcr.labels; the tests expect one label to be used per
 * decode and the ticket value failed once none are left. The manager answers on other threads, so
 * tests wait on the semaphores or poll the command list rather than asserting right after a call.
 * setUp and tearDown reset the shared static state so nothing carries over to the next test.
 */
package android.hardware.bcreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.SystemProperties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import stubs.ShadowLocalSocket;

/** BCRManager as an app calls it, on the scanner service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BCRManagerTest {

	private static final File IMAGE_DIR = new File("/sdcard/IVT/Neusoft/bcr/scanImg");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	private final BCRManager manager = BCRManager.getInstance();
	private final Semaphore opened = new Semaphore(0);
	private final Semaphore finished = new Semaphore(0);
	private final List<Boolean> openResults = new ArrayList<Boolean>();
	/** The scan type and first ticket value of each finished pass. */
	private final List<String> passes = new ArrayList<String>();

	private final BCRListener listener = new BCRListener() {
		public void onOpened(boolean isReady) {
			openResults.add(isReady);
			opened.release();
		}

		public void onScanFinished(int scanType, String time) {
			// Fails with NumberFormatException unless the manager reports the duration as a
			// whole-number string.
			Long.parseLong(time);
			// Only slot 0 is recorded; a double scan's second slot is checked through what
			// scanOnce returns.
			BCRTicketInfo ticket = manager.getTicketInfo()[0];
			passes.add(scanType + ":" + ticket.getTicketValue());
			finished.release();
		}
	};

	@Before
	public void setUp() throws Exception {
		// One label by default ("j" maps to CODE_TYPE_CODE_128); tests that need other labels call
		// labels again before open.
		labels("ABC-123;j");
		ShadowLocalSocket.received.clear();
		SystemProperties.set("persist.sys.bcr_new", "on");
	}

	@After
	public void tearDown() throws Exception {
		// Received is cleared before close, so awaitCommand counts only this close and not one
		// sent during the test.
		ShadowLocalSocket.down = false;
		ShadowLocalSocket.received.clear();
		manager.close();
		awaitCommand("close", 1);
		System.clearProperty("bcr.labels");
		System.clearProperty("bcr.frame");
		// Deletes scan.raw and then each parent folder up to the root; delete removes only empty
		// folders, so folders that still hold other files stay.
		for (File f = new File(IMAGE_DIR, "scan.raw"); f != null && !f.getPath().equals("/"); f = f.getParentFile()) {
			f.delete();
		}
	}

	/**
	 * The file lives in the TemporaryFolder, which deletes it after the test.
	 */
	private void labels(String... lines) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), Arrays.asList(lines));
		System.setProperty("bcr.labels", file.getPath());
	}

	private void open() throws Exception {
		manager.registerListener(listener);
		manager.open(app);
		// onOpened arrives on another thread; the ten-second bound makes a missing callback fail
		// the test instead of hanging it.
		assertTrue(opened.tryAcquire(10, TimeUnit.SECONDS));
	}

	/** One one-shot scan pass of the given type, and the tickets that it left. */
	private BCRTicketInfo[] scanOnce(int scanType) throws Exception {
		// startScan returns false when no scan can start, for example after close; asserting true
		// here catches that before the wait.
		assertTrue(manager.startScan(scanType, BCRManager.SCAN_MODE_ONESHOT));
		awaitPasses(1);
		return manager.getTicketInfo();
	}

	private void awaitPasses(int count) throws Exception {
		// tryAcquire with a count takes all permits at once, so this waits for count passes in
		// total, each onScanFinished having released one.
		assertTrue(finished.tryAcquire(count, 10, TimeUnit.SECONDS));
	}

	/** Waits until the service has received the command the given number of times. */
	private void awaitCommand(String command, int times) throws Exception {
		// Polls every 10 ms and gives up after 1000 rounds, about ten seconds, showing what was
		// received.
		for (int i = 0; count(command) < times; i++) {
			if (i == 1000) {
				throw new AssertionError(command + " not received " + times + " times: " + ShadowLocalSocket.received);
			}
			Thread.sleep(10);
		}
	}

	/** Lets a pass that is still running end, then checks that no more commands come. */
	private static void assertServiceQuiet() throws Exception {
		// The first sleep lets a pass or flash that is already under way end; the second window
		// must then add nothing, so a loop that is still running shows up as a size change.
		Thread.sleep(300);
		int commands = ShadowLocalSocket.received.size();
		Thread.sleep(300);
		assertEquals(ShadowLocalSocket.received.toString(), commands, ShadowLocalSocket.received.size());
	}

	private static int count(String command) {
		int count = 0;
		for (String received : ShadowLocalSocket.received) {
			if (received.equals(command)) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void openSendsStopBroadcastOpenAndDisableAllAndReportsReady() throws Exception {
		open();
		// The expected order is the stop broadcast, then open, then disabling every code type: 100
		// is what CODE_TYPE_ALL maps to, per CodeRulesTest.
		assertEquals("com.neusoft.action.scanner.stop", shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertEquals(Arrays.asList("open", "disableCode:100"), ShadowLocalSocket.received);
		assertEquals(Arrays.asList(true), openResults);
		assertTrue(manager.isReady());
	}

	@Test
	public void openWithoutListenerOrWithBcrNewOffDoesNothing() throws Exception {
		// The first open has no listener and the second has bcr_new off; neither may broadcast or
		// send a command, and 1.5 s passes with no onOpened.
		manager.open(app);
		manager.registerListener(listener);
		SystemProperties.set("persist.sys.bcr_new", "off");
		manager.open(app);
		assertFalse(opened.tryAcquire(1500, TimeUnit.MILLISECONDS));
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		assertTrue(ShadowLocalSocket.received.isEmpty());
		assertFalse(manager.isReady());
	}

	@Test
	public void singleScanFillsFirstTicketAndFailsWhenNoLabelIsLeftOrTheServiceIsDown() throws Exception {
		open();
		BCRTicketInfo[] tickets = scanOnce(BCRManager.SCAN_TYPE_SINGLE);
		assertEquals("ABC-123", tickets[0].getTicketValue());
		assertEquals(BCRBarCodeValue.CODE_TYPE_CODE_128, tickets[0].getTicketType());
		assertNull(tickets[1]);

		tickets = scanOnce(BCRManager.SCAN_TYPE_SINGLE);
		// The only label is used up, so the second pass yields failed with CODE_TYPE_UNKNOWN and
		// still ends in onScanFinished.
		assertEquals("failed", tickets[0].getTicketValue());
		assertEquals(BCRBarCodeValue.CODE_TYPE_UNKNOWN, tickets[0].getTicketType());
		assertEquals(Arrays.asList("1:ABC-123", "1:failed"), passes);

		// The first pass finds the connection broken, and the next commands find no service.
		ShadowLocalSocket.down = true;
		assertEquals("failed", scanOnce(BCRManager.SCAN_TYPE_SINGLE)[0].getTicketValue());
		assertEquals("failed", scanOnce(BCRManager.SCAN_TYPE_SINGLE)[0].getTicketValue());
	}

	@Test
	public void doubleScanPutsShorterLineFirstKeepsOneLineAndFailsBoth() throws Exception {
		// The first double pass takes two labels and puts the 7-character ABC-123 before the
		// 13-character one. The second pass finds one label left and fills only slot 0. The third
		// finds none and fails both slots.
		labels("9780201633610;d", "ABC-123;j", "SHIP-42;b");
		open();
		BCRTicketInfo[] tickets = scanOnce(BCRManager.SCAN_TYPE_DOUBLE);
		assertEquals("ABC-123", tickets[0].getTicketValue());
		assertEquals("9780201633610", tickets[1].getTicketValue());
		assertEquals(BCRBarCodeValue.CODE_TYPE_ISSN, tickets[1].getTicketType());

		tickets = scanOnce(BCRManager.SCAN_TYPE_DOUBLE);
		assertEquals("SHIP-42", tickets[0].getTicketValue());
		assertNull(tickets[1]);

		tickets = scanOnce(BCRManager.SCAN_TYPE_DOUBLE);
		assertEquals("failed", tickets[0].getTicketValue());
		assertEquals("failed", tickets[1].getTicketValue());
		// Each double pass sends one multiScan, whatever it found.
		assertEquals(3, count("multiScan"));
	}

	@Test
	public void continuousScanRepeatsPassesUntilStopped() throws Exception {
		labels("A-1;j", "B-2;j", "C-3;j");
		open();
		manager.startScan(BCRManager.SCAN_TYPE_SINGLE, BCRManager.SCAN_MODE_CONTINUE);
		// Three labels and then a failed pass show that continuous mode keeps going after the
		// labels run out; only four passes are compared because more may finish before stopScan
		// takes effect.
		awaitPasses(4);
		manager.stopScan();
		assertServiceQuiet();
		assertEquals(Arrays.asList("1:A-1", "1:B-2", "1:C-3", "1:failed"), passes.subList(0, 4));
	}

	@Test
	public void enableAndDisableCodeSendMappedTypes() throws Exception {
		manager.enableCode(BCRBarCodeValue.CODE_TYPE_CODE_128);
		manager.disableCode(BCRBarCodeValue.CODE_TYPE_CODE_128);
		manager.enableCode(BCRBarCodeValue.CODE_TYPE_DISCRETE_2_OF_5);
		// Waiting for the last command is enough before the full list is compared; DISCRETE_2_OF_5
		// has no mapping and goes out as -1.
		awaitCommand("enableCode:-1", 1);
		assertEquals(Arrays.asList("enableCode:3", "disableCode:3", "enableCode:-1"), ShadowLocalSocket.received);
	}

	@Test
	public void aimAndIlluminationShareOneLightMode() throws Exception {
		// Each runnable reads both lights when it runs, so each call waits for its command.
		assertTrue(manager.setUserLED(true));
		awaitCommand("setAim:2", 1);
		assertTrue(manager.setAim(true));
		awaitCommand("setAim:3", 1);
		manager.setUserLED(false);
		awaitCommand("setAim:1", 1);
		manager.setAim(false);
		awaitCommand("setAim:0", 1);
		// The four values fit aim counting 1 and the user LED counting 2, added together: LED
		// alone 2, both 3, aim alone 1, neither 0.
		assertEquals(Arrays.asList("setAim:2", "setAim:3", "setAim:1", "setAim:0"), ShadowLocalSocket.received);
	}

	@Test
	public void flashLightRepeatsUntilOff() throws Exception {
		manager.flashLightOn();
		// Three flashlight commands show the light is resent while it is on; after flashLightOff
		// the service must go quiet.
		awaitCommand("flashlight", 3);
		manager.flashLightOff();
		assertServiceQuiet();
	}

	@Test
	public void getImageDecodesGrayFrameOnlyAfterAFinishedScan() throws Exception {
		File frame = folder.newFile();
		// A 15-byte header and 832x640 gray bytes. Byte 15 is pixel (0,0), and 0x80 gives
		// 0xff808080. The last byte is pixel (831,639), and 0xff gives white. Zero bytes give
		// opaque black, as at (1,0).
		byte[] bytes = new byte[15 + 832 * 640];
		bytes[15] = (byte) 0x80;
		bytes[bytes.length - 1] = (byte) 0xff;
		Files.write(frame.toPath(), bytes);
		System.setProperty("bcr.frame", frame.getPath());
		open();
		// No scan has finished yet, so getImage returns null even though a frame exists.
		assertNull(manager.getImage());

		scanOnce(BCRManager.SCAN_TYPE_SINGLE);
		Bitmap image = manager.getImage();
		assertEquals(832, image.getWidth());
		assertEquals(640, image.getHeight());
		assertEquals(0xff808080, image.getPixel(0, 0));
		assertEquals(0xff000000, image.getPixel(1, 0));
		assertEquals(0xffffffff, image.getPixel(831, 639));

		System.clearProperty("bcr.frame");
		assertNull(manager.getImage());
	}

	@Test
	public void closeStopsScanAndLightDropsListenerAndReadiness() throws Exception {
		open();
		// Close must end both the continuous scan and the repeating flash: afterwards no command
		// follows, readiness is false and startScan refuses.
		manager.startScan(BCRManager.SCAN_TYPE_SINGLE, BCRManager.SCAN_MODE_CONTINUE);
		manager.flashLightOn();
		awaitCommand("flashlight", 1);
		manager.close();
		awaitCommand("close", 1);
		assertFalse(manager.isReady());
		assertServiceQuiet();
		assertFalse(manager.startScan(BCRManager.SCAN_TYPE_SINGLE, BCRManager.SCAN_MODE_ONESHOT));
	}

	@Test
	public void informationIsFixedByTheLibrary() {
		// These values need no service, so the manager is never opened here and isReady stays
		// false.
		assertEquals("1.001", manager.getSWVersion());
		assertTrue(manager.getHWInformation().contains("SN=SN123"));
		assertFalse(manager.isReady());
	}

	@Test
	public void topspeedIsPersistedAsFastOrNormal() {
		assertTrue(manager.isTopspeedSupported());
		manager.setTopspeed(true);
		// Topspeed is kept in persist.sys.bcrscanmode, and getTopspeed reads it back from there.
		assertEquals("fast", SystemProperties.get("persist.sys.bcrscanmode"));
		assertTrue(manager.getTopspeed());
		manager.setTopspeed(false);
		assertEquals("normal", SystemProperties.get("persist.sys.bcrscanmode"));
		assertFalse(manager.getTopspeed());
	}

	@Test
	public void unsupportedCallsSayNotSupported() {
		assertEquals(BCRInterface.NOTSUPPORTED, manager.sleep(100));
		assertEquals(BCRInterface.NOTSUPPORTED, manager.wakeup());
		assertEquals(BCRInterface.NOTSUPPORTED, manager.enableBeep());
		assertEquals(BCRInterface.NOTSUPPORTED, manager.disableBeep());
		assertEquals(BCRInterface.NOTSUPPORTED, manager.setParam(new HashMap<String, String>()));
	}
}
