/*
 * Opens About from the main screen and checks it is modal, then asks to close the main window and
 * answers No.
 */
package AMS;

import static AMS.Gui.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Jobs 3 and 13: About, and the close question (its Yes exits the JVM). */
class MainScreenTest extends OnMainScreen {

	@Test
	void aboutButtonOpensAbout() {
		click(button(screen.getContentPane(), text("AMS.About.Button")));
		About about = window("About", w -> w instanceof About);
		assertTrue(about.isModal());
	}

	@Test
	void answeringNoToTheCloseQuestionKeepsTheWindow() {
		// Sent later on the event thread, since the close question is modal and would block a
		// direct dispatch.
		SwingUtilities.invokeLater(() -> screen.dispatchEvent(new WindowEvent(screen, WindowEvent.WINDOW_CLOSING)));
		answer(text("AMS.Close.Title"), text("AMS.Dialog.No"));
		waitFor("question gone", () -> !showing(javax.swing.JDialog.class));
		assertTrue(onEdt(screen::isShowing));
	}
}
