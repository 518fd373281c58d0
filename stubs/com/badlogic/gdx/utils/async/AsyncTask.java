// Stand-in for libGDX's AsyncTask (no engine here): work for an AsyncExecutor.
package com.badlogic.gdx.utils.async;

public interface AsyncTask<T> {
    T call() throws Exception;
}
