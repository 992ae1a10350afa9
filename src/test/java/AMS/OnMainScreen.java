package AMS;

import static AMS.Gui.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Each test starts on a new main screen with no stored settings and ends with no unit, no polling, no window. */
abstract class OnMainScreen {
	protected Pantalla_usuario screen;
	protected Unit unit;

	@BeforeEach
	void open() throws Exception {
		clearPreferences();
		screen = mainScreen();
	}

	@AfterEach
	void close() throws Exception {
		shutDown(screen, unit);
	}
}
