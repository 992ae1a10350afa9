/*
 * Polling thread that, every cycle, reads six numeric nodes and two byte-array nodes through the
 * static client, scales some of the readings and pushes them all to Pantalla_usuario, then writes
 * the check-box states and the 16 hex bytes typed into the output fields back to the server. The
 * client is set by Comunicaciones_CD through cliente after it connects, so it must be in place
 * before start. The loop ends when desconectar clears shouldRun, when the thread is interrupted,
 * or when a call fails with a timeout, closed session or closed connection, which is also reported
 * to Pantalla_usuario. Readings, the client and the output array are static, so every Hilo
 * instance shares them.
 */
package AMS;

import java.util.concurrent.ExecutionException;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.eclipse.milo.opcua.sdk.client.OpcUaClient;
import org.eclipse.milo.opcua.sdk.core.AccessLevel;
import org.eclipse.milo.opcua.stack.core.StatusCodes;
import org.eclipse.milo.opcua.stack.core.UaException;
import org.eclipse.milo.opcua.stack.core.types.builtin.DataValue;
import org.eclipse.milo.opcua.stack.core.types.builtin.NodeId;
import org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode;
import org.eclipse.milo.opcua.stack.core.types.builtin.Variant;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UByte;
import org.eclipse.milo.opcua.stack.core.types.enumerated.TimestampsToReturn;

public class Hilo extends Thread{
    /**
     * Static readings, overwritten each cycle and shared by all instances; they hold raw values
     * until the scaling step.
     */
    private static double temperatura;
    private static double presion;
    private static double caudal;
    private static double caudalAcumulado;
    private static double status;
    private static double Port3_Status;
    private JCheckBox IsolationData2;
    private JCheckBox StandbyData2;
    private JCheckBox F_StandbyData2;
    /**
     * Snapshots of the three check boxes, taken once per cycle just before the writes.
     */
    private boolean IsolationData1;
    private boolean StandbyData1;
    private boolean F_StandbyData1;
    /**
     * Set only in the run loop's ExecutionException handling and passed to Pantalla_usuario when
     * the connection is lost.
     */
    private boolean ForceDesconnection = false;
    /**
     * Shared by every Hilo instance and replaced through cliente; desconectar disconnects this
     * same client object that Comunicaciones_CD created.
     */
    public static OpcUaClient client;
    /**
     * Replaced every cycle; null when getUByteArrayValue fails, and that null is passed on to
     * Pantalla_usuario.
     */
    public static UByte[] arrayIolink_input;
    public static UByte[] arrayIolink_output;
    public JTextField output_B0;
    public JTextField output_B1;
    public JTextField output_B2;
    public JTextField output_B3;
    public JTextField output_B4;
    public JTextField output_B5;
    public JTextField output_B6;
    public JTextField output_B7;
    public JTextField output_B8;
    public JTextField output_B9;
    public JTextField output_B10;
    public JTextField output_B11;
    public JTextField output_B12;
    public JTextField output_B13;
    public JTextField output_B14;
    public JTextField output_B15;

    /**
     * Refilled slot by slot from output_B0..output_B15 every cycle before being written; 16
     * entries, one per field.
     */
    private static UByte[] arrayOutput = new UByte[16]; // Inicialización del array

    // Agregar variables de control para interrumpir el bucle
    private volatile boolean shouldRun = true;
    /**
     * Cleared only when the connection is lost; both flags are volatile so a change made from
     * another thread is seen by the loop condition.
     */
    private volatile boolean shouldReconnect = true;

