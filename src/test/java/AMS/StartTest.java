/*
 * Runs Main.main on its own thread and checks the terms dialog. The dialog is expected before the
 * main screen until the terms are accepted, and the acceptance is stored in preferences. Cancel is
 * expected to end start-up with nothing stored.
 */
package AMS;

import static AMS.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.prefs.Preferences;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 1: the terms dialog before the main screen, once. */
class StartTest {

	@BeforeEach
	void fresh() throws Exception {
		clearPreferences();
		// A static field, so it is reset before each test to undo whatever an earlier run left
		// there.
		Main.noaccept = false;
	}

	@AfterEach
	void close() {
		closeAll();
	}

	private static Thread start() {
		// A thread of its own keeps the test thread free to answer the terms dialog.
		Thread main = new Thread(() -> Main.main(new String[0]));
		main.start();
		return main;
	}

	private static boolean accepted() {
		return Preferences.userNodeForPackage(Main.class).getBoolean("AcceptTermscheck", false);
	}

	@Test
	void acceptOpensMainScreenAndLaterStartsSkipTheTerms() throws Exception {
		Thread main = start();
		PreviousWindow terms = window("terms", w -> w instanceof PreviousWindow);
		AbstractButton ok = button(terms, text("PreviousWindow.OK"));
		// OK is expected to stay disabled until the accept button has been pressed.
		assertFalse(ok.isEnabled());
		assertNotNull(onEdt(() -> find(terms, javax.swing.JEditorPane.class, p -> p.getText().contains("evaluation"))));

		click(button(terms, text("acceptterms")));
		waitFor("OK enabled", ok::isEnabled);
		click(ok);
		main.join(20000);
		assertTrue(showing(Pantalla_usuario.class));
		assertTrue(accepted());

		closeAll();
		// A second start, with the acceptance now stored, is expected to skip the terms and open
		// the main screen.
		main = start();
		main.join(20000);
		assertFalse(main.isAlive());
		assertFalse(showing(PreviousWindow.class));
		assertTrue(showing(Pantalla_usuario.class));
	}

	@Test
	void cancelEndsWithoutMainScreenAndStoresNothing() throws Exception {
		Thread main = start();
		PreviousWindow terms = window("terms", w -> w instanceof PreviousWindow);
		click(button(terms, text("PreviousWindow.Cancel")));
		main.join(20000);
		assertFalse(main.isAlive());
		assertFalse(showing(Pantalla_usuario.class));
		assertFalse(accepted());
	}
}
