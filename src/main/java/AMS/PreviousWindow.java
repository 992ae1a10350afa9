/*
 * Shows a modal disclaimer dialog that renders the terms from an HTML resource and asks the user
 * to accept or refuse them. A pair of radio buttons controls the OK button: refusal is
 * preselected, and OK is enabled only while the Accept radio is selected. OK reports acceptance
 * through Main.AcceptTerms, which stores it. Cancel, or closing the window from its frame, reports
 * refusal through Main.NoAccept, which is not stored. Both buttons dispose the dialog.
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
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;

public class PreviousWindow extends JDialog {
	private static final long serialVersionUID = 1L;
    private final JPanel contentPanel = new JPanel();
    private JLabel Fondo_IP;
    /**
     * Static, so it is shared by every PreviousWindow, and each construction replaces it.
     */
    private static JButton AcceptTerms;
    private JButton NoAcceptTerms;
    private JScrollPane scrollPane;
    private JEditorPane html;
    private JTextArea textArea;
    
    public boolean noacceptterms = false;
    public boolean acceptterms2 = false;
    private JRadioButton NoAcceptRadioButton;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		
		TextResource textResource = new TextResource(Locale.getDefault());

		try {
			PreviousWindow dialog = new PreviousWindow(textResource);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	
	}

	/**
	 * Create the dialog.
	 */
	public PreviousWindow(TextResource textResource) {
		
		String FontUnicode = textResource.getStringByKey("Font.ArialUnicodeMS");
    	
    	setModal(true);
		String WARNING = textResource.getStringByKey("Warning");
		setTitle(WARNING);
	    setIconImage(Toolkit.getDefaultToolkit().getImage(PreviousWindow.class.getResource("/Iconos/AirManagementSystem_MonitoringSoftware.png")));
		setBounds(100, 100, 614, 452);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		
		String acceptterms = textResource.getStringByKey("PreviousWindow.OK");
		AcceptTerms = new JButton(acceptterms);
		// Starts disabled to match the preselected refusal radio button.
		AcceptTerms.setEnabled(false);
		AcceptTerms.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
			  	
					acceptterms2 = true;
					// Main.AcceptTerms stores acceptance, so later launches skip this dialog.
					Main.AcceptTerms(acceptterms2);  
					Window window = SwingUtilities.getWindowAncestor((Component) e.getSource());	
					// dispose() does not fire windowClosing, so this acceptance is not followed by
					// a refusal report.
					window.dispose();
				}
	    });
   
		String cancelterms = textResource.getStringByKey("PreviousWindow.Cancel");
		NoAcceptTerms = new JButton(cancelterms);
			NoAcceptTerms.addActionListener(new ActionListener() {
		
				
				public void actionPerformed(ActionEvent e) {
				  	
					noacceptterms = true;
					// Refusal is only held in memory, so the dialog appears again on the next
					// launch.
					Main.NoAccept(noacceptterms);   
					Window window = SwingUtilities.getWindowAncestor((Component) e.getSource());	
					window.dispose();	
				}
		});

		String notaccept = textResource.getStringByKey("Noacceeptterms");
		String accept = textResource.getStringByKey("acceptterms");
		JRadioButton AcceptRadioButton = new JRadioButton(accept);
		AcceptRadioButton.setBounds(10, 305, 374, 23);
		AcceptRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
		AcceptRadioButton.setForeground(new Color(0, 153, 204));
		AcceptRadioButton.setBackground(new Color(255, 255, 255));
		contentPanel.add(AcceptRadioButton);
		
		NoAcceptRadioButton = new JRadioButton(notaccept);
		NoAcceptRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
		NoAcceptRadioButton.setForeground(new Color(0, 153, 204));
		NoAcceptRadioButton.setBackground(Color.WHITE);
		NoAcceptRadioButton.setBounds(10, 331, 374, 23);
		contentPanel.add(NoAcceptRadioButton);
		// Both radios share one ButtonGroup, so exactly one stays selected, and refusal is the
		// starting choice.
		NoAcceptRadioButton.setSelected(true);

		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(AcceptRadioButton);
		buttonGroup.add(NoAcceptRadioButton);
		
		AcceptRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Acción al seleccionar el botón 1
                System.out.println("Accept seleccionado");
				// The OK button stays usable only while Accept is the selected option.
				AcceptTerms.setEnabled(true);
            }
        });
        NoAcceptRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Acción al seleccionar el botón 2
                System.out.println("Not Accept seleccionado");
				AcceptTerms.setEnabled(false);
            }
        });
		addWindowListener(new WindowAdapter() {
            // A frame close counts as refusal. Even if the dialog is only hidden rather than
            // disposed, the blocked setVisible call of the modal dialog returns.
            public void windowClosing(WindowEvent windowEvent) {	
				noacceptterms = true;
				Main.NoAccept(noacceptterms);  
			}
		});
		// If the HTML cannot be loaded, makeHtmlViewer throws before returning, so the error is
		// printed and the dialog opens without the terms pane.
		try {
			scrollPane = makeHtmlViewer();
			scrollPane.setBounds(0, 143, 595, 155);
			contentPanel.add(scrollPane);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		textArea = new JTextArea();
		textArea.setEditable(false);
		
				
		NoAcceptTerms.setIcon(null);
		NoAcceptTerms.setForeground(new Color(0, 153, 204));
		NoAcceptTerms.setFont(new Font(FontUnicode, Font.BOLD, 15));
		NoAcceptTerms.setBackground(new Color(255, 255, 255));
		NoAcceptTerms.setBounds(390, 310, 90, 35);
		contentPanel.add(NoAcceptTerms);
				
		AcceptTerms.setIcon(null);
		AcceptTerms.setForeground(new Color(0, 153, 204));
		AcceptTerms.setFont(new Font(FontUnicode, Font.BOLD, 15));
		AcceptTerms.setBackground(new Color(255, 255, 255));
		AcceptTerms.setBounds(488, 310, 90, 35);
		contentPanel.add(AcceptTerms);
		System.out.println(AcceptTerms);
		
				
		// Added after every other child so that, with the null layout, the background image is
		// painted beneath them.
		Fondo_IP = new JLabel("New label");
		Fondo_IP.setIcon(new ImageIcon(PreviousWindow.class.getResource("/Iconos/IP_Popup.jpg")));
		Fondo_IP.setBounds(0, 0, 610, 415);
		contentPanel.add(Fondo_IP);
		
		//bordes del boton
		Border bordeRedondeado2 = new Border() {
				private int radio = 20;
				private Color colorBorde = new Color(0, 110, 190);
				int grosorBorde = 1;

				@Override
				public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
						Graphics2D g2 = (Graphics2D) g.create();
						g2.setColor(colorBorde);
						g2.setStroke(new BasicStroke(grosorBorde));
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
			// Aplicar el borde a los botones
		AcceptTerms.setBorder(bordeRedondeado2);
		NoAcceptTerms.setBorder(bordeRedondeado2);
				
		setLocationRelativeTo(null);
		setResizable(false);
		
	}

	/**
	 * Builds a read-only HTML pane that loads the disclaimer, wraps it in a scroll pane, and
	 * passes any IOException from loading on to the caller.
	 */
	private JScrollPane makeHtmlViewer() throws IOException {
		
	    final String HTML_PA_DEFAULT = "/Iconos/Disclaimer.html";
	    
	    String htmlPath = HTML_PA_DEFAULT;
    
	    Locale locale = Locale.getDefault();
    	// Only a locale equal to Locale.JAPAN selects the Japanese disclaimer. Every other locale
    	// gets the default file.
    	if (Locale.JAPAN.equals(locale)) {
			htmlPath = "/Iconos/Disclaimer_jp.html";
	    }   
     
	    // An absolute resource path is resolved from the classpath root, so the class used here
	    // only chooses the class loader.
	    URL url = About.class.getResource(htmlPath);

	    html = new JEditorPane();
	    html.setContentType("text/html");
	    html.setEditable(false);
	    // Clicking a link loads its target in this same pane in place of the disclaimer, with no
	    // way back.
	    html.addHyperlinkListener(new HyperlinkListener() {
	    	
	      public void hyperlinkUpdate(HyperlinkEvent event) {
	        if (event.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
	          URL newUrl = event.getURL();
	          openNewUrl(newUrl);
	        }
	      }

	      // If the page can't be loaded, the error is printed and the pane keeps showing its
	      // current page.
	      private synchronized void openNewUrl(URL url) {
	        try {
	          html.setPage(url);
	        } catch (IOException e) {
	          e.printStackTrace();
	        }
	      }
	    });

	    HTMLDocument doc = (HTMLDocument) html.getDocument();
	    // Tells the HTML reader to ignore a charset declared inside the page's meta tags.
	    doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);

	    html.setPage(url);

	    return new JScrollPane(html);
  }
}
