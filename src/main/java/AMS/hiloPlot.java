/*
 * A background thread samples status, temperature, pressure and flow text fields at a fixed
 * interval, appends each reading with a timestamp to growing lists, and hands a newly built panel
 * of six stacked XChart line charts to Pantalla_usuario.PlotGrafica. The constructor turns the
 * period from seconds into milliseconds; run loops until stopThread clears the running flag and
 * interrupts the sleep. The numeric status code is mapped to three 0/1 flags that become the
 * standby, isolation and forced-standby series. The lists are never trimmed, so every chart shows
 * the whole history since the thread started.
 */
package AMS;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.knowm.xchart.XChartPanel;
import org.knowm.xchart.XYChart;
import org.knowm.xchart.XYChartBuilder;
import org.knowm.xchart.XYSeries;
import org.knowm.xchart.style.AxesChartStyler;

public class hiloPlot extends Thread {

	/**
	 * Width for all six charts; heights are 200 except the titled top chart (250) and the bottom
	 * chart with the time axis (270).
	 */
	private static final int CHART_WIDTH = 100;
	private static final int CHART_HEIGHT = 200;

	private JTextField CurrentFlow3;
	private JTextField ControlPressure3;
	private JTextField CurrentTemperature3;

	private long delay;
	private JTextField status;

	/**
	 * Kept as fields so a status code with no case repeats the flags of the previous pass.
	 */
	private double standby;
	private double isolation;
	private double fstandby;

	/**
	 * Cleared by stopThread, which also interrupts the sleep so the loop ends without waiting for
	 * the rest of the delay.
	 */
	private boolean running2 = true;

	/**
	 * Parallel series: index i in every list belongs to the same sample, and timestamps supplies
	 * the shared x values.
	 */
	private List<Double> temperatures;
	private List<Double> pressures;
	private List<Double> flowRates;
	private List<Double> standByStatuses;
	private List<Double> isolationStatuses;
	private List<Double> forceStandByStatuses;
	private List<Date> timestamps;

	TextResource textResource;

	public hiloPlot(JTextField currentFlow3, JTextField controlPressure3, JTextField currentTemperature3,
			long loggPriodValue, JTextField statusPlot, TextResource textResource) {

		CurrentFlow3 = currentFlow3;
		ControlPressure3 = controlPressure3;
		CurrentTemperature3 = currentTemperature3;
		// Seconds to milliseconds, for example a period of 5 gives a 5000 ms sleep between
		// samples.
		delay = loggPriodValue * 1000L;
		status = statusPlot;
		this.textResource = textResource;

		temperatures = new ArrayList<>();
		pressures = new ArrayList<>();
		flowRates = new ArrayList<>();
		standByStatuses = new ArrayList<>();
		isolationStatuses = new ArrayList<>();
		forceStandByStatuses = new ArrayList<>();
		timestamps = new ArrayList<>();
	}

