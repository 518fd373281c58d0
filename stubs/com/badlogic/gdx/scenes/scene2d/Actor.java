// Stand-in for libGDX's Actor (no engine here): position, size, colour, actions, listeners, hit test.
// Coordinates are translation only: scale and rotation are kept but ignored when converting or hit testing.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import java.util.ArrayList;
import java.util.List;

public class Actor {
    private float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
    private final Color color = new Color(1, 1, 1, 1);
    private boolean visible = true;
    private Touchable touchable = Touchable.enabled;
    private Group parent;
    private Stage stage;
    private String name;
    private Object userObject;
    private final List<EventListener> listeners = new ArrayList<>();
    private final List<Action> actions = new ArrayList<>();

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getX(int align) {
        if ((align & Align.right) != 0) return x + width;
        if ((align & Align.left) != 0) return x;
        return x + width / 2;
    }

    public float getY(int align) {
        if ((align & Align.top) != 0) return y + height;
        if ((align & Align.bottom) != 0) return y;
        return y + height / 2;
    }

    public void setPosition(float x, float y) {
        if (this.x == x && this.y == y) return;
        this.x = x;
        this.y = y;
        positionChanged();
    }

    public void setPosition(float x, float y, int align) {
        if ((align & Align.right) != 0) x -= width;
        else if ((align & Align.left) == 0) x -= width / 2;
        if ((align & Align.top) != 0) y -= height;
        else if ((align & Align.bottom) == 0) y -= height / 2;
        setPosition(x, y);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setWidth(float width) {
        setSize(width, height);
    }

    public void setSize(float width, float height) {
        if (this.width == width && this.height == height) return;
        this.width = width;
        this.height = height;
        sizeChanged();
    }

    public void setBounds(float x, float y, float width, float height) {
        setPosition(x, y);
        setSize(width, height);
    }

    public float getRight() {
        return x + width;
    }

    public float getTop() {
        return y + height;
    }

    public void moveBy(float dx, float dy) {
        setPosition(x + dx, y + dy);
    }

    protected void positionChanged() {
    }

    protected void sizeChanged() {
    }

    public void setOrigin(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    public void setOrigin(int align) {
        originX = (align & Align.left) != 0 ? 0 : (align & Align.right) != 0 ? width : width / 2;
        originY = (align & Align.bottom) != 0 ? 0 : (align & Align.top) != 0 ? height : height / 2;
    }

    public void setScale(float scale) {
        setScale(scale, scale);
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public float getRotation() {
        return rotation;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color.set(color);
    }

    public void setColor(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Touchable getTouchable() {
        return touchable;
    }

    public void setTouchable(Touchable touchable) {
        this.touchable = touchable;
    }

    public boolean isTouchable() {
        return touchable == Touchable.enabled;
    }

    public Group getParent() {
        return parent;
    }

    void setParent(Group parent) {
        this.parent = parent;
    }

    public Stage getStage() {
        return parent != null ? parent.getStage() : stage;
    }

    protected void setStage(Stage stage) {
        this.stage = stage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean remove() {
        return parent != null && parent.removeActor(this);
    }

    public void toFront() {
        if (parent == null) return;
        List<Actor> siblings = parent.getChildren();
        siblings.remove(this);
        siblings.add(this);
    }

    public void toBack() {
        if (parent == null) return;
        List<Actor> siblings = parent.getChildren();
        siblings.remove(this);
        siblings.add(0, this);
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void addAction(Action action) {
        action.setActor(this);
        actions.add(action);
    }

    /**
     * Leaves the removed action's actor set; libGDX's removeAction sets it to null.
     */
    public void removeAction(Action action) {
        actions.remove(action);
    }

    /**
     * Leaves each cleared action's actor set; libGDX's clearActions sets every action's actor to
     * null first.
     */
    public void clearActions() {
        actions.clear();
    }

    /**
     * A finished action is dropped but keeps its actor; libGDX's act also sets a finished action's
     * actor to null.
     */
    public void act(float delta) {
        for (Action action : new ArrayList<>(actions)) {
            if (actions.contains(action) && action.act(delta)) actions.remove(action);
        }
    }

    /**
     * Runs only the bubbling pass, from this actor up to the root, and returns whether any
     * listener handled the event. libGDX's fire first notifies capture listeners from the root
     * down, bubbles only when the event allows it, and returns whether the event was cancelled.
     */
    public boolean fire(Event event) {
        if (event.getTarget() == null) event.setTarget(this);
        if (event.getStage() == null) event.setStage(getStage());
        for (Actor a = this; a != null && !event.isStopped(); a = a.parent) {
            event.setListenerActor(a);
            for (EventListener listener : new ArrayList<>(a.listeners)) {
                if (listener.handle(event)) event.handle();
            }
        }
        return event.isHandled();
    }

    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable != Touchable.enabled) return null;
        if (!visible) return null;
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    public Vector2 localToParentCoordinates(Vector2 v) {
        return v.set(v.x + x, v.y + y);
    }

    public Vector2 parentToLocalCoordinates(Vector2 v) {
        return v.set(v.x - x, v.y - y);
    }

    public Vector2 localToStageCoordinates(Vector2 v) {
        for (Actor a = this; a != null; a = a.parent) a.localToParentCoordinates(v);
        return v;
    }

    public Vector2 stageToLocalCoordinates(Vector2 v) {
        if (parent != null) parent.stageToLocalCoordinates(v);
        return parentToLocalCoordinates(v);
    }

    @Override
    public String toString() {
        return name != null ? name : getClass().getSimpleName();
    }
}
