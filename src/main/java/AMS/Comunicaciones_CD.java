/*
 * Opens an OPC UA client session to the server whose address was stored by cargarIP, then hands
 * the connected client to Hilo and reports the connection to Pantalla_usuario. The constructor
 * does all the work in order: it reads the anonymous-login preference, installs a default TLS
 * context, discovers the server's endpoints and takes the first, builds the client configuration
 * and blocks until connected. IPServer is static and only cargarIP sets it, so cargarIP has to run
 * before the constructor for discovery to have an address. Failures are logged, and some of them
 * also raise the shared static exception flag through Pantalla_usuario.Exception. Desconexion
 * later closes the session held in client.
 */
package AMS;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.net.ssl.SSLContext;
import javax.swing.JOptionPane;

import org.eclipse.milo.opcua.sdk.client.OpcUaClient;
import org.eclipse.milo.opcua.sdk.client.api.config.OpcUaClientConfig;
import org.eclipse.milo.opcua.sdk.client.api.config.OpcUaClientConfigBuilder;
import org.eclipse.milo.opcua.sdk.client.api.identity.UsernameProvider;
import org.eclipse.milo.opcua.stack.client.DiscoveryClient;
import org.eclipse.milo.opcua.stack.core.UaException;
import org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UInteger;
import org.eclipse.milo.opcua.stack.core.types.structured.EndpointDescription;

public class Comunicaciones_CD {
    private static final Logger logger = Logger.getLogger(Comunicaciones_CD.class.getName());
    public OpcUaClient client;
    private static boolean exception = false;
    private static String IPServer;
    private static final TextResource textResource = new TextResource(Locale.getDefault());


    public Comunicaciones_CD() {
        Preferences prefs = Preferences.userNodeForPackage(IntroduceIP.class);
        // The preference is stored as text and a missing key reads as "false", so credentials are
        // used unless the stored value is "true" (any case); any other text also gives false.
        boolean useAnonymous = Boolean.valueOf(prefs.get("useAnonymousStatus", "false"));
        try {
            // The null check that follows reads Pantalla_usuario.comunicaciones after this call;
            // when it is null no connection is attempted and only the error flag is raised.
            Pantalla_usuario.initComunicaciones(this);
            if (Pantalla_usuario.comunicaciones == null) {
                System.out.println("Pantalla_usuario.comunicaciones is null. Please initialize it.");
                exception = true;
                Pantalla_usuario.Exception(exception);
            } else {
                initDefaultTLSContext();  // Contexto TLS con la validación de certificados de la plataforma

                OpcUaClientConfigBuilder configBuilder = new OpcUaClientConfigBuilder();
                // getEndpoint returns null when discovery fails, having already logged the error
                // and reported the flag to Pantalla_usuario.
                configBuilder.setEndpoint(getEndpoint(IPServer));
                // Without an identity provider set here, the builder's default identity is used,
                // which is the case the "no anonymous token policy found" check below reports to
                // the user.
                if(!useAnonymous) configBuilder.setIdentityProvider(new UsernameProvider("admin", "admin"));
                configBuilder.setApplicationUri("urn:176300CA:www.vendor.example");
                // Requests that run past this limit fail with Bad_Timeout, which Hilo's polling
                // loop treats as a lost connection.
                configBuilder.setRequestTimeout(UInteger.valueOf(10000)); // 10 sec

                String applicationName = "EXA1"; // Cambia esto por el nombre de tu aplicación
                LocalizedText localizedText = new LocalizedText(applicationName);
                configBuilder.setApplicationName(localizedText);

                OpcUaClientConfig config = configBuilder.build();
                System.out.println(config);

                System.out.println("Fin*******************");
                client = OpcUaClient.create(config);

                System.out.println("Inicio cliente*******************************");
                // get() blocks the calling thread until the session is up, so Hilo receives the
                // client and Conectado(true) is reported only after a successful connect; on
                // failure Hilo.client keeps its previous value.
                client.connect().get();
                Hilo.cliente(client);

                System.out.println("Conectado*************************************");
                Pantalla_usuario.Conectado(true);
            }
        } catch (UaException e) {
            logger.log(Level.SEVERE, "Error al conectarse al servidor OPC-UA", e);
        } catch (InterruptedException | ExecutionException e) {
            logger.log(Level.SEVERE, "Error durante la ejecuci\u00f3n del cliente OPC-UA", e);
            // The execution failure's message carries the cause's text, so this substring match
            // picks out a server that refuses anonymous login and shows a localized dialog; all
            // other failures here are only logged.
            if(Objects.nonNull(e.getMessage()) && e.getMessage().contains("no anonymous token policy found")) {
                String errorMessage = textResource.getStringByKey("AMS.ErrorDialog.Message.UnsupportedAnonymous");
                String title = textResource.getStringByKey("AMS.ErrorDialog.Title");

                JOptionPane.showMessageDialog(null, errorMessage, title, JOptionPane.ERROR_MESSAGE);
            }
        } catch (NullPointerException e) {
            logger.log(Level.SEVERE, "NullPointerException en el cliente OPC-UA", e);
            exception = true;
            Pantalla_usuario.Exception(exception);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Error desconocido", e);
        }
    }

    /**
     * Blocks on discovery and returns the first endpoint in the server's order, without filtering
     * by security policy. An empty or null list is turned into an exception inside the try, so
     * every failure takes the same path: log, raise the shared flag, return null.
     */
    private static EndpointDescription getEndpoint(String endpointUrl) {
        try {
            List<EndpointDescription> endpoints = DiscoveryClient.getEndpoints(endpointUrl).get();

            if (endpoints == null || endpoints.isEmpty()) {
                throw new RuntimeException("No endpoints found");
            }

            return endpoints.get(0);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Error al obtener el endpoint", e);
            exception = true;
            Pantalla_usuario.Exception(exception);
            return null;
        }
    }

    public static void cargarIP(String ip) {
        IPServer = "opc.tcp://" + ip + ":4840";
    }

    public OpcUaClient getClient() {
        return client;
    }

    /**
     * Blocks until the disconnect completes. client is not reset to null here, so the else branch
     * is reached only when the constructor never created a client.
     */
    public void Desconexion() {
        try {
            if (client != null) {
                client.disconnect().get();
                System.out.println("Desconexi\u00f3n exitosa");
            } else {
                System.out.println("Client is already null. No disconnection needed.");
            }
        } catch (InterruptedException | ExecutionException e) {
            logger.log(Level.SEVERE, "Error durante la desconexi\u00f3n del cliente OPC-UA", e);
        }
    }

    /**
     * Passing null key managers, trust managers and random source makes JSSE use its defaults,
     * including the default trust store; setDefault makes this context JVM-wide for every later
     * SSLContext.getDefault caller. On failure the error is logged and the previous default stays.
     */
    private void initDefaultTLSContext() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            SSLContext.setDefault(sslContext);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Error al inicializar el contexto TLS", e);
        }
    }
}
