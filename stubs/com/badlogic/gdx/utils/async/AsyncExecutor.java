// Stand-in for libGDX's AsyncExecutor (no engine here): a real pool of daemon threads.
package com.badlogic.gdx.utils.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncExecutor {
    private final ExecutorService executor;

    public AsyncExecutor(int maxConcurrent) {
        executor = Executors.newFixedThreadPool(maxConcurrent, r -> {
            Thread t = new Thread(r, "AsyncExecutor");
            t.setDaemon(true);
            return t;
        });
    }

    public <T> void submit(AsyncTask<T> task) {
        executor.submit(task::call);
    }

    public void dispose() {
        executor.shutdown();
    }
}
