package stubs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the device stand-ins (ShadowLocalSocket for the scanner service, ShadowDecoder for the
 * native engine): reads the two settings that both take as system properties.
 * bcr.labels: a text file with one label in view a line, as value;id (ABC-123;j).
 * bcr.frame: a file of a 15-byte header and 832x640 8-bit gray pixels.
 */
final class DeviceFiles {

	static final int HEADER = 15;
	static final int WIDTH = 832;
	static final int HEIGHT = 640;

	private DeviceFiles() {
	}

	/** The labels in view, in order; none when bcr.labels is not set. */
	static List<String> labels() throws IOException {
		List<String> labels = new ArrayList<String>();
		String path = System.getProperty("bcr.labels");
		if (path != null) {
			for (String line : Files.readAllLines(Paths.get(path))) {
				if (!line.trim().isEmpty()) {
					labels.add(line.trim());
				}
			}
		}
		return labels;
	}

	/** The whole frame file, header included; null when bcr.frame is not set. */
	static byte[] frame() throws IOException {
		String path = System.getProperty("bcr.frame");
		return path == null ? null : Files.readAllBytes(Paths.get(path));
	}
}
