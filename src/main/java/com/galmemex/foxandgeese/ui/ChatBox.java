/*
 * Keeps a rolling chat log with the opponent. Lines typed here go out through send() and lines
 * from the server come in through receive(); both pass through addLine. addLine trims the list to
 * what fits above the text field and lays the label out again. A line that arrives while the box
 * is hidden also records the sender id, refreshes the badge if one was set, and pops the bubble.
 * The bubble label is never added to this box; only getYourChatBubble hands it out.
 * fadeIn(opponent) clears that opponent's unread mark and hides the bubble before the box shows.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.actions.RunAction;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.Messages;
import com.galmemex.foxandgeese.util.ServerListener;
import com.galmemex.foxandgeese.util.StatisticsData;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * The chat with the opponent: the last lines, a text field and a send button. A line that
 * arrives while the box is closed marks the opponent unread and shows in the chat bubble.
 */
public class ChatBox extends Box {

    /**
     * A hard cap on kept lines; addLine may drop more when the wrapped text grows too tall.
     */
    private static int MAX_LINES = 6;
    /**
     * The wrap width for the bubble, used at construction and again on every showBubble.
     */
    private static float BUBBLE_WIDTH = 1000;

    private BBLabel linesLabel;
    private BBTextField textField;
    private BBLabel yourChatBubble;
    private NotificationBadge badge;
    private LinkedList<String> lines = new LinkedList<>();
    /**
     * Ids whose lines arrived while the box was hidden, kept without duplicates and read by
     * hasUnread.
     */
    private LinkedList<String> unreadUserIds = new LinkedList<>();

    public ChatBox() {
        super(Box.CHAT);
        addPanel(1400, "");
        linesLabel = addLabel(BBAssetManager.FONT_S, "").setAlignment(Align.topLeft);
        linesLabel.setFontColor(Color.BLACK);

        // The field starts 50 in from the panel's bottom left. With the 300-wide send button 50 in
        // from the right, a 1400 panel leaves 1400 - 50 - 950 - 300 - 50 = 50 between them.
        textField = setActorPosition(addTextField("", BBAssetManager.BOX_LIGHT_GREY, BBAssetManager.FONT_S, true), panel.getX() + 50, panel.getY() + 50);
        textField.setSize(950, 150);
        textField.getTextField().setMessageText(getText("chatHint"));
        BBButton send = setSize(addTextButton(BBAssetManager.FONT_M, getText("chatSend")), 300, 150);
        setActorPosition(send, panel.getRight() - 50, panel.getY() + 50, Align.bottomRight);
        send.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                send();
            }
        });

        yourChatBubble = new BBLabel(BBAssetManager.FONT_S, BBAssetManager.BOX_WHITE, "");
        yourChatBubble.setFontColor(Color.BLACK);
        yourChatBubble.setAlignment(Align.left);
        yourChatBubble.setTouchableFalse();
        // This first layout gives the bubble a size, so the first showBubble reads a real top and
        // left.
        layoutLabelWidth(yourChatBubble, BUBBLE_WIDTH);
        yourChatBubble.setVisible(false);

        // Each chat message goes to receive, and a missing text field becomes an empty string.
        GameManager.getI().getOnlineServerNew().addServerListener(new ServerListener() {
            @Override
            public void onDataReceive(String message, JSONObject data) {
                if (message.equals(Messages.chat)) {
                    receive(data.optString("text", ""));
                }
            }
        });
    }

    private void send() {
        // Trimmed first, so input made only of spaces sends nothing and leaves the field as it is.
        String text = textField.getText().trim();
        if (text.isEmpty()) {
            return;
        }
        GameManager.getI().getOnlineServerNew().sendChat(text);
        addLine(GameManager.getI().getPref().getUserName() + ": " + text);
        textField.setText("");
    }

    private void receive(String text) {
        BBLogger.i("chat received " + text);
        // The line is labelled with the getYourData name; the id from getYourId is the one marked
        // unread below.
        addLine(GameManager.getI().getOnlineServerNew().getYourData().getName() + ": " + text);
        // While the box is open the line is already visible, so there is no unread mark and no
        // bubble.
        if (!isVisible()) {
            String yourId = GameManager.getI().getOnlineServerNew().getYourId();
            if (!unreadUserIds.contains(yourId)) {
                unreadUserIds.add(yourId);
            }
            // The badge is optional until setNotificationButton supplies one.
            if (badge != null) {
                badge.update();
            }
            showBubble(text);
        }
    }

    /**
     * Keeps the newest lines that fit between the title and the text field.
     */
    private void addLine(String line) {
        lines.add(line);
        // First the count cap, so a seventh line pushes out the oldest.
        if (lines.size() > MAX_LINES) {
            lines.removeFirst();
        }
        layoutLines();
        // Then it drops the oldest lines until the label fits between the title and the field,
        // less a 60 margin. The size() > 1 test keeps the newest line even if it alone overflows.
        while (linesLabel.getHeight() > title.getY() - textField.getTop() - 60 && lines.size() > 1) {
            lines.removeFirst();
            layoutLines();
        }
    }

    private void layoutLines() {
        // Lines are joined with newlines and wrapped 50 in from each side; it runs after every
        // change so getHeight is current for the loop in addLine.
        layoutLabelWidth(linesLabel.setText(String.join("\n", lines)), panel.getWidth() - 100);
        linesLabel.setPosition(getWidthH(), title.getY() - 20, Align.top);
    }

    /**
     * Shows the line for about 4 s; the bubble grows downwards, its top left corner stays put.
     */
    private void showBubble(String text) {
        // Read before setText changes the size, so the top-left corner can be put back after the
        // new layout.
        float left = yourChatBubble.getX();
        float top = yourChatBubble.getTop();
        layoutLabelWidth(yourChatBubble.setText(text), BUBBLE_WIDTH);
        yourChatBubble.setPosition(left, top, Align.topLeft);
        // This drops the fade-out of an earlier line, so each new line gets its own full 4 s.
        yourChatBubble.clearActions();
        yourChatBubble.fadeIn();
        yourChatBubble.addAction(new RunAction(4f) {
            @Override
            public void run() {
                yourChatBubble.fadeOut();
            }
        });
    }

    public void fadeIn(StatisticsData opponent) {
        setTitle(opponent.getName());
        // The opponent's id is removed before the badge update, so the badge can hide right away.
        unreadUserIds.remove(opponent.getUserId());
        if (badge != null) {
            badge.update();
        }
        // The pending bubble timer is dropped and the bubble hidden, so it doesn't linger over the
        // open chat.
        yourChatBubble.clearActions();
        yourChatBubble.setVisible(false);
        fadeIn();
    }

    public BBActor getYourChatBubble() {
        return yourChatBubble;
    }

    public void setNotificationButton(NotificationBadge badge) {
        this.badge = badge;
    }

    public boolean hasUnread(String userId) {
        return unreadUserIds.contains(userId);
    }
}
