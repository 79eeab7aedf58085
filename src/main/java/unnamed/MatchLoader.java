package unnamed;

/**
 * A background loader for a match; nothing creates one, and releaseAssets stops its worker.
 */
public class MatchLoader {

    public static class Worker {
        boolean running = true;

        public void stop() {
            running = false;
        }
    }

    public Worker worker;
}
