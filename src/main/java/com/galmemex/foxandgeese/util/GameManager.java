/*
 * Keeps the game's shared objects behind a singleton that getI creates on first use. init must run
 * before the getters are used: it reads settings.json, builds the preferences, assets, translator,
 * AI and both servers, and starts with the offline server active. setServerKey switches the active
 * server, and registerScreen records the screen built last as the current one. The other methods
 * turn settings and preferences into values the screens use, such as stakes, credit amounts, world
 * sizes and formatted numbers.
 */
package com.galmemex.foxandgeese.util;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.galmemex.foxandgeese.BuildConfig;
import com.galmemex.foxandgeese.core.GameScreen;
import com.galmemex.foxandgeese.mcts.AI;
import com.galmemex.foxandgeese.ui.HomeScreen;
import com.galmemex.foxandgeese.ui.ScreenActor;
import com.galmemex.foxandgeese.ui.UIScreen;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.Locale;

/**
 * The one place every part reaches the game's shared objects through.
 */
public class GameManager {

    public static String VERSION_NAME = BuildConfig.VERSION_NAME;

    private static GameManager instance;

    private Game game;
    private GameListener gameListener;
    private JSONObject settings;
    private Pref pref;
    private BBAssetManager assetManager;
    private Translator translator;
    private AI ai;
    private Server offlineServer;
    private OnlineServerNew onlineServerNew;
    private Server server;
    private UIScreen uiScreen;
    private HomeScreen homeScreen;
    private GameScreen gameScreenActor;
    private boolean isDisposed;

    public static GameManager getI() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    public void init(Game game, GameListener gameListener) {
        this.game = game;
        this.gameListener = gameListener;
        // Reset, so an init after dispose reports the game as live again.
        isDisposed = false;
        settings = new JSONObject(Gdx.files.internal("settings.json").readString());
        pref = new Pref();
        assetManager = new BBAssetManager();
        translator = new Translator(Locale.getDefault().getLanguage());
        ai = new AI();
        offlineServer = new Server(Server.PVC);
        onlineServerNew = new OnlineServerNew();
        server = offlineServer;
    }

    public void dispose() {
        isDisposed = true;
        ai.dispose();
        offlineServer.dispose();
        onlineServerNew.dispose();
    }

    /**
     * Maps v linearly from [a, b] to [c, d].
     */
    public static double map(double v, double a, double b, double c, double d) {
        // map(5, 0, 10, 100, 200) gives 150; when a equals b the double division yields infinity
        // or NaN, not an exception.
        return c + (v - a) * (d - c) / (b - a);
    }

    /**
     * Online keys pick the online server. Offline keys set up the offline server for that mode.
     */
    public void setServerKey(int key) {
        // The online server keeps its own key; only the offline server takes the new key, and then
        // its team and stake are refreshed for that mode.
        if (key == Server.ONLINE_NEW) {
            server = onlineServerNew;
        } else {
            server = offlineServer;
            server.setKey(key);
            server.updateMyTeamKey();
            server.updateStake();
        }
    }

    public int getServerKey() {
        return server.getKey();
    }

    public boolean isOnlineServer() {
        return server == onlineServerNew;
    }

    public void registerScreen(UIScreen screen, int key) {
        uiScreen = screen;
        if (key == ScreenActor.HOME) {
            // The cast throws ClassCastException if a HOME key comes with a screen that is not a
            // HomeScreen.
            homeScreen = (HomeScreen) screen;
        } else if (key == ScreenActor.GAME) {
            gameScreenActor = (GameScreen) screen;
        }
    }

    public float getWorldWidth() {
        return 1600;
    }

    public float getWorldHeight() {
        return 2000;
    }

    /**
     * A wider screen shows more of the world beside it; the debug zoom stands for that width.
     */
    public float getWorldExtendedWidth() {
        float zoom = pref.getDebugZoom();
        // A zoom below 1 keeps 1600; a zoom of 1.25 gives 2000.
        return zoom < 1 ? getWorldWidth() : getWorldWidth() * zoom;
    }

    public boolean isNotch() {
        // The debug notch value serves both as this flag and, in getPadY, as the vertical padding.
        return pref.getDebugNotch() > 0;
    }

