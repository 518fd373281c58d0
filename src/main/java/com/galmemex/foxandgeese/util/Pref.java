/*
 * Reads and writes the game's saved settings and player record in one platform preferences store.
 * Each key has a typed getter that returns a default while the key is absent, and a setter that
 * flushes at once, so every write is stored when it returns. Ids and the default name are
 * generated on first read and kept. getStatisticsData gathers the saved record into one object for
 * the server.
 */
package com.galmemex.foxandgeese.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.galmemex.foxandgeese.ui.AIStrengthBox;
import com.galmemex.foxandgeese.ui.ChooseOpponentBox;
import com.galmemex.foxandgeese.ui.ChooseTeamBox;

import org.json.JSONObject;

import java.util.UUID;

/**
 * The saved settings and player data, typed, over the platform's preferences.
 */
public class Pref {

    private Preferences prefs;

    public Pref() {
        prefs = Gdx.app.getPreferences("foxandgeese");
    }

    private int get(String key, int def) {
        return prefs.getInteger(key, def);
    }

    private boolean get(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    /**
     * Flushing on every put means a run of setter calls writes storage once per call.
     */
    private void put(String key, int value) {
        prefs.putInteger(key, value);
        prefs.flush();
    }

    private void put(String key, boolean value) {
        prefs.putBoolean(key, value);
        prefs.flush();
    }

    private void put(String key, String value) {
        prefs.putString(key, value);
        prefs.flush();
    }

    /**
     * Made once on first use and kept.
     */
    private String getKept(String key, String value) {
        // The caller's value is computed on every call even when the key exists; it is stored only
        // the first time, and after that the stored value is returned.
        if (!prefs.contains(key)) {
            put(key, value);
        }
        return prefs.getString(key, value);
    }

    public String getUserId() {
        // The same id comes back on every later call and in later runs.
        return getKept("userId", UUID.randomUUID().toString());
    }

    public String getDeviceId() {
        return getKept("deviceId", UUID.randomUUID().toString());
    }

    public String getUserName() {
        // The number runs from 1000 to 9999; for example Math.random() = 0.5 gives "Player5500".
        return getKept("userName", "Player" + (1000 + (int) (Math.random() * 9000)));
    }

    public void setUserName(String name) {
        put("userName", name);
    }

    public int getCredits() {
        // Until the first setCredits, the start amount is returned without being stored.
        return get("credits", GameManager.getI().getCredits("start"));
    }

    public void setCredits(int credits, String reason) {
        // The old value is read before the put; the reason names the change, such as "stake" or
        // "restore_user".
        BBLogger.i("setCredits " + getCredits() + " -> " + credits + " (" + reason + ")");
        put("credits", credits);
    }

    public int getElo() {
        return get("elo", 1000);
    }

    public void setElo(int elo, String reason) {
        BBLogger.i("setElo " + getElo() + " -> " + elo + " (" + reason + ")");
        put("elo", elo);
    }

    public int getAiKey() {
        return get("aiKey", AIStrengthBox.AI_EASY);
    }

    public void setAiKey(int aiKey) {
        put("aiKey", aiKey);
    }

    public int getOpponentKey() {
        return get("opponentKey", ChooseOpponentBox.HUMAN);
    }

    public void setOpponentKey(int opponentKey) {
        put("opponentKey", opponentKey);
    }

    public int getOfflineTeamKey() {
        return get("offlineTeamKey", ChooseTeamBox.RANDOM);
    }

    public void setOfflineTeamKey(int teamKey) {
        put("offlineTeamKey", teamKey);
    }

    public int getStakeKey() {
        // An index into the stakes list that findGame sends; with no setter in this class, it
        // reads 0 until the key is stored.
        return get("stakeKey", 0);
    }

    public int getDailyBonus() {
        return get("dailyBonus", 0);
    }

    public void setDailyBonus(int credits) {
        put("dailyBonus", credits);
    }

    public int getNumRatingShow() {
        return get("numRatingShow", 0);
    }

    public void setNumRatingShow(int num) {
        put("numRatingShow", num);
    }

    public int getNumRatingTry() {
        return get("numRatingTry", 0);
    }

    public void setNumRatingTry(int num) {
        put("numRatingTry", num);
    }

    public boolean isSentToStore() {
        return get("sentToStore", false);
    }

    public void setSentToStore(boolean sent) {
        put("sentToStore", sent);
    }

    public boolean isGDPR() {
        // While this is false, the online keep-alive sends nothing and does not connect.
        return get("gdpr", false);
    }

    public void setGDPR(boolean gdpr) {
        put("gdpr", gdpr);
    }

    public boolean isUserLocked() {
        return get("userLocked", false);
    }

    public void setUserLocked(boolean locked) {
        put("userLocked", locked);
    }

    public boolean isAdFree() {
        return get("adFree", false);
    }

    public boolean isMusic() {
        return get("music", true);
    }

    public void setMusic(boolean on) {
        put("music", on);
    }

    public boolean isVibration() {
        return get("vibration", true);
    }

    public void setVibration(boolean on) {
        put("vibration", on);
    }

    public boolean isChat() {
        return get("chat", true);
    }

    public void setChat(boolean on) {
        put("chat", on);
    }

    public boolean isEmoji() {
        return get("emoji", true);
    }

    public void setEmoji(boolean on) {
        put("emoji", on);
    }

    public boolean isColorBlack() {
        return get("colorBlack", false);
    }

    public void setColorBlack(boolean on) {
        put("colorBlack", on);
    }

    public int getWonGames() {
        return get("wonGames", 0);
    }

    public void setWonGames(int num) {
        put("wonGames", num);
    }

    public int getTieGames() {
        return get("tieGames", 0);
    }

    public void setTieGames(int num) {
        put("tieGames", num);
    }

    public int getWonTimeOut() {
        return get("wonTimeOut", 0);
    }

    public void setWonTimeOut(int num) {
        put("wonTimeOut", num);
    }

    public int getDebugNotch() {
        return get("debugNotch", 0);
    }

    public void setDebugNotch(int notch) {
        put("debugNotch", notch);
    }

    public float getDebugZoom() {
        // -1 when never set.
        return prefs.getFloat("debugZoom", -1);
    }

    public void setDebugZoom(float zoom) {
        prefs.putFloat("debugZoom", zoom);
        prefs.flush();
    }

    public AvatarAssets getAvatarAssets() {
        // With no saved avatar, "{}" is parsed, so fromJSON gets an empty object rather than null.
        return AvatarAssets.fromJSON(new JSONObject(prefs.getString("avatar", "{}")));
    }

    public void setAvatarAssets(AvatarAssets avatarAssets) {
        put("avatar", avatarAssets.toJSON().toString());
    }

    public String getFlag() {
        // null when no flag is saved; the record then carries a null flag.
        return prefs.getString("flag", null);
    }

    public void setFlag(String flag) {
        put("flag", flag);
    }

    public StatisticsData getStatisticsData() {
        // Every field is read fresh, and reading the id and name stores them if they were missing.
        StatisticsData data = new StatisticsData();
        data.setUserId(getUserId());
        data.setName(getUserName());
        data.setElo(getElo());
        data.setCredits(getCredits());
        data.setWonGames(getWonGames());
        data.setTieGames(getTieGames());
        data.setWonTimeOut(getWonTimeOut());
        data.setAvatarAssets(getAvatarAssets());
        data.setFlag(getFlag());
        return data;
    }
}
