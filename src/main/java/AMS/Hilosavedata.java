package AMS;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextField;

/**
 * Writes the displayed values to a new text file, one comma-separated row per save period, until
 * stopThread or an interrupt.
 */
public class Hilosavedata extends Thread {
    private JTextField CurrentFlow1;
    private JTextField ControlPressure1;
    private JTextField AccumulatedFlow1;
    private JTextField CurrentTemperature1;
    private String folderPath1;
    private String folderName1;
    private JTextField status1;
    private long savePriodValue1;
    private boolean running = true; // Variable de control
    /**
     * The constructor's textResource, which supplies the header titles.
     */
    TextResource textResource;

    public Hilosavedata(JTextField CurrentTemperature1, JTextField ControlPressure1, JTextField CurrentFlow1, JTextField AccumulatedFlow1, String folderPath1, String folderName1,JTextField status1,long savePriodValue, TextResource textResource) {
        this.CurrentTemperature1 = CurrentTemperature1;
        this.ControlPressure1 = ControlPressure1;
        this.CurrentFlow1 = CurrentFlow1;
        this.AccumulatedFlow1 = AccumulatedFlow1;
        this.folderPath1 = folderPath1;
        this.folderName1 = folderName1;
        this.status1 = status1;
        this.savePriodValue1 = savePriodValue;
        this.textResource = textResource;
        // The period arrives in seconds and is stored in milliseconds: 5 becomes 5000.
        savePriodValue1 = savePriodValue1 * 1000;
    }
    public void run() {
        System.out.println(folderPath1);
        System.out.println(folderName1);
        // Crear el archivo
        SimpleDateFormat formatoHora1 = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
        String horaActual1 = formatoHora1.format(new Date());
        File file = new File(folderPath1, folderName1 + "_" + horaActual1 + ".txt");
        boolean cabeceraEscrita = false; // Variable para rastrear si ya se escribió la cabecera

        // Opened in append mode. The writer is closed when the loop ends or the file cannot be
        // written.
        try (FileWriter fileWriter = new FileWriter(file, true)) {
            while (running) { // Verificar si seguimos ejecutando
                try {
                    // Verifica si ya se escribió la cabecera
                    if (!cabeceraEscrita) {
                        // Si no se ha escrito, escribe la cabecera
                        String DATE = textResource.getStringByKey("AMS.Graph.Series.Title.Date");
                        String Temp = textResource.getStringByKey("AMS.Graph.Series.Title.Temperature");
                        String Press = textResource.getStringByKey("AMS.Graph.Series.Title.Pressure");
                        String InstFlow = textResource.getStringByKey("AMS.Graph.Series.Title.Flow");
                        String AccFlow = textResource.getStringByKey("AMS.Graph.Series.Title.AccFlow");
                        String STATUS = textResource.getStringByKey("AMS.Graph.Series.Title.status");
                        System.out.println("el fichero no tiene cabecera");
                        // The header separates titles with ", ", while data rows use a bare ",".
                        String cabecera = String.format("%s, %s, %s, %s, %s, %s%n", DATE, Temp, Press, InstFlow, AccFlow, STATUS);
                        fileWriter.write(cabecera);
                        fileWriter.flush(); // Asegura que la cabecera se escriba inmediatamente en el archivo
                        cabeceraEscrita = true; // Marca que la cabecera ha sido escrita
                    }
                    // Espera el periodo de guardado antes de la próxima escritura
                    Thread.sleep(savePriodValue1);
                    // Recoge los datos directamente de los componentes de texto
                    String temperaturatexto = CurrentTemperature1.getText();
                    // An empty or non-numeric field throws NumberFormatException. That row is
                    // skipped, and the next attempt comes a full period later.
                    double temperatura = Double.parseDouble(temperaturatexto);
                    String presiontexto = ControlPressure1.getText();
                    double presion = Double.parseDouble(presiontexto);
                    String caudaltexto = CurrentFlow1.getText();
                    double caudal = Double.parseDouble(caudaltexto);
                    String caudalacumulatexto = AccumulatedFlow1.getText();
                    double caudalacum = Double.parseDouble(caudalacumulatexto);
                    // Obtiene la hora actual
                    SimpleDateFormat formatoHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String horaActual = formatoHora.format(new Date());
                    String estado = status1.getText();
                    // Escribe en el archivo la hora y los datos recogidos
                    String linea = String.format("%s; %.2f; %.3f; %.2f; %.2f; %s%n", horaActual, temperatura, presion, caudal, caudalacum, estado);
                    // The format uses the default locale, so decimals may come out with commas.
                    // Replacing "," first turns them into dots, then "; " becomes the field
                    // separator. The reverse order would turn the separators into dots as well.
                    // Example: "; 23,50; 1,500" becomes ",23.50,1.500". Commas inside the status
                    // text also become dots.
                    linea = linea.replace(",", ".");
                    linea = linea.replace("; ", ",");
                    fileWriter.write(linea);
                    fileWriter.flush(); // Asegura que los datos se escriban inmediatamente en el archivo
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt(); // Restablece el estado de interrupción
                    break; // Salir del bucle si el hilo es interrumpido
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * running is checked only between cycles. The interrupt wakes a sleeping thread so it ends
     * without waiting out the period.
     */
    public void stopThread() {
        running = false; // Detiene el bucle
        interrupt(); // Interrumpe el hilo en caso de estar en Thread.sleep()
    }
}