	public void run() {
		while (running2) {
			try {
				// Sleeps first, so the first sample is taken one full period after the thread
				// starts.
				Thread.sleep(delay);

				double status3 = 0;

				String statustexto = status.getText();

				if (statustexto != null && !statustexto.isEmpty()) {
					// An empty or null status counts as 0; text that is not a number throws
					// NumberFormatException, which skips the whole pass.
					status3 = Double.parseDouble(statustexto);
				}

				// Truncation toward zero, so "3.0" and "3.9" both select case 3.
				int statusint = (int) status3;

				// Map the status code to the standby, isolation and forced-standby flags
				switch (statusint) {
				case 0:
				case 1:
				case 2:
				case 17:
					standby = 0;
					isolation = 0;
					fstandby = 0;
					break;
				case 3:
					standby = 1;
					isolation = 0;
					fstandby = 0;
					break;
				case 4:
				case 20:
				case 36:
					standby = 0;
					isolation = 1;
					fstandby = 0;
					break;
				case 19:
				case 35:
					standby = 0;
					isolation = 0;
					fstandby = 1;
					break;
				// Any other code leaves all three flags as they were: the initial zeros, or the
				// values set by the last mapped code.
				default:
					break;
				}

				// Empty or null fields count as 0, so a blank reading is plotted as zero rather
				// than skipped.
				double temperatura = 0;
				String temperaturatexto = CurrentTemperature3.getText();
				if (temperaturatexto != null && !temperaturatexto.isEmpty()) {
					temperatura = Double.parseDouble(temperaturatexto);
				}

				double presion = 0;
				String presiontexto = ControlPressure3.getText();
				if (presiontexto != null && !presiontexto.isEmpty()) {
					presion = Double.parseDouble(presiontexto);
				}

				double caudal = 0;
				String caudaltexto = CurrentFlow3.getText();
				if (caudaltexto != null && !caudaltexto.isEmpty()) {
					caudal = Double.parseDouble(caudaltexto);
				}

				// All seven lists are appended together, only after every parse has succeeded,
				// which keeps them the same length.
				temperatures.add(temperatura);
				pressures.add(presion);
				flowRates.add(caudal);
				standByStatuses.add(standby);
				isolationStatuses.add(isolation);
				forceStandByStatuses.add(fstandby);
				timestamps.add(new Date());

				String Temp2 = textResource.getStringByKey("AMS.Graph.Series.Title.Temperature1");
				String Press2 = textResource.getStringByKey("AMS.Graph.Series.Title.Pressure1");
				String InstFlow2 = textResource.getStringByKey("AMS.Graph.Series.Title.Flow1");
				String Standby1 = textResource.getStringByKey("AMS.Graph.Series.Title.Standby");
				String Isol1 = textResource.getStringByKey("AMS.Graph.Series.Title.Isolation");
				String FStand1 = textResource.getStringByKey("AMS.Graph.Series.Title.F-Standby");

				// Only the temperature chart at the top of the stack gets this title.
				String graphTitle = textResource.getStringByKey("AMS.Graph.PlotArea.RealTime");

				// TEMPERATURE
				XYChart temperatureChart = new XYChartBuilder().title(graphTitle).width(CHART_WIDTH).height(250)
						.yAxisTitle(Temp2).build();
				// Each pass builds new charts from the full lists rather than updating earlier
				// ones, so the cost of a pass grows with the number of samples.
				temperatureChart.addSeries(Temp2, timestamps, temperatures);
				// The series map is keyed by series name, so the lookup must use the same
				// localized string given to addSeries.
				temperatureChart.getSeriesMap().get(Temp2).setLineColor(Color.RED);
				temperatureChart.getSeriesMap().get(Temp2).setLineStyle(new BasicStroke(1.5f));
				setDefaultChartConfig(temperatureChart, false);

			
				// PRESSURE
				XYChart pressureChart = new XYChartBuilder().width(CHART_WIDTH).height(CHART_HEIGHT).yAxisTitle(Press2)
						.build();
				pressureChart.addSeries(Press2, timestamps, pressures);
				pressureChart.getSeriesMap().get(Press2).setLineColor(Color.GREEN);
				pressureChart.getSeriesMap().get(Press2).setLineStyle(new BasicStroke(1.5f));
				setDefaultChartConfig(pressureChart, false);

				
				// FLOW
				XYChart flowRateChart = new XYChartBuilder().width(CHART_WIDTH).height(CHART_HEIGHT)
						.yAxisTitle(InstFlow2).build();
				flowRateChart.addSeries(InstFlow2, timestamps, flowRates);
				flowRateChart.getSeriesMap().get(InstFlow2).setLineColor(Color.BLUE);
				flowRateChart.getSeriesMap().get(InstFlow2).setLineStyle(new BasicStroke(1.5f));
				setDefaultChartConfig(flowRateChart, false);

				// STANDBY
				XYChart standByChart = new XYChartBuilder().width(CHART_WIDTH).height(CHART_HEIGHT)
						.yAxisTitle(Standby1).build();
				standByChart.addSeries(Standby1, timestamps, standByStatuses);
				standByChart.getSeriesMap().get(Standby1).setLineColor(Color.ORANGE);
				standByChart.getSeriesMap().get(Standby1).setLineStyle(new BasicStroke(1.5f));
				// true pins the y axis to 0..1, which fits the three flag series.
				setDefaultChartConfig(standByChart, true);

				// ISOLATION
				XYChart isolationChart = new XYChartBuilder().width(CHART_WIDTH).height(CHART_HEIGHT).yAxisTitle(Isol1)
						.build();
				isolationChart.addSeries(Isol1, timestamps, isolationStatuses);
				isolationChart.getSeriesMap().get(Isol1).setLineColor(Color.CYAN);
				isolationChart.getSeriesMap().get(Isol1).setLineStyle(new BasicStroke(1.5f));
				setDefaultChartConfig(isolationChart, true);

				//FSTANDBY
				
				String timeLabel = textResource.getStringByKey("AMS.Graph.Series.Title.Time");
				
				XYChart forceStandByChart = new XYChartBuilder().width(CHART_WIDTH).height(270).xAxisTitle(timeLabel)
						.yAxisTitle(FStand1).build();
				forceStandByChart.addSeries(FStand1, timestamps, forceStandByStatuses);
				forceStandByChart.getSeriesMap().get(FStand1).setLineColor(Color.PINK);
				forceStandByChart.getSeriesMap().get(FStand1).setLineStyle(new BasicStroke(1.5f));
				setDefaultChartConfig(forceStandByChart, true);
				// setDefaultChartConfig hides x ticks on all six charts; only the bottom one shows
				// them again, so the stack reads as sharing one time axis.
				forceStandByChart.getStyler().setXAxisTicksVisible(true);

				// A new vertical stack of the six panels is built each pass and passed to
				// Pantalla_usuario.PlotGrafica from this thread.
				JPanel chartsPanel = new JPanel();
				chartsPanel.setLayout(new BoxLayout(chartsPanel, BoxLayout.Y_AXIS));
				chartsPanel.setOpaque(false);

				XChartPanel<XYChart> temperaturePanel = new XChartPanel<>(temperatureChart);
				temperaturePanel.setOpaque(false);
				chartsPanel.add(temperaturePanel);

				XChartPanel<XYChart> pressurePanel = new XChartPanel<>(pressureChart);
				pressurePanel.setOpaque(false);
				chartsPanel.add(pressurePanel);

				XChartPanel<XYChart> flowRatePanel = new XChartPanel<>(flowRateChart);
				flowRatePanel.setOpaque(false);
				chartsPanel.add(flowRatePanel);

				XChartPanel<XYChart> standByPanel = new XChartPanel<>(standByChart);
				standByPanel.setOpaque(false);
				chartsPanel.add(standByPanel);

				XChartPanel<XYChart> isolationPanel = new XChartPanel<>(isolationChart);
				isolationPanel.setOpaque(false);
				chartsPanel.add(isolationPanel);

				XChartPanel<XYChart> forceStandByPanel = new XChartPanel<>(forceStandByChart);
				forceStandByPanel.setOpaque(false);
				chartsPanel.add(forceStandByPanel);

				Pantalla_usuario.PlotGrafica(chartsPanel);

			} catch (NumberFormatException e) {
				// A bad number skips this pass, adds no sample, and the loop goes on with the next
				// sleep.
				e.printStackTrace();
			} catch (InterruptedException e) {
				// Restores the interrupt flag and leaves the loop; this is the path by which
				// stopThread ends a sleeping thread.
				Thread.currentThread().interrupt();
				break;
			}
		}
	}

