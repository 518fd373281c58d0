// Stand-in for libGDX's Group (no engine here): an actor with ordered children (the last child is on top).
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

public class Group extends Actor {
    private final List<Actor> children = new ArrayList<>();

    public void addActor(Actor actor) {
        addActorAt(Integer.MAX_VALUE, actor);
    }

    public void addActorAt(int index, Actor actor) {
        actor.remove();
        children.add(Math.max(0, Math.min(index, children.size())), actor);
        actor.setParent(this);
        actor.setStage(getStage());
    }

    public boolean removeActor(Actor actor) {
        if (!children.remove(actor)) return false;
        actor.setParent(null);
        actor.setStage(null);
        return true;
    }

    public List<Actor> getChildren() {
        return children;
    }

    public void clearChildren() {
        for (Actor child : new ArrayList<>(children)) removeActor(child);
    }

    @SuppressWarnings("unchecked")

    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        for (Actor child : children) child.setStage(stage);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        for (Actor child : new ArrayList<>(children)) child.act(delta);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && getTouchable() == Touchable.disabled) return null;
        if (!isVisible()) return null;
        for (int i = children.size() - 1; i >= 0; i--) {
            Actor child = children.get(i);
            if (!child.isVisible()) continue;
            Actor hit = child.hit(x - child.getX(), y - child.getY(), touchable);
            if (hit != null) return hit;
        }
        // When touchable is false, a childrenOnly group gives null here. libGDX falls back to
        // Actor.hit instead, which returns the group itself for a point inside its bounds.
        return getTouchable() == Touchable.childrenOnly ? null : super.hit(x, y, touchable);
    }
}
