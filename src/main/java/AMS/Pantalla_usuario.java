/*
 * Builds and updates the main monitoring window. It is a Swing screen with hand-placed components
 * that shows control status, pressure, flow, temperature, Port 3 signals, IO-Link process bytes, a
 * plot area and a timestamped message log. Other classes push values in through the public static
 * methods, which write straight into static widgets, so a frame must be constructed before any of
 * them runs or they reach null fields. Connection state is kept in static flags: cargarconectar
 * records a connect request, Conectado records its result, and cargardesconectar,
 * MandarForceDesconnection and Exception take it down again and reset the start flags of the
 * settings dialogs. The buttons open the IP, plot, logging and about dialogs, start the
 * Comunicaciones_CD session, the Hilo and Hilosavedata threads, and open the web server address in
 * the system browser.
 */
package AMS;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.basic.BasicButtonUI;

import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UByte;

public class Pantalla_usuario extends JFrame {

	/**
	 * Shared session object, set by the connect button or by initComunicaciones. The close,
	 * disconnect, forced-disconnect and Exception paths call Desconexion on it, so one of those
	 * two must have run before any of these paths can run.
	 */
	public static Comunicaciones_CD comunicaciones;	
	/**
	 * Worker started by the connect button once a connection is confirmed. It receives the three
	 * mode checkboxes and the sixteen output-byte fields.
	 */
	private Hilo hilo;
	/**
	 * Static so that stopLog, cargardesconectar and MandarForceDesconnection can interrupt
	 * whichever logging thread the logging button started last.
	 */
	private static Hilosavedata hilosavedata;
	/**
	 * Holds the current plot thread. stopPlot replaces it on each start, and the stop, timer and
	 * disconnect paths interrupt whatever instance it holds at that moment.
	 */
	private static hiloPlot Hilografica;
	private static final long serialVersionUID = 1L;
	private JPanel contentPane;	
	/**
	 * Text of the current control state, written by MandardatoStatus and also handed to
	 * Hilosavedata.
	 */
	private static JTextField Status;	
	/**
	 * Never added to the window. Statusdata2 writes into it and stopPlot hands it to hiloPlot, so
	 * it carries the raw status as text without displaying it.
	 */
	private static JTextField StatusPlot;
	/**
	 * Big readouts fed by the Mandardato methods. They are also passed by reference to hiloPlot
	 * and Hilosavedata.
	 */
	private static JTextField CurrentFlow;
	private static JTextField ControlPressure;
	private static JTextField AccumulatedFlow;
	private static JTextField CurrentTemperature;
	private JButton SAVE_DATA;
	private JButton WebSrvr;
	private JButton OPC_UA_Connect;
	private JButton PLOT;
	private JLabel StatusLabel;
	/**
	 * Plot area; PlotGrafica swaps its single child chart panel.
	 */
	private static JPanel Grafica;
	private JCheckBox Isolation ;
	private JCheckBox Standby;
	private JCheckBox F_Standby;
	private JLabel Fondo;
	private JScrollPane Mensajes;
	/**
	 * Message log. Every status message in this class is appended here as text, a localized date
	 * label, a time in yyyy-MM-dd HH:mm:ss form and a newline.
	 */
	private static JTextArea log;
	/**
	 * Scratch string for the latest log line. Each writer overwrites it and then appends it to
	 * log.
	 */
	private static String Textocompleto ;
	private static String URL_webserver;
	/**
	 * True after Conectado(true) until MandarForceDesconnection or Exception clears it. It gates
	 * logging, plotting, the measurement timer and whether closing the window calls Desconexion.
	 */
	private static boolean conectadoTrue= false ;
	/**
	 * Last value passed to cargardesconectar; only its true case triggers the teardown.
	 */
	private static boolean desconectado= false;
	/**
	 * Connect request flag set through cargarconectar and read by the connect button right after
	 * the IP dialog returns.
	 */
	private static boolean conectado= false;
	/**
	 * Last value passed to MandarForceDesconnection.
	 */
	private static boolean ForceDes = false;
	/**
	 * Last value passed to Exception.
	 */
	private static boolean exception1 = false;
	/**
	 * Result of the folder-name check in the logging button. It must be true before a logging
	 * thread is started.
	 */
	private boolean Valid_Name;
	/**
	 * Last value passed to stopLog.
	 */
	private static boolean Stoplog = false;
	/**
	 * Absolute path of the directory picked in the logging chooser, passed to Hilosavedata
	 * together with folderName.
	 */
	private String folderPath; 
	private String  folderName;
	/**
	 * Orange and green control-state LEDs placed at the same spot. MandardatoStatus shows at most
	 * one of them at a time.
	 */
	private static JLabel Naranja;
	private static JLabel Verde;
	/**
	 * Plot period as parsed by cargarLoggPriod. It is passed unchanged to hiloPlot and printed in
	 * the plot-start log line.
	 */
	private static long loggPriodValue;
	/**
	 * Logging period as parsed by cargarSavePeriod and passed unchanged to Hilosavedata.
	 */
	private static long SavePriodValue;
	/**
	 * Plot duration. cargarMeasurementTime converts it from minutes to milliseconds, so 2 becomes
	 * 120000.
	 */
	private static long SelecttimeValue;
	/**
	 * Latest request from stopPlot: false starts a plot thread and true stops it.
	 */
	private static boolean StopGraph = true;
	
