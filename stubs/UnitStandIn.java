/*
 * Stand-in for the air management unit's OPC UA server (a device, not rebuilt here), on Eclipse
 * Milo's sdk-server. It serves only the nodes that AMS reads and writes, at
 * opc.tcp://127.0.0.1:4840, user admin/admin and (unless --no-anonymous) anonymous.
 *
 * Start: java UnitStandIn [--no-anonymous] [id=value ...]
 *   value: an integer, true/false, or comma-separated bytes for the two IO-Link arrays.
 *   Nodes not given start at 0, false, or 16 bytes of 0.
 * While it runs, a line "id=value" on standard input changes that node. Every write that a
 * client makes is printed as "write id=value".
 */

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.milo.opcua.sdk.core.AccessLevel;
import org.eclipse.milo.opcua.sdk.core.ValueRanks;
import org.eclipse.milo.opcua.sdk.server.OpcUaServer;
import org.eclipse.milo.opcua.sdk.server.api.DataItem;
import org.eclipse.milo.opcua.sdk.server.api.ManagedNamespaceWithLifecycle;
import org.eclipse.milo.opcua.sdk.server.api.MonitoredItem;
import org.eclipse.milo.opcua.sdk.server.api.config.OpcUaServerConfig;
import org.eclipse.milo.opcua.sdk.server.identity.UsernameIdentityValidator;
import org.eclipse.milo.opcua.sdk.server.nodes.UaVariableNode;
import org.eclipse.milo.opcua.sdk.server.nodes.filters.AttributeFilters;
import org.eclipse.milo.opcua.stack.core.AttributeId;
import org.eclipse.milo.opcua.stack.core.Identifiers;
import org.eclipse.milo.opcua.stack.core.security.DefaultCertificateManager;
import org.eclipse.milo.opcua.stack.core.security.DefaultTrustListManager;
import org.eclipse.milo.opcua.stack.core.security.SecurityPolicy;
import org.eclipse.milo.opcua.stack.core.types.builtin.DataValue;
import org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText;
import org.eclipse.milo.opcua.stack.core.types.builtin.NodeId;
import org.eclipse.milo.opcua.stack.core.types.builtin.Variant;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UByte;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UInteger;
import org.eclipse.milo.opcua.stack.core.types.enumerated.MessageSecurityMode;
import org.eclipse.milo.opcua.stack.core.util.SelfSignedCertificateBuilder;
import org.eclipse.milo.opcua.stack.core.util.SelfSignedCertificateGenerator;
import org.eclipse.milo.opcua.stack.server.EndpointConfiguration;
import org.eclipse.milo.opcua.stack.server.security.DefaultServerCertificateValidator;

public class UnitStandIn extends ManagedNamespaceWithLifecycle {

    /** Node ids of namespace 3, by name: the values AMS reads, then the ones it writes. */
    private static final Map<Integer, String> NODES = new LinkedHashMap<>();
    static {
        NODES.put(16844288, "Temperature");
        NODES.put(16844544, "Pressure");
        NODES.put(16844032, "Flow");
        NODES.put(16843776, "AccumulatedFlow");
        NODES.put(16845056, "Status");
        NODES.put(16846592, "Port3Status");
        NODES.put(16846848, "IoLinkInput");
        NODES.put(16848384, "IoLinkOutput");
        NODES.put(16847616, "IsolationNC");
        NODES.put(16847872, "IsolationNO");
        NODES.put(16847104, "Standby");
        NODES.put(16847360, "ForcedStandby");
    }
    private static final Set<Integer> ARRAYS = Set.of(16846848, 16848384);
    private static final Set<Integer> BOOLEANS = Set.of(16847616, 16847872, 16847104, 16847360);

    private final Map<Integer, UaVariableNode> nodes = new LinkedHashMap<>();

    UnitStandIn(OpcUaServer server, Map<Integer, String> values) {
        super(server, "urn:ams:unit-stand-in");
        getLifecycleManager().addStartupTask(() -> NODES.forEach((id, name) -> {
            UaVariableNode node = new UaVariableNode.UaVariableNodeBuilder(getNodeContext())
                .setNodeId(new NodeId(getNamespaceIndex(), id))
                .setBrowseName(newQualifiedName(name))
                .setDisplayName(LocalizedText.english(name))
                .setAccessLevel(AccessLevel.READ_WRITE)
                .setUserAccessLevel(AccessLevel.READ_WRITE)
                .setDataType(ARRAYS.contains(id) ? Identifiers.Byte
                    : BOOLEANS.contains(id) ? Identifiers.Boolean : Identifiers.Int32)
                .setValueRank(ARRAYS.contains(id) ? ValueRanks.OneDimension : ValueRanks.Scalar)
                .setArrayDimensions(ARRAYS.contains(id) ? new UInteger[] {UInteger.valueOf(16)} : null)
                .setTypeDefinition(Identifiers.BaseDataVariableType)
                .build();
            node.setValue(new DataValue(parse(id, values.getOrDefault(id, ""))));
            node.getFilterChain().addLast(AttributeFilters.setValue((ctx, value) -> {
                if (ctx.getSession().isPresent()) {
                    System.out.println("write " + id + "=" + text(value.getValue().getValue()));
                }
                ctx.setAttribute(AttributeId.Value, value);
            }));
            getNodeManager().addNode(node);
            nodes.put(id, node);
        }));
    }

