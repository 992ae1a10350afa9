/*
 * Runs the UnitStandIn server as a child JVM with the test's classpath and talks to it through its
 * standard streams. Node values go in as id=value lines. Every line it prints is kept, so tests
 * can wait for its echoes and read the writes it received.
 */
package AMS;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The unit's stand-in (stubs/UnitStandIn) as a child JVM: its readings, its writes, its power. */
final class Unit implements AutoCloseable {
	/**
	 * The same node ids that UnitStandIn serves.
	 */
	static final int TEMPERATURE = 16844288, PRESSURE = 16844544, FLOW = 16844032, ACCUMULATED = 16843776,
			STATUS = 16845056, PORT3 = 16846592, INPUT = 16846848, OUTPUT = 16848384,
			ISOLATION_NC = 16847616, ISOLATION_NO = 16847872, STANDBY = 16847104, FORCED_STANDBY = 16847360;

	private final Process process;
	private final List<String> lines = new ArrayList<>();
	private final Writer in;

	Unit(String... args) throws IOException {
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "UnitStandIn"));
		command.addAll(List.of(args));
		process = new ProcessBuilder(command).redirectErrorStream(true).start();
		in = new OutputStreamWriter(process.getOutputStream());
		// Collects each output line on a daemon thread, so the reader never keeps the test JVM
		// alive.
		Thread reader = new Thread(() -> {
			try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				for (String line; (line = out.readLine()) != null;) {
					synchronized (lines) {
						lines.add(line);
					}
				}
			} catch (IOException e) {
				// the process has ended
			}
		});
		reader.setDaemon(true);
		reader.start();
		// Returns only once the child process has printed its listening line, or fails when the
		// wait times out.
		Gui.waitFor("the stand-in listening", () -> printed("listening"));
	}

	boolean printed(String text) {
		synchronized (lines) {
			return lines.stream().anyMatch(l -> l.contains(text));
		}
	}

	/** The values that clients wrote to a node, in order. */
	List<String> writes(int id) {
		synchronized (lines) {
			// The = after the id keeps one id from matching another that begins with the same
			// digits.
			return lines.stream().filter(l -> l.startsWith("write " + id + "="))
					.map(l -> l.substring(l.indexOf('=') + 1)).collect(Collectors.toList());
		}
	}

	void set(int id, String value) throws IOException {
		in.write(id + "=" + value + "\n");
		in.flush();
		// Waits for the echo; a line the child cannot parse is answered with "not understood", and
		// this wait then times out.
		Gui.waitFor("the stand-in to set " + id, () -> printed("set " + id + "=" + value));
	}

	/** STOP: the unit stops answering, as when it loses power or its cable. */
	void signal(String name) throws Exception {
		// Uses the system kill command; SIGSTOP suspends the process without closing its
		// connections.
		new ProcessBuilder("kill", "-" + name, Long.toString(process.pid())).start().waitFor();
	}

	@Override
	public void close() throws InterruptedException {
		process.destroyForcibly().waitFor();
	}
}
