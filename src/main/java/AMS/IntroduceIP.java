/*
 * Shows a modal dialog where the user types a server IPv4 address and then connects or
 * disconnects, and it keeps the dialog's state in the user Preferences node of package AMS.
 * Connect checks the address and disables its own button. It then passes the address to
 * Pantalla_usuario and Comunicaciones_CD and saves the address, the button state and the
 * anonymous-login checkbox. Disconnect asks for confirmation and enables Connect again. Connect is
 * static, and its enabled state is loaded from Preferences when the dialog is built. After a
 * successful connect, later dialogs therefore open with Connect disabled until Disconnect or
 * ResetConnect enables it again.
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class IntroduceIP extends JDialog {
    private static final long serialVersionUID = 1L;
    private final JPanel contentPanel = new JPanel();

    private JTextField ENTERIP;
    private JTextField RANGEIP;
    private JLabel Fondo_IP;
    /**
     * Static, so ResetConnect can reach it without an instance; each construction replaces it, so
     * it points at the button of the most recently built dialog.
     */
    private static JButton Connect;
    private JTextField IPData2;
    private JButton Disconnect;
    /**
     * Preferences key for the anonymous-login checkbox. The value is stored as text and read back
     * with Boolean.valueOf.
     */
    public static final String USE_ANONYMOUS_STATUS = "useAnonymousStatus";
    /**
     * Set to true by a confirmed Disconnect and to false by a successful Connect, then handed to
     * Pantalla_usuario.cargardesconectar.
     */
    private boolean disconnect = false;

    /**
     * Standalone launcher; because the dialog is modal, setVisible blocks here until the dialog is
     * disposed.
     */
    public static void main(String[] args) {
        TextResource textResource = new TextResource(Locale.getDefault());

        try {
            IntroduceIP dialog = new IntroduceIP(false, textResource);
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            dialog.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create the dialog.
     */
    public IntroduceIP(boolean connected, TextResource textResource) {
    	String FontUnicode = textResource.getStringByKey("Font.ArialUnicodeMS");
    	
    	// Set before the dialog is shown so that a caller's setVisible(true) blocks until the
    	// dialog is disposed or hidden.
    	setModal(true);
    	String IPadrress = textResource.getStringByKey("IPAdress.Interface.Title");
        setTitle(IPadrress);
        setIconImage(Toolkit.getDefaultToolkit().getImage(IntroduceIP.class.getResource("/Iconos/AirManagementSystem_MonitoringSoftware.png")));
		setBounds(100, 100, 614, 452);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        // With a null layout every child is placed by setBounds, and the child added first is
        // painted on top of later ones.
        contentPanel.setLayout(null);
        
        String rangeIP = textResource.getStringByKey("IPAdress.Interface.range");
        RANGEIP = new JTextField(rangeIP);
        RANGEIP.setBackground(new Color(255, 255, 255));
        RANGEIP.setEditable(false);
        RANGEIP.setBorder(BorderFactory.createEmptyBorder());
        RANGEIP.setColumns(10);
        RANGEIP.setForeground(new Color(0, 153, 204));
		RANGEIP.setHorizontalAlignment(SwingConstants.CENTER);
		RANGEIP.setFont(new Font(FontUnicode, Font.PLAIN, 11));
        RANGEIP.setBounds(90, 210, 400, 23);
        contentPanel.add(RANGEIP);
		
		// userNodeForPackage resolves to the node of package AMS, the same node the static helpers
		// below reach through IntroduceIP.class.
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		// A missing key defaults to "false", and any stored text other than "true" (case ignored)
		// also yields false.
		boolean anonymousCheck = Boolean.valueOf(prefs.get(USE_ANONYMOUS_STATUS, "false"));
		
		String anonymouseLabel = textResource.getStringByKey("IPAdress.Interface.AnonymousLoginLabel");
        JCheckBox anonymousCheckBox = new JCheckBox(anonymouseLabel, anonymousCheck);
        anonymousCheckBox.setBackground(new Color(255, 255, 255));
        anonymousCheckBox.setBounds(0, 240, 613, 23);
        anonymousCheckBox.setFont(new Font(FontUnicode, Font.PLAIN, 11));
        anonymousCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
        contentPanel.add(anonymousCheckBox);

		// Pre-filled with the last address that passed validation and connected, or the default
		// from getIPData2FromPreferences.
		IPData2 = new JTextField(getIPData2FromPreferences());
        IPData2.setBorder(BorderFactory.createEmptyBorder());
        IPData2.setForeground(new Color(0, 153, 204));
		IPData2.setFont(new Font(FontUnicode, Font.PLAIN, 13));
        IPData2.setHorizontalAlignment(SwingConstants.CENTER);
        IPData2.setBounds(220, 174, 140, 25);
        contentPanel.add(IPData2);
        IPData2.setColumns(10);
        
        String connectserver = textResource.getStringByKey("IPAdress.Interface.Connect");
        Connect = new JButton(connectserver);
        
        String disconnectserver = textResource.getStringByKey("IPAdress.Interface.Disconnect");
        Disconnect = new JButton(disconnectserver);
        Disconnect.addActionListener(new ActionListener() {
         	
            @Override
            public void actionPerformed(ActionEvent e) {
            	
            	String yes2 = textResource.getStringByKey("AMS.Dialog.Yes");
            	String no2 = textResource.getStringByKey("AMS.Dialog.No");
				Object[] options = {yes2, no2}; 
				
				String disconnectamsserver = textResource.getStringByKey("IPAdress.Interface.DisconectMessage");
				String disconnectconfirm = textResource.getStringByKey("IPAdress.Interface.Disconectonfirm");
                int response = JOptionPane.showOptionDialog(rootPane, disconnectamsserver, 
                		                                            disconnectconfirm, 
                		                                            JOptionPane.YES_NO_OPTION, 
                		                                            JOptionPane.QUESTION_MESSAGE, 
                		                                            null, options, options[0]);
               
                // Yes is the first option. Closing the prompt returns CLOSED_OPTION, which is
                // treated like no.
                if (response == JOptionPane.YES_OPTION) {
            	    disconnect = true;
	                connect = false;
	                Connect.setEnabled(true);
	                Pantalla_usuario.cargardesconectar(disconnect);
	                // Stores true so that the next dialog opens with Connect enabled.
	                saveButtonState1ToPreferences(true);
					Window window = SwingUtilities.getWindowAncestor((Component) e.getSource());					
					// Disposing also fires the windowClosed handler registered at the end of the
					// constructor.
					window.dispose();
				}
            }
            
        });
        Connect.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            String ipParte2 = IPData2.getText();
              // On invalid input only an error message is shown: the dialog stays open and nothing
              // is saved or passed on.
              if (isValidIPAddress(ipParte2)) {
                // Disabled before the state is saved, so the saved button state below is false.
                Connect.setEnabled(false);
				Pantalla_usuario.cargarIP(ipParte2); // Pasar la IP a Pantalla_usuario
				disconnect = false;
				connect = true;
				Pantalla_usuario.cargarconectar(connect);
				Comunicaciones_CD.cargarIP(ipParte2);
				System.out.println(Connect);
                // Connect.isEnabled() is false at this point, so buttonState1 becomes false and
                // later dialogs open with Connect disabled.
                saveButtonState1ToPreferences(Connect.isEnabled());
				saveIPData2ToPreferences(ipParte2);
				// The checkbox is saved only on a successful connect, so a changed tick is lost if
				// the dialog closes any other way.
				prefs.put(USE_ANONYMOUS_STATUS, Boolean.toString(anonymousCheckBox.isSelected()));  
				Window window = SwingUtilities.getWindowAncestor((Component) e.getSource());	
				window.dispose();	
        	} else {
				String InvalidIP = textResource.getStringByKey("IPAdress.Interface.InvalidIP");
				String InvalidInput = textResource.getStringByKey("IPAdress.Interface.InvalidIPinput");
        		JOptionPane.showMessageDialog(rootPane, InvalidIP, InvalidInput, JOptionPane.ERROR_MESSAGE);
        	}
    	}
             private boolean isValidIPAddress(String ipParte2) {
            // Patrón regex para validar una dirección IP
            String ipPattern = "^(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\."
                             + "(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\."
                             + "(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\."
                             + "(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)$";
            return ipParte2.matches(ipPattern);
    	}
    });
    
 		 
        Disconnect.setIcon(new ImageIcon(IntroduceIP.class.getResource("/Iconos/Stop_plot.jpg")));
        Disconnect.setForeground(new Color(0, 153, 204));
		Disconnect.setFont(new Font(FontUnicode, Font.BOLD, 15));
        Disconnect.setBackground(new Color(255, 255, 255));
        Disconnect.setBounds(288, 270, 200, 47);
        contentPanel.add(Disconnect);
        
        Connect.setIcon(new ImageIcon(IntroduceIP.class.getResource("/Iconos/Start_plot.jpg")));
        Connect.setForeground(new Color(0, 153, 204));
		Connect.setFont(new Font(FontUnicode, Font.BOLD, 15));
        Connect.setBackground(new Color(255, 255, 255));
        Connect.setBounds(83, 270, 200, 47);
        contentPanel.add(Connect);
		System.out.println(Connect);
        
        String enterIP = textResource.getStringByKey("IPAdress.Interface.EnterIPAdress");
        ENTERIP = new JTextField(enterIP);
        ENTERIP.setBackground(new Color(255, 255, 255));
        ENTERIP.setEditable(false);
        ENTERIP.setBorder(BorderFactory.createEmptyBorder());
        ENTERIP.setColumns(10);
        ENTERIP.setForeground(new Color(0, 153, 204));
		ENTERIP.setHorizontalAlignment(SwingConstants.CENTER);
		ENTERIP.setFont(new Font(FontUnicode, Font.PLAIN, 11));
        ENTERIP.setBounds(396, 63, 200, 23);
        contentPanel.add(ENTERIP);
        

        // Added after every other child so that, with the null layout, the background image is
        // painted beneath them.
        Fondo_IP = new JLabel("New label");
        Fondo_IP.setIcon(new ImageIcon(IntroduceIP.class.getResource("/Iconos/IP_Popup.jpg")));
        Fondo_IP.setBounds(0, 0, 610, 415);
        contentPanel.add(Fondo_IP);
        
        //bordes del boton
        Border bordeRedondeado2 = new Border() {
            	private int radio = 20;
            	private Color colorBorde = new Color(0, 110, 190);
            	int grosorBorde = 1;

        		@Override
        		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        				// Draws on a copy of the Graphics so the colour and stroke changes don't
        				// carry over into the button's own painting; the copy is released at the
        				// end.
        				Graphics2D g2 = (Graphics2D) g.create();
        				g2.setColor(colorBorde);
        				g2.setStroke(new BasicStroke(grosorBorde));
        				// width - 1 and height - 1 keep the right and bottom edges of the 1-pixel
        				// stroke inside the component. Corner arcs are 20 pixels wide and high.
        				g2.drawRoundRect(x, y, width - 1, height - 1, radio, radio);
       					g2.dispose();
        		}

        		@Override
        		public Insets getBorderInsets(Component c) {
        				// Reserves 20 pixels on every side, which becomes the padding around the
        				// button's text and icon.
        				return new Insets(radio, radio, radio, radio);
        		}

       			@Override
       			public boolean isBorderOpaque() {
       				return true;
       			}
        };

        // Aplicar el borde a los botones
        Connect.setBorder(bordeRedondeado2);
        Disconnect.setBorder(bordeRedondeado2);
        
		setLocationRelativeTo(null);
		setResizable(false);
		
		 // Cargar el estado del botón al abrir la ventana
        boolean buttonState1 = getButtonState1FromPreferences();
        // Restores the value last written by Connect, Disconnect, a window close or ResetConnect;
        // when nothing is stored the default is true.
        Connect.setEnabled(buttonState1);
        System.out.println(Connect);
		
        // Guardar el estado del botón al cerrar la ventana
        addWindowListener(new WindowAdapter() {
            // Called only when the user closes the window from its frame, not when a button
            // handler calls dispose().
            public void windowClosing(WindowEvent windowEvent) {
         		saveButtonState1ToPreferences(Connect.isEnabled());
            }
            // Fires after any dispose of the shown dialog, from the buttons or a frame close, and
            // sets connect to false before notifying Pantalla_usuario.
            public void windowClosed(WindowEvent windowEvent) {
	            connect = false;
			    Pantalla_usuario.cargarconectar(connect);
			}
		});
	}
	
	private static final String BUTTON_STATE1_KEY = "buttonState1";
    private static final String IP_DATA2_KEY = "ipData2";

	/**
	 * Static so that ResetConnect can call it without a dialog instance.
	 */
	private static void saveButtonState1ToPreferences(boolean enabled) {
        Preferences prefs = Preferences.userNodeForPackage(IntroduceIP.class);
        prefs.putBoolean(BUTTON_STATE1_KEY, enabled);
    }

    private boolean getButtonState1FromPreferences() {
        Preferences prefs = Preferences.userNodeForPackage(IntroduceIP.class);
        return prefs.getBoolean(BUTTON_STATE1_KEY, true); // Por defecto, el botón está habilitado
    }

	/**
	 * Enables the shared Connect button and stores true. It does nothing when resetConnect is
	 * false or when no dialog has been built yet (Connect is still null).
	 */
	public static void ResetConnect(boolean resetConnect) {
        if (Connect != null && resetConnect ) {
			Connect.setEnabled(true); // Habilita el botón
			saveButtonState1ToPreferences(true);
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so this is false when the listeners are
	 * created even though it is declared after the constructor.
	 */
	private boolean connect = false;

	private void saveIPData2ToPreferences(String value) {
        Preferences prefs = Preferences.userNodeForPackage(IntroduceIP.class);
        prefs.put(IP_DATA2_KEY, value);
    }

    private String getIPData2FromPreferences() {
        Preferences prefs = Preferences.userNodeForPackage(IntroduceIP.class);
        // Used when no address has been saved yet.
        return prefs.get(IP_DATA2_KEY, "192.168.0.1"); // Valor por defecto
    }
}