	/**
	 * Both reset flags are always set to true right before being passed to
	 * graph_selection.ResetStart or SavePeriod_selection.ResetStartLog.
	 */
	private static boolean resetStartPlot;
	private static boolean resetStartLog;
	/**
	 * The logging folder chooser only opens when LogEnabled is true and Close_log_screen is false.
	 * Inside this class they change only through StartLogEnabled and Close_screenLogg.
	 */
	private static boolean LogEnabled = true;
	private static boolean Close_log_screen = true;
	/**
	 * Single-shot plot-duration timer created by cargarMeasurementTime. stopPlot's stop branch
	 * also calls stop on it.
	 */
	private static Timer timer;
	private JLabel Screen_visualization;
	private JLabel Screen_Control;
	private JLabel Control_label;
	private JLabel Display_label;
	private JLabel Hub;
	private JLabel Screen_Port3;
	private JLabel Screen_Port4;
	private JLabel Iolink_label;
	private JLabel Title;
	private JLabel Port_simbol;
	private JLabel Table_Port3;
	private JLabel Iolink_input_Table;
	private static  JTextField Input_B0;
	private static  JTextField Input_B1;
	private static  JTextField Input_B2;		
	private static  JTextField Input_B3;
	private static  JTextField Input_B4;
	private static JTextField Input_B5;
	private static  JTextField Input_B6;
	private static JTextField Input_B7;
	private static JTextField Input_B8;
	private static  JTextField Input_B9;
	private static  JTextField Input_B10;
	private static JTextField Input_B11;
	private static JTextField Input_B12;
	private static JTextField Input_B13;
	private static JTextField Input_B14;
	private static  JTextField Input_B15;
	private static JTextField Output_B0;
	private static  JTextField Output_B1;
	private static JTextField Output_B2;
	private static  JTextField Output_B3;
	private static JTextField Output_B4;
	private static JTextField Output_B5;
	private static JTextField Output_B6;
	private static JTextField Output_B7;
	private static JTextField Output_B8;
	private static JTextField Output_B9;
	private static JTextField Output_B10;
	private static JTextField Output_B11;
	private static JTextField Output_B12;
	private static JTextField Output_B13;
	private static JTextField Output_B14;
	private static JTextField Output_B15;
	private static JTextField Isolation_Port3;
	private static JTextField Standby_Port3;
	/**
	 * Copies of the last IO-Link input and output byte arrays. Only their first sixteen entries
	 * are shown.
	 */
	private static UByte[] ArrayIolink_Input;
	private static UByte[] ArrayIolink_Output;
	private JLabel SoftVersion;
	private JLabel Input_process_data_Iolink;
	private JLabel Output_process_data_Iolink;
	private JLabel Iolink_input_Table_1;
	private JLabel Standard_IO;
	private JLabel PinX2;
	private JLabel PinX4;
	private JLabel Process_data_title;
	/**
	 * Pin 2 and Pin 4 state text, written by Port3data.
	 */
	private static JTextField PIN_X2;
	private static JTextField PIN_X4;
	private JLabel LSB_1;
	private JLabel LSB;
	private JLabel MSB;
	private JLabel MSB_1;
	/**
	 * Clock label shown while a logging thread runs. The stop and disconnect paths hide it.
	 */
	private static JLabel Logging_progress;
	/**
	 * Power LED shown by Conectado(true). Verde_SIG and Naranja_SIG are the Port 3 signal LEDs
	 * driven by Port3data.
	 */
	private static JLabel Verde_PWR;
	private static JLabel Verde_SIG;
	private static JLabel Naranja_SIG;
	private JButton About;
	/**
	 * Static copy of the constructor argument so the static updaters can look up localized text.
	 */
	private static TextResource textResource;
	/**
	 * Unit labels recolored by MandardatoStatus together with the pressure and flow readouts.
	 */
	private static JLabel MPa_Units;
	private static JLabel Flow_Units;
	private JLabel Temp_Units;
	private JLabel AccFlow_Units;
	


	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		
		// Texts are looked up for the JVM default locale. The title is printed to the console
		// before the window exists.
		TextResource textResource = new TextResource(Locale.getDefault());
		String title = textResource.getStringByKey("AMS.Frame.Title");
		System.out.println(title);
		// The frame is built on the Swing event thread. Any exception thrown while building it is
		// printed, and no window appears.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					// Construction also sets the static widgets that the static updater methods
					// rely on.
					Pantalla_usuario frame = new Pantalla_usuario(textResource);
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	
	public Pantalla_usuario(TextResource textResource) {
		
			// Stored statically first, because the static updaters and the listeners below read
			// the static copy.
			Pantalla_usuario.textResource = textResource;
			setResizable(true);
			// Close confirmation. Only the Yes answer exits. Before exiting it resets the start
			// flags of the plot, logging and IP dialogs, and calls Desconexion only when a
			// connection is marked active.
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					String YES1 = textResource.getStringByKey("AMS.Dialog.Yes");
					String NO1= textResource.getStringByKey("AMS.Dialog.No");
					Object [] options = {YES1,NO1};
					String closeappquestion = textResource.getStringByKey("AMS.Close.Message");
					String closeapp = textResource.getStringByKey("AMS.Close.Title");
					int respuesta = JOptionPane.showOptionDialog(rootPane, closeappquestion,closeapp,JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null,options,options[0]);

					// The options array puts Yes first, so showOptionDialog returns YES_OPTION (0)
					// for the Yes button; No, or closing the dialog, leaves the app running.
					if(respuesta == JOptionPane.YES_OPTION) 
					{
						resetStartPlot= true;
						graph_selection.ResetStart(resetStartPlot);
						
						resetStartLog= true;
						SavePeriod_selection.ResetStartLog(resetStartLog);
						
						IntroduceIP.ResetConnect(true);


							if(conectadoTrue) {

								comunicaciones.Desconexion();
								System.exit(0);
								
							}
							else {
								System.exit(0);
							}
						
						
					}
				}
				});
			setIconImage(Toolkit.getDefaultToolkit().getImage(Pantalla_usuario.class.getResource("/Iconos/AirManagementSystem_MonitoringSoftware.png")));
			String AMSTitle = textResource.getStringByKey("AMS.Frame.Title");
			setTitle(AMSTitle );
			// Closing is left entirely to the listener above. Without this, the frame would apply
			// its default close action in addition to the dialog.
			setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			
		    // The frame opens at 1920 by 1048. setLocationRelativeTo at the end of the constructor
		    // then re-centres it.
		    setBounds(100, 100, 1920, 1048);
		
		//PANEL
		    contentPane = new JPanel();
			contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
			contentPane.setLayout(new BorderLayout());
			// All content sits inside a scroll pane so the fixed-size layout can be scrolled on
			// smaller screens.
			JScrollPane scrollPane = new JScrollPane(contentPane);
			getContentPane().add(scrollPane, BorderLayout.CENTER);
			
		//FUENTES EN UNICODE PARA LOS CARACTERES ESPECIALES
			String FontUnicode = textResource.getStringByKey("Font.ArialUnicodeMS");
			
		//JTEXTFIELD PINES 2 Y 4 DEL PUERTO IO-LINK
		    
		    PIN_X2= new JTextField();
		    // Read-only Pin 2 and Pin 4 cells under the matching labels. Port3data fills them with
		    // the localized on/off text.
		    PIN_X2.setEditable(false);
		    PIN_X2.setForeground(SystemColor.desktop);
		    PIN_X2.setHorizontalAlignment(SwingConstants.CENTER);
			PIN_X2.setColumns(10);
			PIN_X2.setBackground(SystemColor.menu);
			PIN_X2.setBounds(1010, 545, 48, 21);
			contentPane.add(PIN_X2);
					
			PIN_X4= new JTextField();
			PIN_X4.setEditable(false);
			PIN_X4.setHorizontalAlignment(SwingConstants.CENTER);
			PIN_X4.setForeground(SystemColor.desktop);
			PIN_X4.setColumns(10);
			PIN_X4.setBackground(SystemColor.menu);
			PIN_X4.setBounds(1060, 545, 48, 21);
			contentPane.add(PIN_X4);
			
			// Starts green. MandardatoStatus turns it red or back to green together with
			// ControlPressure.
			MPa_Units = new JLabel("MPa");
			MPa_Units.setHorizontalAlignment(SwingConstants.LEFT);
			MPa_Units.setForeground(Color.GREEN);
			MPa_Units.setFont(new Font("Dialog", Font.BOLD, 10));
			MPa_Units.setBounds(564, 551, 40, 25);
			contentPane.add(MPa_Units);
			
			Temp_Units = new JLabel("\u00baC");
			Temp_Units.setHorizontalAlignment(SwingConstants.LEFT);
			Temp_Units.setForeground(Color.ORANGE);
			Temp_Units.setFont(new Font("Dialog", Font.BOLD, 10));
			Temp_Units.setBounds(564, 653, 40, 25);
			contentPane.add(Temp_Units);
			
			AccFlow_Units = new JLabel("L");
			AccFlow_Units.setHorizontalAlignment(SwingConstants.CENTER);
			AccFlow_Units.setForeground(Color.ORANGE);
			AccFlow_Units.setFont(new Font("Dialog", Font.BOLD, 10));
			AccFlow_Units.setBounds(658, 653, 40, 25);
			contentPane.add(AccFlow_Units);
			
			// Recolored together with CurrentFlow by MandardatoStatus.
			Flow_Units = new JLabel("L/min");
			Flow_Units.setHorizontalAlignment(SwingConstants.CENTER);
			Flow_Units.setForeground(Color.GREEN);
			Flow_Units.setFont(new Font("Dialog", Font.BOLD, 10));
			Flow_Units.setBounds(655, 601, 40, 25);
			contentPane.add(Flow_Units);
					        
			PinX2 = new JLabel("Pin 2");
			PinX2.setHorizontalAlignment(SwingConstants.CENTER);
			PinX2.setForeground(new Color(0, 153, 204));
			PinX2.setFont(new Font(FontUnicode, Font.BOLD, 12));
			PinX2.setBounds(1013, 519, 40, 25);
			contentPane.add(PinX2);
			
			String Process_data = textResource.getStringByKey("AMS.Port4.Title4");
			Process_data_title = new JLabel(Process_data);
			Process_data_title.setHorizontalAlignment(SwingConstants.CENTER);
			Process_data_title.setForeground(new Color(0, 153, 204));
			Process_data_title.setFont(new Font(FontUnicode, Font.BOLD, 12));
			Process_data_title.setBounds(897, 519, 100, 25);
			contentPane.add(Process_data_title);
			
			PinX4 = new JLabel("Pin 4");
			PinX4.setHorizontalAlignment(SwingConstants.CENTER);
			PinX4.setForeground(new Color(0, 153, 204));
			PinX4.setFont(new Font(FontUnicode, Font.BOLD, 12));
			PinX4.setBounds(1065, 519, 40, 25);
			contentPane.add(PinX4);
					    
			Iolink_input_Table_1 = new JLabel("");
			// Table image added after the two pin fields. Overlapping children added earlier are
			// drawn on top, so the fields appear above the image.
			Iolink_input_Table_1.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/IolinkTable2.jpg")));
			Iolink_input_Table_1.setHorizontalAlignment(SwingConstants.CENTER);
			Iolink_input_Table_1.setForeground(new Color(0, 153, 204));
			Iolink_input_Table_1.setFont(new Font(FontUnicode, Font.BOLD, 15));
			Iolink_input_Table_1.setBounds(1000, 508, 120, 70);
			contentPane.add(Iolink_input_Table_1);
			
			String StandardIO =  textResource.getStringByKey("AMS.Port4.Title5");
			Standard_IO = new JLabel(StandardIO);
			Standard_IO.setHorizontalAlignment(SwingConstants.CENTER);
			Standard_IO.setForeground(new Color(0, 0, 0));
			Standard_IO.setFont(new Font(FontUnicode, Font.PLAIN, 11));
			Standard_IO.setBounds(900, 545, 69, 25);
			contentPane.add(Standard_IO);
					    
			// One localized LSB and one MSB string each label two rows: the input row and the
			// output row.
			String LSB1 = textResource.getStringByKey("AMS.Port4.LSB");
			LSB_1 = new JLabel(LSB1);
			LSB_1.setHorizontalAlignment(SwingConstants.CENTER);
			LSB_1.setForeground(Color.WHITE);
			LSB_1.setFont(new Font(FontUnicode, Font.PLAIN, 11));
			LSB_1.setBounds(895, 567, 50, 25);
			contentPane.add(LSB_1);
					    
			String MSB1 = textResource.getStringByKey("AMS.Port4.MSB");
			MSB_1 = new JLabel(MSB1);
			MSB_1.setHorizontalAlignment(SwingConstants.CENTER);
			MSB_1.setForeground(Color.WHITE);
			MSB_1.setFont(new Font(FontUnicode, Font.PLAIN, 11));
			MSB_1.setBounds(1270, 629, 50, 25);
			contentPane.add(MSB_1);
					    
			MSB = new JLabel(MSB1);
			MSB.setHorizontalAlignment(SwingConstants.CENTER);
			MSB.setForeground(Color.WHITE);
			MSB.setFont(new Font(FontUnicode, Font.PLAIN, 11));
			MSB.setBounds(1270, 567, 50, 25);
			contentPane.add(MSB);
					    
			LSB = new JLabel(LSB1);
			LSB.setHorizontalAlignment(SwingConstants.CENTER);
			LSB.setForeground(Color.WHITE);
			LSB.setFont(new Font(FontUnicode, Font.PLAIN, 11));
			LSB.setBounds(895, 629, 50, 25);
			contentPane.add(LSB);
			
			String IPD = textResource.getStringByKey("AMS.Port4.Title2");
			Input_process_data_Iolink = new JLabel(IPD);
			Input_process_data_Iolink.setHorizontalAlignment(SwingConstants.CENTER);
			Input_process_data_Iolink.setForeground(new Color(255, 255, 255));
			Input_process_data_Iolink.setFont(new Font(FontUnicode, Font.PLAIN, 11));
			Input_process_data_Iolink.setBounds(1040, 567, 130, 25);
			contentPane.add(Input_process_data_Iolink);
			
			String OPD = textResource.getStringByKey("AMS.Port4.Title3");
			Output_process_data_Iolink = new JLabel(OPD);
			Output_process_data_Iolink.setHorizontalAlignment(SwingConstants.CENTER);
			Output_process_data_Iolink.setForeground(Color.WHITE);
			Output_process_data_Iolink.setFont(new Font(FontUnicode, Font.PLAIN, 11));
			Output_process_data_Iolink.setBounds(1040, 629, 132, 25);
			contentPane.add(Output_process_data_Iolink);
	
		//IMAGES LED ALIMMENTACION
			Verde_PWR = new JLabel("");
			// Created hidden. It is added to the panel only after the signal LEDs and becomes
			// visible through Conectado.
			Verde_PWR.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/Verde2.jpg")));
			Verde_PWR.setBounds(729, 332, 28, 21);
			Verde_PWR.setVisible(false);
			
		//IMAGES LED SIGAL IO-LINK
			Verde_SIG = new JLabel("");
			Verde_SIG.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/Verde2.jpg")));
			Verde_SIG.setBounds(780, 332, 28, 21);
			contentPane.add(Verde_SIG);
			
			// Shares the x position of Verde_SIG. Port3data shows at most one of the two.
			Naranja_SIG = new JLabel("");
			Naranja_SIG.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/Naranja2.jpg")));
			Naranja_SIG.setHorizontalAlignment(SwingConstants.LEFT);
			Naranja_SIG.setBounds(780, 333, 28, 21);
			contentPane.add(Naranja_SIG);
			
			contentPane.add(Verde_PWR);
			Verde_SIG.setVisible(false);
			Naranja_SIG.setVisible(false);
		
		//IMAGES LED ESTADOS
			 Naranja = new JLabel("");
			 // Hidden until MandardatoStatus picks a state. Verde sits at the same x position, one
			 // pixel higher.
			 Naranja.setVisible(false);
			 Naranja.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/Naranja2.jpg")));
			 Naranja.setHorizontalAlignment(SwingConstants.LEFT);
			 Naranja.setBounds(755, 333, 28, 21);
			 contentPane.add(Naranja);
			 
			 Verde = new JLabel("");
			 Verde.setVisible(false);
			 Verde.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/Verde2.jpg")));
			 Verde.setBounds(755, 332, 28, 21);
			 contentPane.add(Verde);
			
			String loggingProgress = textResource.getStringByKey("AMS.DataLogging.Dialg.Loggingprogress");
			// Hidden until the logging button starts a Hilosavedata thread.
			Logging_progress = new JLabel(loggingProgress);
			Logging_progress.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/reloj.jpg")));
		 	Logging_progress.setHorizontalAlignment(SwingConstants.CENTER);
		 	Logging_progress.setForeground(new Color(0, 153, 204));
		 	Logging_progress.setFont(new Font(FontUnicode, Font.BOLD, 15));
		 	Logging_progress.setBounds(1500, 115, 255, 35);
		 	Logging_progress.setVisible(false);
		 	contentPane.add(Logging_progress);
			
		//JLABEL --> TITULO DE CADA MODULO
			
			//TITULO PORT 3
			String Port3tittle = textResource.getStringByKey("AMS.Port3.Title");
			StatusLabel = new JLabel(Port3tittle);
			StatusLabel.setHorizontalAlignment(SwingConstants.LEFT);
			StatusLabel.setForeground(new Color(0, 153, 204));
			StatusLabel.setFont(new Font(FontUnicode, Font.BOLD, 15));
			StatusLabel.setBounds(905, 259, 260, 25);
			contentPane.add(StatusLabel);
		
			//TITULO GRAFICA
			String graficatitle = textResource.getStringByKey("AMS.Graph.PlotArea.Title");
			// FlowLayout centres whatever chart PlotGrafica puts inside. The titled border takes
			// part of the 540 by 697 area.
			Grafica = new JPanel(new FlowLayout());
			Grafica.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, new Color(0, 0, 0), new Color(0, 153, 204)),graficatitle, TitledBorder.LEFT, TitledBorder.TOP, null, new Color(0, 153, 204)));
			Grafica.setForeground(new Color(0, 153, 204));
			Grafica.setBackground(new Color(255, 255, 255));
			Grafica.setBounds(1341, 147, 540, 697);
			contentPane.add(Grafica);		
			
			Port_simbol = new JLabel("");
			Port_simbol.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/Port_picture.jpg")));
			Port_simbol.setHorizontalAlignment(SwingConstants.CENTER);
			Port_simbol.setForeground(new Color(0, 153, 204));
			Port_simbol.setFont(new Font(FontUnicode, Font.BOLD, 15));
			Port_simbol.setBounds(895, 290, 167, 178);
			contentPane.add(Port_simbol);
			
			// Localized high/low cells for the isolation and standby bits, written by Port3data.
			Isolation_Port3 = new JTextField(); 
			Isolation_Port3.setHorizontalAlignment(SwingConstants.CENTER);
			Isolation_Port3.setEditable(false);
			Isolation_Port3.setBackground(new Color(255, 255, 255));
			Isolation_Port3.setBounds(1270, 359, 46, 19);
			contentPane.add(Isolation_Port3);
			Isolation_Port3.setColumns(10);
			
			Standby_Port3 = new JTextField(); 
			Standby_Port3.setHorizontalAlignment(SwingConstants.CENTER);
			Standby_Port3.setEditable(false);
			Standby_Port3.setBackground(new Color(255, 255, 255));
			Standby_Port3.setBounds(1270, 399, 46, 19);
			contentPane.add(Standby_Port3);
			Standby_Port3.setColumns(10);
			
			Table_Port3 = new JLabel("");
			Table_Port3.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/table_Port3.jpg")));
			Table_Port3.setHorizontalAlignment(SwingConstants.CENTER);
			Table_Port3.setForeground(new Color(0, 153, 204));
			Table_Port3.setFont(new Font(FontUnicode, Font.BOLD, 15));
			Table_Port3.setBounds(1051, 295, 276, 170);
			contentPane.add(Table_Port3);
			
			Screen_Port3 = new JLabel("");
			// Frame image added after the Port 3 widgets, so it is drawn behind them.
			Screen_Port3.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/screen_visualization.jpg")));
			Screen_Port3.setBackground(Color.WHITE);
			Screen_Port3.setBounds(871, 218, 479, 280);
			contentPane.add(Screen_Port3);
			
			// First of sixteen input-byte cells, laid out in two rows of eight (y 591 and 609, x
			// from 899 to 1273). Index i in MandararrayIolink_input maps to Input_Bi, and each
			// cell starts at "0".
			Input_B0 = new JTextField();
			Input_B0.setHorizontalAlignment(SwingConstants.CENTER);
			Input_B0.setEditable(false);
			Input_B0.setForeground(new Color(0, 0, 0));
			Input_B0.setFont(new Font(FontUnicode, Font.BOLD, 12));
			Input_B0.setBackground(new Color(153, 204, 255));
			Input_B0.setText("0");
			Input_B0.setBounds(899, 591, 44, 18);
			// Non-opaque, so the table image added later shows through behind the digits.
			Input_B0.setOpaque(false);
			Input_B0.setColumns(10);
			contentPane.add(Input_B0);
			
			Input_B1 = new JTextField();
			Input_B1.setHorizontalAlignment(SwingConstants.CENTER);
			Input_B1.setEditable(false);
			Input_B1.setForeground(new Color(0, 0, 0));
			Input_B1.setFont(new Font("Arial", Font.BOLD, 12));
			Input_B1.setBackground(new Color(153, 204, 255));
			Input_B1.setText("0");
			Input_B1.setBounds(953, 591, 44, 18);
			Input_B1.setOpaque(false);
			Input_B1.setColumns(10);
			contentPane.add(Input_B1);
			
			Input_B2 = new JTextField();
			Input_B2.setHorizontalAlignment(SwingConstants.CENTER);
			Input_B2.setEditable(false);
			Input_B2.setForeground(new Color(0, 0, 0));
			Input_B2.setFont(new Font("Arial", Font.BOLD, 12));
			Input_B2.setBackground(new Color(153, 204, 255));
			Input_B2.setText("0");
			Input_B2.setBounds(1006, 591, 44, 18);
			Input_B2.setOpaque(false);
			Input_B2.setColumns(10);
			contentPane.add(Input_B2);
			
			Input_B3 = new JTextField();
			Input_B3.setHorizontalAlignment(SwingConstants.CENTER);
			Input_B3.setEditable(false);
			Input_B3.setForeground(new Color(0, 0, 0));
			Input_B3.setFont(new Font("Arial", Font.BOLD, 12));
			Input_B3.setBackground(new Color(153, 204, 255));
			Input_B3.setText("0");
			Input_B3.setBounds(1059, 591, 44, 18);
			Input_B3.setOpaque(false);
			Input_B3.setColumns(10);
			contentPane.add(Input_B3);
			
			Input_B4 = new JTextField();
			Input_B4.setHorizontalAlignment(SwingConstants.CENTER);
			Input_B4.setEditable(false);
			Input_B4.setForeground(new Color(0, 0, 0));
			Input_B4.setFont(new Font("Arial", Font.BOLD, 12));
			Input_B4.setBackground(new Color(153, 204, 255));
			Input_B4.setText("0");
			Input_B4.setBounds(1114, 591, 44, 18);
			Input_B4.setOpaque(false);
			Input_B4.setColumns(10);
			contentPane.add(Input_B4);
			
			Input_B5 = new JTextField();
			Input_B5.setHorizontalAlignment(SwingConstants.CENTER);
			Input_B5.setEditable(false);
			Input_B5.setForeground(new Color(0, 0, 0));
			Input_B5.setFont(new Font("Arial", Font.BOLD, 12));
			Input_B5.setBackground(new Color(153, 204, 255));
			Input_B5.setText("0");
			Input_B5.setBounds(1167, 591, 44, 18);
			Input_B5.setOpaque(false);
			Input_B5.setColumns(10);
			contentPane.add(Input_B5);
			
			Input_B6 = new JTextField();
			Input_B6.setHorizontalAlignment(SwingConstants.CENTER);
			Input_B6.setEditable(false);
			Input_B6.setForeground(new Color(0, 0, 0));
			Input_B6.setFont(new Font("Arial", Font.BOLD, 12));
			Input_B6.setBackground(new Color(153, 204, 255));
			Input_B6.setText("0");
			Input_B6.setBounds(1220, 591, 44, 18);
			Input_B6.setOpaque(false);
			Input_B6.setColumns(10);
			contentPane.add(Input_B6);
			
			Input_B7 = new JTextField();
			Input_B7.setHorizontalAlignment(SwingConstants.CENTER);
			Input_B7.setEditable(false);
			Input_B7.setForeground(new Color(0, 0, 0));
			Input_B7.setFont(new Font("Arial", Font.BOLD, 12));
			Input_B7.setBackground(new Color(153, 204, 255));
			Input_B7.setText("0");
			Input_B7.setBounds(1273, 591, 44, 18);
			Input_B7.setOpaque(false);
			Input_B7.setColumns(10);
			contentPane.add(Input_B7);
			
			Input_B8 = new JTextField();
			Input_B8.setHorizontalAlignment(SwingConstants.CENTER);
			Input_B8.setEditable(false);
			Input_B8.setForeground(new Color(0, 0, 0));
			Input_B8.setFont(new Font("Arial", Font.BOLD, 12));
			Input_B8.setBackground(new Color(153, 204, 255));
			Input_B8.setText("0");
			Input_B8.setBounds(899, 609, 44, 18);
			Input_B8.setOpaque(false);
			Input_B8.setColumns(10);
			contentPane.add(Input_B8);
			
			Input_B9 = new JTextField();
			Input_B9.setHorizontalAlignment(SwingConstants.CENTER);
			Input_B9.setEditable(false);
			Input_B9.setForeground(new Color(0, 0, 0));
			Input_B9.setFont(new Font("Arial", Font.BOLD, 12));
			Input_B9.setBackground(new Color(153, 204, 255));
			Input_B9.setText("0");
			Input_B9.setBounds(953, 609, 44, 18);
			Input_B9.setOpaque(false);
			Input_B9.setColumns(10);
			contentPane.add(Input_B9);
			
			Input_B10 = new JTextField();
			Input_B10.setHorizontalAlignment(SwingConstants.CENTER);
			Input_B10.setEditable(false);
			Input_B10.setForeground(new Color(0, 0, 0));
			Input_B10.setFont(new Font("Arial", Font.BOLD, 12));
			Input_B10.setBackground(new Color(153, 204, 255));
			Input_B10.setText("0");
			Input_B10.setBounds(1006, 609, 44, 18);
			Input_B10.setOpaque(false);
			Input_B10.setColumns(10);
			contentPane.add(Input_B10);
			
			Input_B11 = new JTextField();
			Input_B11.setHorizontalAlignment(SwingConstants.CENTER);
			Input_B11.setEditable(false);
			Input_B11.setForeground(new Color(0, 0, 0));
			Input_B11.setFont(new Font("Arial", Font.BOLD, 12));
			Input_B11.setBackground(new Color(153, 204, 255));
			Input_B11.setText("0");
			Input_B11.setBounds(1059, 609, 44, 18);
			Input_B11.setOpaque(false);
			Input_B11.setColumns(10);
			contentPane.add(Input_B11);
			
			Input_B12 = new JTextField();
			Input_B12.setHorizontalAlignment(SwingConstants.CENTER);
			Input_B12.setEditable(false);
			Input_B12.setForeground(new Color(0, 0, 0));
			Input_B12.setFont(new Font("Arial", Font.BOLD, 12));
			Input_B12.setBackground(new Color(153, 204, 255));
			Input_B12.setText("0");
			Input_B12.setBounds(1114, 609, 44, 18);
			Input_B12.setOpaque(false);
			Input_B12.setColumns(10);
			contentPane.add(Input_B12);
			
			Input_B13 = new JTextField();
			Input_B13.setHorizontalAlignment(SwingConstants.CENTER);
			Input_B13.setEditable(false);
			Input_B13.setForeground(new Color(0, 0, 0));
			Input_B13.setFont(new Font("Arial", Font.BOLD, 12));
			Input_B13.setBackground(new Color(153, 204, 255));
			Input_B13.setText("0");
			Input_B13.setBounds(1167, 609, 44, 18);
			Input_B13.setOpaque(false);
			Input_B13.setColumns(10);
			contentPane.add(Input_B13);
			
			Input_B14 = new JTextField();
			Input_B14.setHorizontalAlignment(SwingConstants.CENTER);
			Input_B14.setEditable(false);
			Input_B14.setForeground(new Color(0, 0, 0));
			Input_B14.setFont(new Font("Arial", Font.BOLD, 12));
			Input_B14.setBackground(new Color(153, 204, 255));
			Input_B14.setText("0");
			Input_B14.setBounds(1220, 609, 44, 18);
			Input_B14.setOpaque(false);
			Input_B14.setColumns(10);
			contentPane.add(Input_B14);
			
			Input_B15 = new JTextField();
			Input_B15.setHorizontalAlignment(SwingConstants.CENTER);
			Input_B15.setEditable(false);
			Input_B15.setForeground(new Color(0, 0, 0));
			Input_B15.setFont(new Font("Arial", Font.BOLD, 12));
			Input_B15.setBackground(new Color(153, 204, 255));
			Input_B15.setText("0");
			Input_B15.setBounds(1273, 609, 44, 18);
			Input_B15.setOpaque(false);
			Input_B15.setColumns(10);
			contentPane.add(Input_B15);
			
			// First of sixteen output-byte cells in two rows at y 653 and 671. Index i in
			// MandararrayIolink_output maps to Output_Bi, and the same cells are handed to Hilo.
			Output_B0 = new JTextField();
			Output_B0.setHorizontalAlignment(SwingConstants.CENTER);
			Output_B0.setEditable(false);
			Output_B0.setForeground(new Color(0, 0, 0));
			Output_B0.setFont(new Font("Arial", Font.BOLD, 12));
			Output_B0.setBackground(new Color(153, 204, 255));
			Output_B0.setText("0");
			Output_B0.setBounds(899, 653, 44, 18);
			Output_B0.setOpaque(false);
			Output_B0.setColumns(10);
			contentPane.add(Output_B0);
			
			Output_B1 = new JTextField();
			Output_B1.setHorizontalAlignment(SwingConstants.CENTER);
			Output_B1.setEditable(false);
			Output_B1.setForeground(new Color(0, 0, 0));
			Output_B1.setFont(new Font("Arial", Font.BOLD, 12));
			Output_B1.setBackground(new Color(153, 204, 255));
			Output_B1.setText("0");
			Output_B1.setBounds(953, 653, 44, 18);
			Output_B1.setOpaque(false);
			Output_B1.setColumns(10);
			contentPane.add(Output_B1);
			
			Output_B2 = new JTextField();
			Output_B2.setHorizontalAlignment(SwingConstants.CENTER);
			Output_B2.setEditable(false);
			Output_B2.setForeground(new Color(0, 0, 0));
			Output_B2.setFont(new Font("Arial", Font.BOLD, 12));
			Output_B2.setBackground(new Color(153, 204, 255));
			Output_B2.setText("0");
			Output_B2.setBounds(1006, 653, 44, 18);
			Output_B2.setOpaque(false);
			Output_B2.setColumns(10);
			contentPane.add(Output_B2);
			
			Output_B3 = new JTextField();
			Output_B3.setHorizontalAlignment(SwingConstants.CENTER);
			Output_B3.setEditable(false);
			Output_B3.setForeground(new Color(0, 0, 0));
			Output_B3.setFont(new Font("Arial", Font.BOLD, 12));
			Output_B3.setBackground(new Color(153, 204, 255));
			Output_B3.setText("0");
			Output_B3.setBounds(1059, 653, 44, 18);
			Output_B3.setOpaque(false);
			Output_B3.setColumns(10);
			contentPane.add(Output_B3);
			
			Output_B4 = new JTextField();
			Output_B4.setHorizontalAlignment(SwingConstants.CENTER);
			Output_B4.setEditable(false);
			Output_B4.setForeground(new Color(0, 0, 0));
			Output_B4.setFont(new Font("Arial", Font.BOLD, 12));
			Output_B4.setBackground(new Color(153, 204, 255));
			Output_B4.setText("0");
			Output_B4.setBounds(1114, 653, 44, 18);
			Output_B4.setOpaque(false);
			Output_B4.setColumns(10);
			contentPane.add(Output_B4);
			
			Output_B5 = new JTextField();
			Output_B5.setHorizontalAlignment(SwingConstants.CENTER);
			Output_B5.setEditable(false);
			Output_B5.setForeground(new Color(0, 0, 0));
			Output_B5.setFont(new Font("Arial", Font.BOLD, 12));
			Output_B5.setBackground(new Color(153, 204, 255));
			Output_B5.setText("0");
			Output_B5.setBounds(1167, 653, 44, 18);
			Output_B5.setOpaque(false);
			Output_B5.setColumns(10);
			contentPane.add(Output_B5);
			
			Output_B6 = new JTextField();
			Output_B6.setHorizontalAlignment(SwingConstants.CENTER);
			Output_B6.setEditable(false);
			Output_B6.setForeground(new Color(0, 0, 0));
			Output_B6.setFont(new Font("Arial", Font.BOLD, 12));
			Output_B6.setBackground(new Color(153, 204, 255));
			Output_B6.setText("0");
			Output_B6.setBounds(1220, 653, 44, 18);
			Output_B6.setOpaque(false);
			Output_B6.setColumns(10);
			contentPane.add(Output_B6);
			
			Output_B7 = new JTextField();
			Output_B7.setHorizontalAlignment(SwingConstants.CENTER);
			Output_B7.setEditable(false);
			Output_B7.setForeground(new Color(0, 0, 0));
			Output_B7.setFont(new Font("Arial", Font.BOLD, 12));
			Output_B7.setBackground(new Color(153, 204, 255));
			Output_B7.setText("0");
			Output_B7.setBounds(1273, 653, 44, 18);
			Output_B7.setOpaque(false);
			Output_B7.setColumns(10);
			contentPane.add(Output_B7);
			
			Output_B8 = new JTextField();
			Output_B8.setHorizontalAlignment(SwingConstants.CENTER);
			Output_B8.setEditable(false);
			Output_B8.setForeground(new Color(0, 0, 0));
			Output_B8.setFont(new Font("Arial", Font.BOLD, 12));
			Output_B8.setBackground(new Color(153, 204, 255));
			Output_B8.setText("0");
			Output_B8.setBounds(899, 671, 44, 18);
			Output_B8.setOpaque(false);
			Output_B8.setColumns(10);
			contentPane.add(Output_B8);
			
			Output_B9 = new JTextField();
			Output_B9.setHorizontalAlignment(SwingConstants.CENTER);
			Output_B9.setEditable(false);
			Output_B9.setForeground(new Color(0, 0, 0));
			Output_B9.setFont(new Font("Arial", Font.BOLD, 12));
			Output_B9.setBackground(new Color(153, 204, 255));
			Output_B9.setText("0");
			Output_B9.setBounds(953, 671, 44, 18);
			Output_B9.setOpaque(false);
			Output_B9.setColumns(10);
			contentPane.add(Output_B9);
			
			Output_B10 = new JTextField();
			Output_B10.setHorizontalAlignment(SwingConstants.CENTER);
			Output_B10.setEditable(false);
			Output_B10.setForeground(new Color(0, 0, 0));
			Output_B10.setFont(new Font("Arial", Font.BOLD, 12));
			Output_B10.setBackground(new Color(153, 204, 255));
			Output_B10.setText("0");
			Output_B10.setBounds(1006, 671, 44, 18);
			Output_B10.setOpaque(false);
			Output_B10.setColumns(10);
			contentPane.add(Output_B10);
			
			Output_B11 = new JTextField();
			Output_B11.setHorizontalAlignment(SwingConstants.CENTER);
			Output_B11.setEditable(false);
			Output_B11.setForeground(new Color(0, 0, 0));
			Output_B11.setFont(new Font("Arial", Font.BOLD, 12));
			Output_B11.setBackground(new Color(153, 204, 255));
			Output_B11.setText("0");
			Output_B11.setBounds(1059, 671, 44, 18);
			Output_B11.setOpaque(false);
			Output_B11.setColumns(10);
			contentPane.add(Output_B11);
			
			Output_B12 = new JTextField();
			Output_B12.setHorizontalAlignment(SwingConstants.CENTER);
			Output_B12.setEditable(false);
			Output_B12.setForeground(new Color(0, 0, 0));
			Output_B12.setFont(new Font("Arial", Font.BOLD, 12));
			Output_B12.setBackground(new Color(153, 204, 255));
			Output_B12.setText("0");
			Output_B12.setBounds(1114, 671, 44, 18);
			Output_B12.setOpaque(false);
			Output_B12.setColumns(10);
			contentPane.add(Output_B12);
			
			Output_B13 = new JTextField();
			Output_B13.setHorizontalAlignment(SwingConstants.CENTER);
			Output_B13.setEditable(false);
			Output_B13.setForeground(new Color(0, 0, 0));
			Output_B13.setFont(new Font("Arial", Font.BOLD, 12));
			Output_B13.setBackground(new Color(153, 204, 255));
			Output_B13.setText("0");
			Output_B13.setBounds(1167, 671, 44, 18);
			Output_B13.setOpaque(false);
			Output_B13.setColumns(10);
			contentPane.add(Output_B13);
			
			Output_B14 = new JTextField();
			Output_B14.setHorizontalAlignment(SwingConstants.CENTER);
			Output_B14.setEditable(false);
			Output_B14.setForeground(new Color(0, 0, 0));
			Output_B14.setFont(new Font("Arial", Font.BOLD, 12));
			Output_B14.setBackground(new Color(153, 204, 255));
			Output_B14.setText("0");
			Output_B14.setBounds(1220, 671, 44, 18);
			Output_B14.setOpaque(false);
			Output_B14.setColumns(10);
			contentPane.add(Output_B14);
			
			Output_B15 = new JTextField();
			Output_B15.setHorizontalAlignment(SwingConstants.CENTER);
			Output_B15.setEditable(false);
			Output_B15.setForeground(new Color(0, 0, 0));
			Output_B15.setFont(new Font("Arial", Font.BOLD, 12));
			Output_B15.setBackground(new Color(153, 204, 255));
			Output_B15.setText("0");
			Output_B15.setBounds(1273, 671, 44, 18);
			Output_B15.setOpaque(false);
			Output_B15.setColumns(10);
			contentPane.add(Output_B15);
			
			Iolink_input_Table = new JLabel("");
			// Grid image behind the 32 byte cells. It is added after them so they stay on top.
			Iolink_input_Table.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/IolinkTable.jpg")));
			Iolink_input_Table.setHorizontalAlignment(SwingConstants.CENTER);
			Iolink_input_Table.setForeground(new Color(0, 153, 204));
			Iolink_input_Table.setFont(new Font(FontUnicode, Font.BOLD, 15));
			Iolink_input_Table.setBounds(890, 565, 436, 130);
			contentPane.add(Iolink_input_Table);
			
			//TITULO IO-LINK
			String Port4tittle = textResource.getStringByKey("AMS.Port4.Title");
			Iolink_label = new JLabel(Port4tittle);
			Iolink_label.setHorizontalAlignment(SwingConstants.LEFT);
			Iolink_label.setForeground(new Color(50, 205, 50));
			Iolink_label.setFont(new Font(FontUnicode, Font.BOLD, 15));
			Iolink_label.setBounds(905, 489, 260, 25);
			contentPane.add(Iolink_label);
			
			Title = new JLabel("");
			Title.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/title.jpg")));
			Title.setHorizontalAlignment(SwingConstants.CENTER);
			Title.setForeground(new Color(0, 153, 204));
			Title.setFont(new Font(FontUnicode, Font.BOLD, 15));
			Title.setBounds(713, 183, 316, 65);
			contentPane.add(Title);
					
			//JTEXTFIELD --> DATOS TEMPERATURA, PRESION, CAUDAL, STATUS...			
			// DISPLAY
			ControlPressure = new JTextField();
			// Pressure readout. MandardatoStatus changes its color, and MandardatoPress writes the
			// value as Double.toString text.
			ControlPressure.setEditable(false);
			ControlPressure.setText("0");
			ControlPressure.setBorder(BorderFactory.createEmptyBorder());		
			ControlPressure.setHorizontalAlignment(SwingConstants.CENTER);
			ControlPressure.setForeground(new Color(0, 255, 0));
			// If the font named here is not installed, java.awt.Font falls back to the Dialog
			// family, and the readout still shows its digits.
			ControlPressure.setFont(new Font("DF7segHMI", Font.PLAIN, 21));
			ControlPressure.setColumns(10);
			ControlPressure.setBackground(new Color(0, 0, 0));
			ControlPressure.setBounds(526, 575, 67, 25);
			contentPane.add(ControlPressure);
	
			CurrentTemperature = new JTextField();
			CurrentTemperature.setEditable(false);		
			CurrentTemperature.setText("0");
			CurrentTemperature.setBorder(BorderFactory.createEmptyBorder());
			CurrentTemperature.setHorizontalAlignment(SwingConstants.CENTER);
			CurrentTemperature.setForeground(new Color(255, 153, 0));
			CurrentTemperature.setFont(new Font("DF7segHMI", Font.PLAIN, 21));
			CurrentTemperature.setColumns(10);
			CurrentTemperature.setBackground(new Color(0, 0, 0));
			CurrentTemperature.setBounds(530, 635, 50, 25);
			contentPane.add(CurrentTemperature);
					
			CurrentFlow = new JTextField();
			CurrentFlow.setEditable(false);
			CurrentFlow.setText("0");
			CurrentFlow.setBorder(BorderFactory.createEmptyBorder());
			CurrentFlow.setHorizontalAlignment(SwingConstants.CENTER);
			CurrentFlow.setForeground(new Color(51, 255, 51));
			CurrentFlow.setFont(new Font("DF7segHMI", Font.PLAIN, 21));
			CurrentFlow.setColumns(10);
			CurrentFlow.setBackground(new Color(0, 0, 0));
			CurrentFlow.setBounds(607, 575, 80, 25);
			contentPane.add(CurrentFlow);
			
			//TITULO DISPLAY
			String display = textResource.getStringByKey("AMS.HUB.Title");
			Display_label = new JLabel(display);
			Display_label.setHorizontalAlignment(SwingConstants.LEFT);
			Display_label.setForeground(new Color(0, 153, 204));
			Display_label.setFont(new Font(FontUnicode, Font.BOLD, 15));
			Display_label.setBounds(434, 489, 100, 25);
			contentPane.add(Display_label);		
							
			// Fixed English label, not taken from textResource.
			SoftVersion = new JLabel("*Prototype: evaluation");
			SoftVersion.setHorizontalAlignment(SwingConstants.CENTER);
			SoftVersion.setForeground(new Color(255, 255, 255));
			SoftVersion.setFont(new Font(FontUnicode, Font.BOLD, 12));
			SoftVersion.setBounds(1582, 973, 179, 25);
			contentPane.add(SoftVersion);
			
			AccumulatedFlow = new JTextField();
			AccumulatedFlow.setEditable(false);
			AccumulatedFlow.setText("0");
			AccumulatedFlow.setBorder(BorderFactory.createEmptyBorder());
			AccumulatedFlow.setHorizontalAlignment(SwingConstants.CENTER);
			AccumulatedFlow.setForeground(new Color(255, 153, 0));
			AccumulatedFlow.setFont(new Font("DF7segHMI", Font.PLAIN, 21));
			AccumulatedFlow.setColumns(10);
			AccumulatedFlow.setBackground(new Color(0, 0, 0));
			AccumulatedFlow.setBounds(580, 635, 130, 25);
			contentPane.add(AccumulatedFlow);
			
			JLabel Caudalimetro = new JLabel("");
			// Display panel image added after the four readouts, so it is drawn behind them.
			Caudalimetro.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/caudalimetro.jpg")));
			Caudalimetro.setBounds(470, 509, 458, 198);
			contentPane.add(Caudalimetro);
			
			// These fields are never added to the window. The hiloPlot started below writes to
			// them with a period of 0.
			JTextField CurrentFlow1 = new JTextField("0");
			JTextField ControlPressure1 = new JTextField("0");
			JTextField CurrentTemperature1 = new JTextField("0");
			long loggPriodValue1 = 0;
			JTextField StatusPlot1 = new JTextField("0");
			
			// This plot thread runs for about 600 ms before being interrupted. During that time
			// the constructor blocks the event thread in Thread.sleep. Afterwards Hilografica
			// holds this interrupted instance until stopPlot creates a new one.
			Hilografica = new hiloPlot(CurrentFlow1,ControlPressure1,CurrentTemperature1,loggPriodValue1,StatusPlot1,textResource);
			Hilografica.start();
			
			try {
	            Thread.sleep(600);
	        } catch (InterruptedException e) {
	            e.printStackTrace();
	        }
	 
	        // Interrumpir el hilo
	        Hilografica.interrupt();
			
			
			//JTEXTAREA --> LOG PARA MONITORIZAR LOS MENSAJES DEL SISTEMA
			  	Mensajes = new JScrollPane();
			  	// Scrollable frame for the message log.
			  	Mensajes.setBounds(167, 874, 796, 112);
			  	contentPane.add(Mensajes);
			
			  	// Read-only, so only the code appends to it. Lines accumulate without limit.
			  	log = new JTextArea();
			  	log.setEditable(false);
			  	Mensajes.setViewportView(log);
			  	log.setForeground(new Color(0, 153, 204));
			  	log.setFont(new Font(FontUnicode, Font.PLAIN, 14));
				
			  	JLabel Icono_mensaje = new JLabel("");
			  	Icono_mensaje.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/Log.jpg")));
			  	Icono_mensaje.setBounds(38, 857, 111, 165);
			  	contentPane.add(Icono_mensaje);
			
		//JBUTTON --> PINTARLOS PERSONALIZADOS
			//BOTON DATA LOGGING
			  	String Logging = textResource.getStringByKey("AMS.DataLogging.button");
			  	// Logging button. Its handler first opens the logging settings dialog when
			  	// connected, then may ask for a folder and start a logging thread.
			  	SAVE_DATA = new JButton(Logging);			  	
			  	SAVE_DATA.addActionListener(new ActionListener() {
			  		public void actionPerformed(ActionEvent e) {
			  			// Without a connection, no dialog opens; an "unable to log" line with a
			  			// timestamp is appended instead.
			  			if(conectadoTrue) {
			  				SavePeriod_selection SaveSettings = new SavePeriod_selection(textResource);
			  				SaveSettings.setVisible(true);										
			  			} else {
			  				SimpleDateFormat formatoHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			  		        String horaActual = formatoHora.format(new Date());
			  		        String UnableDataLogging = textResource.getStringByKey("AMS.LogMessage.DataLogging.Item2");
			  		        String Date1 = textResource.getStringByKey("AMS.LogMessage.Date");
			  		        Textocompleto = UnableDataLogging + Date1 + horaActual + "\n";
			  				log.append(Textocompleto);													
			  			}
											
			  			// This check runs after the settings dialog's setVisible returns. If
			  			// LogEnabled is false or Close_log_screen is true at that point, the
			  			// button does nothing more.
			  			if(conectadoTrue && LogEnabled && !Close_log_screen) {
			  				
			  						// Directory-only chooser that starts in the platform home
			  						// directory.
			  						JFileChooser fileChooser = new JFileChooser(FileSystemView.getFileSystemView().getHomeDirectory());
									String flipePath = textResource.getStringByKey("AMS.DataLogging.Dialg.filepath");
									fileChooser.setDialogTitle(flipePath);
			  						fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
									String select = textResource.getStringByKey("AMS.DataLogging.Dialg.returnValue");
							    	int returnValue = fileChooser.showDialog(null, select);
			  						// If the chooser is cancelled, the handler falls to the final
			  						// else, which resets the logging dialog's start flag.
			  						if (returnValue == JFileChooser.APPROVE_OPTION) {
			  							folderPath = fileChooser.getSelectedFile().getAbsolutePath();
			  							// Sets the OK button text used by the name prompt; the
			  							// cancel text is taken from the resources.
			  							UIManager.put("OptionPane.okButtonText", "OK");
			  							String cancel = textResource.getStringByKey("AMS.DataLogging.Dialg.cancel");
			  							String enterfoldername = textResource.getStringByKey("AMS.DataLogging.Dialg.enterfoldername");
			  							String foldername = textResource.getStringByKey("AMS.DataLogging.Dialg.foldername");
			  							UIManager.put("OptionPane.cancelButtonText", cancel);
			  							// Returns null when the dialog is cancelled. That case
			  							// sets Valid_Name to false without any message, unlike the
			  							// empty or invalid-name cases.
			  							folderName = (String) JOptionPane.showInputDialog(null,enterfoldername,foldername,JOptionPane.PLAIN_MESSAGE,null, null, "");
									
										UIManager.put("OptionPane.okButtonText", UIManager.getString("OptionPane.okButtonText"));
			  							UIManager.put("OptionPane.cancelButtonText", UIManager.getString("OptionPane.cancelButtonText"));
			  							// Name rules: null means cancelled. A blank or
			  							// whitespace-only name and a name with a forbidden
			  							// character both show the invalid-name message. Anything
			  							// else is accepted.
			  							if (folderName != null) {
			  							    
			  								if (!folderName.trim().isEmpty()) {
			  									  // For example, "run 1" passes, while "run:1" or
			  									  // "a/b" are rejected.
			  									  if (containsIllegalCharacters(folderName)) {
			  									        String invalidfoldername = textResource.getStringByKey("AMS.DataLogging.Dialg.invalidname");
			  									        JOptionPane.showMessageDialog(null, invalidfoldername);
			  									        Valid_Name = false;
			  									        
			  									    } else {
			  									        Valid_Name = true; 
			  									    }
												
								    			} else {
								    				// A name like "   " trims to empty and is rejected
								    				// here.
								    				String invalidfoldername = textResource.getStringByKey("AMS.DataLogging.Dialg.invalidname");
								    				JOptionPane.showMessageDialog(null,invalidfoldername);
								    				Valid_Name = false ;
								    			}
			  								} else {
			  									// The input dialog was cancelled, so folderName is
			  									// null.
			  									Valid_Name = false;
			  								}
			  								
			  								if(Valid_Name) {
			  									if(conectadoTrue) {
			  										// Logging receives the live readout fields, the
			  										// chosen folder path and name, the Status field and
			  										// the save period from cargarSavePeriod. With a
			  										// valid name it then adds a start line to the log
			  										// and shows the clock label.
			  										hilosavedata = new Hilosavedata(CurrentTemperature, ControlPressure, CurrentFlow, AccumulatedFlow,folderPath,folderName,Status,SavePriodValue,textResource);
			  										hilosavedata.start();
			  										SimpleDateFormat formatoHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			  										String horaActual = formatoHora.format(new Date());
			  										String DataLoggingstarted = textResource.getStringByKey("AMS.LogMessage.DataLogging.Item1");
			  										String Date2 = textResource.getStringByKey("AMS.LogMessage.Date");
			  										Textocompleto = DataLoggingstarted + Date2 + horaActual + "\n";
			  										log.append(Textocompleto);
			  										Logging_progress.setVisible(true);
			  								        
			  									} else {
			  									       SimpleDateFormat formatoHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			  									       String horaActual = formatoHora.format(new Date());
			  									       String Unablestartlogging = textResource.getStringByKey("AMS.LogMessage.DataLogging.Item2");
			  									       String Date2 = textResource.getStringByKey("AMS.LogMessage.Date");
			  									       Textocompleto = Unablestartlogging + Date2 + horaActual + "\n";
			  									       log.append(Textocompleto);
			  									       // The connection was lost while the dialogs were
			  									       // open, so the logging dialog's start flag is reset
			  									       // and no thread is started.
			  									       SavePeriod_selection.ResetStartLog(true);
			  									}
			  								
			  							} else {
			  								// Invalid or cancelled name: the start flag is reset
			  								// so logging can be requested again.
			  								SavePeriod_selection.ResetStartLog(true);
			  							}
			  								
			  						 } else {
			  							 // Reached when the folder chooser is cancelled.
			  							 SavePeriod_selection.ResetStartLog(true);
			  						 }
			  					}
			  			 }
			  		// Returns true as soon as any one of the nine characters in the set below
			  		// appears anywhere in the name. The name is not trimmed here, so surrounding
			  		// spaces are allowed.
			  		private boolean containsIllegalCharacters(String folderName) {
			             String caracteresNoPermitidos = "/\\:*?\"<>|";
			             for (char c : caracteresNoPermitidos.toCharArray()) {
			                 if (folderName.contains(String.valueOf(c))) {
			                     return true;
			                 }
			             }
			             return false;
			         }
			  }); 
			  	SAVE_DATA.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/StartSaving.jpg")));
			  	// A basic UI replaces the look-and-feel painter, so the white background and the
			  	// rounded border set later are what the button shows.
			  	SAVE_DATA.setUI(new BasicButtonUI());
			    SAVE_DATA.setForeground(new Color(0, 153, 204));
			    SAVE_DATA.setFont(new Font(FontUnicode, Font.BOLD, 15));			    
			    SAVE_DATA.setBackground(Color.WHITE);
			    SAVE_DATA.setBounds(750, 100, 163, 47);
			    contentPane.add(SAVE_DATA);
			 
		//BOTON WEB 
			    String WS = textResource.getStringByKey("AMS.WebServer.Title");
				WebSrvr = new JButton(WS);
				// Opens URL_webserver in the default browser through java.awt.Desktop.
				WebSrvr.addActionListener(new ActionListener() {
			  		public void actionPerformed(ActionEvent e) {
			  			try {
			  				// URL_webserver stays null until cargarIP runs. That missing address,
			  				// syntax and browser errors are printed to the console only.
			  				Desktop.getDesktop().browse(new URI(URL_webserver));
			  			} catch (URISyntaxException | NullPointerException ex) {
			  				System.out.println(ex);
			  			} catch (IOException e1) {
							System.out.println(e1);
						}
			  			
			  		}
			  	});
				String about = textResource.getStringByKey("AMS.About.Button");
				About = new JButton(about);
				About.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/About.jpg")));
				
				// Opens a new About window on each click.
				About.addActionListener(new ActionListener() {
			  		public void actionPerformed(ActionEvent e) {
			  			About VentanaAbout = new About(textResource);
			  			VentanaAbout.setVisible(true);
			  		}
			  	});
				About.setForeground(new Color(0, 153, 204));
				About.setFont(new Font(FontUnicode, Font.BOLD, 15));
				About.setBackground(Color.WHITE);
				About.setBounds(1080, 100, 163, 47);
				contentPane.add(About);
			  	WebSrvr.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/Estadisticas.jpg")));
			  	WebSrvr.setUI(new BasicButtonUI());
			  	WebSrvr.setForeground(new Color(0, 153, 204));
				WebSrvr.setFont(new Font(FontUnicode, Font.BOLD, 15));			
				WebSrvr.setBackground(Color.WHITE);
				WebSrvr.setBounds(915, 100, 163, 47);
				contentPane.add(WebSrvr);			  
		
		//BOTON CONEXION			
		    	OPC_UA_Connect = new JButton("");
		    	// Connect flow. It opens the IP dialog, then reads the conectado flag that
		    	// cargarconectar sets, asks for confirmation, creates a new session, and starts
		    	// Hilo only if conectadoTrue has become true.
		    	OPC_UA_Connect.addActionListener(new ActionListener() {
			  		public void actionPerformed(ActionEvent e) {
			      		// The dialog receives the current connection state. The code that follows
			      		// reads the conectado and conectadoTrue flags right after setVisible
			      		// returns.
			      		IntroduceIP VentanaIP = new IntroduceIP(conectadoTrue,textResource);
			      		VentanaIP.setVisible(true);		      		 
			      		if(conectado) {							  
							String YES2 = textResource.getStringByKey("AMS.Dialog.Yes");
							String NO2= textResource.getStringByKey("AMS.Dialog.No");
							Object [] options = {YES2,NO2};
							String connectserver = textResource.getStringByKey("AMS.OPCUA.Message");
							String connectservertittle = textResource.getStringByKey("AMS.OPCUA.Title");
							int respuesta = JOptionPane.showOptionDialog(rootPane,connectserver,connectservertittle, JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null,options,options[0]);
							if(respuesta == JOptionPane.YES_OPTION) {
								// A new session replaces any earlier one in the static field,
								// including one set through initComunicaciones.
								comunicaciones = new Comunicaciones_CD();
									// conectadoTrue is read right after the session is created. It
									// becomes true only through Conectado, so Hilo starts only if
									// Conectado(true) has already run by then.
									if(conectadoTrue) {
										hilo = new Hilo( Isolation, Standby,F_Standby,Output_B0,Output_B1,Output_B2,Output_B3,Output_B4,Output_B5,Output_B6,Output_B7,Output_B8,Output_B9,Output_B10,Output_B11,Output_B12,Output_B13,Output_B14,Output_B15);
										hilo.start();
										OPC_UA_Connect.setEnabled(true);							
									} else {
										OPC_UA_Connect.setEnabled(true);
									}													
							 }	else {
								 // Declining the confirmation resets the IP dialog's connect flag.
								 IntroduceIP.ResetConnect(true);
							 }
			       		}
			  		}	
			  	});
			    OPC_UA_Connect.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/OPC UA.jpg")));
		    	OPC_UA_Connect.setUI(new BasicButtonUI());			  
		    	OPC_UA_Connect.setForeground(new Color(0, 153, 204));
	    		OPC_UA_Connect.setFont(new Font(FontUnicode, Font.BOLD, 15));			   
		    	OPC_UA_Connect.setBackground(Color.WHITE);
		    	OPC_UA_Connect.setBounds(420, 100, 163, 47);
		    	contentPane.add(OPC_UA_Connect);
	
		//BOTON PLOT
		    	String graph = textResource.getStringByKey("AMS.Graph.PlotArea.Title");
			    PLOT = new JButton(graph);
			 	// The plot dialog receives the current connection state. Starting and stopping the
			 	// plot is done through stopPlot and cargarMeasurementTime.
			 	PLOT.addActionListener(new ActionListener() {			 
			 		public void actionPerformed(ActionEvent e) {	
			  			graph_selection GraphSettings = new graph_selection(conectadoTrue,textResource);
			  			GraphSettings.setVisible(true);		  			
			 		}
			 	});
			 	
			 	
			 	PLOT.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/Plot.jpg")));
			 	PLOT.setUI(new BasicButtonUI());
			 	PLOT.setForeground(new Color(0, 153, 204));
				PLOT.setFont(new Font(FontUnicode, Font.BOLD, 15));		
				PLOT.setBackground(Color.WHITE);
				PLOT.setBounds(585, 100, 163, 47);
				contentPane.add(PLOT);		
					
			// Never given bounds or added to the window.
			StatusPlot = new JTextField();
				
			//TEXTFIELD STATUS
			Status = new JTextField();
			Status.setEditable(false);
			Status.setHorizontalAlignment(SwingConstants.CENTER);
			Status.setFont(new Font(FontUnicode, Font.BOLD, 14));
			Status.setBackground(new Color(255, 255, 255));
			Status.setForeground(new Color(0, 153, 204));
			Status.setBounds(444, 434, 179, 31);
			contentPane.add(Status);
			Status.setColumns(10);
			
			String isolation = textResource.getStringByKey("AMS.Control.Status.Isolation");
			// Operator mode checkboxes. They are handed to Hilo when a connection starts, and
			// their state is not read in this class.
			Isolation = new JCheckBox(isolation);
			Isolation.setToolTipText("");
			Isolation.setHorizontalAlignment(SwingConstants.LEFT);
			Isolation.setFont(new Font(FontUnicode, Font.BOLD, 15));
			Isolation.setForeground(new Color(0, 153, 204));
			Isolation.setBackground(new Color(255, 255, 255));
			Isolation.setBounds(434, 304, 200, 33);
			contentPane.add(Isolation);
			
			String standby = textResource.getStringByKey("AMS.Control.Status.Standby");
			Standby = new JCheckBox(standby);	
			Standby.setToolTipText("");
			Standby.setHorizontalAlignment(SwingConstants.LEFT);
			Standby.setForeground(new Color(0, 153, 204));
			Standby.setFont(new Font(FontUnicode, Font.BOLD, 15));
			Standby.setBackground(Color.WHITE);
			Standby.setBounds(434, 350, 200, 33);
			contentPane.add(Standby);
			
			String fstandby = textResource.getStringByKey("AMS.Control.Status.FStandby");
			F_Standby = new JCheckBox(fstandby);	
			F_Standby.setToolTipText("");
			F_Standby.setHorizontalAlignment(SwingConstants.LEFT);
			F_Standby.setForeground(new Color(0, 153, 204));
			F_Standby.setFont(new Font(FontUnicode, Font.BOLD, 15));
			F_Standby.setBackground(Color.WHITE);
			F_Standby.setBounds(434, 394, 200, 33);
			contentPane.add(F_Standby);
			
			Hilo(Isolation, Standby, F_Standby);
			
		//BORDES REDONDEADOS
		
			//BORDES REDONDEADOS 1
			Border bordeRedondeado1 = new Border() {
			    private int radio = 20;
			    private Color colorBorde =  new Color(0, 110, 190);
			    int grosorBorde = 1;
			    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			        Graphics2D g2 = (Graphics2D) g.create();
			        
			        g2.setColor(colorBorde);
			        g2.setStroke(new BasicStroke(grosorBorde)); // Ajusta el grosor del borde
			        // Drawing at width-1 and height-1 keeps the right and bottom strokes inside
			        // the component bounds.
			        g2.drawRoundRect(x, y, width - 1, height - 1, radio, radio);
			        g2.dispose();
			    }
			    public Insets getBorderInsets(Component c) {
			        // Insets of 20 on every side pad the button's icon and text away from the
			        // curved corners.
			        return new Insets(radio, radio, radio, radio);
			    }
			    public boolean isBorderOpaque() {
			        return true;
			    }
			};
					
			//RECTANGULOS REDONDEADOS --> BOTONES EXTERIOR
			SAVE_DATA .setBorder(bordeRedondeado1);
			// PLOT, WebSrvr, OPC_UA_Connect and About share the SAVE_DATA border instance.
			PLOT.setBorder(bordeRedondeado1);
			WebSrvr.setBorder(bordeRedondeado1); 
			OPC_UA_Connect.setBorder(bordeRedondeado1);
			About.setBorder(bordeRedondeado1);
			
			Hub = new JLabel("");
			// Hub picture in the control area, added after the control widgets so it is drawn
			// behind them.
			Hub.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/Hub.jpg")));
			Hub.setHorizontalAlignment(SwingConstants.CENTER);
			Hub.setForeground(new Color(0, 153, 204));
			Hub.setFont(new Font(FontUnicode, Font.BOLD, 15));
			Hub.setBounds(644, 287, 185, 185);
			contentPane.add(Hub);			

			String control = textResource.getStringByKey("AMS.Control.Title");
		    Control_label = new JLabel(control);
		    Control_label.setHorizontalAlignment(SwingConstants.LEFT);
		    Control_label.setForeground(new Color(0, 153, 204));
		    Control_label.setFont(new Font(FontUnicode, Font.BOLD, 15));
		    Control_label.setBounds(434, 259, 100, 25);
		    contentPane.add(Control_label);
	
	        Screen_Port4 = new JLabel("");
		    // The screen frame images are added after all widgets, so they sit behind the readouts
		    // and tables.
		    Screen_Port4.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/screen_visualization.jpg")));
		    Screen_Port4.setBackground(Color.WHITE);
		    Screen_Port4.setBounds(871, 449, 469, 280);
			contentPane.add(Screen_Port4);
	
			Screen_Control = new JLabel("");
		    Screen_Control.setBackground(new Color(255, 255, 255));
		    Screen_Control.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/screen_visualization.jpg")));
		    Screen_Control.setBounds(406, 218, 479, 280);
			contentPane.add(Screen_Control);
			
			Screen_visualization = new JLabel("");
		    Screen_visualization.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/screen_visualization.jpg")));
		    Screen_visualization.setBounds(406, 449, 488, 280);
		    contentPane.add(Screen_visualization);
		    
		//FONDO
			Fondo = new JLabel("");
		 	Fondo.setFont(new Font(FontUnicode, Font.PLAIN, 10));
		 	Fondo.setForeground(new Color(255, 255, 255));
			Fondo.setBackground(new Color(255, 255, 255));
			Fondo.setBounds(0, 0, 1932, 1003);
			Fondo.setIcon(new ImageIcon(Pantalla_usuario.class.getResource("/Iconos/fondo2.jpg")));
		    // The background is added last, so it is drawn behind every other child. Any widget
		    // added after this line would be hidden beneath it.
		    contentPane.add(Fondo);										
		    // A null argument centres the window on the screen, replacing the 100,100 origin set
		    // earlier.
		    setLocationRelativeTo(null);
	}
				
	private void Hilo(JCheckBox isolation2,JCheckBox standby2, JCheckBox f_Standby2) {
	}
	
	//METODO PARA IMPRIMIR LA IP Y CAMBIAR LA IP DEL SERVIDOR DE WEB
	public static void cargarIP(String ip) {
		SimpleDateFormat formatoHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String horaActual = formatoHora.format(new Date());
        String configuredIP = textResource.getStringByKey("AMS.LogMessage.OPCUA.Item1");
        String Date3 = textResource.getStringByKey("AMS.LogMessage.Date");
        URL_webserver = "http://"+ip; 
        // The log line order is the configured-IP text, then the address, the date label and the
        // time.
        Textocompleto = configuredIP + ip + Date3 + horaActual + "\n";
        log.append(Textocompleto);
    }
	
	//METODO PARA IMPRIMIR EN EL JTEXTFIELD  LA TEMPERATURA ACTUAL 
	public static void MandardatoTemp(double temperatura) {
	        // Double.toString keeps the fraction: 23.5 shows "23.5" and 20 shows "20.0".
	        CurrentTemperature.setText(Double.toString(temperatura));
		}	
	//METODO PARA IMPRIMIR EN EL JTEXTFIELD  LA PRESION ACTUAL
	public static void MandardatoPress(double presion) {
		// Same formatting as the temperature, so 0.45 shows "0.45".
		ControlPressure.setText(Double.toString(presion));
	}
	//METODO PARA IMPRIMIR EN EL JTEXTFIELD  EL CAUDAL ACTUAL
	public static void Mandardatocaudal(double caudal) {
		// The cast drops the fraction toward zero: 12.9 shows "12", and -0.7 shows "0".
		int caudalEntero = (int) caudal;
	    CurrentFlow.setText(Integer.toString(caudalEntero));
	}	
	//METODO PARA IMPRIMIR EN EL JTEXTFIELD  EL CAUDAL ACUMULADO
	public static void MandardatocauAcum(double caudalAcumulado) {	
		// No fraction digits and HALF_EVEN rounding: 2.5 shows "2", 3.5 shows "4" and 1234.6 shows
		// "1235". The five # signs do not cap the integer digits, and 0.4 shows "0".
		DecimalFormat formato = new DecimalFormat("#####");
	    String caudalFormateado = formato.format(caudalAcumulado);
	    AccumulatedFlow.setText(caudalFormateado);
	}
	
	//METODO PARA IMPRIMIR EN EL JTEXTFIELD  EL ESTADO ACTUAL
	
	public static void Statusdata2(double status2) {
		
		// Writes to the field that hiloPlot reads. It is not on screen.
		StatusPlot.setText(Double.toString(status2));
		
	}
	
	public static void MandardatoStatus(double status2) throws InterruptedException {
	    // The cast truncates the status, so 3.9 is handled as 3. Codes without a case, such as 5,
	    // leave the text, colors and LEDs unchanged.
	    int status2int = (int) status2;
	      
	    // Pairs 1/17, 3/19 and 4/20 share a branch. Red readouts go with codes 1, 17, 2, 35 and
	    // 36; green with 3, 19, 4 and 20. Code 0 leaves the colors unchanged.
	    switch (status2int) {
	        // Initialising shows the localized text and both state LEDs off.
	        case 0:
	            String Initialising = textResource.getStringByKey("AMS.Control.Status.Initialising");
	            Status.setText(Initialising);
	            Naranja.setVisible(false);
	            Verde.setVisible(false);
	            break;
	        // Green LED steady on, and the readouts turn red.
	        case 1:
	        case 17:
	        	String OperationMode = textResource.getStringByKey("AMS.Control.Status.OperationMode");
	            Status.setText(OperationMode);
	            ControlPressure.setForeground(Color.RED);
	            CurrentFlow.setForeground(Color.RED);
	            MPa_Units.setForeground(Color.RED);
				Flow_Units.setForeground(Color.RED);
	            Naranja.setVisible(false);
	            Verde.setVisible(true);
	            break;
	        // The green LED is shown, then hidden 500 ms later. The calling thread blocks in
	        // Thread.sleep for that time, and repeated calls make the LED blink.
	        case 2:
	        	String WforStandby = textResource.getStringByKey("AMS.Control.Status.WaitingForStandby");
	            Status.setText(WforStandby);
	            ControlPressure.setForeground(Color.RED);
	            CurrentFlow.setForeground(Color.RED);
	            MPa_Units.setForeground(Color.RED);
				Flow_Units.setForeground(Color.RED);
	            Naranja.setVisible(false);
	            Verde.setVisible(true);
	            Thread.sleep(500);
	            Verde.setVisible(false);
	            break;
	        // Orange LED steady on, and the readouts return to green.
	        case 3:
	        case 19:
	        	String standby = textResource.getStringByKey("AMS.Control.Status.Standby");
	            Status.setText(standby);
	            ControlPressure.setForeground(new Color(0, 255, 0));
		        CurrentFlow.setForeground(new Color(0, 255, 0));
		        MPa_Units.setForeground(new Color(0, 255, 0));
				Flow_Units.setForeground(new Color(0, 255, 0));
	            Naranja.setVisible(true);
	            Verde.setVisible(false);
	            break;
	        // The orange LED flashes for 500 ms and then goes off, and the code is printed to the
	        // console.
	        case 4:
	        case 20:
	        	String isol = textResource.getStringByKey("AMS.Control.Status.Isolation");
	            Status.setText(isol);
	            ControlPressure.setForeground(new Color(0, 255, 0));
	            CurrentFlow.setForeground(new Color(0, 255, 0));
	            MPa_Units.setForeground(new Color(0, 255, 0));
				Flow_Units.setForeground(new Color(0, 255, 0));  	                  
	            Verde.setVisible(false);
	            Naranja.setVisible(true);
	            Thread.sleep(500);
	            Naranja.setVisible(false);
	            System.out.println(status2int);
	            break;
	        // Same localized text as the standby key, but with red readouts and a steady orange
	        // LED.
	        case 35:
	        	String fstandby = textResource.getStringByKey("AMS.Control.Status.FStandby");
	            Status.setText(fstandby);
	            ControlPressure.setForeground(Color.RED);
	            CurrentFlow.setForeground(Color.RED);
	            MPa_Units.setForeground(Color.RED);
				Flow_Units.setForeground(Color.RED);
	            Naranja.setVisible(true);
	            Verde.setVisible(false);
	            break;
	        // Isolation text with red readouts and a 500 ms orange flash, blocking the caller for
	        // that time.
	        case 36:
	        	String isol1 = textResource.getStringByKey("AMS.Control.Status.Isolation");
	            Status.setText(isol1);
	            ControlPressure.setForeground(Color.RED);
	            CurrentFlow.setForeground(Color.RED);
	            MPa_Units.setForeground(Color.RED);
				Flow_Units.setForeground(Color.RED);
	            Verde.setVisible(false);
	            Naranja.setVisible(true);
	            Thread.sleep(500);
	            Naranja.setVisible(false);
	            break;
	    }
	    
	}
	
	//METODO PARA SABER SI ESTA CONECTADO O NO
	public static void Conectado(boolean conectadotrue) {		
		  try {			
			  // Records the result of a connection attempt. A log line is written whether the
			  // value is true or false.
			  conectadoTrue = conectadotrue;
		     }
		  catch (Exception e) {
			  e.printStackTrace();
			 }
		SimpleDateFormat formatoHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    String horaActual = formatoHora.format(new Date());
	    String opcuaConnect = textResource.getStringByKey("AMS.LogMessage.OPCUA.Item2");
	    String Date4 = textResource.getStringByKey("AMS.LogMessage.Date");
	    Textocompleto = opcuaConnect + Date4 + horaActual + "\n";
	    log.append(Textocompleto);
	    // The power LED follows the flag: on when connected, off otherwise.
	    if(conectadoTrue) {
	    	Verde_PWR.setVisible(true);
	    }else {
	    	Verde_PWR.setVisible(false);
	    }
	}
	
	
    //Metodo para colocar la grafica en el panel
	public static void PlotGrafica(JPanel chartPanel) {
		try { 			
			// Replaces any earlier chart, so the area holds at most one chart.
			Grafica.removeAll();
			int width = 500; // Establece el ancho deseado
	        int height = 660; // Establece el alto deseado
	        // 500 by 660 fits inside the 540 by 697 plot area with its titled border.
	        chartPanel.setPreferredSize(new Dimension(width, height));
			Grafica.add(chartPanel);
			// After removeAll and add, revalidate relays out the children and repaint redraws
			// them. Without these, the old chart can stay visible.
			Grafica.revalidate();
			Grafica.repaint();
		}
		catch (Exception e) {
	        	e.printStackTrace();		            
		}
	}
	
	public static void cargarLoggPriod(String loggPriod) {
		// Surrounding spaces are trimmed, so " 5 " becomes 5. Non-numeric text throws
		// NumberFormatException to the caller and leaves the old value unchanged.
		loggPriodValue = Long.parseLong(loggPriod.trim());
	}
	
	//METODO PARA ARRANCAR O PARAR LA GRAFICA
	public static void stopPlot(boolean stopPlot) {
			// Without a connection, neither branch runs. Only a "cannot plot" line is logged,
			// though StopGraph still keeps the request.
			StopGraph = stopPlot;
			if(conectadoTrue) {
				if(!StopGraph) {
					// Each start builds a new hiloPlot on the live readouts and the off-screen
					// StatusPlot. The period is the last value set by cargarLoggPriod.
					Hilografica= new hiloPlot(CurrentFlow,ControlPressure,CurrentTemperature,loggPriodValue,StatusPlot,textResource);
					Hilografica.start();
					SimpleDateFormat formatoHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				    String horaActual = formatoHora.format(new Date());
				    String graphstarts = textResource.getStringByKey("AMS.LogMessage.Graph.Item1");
				    String Date5 = textResource.getStringByKey("AMS.LogMessage.Date");
				    Textocompleto = graphstarts + loggPriodValue + Date5 + horaActual + "\n";
				    log.append(Textocompleto);
					}else {
						// The stop branch interrupts the current plot thread and then stops timer.
						// It relies on cargarMeasurementTime having created that timer.
						Hilografica.interrupt();
						timer.stop();
						SimpleDateFormat formatoHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					    String horaActual = formatoHora.format(new Date());
					    String graphfinish = textResource.getStringByKey("AMS.LogMessage.Graph.Item2");
					    String Date6 = textResource.getStringByKey("AMS.LogMessage.Date");
					    Textocompleto = graphfinish + Date6 + horaActual + "\n";
					    log.append(Textocompleto);
					   
					}
				}
			else {
				SimpleDateFormat formatoHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    String horaActual = formatoHora.format(new Date());
			    String unablegraph = textResource.getStringByKey("AMS.LogMessage.Graph.Item3");
			    String Date7 = textResource.getStringByKey("AMS.LogMessage.Date");
			    Textocompleto = unablegraph + Date7 + horaActual + "\n";
			    log.append(Textocompleto);
				}
	}
	
	//METODO PARA CARGAR EL TIEMPO DE MEDICIÓN (EN MINUTOS)
	public static void cargarMeasurementTime(String selectTime) {
		SelecttimeValue = Long.parseLong(selectTime.trim());
		// Minutes to milliseconds: 5 becomes 5 * 60 * 1000 = 300000. The Timer constructor takes
		// an int, so the value is narrowed by the cast.
		SelecttimeValue = SelecttimeValue * 60 * 1000 ;
		if(conectadoTrue) {
			// Created only while connected; otherwise the value is stored but no timer exists.
			// Each call replaces the field with a new timer.
			timer = new Timer((int)SelecttimeValue, new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
			        System.out.print("temporizador creado");
			        // Runs on the event thread when the time is up. It interrupts the plot, stops
			        // this timer so it fires only once, resets the plot dialog's start flag and
			        // logs that the time has ended.
			        Hilografica.interrupt();
			        timer.stop();
			        resetStartPlot= true;
					graph_selection.ResetStart(resetStartPlot);
					String graphfinishtime = textResource.getStringByKey("AMS.LogMessage.Graph.Item4");
				    String Date8 = textResource.getStringByKey("AMS.LogMessage.Date");
				    SimpleDateFormat formatoHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				    String horaActual = formatoHora.format(new Date());
					Textocompleto = graphfinishtime + Date8 + horaActual + "\n";
					log.append(Textocompleto);
					}
			});
			// The timer and the plot thread started in stopPlot run independently; this timer only
			// ends the plot.
			timer.start();
			System.out.print(timer);
		}
	}
	
	//METODO PARA CARGAR EL SAVEPERIOD
	public static void cargarSavePeriod(String savePriod) {
        // Parsed the same way as cargarLoggPriod. The value is read only when the logging button
        // starts a new Hilosavedata.
        SavePriodValue = Long.parseLong(savePriod.trim());
	}
	
	public static void MandararrayIolink_input(UByte[] arrayIolink_input2) {

		    // The whole array is copied, but only indexes 0 to 15 are shown. An array shorter than
		    // 16 entries throws ArrayIndexOutOfBoundsException partway through, after the earlier
		    // cells have been updated.
		    ArrayIolink_Input = new UByte[arrayIolink_input2.length];
		    System.arraycopy(arrayIolink_input2, 0, ArrayIolink_Input, 0, arrayIolink_input2.length);
		    for (int i = 0; i < 16; i++) {
		        UByte byteValue = ArrayIolink_Input[i];
		        // Each UByte is shown as its 0 to 255 value in hex.
		        asignarValorATextField(i, byteValue.intValue());
		    }
		}
	public static void MandararrayIolink_output(UByte[] arrayIolink_output) {

	    // Same copy and sixteen-entry rule as the input array, writing to the Output_B cells
	    // instead.
	    ArrayIolink_Output = new UByte[arrayIolink_output.length];
	    System.arraycopy(arrayIolink_output, 0, ArrayIolink_Output, 0, arrayIolink_output.length);
	    for (int i = 0; i < 16; i++) {
	        UByte byteValue2 = ArrayIolink_Output[i];
	        asignarValorATextField1(i, byteValue2.intValue());
	    }
	}

	private static void asignarValorATextField1(int indiceTextField1, int valor1) {
	    // toHexString prints lowercase with no padding: 255 shows "ff" and 10 shows "a", not "0a".
	    String valorHexadecimal1 = Integer.toHexString(valor1);
	    // Index i goes to Output_Bi. An index outside 0 to 15 matches no case and changes nothing.
	    switch (indiceTextField1) {
        case 0:
            Output_B0.setText(valorHexadecimal1);
            break;
        case 1:
            Output_B1.setText(valorHexadecimal1);
            break;
        case 2:
            Output_B2.setText(valorHexadecimal1);
            break;
        case 3:
            Output_B3.setText(valorHexadecimal1);
            break;
        case 4:
            Output_B4.setText(valorHexadecimal1);
            break;
        case 5:
            Output_B5.setText(valorHexadecimal1);
            break;
        case 6:
            Output_B6.setText(valorHexadecimal1);
            break;
        case 7:
            Output_B7.setText(valorHexadecimal1);
            break;
        case 8:
            Output_B8.setText(valorHexadecimal1);
            break;
        case 9:
            Output_B9.setText(valorHexadecimal1);
            break;
        case 10:
            Output_B10.setText(valorHexadecimal1);
            break;
        case 11:
            Output_B11.setText(valorHexadecimal1);
            break;
        case 12:
            Output_B12.setText(valorHexadecimal1);
            break;
        case 13:
            Output_B13.setText(valorHexadecimal1);
            break;
        case 14:
            Output_B14.setText(valorHexadecimal1);
            break;
        case 15:
            Output_B15.setText(valorHexadecimal1);
            break;
	    }
	    
	}
	
	private static void asignarValorATextField(int indiceTextField, int valor) {
	    // Same hex format as the output cells. Index i goes to Input_Bi.
	    String valorHexadecimal = Integer.toHexString(valor);
	    switch (indiceTextField) {
        case 0:
            Input_B0.setText(valorHexadecimal);
            break;
        case 1:
            Input_B1.setText(valorHexadecimal);
            break;
        case 2:
            Input_B2.setText(valorHexadecimal);
            break;
        case 3:
            Input_B3.setText(valorHexadecimal);
            break;
        case 4:
            Input_B4.setText(valorHexadecimal);
            break;
        case 5:
            Input_B5.setText(valorHexadecimal);
            break;
        case 6:
            Input_B6.setText(valorHexadecimal);
            break;
        case 7:
            Input_B7.setText(valorHexadecimal);
            break;
        case 8:
            Input_B8.setText(valorHexadecimal);
            break;
        case 9:
            Input_B9.setText(valorHexadecimal);
            break;
        case 10:
            Input_B10.setText(valorHexadecimal);
            break;
        case 11:
            Input_B11.setText(valorHexadecimal);
            break;
        case 12:
            Input_B12.setText(valorHexadecimal);
            break;
        case 13:
            Input_B13.setText(valorHexadecimal);
            break;
        case 14:
            Input_B14.setText(valorHexadecimal);
            break;
        case 15:
            Input_B15.setText(valorHexadecimal);
            break;
	    }
	}
    
	public static void Port3data(double port3_Status) throws InterruptedException {

	    // BIT 4: STANDBY | BIT 5: ISOLATION | BIT 6: PIN 4 | BIT 7: PIN 2
	    
	    int Port3int = (int) port3_Status;
	    
        // All four texts are fetched on every call, before the value is matched.
        String low = textResource.getStringByKey("AMS.Port3.LOW");
        String high = textResource.getStringByKey("AMS.Port3.HIGH");
        String on = textResource.getStringByKey("AMS.Port4.ON");
        String off = textResource.getStringByKey("AMS.Port4.OFF");
        
	    // Values are matched exactly, so the lower four bits must be zero. For example, 80 = 64 +
	    // 16 gives standby high and Pin 4 on. A value with no case, such as 17 or 208, leaves all
	    // fields and LEDs as they were.
	    switch (Port3int) {
	        // No bits set: both signals low, both pins off, both signal LEDs hidden.
	        case 0:
	            Isolation_Port3.setText(low);
	            Standby_Port3.setText(low);
	            Verde_SIG.setVisible(false);
				Naranja_SIG.setVisible(false);
	            PIN_X2.setText(off);
	            PIN_X4.setText(off);
	            break;
	        // Standby only: the green signal LED stays on.
	        case 16:
	            Isolation_Port3.setText(low);
	            Standby_Port3.setText(high);
				Verde_SIG.setVisible(true);
				Naranja_SIG.setVisible(false);
	            PIN_X2.setText(off);
	            PIN_X4.setText(off);
	            break;
	        // Isolation without standby: orange flashes for 500 ms, blocking the caller. The same
	        // flash occurs at 96 and 160.
	        case 32:
	            Isolation_Port3.setText(high);
	            Standby_Port3.setText(low);
	            Verde_SIG.setVisible(false);
	            Naranja_SIG.setVisible(true);
	            Thread.sleep(500);
	            Naranja_SIG.setVisible(false);
	            PIN_X2.setText(off);
	            PIN_X4.setText(off);
	            break;
	        // Isolation with standby: orange stays on instead of flashing, as it also does at 112,
	        // 176 and 240.
	        case 48:
	            Isolation_Port3.setText(high);
	            Standby_Port3.setText(high);
	            Verde_SIG.setVisible(false);
				Naranja_SIG.setVisible(true);
	            PIN_X2.setText(off);
	            PIN_X4.setText(off);
	            break;
	        // Pin 4 bit only, so PIN_X4 shows on.
	        case 64:
	            Isolation_Port3.setText(low);
	            Standby_Port3.setText(low);
	            Verde_SIG.setVisible(false);
				Naranja_SIG.setVisible(false);
	            PIN_X2.setText(off);
	            PIN_X4.setText(on);
	            break;
	        case 80:
	            Isolation_Port3.setText(low);
	            Standby_Port3.setText(high);
				Verde_SIG.setVisible(true);
				Naranja_SIG.setVisible(false);
	            PIN_X2.setText(off);
	            PIN_X4.setText(on);
	            break;
	        case 96:
	            Isolation_Port3.setText(high);
	            Standby_Port3.setText(low);
	            Verde_SIG.setVisible(false);
	            Naranja_SIG.setVisible(true);
	            Thread.sleep(500);
	            Naranja_SIG.setVisible(false);
	            PIN_X2.setText(off);
	            PIN_X4.setText(on);
	            break;
	        case 112:
	            Isolation_Port3.setText(high);
	            Standby_Port3.setText(high);
	            Verde_SIG.setVisible(false);
				Naranja_SIG.setVisible(true);
	            PIN_X2.setText(off);
	            PIN_X4.setText(on);
	            break;
	        // Pin 2 bit only, so PIN_X2 shows on.
	        case 128:
	            Isolation_Port3.setText(low);
	            Standby_Port3.setText(low);
	            Verde_SIG.setVisible(false);
				Naranja_SIG.setVisible(false);
	            PIN_X2.setText(on);
	            PIN_X4.setText(off);
	            break;
	        case 144:
	            Isolation_Port3.setText(low);
	            Standby_Port3.setText(high);
				Verde_SIG.setVisible(true);
				Naranja_SIG.setVisible(false);
	            PIN_X2.setText(on);
	            PIN_X4.setText(off);
	            break;
	        case 160:
	            Isolation_Port3.setText(high);
	            Standby_Port3.setText(low);
	            Verde_SIG.setVisible(false);
	            Naranja_SIG.setVisible(true);
	            Thread.sleep(500);
	            Naranja_SIG.setVisible(false);
	            PIN_X2.setText(on);
	            PIN_X4.setText(off);
	            break;
	        case 176:
	            Isolation_Port3.setText(high);
	            Standby_Port3.setText(high);
	            Verde_SIG.setVisible(false);
				Naranja_SIG.setVisible(true);
	            PIN_X2.setText(on);
	            PIN_X4.setText(off);
	            break;
	        // Both pin bits with neither signal bit: both pins on and no signal LED.
	        case 192:
	            Isolation_Port3.setText(low);
	            Standby_Port3.setText(low);
	            Verde_SIG.setVisible(false);
				Naranja_SIG.setVisible(false);
	            PIN_X2.setText(on);
	            PIN_X4.setText(on);
	            break;
	        // All four bits set: both signals high, both pins on and the orange LED steady.
	        case 240:
	            Isolation_Port3.setText(high);
	            Standby_Port3.setText(high);
	            Verde_SIG.setVisible(false);
	            Naranja_SIG.setVisible(true);
	            PIN_X2.setText(on);
	            PIN_X4.setText(on);
	            break;
	    }
	}
	
	//METODO PARA DESCONECTAR LA APLICACIÓN
	public static void cargardesconectar(boolean disconnect) {
		// Only a true argument acts. It closes the session, logs, hides every LED and the clock
		// label, interrupts any logging or plot thread, and resets the plot and logging dialogs'
		// start flags.
		desconectado = disconnect;
		if(desconectado) {
			// Requires comunicaciones to be set. This path does not clear conectadoTrue.
			comunicaciones.Desconexion();	
			SimpleDateFormat formatoHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    String horaActual = formatoHora.format(new Date());
		    String opcuadisconnect = textResource.getStringByKey("AMS.LogMessage.OPCUA.Item3");
		    String Date9 = textResource.getStringByKey("AMS.LogMessage.Date");
		    Textocompleto = opcuadisconnect + Date9 + horaActual + "\n";
		    log.append(Textocompleto);
	        Verde_PWR.setVisible(false);
	        Verde_SIG.setVisible(false);
			Naranja_SIG.setVisible(false);
			Naranja.setVisible(false);
			Verde.setVisible(false);
			// Null checks cover the case where no logging or plot thread was ever created.
			if(hilosavedata != null) {
				hilosavedata.interrupt();
			}
			if(Hilografica != null) {
				Hilografica.interrupt();
			}
			Logging_progress.setVisible(false);
			// The reset flags are passed after the threads are interrupted, so the dialogs can be
			// started again.
			resetStartPlot= true;
			graph_selection.ResetStart(resetStartPlot);
			resetStartLog= true;
			SavePeriod_selection.ResetStartLog(resetStartLog);
		}
	}
	
	//METODO PARA INDICAR QUE SE HA PEDIDO LA CONEXIÓN
	public static void cargarconectar(boolean connect) {
			// Only records the request; the connect button reads it after the IP dialog returns.
			conectado = connect;
		}
	
	//METODO PARA FORZAR LA DESCONEXIÓN DE LA APLICACIÓN
	public static void MandarForceDesconnection(boolean forceDesconnection) {
		// Like cargardesconectar, but it also clears conectadoTrue, resets the IP dialog's flag
		// and logs a warning text instead of the normal disconnect text.
		ForceDes = forceDesconnection;			
		if(ForceDes) {
			comunicaciones.Desconexion();	
			// Clearing the flag here means the logging, plot and timer paths treat the app as
			// disconnected from now on.
			conectadoTrue = false;
			SimpleDateFormat formatoHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    String horaActual = formatoHora.format(new Date());
		    String opcuadisconnectwarning = textResource.getStringByKey("AMS.LogMessage.OPCUA.Item4");
		    String Date10 = textResource.getStringByKey("AMS.LogMessage.Date");
		    Textocompleto = opcuadisconnectwarning + Date10 + horaActual + "\n";
		    log.append(Textocompleto);
	        Verde_PWR.setVisible(false);
	        Verde_SIG.setVisible(false);
			Naranja_SIG.setVisible(false);
			Naranja.setVisible(false);
			Verde.setVisible(false);
			// Resets the connect flag in IntroduceIP so a new connection can be requested.
			IntroduceIP.ResetConnect(true);
			resetStartPlot= true;
			graph_selection.ResetStart(resetStartPlot);
			resetStartLog= true;
			SavePeriod_selection.ResetStartLog(resetStartLog);
			Logging_progress.setVisible(false);
			// The threads are interrupted last, after the UI and the dialog flags are reset.
			if(hilosavedata != null) {
				hilosavedata.interrupt();
			}
			if(Hilografica != null) {
				Hilografica.interrupt();
			}
	}
	}
	
	//PARAR EL LOG
	public static void stopLog(boolean stoplog) {		
		
		try {
			// A true argument interrupts the current logging thread. If none was ever started, the
			// resulting NullPointerException is caught and printed.
			Stoplog = stoplog;
			System.out.print(Stoplog);
			// A false argument skips the interrupt, but the finish line below is still logged and
			// the clock label hidden.
			if(Stoplog) {
			hilosavedata.interrupt();
		    }
	          
		     }
		  catch (Exception e) {
			  e.printStackTrace();
			 }
		// This log line and hiding the clock label happen whatever the flag was.
		SimpleDateFormat formatoHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    String horaActual = formatoHora.format(new Date());
	    String loggingfinish = textResource.getStringByKey("AMS.LogMessage.DataLogging.Item3");
	    String Date11 = textResource.getStringByKey("AMS.LogMessage.Date");
	    Textocompleto = loggingfinish + Date11 + horaActual + "\n";
	    Logging_progress.setVisible(false);
	    log.append(Textocompleto);
	    
	    }
	
	//HABILITAR EL INICIO DEL LOG
	public static void StartLogEnabled(boolean startLogEnabled) {
		// Sets whether the logging button may go on to the folder chooser.
		LogEnabled = startLogEnabled ;
	}

	//CONTROL DE SCREEN CERRADA
	public static void Close_screenLogg(boolean close_screen) {
		// Sets whether the logging button skips the folder chooser; true means skip.
		Close_log_screen = close_screen ;
	}

	//EXCEPCIÓN CONTROLADA EN RUNTIME
	public static void Exception(boolean exception) {
		// A true argument closes the session, resets the IP dialog flag, logs the same warning as
		// a forced disconnect, clears conectadoTrue and hides the LEDs.
		exception1 = exception;
			
		if(exception1) {
			System.out.println("Exception Controlled******************");
			// Requires comunicaciones to be set before this runs.
			comunicaciones.Desconexion();
			IntroduceIP.ResetConnect(true);
			SimpleDateFormat formatoHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 String horaActual1 = formatoHora.format(new Date());
			 String opcuadisconnectwarning1 = textResource.getStringByKey("AMS.LogMessage.OPCUA.Item4");
			 String Date11 = textResource.getStringByKey("AMS.LogMessage.Date");
			 Textocompleto = opcuadisconnectwarning1 + Date11 + horaActual1 + "\n";
			 log.append(Textocompleto);
			 // Unlike MandarForceDesconnection, this path does not interrupt the logging or plot
			 // threads or reset the plot and logging dialog flags.
			 conectadoTrue = false;
			 Verde_PWR.setVisible(false);
		     Verde_SIG.setVisible(false);
			 Naranja_SIG.setVisible(false);
			 Naranja.setVisible(false);
			 Verde.setVisible(false);
		}
	}
	
	public static void initComunicaciones(Comunicaciones_CD comunicacionesInstance) {
		// Sets the session used by the disconnect paths. The connect button replaces it with a new
		// instance when a connection is confirmed.
		comunicaciones = comunicacionesInstance ;
	}

}
