import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * Each consumer opens its own connection and channel; if that fails, the constructor throws.
 */
public class Consumer implements Runnable {

    MessageManager handler;
    String name;
    public Consumer(String name) throws IOException {
        this.name = name;
        try {
            handler = RMQConnectionFactory.getRMQConnection();
        } catch (TimeoutException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void run() {
        handler.prepareConsumingMessage();

        // Runs until an exception escapes; the thread has no other way to stop.
        while (true){
            String message = handler.getNextMessage();
            System.out.println("This is the consumer " + name + ": , " +message);
        }
    }
}
