package com.galmemex.foxandgeese.util;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.concurrent.TimeUnit;

/**
 * One websocket connection (Java-WebSocket). The constructor connects and waits up to
 * CONNECT_TIMEOUT seconds; a connection that fails is left closed and isConnected() says so, no
 * exception escapes. A new endpoint is made for each connection, as a client connects only once.
 */
public class WebsocketClientEndpoint {

    private static final long CONNECT_TIMEOUT = 3;

    private WebSocketClient client;
    private MessageHandler messageHandler;

    public WebsocketClientEndpoint(URI uri, MessageHandler handler) {
        this.messageHandler = handler;
        client = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                BBLogger.i("websocket open " + getURI());
            }

            @Override
            public void onMessage(String message) {
                // Runs on the socket's reading thread; the handler moves the work where it belongs.
                if (messageHandler != null) {
                    try {
                        messageHandler.handleMessage(message);
                    } catch (Exception e) {
                        BBLogger.e("websocket handleMessage", e);
                    }
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                BBLogger.i("websocket closed " + code + " " + reason + " remote = " + remote);
            }

            @Override
            public void onError(Exception e) {
                BBLogger.i("websocket error " + e);
            }
        };
        // The reading thread must not keep the program alive after the game quits.
        client.setDaemon(true);

        try {
            if (!client.connectBlocking(CONNECT_TIMEOUT, TimeUnit.SECONDS)) {
                BBLogger.i("websocket connect failed " + uri);
                // A connection still pending after the wait is dropped, so no thread lingers.
                client.close();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            client.close();
        } catch (Exception e) {
            BBLogger.e("websocket connect", e);
        }
    }

    public boolean isConnected() {
        return client.isOpen();
    }

    /**
     * Throws when the socket went down meanwhile, so WebSocketManager stops flushing and keeps
     * the rest of its queue for the next connection.
     */
    public void sendMessage(String message) {
        client.send(message);
    }

    public void close() {
        messageHandler = null;
        client.close();
    }

    public interface MessageHandler {
        void handleMessage(String message);
    }
}
