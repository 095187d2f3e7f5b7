/*
 * Wraps one RabbitMQ channel tied to a single named exchange, declared in the constructor.
 * SendMessage publishes to that exchange, and prepareConsumingMessage subscribes a fresh queue to
 * it. prepareConsumingMessage must run before getNextMessage, because it is what creates the
 * consumer. Every IOException is printed and swallowed rather than thrown.
 */
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.QueueingConsumer;

import java.io.IOException;

public class MessageManager {
    Connection connection;
    Channel channel;
    String exchangeName;
    QueueingConsumer consumer;

    public MessageManager(Connection connection, Channel channel, String exchangeName, String exchangeType) {
        this.connection = connection;
        this.channel = channel;
        this.exchangeName = exchangeName;
        try {
            channel.exchangeDeclare(exchangeName, exchangeType);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void SendMessage(String message) {
        try {
            // The routing key is empty and no properties are set, and the text is encoded with the
            // platform default charset.
            channel.basicPublish(exchangeName, "", null, message.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void prepareConsumingMessage() {
        try {
            // The no-argument declare returns a queue with a name chosen by the server.
            String queueName = channel.queueDeclare().getQueue();
            channel.queueBind(queueName, exchangeName, "");
            consumer = new QueueingConsumer(channel);
            channel.basicConsume(queueName, true, consumer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getNextMessage() {
        try {
            // This blocks until a delivery arrives and returns null if the thread is interrupted.
            return new String(consumer.nextDelivery().getBody());
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
