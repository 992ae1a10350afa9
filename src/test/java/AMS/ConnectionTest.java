/*
 * Connects the main screen to a UnitStandIn child process and checks what reaches the screen and
 * what goes back to the unit. Each test gives its Unit the starting node values before connecting,
 * and later changes go through unit.set. Checks poll with waitFor, since values arrive from the
 * program's polling thread at its own pace.
 */
package AMS;

import static AMS.Gui.*;
import static AMS.Unit.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** Jobs 4 to 9: connect, live values, controls, disconnect, a unit that goes away, failures. */
class ConnectionTest extends OnMainScreen {

	@Test
	void connectsAsAdminAndShowsTheReadingsScaled() throws Exception {
		// Raw values and what the test expects on screen: temperature 235 as 23.5, pressure 1500
		// as 1.5, flow 12 as 12 and accumulated 7 as 70. In the input bytes, index 9 holds 10,
		// expected as "a", and index 15 holds 171, expected as "ab".
		unit = new Unit(TEMPERATURE + "=235", PRESSURE + "=1500", FLOW + "=12", ACCUMULATED + "=7",
				INPUT + "=1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,171");
		connect(screen, false);
		connected();
		assertTrue(log().contains(text("AMS.LogMessage.OPCUA.Item1") + "127.0.0.1"));
		waitFor("readings", () -> "23.5".equals(shown("CurrentTemperature")) && "ab".equals(shown("Input_B15")));
		assertEquals("1.5", shown("ControlPressure"));
		assertEquals("12", shown("CurrentFlow"));
		assertEquals("70", shown("AccumulatedFlow"));
		assertEquals("a", shown("Input_B9"));
		assertEquals("ab", shown("Input_B15"));
	}

	@Test
	void statusAndPort3CodesFollowTheirTables() throws Exception {
		// Status 1 is expected as the operation-mode text with the green LED, and port 3 code 16
		// as standby HIGH, isolation LOW and both pins OFF. After the change to 35 and 176: forced
		// standby with the orange LED, standby and isolation HIGH, and pin X2 ON.
		unit = new Unit(STATUS + "=1", PORT3 + "=16");
		connect(screen, true);
		connected();
		waitFor("operation mode", () -> text("AMS.Control.Status.OperationMode").equals(shown("Status")) && lit("Verde"));
		assertTrue(lit("Verde"));
		assertFalse(lit("Naranja"));
		waitFor("port 3 standby", () -> text("AMS.Port3.HIGH").equals(shown("Standby_Port3")) && text("AMS.Port4.OFF").equals(shown("PIN_X4")));
		assertEquals(text("AMS.Port3.LOW"), shown("Isolation_Port3"));
		assertEquals(text("AMS.Port4.OFF"), shown("PIN_X2"));
		assertTrue(lit("Verde_SIG"));

		unit.set(STATUS, "35");
		unit.set(PORT3, "176");
		waitFor("forced standby", () -> text("AMS.Control.Status.FStandby").equals(shown("Status")) && lit("Naranja"));
		assertTrue(lit("Naranja"));
		waitFor("port 3 isolation", () -> text("AMS.Port3.HIGH").equals(shown("Isolation_Port3")) && text("AMS.Port4.ON").equals(shown("PIN_X2")));
		assertEquals(text("AMS.Port3.HIGH"), shown("Standby_Port3"));
		assertEquals(text("AMS.Port4.ON"), shown("PIN_X2"));
		assertEquals(text("AMS.Port4.OFF"), shown("PIN_X4"));
		assertTrue(lit("Naranja_SIG"));
	}