    /** The text of a value as given on the command line: "235", "true" or "16,255,10". */
    static String text(Object value) {
        return value instanceof Object[] ? Arrays.toString((Object[]) value).replaceAll("[\\[\\] ]", "") : String.valueOf(value);
    }

    static Variant parse(int id, String text) {
        if (ARRAYS.contains(id)) {
            text = text.isBlank() ? String.join(",", Collections.nCopies(16, "0")) : text;
            return new Variant(Arrays.stream(text.split(",")).filter(s -> !s.isBlank())
                .map(s -> UByte.valueOf(s.trim())).toArray(UByte[]::new));
        }
        if (BOOLEANS.contains(id)) {
            return new Variant(Boolean.parseBoolean(text.trim()));
        }
        return new Variant(text.isBlank() ? 0 : Integer.parseInt(text.trim()));
    }

    void set(String line) {
        String[] pair = line.split("=", 2);
        int id = Integer.parseInt(pair[0].trim());
        if (!nodes.containsKey(id)) {
            throw new IllegalArgumentException("unknown node " + id);
        }
        nodes.get(id).setValue(new DataValue(parse(id, pair[1])));
        System.out.println("set " + id + "=" + pair[1].trim());
    }

    /**
     * These four hooks have empty bodies, so a client may create monitored items on the nodes
     * here, but Milo leaves sampling those items to the namespace and nothing here samples them. A
     * client that subscribes gets no data-change notifications from this server, unlike an OPC UA
     * server that serves subscriptions as the standard describes. Only reads and writes of the
     * node values work.
     */
    @Override
    public void onDataItemsCreated(List<DataItem> dataItems) {
    }

    @Override
    public void onDataItemsModified(List<DataItem> dataItems) {
    }

    @Override
    public void onDataItemsDeleted(List<DataItem> dataItems) {
    }

    @Override
    public void onMonitoringModeChanged(List<MonitoredItem> monitoredItems) {
    }

    public static void main(String[] args) throws Exception {
        boolean anonymous = true;
        Map<Integer, String> values = new LinkedHashMap<>();
        for (String arg : args) {
            if (arg.equals("--no-anonymous")) {
                anonymous = false;
            } else {
                String[] pair = arg.split("=", 2);
                values.put(Integer.parseInt(pair[0].trim()), pair[1]);
            }
        }
        String uri = "urn:ams:unit-stand-in:server";
        KeyPair keyPair = SelfSignedCertificateGenerator.generateRsaKeyPair(2048);
        X509Certificate certificate = new SelfSignedCertificateBuilder(keyPair)
            .setCommonName("AMS unit stand-in").setApplicationUri(uri).addIpAddress("127.0.0.1").build();
        DefaultTrustListManager trustList = new DefaultTrustListManager(Files.createTempDirectory("unit-pki").toFile());

        EndpointConfiguration.Builder endpoint = EndpointConfiguration.newBuilder()
            .setBindAddress("127.0.0.1").setHostname("127.0.0.1").setBindPort(4840)
            .setSecurityPolicy(SecurityPolicy.None).setSecurityMode(MessageSecurityMode.None)
            .setCertificate(certificate)
            .addTokenPolicies(OpcUaServerConfig.USER_TOKEN_POLICY_USERNAME);
        if (anonymous) {
            endpoint.addTokenPolicies(OpcUaServerConfig.USER_TOKEN_POLICY_ANONYMOUS);
        }
        OpcUaServer server = new OpcUaServer(OpcUaServerConfig.builder()
            .setApplicationUri(uri)
            .setApplicationName(LocalizedText.english("AMS unit stand-in"))
            .setProductUri("urn:ams:unit-stand-in")
            .setEndpoints(Set.of(endpoint.build()))
            .setCertificateManager(new DefaultCertificateManager(keyPair, certificate))
            .setTrustListManager(trustList)
            .setCertificateValidator(new DefaultServerCertificateValidator(trustList))
            .setIdentityValidator(new UsernameIdentityValidator(anonymous,
                challenge -> "admin".equals(challenge.getUsername()) && "admin".equals(challenge.getPassword())))
            .build());

        // Index 2: a filler, so that the unit's own namespace gets index 3 as on the device.
        server.getNamespaceTable().addUri("urn:ams:unit-stand-in:filler");
        UnitStandIn unit = new UnitStandIn(server, values);
        unit.startup();
        server.startup().get();
        System.out.println("listening on opc.tcp://127.0.0.1:4840 (namespace " + unit.getNamespaceIndex()
            + ", anonymous " + (anonymous ? "on" : "off") + ")");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) {
                    unit.set(line);
                }
            } catch (RuntimeException e) {
                System.out.println("not understood: " + line + " (" + e.getMessage() + ")");
            }
        }
        // Standard input closed: keep serving until the process is ended.
        Thread.currentThread().join();
    }
}
