// Stand-in for JDA 4 (not served; Discord can't be reached here): a request to Discord, run at once when queued,
// even when it is queued after a delay.
package net.dv8tion.jda.api.requests;

import java.util.concurrent.TimeUnit;

public class RestAction {
    private final Runnable request;

    public RestAction(Runnable request) {
        this.request = request;
    }

    /**
     * Runs on the caller's thread; JDA sends asynchronously.
     */
    public void queue() {
        request.run();
    }

    public void queueAfter(long delay, TimeUnit unit) {
        request.run();
    }
}
