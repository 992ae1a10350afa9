/*
 * Drives data logging through its dialogs: the period dialog's Start, a folder chooser pointed at
 * a fresh temporary folder, and a name prompt. The tests then read the text file written there.
 * The last test builds the logging thread directly, to check number formatting under a German
 * default locale.
 */
package AMS;

import static AMS.Gui.*;
import static AMS.Unit.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 11: data logging to a text file, its name rule and its rows. */
class LoggingTest extends OnMainScreen {

	@TempDir
	Path folder;

	private void connectToUnit() throws Exception {
		unit = new Unit(TEMPERATURE + "=235", PRESSURE + "=1500", FLOW + "=12", ACCUMULATED + "=7", STATUS + "=3");
		connect(screen, false);
		connected();
		// Waiting for a shown temperature means the first logged row carries the unit's values
		// rather than the fields' starting text.
		waitFor("readings", () -> "23.5".equals(shown("CurrentTemperature")));
	}

	private SavePeriod_selection periodDialog() {
		click(button(screen.getContentPane(), text("AMS.DataLogging.button")));
		return window("period dialog", w -> w instanceof SavePeriod_selection);
	}

	/** SAVE DATA, Start, the folder, then this name in the name prompt. */
	private void startLogging(String name) {
		click(button(periodDialog(), text("LoggingPopUp.Start")));
		Window chooserWindow = window("folder chooser", w -> find((Container) w, JFileChooser.class, c -> true) != null);
		onEdt(() -> {
			JFileChooser chooser = find(chooserWindow, JFileChooser.class, c -> true);
			// Selecting the folder and approving it takes the place of the user picking a
			// directory.
			chooser.setSelectedFile(folder.toFile());
			chooser.approveSelection();
			return null;
		});
		Dialog prompt = dialog(text("AMS.DataLogging.Dialg.foldername"));
		onEdt(() -> {
			find(prompt, JTextField.class, f -> true).setText(name);
			return null;
		});
		click(button(prompt, "OK"));
	}

	private List<String> lines() {
		File[] files = folder.toFile().listFiles();
		try {
			// Reads the first file listed, since the tests expect just one file in the folder; an
			// empty folder gives an empty list.
			return files.length == 0 ? List.of() : Files.readAllLines(files[0].toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Test
	void logsTheShownValuesEveryPeriodUntilStop() throws Exception {
		click(button(screen.getContentPane(), text("AMS.DataLogging.button")));
		// Before a connection, the button is expected only to log the unable line and open no
		// dialog.
		waitFor("unable line", () -> log().contains(text("AMS.LogMessage.DataLogging.Item2")));
		assertFalse(showing(SavePeriod_selection.class));

		connectToUnit();
		startLogging("run1");
		waitFor("two rows", () -> lines().size() >= 3);
		// Expected file name: the chosen name, an underscore, the start date and time with
		// underscores between the time parts, then .txt.
		assertTrue(folder.toFile().listFiles()[0].getName().matches("run1_\\d{4}-\\d\\d-\\d\\d \\d\\d_\\d\\d_\\d\\d\\.txt"));
		assertEquals("Date, Temperature (\u00baC), Pressure (MPa), Flow (L/min), Accumulated flow (L), Status", lines().get(0));
		// From raw 235, 1500, 12, 7 and status 3, the row is expected to read 23.50, 1.500, 12.00,
		// 70.00 and Standby: two decimals for each value except pressure, which has three.
		assertTrue(lines().get(1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d,23\\.50,1\\.500,12\\.00,70\\.00,Standby"), lines().get(1));
		assertTrue(log().contains(text("AMS.LogMessage.DataLogging.Item1")));
		assertTrue(lit("Logging_progress"));

		click(button(periodDialog(), text("LoggingPopUp.Stop")));
		answer(text("LoggingPopUp.finish"), text("AMS.Dialog.Yes"));
		waitFor("finish line", () -> log().contains(text("AMS.LogMessage.DataLogging.Item3")));
		assertFalse(lit("Logging_progress"));
		Hilosavedata logging = field(Pantalla_usuario.class, "hilosavedata");
		logging.join(5000);
		assertFalse(logging.isAlive());
	}

	@Test
	void anEmptyNameOrOneWithAReservedCharacterIsRefused() throws Exception {
		connectToUnit();
		for (String name : new String[] { "", "a:b" }) {
			startLogging(name);
			// The refusal is a plain message dialog, so its title is the look and feel's default
			// message title.
			Dialog message = dialog(UIManager.getString("OptionPane.messageDialogTitle"));
			assertNotNull(find(message, JLabel.class, l -> text("AMS.DataLogging.Dialg.invalidname").equals(l.getText())));
			click(button(message, "OK"));
			waitFor("message closed", () -> !message.isShowing());
		}
		// Gives a logging thread that was started by mistake time to write a file before the
		// folder is checked.
		Gui.sleep(1500);
		assertEquals(0, folder.toFile().listFiles().length);
		assertFalse(log().contains(text("AMS.LogMessage.DataLogging.Item1")));
	}

	@Test
	void rowsUseDotsForDecimalsInAnyLocale() throws Exception {
		Locale locale = Locale.getDefault();
		// German formatting uses a comma for decimals, so a row that still shows dots proves the
		// row text does not follow the default locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			Hilosavedata logging = new Hilosavedata(new JTextField("23.5"), new JTextField("1.5"), new JTextField("12"),
					new JTextField("70"), folder.toString(), "de", new JTextField("Standby"), 1, TEXT);
			logging.start();
			waitFor("a row", () -> lines().size() >= 2);
			logging.stopThread();
			assertTrue(lines().get(1).endsWith(",23.50,1.500,12.00,70.00,Standby"), lines().get(1));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
