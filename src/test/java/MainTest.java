import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertTrue;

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
        assertTrue(waitFor("This is the consumer alex: " + message, 25000));
        assertTrue(waitFor("This is the consumer sam: " + message, 1000));
    }

    @Test
    public void shutDownListenerPrintsTheReasonTheBrokerClosedTheChannel() throws Exception {
        MessageManager manager = RMQConnectionFactory.getRMQConnection();
        try {
            manager.channel.exchangeDeclare("logs", "direct");
        } catch (java.io.IOException expected) {
        }
        assertTrue(waitFor("channel.close.*PRECONDITION_FAILED", 5000));
        manager.connection.close();
    }
}
