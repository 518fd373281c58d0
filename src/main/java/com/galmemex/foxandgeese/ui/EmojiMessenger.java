/*
 * initForGame must run before anything else here. It sizes this actor to a row of buttons held in
 * a controller child, puts the emitter on the current UI screen, and registers a server listener.
 * Tapping a button sends its index and plays a local rise animation; an incoming emoji message
 * calls emit, which animates the image at the emitter. Both animations end with removeRun, so each
 * image removes itself. setVisibleController and fadeInOut act only on the controller, never on
 * the emitter.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.actions.RunAction;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.Messages;
import com.galmemex.foxandgeese.util.ServerListener;
import org.json.JSONObject;

/**
 * Online only: a row of emoji buttons that sends the tapped one to the opponent, and an emitter
 * on the screen where the opponent's emoji shows up.
 */
public class EmojiMessenger extends BBActor {

    /**
     * Indexes 0 to 5 name the images png/emoji/0 to png/emoji/5 and bound the values emit accepts.
     */
    private static int NUM_EMOJIS = 6;
    private static float SIZE = 180;

    private BBActor controller;
    private BBActor emitter;

    public void initForGame() {
        setSize(NUM_EMOJIS * SIZE, SIZE);
        // The buttons live in the controller, so fading it leaves the rising images alone, because
        // those are added to this actor directly.
        controller = copySize(this, addActor());
        for (int i = 0; i < NUM_EMOJIS; i++) {
            final int emoji = i;
            String name = "png/emoji/" + i;
            final BBButton button = setSize(controller.addButtonByName(name, name, false), SIZE, SIZE);
            // Buttons sit side by side, 180 apart; index 3 starts at x = 540 in a row 1080 wide.
            button.setPosition(i * SIZE, 0);
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    BBLogger.i("send emoji " + emoji);
                    GameManager.getI().getOnlineServerNew().sendEmoji(emoji);
                    rise(emoji, button);
                }
            });
        }

        // It is added to the UI screen rather than to this actor, so hiding the controller never
        // hides incoming emoji; getEmitter hands it out, and it ignores touches.
        emitter = GameManager.getI().getUIScreen().addBBActor(new BBActor());
        emitter.setSize(SIZE, SIZE);
        emitter.setTouchableFalse();
        GameManager.getI().getOnlineServerNew().addServerListener(new ServerListener() {
            @Override
            public void onDataReceive(String message, JSONObject data) {
                if (message.equals(Messages.emoji)) {
                    // optInt gives 0 when the field is missing, so such a message shows emoji 0.
                    emit(data.optInt("emoji"));
                }
            }
        });
    }

    /**
     * My own feedback: the sent emoji rises from its button and fades.
     */
    private void rise(int emoji, Actor button) {
        final Image image = disableTouch(addImage("png/emoji/" + emoji));
        image.setSize(SIZE, SIZE);
        // The image is centred on the tapped button, then rises 400 while fading over 1 s before
        // it is removed.
        image.setPosition(button.getX(Align.center), button.getY(Align.center), Align.center);
        image.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 400, 1f), Actions.fadeOut(1f)), removeRun(image)));
    }

    /**
     * The opponent's emoji appears at the emitter, grows and fades out after about 2 s.
     */
    private void emit(int emoji) {
        // Values out of range from the server are logged and ignored, since no image has that
        // name.
        if (emoji < 0 || emoji >= NUM_EMOJIS) {
            BBLogger.iStrange("unknown emoji " + emoji);
            return;
        }
        // Brought to the front, so the emoji draws over the other actors on the screen.
        emitter.toFront();
        Image image = disableTouch(emitter.addImage("png/emoji/" + emoji));
        image.setSize(SIZE, SIZE);
        image.setPosition(emitter.getWidthH(), emitter.getHeightH(), Align.center);
        // A centred origin makes scaling grow from the middle. Timeline: 0.4 s up to 1.5×, a 1.6 s
        // hold, then 0.4 s to 2× while fading, 2.4 s in all.
        image.setOrigin(Align.center);
        image.setScale(0.5f);
        image.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.4f), Actions.delay(1.6f),
                Actions.parallel(Actions.scaleTo(2f, 2f, 0.4f), Actions.fadeOut(0.4f)), removeRun(image)));
    }

    /**
     * A new action each call; placed last in a sequence, it takes the finished image off the
     * stage.
     */
    private RunAction removeRun(final Actor actor) {
        return new RunAction() {
            @Override
            public void run() {
                actor.remove();
            }
        };
    }

    public BBActor getEmitter() {
        return emitter;
    }

    /**
     * Shows or hides the row at once, dropping a fade still running.
     */
    public void setVisibleController(boolean visible) {
        // Alpha goes back to 1, so a row hidden halfway through a fade shows fully opaque the next
        // time.
        controller.clearActions();
        controller.getColor().a = 1;
        controller.setVisible(visible);
    }

    public void fadeInOut(boolean in) {
        if (in) {
            controller.fadeIn();
        } else {
            controller.fadeOut();
        }
    }
}
