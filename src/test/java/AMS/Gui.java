/*
 * Helpers the UI tests share. They find the program's windows and components, click buttons, read
 * private fields by reflection and poll until a condition holds. A click is queued on the event
 * thread and returns at once, so a test follows it with window, dialog or waitFor. These poll
 * every 100 ms for up to 45 seconds and fail the test on timeout. Most reads that touch Swing go
 * through onEdt, which runs code on the event thread and waits for its result.
 */
package AMS;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Drives the program's windows from the test thread: finds them, clicks them, waits on them. */
final class Gui {
	/**
	 * English texts, so buttons and dialogs can be matched by the labels the program shows in
	 * English.
	 */
	static final TextResource TEXT = new TextResource(Locale.ENGLISH);

	private Gui() {
	}

	static String text(String key) {
		return TEXT.getStringByKey(key);
	}

	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 45000;
		// The condition runs on the test thread, not the event thread; fail throws, which ends the
		// loop on timeout.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			sleep(100);
		}
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	static <T extends Window> T window(String what, Predicate<Window> match) {
		// A one-element array, since the lambda cannot assign a local; it carries the first
		// matching window out.
		Window[] found = new Window[1];
		waitFor(what, () -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && match.test(w)) {
					found[0] = w;
					return true;
				}
			}
			return false;
		});
		// Unchecked: a window of another type than the caller's T fails with ClassCastException at
		// the caller.
		return (T) found[0];
	}

	/** A showing dialog with this title, such as a JOptionPane question. */
	static Dialog dialog(String title) {
		return window("dialog " + title, w -> w instanceof Dialog && title.equals(((Dialog) w).getTitle()));
	}

	/**
	 * Looks once, without waiting.
	 */
	static boolean showing(Class<?> type) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && type.isInstance(w)) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	static <T extends Component> T find(Container root, Class<T> type, Predicate<T> match) {
		// Depth-first: a matching component is returned before its children are searched, and null
		// means no match anywhere below root.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && match.test((T) c)) {
				return (T) c;
			}
			if (c instanceof Container) {
				T inner = find((Container) c, type, match);
				if (inner != null) {
					return inner;
				}
			}
		}
		return null;
	}

	static AbstractButton button(Container root, String label) {
		AbstractButton b = onEdt(() -> find(root, AbstractButton.class, x -> label.equals(x.getText())));
		// No waiting here: the button must already exist, and its text must equal the label
		// exactly.
		if (b == null) {
			fail("no button " + label);
		}
		return b;
	}

	/** Clicks later on the event thread, since the click may open a modal dialog. */
	static void click(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	static void answer(String title, String label) {
		click(button(dialog(title), label));
	}

	interface Call<T> {
		T call() throws Exception;
	}

	static <T> T onEdt(Call<T> call) {
		Object[] result = new Object[1];
		try {
			// invokeAndWait blocks until the call has run; it must not be called from the event
			// thread itself, where it throws an Error.
			SwingUtilities.invokeAndWait(() -> {
				try {
					result[0] = call.call();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/** A private field of the program's classes, static when target is a Class. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object target, String name) {
		try {
			// getDeclaredField sees only fields declared on that exact class, not inherited ones.
			Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(target instanceof Class ? null : target);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static String log() {
		return onEdt(() -> Gui.<javax.swing.JTextArea>field(Pantalla_usuario.class, "log").getText());
	}

	static Pantalla_usuario mainScreen() {
		Pantalla_usuario screen = onEdt(() -> new Pantalla_usuario(TEXT));
		onEdt(() -> {
			screen.setVisible(true);
			return null;
		});
		return screen;
	}

	/** Every stored setting of the program (one Preferences node for the package). */
	static void clearPreferences() throws Exception {
		Preferences.userNodeForPackage(Main.class).clear();
	}

	static void closeAll() {
		onEdt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
			return null;
		});
	}

	static IntroduceIP ipDialog(Pantalla_usuario screen) {
		click(field(screen, "OPC_UA_Connect"));
		return window("IP dialog", w -> w instanceof IntroduceIP);
	}

	/** The OPC UA button, the IP dialog with 127.0.0.1, Connect and Yes. */
	static void connect(Pantalla_usuario screen, boolean anonymous) {
		IntroduceIP dialog = ipDialog(screen);
		onEdt(() -> {
			Gui.<JTextField>field(dialog, "IPData2").setText("127.0.0.1");
			// The first check box found in the dialog is taken as the anonymous one.
			find(dialog, JCheckBox.class, b -> true).setSelected(anonymous);
			return null;
		});
		click(button(dialog, text("IPAdress.Interface.Connect")));
		answer(text("AMS.OPCUA.Title"), text("AMS.Dialog.Yes"));
	}

	static void connected() {
		waitFor("connected", () -> log().contains(text("AMS.LogMessage.OPCUA.Item2")));
		assertTrue(isConnected());
		assertTrue(lit("Verde_PWR"));
	}

	static boolean isConnected() {
		// The program's static flag, unboxed and read off the event thread.
		return field(Pantalla_usuario.class, "conectadoTrue");
	}

	static String shown(String field) {
		return Gui.<JTextField>field(Pantalla_usuario.class, field).getText();
	}

	static boolean lit(String led) {
		// An LED is a label, and a visible label counts as lit.
		return Gui.<JLabel>field(Pantalla_usuario.class, led).isVisible();
	}

	/** After a test: the unit gone, the polling thread stopped, every window closed. */
	static void shutDown(Pantalla_usuario screen, Unit unit) throws InterruptedException {
		if (unit != null) {
			unit.close();
		}
		// Checked for null, since a test may end before any polling thread was stored.
		Hilo hilo = field(screen, "hilo");
		if (hilo != null) {
			hilo.desconectar();
		}
		closeAll();
	}
}
