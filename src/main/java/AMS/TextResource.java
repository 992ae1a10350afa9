package AMS;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Cargar textos traducidos
 *
 */
public class TextResource {

	/**
	 * Only a locale exactly equal to "ja" maps to the root bundle. For example, ja_JP is not equal
	 * and is looked up as it is.
	 */
	private static final Locale rootLanguageLocale = Locale.JAPANESE;
	private ResourceBundle resource;

	public TextResource(Locale locale) {
		String fileDirectory = "Language";  // ruta de archivo ("Language" es el nombre de la carpeta del idiomas)
		String bundleName = "Language/Languages"; //nombre del "bundle": combina el nombre de la carpeta y el nombre base de los archivos
		
	// The directory is relative to the working directory. The loader consults its parent classpath
	// before that directory.
	try (URLClassLoader urlClassLoader = new URLClassLoader(new URL[] { new File(fileDirectory).toURI().toURL() });)  // Clase para cargar desde ruta
		{
			//Cargar archivo de lenguaje
			locale = locale.equals(rootLanguageLocale) ? Locale.ROOT : locale;
			resource = ResourceBundle.getBundle(bundleName, locale, urlClassLoader);
			
		} 
		catch (Exception e) {
			// Si no lo puede cargar, carga el archivo predeterminado (english).
			System.out.println("Language bundle for " + locale + " not found - defaulting to English." + e);
			// If this bundle is missing too, the exception leaves the constructor.
			resource = ResourceBundle.getBundle("LanguageBundle", locale);
		}
	}
	
	// Devuelve el valor traducir mediante la key definida en el archivo Language.properties de cada idioma.
	public String getStringByKey(String key) {
		try {
			return resource.getString(key);
		} catch (Exception e) {
			// A missing key shows up as text, for example "!LoggingPopUp.Title", instead of
			// throwing.
			return "!" + key;
		}
	}
}
