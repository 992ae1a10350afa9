/*
 * Builds the About window, a modal dialog of fixed size. Its content panel places a title label, a
 * version line and a full-size background picture at fixed positions. The title and label texts
 * come from TextResource keys. The labels' font family is also read from a text key, so each
 * locale can pick a font that covers its script.
 */
package AMS;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Modal About dialog: the application title and the version line shown on the main screen.
 */
public class About extends JDialog {
	private static final long serialVersionUID = 1L;
	private final JPanel contentPanel = new JPanel();

	public About(TextResource textResource) {
		String FontUnicode = textResource.getStringByKey("Font.ArialUnicodeMS");

		// Modal, so setVisible(true) blocks its caller until the dialog is closed.
		setModal(true);
		setTitle(textResource.getStringByKey("AMS.About.Button"));
		setIconImage(Toolkit.getDefaultToolkit().getImage(About.class.getResource("/Iconos/AirManagementSystem_MonitoringSoftware.png")));
		setBounds(100, 100, 614, 452);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With no layout manager, each child gets its place and size only from setBounds; without
		// it, a child stays at zero size and cannot be seen.
		contentPanel.setLayout(null);

		JLabel Title = new JLabel(textResource.getStringByKey("AMS.Frame.Title"));
		Title.setHorizontalAlignment(SwingConstants.CENTER);
		Title.setForeground(new Color(0, 153, 204));
		Title.setFont(new Font(FontUnicode, Font.BOLD, 15));
		Title.setBounds(0, 170, 610, 25);
		contentPanel.add(Title);

		JLabel SoftVersion = new JLabel("*Prototype: evaluation");
		SoftVersion.setHorizontalAlignment(SwingConstants.CENTER);
		SoftVersion.setForeground(new Color(0, 153, 204));
		SoftVersion.setFont(new Font(FontUnicode, Font.BOLD, 12));
		SoftVersion.setBounds(0, 210, 610, 25);
		contentPanel.add(SoftVersion);

		// Added last so that it paints beneath the labels.
		JLabel Fondo_About = new JLabel("New label");
		Fondo_About.setIcon(new ImageIcon(About.class.getResource("/Iconos/IP_Popup.jpg")));
		Fondo_About.setBounds(0, 0, 610, 415);
		contentPanel.add(Fondo_About);

		// Called after setBounds, so the dialog is centred on the screen instead of staying at
		// 100,100.
		setLocationRelativeTo(null);
		setResizable(false);
	}
}
