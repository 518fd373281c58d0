/*
 * Shows how many other users are online, plus a no-wifi icon whenever the online server reports no
 * internet. The badge refreshes from three places: once in the constructor, on every
 * online_user_list message the online server delivers to its listener, and again through a
 * repeating action. The count and the connection state are both read from the online server held
 * by GameManager, so the badge keeps no state of its own beyond its two child images.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.actions.RepeatAction;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.Messages;
import com.galmemex.foxandgeese.util.ServerListener;

import org.json.JSONObject;

public class OnlineUserBadge extends BBActor {
    private BBLabel number;
    private Image noWifi;

    public OnlineUserBadge() {

        number = setActorPosition(layout(addLabel(BBAssetManager.FONT_S, "  ")), 51 , 54, Align.left);
        noWifi = setActorPosition(addImage("png/ui/no_wifi_small"), 18, 54, Align.left);

        // The badge ignores touches, so input falls through to actors underneath it.
        setTouchable(Touchable.disabled);

        GameManager.getI().getOnlineServerNew().addServerListener(new ServerListener() {
            @Override
            public void onDataReceive(String message, JSONObject jsonObject) {
                if (message.equals(Messages.online_user_list)) {
                    updateBadge();
                }
            }
        });

        updateBadge();
        addAction(new RepeatAction(1) {
            @Override
            public void run() {
                updateBadge();
            }
        });
    }

    private void updateBadge() {

        int onlineUserCount = GameManager.getI().getOnlineServerNew().getOnlineUserCount();

        // A count of -1 hides the number. Any other count is shown minus one and floored at zero,
        // so 5 shows 4 and 0 shows 0.
        if (onlineUserCount != -1) {
            number.setVisible(true);

            // the count excludes the local user
            number.setText(Math.max(onlineUserCount - 1, 0)+"");
        } else {
            number.setVisible(false);
        }

        // This overrides the visibility set in the branch above. The number is shown only when the
        // count is known and hasInternet is true, so the branch effectively only decides the text.
        number.setVisible(onlineUserCount != -1 && GameManager.getI().getOnlineServerNew().hasInternet());
        noWifi.setVisible(!GameManager.getI().getOnlineServerNew().hasInternet());
    }
}
