import java.util.concurrent.TimeoutException;

/**
 * Each consumer opens its own connection and channel; if the connection times out, handler stays
 * null.
 */
public class Consumer implements Runnable {

    MessageManager handler;
    String name;
    public Consumer(String name) {
        this.name = name;
        try {
            handler = RMQConnectionFactory.getRMQConnection();
        } catch (TimeoutException e) {
            e.printStackTrace();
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
