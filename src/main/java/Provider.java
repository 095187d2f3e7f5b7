/*
 * Publishes numbered text messages through its own MessageManager, sleeping ten seconds between
 * sends, forever on the thread running it.
 */
import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class Provider implements Runnable {
    MessageManager handler;

    public Provider() throws IOException {
        try {
            handler = RMQConnectionFactory.getRMQConnection();
        } catch (TimeoutException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void run() {
        int messageNumber = 0;
        while (true){
            // Incremented before sending, so the first message carries number 1.
            messageNumber++;
            handler.SendMessage("This Is Alex's Message number: " + messageNumber);
            try {
                System.out.println("Provider Going to Sleep...");

                Thread.sleep(10000);
            } catch (InterruptedException e) {
                // An interrupt is only printed, and the loop keeps running.
                e.printStackTrace();
            }
        }
    }
}
