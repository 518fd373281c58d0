/*
 * Builds an on/off switch: a background image with a slider image that moves between two x
 * positions, offX and onX, and fades its tint from offColor to onColor. A drag listener records
 * where the touch started and moves the slider only if that touch began on it. On release it snaps
 * the slider to the nearer end, or flips the state for a tap that moved 10 units or less. Every
 * state change goes through setSlider, which animates the slider and then calls onChange, an empty
 * hook for overriding.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.GameManager;

public class Toggle extends BBActor {

    private Image background, slider;
    private float touchDownX;
    /**
     * Static, so it is shared by every toggle; it is the duration of both the move action and the
     * colour action.
     */
    private static float speed = 0.2f;
    /**
     * Distance from each edge of the background to the slider centre at the matching end. It is
     * read only in init, so calling setOffset later does not move the ends.
     */
    private float offset = 20f;

    /**
     * Colours are given as RGBA8888 ints.
     */
    private Color offColor = new Color(0xA92828FF);
    private Color onColor = new Color(0x5B9862FF);
    private float offX, onX;
    private boolean touchedOnSlider = false, isOn = false;

    public Toggle(){
        setSize(250, 100);
        init(addImage("png/ui/togglebg"), setSize(addImage("png/game/foxStone"), 100));
    }
    /**
     * init derives both ends from getWidth(), so the actor's width at the moment this constructor
     * runs decides where the ends lie.
     */
    public Toggle(Image background, Image slider) {
init(background, slider);
    }
    private void init(Image background, Image slider){
        this.background = background;
        this.slider = slider;

        // Example: actor width 250 and background width 200 leave a margin of 25 on each side.
        // Then offX = 25 + 20 = 45 and onX = 250 - 25 - 20 = 205.
        offX = (getWidth() - background.getWidth()) / 2f + offset;
        onX = getWidth() - (getWidth() - background.getWidth()) / 2f - offset;
        BBLogger.i("OFFX: " + offX + " ONX: " + onX);
        setToCenter(background);
        // The slider starts at the off end with offColor, which matches the initial isOn of false.
        setActorPosition(slider, offX, getHeightH(), Align.center);
        slider.setColor(offColor);

        addActor(background);
        addActor(slider);

        addListener(new DragListener(){
            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {

                // Clamps the drag position to [offX, onX] so the slider never leaves its track.
                if(x <= offX){
                    x = offX;
                }else if(x >= onX){
                    x = onX;
                }


                // A drag that began off the slider moves nothing here; touchUp still snaps or
                // flips the switch.
                if(touchedOnSlider) {
                    // blend the slider colour between off and on by its position
                    float r = (float) GameManager.map(x, offX, onX,offColor.r,onColor.r);
                    float g = (float) GameManager.map(x, offX, onX,offColor.g,onColor.g);
                    float b = (float) GameManager.map(x, offX, onX,offColor.b,onColor.b);
                    slider.setColor(new Color(r,g,b,1));
                    slider.setPosition(x, getHeightH(), Align.center);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A move of more than 10 units counts as a drag and snaps to the nearer end. With
                // ends at 45 and 205, a release at 150 is 105 from offX and 55 from onX, so the
                // switch turns on.
                if(Math.abs(touchDownX - x) > 10){
                    setSlider(Math.abs(offX - x) > Math.abs(onX - x), true);
                }else{
                    // A tap within 10 units flips the state wherever it lands on the toggle.
                    setSlider(!isOn, true);
                }
                touchedOnSlider = false;
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                touchDownX = x;

                // Only the x range of the slider is checked; y is ignored.
                touchedOnSlider = x >= slider.getX() && x <= slider.getX() + slider.getWidth();

                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    public void setSlider(boolean on){
        setSlider(on, false);
    }

    /**
     * manual is true when the change came from a touch and false when code set the state. onChange
     * receives it either way. The move and colour run in parallel and are added alongside any
     * actions the slider already has.
     */
    public void setSlider(boolean on, boolean manual){

        float nextX = offX;
        Color nextColor = offColor;
        if(on) {
            nextX = onX;
            nextColor = onColor;
        }
        slider.addAction(Actions.parallel(Actions.moveToAligned(nextX, getHeightH(),Align.center, speed, Interpolation.sineOut), Actions.color(nextColor, speed)));
        // isOn changes at once, before the animation finishes, so getSlider reports the new state
        // immediately.
        isOn = on;
        onChange(on, manual);
    }
    public void onChange(boolean on, boolean manual){

    }

    public boolean getSlider() {
        return isOn;
    }

    /**
     * A new colour shows only after the next setSlider or drag, because the slider keeps its
     * current tint.
     */
    public void setOffColor(Color offColor) {
        this.offColor = offColor;
    }

    public void setOnColor(Color onColor) {
        this.onColor = onColor;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }
}
