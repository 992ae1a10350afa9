/*
 * A modal Swing dialog that starts or stops logging and picks the logging period. Each choice goes
 * to static methods of Pantalla_usuario and is remembered in the user Preferences node for this
 * package. The constructor first pushes a default period. It then lays out a combo box, Start and
 * Stop buttons and a background image at fixed positions, and restores the Start button's enabled
 * state and the last period. Start sends the selected period and start flags, then disables
 * itself; Stop asks for confirmation, re-enables Start and sends stop flags; both dispose the
 * dialog. The static ResetStartLog lets other code re-enable Start.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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

public class SavePeriod_selection extends JDialog {

	private static final long serialVersionUID = 1L;
	private final JPanel contentPanel = new JPanel();
	private JTextField ENTERPRIOD;
	
	private JLabel Fondo_GRAPH;
	/**
	 * Static so ResetStartLog can reach it without an instance; each new dialog overwrites it, so
	 * it refers to the most recently built Start button.
	 */
	private static JButton Save_Settings;
	private JTextField SamplingPeriod;
	
	private int defecto = 2; //Valor que se pone como defecto.
	private String savePriod;
	private JButton Stop_Logging;
	
	/**
	 * These public flags are passed to Pantalla_usuario each time one of them changes.
	 */
	public boolean StartLogEnabled=false;
	public boolean Stoplog = false;
	public boolean Close_screen =false;
	
	/**
	 * Both keys share one Preferences node, so the values survive between runs for the same OS
	 * user.
	 */
	private static final String LOGGING_STATE_KEY = "Logging_State";
	private static final String PERIOD_KEY = "PERIOD";	
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Because the dialog is modal, setVisible below blocks until it is disposed.
		Locale locale = Locale.getDefault();
		/**
		 * Carga los textos traducidos (Language.properties)
		 */
		TextResource textResource = new TextResource(locale);
		try {
			SavePeriod_selection dialog = new SavePeriod_selection(textResource);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public SavePeriod_selection(TextResource textResource) {
		// The default "2" is sent at once, so Pantalla_usuario holds a period even if the dialog
		// is closed without pressing Start.
		savePriod = Integer.toString(defecto);
		Pantalla_usuario.cargarSavePeriod(savePriod);
		
		String FontUnicode = textResource.getStringByKey("Font.ArialUnicodeMS");
		setModal(true);
		
		String loggingtitle = textResource.getStringByKey("LoggingPopUp.Title");
		setTitle(loggingtitle);
		
		setIconImage(Toolkit.getDefaultToolkit().getImage(SavePeriod_selection.class.getResource("/Iconos/AirManagementSystem_MonitoringSoftware.png")));
		setBounds(100, 100, 614, 452);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout every component is placed by setBounds; the dialog is later made
		// non-resizable, so these coordinates stay valid.
		contentPanel.setLayout(null);
		{
			final JComboBox<String> selectSavePeriod = new JComboBox<>(new String[] {"1","2","5","10"});
			selectSavePeriod.setForeground(new Color(0, 128, 192));
			selectSavePeriod.setFont(new Font(FontUnicode, Font.BOLD, 14));
			// This model replaces the one given on construction; its items carry a trailing space,
			// and that exact text is what gets sent and stored, e.g. choosing 5 stores "5 ".
			selectSavePeriod.setModel(new DefaultComboBoxModel<>(new String[] {"1 ", "2 ", "5 ", "10 "}));
			selectSavePeriod.setBounds(376, 175, 63, 21);
			contentPanel.add(selectSavePeriod);			
			// setSelectedItem matches by equals, so only a stored string identical to an item,
			// such as "5 ", changes the selection.
			String savedPeriod = getPERIODFromPreferences();//valor previamente almacenado
	        selectSavePeriod.setSelectedItem(savedPeriod);
			
			String startlog = textResource.getStringByKey("LoggingPopUp.Start");
			Save_Settings = new JButton(startlog);
			Save_Settings.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					 Object selectedObject1 = selectSavePeriod.getSelectedItem();  //establece el periodo de muestreo
						savePriod = selectedObject1.toString();
						Pantalla_usuario.cargarSavePeriod(savePriod);
						// Disabling before saving matters: isEnabled() below then reads false, so
						// the next dialog opens with Start disabled until Stop or ResetStartLog
						// enables it.
						Save_Settings.setEnabled(false);
						savePERIODToPreferences(savePriod);
						 
						Stoplog = false;
						StartLogEnabled =true;
						Pantalla_usuario.StartLogEnabled(StartLogEnabled);
						Close_screen=false;
						Pantalla_usuario.Close_screenLogg(Close_screen);
						 
						saveLogging_StateToPreferences(Save_Settings.isEnabled());  // Guarda el estado del botón para que se recuerde la siguiente vez que se abre el programa.
						// Disposing the window that holds the button ends the modal wait in
						// whoever opened the dialog.
						Window window = SwingUtilities.getWindowAncestor((Component) e.getSource());	// Cierra el cuadro de selección del periodo de muestreo.
						window.dispose();
				}
			});
		}
		
		String samplingper = textResource.getStringByKey("AMS.Graph.Item1");
		SamplingPeriod = new JTextField();
		SamplingPeriod.setFont(new Font(FontUnicode, Font.BOLD, 11));
		SamplingPeriod.setText(samplingper);
		SamplingPeriod.setForeground(new Color(0, 153, 204));
		SamplingPeriod.setBackground(new Color(255, 255, 255));
		SamplingPeriod.setBounds(170, 176, 200, 22);
		SamplingPeriod.setEditable(false);
		SamplingPeriod.setBorder(BorderFactory.createEmptyBorder());
		contentPanel.add(SamplingPeriod);
		SamplingPeriod.setColumns(10);
		
		String stoptlog = textResource.getStringByKey("LoggingPopUp.Stop");
		Stop_Logging = new JButton(stoptlog);
		Stop_Logging.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A key missing from the language bundle comes back from TextResource as "!"
				// followed by the key.
				String yes3 = textResource.getStringByKey("AMS.Dialog.Yes");
				String no3 = textResource.getStringByKey("AMS.Dialog.No");
				String finishlog = textResource.getStringByKey("LoggingPopUp.finishlog");
				String finishlog1 = textResource.getStringByKey("LoggingPopUp.finish");
				
				Object[] options = { yes3,no3 };
				int respuesta = JOptionPane.showOptionDialog(rootPane,
				finishlog,
				finishlog1,				
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,     
				options,  
				options[0]); 
				
				// YES_OPTION is 0, the index of yes3 in options; choosing No or dismissing the
				// question leaves logging running and the dialog open.
				if(respuesta == JOptionPane.YES_OPTION){  //Si pulsa en "Yes" se para el logging y se cierra la pantalla.
					Save_Settings.setEnabled(true);
					Stoplog = true;
					Pantalla_usuario.stopLog(Stoplog);
					// Stores true so Start is enabled the next time the dialog opens.
					saveLogging_StateToPreferences(true);
					
					StartLogEnabled =false;
					Pantalla_usuario.StartLogEnabled(StartLogEnabled);
					Close_screen=false;
					Pantalla_usuario.Close_screenLogg(Close_screen);
					Window window = SwingUtilities.getWindowAncestor((Component) e.getSource());
					window.dispose();
					}
				//Si pulsa en "No" no se cierra la ventana y continua el logging.
			}
		});
		Stop_Logging.setIcon(new ImageIcon(SavePeriod_selection.class.getResource("/Iconos/Stop_plot.jpg")));
		Stop_Logging.setForeground(new Color(0, 153, 204));
		Stop_Logging.setFont(new Font(FontUnicode, Font.BOLD, 15));
		Stop_Logging.setBackground(Color.WHITE);
		Stop_Logging.setBounds(310, 257, 260, 47);
		contentPanel.add(Stop_Logging);
		
		Save_Settings.setIcon(new ImageIcon(SavePeriod_selection.class.getResource("/Iconos/Start_plot.jpg")));
		Save_Settings.setForeground(new Color(0, 153, 204));
		Save_Settings.setFont(new Font(FontUnicode, Font.BOLD, 15));
		Save_Settings.setBackground(Color.WHITE);
		Save_Settings.setBounds(30, 257, 260, 47);
		contentPanel.add(Save_Settings);
		
		String enterpriod = textResource.getStringByKey("LoggingPopUp.logsettings");
		ENTERPRIOD = new JTextField();
		ENTERPRIOD.setBackground(new Color(255, 255, 255));
		ENTERPRIOD.setEditable(false);
		ENTERPRIOD.setBorder(BorderFactory.createEmptyBorder());
		ENTERPRIOD.setColumns(10);
		ENTERPRIOD.setForeground(new Color(0, 153, 204));
		ENTERPRIOD.setHorizontalAlignment(SwingConstants.CENTER);
		ENTERPRIOD.setFont(new Font(FontUnicode, Font.PLAIN, 11));
		ENTERPRIOD.setText(enterpriod);
		ENTERPRIOD.setBounds(356, 63, 234, 23);
		contentPanel.add(ENTERPRIOD);
		
		// Added last, so it has the highest index and is painted beneath the components added
		// before it.
		Fondo_GRAPH = new JLabel("New label");
		Fondo_GRAPH.setIcon(new ImageIcon(SavePeriod_selection.class.getResource("/Iconos/IP_Popup.jpg")));
		Fondo_GRAPH.setBounds(0, 0, 610, 415);
		contentPanel.add(Fondo_GRAPH);
		
		// One border instance is shared by both buttons, which works because it keeps no
		// per-component state.
		Border bordeRedondeado2 = new Border() {
		    private int radio = 20;
		    private Color colorBorde  = new Color(0,110,190);
		    int grosorBorde =1;

		    @Override
		    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		        // Drawing on a copy keeps the colour and stroke changes off the Graphics passed
		        // in; dispose releases the copy.
		        Graphics2D g2 = (Graphics2D) g.create();
		        g2.setColor(colorBorde);
		        g2.setStroke(new BasicStroke(grosorBorde));
		        // Subtracting one from width and height keeps the 1-pixel outline inside the
		        // component's bounds.
		        g2.drawRoundRect(x, y, width - 1, height - 1, radio, radio);
		        g2.dispose();
		    }

		    @Override
		    public Insets getBorderInsets(Component c) {
		    	 // Insets equal to the radius, 20 on every side, keep the button's text and icon
		    	 // clear of the rounded corners.
		    	 return new Insets(radio, radio, radio, radio);
		    }

		    @Override
		    public boolean isBorderOpaque() {
		        return true;
		    }
		};
		Save_Settings.setBorder(bordeRedondeado2);
		Stop_Logging.setBorder(bordeRedondeado2);
		setLocationRelativeTo(null);
		setResizable(false);
		
		// When the key is absent the getter returns true, so on the first run Start is enabled.
		boolean Logging_State = getLogging_StateFromPreferences();
		Save_Settings.setEnabled(Logging_State);
		
		this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
            	// Only closing from the window frame reaches here; the dispose() calls in the
            	// Start and Stop handlers do not fire windowClosing.
            	Close_screen=true;
				Pantalla_usuario.Close_screenLogg(Close_screen);
            }
        });
	}
	/**
	 * Static because the static ResetStartLog also writes this state.
	 */
	private static void saveLogging_StateToPreferences(boolean enabled) {
        Preferences prefs = Preferences.userNodeForPackage(SavePeriod_selection.class);
        prefs.putBoolean(LOGGING_STATE_KEY, enabled);
    }

    private boolean getLogging_StateFromPreferences() {
        Preferences prefs = Preferences.userNodeForPackage(SavePeriod_selection.class);
        return prefs.getBoolean(LOGGING_STATE_KEY, true); // valor por defecto: true
    }
    
    /**
     * Does nothing if no dialog has been built yet or the argument is false; otherwise enables
     * Start now and stores that for the next opening.
     */
    public static void ResetStartLog(boolean resetStartLog) {
    	if ((Save_Settings != null) && (resetStartLog)) {
    		Save_Settings.setEnabled(true);
    		saveLogging_StateToPreferences(true);
    	}
    }
    
    private void savePERIODToPreferences(String value) {
        Preferences prefs = Preferences.userNodeForPackage(SavePeriod_selection.class);
        prefs.put(PERIOD_KEY, value);
    }

    private String getPERIODFromPreferences() {
        Preferences prefs = Preferences.userNodeForPackage(SavePeriod_selection.class);
        // "1" is returned when no period has been stored yet.
        return prefs.get(PERIOD_KEY, "1"); // valor por defecto
    }
}