    public Hilo( JCheckBox IsolationData2, JCheckBox StandbyData2, JCheckBox F_StandbyData2,JTextField output_B0, JTextField output_B1, JTextField output_B2,JTextField output_B3,JTextField output_B4,JTextField output_B5,JTextField output_B6,
                 JTextField output_B7,JTextField output_B8,JTextField output_B9,JTextField output_B10,JTextField output_B11,JTextField output_B12,JTextField output_B13,JTextField output_B14,JTextField output_B15){
        this.IsolationData2 = IsolationData2;
        this.StandbyData2 = StandbyData2;
        this.F_StandbyData2 = F_StandbyData2;
        this.output_B0 = output_B0;
        this.output_B1 = output_B1;
        this.output_B2 = output_B2;
        this.output_B3 = output_B3;
        this.output_B4 = output_B4;
        this.output_B5 = output_B5;
        this.output_B6 = output_B6;
        this.output_B7 = output_B7;
        this.output_B8 = output_B8;
        this.output_B9 = output_B9;
        this.output_B10 = output_B10;
        this.output_B11 = output_B11;
        this.output_B12 = output_B12;
        this.output_B13 = output_B13;
        this.output_B14 = output_B14;
        this.output_B15 = output_B15;
    }

    //Metodo para interrumpir el hilo y detener solo hilo enviado datos al servidor
    public void desconectar() {
        // Clearing shouldRun first lets the loop end after the current cycle; the disconnect then
        // blocks until the session closes, and any failure is only printed.
        shouldRun = false; // Setear a false para salir del bucle
        try {
            if (client != null) {
                client.disconnect().get(); // Desconectar el cliente de manera segura
            }
        } catch (Exception e) {
            e.printStackTrace(); // Manejar excepción si ocurre
        }
    }

