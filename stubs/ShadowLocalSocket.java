/*
 * Robolectric shadow that answers LocalSocket traffic in process: connect checks the name, each
 * write goes to answer, and its reply replaces what the input stream reads.
 */
package stubs;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the device's scanner service, which listens on the local socket "bcr" in the
 * reserved namespace (/dev/socket/bcr). This Robolectric shadow of android.net.LocalSocket is the
 * service itself, in process. Each write is one command, and its reply can be read at once, with
 * available() giving its length. Labels in view and the frame come from the settings that
 * DeviceFiles reads (bcr.labels, bcr.frame).
 */
@Implements(LocalSocket.class)
public class ShadowLocalSocket {

	private static final String IMAGE_PATH = "/sdcard/IVT/Neusoft/bcr/scanImg";

	/** The service's state lasts across connections. */
	private static final Deque<String> labels = new ArrayDeque<String>();

	/** Every command that the service received, in order. */
	public static final List<String> received = new CopyOnWriteArrayList<String>();

	/** While true the service is down: connecting fails and an open connection is broken. */
	public static volatile boolean down;

	private boolean connected;
	private volatile ByteArrayInputStream reply = new ByteArrayInputStream(new byte[0]);

	@Implementation
	protected void connect(LocalSocketAddress endpoint) throws IOException {
		// The namespace is ignored, unlike LocalSocket, where it decides which socket is reached.
		if (down || !"bcr".equals(endpoint.getName())) {
			throw new IOException("no service at " + endpoint.getName());
		}
		connected = true;
	}

	@Implementation
	protected boolean isConnected() {
		return connected;
	}

	@Implementation
	protected void close() {
		// Closing only clears the flag; unlike LocalSocket, streams taken earlier keep working.
		connected = false;
	}

	@Implementation
	protected InputStream getInputStream() {
		return new InputStream() {
			@Override
			public int available() {
				return reply.available();
			}

			@Override
			public int read() {
				return reply.read();
			}

			@Override
			public int read(byte[] buffer, int offset, int length) {
				return reply.read(buffer, offset, length);
			}
		};
	}

	@Implementation
	protected OutputStream getOutputStream() {
		return new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				write(new byte[] {(byte) b}, 0, 1);
			}

			@Override
			public void write(byte[] buffer, int offset, int length) throws IOException {
				if (down) {
					throw new IOException("broken pipe");
				}
				reply = new ByteArrayInputStream(answer(new String(buffer, offset, length)).getBytes());
			}
		};
	}

	private static synchronized String answer(String command) throws IOException {
		received.add(command);
		switch (command) {
		case "open":
			labels.clear();
			labels.addAll(DeviceFiles.labels());
			return "success";
		case "close":
		case "flashlight":
			return "success";
		case "startScan":
			return labels.isEmpty() ? "failed" : labels.poll();
		case "multiScan":
			if (labels.isEmpty()) {
				return "failed";
			}
			String first = labels.poll();
			return labels.isEmpty() ? first : first + "\n" + labels.poll();
		case "getImage":
			byte[] frame = DeviceFiles.frame();
			if (frame == null) {
				return "failed";
			}
			File dir = new File(IMAGE_PATH);
			dir.mkdirs();
			Files.write(new File(dir, "scan.raw").toPath(), frame);
			return "success";
		default:
			return command.matches("(enableCode|disableCode|setAim):-?\\d+") ? "success" : "failed";
		}
	}
}
