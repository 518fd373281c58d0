/*
 * Holds one player's record and converts it to and from JSON under the same keys in both
 * directions. This is the shape sent at login and with update_user, and the shape read for the
 * opponent in start_game. When reading, missing keys fall back to empty strings, zero counts and a
 * null flag, and a null object gives a fresh default record.
 */
package com.galmemex.foxandgeese.util;

import org.json.JSONObject;

/**
 * One player's data as the server and the statistics box see it.
 */
public class StatisticsData {

    /**
     * The id and name start empty rather than null.
     */
    private String userId = "";
    private String name = "";
    private int elo;
    private int credits;
    private int wonGames;
    private int tieGames;
    private int wonTimeOut;
    private AvatarAssets avatarAssets = new AvatarAssets();
    /**
     * With org.json, putting a null value removes the key, so a null flag is left out of toJSON
     * entirely.
     */
    private String flag;

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        JSONUtil.put(jsonObject, "userId", userId);
        JSONUtil.put(jsonObject, "name", name);
        JSONUtil.put(jsonObject, "elo", elo);
        JSONUtil.put(jsonObject, "credits", credits);
        JSONUtil.put(jsonObject, "wonGames", wonGames);
        JSONUtil.put(jsonObject, "tieGames", tieGames);
        JSONUtil.put(jsonObject, "wonTimeOut", wonTimeOut);
        JSONUtil.put(jsonObject, "avatar", avatarAssets.toJSON());
        JSONUtil.put(jsonObject, "flag", flag);
        return jsonObject;
    }

    public static StatisticsData fromJSON(JSONObject jsonObject) {
        StatisticsData data = new StatisticsData();
        // This is the path for a start_game that has no "opponent" object.
        if (jsonObject == null) {
            return data;
        }
        data.userId = jsonObject.optString("userId", "");
        data.name = jsonObject.optString("name", "");
        // A missing Elo reads as 0, which then enters the win expectation as the opponent's
        // rating.
        data.elo = jsonObject.optInt("elo");
        data.credits = jsonObject.optInt("credits");
        data.wonGames = jsonObject.optInt("wonGames");
        data.tieGames = jsonObject.optInt("tieGames");
        data.wonTimeOut = jsonObject.optInt("wonTimeOut");
        data.avatarAssets = AvatarAssets.fromJSON(jsonObject.optJSONObject("avatar"));
        // The null default keeps an absent flag null, matching how toJSON leaves it out, so the
        // value survives a round trip.
        data.flag = jsonObject.optString("flag", null);
        return data;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getElo() {
        return elo;
    }

    public void setElo(int elo) {
        this.elo = elo;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public int getWonGames() {
        return wonGames;
    }

    public void setWonGames(int wonGames) {
        this.wonGames = wonGames;
    }

    public int getTieGames() {
        return tieGames;
    }

    public void setTieGames(int tieGames) {
        this.tieGames = tieGames;
    }

    public int getWonTimeOut() {
        return wonTimeOut;
    }

    public void setWonTimeOut(int wonTimeOut) {
        this.wonTimeOut = wonTimeOut;
    }

    public AvatarAssets getAvatarAssets() {
        return avatarAssets;
    }

    public void setAvatarAssets(AvatarAssets avatarAssets) {
        this.avatarAssets = avatarAssets;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