	@Test
	void boxesAndOutputBytesReachTheUnit() throws Exception {
		// The output bytes the unit starts with; every output write is expected to send back these
		// same bytes unchanged.
		String held = "16,255,10,1,0,0,0,0,0,0,0,0,0,0,0,200";
		unit = new Unit(OUTPUT + "=" + held);
		connect(screen, false);
		connected();
		onEdt(() -> {
			Gui.<JCheckBox>field(screen, "Isolation").setSelected(true);
			Gui.<JCheckBox>field(screen, "Standby").setSelected(true);
			return null;
		});
		waitFor("isolation written", () -> unit.writes(ISOLATION_NO).contains("true"));
		// Waiting for three output writes gives several cycles for the check below, which requires
		// that none of them altered the held bytes.
		waitFor("three cycles", () -> unit.writes(OUTPUT).size() >= 3);
		assertTrue(unit.writes(ISOLATION_NC).contains("true"));
		assertTrue(unit.writes(STANDBY).contains("true"));
		List<String> forced = unit.writes(FORCED_STANDBY);
		assertEquals("false", forced.get(forced.size() - 1));
		assertTrue(unit.writes(OUTPUT).stream().allMatch(held::equals), unit.writes(OUTPUT).toString());
	}

	@Test
	void disconnectClosesTheSessionAndTurnsTheLedsOff() throws Exception {
		unit = new Unit(STATUS + "=3");
		connect(screen, false);
		connected();
		IntroduceIP dialog = ipDialog(screen);
		click(button(dialog, text("IPAdress.Interface.Disconnect")));
		answer(text("IPAdress.Interface.Disconectonfirm"), text("AMS.Dialog.Yes"));
		waitFor("disconnected", () -> log().contains(text("AMS.LogMessage.OPCUA.Item3")));
		assertFalse(lit("Verde_PWR"));
		assertFalse(lit("Naranja"));
		waitFor("no longer connected", () -> !isConnected());
		// After a disconnect, buttonState1 is expected to be stored as true in the package's
		// preferences node.
		assertTrue(Preferences.userNodeForPackage(IntroduceIP.class).getBoolean("buttonState1", false));
	}

	@Test
	void aUnitThatStopsAnsweringIsDisconnectedByForce() throws Exception {
		unit = new Unit(STATUS + "=3");
		connect(screen, false);
		connected();
		// SIGSTOP freezes the child process without closing its socket, so the program meets a
		// unit that no longer answers rather than a closed connection.
		unit.signal("STOP");
		waitFor("forced disconnection", () -> !isConnected() && !lit("Verde_PWR"));
		assertTrue(log().contains(text("AMS.LogMessage.OPCUA.Item4")));
		assertFalse(lit("Verde_PWR"));
	}

	@Test
	void failedConnectionsLeaveItDisconnected() throws Exception {
		connect(screen, false);
		waitFor("warning", () -> log().contains(text("AMS.LogMessage.OPCUA.Item4")));
		assertFalse(isConnected());
		assertFalse(lit("Verde_PWR"));

		// This server refuses anonymous sessions, and connect(screen, true) ticks the anonymous
		// box, so an error dialog is expected.
		unit = new Unit("--no-anonymous");
		connect(screen, true);
		assertNotNull(find(dialog(text("AMS.ErrorDialog.Title")), JLabel.class,
				l -> text("AMS.ErrorDialog.Message.UnsupportedAnonymous").equals(l.getText())));
		answer(text("AMS.ErrorDialog.Title"), "OK");
		assertFalse(isConnected());
	}

	@Test
	void onlyAValidIpIsTakenAndNoReenablesConnect() {
		IntroduceIP dialog = ipDialog(screen);
		onEdt(() -> {
			// 256 is outside 0 to 255, so the address must be refused, with the dialog still open
			// and Connect still enabled.
			Gui.<JTextField>field(dialog, "IPData2").setText("256.1.1.1");
			return null;
		});
		JButton connect = (JButton) button(dialog, text("IPAdress.Interface.Connect"));
		click(connect);
		answer(text("IPAdress.Interface.InvalidIPinput"), "OK");
		assertTrue(dialog.isShowing());
		assertTrue(connect.isEnabled());

		onEdt(() -> {
			Gui.<JTextField>field(dialog, "IPData2").setText("127.0.0.1");
			return null;
		});
		click(connect);
		// Answering No to the connection question closes the IP dialog without connecting, after
		// the address has been logged.
		answer(text("AMS.OPCUA.Title"), text("AMS.Dialog.No"));
		waitFor("dialog closed", () -> !dialog.isShowing());
		waitFor("Connect enabled again", connect::isEnabled);
		assertTrue(log().contains(text("AMS.LogMessage.OPCUA.Item1") + "127.0.0.1"));
		assertFalse(isConnected());
	}
}
