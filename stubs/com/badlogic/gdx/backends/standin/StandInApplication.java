// Stand-in backend (no window, no GL, no audio device): installs Gdx, runs a real-time ~60 fps loop on the calling
// thread and takes touch/key commands from standard input; createForTest/step/tap/... drive the same thing by hand.
package com.badlogic.gdx.backends.standin;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInApplication implements Application {
    private static final long FRAME_NANOS = 1_000_000_000L / 60;
    private static final String USAGE = "usage: tap X Y | drag X1 Y1 X2 Y2 | back | type TEXT | look | quit";

    private final ApplicationListener listener;
    private final StandInInput input = new StandInInput();
    private final List<Runnable> queue = new ArrayList<>();
    private final Map<String, Preferences> preferences = new ConcurrentHashMap<>();
    private volatile float deltaTime;
    private volatile boolean exitRequested;

    public StandInApplication(ApplicationListener listener) {
        this.listener = listener;
        Gdx.app = this;
        Gdx.input = input;
        Gdx.files = FileHandle::new;
        Gdx.audio = new StandInAudio();
        Gdx.graphics = () -> deltaTime;
        listener.create();
    }

    public static StandInApplication createForTest(ApplicationListener listener) {
        return new StandInApplication(listener);
    }

    public void run() {
        Thread reader = new Thread(this::readCommands, "stdin-commands");
        reader.setDaemon(true);
        reader.start();
        long last = System.nanoTime();
        while (!exitRequested) {
            long start = System.nanoTime();
            step(Math.min((start - last) / 1e9f, 0.1f));
            last = start;
            long sleep = start + FRAME_NANOS - System.nanoTime();
            if (sleep > 0) {
                try {
                    Thread.sleep(sleep / 1_000_000, (int) (sleep % 1_000_000));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        listener.pause();
        listener.dispose();
    }

    public void step(float delta) {
        List<Runnable> work;
        synchronized (queue) {
            work = new ArrayList<>(queue);
            queue.clear();
        }
        deltaTime = delta;
        for (Runnable r : work) r.run();
        listener.render();
    }

    public void step(float delta, int frames) {
        for (int i = 0; i < frames; i++) step(delta);
    }

    public boolean tap(float x, float y) {
        InputProcessor p = input.getInputProcessor();
        if (p == null) return false;
        // The coordinates go to touchDown exactly as given, in world units with y growing upward,
        // while real libGDX backends hand the input processor screen pixels counted down from the
        // top edge.
        boolean hit = p.touchDown(Math.round(x), Math.round(y), 0, 0);
        p.touchUp(Math.round(x), Math.round(y), 0, 0);
        return hit;
    }

    private void drag(float x1, float y1, float x2, float y2) {
        InputProcessor p = input.getInputProcessor();
        if (p == null) return;
        p.touchDown(Math.round(x1), Math.round(y1), 0, 0);
        for (int i = 1; i <= 5; i++) {
            p.touchDragged(Math.round(x1 + (x2 - x1) * i / 5), Math.round(y1 + (y2 - y1) * i / 5), 0);
        }
        p.touchUp(Math.round(x2), Math.round(y2), 0, 0);
    }

    public void back() {
        InputProcessor p = input.getInputProcessor();
        if (p != null) p.keyDown(Input.Keys.BACK);
    }

    public void type(String text) {
        InputProcessor p = input.getInputProcessor();
        if (p == null) return;
        for (char c : text.toCharArray()) p.keyTyped(c);
    }

    public String look() {
        if (!(input.getInputProcessor() instanceof Stage)) return "";
        StringBuilder out = new StringBuilder();
        look(((Stage) input.getInputProcessor()).getRoot(), 1, out);
        return out.toString();
    }

    private void look(Actor actor, float alpha, StringBuilder out) {
        alpha *= actor.getColor().a;
        if (!actor.isVisible() || alpha <= 0) return;
        if (actor instanceof Image) {
            line(out, "image " + ((Image) actor).getAssetName(), actor);
        } else if (actor instanceof Label) {
            String text = ((Label) actor).getText().toString();
            if (!text.isBlank()) line(out, "label \"" + text.replace("\n", "\\n") + "\"", actor);
        } else if (actor instanceof TextField) {
            line(out, "field \"" + ((TextField) actor).getText() + "\"", actor);
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) look(child, alpha, out);
        }
    }

    private static void line(StringBuilder out, String what, Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2());
        out.append(what).append(' ').append(Math.round(p.x)).append(' ').append(Math.round(p.y)).append(' ')
                .append(Math.round(actor.getWidth())).append(' ').append(Math.round(actor.getHeight())).append('\n');
    }

    public boolean isExitRequested() {
        return exitRequested;
    }

    private void readCommands() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                String command = line;
                postRunnable(() -> command(command));
            }
        } catch (IOException e) {
            System.err.println("stdin: " + e);
        }
    }

    private void command(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "":
                    return;
                case "tap":
                    tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                    return;
                case "drag":
                    drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]),
                            Float.parseFloat(w[3]), Float.parseFloat(w[4]));
                    return;
                case "back":
                    back();
                    return;
                case "type":
                    type(line.trim().length() > 4 ? line.trim().substring(5) : "");
                    return;
                case "look":
                    System.out.print(look());
                    System.out.flush();
                    return;
                case "quit":
                    exit();
                    return;
                default:
                    System.out.println(USAGE);
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            System.out.println(USAGE);
        }
    }

    @Override
    public void postRunnable(Runnable r) {
        synchronized (queue) {
            queue.add(r);
        }
    }

    @Override
    public void exit() {
        exitRequested = true;
    }

    @Override
    public Preferences getPreferences(String name) {
        return preferences.computeIfAbsent(name, StandInPreferences::new);
    }
}
