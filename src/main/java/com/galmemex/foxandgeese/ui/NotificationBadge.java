package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galmemex.foxandgeese.actions.RepeatAction;
import com.galmemex.foxandgeese.util.GameManager;

/**
 * A dot shown while a notification with its key, or an unread chat line from its user id, is
 * pending.
 */
public class NotificationBadge extends BBActor {

    public static int WITHOUT_COUNTER = 0;

    private String key;
    private String userId;
    private boolean isDisabled;

    public NotificationBadge(int mode, String key) {
        this.key = key;
        copySize(addImage("png/ui/badge"), this);
        setTouchable(Touchable.disabled);
        update();
        addAction(new RepeatAction(0.5f) {
            @Override
            public void run() {
                update();
            }
        });
    }

    public void update() {
        boolean isChat = userId != null && GameManager.getI().getUIScreen().getChatBox().hasUnread(userId);
        setVisible(!isDisabled && (GameManager.getI().getOnlineServerNew().hasNotification(key) || isChat));
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Hides the badge for good.
     */
    public void disableNotifications() {
        isDisabled = true;
        update();
    }
}
