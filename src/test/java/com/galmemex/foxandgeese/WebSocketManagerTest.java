/*
 * Tests WebSocketManager's send queue by reading its private sendQueue list through reflection.
 * Without consent, a message is neither queued nor recorded. With consent, a repeated ping is not
 * queued again, while every transition is.
 */
package com.galmemex.foxandgeese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.JSONUtil;
import com.galmemex.foxandgeese.util.Messages;
import com.galmemex.foxandgeese.util.WebSocketManager;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

public class WebSocketManagerTest extends GameTest {

    private JSONObject message(String name) {
        return JSONUtil.put(new JSONObject(), "message", name);
    }

    /**
     * Depends on the private field being named sendQueue and being a List.
     */
    private int queued(WebSocketManager manager) throws Exception {
        Field field = WebSocketManager.class.getDeclaredField("sendQueue");
        field.setAccessible(true);
        return ((List<?>) field.get(manager)).size();
    }

    @Test
    public void withoutConsentNothingIsQueued() throws Exception {
        // Consent is not given here, unlike the next test, which sets it first.
        WebSocketManager manager = new WebSocketManager(null);
        manager.sendMessage(message(Messages.transition));
        assertFalse(manager.hasMessage(Messages.transition));
        assertEquals(0, queued(manager));
    }

    @Test
    public void aPingWaitsOnceWhileOtherMessagesQueueUp() throws Exception {
        GameManager.getI().getPref().setGDPR(true);
        WebSocketManager manager = new WebSocketManager(null);
        manager.sendMessage(message(Messages.client_ping));
        manager.sendMessage(message(Messages.client_ping));
        manager.sendMessage(message(Messages.transition));
        manager.sendMessage(message(Messages.transition));
        // Two pings and two transitions give 3: the second ping is not queued while the first
        // waits, but both transitions are.
        assertEquals(3, queued(manager));
    }
}
