/*
 * A modal dialog lets the user pick a sampling period and a measurement time, then start or stop
 * real-time plotting after a yes/no confirmation. Start passes both choices to Pantalla_usuario
 * and hiloPlot, clears the stop flag, and saves the Start button's enabled state and both choices
 * in the user Preferences node for this package. Stop re-enables Start, sets the stop flag and
 * saves Start as enabled. The constructor reads those stored values back, so the dialog reopens
 * with the last selections and button state, and the static ResetStart can re-enable Start from
 * outside any instance.
 */
package AMS;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class graph_selection extends JDialog {

	private static final long serialVersionUID = 1L;
	private final JPanel contentPanel = new JPanel();
	private JTextField ENTERPRIOD;
	private JLabel Fondo_GRAPH;
	/**
	 * Static so that ResetStart can reach it without an instance; each new dialog overwrites it,
	 * so it refers to the Start button of the dialog built most recently.
	 */
	private static JButton GRAPH_START;
	private JTextField SamplingPeriod;
	private JButton GRAPH_STOP;
	/**
	 * Preference keys under the node for this class's package; all three are read and written only
	 * through the helper methods at the end of the class, so values persist across dialogs and
	 * program runs.
	 */
	private static final String BUTTON_STATE_KEY = "buttonState";
    private static final String PERIOD1_KEY = "PERIOD1";
    private static final String TIME_KEY = "TIME";
    /**
     * Set false by a confirmed Start and true by a confirmed Stop, and passed to
     * Pantalla_usuario.stopPlot in both cases.
     */
    public boolean StopPlot = false;
    private JTextField MeasurementTime;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Stand-alone launch builds the dialog as not connected, so a confirmed Start leaves the
		// Start button enabled.
		TextResource textResource = new TextResource(Locale.getDefault()); 
		try {
			graph_selection dialog = new graph_selection(false, textResource);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public graph_selection(boolean conectadoTrue, TextResource textResource) {

		String FontUnicode = textResource.getStringByKey("Font.ArialUnicodeMS");
		String graphtitle = textResource.getStringByKey("AMS.Graph.Settings.Title");
		
		// Modal, so setVisible(true) blocks the caller until a button handler disposes the window
		// or the user closes it.
		setModal(true);
		setTitle(graphtitle);
		setIconImage(Toolkit.getDefaultToolkit().getImage(graph_selection.class.getResource("/Iconos/AirManagementSystem_MonitoringSoftware.png")));
		setBounds(100, 100, 614, 452);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Null layout: every component is placed by absolute setBounds, and the background label
		// added last is sized to cover the whole panel.
		contentPanel.setLayout(null);
		
		JComboBox selectTime = new JComboBox();
		// Measurement time items; the selected string goes unchanged to Pantalla_usuario, hiloPlot
		// and the TIME preference.
		selectTime.setModel(new DefaultComboBoxModel(new String[] {"1", "2", "5", "10"}));
		selectTime.setForeground(new Color(0, 128, 192));
		selectTime.setFont(new Font(FontUnicode, Font.BOLD, 14));
		selectTime.setBounds(498, 175, 63, 21);
		contentPanel.add(selectTime);
		
		String mestime = textResource.getStringByKey("AMS.Graph.Item2");
		
		MeasurementTime = new JTextField();
		MeasurementTime.setText(mestime);
		MeasurementTime.setBounds(315, 177, 179, 19);
		MeasurementTime.setFont(new Font(FontUnicode, Font.BOLD, 11));
		MeasurementTime.setForeground(new Color(0, 153, 204));
		MeasurementTime.setBackground(new Color(255, 255, 255));
		MeasurementTime.setEditable(false);
		MeasurementTime.setBorder(BorderFactory.createEmptyBorder());
		contentPanel.add(MeasurementTime);
		MeasurementTime.setColumns(10);
		
		JComboBox selectPeriod = new JComboBox();
		selectPeriod.setForeground(new Color(0, 128, 192));
		selectPeriod.setFont(new Font(FontUnicode, Font.BOLD, 14));
		// Period items carry a trailing space, for example "5 "; that exact string is what
		// cargarLoggPriod receives, what is saved, and what setSelectedItem must match when the
		// dialog reopens.
		selectPeriod.setModel(new DefaultComboBoxModel(new String[] {"1 ", "2 ", "5 ", "10 "}));
		selectPeriod.setBounds(230, 175, 63, 21);
		contentPanel.add(selectPeriod);
		
		// The default "1" has no trailing space, so on first run it matches no period item; a
		// non-editable JComboBox then keeps its initial selection, the first item "1 ".
		String savedPriod1 = getPERIOD1FromPreferences();
	    selectPeriod.setSelectedItem(savedPriod1);

	    String savedTIME1 = getTIMEFromPreferences();
	    // Time items have no trailing space, so the default "1" selects the first item directly.
	    selectTime.setSelectedItem(savedTIME1);
		
		String startgraph1 = textResource.getStringByKey("AMS.Graph.Start");
		
		GRAPH_START = new JButton(startgraph1);
		GRAPH_START.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String yes4 = textResource.getStringByKey("AMS.Dialog.Yes");
				String no4 = textResource.getStringByKey("AMS.Dialog.No");
				String startGraph = textResource.getStringByKey("AMS.Graph.Start.Message");
				String StartGraph = textResource.getStringByKey("AMS.Graph.Start");
				
				Object[] options = { yes4, no4};

				// Custom Yes/No labels come from the text resource; "Yes" at index 0 returns
				// YES_OPTION, while No or closing the option dialog returns another value and
				// leaves everything unchanged.
				int respuesta = JOptionPane.showOptionDialog(rootPane, startGraph, StartGraph,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

				if (respuesta == JOptionPane.YES_OPTION) {
					Object selectedObject = selectPeriod.getSelectedItem();
					String LoggPriod = selectedObject.toString();

					Object selectedObject1 = selectTime.getSelectedItem();
					String SelectTime = selectedObject1.toString();

					// Start is disabled only when the dialog was built as connected; the save
					// below stores that state, so later dialogs open with Start disabled until
					// Stop or ResetStart re-enables it.
					if (conectadoTrue) {
						GRAPH_START.setEnabled(false);
					}

					Pantalla_usuario.cargarLoggPriod(LoggPriod);		
					Pantalla_usuario.cargarMeasurementTime(SelectTime);
					// The same time string is given to both Pantalla_usuario and hiloPlot.
					hiloPlot.cargarMeasuramentTime1(SelectTime);
					

					StopPlot = false;
					Pantalla_usuario.stopPlot(StopPlot);
					
					// Saved after the possible disable above, so the stored state matches the
					// button.
					saveButtonStateToPreferences(GRAPH_START.isEnabled());
					savePERIOD1ToPreferences(LoggPriod);
					saveTIMEToPreferences(SelectTime);

					// Closes this dialog by finding the window that holds the clicked button.
					Window window = SwingUtilities.getWindowAncestor((Component) e.getSource());
					window.dispose();
				}
			}
		});
		
		String SampPer = textResource.getStringByKey("AMS.Graph.Item1");
		
		SamplingPeriod = new JTextField();
		SamplingPeriod.setFont(new Font(FontUnicode, Font.BOLD, 11));
		SamplingPeriod.setText(SampPer);
		SamplingPeriod.setForeground(new Color(0, 153, 204));
		SamplingPeriod.setBackground(new Color(255, 255, 255));
		SamplingPeriod.setBounds(25, 176, 197, 22);
		SamplingPeriod.setEditable(false);
		SamplingPeriod.setBorder(BorderFactory.createEmptyBorder());
		contentPanel.add(SamplingPeriod);
		SamplingPeriod.setColumns(10);
		GRAPH_START.setIcon(new ImageIcon(graph_selection.class.getResource("/Iconos/Start_plot.jpg")));
		GRAPH_START.setForeground(new Color(0, 153, 204));
		GRAPH_START.setFont(new Font(FontUnicode, Font.BOLD, 15));
		GRAPH_START.setBackground(Color.WHITE);
		GRAPH_START.setBounds(30, 260, 260, 47);
		
		// Restores the Start state saved by the last Start, Stop or ResetStart; true on first run.
		boolean buttonStateStart = getButtonStateFromPreferences();
	    GRAPH_START.setEnabled(buttonStateStart);
		contentPanel.add(GRAPH_START);
		
		String graphSet = textResource.getStringByKey("AMS.Graph.Item3");
		
		ENTERPRIOD = new JTextField();
		ENTERPRIOD.setBackground(new Color(255, 255, 255));
		ENTERPRIOD.setEditable(false);
		ENTERPRIOD.setBorder(BorderFactory.createEmptyBorder());
		ENTERPRIOD.setColumns(10);
		ENTERPRIOD.setForeground(new Color(0, 153, 204));
		ENTERPRIOD.setHorizontalAlignment(SwingConstants.CENTER);
		ENTERPRIOD.setFont(new Font(FontUnicode, Font.PLAIN, 11));
		ENTERPRIOD.setText(graphSet);
		ENTERPRIOD.setBounds(356, 63, 234, 23);
		contentPanel.add(ENTERPRIOD);
		
		String graphstop = textResource.getStringByKey("AMS.Graph.Stop");
		
		GRAPH_STOP = new JButton(graphstop);
		GRAPH_STOP.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String yes5 = textResource.getStringByKey("AMS.Dialog.Yes");
				String no5 = textResource.getStringByKey("AMS.Dialog.No");
				String STOPgraph1 = textResource.getStringByKey("AMS.Graph.Stop.Message");
				String StopGraph = textResource.getStringByKey("AMS.Graph.Stop");
				
				Object[] options = { yes5, no5};

				int respuesta = JOptionPane.showOptionDialog(rootPane, STOPgraph1, StopGraph,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

				if (respuesta == JOptionPane.YES_OPTION) {

					// Stop re-enables Start and saves true whatever the connection flag was, so
					// the next dialog opens ready to start again.
					GRAPH_START.setEnabled(true);

					StopPlot = true;
					Pantalla_usuario.stopPlot(StopPlot);

					saveButtonStateToPreferences(true);

					Window window = SwingUtilities.getWindowAncestor((Component) e.getSource());
					window.dispose();
				}
			}
		});
		GRAPH_STOP.setIcon(new ImageIcon(graph_selection.class.getResource("/Iconos/Stop_plot.jpg")));
		GRAPH_STOP.setForeground(new Color(0, 153, 204));
		GRAPH_STOP.setFont(new Font(FontUnicode, Font.BOLD, 15));
		GRAPH_STOP.setBackground(Color.WHITE);
		GRAPH_STOP.setBounds(310, 260, 260, 47);
		contentPanel.add(GRAPH_STOP);
		
		Fondo_GRAPH = new JLabel("New label");
		Fondo_GRAPH.setIcon(new ImageIcon(graph_selection.class.getResource("/Iconos/IP_Popup.jpg")));
		Fondo_GRAPH.setBounds(0, 0, 610, 415);
		contentPanel.add(Fondo_GRAPH);
		
		// Rounded outline shared by both buttons: a one-pixel line with corner arc 20 in a blue
		// tone, with 20-pixel insets on every side around the icon and text.
		Border bordeRedondeado2 = new Border() {
		    private int radio = 20; 
		    private Color colorBorde = new Color(0, 110, 190); 
		    int grosorBorde = 1; 

		    @Override
		    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		        // Draws on a copy of the Graphics so the colour and stroke changes don't carry
		        // over into the rest of the button's painting; the copy is disposed afterwards.
		        Graphics2D g2 = (Graphics2D) g.create();
		        g2.setColor(colorBorde);
		        g2.setStroke(new BasicStroke(grosorBorde));
		        // Width and height minus one keep the right and bottom edges of the outline inside
		        // the component.
		        g2.drawRoundRect(x, y, width - 1, height - 1, radio, radio);
		        g2.dispose();
		    }

		    @Override
		    public Insets getBorderInsets(Component c) {
		        return new Insets(radio, radio, radio, radio);
		    }

		    @Override
		    public boolean isBorderOpaque() {
		        return true;
		    }
		};

		GRAPH_START.setBorder(bordeRedondeado2);
		GRAPH_STOP.setBorder(bordeRedondeado2);
		
		// Centres the dialog on screen using the size already set by setBounds.
		setLocationRelativeTo(null);
		setResizable(false);

	    // Reads the stored Start state again and applies it as the last step of construction.
	    boolean buttonState = getButtonStateFromPreferences();
	    GRAPH_START.setEnabled(buttonState);
	}

	/**
	 * Written to the Preferences node for this class's package, shared by every dialog instance.
	 */
	private static void saveButtonStateToPreferences(boolean enabled) {
		Preferences prefs = Preferences.userNodeForPackage(graph_selection.class);
		prefs.putBoolean(BUTTON_STATE_KEY, enabled);
	}

	private boolean getButtonStateFromPreferences() {
		Preferences prefs = Preferences.userNodeForPackage(graph_selection.class);
		// Default true, so Start is enabled when nothing has been saved yet.
		return prefs.getBoolean(BUTTON_STATE_KEY, true);
	}

	/**
	 * Re-enables Start from outside the dialog and saves true so later dialogs also open enabled;
	 * it does nothing when no dialog has been built yet (GRAPH_START null) or when the flag is
	 * false.
	 */
	public static void ResetStart(boolean resetStartPlot) {

		if (GRAPH_START != null) {

			if (resetStartPlot) {
				GRAPH_START.setEnabled(true);
				saveButtonStateToPreferences(true);
			}
		}
	}
	
	private void saveTIMEToPreferences(String saveTIME1) {
	    Preferences prefs = Preferences.userNodeForPackage(graph_selection.class);
	    prefs.put(TIME_KEY, saveTIME1);
	}

	private String getTIMEFromPreferences() {
	    Preferences prefs = Preferences.userNodeForPackage(graph_selection.class);
	    // Default "1", the first measurement time item.
	    return prefs.get(TIME_KEY, "1");
	}

	private void savePERIOD1ToPreferences(String savePriod1) {
	    Preferences prefs = Preferences.userNodeForPackage(graph_selection.class);
	    prefs.put(PERIOD1_KEY, savePriod1);
	}

	private String getPERIOD1FromPreferences() {
	    Preferences prefs = Preferences.userNodeForPackage(graph_selection.class);
	    // Default "1", which the constructor's setSelectedItem does not match against the
	    // space-padded period items.
	    return prefs.get(PERIOD1_KEY, "1");
	}
}
