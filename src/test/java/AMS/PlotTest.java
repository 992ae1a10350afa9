/*
 * Checks the plot through its charts: XChart panels inside the program's Grafica panel, whose y
 * data the tests read. One test drives the plot from live unit readings. The other runs the
 * plotting thread over text fields and maps status codes to the standby, isolation and
 * forced-standby curves.
 */
package AMS;

import static AMS.Gui.*;
import static AMS.Unit.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.knowm.xchart.XChartPanel;
import org.knowm.xchart.XYChart;

/** Job 10: the plot, and the status code behind its standby, isolation and forced-standby charts. */
class PlotTest extends OnMainScreen {

	/** The charts in the plot panel, top to bottom, or none. */
	private static Component[] charts() {
		Container panel = (Container) onEdt(() -> {
			JPanel grafica = field(Pantalla_usuario.class, "Grafica");
			return grafica.getComponentCount() == 0 ? null : grafica.getComponent(0);
		});
		// The first child of Grafica holds the charts; an empty Grafica gives no charts.
		return panel == null ? new Component[0] : panel.getComponents();
	}

	/** The y values of the chart at this place, 0 for temperature to 5 for forced standby. */
	@SuppressWarnings("unchecked")
	private static double[] curve(int chart) {
		Component[] charts = charts();
		// Until all six charts exist this gives an empty curve, so a waiting condition simply
		// tries again.
		if (charts.length < 6) {
			return new double[0];
		}
		XYChart xy = ((XChartPanel<XYChart>) charts[chart]).getChart();
		return xy.getSeriesMap().values().iterator().next().getYData();
	}

	private static double last(int chart) {
		double[] y = curve(chart);
		// Fails on an empty curve, so callers check the length first.
		return y[y.length - 1];
	}

	private void plotDialog(String button) {
		click(button(screen.getContentPane(), text("AMS.Graph.PlotArea.Title")));
		graph_selection settings = window("plot settings", w -> w instanceof graph_selection);
		click(button(settings, text(button)));
		// The confirmation dialog has the same title as the button text.
		answer(text(button), text("AMS.Dialog.Yes"));
	}

	@Test
	void plotRefreshesWhileConnectedAndStopEndsIt() throws Exception {
		plotDialog("AMS.Graph.Start");
		waitFor("unable line", () -> log().contains(text("AMS.LogMessage.Graph.Item3")));

		unit = new Unit(TEMPERATURE + "=235", PRESSURE + "=1500", FLOW + "=12", STATUS + "=3");
		connect(screen, false);
		connected();
		waitFor("readings", () -> "23.5".equals(shown("CurrentTemperature")));
		plotDialog("AMS.Graph.Start");
		waitFor("start line", () -> log().contains(text("AMS.LogMessage.Graph.Item1") + "1"));
		waitFor("charts of the readings", () -> curve(0).length > 0 && last(0) == 23.5);
		int samples = curve(0).length;
		// A longer curve than before shows the plot keeps sampling while connected.
		waitFor("a refresh", () -> curve(0).length > samples);
		assertEquals(6, charts().length);
		assertEquals(1.5, last(1));
		assertEquals(12, last(2));
		assertEquals(1, last(3));

		plotDialog("AMS.Graph.Stop");
		waitFor("stop line", () -> log().contains(text("AMS.LogMessage.Graph.Item2")));
		hiloPlot plot = field(Pantalla_usuario.class, "Hilografica");
		plot.join(5000);
		assertFalse(plot.isAlive());
	}

	@Test
	void statusCodesGiveStandbyIsolationAndForcedStandby() throws Exception {
		onEdt(() -> {
			// Cleared so that charts() sees only the charts of the plot built below.
			Gui.<JPanel>field(Pantalla_usuario.class, "Grafica").removeAll();
			return null;
		});
		JTextField status = new JTextField("3.0");
		hiloPlot plot = new hiloPlot(new JTextField("0"), new JTextField("0"), new JTextField("0"), 1, status, TEXT);
		plot.start();
		try {
			// Each row gives a status code, then the expected standby, isolation and
			// forced-standby values. 3 gives standby, 20 isolation, 35 and 99 forced standby, and
			// 17 none of them.
			int[][] expected = { { 3, 1, 0, 0 }, { 20, 0, 1, 0 }, { 35, 0, 0, 1 }, { 99, 0, 0, 1 }, { 17, 0, 0, 0 } };
			for (int[] row : expected) {
				int samples = curve(3).length;
				status.setText(row[0] + ".0");
				// Two more samples, since one may have been taken before the status text changed.
				waitFor("two more samples", () -> curve(3).length >= samples + 2);
				assertEquals(row[1], last(3), "standby for " + row[0]);
				assertEquals(row[2], last(4), "isolation for " + row[0]);
				assertEquals(row[3], last(5), "forced standby for " + row[0]);
			}
		} finally {
			plot.stopThread();
		}
	}
}
