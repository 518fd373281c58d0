/*
 * Builds the home menu screen and wires its buttons and dialogs to GameManager and the online
 * server. The constructor lays out the two main buttons, a grid of icon buttons, the player avatar
 * and the info labels, then creates the dialog boxes as centered child actors that are opened with
 * fadeIn. Static fields carry state between HomeScreen instances. isFirstTime separates the first
 * app open (music, analytics, notifications after login) from a return after a match (rating
 * prompt, interstitial ad, offer to replay offline). Repeating actions poll the server for queued
 * bonuses and notifications, and a server listener refreshes the labels, queues push bonuses or
 * rebuilds the screen on login and logout.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.actions.RepeatAction;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.Bonus;
import com.galmemex.foxandgeese.util.ClientEvents;
import com.galmemex.foxandgeese.util.DebugMenu;
import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.Messages;
import com.galmemex.foxandgeese.util.NativeListener;
import com.galmemex.foxandgeese.util.Server;
import com.galmemex.foxandgeese.util.ServerListener;

import org.json.JSONObject;

public class HomeScreen extends UIScreen {

    /**
     * Static, so it outlives each screen instance. The first constructor run sets it to false, and
     * the restore_user_done and delete_client messages set it back to true so that the rebuilt
     * screen repeats the first-open work.
     */
    public static boolean isFirstTime = true;
    /**
     * Wall-clock milliseconds of the last interstitial request. It is static so the 40-second gap
     * between ads holds across new HomeScreen instances, and its starting value of 0 lets the
     * first check pass.
     */
    private static long lastTimePlayed = 0;

    /**
     * Set when the player agrees to watch an ad for a doubled bonus. showReward reads it and
     * clears it to choose the daily bonus amount over the standard reward.
     */
    private boolean isDoubleReward = false;

    private BBButton onlineButton;

    private OnlineUserBadge onlineUserBadge;

    private Avatar avatar;
    private BBLabel name, elo, credits;

    private SettingsBox settingsBox;
    private HighScoreBox highScoreBox;
    private GenericBox infoBox;
    private RatingBox ratingBox;
    private ChooseOpponentBox chooseOpponentBox;
    private AIStrengthBox aiStrengthBox;
    private ChooseOnlineOption chooseOnlineOption;
    private Lobby lobby;
    private NoCreditBox noCreditBox;
    private ChooseScoreList chooseScoreList;
    private GenericBox creditBonusBox;
    private GenericBox updateInfoBox;
    private CountryFlagBox countryFlagBox;
    private AvatarCreatorBox avatarCreatorBox;
    private GenericBox buyAvatarBox;
    private GenericBox doubleBonus;
    private GenericBox gdprBox;
    private GenericBox loginMessageBox;
    private ChooseTeamBox chooseTeamBox;
    private AdActor adActor;
    private GenericBox playOfflineAgain;
    private SpecialOffer specialOffer;
    private DebugMenu debugMenu;

    public HomeScreen() {
        super(ScreenActor.HOME);
        setSize(GameManager.getI().getWorldWidth(), GameManager.getI().getWorldHeight());
        addBackground("jpg/bg_home");

        // A 1590x390 white panel at alpha 0.5 sits behind the two main buttons, and a 10-wide
        // strip at alpha 0.7 marks the seam between them. Both are anchored bottom-center at
        // getWidthH() and y 997, as are the buttons.
        addBBActor(setActorPosition(setSize(addImage("png/ui/white"), 1590, 390), getWidthH(), 997, Align.bottom)).getColor().a = 0.5f;
        addBBActor(setActorPosition(setSize(addImage("png/ui/white"), 10, 390), getWidthH(), 997, Align.bottom)).getColor().a = 0.7f;

        // The online button is anchored by its bottom-right corner, so it extends left of
        // getWidthH(). The training button below is anchored bottom-left and extends right of it,
        // and together the two 542-wide buttons meet at the seam.
        onlineButton = setActorPosition(setSize(addTextButton(BBAssetManager.FONT_S, GameManager.getI().getTranslator().getText("homeOnline")), 542, 390), getWidthH(), 997, Align.bottomRight);
        onlineButton.addTopActor(addImage("png/ui/online"), 10);
        onlineButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // GDPR consent is asked first. With consent given, a locked user gets no response
                // to the click, and anyone else gets the lobby.
                if (!GameManager.getI().getPref().isGDPR()) {
                    showGDPR();
                } else if (!GameManager.getI().getPref().isUserLocked()) {
                    GameManager.getI().getHomeScreen().getLobby().fadeIn();
                }
            }
        });
        onlineButton.moveImageAndLabel(0, -25);
        // A badge without a counter, keyed "onlineNotification", placed at 375,145 within the
        // button.
        onlineButton.addNotification(NotificationBadge.WITHOUT_COUNTER, "onlineNotification");
        onlineButton.getNotificationBadge().setPosition(375, 145);

        BBButton offlineButton = setActorPosition(setSize(addTextButton(BBAssetManager.FONT_S, GameManager.getI().getTranslator().getText("homeTraining")), 542, 390), getWidthH(), 997, Align.bottomLeft);
        offlineButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                chooseOpponentBox.fadeIn();
            }
        });
        offlineButton.addTopActor(addImage("png/ui/offline"), 10);
        offlineButton.moveImageAndLabel(0, -25);

        // The icon buttons share BUTTON_SIZE_M and form two rows at x offsets of -290, 0 and +290
        // from getWidthH(): settings, bug and info at y 840, and shop, share and highscore at y
        // 570.
        float size = BBAssetManager.BUTTON_SIZE_M;
        setActorPosition(setSize(addButtonLowOpacity("png/ui/settings"), size), getWidthH() - 290, 840, Align.center).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                settingsBox.fadeIn();
            }
        });
        setActorPosition(setSize(addButtonLowOpacity("png/ui/info"), size), getWidthH() + 290, 840, Align.center).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                infoBox.fadeIn();
            }
        });

        BBButton help = setActorPosition(setSize(addButtonLowOpacity("png/ui/bug"), size), getWidthH(), 840, Align.center);
        help.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameManager.getI().getGameListener().openHelpShift();
            }
        });
        // The help button carries its own counterless badge keyed "helpShift", shifted by -60,-55.
        help.addNotification(NotificationBadge.WITHOUT_COUNTER, "helpShift");
        help.updateBadgePadding(-60, -55);

        setActorPosition(setSize(addButtonLowOpacity("png/ui/shop"), size), getWidthH() - 290, 570, Align.center).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // shopBox, statisticsBox, creditChangeBox and exitGameBox are not declared here
                // and come from UIScreen. A click on the shop is ignored until the shop box
                // reports that it is loaded.
                if (shopBox.isIsLoaded()) {
                    shopBox.fadeIn();
                }
            }
        });
        setActorPosition(setSize(addButtonLowOpacity("png/ui/highscore"), size), getWidthH() + 290, 570, Align.center).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                highScoreBox.fadeIn();
            }
        });

        // A 1593x620 round-edged button hangs from y 368 by its top edge as the tap area that
        // opens the statistics. The avatar and labels added later lie over it.
        setActorPosition(setSize(addButton(BBAssetManager.BUTTON_ROUND_EDGES), 1593, 620), getWidthH(), 368, Align.top).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                statisticsBox.fadeInMe();
            }
        });

        setActorPosition(setSize(addButtonLowOpacity("png/ui/share"), size), getWidthH(), 570, Align.center).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                BBLogger.event("SHARE_CLICKED_0");
                GameManager.getI().getGameListener().shareLink(GameManager.getI().getShareUrl());
            }
        });

        // The online user badge sits at 300,1245, anchored bottom-left.
        onlineUserBadge = setActorPosition(addBBActor(new OnlineUserBadge()), 300, 1245, Align.bottomLeft);

        // Scale 1.8 on notch devices and 1.6 otherwise. The avatar sits at getWidthH() - 340 with
        // its bottom at y 0, and tapping it opens the avatar creator.
        avatar = addBBActor(new Avatar(GameManager.getI().isNotch() ? 1.8f : 1.6f, 0.5f));
        avatar.setFlag(true);
        avatar.setPosition(getWidthH() - 340, 0, Align.bottom);
        avatar.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                avatarCreatorBox.fadeIn();
            }
        });

        // The name sits at 400,215, and elo and credits share the row at y 110. Credits starts at
        // 300 + 400 + 10 = 710 and is right-aligned in its 330 width, so its text ends at x 1040.
        name = setSize(addLabel(BBAssetManager.FONT_L, ""), 700, 110).setAlignment(Align.left).updatePadding(BBLabel.PAD_0);
        name.setPosition(400, 215, Align.bottomLeft);
        elo = setSize(addLabel(BBAssetManager.FONT_S, ""), 300, 110).setAlignment(Align.left).updatePadding(BBLabel.PAD_0);
        elo.setPosition(400, 110, Align.bottomLeft);
        elo.setColor(GameManager.getI().getBlue());
        credits = setSize(addLabel(BBAssetManager.FONT_S, ""), 330, 110).setAlignment(Align.right).updatePadding(BBLabel.PAD_0);
        credits.setPosition(elo.getWidth() + 400 + 10, 110, Align.bottomLeft);
        credits.setColor(GameManager.getI().getGreen());

        // On notch devices all three labels drop 30 units, and the avatar drops by getPadY() + 70.
        if (GameManager.getI().isNotch()) {
            elo.moveBy(0, -30);
            credits.moveBy(0, -30);
            name.moveBy(0, -30);
            avatar.moveBy(0, -GameManager.getI().getPadY() - 70);
        }

        // With touch disabled, taps on the labels fall through to the statistics button beneath
        // them.
        name.setTouchable(Touchable.disabled);
        elo.setTouchable(Touchable.disabled);
        credits.setTouchable(Touchable.disabled);

        // These boxes are created after the listeners that use them. That is fine because the
        // listeners read the fields only when clicked, after the constructor has finished.
        settingsBox = setToCenter(addBBActor(new SettingsBox()));
        highScoreBox = setToCenter(addBBActor(new HighScoreBox()));
        infoBox = setToCenter(addBBActor(new GenericBox(Box.INFO)));
        ratingBox = setToCenter(addBBActor(new RatingBox()));
        chooseOpponentBox = setToCenter(addBBActor(new ChooseOpponentBox()));
        aiStrengthBox = setToCenter(addBBActor(new AIStrengthBox()));
        chooseOnlineOption = setToCenter(addBBActor(new ChooseOnlineOption()));
        lobby = setToCenter(addBBActor(new Lobby()));
        noCreditBox = setToCenter(addBBActor(new NoCreditBox()));
        chooseScoreList = setToCenter(addBBActor(new ChooseScoreList()));
        creditBonusBox = setToCenter(addBBActor(new GenericBox(Box.CREDIT_BONUS)));
        updateInfoBox = setToCenter(addBBActor(new GenericBox(Box.MESSAGE_BOX)));
        countryFlagBox = setToCenter(addBBActor(new CountryFlagBox()));
        avatarCreatorBox = setToCenter(addBBActor(new AvatarCreatorBox()));

        // The three YES_NO_BOX instances differ only in the listener attached to each below.
        buyAvatarBox = setToCenter(addBBActor(new GenericBox(Box.YES_NO_BOX)));
        doubleBonus = setToCenter(addBBActor(new GenericBox(Box.YES_NO_BOX)));
        gdprBox = setToCenter(addBBActor(new GenericBox(Box.GDPR)));
        loginMessageBox = setToCenter(addBBActor(new GenericBox(Box.MESSAGE_BOX)));
        chooseTeamBox = setToCenter(addBBActor(new ChooseTeamBox()));

        // The flag is set before the ad so that showReward later pays the daily bonus amount.
        doubleBonus.addBbActorListener(new BBActorListener() {
            @Override
            public void onYes() {
                BBLogger.event("WATCH_DOUBLE_BONUS");
                isDoubleReward = true;
                playRewardedAd();
            }
        });

        adActor = setToCenter(addBBActor(new AdActor()));

        // The reward button keeps no reference and sits at 900,380.
        setActorPosition(addBBActor(new RewardButton()), 900, 380, Align.center);

        buyAvatarBox.addBbActorListener(new BBActorListener() {
            @Override
            public void onYes() {
                // Buys only when the outfit price is no more than the balance. For example, a
                // price of 500 with 300 credits opens the not-enough-credit prompt on the shared
                // yes/no box, whose listener is replaced so that "yes" opens the shop. A price of
                // 300 with 300 credits buys the outfit.
                if (avatarCreatorBox.getTotalPrice() > GameManager.getI().getPref().getCredits()) {
                    GameManager.getI().getUIScreen().getYesNoBox().fadeInMessageWithKey("notEnoughCreditTitle", "notEnoughCreditBody");
                    GameManager.getI().getUIScreen().getYesNoBox().clearAndAddListener(new BBActorListener() {
                        @Override
                        public void onYes() {
                            GameManager.getI().getUIScreen().getShopBox().fadeIn();
                        }
                    });
                } else {
                    avatarCreatorBox.buyOutfit();
                }
            }

            // Declining does nothing beyond what the box does itself.
            @Override
            public void onNo() {
            }
        });

        playOfflineAgain = setToCenter(addBBActor(new GenericBox(Box.YES_NO_BOX)));
        playOfflineAgain.addBbActorListener(new BBActorListener() {
            @Override
            public void onYes() {
                // The same choice as startOfflineGame: a HUMAN opponent uses the PVP server key,
                // anything else PVC, and a new game screen is then set.
                if (GameManager.getI().getPref().getOpponentKey() == ChooseOpponentBox.HUMAN) {
                    GameManager.getI().setServerKey(Server.PVP);
                } else {
                    GameManager.getI().setServerKey(Server.PVC);
                }
                GameManager.getI().getGame().setScreen(new BBScreen(BBScreen.GAME_SCREEN));
            }
        });

        // The labels are filled before either branch so that they hold current data at once.
        updateUserInfo();
        if (!isFirstTime) {
            // Called first because it also advances the rating try counter on every return. A
            // shown rating box suppresses both the ad and the replay prompt.
            boolean showRating = showRating();
            BBLogger.i("GameManager.getI().getPref().isAdFree() = " + !GameManager.getI().getPref().isAdFree());
            BBLogger.i("!showRating = " + !showRating);
            BBLogger.i("lastTimePlayed + 60 * 1000 < System.currentTimeMillis() = " + (lastTimePlayed + 60 * 1000 < System.currentTimeMillis()));
            // An interstitial needs no rating box, more than 40 seconds since the last request,
            // and no ad-free purchase. For example, with lastTimePlayed at 100000 the clock must
            // pass 140000. The timestamp is set before the request, so a request that shows no ad
            // still starts a new gap.
            if (!showRating && lastTimePlayed + 40 * 1000 < System.currentTimeMillis() && !GameManager.getI().getPref().isAdFree()) {
                lastTimePlayed = System.currentTimeMillis();
                GameManager.getI().getGameListener().playInterstitialAd(new NativeListener() {
                    @Override
                    public void playAd(final boolean playAd) {
                        BBLogger.i("playAd " + playAd);
                        // The native callback can arrive after the game is disposed. In that case
                        // it does nothing.
                        if (GameManager.getI().isDisposed()) {
                            return;
                        }
                        // A played native ad pauses music until adDone. When no native ad plays,
                        // the fallback adActor is tried through Gdx.app.postRunnable, which runs
                        // it on the libGDX render thread.
                        if (playAd) {
                            GameManager.getI().getAssetManager().pauseMusic();
                        }
                        if (!playAd) {
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    adActor.tryShowAd();
                                }
                            });
                        }
                    }

                    @Override
                    public void adDone() {
                        super.adDone();
                        GameManager.getI().getAssetManager().resumeMusic();
                    }
                });
            }

            // Offering to replay only makes sense when the finished match did not use the online
            // server.
            if (!showRating && !GameManager.getI().isOnlineServer()) {
                playOfflineAgain.fadeInMessageWithKey("playAgainTitle", "playAgainBody");
            }

            // This only requests the offer. It is shown later when the listener below receives
            // show_special_offer.
            GameManager.getI().getOnlineServerNew().requestSpecialOffer();
            GameManager.getI().getOnlineServerNew().clearLeaderBoard();
        }

        if (isFirstTime) {
            BBLogger.i("isFirstTime");
            isFirstTime = false;
            GameManager.getI().getAssetManager().updateMusic();
            if (!GameManager.getI().isRelease()) {
                BBLogger.event("IS_NOT_RELEASE");
            } else {
                BBLogger.event("IS_RELEASE");
            }
            BBLogger.event("APP_OPEN");
            if (GameManager.getI().isNoIAP()) {
                BBLogger.event("IS_NO_IAP");
            }

            // Polls every 0.2 seconds until login is done, then checks notifications once and
            // stops itself.
            addAction(new RepeatAction(0.2f, false) {
                @Override
                public void run() {
                    if (GameManager.getI().getOnlineServerNew().isLoginDone()) {
                        checkNotifications();
                        stop();
                    }
                }
            });
            GameManager.getI().getOnlineServerNew().getMyRanks();
        }

        BBLogger.i("iwuehriuwerh " + GameManager.getI().getPref().getDeviceId());
        // These three updates and full music volume happen on every construction, first open or
        // not.
        GameManager.getI().getOnlineServerNew().updateUserSettings();
        GameManager.getI().getOnlineServerNew().updateServerSettings();
        GameManager.getI().getOnlineServerNew().updateUserData();
        GameManager.getI().getAssetManager().setFullMusicVolume();

        // Every 0.5 seconds, at most one queued bonus is shown, and only while the bonus box is
        // not visible. A null head is left in place and the tick ends. Otherwise the head's key
        // names the server event and the analytics event, and pop hands the bonus to the box.
        addAction(new RepeatAction(0.5f) {
            @Override
            public void run() {
                if (GameManager.getI().getOnlineServerNew().getBonuses().size() != 0 && !creditBonusBox.isVisible()) {
                    if (GameManager.getI().getOnlineServerNew().getBonuses().getFirst() == null) {
                        return;
                    }
                    GameManager.getI().getOnlineServerNew().sendEvent(ClientEvents.bonus + "_" + GameManager.getI().getOnlineServerNew().getBonuses().getFirst().getKey());
                    BBLogger.event("SOW_BONUS_" + GameManager.getI().getOnlineServerNew().getBonuses().getFirst().getKey());
                    creditBonusBox.fadeInBonus(GameManager.getI().getOnlineServerNew().getBonuses().pop());
                }
            }
        });

        GameManager.getI().getOnlineServerNew().getDailyBonus();

        // Notifications are checked every 2 seconds for as long as this screen's actions run.
        addAction(new RepeatAction(2) {
            @Override
            public void run() {
                GameManager.getI().getOnlineServerNew().checkNotifications();
            }
        });

        specialOffer = setToCenter(addBBActor(new SpecialOffer()));
        // Registered on each construction, this listener handles messages matched by equals
        // against the Messages constants.
        GameManager.getI().getOnlineServerNew().addServerListener(new ServerListener() {
            @Override
            public void onDataReceive(String message, JSONObject data) {
                if (message.equals(Messages.show_special_offer)) {
                    // This local shadows the specialOffer field, hence HomeScreen.this for the
                    // box.
                    JSONObject specialOffer = GameManager.getI().getOnlineServerNew().getSpecialOffer();
                    if (specialOffer != null) {
                        HomeScreen.this.specialOffer.fadeIn(specialOffer);
                    }
                } else if (message.equals(Messages.restore_user) || message.equals(Messages.get_global_client_settings) || message.equals(Messages.get_scores)) {
                    updateUserInfo();
                } else if (message.equals(Messages.server_bonus)) {
                    // A push bonus takes its credits from the "credits" key (0 if absent) and
                    // joins the queue drained by the 0.5-second poll above.
                    GameManager.getI().getOnlineServerNew().getBonuses().add(new Bonus(Bonus.PUSH, data.optInt("credits", 0)));
                } else if (message.equals(Messages.restore_user_done) || message.equals(Messages.delete_client)) {
                    // Resetting isFirstTime makes the replacement screen redo first-open work. The
                    // login or logout message is then shown on the home screen that GameManager
                    // returns.
                    isFirstTime = true;
                    GameManager.getI().getGame().setScreen(new BBScreen(BBScreen.HOME_SCREEN));
                    if (message.equals(Messages.restore_user_done)) {
                        GameManager.getI().getHomeScreen().getLoginMessageBox().fadeInMessageWithKey("", "logIn");
                    } else {
                        GameManager.getI().getHomeScreen().getLoginMessageBox().fadeInMessageWithKey("", "logOff");
                    }
                }
            }
        });

        // DEBUG
        if (!GameManager.getI().isRelease()) {
            // Only non-release builds get the 500-size debug button above the center. debugMenu is
            // assigned after the listener, which reads it only on click.
            setActorPosition(setSize(addButton(), 500), getWidthH(), getHeightH() + 700, Align.center).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    debugMenu.fadeIn();
                }
            });
            debugMenu = setToCenter(addBBActor(new DebugMenu()));
            debugMenu.moveBy(0, 400);
        }
        // Each build of the home screen sets the game id to -1.
        GameManager.getI().getOnlineServerNew().setGameId(-1);
    }

    /**
     * Returns true only when it opened the rating box. It requires a won last game and no earlier
     * trip to the store, and the try counter grows on every call past the win check. Trace: the
     * first win (shows 0, tries 0) shows it, giving shows 1 and tries 1. The box appears again
     * when tries reaches 15, giving shows 2. After that it appears whenever tries is a multiple of
     * 50.
     */
    private boolean showRating() {
        BBLogger.i("showRating");
        if (!EndGameBox.isWin) {
            BBLogger.i("did not win game");
            return false;
        }
        int showRating = GameManager.getI().getPref().getNumRatingShow();
        int showTry = GameManager.getI().getPref().getNumRatingTry();
        boolean rating = false;
        BBLogger.i("num rating show = " + showRating + ", numRatingTry = " + showTry + ", " + GameManager.getI().getPref().isSentToStore());
        if (!GameManager.getI().getPref().isSentToStore() && (((showRating == 0 && showTry == 0) || (showRating == 1 && showTry == 15) || (showRating > 1 && showTry % 50 == 0)))) {
            rating = true;
        }
        GameManager.getI().getPref().setNumRatingTry(showTry + 1);
        // The null check covers calls made before ratingBox is assigned. In the constructor it is
        // already set by this point.
        if (rating && ratingBox != null) {
            ratingBox.fadeIn();
            GameManager.getI().getPref().setNumRatingShow(showRating + 1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pays the daily bonus amount after a double-bonus ad and the "reward" credits otherwise. The
     * flag is cleared first so that the next reward falls back to the standard amount.
     */
    public void showReward() {
        BBLogger.i("showReward");
        int credits = 0;
        if (isDoubleReward) {
            BBLogger.event("REDEEM_DOUBLE_BONUS");
            isDoubleReward = false;
            credits = GameManager.getI().getPref().getDailyBonus();
        } else {
            credits = GameManager.getI().getCredits("reward");
        }
        creditChangeBox.fadeInCreditChange(credits, "reward");
    }

    @Override
    public void onRootBack() {
        // The back key on the root opens the exit confirmation.
        exitGameBox.fadeIn();
    }

    /**
     * Credits are formatted by getSuffixNum with 5, and a fixed character is appended to both
     * numbers. The avatar is redrawn from the stored statistics data.
     */
    public void updateUserInfo() {
        name.setText(GameManager.getI().getPref().getUserName());
        credits.setText(GameManager.getI().getSuffixNum(GameManager.getI().getPref().getCredits(), 5) + "\u00BD");
        elo.setText(GameManager.getI().getPref().getElo() + "\u00BC");
        avatar.update(GameManager.getI().getPref().getStatisticsData());
    }

    /**
     * Picks PVP for a HUMAN opponent and PVC otherwise, then replaces the current screen with a
     * new game screen.
     */
    public void startOfflineGame() {
        if (GameManager.getI().getPref().getOpponentKey() == ChooseOpponentBox.HUMAN) {
            GameManager.getI().setServerKey(Server.PVP);
        } else {
            GameManager.getI().setServerKey(Server.PVC);
        }
        GameManager.getI().getGame().setScreen(new BBScreen(BBScreen.GAME_SCREEN));
    }

    /**
     * Called once after login and on resume. Beyond the regular 2-second check, it also sends the
     * offline invite.
     */
    public void checkNotifications() {
        BBLogger.i("checkNotifications aiiuh");
        GameManager.getI().getOnlineServerNew().checkNotifications();
        GameManager.getI().getOnlineServerNew().sendOfflineInvite();
    }

    public void onResume() {
        checkNotifications();
    }

    public AIStrengthBox getAiStrengthBox() {
        return aiStrengthBox;
    }

    public Lobby getLobby() {
        return lobby;
    }

    public NoCreditBox getNoCreditBox() {
        return noCreditBox;
    }

    public HighScoreBox getHighScoreBox() {
        return highScoreBox;
    }

    public CountryFlagBox getCountryFlagBox() {
        return countryFlagBox;
    }

    public GenericBox getBuyAvatarBox() {
        return buyAvatarBox;
    }

    public GenericBox getDoubleBonus() {
        return doubleBonus;
    }

    /**
     * Replacing the box does not carry over the double-bonus listener attached in the constructor.
     */
    public void setDoubleBonus(GenericBox doubleBonus) {
        this.doubleBonus = doubleBonus;
    }

    public SpecialOffer getSpecialOffer() {
        return specialOffer;
    }

    public AdActor getAdActor() {
        return adActor;
    }

    public void showGDPR() {
        gdprBox.fadeInMessageWithKey("gdprTitle", "gdprBody");
    }

    public SettingsBox getSettingsBox() {
        return settingsBox;
    }

    public AvatarCreatorBox getAvatarCreatorBox() {
        return avatarCreatorBox;
    }

    public BBButton getOnlineButton() {
        return onlineButton;
    }

    public GenericBox getLoginMessageBox() {
        return loginMessageBox;
    }

    public ChooseTeamBox getChooseTeamBox() {
        return chooseTeamBox;
    }

    /**
     * Music is paused before the ad request and resumed in adDone. The credits themselves are paid
     * by showReward, which uses isDoubleReward.
     */
    public void playRewardedAd() {
        GameManager.getI().getAssetManager().pauseMusic();
        GameManager.getI().getGameListener().playRewardAd(new NativeListener() {
            @Override
            public void adDone() {
                super.adDone();
                GameManager.getI().getAssetManager().resumeMusic();
            }
        });
    }
}
