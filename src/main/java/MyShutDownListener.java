/*
 * Prints the reason a channel or connection shut down once that shutdown completes.
 */
import com.rabbitmq.client.ShutdownListener;
import com.rabbitmq.client.ShutdownSignalException;

public class MyShutDownListener implements ShutdownListener {

    @Override
    public void shutdownCompleted(ShutdownSignalException e) {
        System.out.println(e.getReason());
    }

}
