/*
 * Hands out MessageManagers, each wrapping a fresh connection and channel to a broker on
 * localhost, all built from one static ConnectionFactory set up once at class load.
 */
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class RMQConnectionFactory {
    private static ConnectionFactory factory;
    private static final String HOST_NAME = "localhost";

    static {
        factory = new ConnectionFactory();
        factory.setHost(HOST_NAME);

    }


    public static MessageManager getRMQConnection() throws IOException, TimeoutException {
        Connection connection = null;
        Channel channel = null;
        try {
            connection = factory.newConnection();
            channel = connection.createChannel();
            channel.addShutdownListener(new MyShutDownListener());

        } catch (IOException e) {
            // If channel creation failed after the connection opened, the connection is aborted
            // before rethrowing, so it is not left open.
            if (connection != null) {
                connection.abort();
            }
            throw e;
        }

        return new MessageManager(connection,channel,"logs","fanout");
    }
}
