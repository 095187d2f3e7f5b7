/*
 * Creates one provider and two named consumers, each opening its own broker connection, then
 * starts each on its own thread.
 */
import java.io.IOException;

public class Main {
    public static void main(String[] argv)
            throws IOException {
        Provider provider = new Provider();
        Consumer consumer = new Consumer("alex");
        Consumer consumer1 = new Consumer("sam");
        new Thread(provider).start();
        new Thread(consumer).start();
        new Thread(consumer1).start();

    }
}
