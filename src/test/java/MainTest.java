/*
 * Integration tests that run against a live broker. Each test redirects System.out into a buffer
 * so that waitFor can poll the printed text for expected lines. The first test runs Main and waits
 * for output from both consumers. The second expects the broker to reject an exchange
 * redeclaration and the shutdown listener to print why. The third points the shared static factory
 * at unreachable ports and expects both constructors to throw. It restores the port and the
 * handshake timeout afterward.
 */
import com.rabbitmq.client.ConnectionFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class MainTest {
    PrintStream realOut = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void capture() {
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void restore() {
        System.setOut(realOut);
    }

    boolean waitFor(String regex, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // The (?s) flag lets the dot match newlines, so the pattern can match anywhere in the
            // multi-line output.
            if (printed.toString().matches("(?s).*" + regex + ".*")) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void everyConsumerPrintsTheProvidersMessages() throws Exception {
        Main.main(new String[0]);
        String message = ", This Is Alex's Message number: \\d+\n";
        // The long first wait covers startup, and sam's line is then expected within one more
        // second.
        assertTrue(waitFor("This is the consumer alex: " + message, 25000));
        assertTrue(waitFor("This is the consumer sam: " + message, 1000));
    }

    @Test
    public void shutDownListenerPrintsTheReasonTheBrokerClosedTheChannel() throws Exception {
        MessageManager manager = RMQConnectionFactory.getRMQConnection();
        try {
            // The test expects this declaration, with type direct, to conflict with the existing
            // logs exchange.
            manager.channel.exchangeDeclare("logs", "direct");
        } catch (IOException expected) {
        }
        assertTrue(waitFor("channel.close.*PRECONDITION_FAILED", 5000));
        manager.connection.close();
    }

    @Test
    public void providerAndConsumerFailToBuildWhenTheBrokerCannotBeReached() throws Exception {
        Field field = RMQConnectionFactory.class.getDeclaredField("factory");
        field.setAccessible(true);
        ConnectionFactory factory = (ConnectionFactory) field.get(null);
        int port = factory.getPort();
        try (ServerSocket silent = new ServerSocket(0)) {
            factory.setHandshakeTimeout(500);
            // Port 1 normally refuses the connection. The local socket accepts TCP but never
            // speaks AMQP, so the 500 ms handshake timeout applies.
            for (int unreachable : new int[]{1, silent.getLocalPort()}) {
                factory.setPort(unreachable);
                try {
                    new Provider();
                    fail("Provider built on port " + unreachable);
                } catch (IOException expected) {
                }
                try {
                    new Consumer("alex");
                    fail("Consumer built on port " + unreachable);
                } catch (IOException expected) {
                }
            }
        } finally {
            factory.setPort(port);
            factory.setHandshakeTimeout(ConnectionFactory.DEFAULT_HANDSHAKE_TIMEOUT);
        }
    }
}