    public void run() {
        // After a caught InterruptedException the flag is restored, so Thread.interrupted() here
        // returns true (and clears it), ending the loop.
        while (shouldRun && !Thread.interrupted() && shouldReconnect) {
            try {
                // The pause comes first, so each cycle is 600 ms plus the time taken by its reads
                // and writes.
                Thread.sleep(600);
                // Node ids are rebuilt every cycle and all live in namespace 3.
                NodeId nodeIdTemp = new NodeId(3, 16844288);
                NodeId nodeIdPressure = new NodeId(3, 16844544);
                NodeId nodeIdFlow = new NodeId(3, 16844032);
                NodeId nodeIdAccumFlow = new NodeId(3, 16843776);
                NodeId nodeIdStatus = new NodeId(3, 16845056);
                NodeId nodeIdPort3 = new NodeId(3, 16846592);
                NodeId nodeIdIoLink_input = new NodeId(3, 16846848);
                NodeId nodeIdIoLink_Output = new NodeId(3, 16848384);

                // Leer valor numérico del servidor
                temperatura = getNumericValue(client, nodeIdTemp);
                presion = getNumericValue(client, nodeIdPressure);
                caudal = getNumericValue(client, nodeIdFlow);
                caudalAcumulado = getNumericValue(client, nodeIdAccumFlow);
                status = getNumericValue(client, nodeIdStatus);
                Port3_Status = getNumericValue(client, nodeIdPort3);

                // Unlike getNumericValue, this catches its own errors and returns null, so a
                // failed array read does not stop the cycle. A failed numeric read above, by
                // contrast, throws and skips everything after it, including the writes.
                arrayIolink_input = getUByteArrayValue(client, nodeIdIoLink_input);
                arrayIolink_output = getUByteArrayValue(client, nodeIdIoLink_Output);

                //Temperatura
                temperatura = temperatura / 10;
                //Presión
                presion = presion / 1000;
                //Caudal Acumulado
                caudalAcumulado = caudalAcumulado * 10;

                // By this point temperature is divided by 10, pressure by 1000 and accumulated
                // flow multiplied by 10, e.g. raw 235 gives 23.5, raw 2500 gives 2.5 and raw 12
                // gives 120; flow, status and port 3 pass unscaled.
                Pantalla_usuario.MandardatoTemp(temperatura);
                Pantalla_usuario.MandardatoPress(presion);
                Pantalla_usuario.Mandardatocaudal(caudal);
                Pantalla_usuario.MandardatocauAcum(caudalAcumulado);
                Pantalla_usuario.MandardatoStatus(status);
                Pantalla_usuario.Statusdata2(status);
                Pantalla_usuario.Port3data(Port3_Status);

                Pantalla_usuario.MandararrayIolink_input(arrayIolink_input);
                Pantalla_usuario.MandararrayIolink_output(arrayIolink_output);

                //Envio de datos del array del Output Data de IOLink
                arrayOutput[0] = obtenerValorDesdeTextField(output_B0);
                // Each slot i comes from field output_Bi read as hex, e.g. "1A" gives 26 and a
                // blank field gives 0.
                arrayOutput[1] = obtenerValorDesdeTextField(output_B1);
                arrayOutput[2] = obtenerValorDesdeTextField(output_B2);
                arrayOutput[3] = obtenerValorDesdeTextField(output_B3);
                arrayOutput[4] = obtenerValorDesdeTextField(output_B4);
                arrayOutput[5] = obtenerValorDesdeTextField(output_B5);
                arrayOutput[6] = obtenerValorDesdeTextField(output_B6);
                arrayOutput[7] = obtenerValorDesdeTextField(output_B7);
                arrayOutput[8] = obtenerValorDesdeTextField(output_B8);
                arrayOutput[9] = obtenerValorDesdeTextField(output_B9);
                arrayOutput[10] = obtenerValorDesdeTextField(output_B10);
                arrayOutput[11] = obtenerValorDesdeTextField(output_B11);
                arrayOutput[12] = obtenerValorDesdeTextField(output_B12);
                arrayOutput[13] = obtenerValorDesdeTextField(output_B13);
                arrayOutput[14] = obtenerValorDesdeTextField(output_B14);
                arrayOutput[15] = obtenerValorDesdeTextField(output_B15);

                IsolationData1 = IsolationData2.isSelected();
                StandbyData1 = StandbyData2.isSelected();
                F_StandbyData1 = F_StandbyData2.isSelected();

                NodeId IsolationNC = new NodeId(3, 16847616);
                NodeId IsolationNO = new NodeId(3, 16847872);
                NodeId Standby = new NodeId(3, 16847104);
                NodeId F_Standby = new NodeId(3, 16847360);


                // Both isolation nodes receive the same isolation flag. The writes run in this
                // order, and an ExecutionException from any of them skips the ones that follow.
                writeBoolean(client, IsolationNC, IsolationData1);
                writeBoolean(client, IsolationNO, IsolationData1);
                writeBoolean(client, Standby, StandbyData1);
                writeBoolean(client, F_Standby, F_StandbyData1);
                // The same node is read at the start of each cycle, so if the server accepts this
                // write, the next cycle's output array reflects it.
                writeUByteArray(client, nodeIdIoLink_Output, arrayOutput);
            } catch (InterruptedException e) {
                // Cuando se interrumpe el hilo, establecer la interrupción
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                // Verificar la causa raíz para obtener el código de error
                Throwable cause = e.getCause();
                // Failures from the blocking get() calls arrive wrapped, so the OPC UA status code
                // is taken from the cause.
                if (cause instanceof UaException) {
                    UaException uaException = (UaException) cause;
                    // Only these three codes count as a lost connection; any other UaException is
                    // printed and the loop carries on with the next cycle.
                    if (uaException.getStatusCode().getValue() == StatusCodes.Bad_Timeout || uaException.getStatusCode().getValue() == StatusCodes.Bad_SessionClosed || uaException.getStatusCode().getValue() == StatusCodes.Bad_ConnectionClosed) {
                        // Código de error de conexión perdida detectado, detener el hilo
                        System.err.println("La conexi\u00f3n se ha perdido. Deteniendo el hilo.");
                        // Habilitar el boton ForcedShutdown si la conexion se pierde.
                        ForceDesconnection = true;
                        Pantalla_usuario.MandarForceDesconnection(ForceDesconnection);
                        System.err.println(ForceDesconnection);
                        // With both flags false the loop exits at its next check; no reconnection
                        // is attempted here.
                        shouldReconnect = false; // Detener el hilo
                        shouldRun = false; // Asegurarse de que el hilo se detiene completamente
                    } else {
                        // Any other OPC UA error resets the flag to false before printing.
                        ForceDesconnection = false;
                        System.err.println(ForceDesconnection);
                        e.printStackTrace();
                    }
                } else {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                // Also receives the IllegalArgumentException from a non-numeric read; the trace is
                // printed and polling continues.
                e.printStackTrace();
            }
        }
    }

    /**
     * The whole array is sent as one Variant; get() blocks until the server answers, and a bad
     * status is only printed, not thrown, so the cycle continues.
     */
    private void writeUByteArray(OpcUaClient client, NodeId nodeId, UByte[] arrayValue) throws Exception {
        Variant variant = new Variant(arrayValue);
        StatusCode statusCode = client.writeValue(nodeId, new DataValue(variant)).get();
        if (statusCode.isBad()) System.err.println("Escritura rechazada en " + nodeId + ": " + statusCode);
    }

    // Obtiene el valor UByte de un JTextField; si está vacío o no es válido devuelve 0
    private UByte obtenerValorDesdeTextField(JTextField textField) {
        // Surrounding spaces are ignored, so " ff " reads as 255.
        String texto = textField.getText().trim();

        if (texto.isEmpty()) {
            return UByte.valueOf(0); // Si está vacío, valor por defecto 0
        }

        try {
            // The fields show the bytes in hex (Pantalla_usuario), so they are read in base 16.
            int valor = Integer.parseInt(texto, 16);
            // Text not parseable as hex also yields 0. So does a value outside 0..ff, which
            // UByte.valueOf rejects with NumberFormatException. Example: "12c" or "-1" gives 0.
            return UByte.valueOf(valor); // Convierte el valor a UByte
        } catch (NumberFormatException e) {
            return UByte.valueOf(0);
        }
    }


    /**
     * Returns null, after printing the trace, on any failure, including a value that is not a
     * UByte array or an empty value, so callers get null instead of an exception.
     */
    private UByte[] getUByteArrayValue(OpcUaClient client, NodeId nodeIdIoLink_input) {
        try {
            DataValue value = client.readValue(
                    AccessLevel.CurrentRead.getValue(),
                    TimestampsToReturn.Both,
                    nodeIdIoLink_input
            ).get();

            Object variantValue = value.getValue().getValue();
            if (variantValue instanceof UByte[]) {
                return (UByte[]) variantValue;
            } else {
                throw new IllegalArgumentException("The value is not byte array. NodeId: " + nodeIdIoLink_input);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Returns the static client shared by every instance.
     */
    public OpcUaClient getClient() {
        return client;
    }


    /**
     * Same blocking write-and-report pattern as writeUByteArray: a bad status is printed, while a
     * failed call throws out to the run loop.
     */
    private void writeBoolean(OpcUaClient client, NodeId nodeId, boolean value) throws Exception {
        // Asegúrate de que el nodo es de tipo Boolean en el servidor
        DataValue dataValue = new DataValue(new Variant(value));

        // Escribir el valor en el nodo de tipo Boolean
        StatusCode statusCode = client.writeValue(nodeId, dataValue).get();
        if (statusCode.isBad()) System.err.println("Escritura rechazada en " + nodeId + ": " + statusCode);
    }

    /**
     * Any Number type the server returns is widened to double; a null or non-numeric value throws
     * IllegalArgumentException, which ends the current cycle in the run loop's general catch.
     */
    private static double getNumericValue(OpcUaClient client, NodeId nodeId) throws Exception {
        DataValue value = client.readValue(
                AccessLevel.CurrentRead.getValue(),
                TimestampsToReturn.Both,
                nodeId
        ).get();
        Object variantValue = value.getValue().getValue();
        if (variantValue instanceof Number) {
            return ((Number) variantValue).doubleValue();
        } else {
            throw new IllegalArgumentException("The value is not numeric.");
        }
    }
    /**
     * Replaces the client for every Hilo instance at once; Comunicaciones_CD calls this right
     * after a successful connect.
     */
    public static void cliente(OpcUaClient newClient) {
        try {
            client = newClient;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
