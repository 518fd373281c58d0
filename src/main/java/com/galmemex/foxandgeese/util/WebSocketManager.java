/*
 * Keeps one websocket endpoint and a queue of outgoing JSON messages. connect creates the endpoint
 * for socketUrl with the handler passed to the constructor, but only when the isGDPR preference is
 * true and a URL has been set. sendMessage appends to the queue and then sends queued messages in
 * order for as long as the endpoint reports a connection. Messages that could not be sent stay
 * queued for a later sendMessage call. Pings and logins are added only if one of the same kind is
 * not already waiting, so the queue holds at most one of each.
 */
package com.galmemex.foxandgeese.util;

import java.net.URI;
import java.util.LinkedList;

import org.json.JSONObject;

public class WebSocketManager {

    boolean isTestLocal = false;
    private WebsocketClientEndpoint clientEndPoint;
    private WebsocketClientEndpoint.MessageHandler handler;
    /**
     * This guard is cleared in the finally block, so it only blocks connect calls made while
     * another connect call is still running.
     */
    private boolean isConnecting = false;

    private LinkedList<JSONObject> sendQueue = new LinkedList<>();
    private String socketUrl = null;

    public WebSocketManager(WebsocketClientEndpoint.MessageHandler handler) {
        this.handler = handler;
    }

    public void connect() {
        if (isConnecting) {
            BBLogger.i("isConnecting");
            return;
        }
        BBLogger.i("debug connect 0");
        try {
            // Without consent or a URL, any previous endpoint is dropped, and isConnected returns
            // false from then on.
            if (!GameManager.getI().getPref().isGDPR() || socketUrl == null) {
                clientEndPoint = null;
                BBLogger.i("debug connect 2");
                return;
            }
            BBLogger.i("debug connect 1");
            isConnecting = true;
            BBLogger.i("try connect to websocket " + socketUrl);

            String connectUrl = socketUrl+"?user="+GameManager.getI().getPref().getUserId();
            BBLogger.i("try connect with " + connectUrl);

            if (GameManager.getI().isRelease()) {
                clientEndPoint = new WebsocketClientEndpoint(new URI(socketUrl), handler);
            } else {
                clientEndPoint = new WebsocketClientEndpoint(new URI(socketUrl), handler);
            }
            BBLogger.i("debug connect 2");
        } catch (Exception e) {
            BBLogger.i("debug connect Exception 2");
            BBLogger.e("connect websocket", e);
        } finally {
            BBLogger.i("debug finally Exception 2");
            isConnecting = false;
        }
    }

    public boolean isConnected() {
        return clientEndPoint != null && clientEndPoint.isConnected();
    }

    public WebsocketClientEndpoint getClientEndPoint() {
        return clientEndPoint;
    }

    public void setClientEndPointNull() {
        clientEndPoint = null;
    }

    public boolean hasMessage(String str) {
        BBLogger.i("hasMessage ? " + str);

        for (JSONObject jsonObject : sendQueue) {
            // Objects without a "message" field compare as an empty string.
            String msg = jsonObject.optString("message", "");
            if (msg.equals(str))
                return true;
        }
        return false;
    }

    public void sendMessage(JSONObject jsonObject) {
        try {
            // Without consent the message is dropped rather than queued.
            if (!GameManager.getI().getPref().isGDPR()) {
                return;
            }

            if(GameManager.getI().isDisposed()){
                return;
            }

            BBLogger.i("sendQueue size = " + sendQueue.size());

            String msg = jsonObject.optString("message", "null");
            boolean canAddMessage = true;
            BBLogger.i("ewrijewijr add send message  " + msg);


            // pings and logins are queued at most once
            if (msg.equals(Messages.client_ping) || msg.equals(Messages.login)) {
                if (!hasMessage(msg)) {
                    sendQueue.add(jsonObject);
                } else {
                    BBLogger.i("already in queue");
                }
                // Prevents the general add below from queuing the same ping or login a second
                // time.
                canAddMessage = false;
            }
            if (canAddMessage)
                sendQueue.add(jsonObject);

            // Messages are taken from the front in the order they were added. Sending stops at the
            // first check that finds no connection, and whatever remains waits for the next call.
            while (!sendQueue.isEmpty()) {
                if(isConnected()) {
                    // pop removes the message before it is sent. A message whose send throws is
                    // therefore not retried: the catch records a SEND_MESSAGE_FAIL event, and the
                    // rest of the queue stays.
                    clientEndPoint.sendMessage(sendQueue.pop().toString());

                } else{
                    return;
                }
            }

        } catch (Exception e) {
            BBLogger.event("SEND_MESSAGE_FAIL");

        }
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }
}