	public void stopThread() {
		running2 = false;
		// Clearing the flag alone would let the thread finish its current sleep and one more pass;
		// the interrupt wakes it at once.
		interrupt();
	}

	private void setDefaultChartConfig(XYChart chart, boolean isStatus) {
		chart.getStyler().setAxisTickLabelsFont(new Font(Font.SANS_SERIF, Font.PLAIN, 10));
		chart.getStyler().setAxisTicksLineVisible(false);
		chart.getStyler().setAxisTitleFont(new Font(Font.SANS_SERIF, Font.PLAIN, 10));
		chart.getStyler().setChartBackgroundColor(Color.WHITE);
		chart.getStyler().setChartPadding(2);
		chart.getStyler().setChartTitleFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
		// Time axis labels with millisecond resolution.
		chart.getStyler().setDatePattern("HH:mm:ss.SSS");
		chart.getStyler().setLegendVisible(false);
		chart.getStyler().setMarkerSize(0);
		chart.getStyler().setPlotMargin(0);
		chart.getStyler().setXAxisTicksVisible(false);
		// Up to five decimal places on y labels.
		chart.getStyler().setYAxisDecimalPattern("#.#####");
		chart.getStyler().setYAxisLabelAlignment(AxesChartStyler.TextAlignment.Right);
		chart.getStyler().setYAxisTitleVisible(true);

		if (isStatus) {
			chart.getStyler().setYAxisMin(0.0);
			chart.getStyler().setYAxisMax(1.0);
		}
	}
	
	public static void cargarMeasuramentTime1(String selectTime) {
				
	}

}
