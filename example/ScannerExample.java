/*
 * Drives the scanner library end to end as an app would. It opens the manager, waits for the open
 * callback, enables one code type and the user light, runs a single and a double one-shot scan and
 * prints their tickets, then fetches an image and closes. Each listener callback releases one
 * permit and awaitCallback takes one, so every call that answers through the listener is followed
 * by a wait before its result is read. The run then connects a Decoder, decodes once with a
 * one-second timeout, prints the label and disconnects.
 */
package example;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.bcreader.BCRBarCodeValue;
import android.hardware.bcreader.BCRListener;
import android.hardware.bcreader.BCRManager;
import android.hardware.bcreader.BCRTicketInfo;
import android.os.SystemProperties;

import com.quarevel.barcode.Decoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The library as an app uses it, run under Robolectric on the device stand-ins in stubs/.
 * See the README for the command and the settings bcr.labels and bcr.frame.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerExample {

	/** One permit for each callback. */
	private final Semaphore callbacks = new Semaphore(0);

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		BCRManager manager = BCRManager.getInstance();
		manager.registerListener(new BCRListener() {
			public void onOpened(boolean isReady) {
				System.out.println("onOpened(" + isReady + ")");
				callbacks.release();
			}

			public void onScanFinished(int scanType, String time) {
				System.out.println("onScanFinished(" + scanType + ", " + time + " ms)");
				callbacks.release();
			}
		});
		// The device sets this property when its scanner service is the new one.
		SystemProperties.set("persist.sys.bcr_new", "on");
		// The listener and the property must both be in place first: BCRManagerTest expects open
		// to do nothing without a listener or with the property off, and then no callback comes
		// and awaitCallback throws.
		manager.open(context);
		awaitCallback();
		manager.enableCode(BCRBarCodeValue.CODE_TYPE_CODE_128);
		manager.setUserLED(true);

		manager.startScan(BCRManager.SCAN_TYPE_SINGLE, BCRManager.SCAN_MODE_ONESHOT);
		awaitCallback();
		// The tickets are read only after onScanFinished has released its permit, so they belong
		// to the pass that just ended.
		print("single scan", manager.getTicketInfo());
		manager.startScan(BCRManager.SCAN_TYPE_DOUBLE, BCRManager.SCAN_MODE_ONESHOT);
		awaitCallback();
		print("double scan", manager.getTicketInfo());

		Bitmap image = manager.getImage();
		System.out.println("image: " + (image == null ? "none" : image.getWidth() + "x" + image.getHeight()));
		manager.close();

		Decoder decoder = new Decoder();
		decoder.connectToDecoder();
		decoder.enableSymbology(0);
		decoder.waitForDecode(1000);
		System.out.println("decoder: " + decoder.getDecodeData() + ", code id " + (char) decoder.getCodeID()
				+ ", length " + decoder.getLength());
		decoder.disconnectFromDecoder();
	}

	private void awaitCallback() throws InterruptedException {
		if (!callbacks.tryAcquire(10, TimeUnit.SECONDS)) {
			throw new IllegalStateException("the scanner did not answer");
		}
	}

	/**
	 * Prints each slot of the ticket array; an empty slot, such as the second slot of a single
	 * scan, shows as none.
	 */
	private static void print(String scan, BCRTicketInfo[] tickets) {
		for (int i = 0; i < tickets.length; i++) {
			System.out.println(scan + " ticket " + i + ": " + (tickets[i] == null ? "none"
					: tickets[i].getTicketValue() + " (code type " + tickets[i].getTicketType() + ")"));
		}
	}
}
