// Stand-in side of the MQTT broker: Debian's mosquitto, started here on a free localhost port with a
// TLS listener whose certificate (for localhost) is made at run time with the JDK's keytool; nothing
// of it is kept. publish() sends as the push backend does, through the real Paho client.
package standin.push;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

final class Broker {
    final File dir;
    final KeyStore keyStore;
    final char[] password;
    final String certificatePem;
    final int port;
    private final Process process;
    private MqttClient publisher;

    Broker() throws Exception {
        dir = Files.createTempDirectory("lark-push").toFile();
        password = UUID.randomUUID().toString().toCharArray();
        File store = new File(dir, "push.p12");
        run(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair", "-alias", "push",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost", "-keystore", store.getPath(), "-storetype", "PKCS12",
                "-storepass", new String(password), "-keypass", new String(password));
        keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        Certificate certificate = keyStore.getCertificate("push");
        certificatePem = pem("CERTIFICATE", certificate.getEncoded());
        write("cert.pem", certificatePem);
        write("key.pem", pem("PRIVATE KEY", keyStore.getKey("push", password).getEncoded()));
        port = freePort();
        write("mosquitto.conf", "user root\npersistence false\nlistener " + port + " localhost\nallow_anonymous true\n"
                + "cafile " + new File(dir, "cert.pem") + "\ncertfile " + new File(dir, "cert.pem")
                + "\nkeyfile " + new File(dir, "key.pem") + "\n");
        process = new ProcessBuilder(mosquitto(), "-c", new File(dir, "mosquitto.conf").getPath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "mosquitto.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        awaitListening(port);
    }

    /** A TLS context that trusts only this run's certificate and presents it as a server. */
    SSLContext tls() throws Exception {
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    synchronized void publish(String topic, byte[] payload) throws Exception {
        if (publisher == null || !publisher.isConnected()) {
            publisher = new MqttClient("ssl://localhost:" + port, "push-backend-" + UUID.randomUUID(), new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setSocketFactory(tls().getSocketFactory());
            publisher.connect(options);
        }
        publisher.publish(topic, payload, 1, false);
    }

    void stop() {
        try {
            if (publisher != null) {
                publisher.disconnect();
                publisher.close();
            }
        } catch (MqttException ignored) {
            // the broker goes away next
        }
        process.destroy();
    }

    private static String mosquitto() {
        File sbin = new File("/usr/sbin/mosquitto");
        return sbin.exists() ? sbin.getPath() : "mosquitto";
    }

    private void write(String name, String text) throws IOException {
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.US_ASCII));
    }

    private static String pem(String type, byte[] der) {
        return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(der)
                + "\n-----END " + type + "-----\n";
    }

    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    private void awaitListening(int port) throws Exception {
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket(InetAddress.getLoopbackAddress(), port)) {
                return;
            } catch (IOException notYet) {
                if (!process.isAlive()) {
                    break;
                }
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("mosquitto did not start: " + new String(Files.readAllBytes(new File(dir, "mosquitto.log").toPath())));
    }

    private static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IllegalStateException(out);
        }
    }
}
