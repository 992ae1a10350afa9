/*
 * Starts the application. It reads whether the terms were accepted on an earlier run and shows the
 * modal terms dialog if they were not. Unless the user refused, it then shows the main
 * Pantalla_usuario window. PreviousWindow reports the choice through the static setters while its
 * modal dialog blocks main.
 */
package AMS;

import java.util.Locale;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

public class Main extends JFrame{
	private static final long serialVersionUID = 1L;
	private static TextResource textResource;
	
public static boolean noaccept = false;
public static boolean accept = false;

	public static void main(String[] args) {
		textResource = new TextResource(Locale.getDefault());
		String title = textResource.getStringByKey("AMS.Frame.Title");
		System.out.println(title);
		
		accept = getAcceptStateToPreferences();
		System.out.println(accept);
		
		PreviousWindow popup = new PreviousWindow(textResource);
		Pantalla_usuario pantalla = new Pantalla_usuario(textResource);
		
        if (!accept) {
        	// Blocks until the dialog closes, so noaccept has already been set by PreviousWindow
        	// when it is checked below.
        	popup.setVisible(true);
        }
        if (!noaccept){
        	pantalla.setVisible(true);
      		
    	}
	}
	public static void NoAccept(boolean noacceptterms) {
		noaccept = noacceptterms;
	}

    public static void AcceptTerms(boolean acceptterms2) {
    	accept = acceptterms2;
		// Always stores true, whatever the argument, so the terms dialog is skipped on later
		// launches.
		saveAcceptStateToPreferences(true);
	}

	private static final String ACCEPT_STATE_KEY = "AcceptTermscheck";

	private static void saveAcceptStateToPreferences(boolean accept) {
        // Same Preferences node, that of package AMS, as the keys kept by IntroduceIP.
        Preferences prefs = Preferences.userNodeForPackage(Main.class);
        prefs.putBoolean(ACCEPT_STATE_KEY, accept);
    }

    private static boolean getAcceptStateToPreferences() {
        Preferences prefs = Preferences.userNodeForPackage(Main.class);
        return prefs.getBoolean(ACCEPT_STATE_KEY, false);
    }
}