    public float getPadY() {
        return pref.getDebugNotch();
    }

    public Color getGreen() {
        // A new Color on each call, so a caller may change it without affecting others.
        return new Color(0x5B9862FF);
    }

    public Color getBlue() {
        return new Color(0x1B74BAFF);
    }

    public String getFormatedNumber(int number) {
        // Uses US grouping whatever the device locale: 1234567 becomes 1,234,567.
        return String.format(Locale.US, "%,d", number);
    }

    /**
     * At most chars characters: 123456 with 5 gives "123k", 1500000 gives "1.5M".
     */
    public String getSuffixNum(int number, int chars) {
        String text = "" + number;
        String[] suffixes = {"k", "M", "B"};
        double value = number;
        // Each pass divides by 1000 and takes the next suffix while the text is too long, stopping
        // after B: 1234567 with chars 4 gives "1234k", which is still too long, then "1.2M".
        for (int i = 0; text.length() > chars && i < suffixes.length; i++) {
            value /= 1000;
            text = trimDecimals(value, chars - 1) + suffixes[i];
        }
        return text;
    }

    private String trimDecimals(double value, int chars) {
        // Keeps one decimal, cut off rather than rounded, so 1.25 gives 1.2. The decimal is
        // dropped when it is .0 or when the text exceeds chars, so 1234.5 with chars 3 becomes
        // 1234.
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        if (text.endsWith(".0") || text.length() > chars) {
            text = "" + (long) Math.floor(value);
        }
        return text;
    }

    public LinkedList<Integer> getStakes() {
        // A fresh list from the settings' stakes array on each call, in the order the file gives.
        LinkedList<Integer> stakes = new LinkedList<>();
        JSONArray array = settings.getJSONArray("stakes");
        for (int i = 0; i < array.length(); i++) {
            stakes.add(array.getInt(i));
        }
        return stakes;
    }

    public float getGiveUpTime() {
        return (float) settings.getDouble("giveUpTime");
    }

    public int getCountDownTime() {
        return settings.getInt("countDownTime");
    }

    public String getShareUrl() {
        return settings.getString("shareUrl");
    }

    public int getCredits(String key) {
        // optInt gives 0 for a key missing from the credits object.
        return settings.getJSONObject("credits").optInt(key);
    }

    public JSONObject getSettings() {
        return settings;
    }

    public AvatarAssets getRandomAvatar(boolean withHat, boolean withBody) {
        AvatarAssets avatarAssets = new AvatarAssets();
        for (int i = 0; i < AvatarAssets.PARTS.length; i++) {
            // Each part gets an option from 0 to 3 at random.
            avatarAssets.set(i, (int) (Math.random() * AvatarAssets.NUM_OPTIONS));
        }
        if (!withHat) {
            // Index 2 is the hat and index 0 the body in AvatarAssets.PARTS; each is forced to
            // option 0 when it is not wanted.
            avatarAssets.set(2, 0);
        }
        if (!withBody) {
            avatarAssets.set(0, 0);
        }
        return avatarAssets;
    }

    public boolean isRelease() {
        return !BuildConfig.DEBUG;
    }

    public boolean isNoIAP() {
        // No in-app purchases while the platform store has not answered.
        return !gameListener.isStoreReady();
    }

    public boolean isDisposed() {
        return isDisposed;
    }

    public Game getGame() {
        return game;
    }

    public GameListener getGameListener() {
        return gameListener;
    }

    public Pref getPref() {
        return pref;
    }

    public BBAssetManager getAssetManager() {
        return assetManager;
    }

    public Translator getTranslator() {
        return translator;
    }

    public void setTranslator(Translator translator) {
        this.translator = translator;
    }

    public AI getAi() {
        return ai;
    }

    public Server getServer() {
        return server;
    }

    public OnlineServerNew getOnlineServerNew() {
        return onlineServerNew;
    }

    public UIScreen getUIScreen() {
        return uiScreen;
    }

    public HomeScreen getHomeScreen() {
        return homeScreen;
    }

    public GameScreen getGameScreenActor() {
        return gameScreenActor;
    }
}
