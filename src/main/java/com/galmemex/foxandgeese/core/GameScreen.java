/*
 * Drives one match of the board game on screen. The constructor builds the board actors, buttons,
 * dialogs and listeners, and turnDone then starts the turn loop. Each turn passes through
 * turnDone, updateTurnAnimated, updateTurn and getTurn, which decide whose pieces accept touches
 * and then set isReadyForMoveAction so that one queued remote move may be replayed. A move,
 * whether local or replayed, is a click on a Stone, which lights reachable Shine cells in
 * clickedStone, followed by a click on a Shine, which applies the move to gameLogic in
 * clickedShine, sends it when it is the local online player's own move, animates any removal and
 * ends in turnDone. Server messages reach processJSON: moves wait in moveQueue, while give-ups,
 * ties, connection and time-out notices act at once. These paths share activeStone, isGameOver,
 * timeOut, hadCatch and isChangeTurn, and several entry points stop once isGameOver is set.
 */
package com.galmemex.foxandgeese.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.actions.RepeatAction;
import com.galmemex.foxandgeese.actions.RunAction;
import com.galmemex.foxandgeese.actions.RunActor;
import com.galmemex.foxandgeese.mcts.Transition;
import com.galmemex.foxandgeese.ui.AIStrengthBox;
import com.galmemex.foxandgeese.ui.Avatar;
import com.galmemex.foxandgeese.ui.BBActor;
import com.galmemex.foxandgeese.ui.BBActorListener;
import com.galmemex.foxandgeese.ui.BBButton;
import com.galmemex.foxandgeese.ui.BBLabel;
import com.galmemex.foxandgeese.ui.BBScreen;
import com.galmemex.foxandgeese.ui.Box;
import com.galmemex.foxandgeese.ui.EmojiMessenger;
import com.galmemex.foxandgeese.ui.EndGameBox;
import com.galmemex.foxandgeese.ui.GenericBox;
import com.galmemex.foxandgeese.ui.NotificationBadge;
import com.galmemex.foxandgeese.ui.ScreenActor;
import com.galmemex.foxandgeese.ui.StatisticsBox;
import com.galmemex.foxandgeese.ui.Tuple;
import com.galmemex.foxandgeese.ui.UIScreen;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.ClientEvents;
import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.JSONUtil;
import com.galmemex.foxandgeese.util.Loading;
import com.galmemex.foxandgeese.util.Messages;
import com.galmemex.foxandgeese.util.Server;
import com.galmemex.foxandgeese.util.ServerListener;

import java.util.Collections;
import java.util.LinkedList;

import org.json.JSONObject;

public class GameScreen extends UIScreen {
    /**
     * Grid spacing in field coordinates is 181 - 20 = 161. Column 3 therefore sits at 3 * 161 =
     * 483, and the field of 6 * 161 = 966 spans columns 0 to 6.
     */
    public static float stonePad = 181f - 20f;
    /**
     * Give-up reasons passed to giveUp. The value is appended to the logged event name and to the
     * message key, so GIVE_UP_NO_IMPROVE selects "giveUpBody2". GIVE_UP_INTERNET has no
     * initializer and so holds 0.
     */
    public static int GIVE_UP_YOU = -1;
    public static int GIVE_UP_TIME = 1;
    public static int GIVE_UP_NO_IMPROVE = 2;
    public static int GIVE_UP_INTERNET;
    private BBActor field;
    private LinkedList<Stone> geese;
    private LinkedList<Stone> foxes;
    private LinkedList<Stone> outGeese;
    private LinkedList<Stone> outFoxes;
    private LinkedList<Shine> shines;
    /**
     * The stone picked by the last clickedStone. clickedShine moves it, and every lit Shine
     * remembers it, so a click on a shine lit for an earlier selection is rejected.
     */
    private Stone activeStone;
    private GameLogic gameLogic;
    /**
     * Remote transition messages waiting to be replayed. The RunActor in the constructor pops one
     * only while isReadyForMoveAction is set, and only getTurn sets that flag. A replay therefore
     * waits until the previous turn has reached getTurn.
     */
    private LinkedList<JSONObject> moveQueue;
    /**
     * Set when a goose was captured in the current move and cleared in getTurn. updateTurn
     * combines it with a single expelled fox to decide whether that fox must be placed back.
     */
    private boolean hadCatch;
    private boolean isReadyForMoveAction = false;
    boolean isMyWin;
    private GenericBox giveUpInfo;
    /**
     * Set by a game_over message. After it, a left_room message no longer counts as the opponent
     * giving up.
     */
    private boolean waitForGameOver;
    private Countdown countdown;
    private BBLabel stake;
    private int giveUpKey;
    /**
     * Seconds added by onPauseAct since updateTurn last cleared them. The total is compared with
     * GameManager's give-up time to declare a local time-out.
     */
    private float giveUpTime = 0;
    /**
     * False after a capture that lets the same fox continue. updateTurn then re-selects
     * activeStone instead of unlocking all foxes.
     */
    private boolean isChangeTurn;
    private Avatar myAvatar;
    private Avatar yourAvatar;
    private Image inactiveMe;
    private Image inactiveYou;
    private Image light;
    private GenericBox exitBox;
    private float notificationVolume = 0.3f;
    private Image lockScreen;
    private EndGameBox endGameBox;
    private Image fadeInShine = null;
    private GenericBox autoTieInfo;
    private boolean showTieInfo = false;
    private GenericBox autoTieInfoMoves;
    private boolean showTieInfoMoves = false;
    /**
     * Counts updateTieButton calls since the last tie request. Together with numTieRequestSent it
     * decides whether the tie button may show.
     */
    private int showTieCounter = 0;
    private int numTieRequestSent = 0;

    private GenericBox tieSendRequestBox;
    private GenericBox tieReceiveRequestBox;
    private GenericBox tieDeclineInfo;

    /**
     * Set on lost_internet_connection, so that the next transition message also closes
     * reconnectBox.
     */
    private boolean internetWasDisconnected = false;
    private boolean isGameOver;
    /**
     * Stops onPauseAct from triggering its time-out more than once.
     */
    private boolean isTimeOutGameEnd = false;

    /**
     * Records who stopped playing in time. Once timeOut leaves TIMEOUT_NONE, three things change:
     * getTurn asks getServer().getMove for the opponent's moves, playTransition delays replays
     * randomly, and clickedShine stops sending moves.
     */
    private int TIMEOUT_NONE = 0;
    private int TIMEOUT_ME = 1;
    private int TIMEOUT_YOU = 2;
    private int timeOut = TIMEOUT_NONE;
    /**
     * True while the move being played was forced by onCountDownEnd. It suppresses the timer
     * reward in clickedShine and the shine unlock in updateShine, and getTurn clears it.
     */
    private boolean isCountDownMove;
    private EmojiMessenger emojiMessenger;
    private BBButton back;
    private BBButton chat;
    private BBButton tieButton;
    /**
     * Remembers whether the tie button may show, so it can be restored when the chat box closes.
     */
    private boolean isTieButton = false;
    private BBButton eyeButton;

    /**
     * Builds every actor in a fixed order, and adding order is also drawing order in scene2d.
     * Stones, dialogs and the countdown therefore draw over the background and overlays, and the
     * toFront calls near the end lift the avatar and emoji messenger above them.
     */
    public GameScreen() {
        super(ScreenActor.GAME);
        BBLogger.i("GameScreen() " + GameManager.getI().getPref().getUserName());

        // Music is halved for the match, and the server is started before any listener is attached
        // to it.
        GameManager.getI().getAssetManager().setHalfMusicVolume();
        getServer().start();

        setSize(GameManager.getI().getWorldWidth(), GameManager.getI().getWorldHeight());

        addBackground("jpg/bg_game");

        if (isOnline()) {
            if (GameManager.getI().getPref().isVibration()) Gdx.input.vibrate(500);
            // Online only. Two invisible buttons cover the lower and upper player areas, since y
            // grows upward. The lower one opens the local player's statistics and the upper one
            // the opponent's.
            BBButton leftStatistics = setActorPosition(setSize(addButton(BBAssetManager.BUTTON_NONE), 1594, 500), getWidthH(), 229, Align.top);
            BBButton rightStatistics = setActorPosition(setSize(addButton(BBAssetManager.BUTTON_NONE), 1594, 500), getWidthH(), 1773, Align.bottom);

            leftStatistics.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    statisticsBox.fadeInMe();
                }
            });

            rightStatistics.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    statisticsBox.fadeInYou();
                }
            });
        }

        // White overlays at 75% alpha dim the half of the inactive player. Each turn,
        // updateTurnAnimated fades one out and restores the other.
        inactiveMe = setActorPosition(setSize(addColorImage(new Color(1, 1, 1, 0.75f)), 1594, 513), getWidthH(), 261, Align.top);
        inactiveYou = setActorPosition(setSize(addColorImage(new Color(1, 1, 1, 0.75f)), 1594, 513), getWidthH(), 1740, Align.bottom);

        back = setSize(addIconButton(BBAssetManager.BUTTON_RED, "png/ui/back"), 150, 135);
        back.scaleSizeImage(0.86f);
        // Anchors the back button's top-right corner near the right edge of the usable width,
        // which is capped at 1590. With an extended width of 1800 it sits 1590 / 2 - 20 = 775
        // right of centre. Notched screens move it 80 higher.
        setActorPosition(back, getWidthH() + Math.min(GameManager.getI().getWorldExtendedWidth(), 1590) / 2 - 20, getHeight() - 40 + (GameManager.getI().isNotch() ? 80 : 0), Align.topRight);
        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // After the result, the back button leaves for the home screen. During play it
                // asks for confirmation, and a confirmed exit forfeits through onExit.
                if (isGameOver()) {
                    GameManager.getI().getGame().setScreen(new BBScreen(BBScreen.HOME_SCREEN));
                } else {
                    exitBox.fadeIn();
                }
            }
        });

        chat = setSize(addIconButton(BBAssetManager.BUTTON_LIGHT_BLUE, "png/ui/chat"), 150, 135);
        chat.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameManager.getI().getUIScreen().getChatBox().setNotificationButton(chat.getNotificationBadge());
                GameManager.getI().getUIScreen().getChatBox().fadeIn(GameManager.getI().getOnlineServerNew().getYourData());
            }
        });
        chat.addNotification(NotificationBadge.WITHOUT_COUNTER, "chat_game");
        chat.getNotificationBadge().setUserId(GameManager.getI().getOnlineServerNew().getYourId());

        // While the chat box is open, the corner buttons and emoji controls are hidden. When it
        // closes they return, the tie button only if updateTieButton last allowed it, and the eye
        // button only once the game has ended.
        getChatBox().addBbActorListener(new BBActorListener() {
            @Override
            public void onPreFadeOutSoft() {
                chat.setVisible(true);
                tieButton.setVisible(isTieButton);
                back.setVisible(true);
                emojiMessenger.setVisibleController(true);

                if(isGameOver()) {
                    eyeButton.setVisible(true);
                }
            }

            @Override
            public void onPreFadeInSoft() {
                chat.setVisible(false);
                tieButton.setVisible(false);
                back.setVisible(false);

                eyeButton.setVisible(false);
                emojiMessenger.setVisibleController(false);
            }
        });

        light = addImage("png/ui/light");
        // The turn light pulses forever between 20% and full alpha. updateTurnAnimated moves it to
        // the side that is on turn.
        light.addAction(Actions.forever(Actions.sequence(Actions.color(new Color(1, 1, 1, 0.2f), 0.8f), Actions.color(new Color(1, 1, 1, 1), 0.5f))));
        disableTouch(light);


        BBButton leftNotch = setActorPosition(setSize(addTextButton(BBAssetManager.FONT_L, BBAssetManager.BUTTON_NONE, GameManager.getI().getServer().getYourName()), 720, 110), 280, 1825, Align.left);
        leftNotch.getLabel().setAlignment(Align.left);

        tieSendRequestBox = addBBActor(new GenericBox(Box.YES_NO_BOX));
        tieSendRequestBox.setTextWithKey("tieRequestSendTitle", "tieRequestSendBody");
        tieSendRequestBox.addBbActorListener(new BBActorListener() {
            @Override
            public void onYes() {
                // Sending a request sets the counter back to 0, and the updateTieButton call below
                // brings it to 1. The button therefore hides and returns only after eight further
                // calls. After the third request it stays hidden.
                showTieCounter = 0;
                numTieRequestSent++;
                updateTieButton();
                GameManager.getI().getOnlineServerNew().sendTieRequest();
            }
        });

        tieReceiveRequestBox = addBBActor(new GenericBox(Box.YES_NO_BOX));
        tieReceiveRequestBox.setTextWithKey("tieRequestReceiveTitle", "tieRequestReceiveBody");
        tieReceiveRequestBox.addBbActorListener(new BBActorListener() {
            // Accepting notifies the opponent and ends the match locally as a tie.
            @Override
            public void onYes() {
                GameManager.getI().getOnlineServerNew().sendTieRequestAccept();
                applyTieByUser();
            }

            @Override
            public void onNo() {
                GameManager.getI().getOnlineServerNew().sendTieRequestDecline();
            }
        });

        tieDeclineInfo = addBBActor(new GenericBox(Box.MESSAGE_BOX));
        tieDeclineInfo.setTextWithKey("tieDeclineInfoTitle", "tieDeclineInfoBody");

        tieButton = setSize(addIconButton(BBAssetManager.BUTTON_GREEN_LIGHT, "png/ui/tie"), 150, 135);
        tieButton.remove();
        tieButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                tieSendRequestBox.fadeIn();
            }
        });
        updateTieButton();

        if(!isOnline()) {
            tieButton.remove();
        }

        emojiMessenger = new EmojiMessenger();
        emojiMessenger.initForGame();

        stake = layout(addLabel(BBAssetManager.FONT_L, BBAssetManager.BOX_NONE, GameManager.getI().getFormatedNumber(getServer().getStake()) + "½"));
        stake.setColor(GameManager.getI().getGreen());
        stake.setSize(stake.getWidth() + 100, stake.getHeight() + 40);

        // The emoji messenger is added to the stage only for online games with the emoji
        // preference on.
        if (isOnline() && GameManager.getI().getPref().isEmoji())
            setActorPosition(addBBActor(emojiMessenger), getWidthH(), 0, Align.bottom);

        BBButton rightNotch = setActorPosition(setSize(addTextButton(BBAssetManager.FONT_L, BBAssetManager.BUTTON_NONE, GameManager.getI().getServer().getMyName()), 720, 110), 280, 90, Align.left);
        rightNotch.getLabel().setAlignment(Align.left);

        myAvatar = addBBActor(new Avatar(GameManager.getI().isNotch() ? 1.3f : 0.99f, 0.6f));
        myAvatar.setTouchableFalse();
        // The local avatar sits at the bottom. On notched screens it is larger and shifted down by
        // the padding plus 70.
        myAvatar.setPosition(105, GameManager.getI().isNotch() ? -GameManager.getI().getPadY() - 70 : 0, Align.bottom);
        myAvatar.update(GameManager.getI().getPref().getStatisticsData());

        yourAvatar = addBBActor(new Avatar(0.99f, 0.6f));
        yourAvatar.setTouchableFalse();
        yourAvatar.setPosition(105, 1740, Align.bottom);

        // Offline opponents get a random avatar instead of server data.
        if (isOnline()) {
            yourAvatar.update(GameManager.getI().getOnlineServerNew().getYourData());
        } else {
            yourAvatar.update(GameManager.getI().getRandomAvatar(false, true), null);
        }

        emojiMessenger.getEmitter().setPosition(leftNotch.getX() + leftNotch.getWidth() / 2, leftNotch.getY() + leftNotch.getHeight() / 2, Align.center);

        if (isOnline()) {
            Loading loading = addLoading(0.76f);
            alignToActor(loading, leftNotch, 15, Align.topLeft, Align.bottomLeft);
            loading.setLoadingColor(new Color(0x1b74baff));
        }

        // The field actor holds every stone and shine, so their positions are in field
        // coordinates. Grid cell (0, 0) is centred on the field's lower-left corner.
        field = addActor();
        setSize(field, stonePad * 6, stonePad * 6);
        setPositionCenter(field);


        geese = new LinkedList<Stone>();
        foxes = new LinkedList<Stone>();

        outGeese = new LinkedList<Stone>();
        outFoxes = new LinkedList<Stone>();
        shines = new LinkedList<Shine>();

        // Stone taps go to clickedStone and shine taps go to clickedShine.
        GridListener gridListenerClickedStone = new GridListener() {
            @Override
            public void clicked(GridActor gridActor) {
                clickedStone(gridActor);
            }
        };

        GridListener gridListenerClickedShine = new GridListener() {
            @Override
            public void clicked(GridActor gridActor) {
                clickedShine(gridActor);
            }
        };

        // Pools sized for the board. syncStones hands them out in grid order, so gameLogic's
        // starting layout must hold at most 20 geese, 2 foxes and 33 playable cells. Otherwise
        // LinkedList.get throws IndexOutOfBoundsException.
        for (int i = 0; i < 20; i++) {
            geese.add(field.addBBActor(new Stone(Stone.GEESE, gridListenerClickedStone)));
        }
        for (int i = 0; i < 2; i++) {
            foxes.add(field.addBBActor(new Stone(Stone.FOX, gridListenerClickedStone)));
        }
        for (int i = 0; i < 33; i++) {
            shines.add(field.addBBActor(new Shine(gridListenerClickedShine)));
        }

        exitBox = setToCenter(addBBActor(new GenericBox(Box.EXIT_GAME)));
        exitBox.addBbActorListener(new BBActorListener() {
            @Override
            public void onYes() {
                // Confirming the leave dialog sends the forfeit through onExit before returning
                // home.
                super.onYes();
                onExit();
                GameManager.getI().getGame().setScreen(new BBScreen(BBScreen.HOME_SCREEN));
            }
        });

        // The inherited exit-app dialog is rewired so that quitting the app mid-game also forfeits
        // through onExit.
        exitGameBox.clearBbActorListener();
        exitGameBox.addBbActorListener(new BBActorListener() {
            @Override
            public void onYes() {
                super.onYes();
                onExit();
                Gdx.app.exit();
            }
        });

        // gameLogic starts from its reset layout, and the first turn is treated as a fresh turn
        // change. updateTurn therefore unlocks a whole team rather than a single fox.
        gameLogic = new GameLogic();
        gameLogic.setDebugLog(true);
        gameLogic.resetStones();
        isChangeTurn = true;
        isMyWin = false;
        isGameOver = false;
        waitForGameOver = false;
        countdown = addBBActor(new Countdown());

        setActorPosition(stake, getWidth() + 7, 420, Align.right);
        setActorPosition(countdown, getWidth() - 40, 1620, Align.right);

        alignToActor(tieButton, back, 30, Align.left, Align.right);

        eyeButton = addButtonByName("png/ui/eye_up", "png/ui/eye_down", true);
        eyeButton.setSize(140,140);
        eyeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!eyeButton.isChecked()) {
                    onEyeUp();
                } else {
                    onEyeDown();
                }
            }
        });

        if(GameManager.getI().getPref().isChat() && isOnline()) {
            alignToActor(chat, back, 30, Align.left, Align.right);
            alignToActor(tieButton, chat, 30, Align.left, Align.right);

            BBActor actor = addBBActor(getChatBox().getYourChatBubble());
            actor.setPosition(200, 1690, Align.topLeft);
        } else {
            alignToActor(tieButton, back, 30, Align.left, Align.right);
            chat.remove();
        }

        eyeButton.setPosition(tieButton.getX() + tieButton.getWidth() / 2, tieButton.getY() + tieButton.getHeight() / 2, Align.center);
        eyeButton.setVisible(false);

        endGameBox = addBBActor(new EndGameBox());
        setActorPosition(endGameBox, getWidthH(), 260, Align.bottom);

        endGameBox.addBbActorListener(new BBActorListener() {
            @Override
            public void eyeIn() {
                fadeInStones();

                if (hasStake()) {
                    stake.fadeIn();
                }
            }

            @Override
            public void eyeOut() {
                fadeOutStones();

                if (hasStake()) {
                    stake.fadeOut();
                }
            }
        });

        autoTieInfo = setToCenter(addBBActor(new GenericBox(Box.MESSAGE_BOX)));
        autoTieInfo.setTextWithKey("tieAutoInfoTitle", "tieAutoInfoBody");

        getServer().addServerListener(new ServerListener() {
            @Override
            public void onDataReceive(String key, JSONObject data) {
                // Transition messages are queued so that moves are replayed one per turn. Every
                // other message is handled immediately, even while an animation runs.
                if (key.equals(Messages.transition)) {
                    moveQueue.add(data);
                } else {
                    processJSON(data);
                }
            }
        });

        statisticsBox = setToCenter(addBBActor(new StatisticsBox()));

        disableTouch(myAvatar);
        disableTouch(yourAvatar);
        disableTouch(rightNotch);
        disableTouch(leftNotch);
        disableTouch(inactiveMe);
        disableTouch(inactiveYou);

        countdown = setActorPosition(addBBActor(new Countdown()), getWidth() * 0.82f, getHeight() * 0.66f, Align.center);

        moveQueue = new LinkedList<JSONObject>();

        addActor(new RunActor(0.05f) {
            @Override
            public void run() {
                // The gate is cleared before popping, so only one queued move is replayed until
                // getTurn sets isReadyForMoveAction again.
                if (isReadyForMoveAction && !moveQueue.isEmpty()) {
                    isReadyForMoveAction = false;
                    popMoveAction();
                }
            }
        });

        // Places the pooled actors on the cells of gameLogic's reset layout before the first turn
        // is drawn.
        syncStones();

        giveUpInfo = setToCenter(addBBActor(new GenericBox(Box.MESSAGE_BOX)));

        // Logs the turn state every three seconds for diagnosis; it changes nothing.
        addAction(new RepeatAction(3f) {
            @Override
            public void run() {
                BBLogger.i("isMyTurn " + isMyTurn());
                BBLogger.i("isChangeTurn " + isChangeTurn);
                BBLogger.i("waitForGameOver " + waitForGameOver);
                BBLogger.i("isReadyForMoveAction " + isReadyForMoveAction);
                BBLogger.i("tunplayer " + gameLogic.getTurnPlayerKey());
            }
        });

        emojiMessenger.toFront();

        // Tapping outside the reconnect dialog offers to leave the match.
        reconnectBox.addBbActorListener(new BBActorListener() {
            @Override
            public void clickBackground() {
                exitBox.fadeIn();
            }
        });

        myAvatar.toFront();
        emojiMessenger.toFront();

        // Starts the first turn. This runs the overlays and touch unlocking and, for computer
        // opponents, the first move request.
        turnDone();

        // The stake label shows only when hasStake is true.
        if (hasStake()) {
            stake.setVisible(true);
        } else {
            stake.setVisible(false);
        }
    }

    /**
     * Forfeits an unfinished online match. It sends giveup_me, then an end_game event carrying the
     * opponent id, the stake and a give_up marker in info_0 to info_2, plus a JSON string of the
     * credit and rating values from before and now. Offline or finished games send nothing.
     */
    public void onExit() {
            if(isOnline()) {
                if(!isGameOver) {
                    GameManager.getI().getServer().sendGiveUp(Messages.giveup_me);
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonInfo = new JSONObject();
                    JSONUtil.put(jsonInfo, "opponent", GameManager.getI().getOnlineServerNew().getYourData().getUserId());
                    JSONUtil.put(jsonInfo, "stake", GameManager.getI().getOnlineServerNew().getStake());
                    JSONUtil.put(jsonInfo, "creditBefore", GameManager.getI().getOnlineServerNew().getCreditBefore());
                    JSONUtil.put(jsonInfo, "eloBefore", GameManager.getI().getOnlineServerNew().getEloBefore());
                    JSONUtil.put(jsonInfo, "creditNow", GameManager.getI().getPref().getCredits());
                    JSONUtil.put(jsonInfo, "eloNow", GameManager.getI().getPref().getElo());
                    JSONUtil.put(jsonInfo, "eloLose", GameManager.getI().getOnlineServerNew().getEloLoose());
                    JSONUtil.put(jsonInfo, "eloWin", GameManager.getI().getOnlineServerNew().getEloWin());
                    JSONUtil.put(jsonObject, "info_0", GameManager.getI().getOnlineServerNew().getYourData().getUserId());
                    JSONUtil.put(jsonObject, "info_1", GameManager.getI().getOnlineServerNew().getStake());
                    JSONUtil.put(jsonObject, "info_2", "give_up");
                    JSONUtil.put(jsonObject, "info", jsonInfo.toString());
                    GameManager.getI().getOnlineServerNew().sendEvent(ClientEvents.end_game, jsonObject);
                }
            }
    }

    /**
     * A non-zero stake counts only for ONLINE_NEW and PVC servers, so PVP games never show it.
     */
    public boolean hasStake() {
        return getServer().getStake() != 0 && (GameManager.getI().getServer().getKey() == Server.ONLINE_NEW || GameManager.getI().getServer().getKey() == Server.PVC);
    }

    /**
     * Pressed state of the eye button. The end box turns transparent and the board and stake fade
     * back in, so the final position can be seen.
     */
    public void onEyeDown() {
        endGameBox.setTransparent();
        fadeInStones();

        if(hasStake()) {
            stake.fadeIn();
        }
    }

    /**
     * Released state, also forced by fadeInGameOver. The end box is opaque and the board and stake
     * fade out.
     */
    public void onEyeUp() {
        endGameBox.setFull();
        fadeOutStones();

        if(hasStake()) {
            stake.fadeOut();
        }
    }

    /**
     * Selects a stone and lights the cells it may reach. The click is ignored when the stone is
     * not touchable, because updateTurn controls which side may act. An expelled fox is moved to a
     * holding spot and may be placed on any free cell. Any other stone is given gameLogic's move
     * list for its grid position.
     */
    public synchronized void clickedStone(GridActor gridActor) {
        BBLogger.i("clicked on stone " + gridActor.getGridPosition());
        if (!gridActor.isTouchable()) {
            BBLogger.i("stone not touchable anymore!");
            return;
        }
        BBLogger.i("clicked on stone " + gridActor.getGridPosition());
        activeStone = (Stone) gridActor;

        if (isExpelledFox(activeStone)) {
            setFoxToReplaceBase();
            updateShine(gameLogic.getAllFreePositions());
        } else {
            updateShine(gameLogic.getPossibleMoves(activeStone.getGridPosition()));
        }

        // Only the clicked stone's own team is reset, so only one selection of that team shows.
        // The other team's stones keep their state.
        if (gridActor.getKey() == Stone.GEESE) {
            for (Stone stone : geese) {
                if (activeStone != stone) {
                    stone.reset();
                }
            }
        } else {
            for (Stone stone : foxes) {
                if (activeStone != stone) {
                    stone.reset();
                }
            }
        }
    }

    /**
     * Completes a move to the clicked cell. It runs only for a touchable shine lit for the current
     * activeStone. It then locks the board, stops the spinner and countdown, and builds a
     * Transition from the stone's cell to the shine's cell. The move may become a forced give-up.
     * Otherwise it is sent to the server when it is the local online player's move, applied to
     * gameLogic, animated, and followed by turnDone.
     */
    public synchronized void clickedShine(GridActor shineActor) {
        BBLogger.i("clicked on shine " + shineActor.getGridPosition());
        if (!shineActor.isTouchable()) {
            BBLogger.i("shine not touchable anymore!");
            return;
        }
        BBLogger.i("clicked on shine " + shineActor.getGridPosition());

        // A shine remembers the stone that lit it. If another stone was selected since then, the
        // click is stale and is dropped.
        if (activeStone != ((Shine) shineActor).getActiveStone()) {
            BBLogger.logFirebaseCrash("ActiveStone", "active stone problem");
            BBLogger.i("not active stone!");
            return;
        }

        Transition transition = new Transition(activeStone.getGridPosition(), shineActor.getGridPosition());

        boolean giveUp = false;

        resetShine();
        touchDisableAllStones();

        BBLogger.i("clicked " + shineActor.getGridPosition());
        disableSpinner();
        countdown.disableCountdown();

        gameLogic.printFieldForce();

        GameManager.getI().getAssetManager().playSound("sounds/move.mp3");

        boolean readyForClearField = false;
        boolean outward = false;


        boolean expelledFox = isExpelledFox(activeStone);

        // Placing an expelled fox is a PLACE transition. The fox returns from outFoxes to the
        // board list before gameLogic is updated.
        if (expelledFox) {
            transition.setMoveKey(Transition.PLACE);
            outFoxes.remove(activeStone);
            foxes.add(activeStone);
        }

        if(isOnline()) {
            // Applies only to an online geese player moving a goose on their own turn. A
            // getNumNoYImprove count of 7 to 9 shows a warning. At 10 or more the geese forfeit
            // with GIVE_UP_NO_IMPROVE, and the move itself is not played.
            if (isMyTurn() && getServer().getMyTeamKey() == GameLogic.GEESE && !expelledFox) {
                int noImproveCounter = gameLogic.getNumNoYImprove(transition);

                if (noImproveCounter >= 7) {
                    messageBox.fadeInMessageWithKey("giveUpWaringTitle", "giveUpWarningBody");
                }

                if (noImproveCounter >= 10 && getServer().getMyTeamKey() == GameLogic.GEESE) {
                    BBLogger.event("FORCE_GIVE_UP");
                    giveUp(getServer().getMyTeamKey(), GIVE_UP_NO_IMPROVE);
                    giveUp = true;
                }
            }
        }

        if (!giveUp) {
            // A move is sent only by the side that made it locally, and only while no time-out is
            // set. A placed fox is sent with (-1, -1) as its old cell, since it had no cell on the
            // board. A move forced by the countdown gets no timer reward.
            if (isOnline() && isMyTurn() && timeOut == TIMEOUT_NONE) {
                BBLogger.i("send move to server");
                if (!isCountDownMove) countdown.rewardTimer();
                if (expelledFox) {
                    BBLogger.i("getServer().sendReplaceFox(gridActor.getGridPosition())");
                    getServer().sendMove(new Tuple<Integer>(-1, -1), shineActor.getGridPosition(), Transition.PLACE);
                } else {
                    getServer().sendMove(activeStone.getGridPosition(), shineActor.getGridPosition(), Transition.MOVE);
                }
            }

            BBLogger.i("gameLogic.moveStone(transition) " + transition.toString());

            gameLogic.moveStone(transition);

            gameLogic.printField();

            // A result ends the match. isMyWin becomes true when the winning team equals the local
            // team, for example when the geese win and the local team is geese.
            isGameOver = gameLogic.getWinTeamKey() != GameLogic.TEAM_WIN_NONE;

            if (isGameOver) {
                BBLogger.i("GAME OVER");
                isMyWin = false;
                if (gameLogic.getWinTeamKey() == GameLogic.GEESE) {
                    if (isMyGeese()) {
                        isMyWin = true;
                    }
                } else {
                    if (isMyFox()) {
                        isMyWin = true;
                    }
                }
                BBLogger.i("isMyWin = " + isMyWin);
            }

            // Assume the turn passes; the capture branch below may clear this.
            isChangeTurn = true;

            // A non-normal turn key reports a capture or a removal. It is skipped when the move
            // just placed an expelled fox.
            if (gameLogic.getTurnKey() != GameLogic.TURN_NORMAL && !expelledFox) {
                BBLogger.i("turn stone = " + gameLogic.getTurnStone());

                Stone stone;
                LinkedList<Stone> outList;

                // Capture: the taken goose moves to outGeese. The fox keeps the turn (isChangeTurn
                // false) when another capture is possible or when one fox is already expelled, so
                // updateTurn can bring that fox back.
                if (gameLogic.getTurnKey() == GameLogic.TURN_CATCH) {
                    //removeGoose
                    GameManager.getI().getAssetManager().playSound("sounds/pop.mp3", false, notificationVolume);
                    stone = getGoose(gameLogic.getTurnStone());
                    geese.remove(stone);
                    outGeese.add(stone);
                    outList = outGeese;
                    outward = isMyGeese();
                    hadCatch = true;
                    if ((outFoxes.size() == 1 && hadCatch) || gameLogic.isCatchPossible()) {
                        isChangeTurn = false;
                    }
                } else {
                    GameManager.getI().getAssetManager().playSound("sounds/pop.mp3", false, notificationVolume);
                    stone = getFox(gameLogic.getTurnStone());
                    foxes.remove(stone);
                    outFoxes.add(stone);
                    outList = outFoxes;
                    getGoose(gameLogic.getPenaltyStone()).applyPenaltyAnimation();

                    readyForClearField = true;
                    if (isMyFox()) {
                        outward = true;
                    }
                }

                stone.toFront();
                stone.setTouchable(Touchable.disabled);

                // Removed stones line up beside the field, 40 apart in removal order. The third
                // goose out lands at x = (3 - 1) * 40 = 80. Its y is -150, below the field, or 150
                // above the field's top when the removed stone belongs to the local team.
                float x = (outList.size() - 1) * 40;
                float y = -150;

                if (outward) {
                    y = field.getHeight() + 150;
                }

                if (readyForClearField) {
                    activeStone.reset();
                    addAction(new RunAction(2f) {
                        @Override
                        public void run() {
                            turnDone();
                        }
                    });
                }
                stone.addAction(Actions.moveToAligned(x, y, Align.center, 0.5f));

                BBLogger.i("catched!!!  " + stone.getGridPosition());
            }

            // Normal moves and captures slide the stone to the shine's centre in 0.5 s. After a
            // further 0.05 s the stone is reset and the turn ends.
            if (!readyForClearField) {
                activeStone.addAction(Actions.sequence(Actions.moveToAligned(shineActor.getX() + shineActor.getWidthH(), shineActor.getY() + shineActor.getHeightH(), Align.center, 0.5f, Interpolation.fade), new RunAction(0.05f) {
                    @Override
                    public void run() {
                        activeStone.reset();
                        turnDone();
                    }
                }));
            }
        }
    }

    private void moveDone() {

    }

    /**
     * Returns the geese list for GameLogic.GEESE and the foxes list for any other key.
     */
    private LinkedList<Stone> getStones(int teamKey) {
        if (teamKey == GameLogic.GEESE) {
            return geese;
        }
        return foxes;
    }

    /**
     * Removes the oldest queued message. The queue must not be empty, since LinkedList.pop throws
     * NoSuchElementException.
     */
    public void popMoveAction() {
        processJSON(moveQueue.pop());
    }

    /**
     * Dispatches one server message by its "message" field. Nothing is handled after the result is
     * known, so a late move or give-up cannot change a finished game. Keys not listed are ignored.
     */
    public void processJSON(JSONObject jsonObject) {
        BBLogger.i("processJSON " + jsonObject);

        if (isGameOver) {
            BBLogger.i("already game over return onDataReceive");
            return;
        }

        String key = jsonObject.optString("message");
        if (key.equals(Messages.transition)) {
            if(internetWasDisconnected) {
                reconnectBox.fadeOut();
            }

            internetWasDisconnected = false;
            // A remote move carries its old and new cells as separate x and y numbers. optInt
            // reads a missing field as 0, and a missing moveKey also becomes 0.
            Tuple<Integer> newState = new Tuple<Integer>(jsonObject.optInt("newX"), jsonObject.optInt("newY"));
            Tuple<Integer> oldState = new Tuple<Integer>(jsonObject.optInt("oldX"), jsonObject.optInt("oldY"));

            int moveKey = jsonObject.optInt("moveKey", 0);

            playTransition(new Transition(oldState, newState, moveKey));
        } else if (key.equals(Messages.giveup_me)) {
            giveUp(getServer().getYourTeamKey(), GIVE_UP_YOU);
        } else if (key.equals(Messages.left_room)) {
            if(!waitForGameOver) {
                giveUp(getServer().getYourTeamKey(), GIVE_UP_YOU);
            } else {
                BBLogger.i("wait for game over skip left room");
            }
        } else if (key.equals(Messages.game_over)) {
            BBLogger.i("wait for game over");
            waitForGameOver = true;
        } else if (key.equals(Messages.connection_error)) {
            giveUp(getServer().getMyTeamKey(), GIVE_UP_INTERNET);
        } else if (key.equals(Messages.tie_request)) {
            tieReceiveRequestBox.fadeIn();
        } else if (key.equals(Messages.tie_yes)) {
            applyTieByUser();
        } else if (key.equals(Messages.tie_no)) {
            tieDeclineInfo.fadeIn();
        } else if (key.equals(Messages.game_give_up_opponent)) {
            giveUp(getServer().getYourTeamKey(), GIVE_UP_YOU);
        } else if(key.equals(Messages.lost_internet_connection)) {
            internetWasDisconnected = true;

            if(!isGameOver) {
                reconnectBox.fadeInMessageWithKey("connectionErrorRecoverTitle", "connectionErrorRecoverBody");
            }
        } else if(key.equals(Messages.restore_game)) {
            if(reconnectBox.isVisible()) reconnectBox.fadeOut();
        } else if(key.equals(Messages.time_out)) {
            String turnPlayer = jsonObject.optString("turnPlayer", "");
            BBLogger.i("timeout turnPlayer = " + turnPlayer + ", yourId = " + getServer().getYourId());

            if(turnPlayer.equals(getServer().getMyId())) {
                setTimeOut(TIMEOUT_ME);
            } else if(turnPlayer.equals(getServer().getYourId())) {
                setTimeOut(TIMEOUT_YOU);
            }
        }
    }

    /**
     * Shows whose turn it is before updateTurn assigns touches. The mover's overlay fades out and
     * the other returns to 75% alpha. The light moves to y 247 for the local side or to y 1757 for
     * the opponent.
     */
    public void updateTurnAnimated() {
        touchDisableAllStones();
        if (isMyTurn()) {
            inactiveMe.addAction(Actions.fadeOut(0.6f));
            inactiveYou.addAction(Actions.color(new Color(1, 1, 1, 0.75f)));
            light.setPosition(getWidthH(), 247, Align.center);
        } else {
            inactiveMe.addAction(Actions.color(new Color(1, 1, 1, 0.75f)));
            inactiveYou.addAction(Actions.fadeOut(0.6f));
            light.setPosition(getWidthH(), 1757, Align.center);
        }

        updateTurn();
    }

    /**
     * Each call counts one step. The button is allowed from the ninth step on, while fewer than
     * three requests have been sent. Calls come from the constructor (making 1), from getTurn on
     * the local online player's turns, and after each request. The counter therefore reaches 9 on
     * the eighth such turn. The button stays hidden while the chat box is open.
     */
    public void updateTieButton() {
        showTieCounter++;

        if(showTieCounter > 8 && numTieRequestSent < 3) {
            isTieButton = true;
            if(!GameManager.getI().getUIScreen().getChatBox().isVisible())
            tieButton.setVisible(true);
        } else {
            isTieButton = false;
            tieButton.setVisible(false);
        }
    }

    /**
     * Decides who may act next. When gameLogic reports a result, it marks the game over and opens
     * the end screen after two seconds. Otherwise it unlocks the side on turn when that side is
     * local or the game is PVP, restarts the online timer, and waits with a spinner in the
     * ordinary remote case. It usually finishes through getTurn.
     */
    private void updateTurn() {
        BBLogger.i("updateTurn " + GameManager.VERSION_NAME);
        BBLogger.i("name " + getServer().getMyName() + " vs " + getServer().getYourName());
        BBLogger.i("id " + getServer().getMyId() + " vs " + getServer().getYourId());

        giveUpTime = 0;
        disableSpinner();
        touchDisableAllStones();

        if (gameLogic.getWinTeamKey() != GameLogic.TEAM_WIN_NONE) {
            BBLogger.i("gameLogic.getWinTeamKey() != GameLogic.TEAM_WIN_NONE");
            isGameOver = true;
            addAction(Actions.sequence(new RunAction(2) {
                @Override
                public void run() {
                    fadeInGameOver();
                }
            }));

            return;
        }

        BBLogger.i("updateTurn myTeamKey = " + getServer().getMyTeamKey() + ", turnPlayer = " + gameLogic.getTurnKey());
        giveUpTime = 0;
        disableSpinner();
        touchDisableAllStones();

        if (isFoxTurn()) {
            // Fox re-entry: the expelled fox is selected on every device so its targets are lit.
            // Only a local or PVP player gets touchable shines.
            if (hadCatch && outFoxes.size() == 1 && !gameLogic.isCatchPossible()) {
                BBLogger.i("click expelled fox");
                clickExpelledFox();
                if (isMyFox() || getServer().getKey() == Server.PVP) {
                    if (isOnline()) {
                        countdown.restart();
                    }
                    touchEnableShines();
                }
            } else {
                if (isMyFox() || getServer().getKey() == Server.PVP) {
                    if (isOnline()) {
                        countdown.restart();
                    }

                    // The same fox continues: only activeStone stays touchable, and it is clicked
                    // again to refresh its targets.
                    if (!isChangeTurn) {
                        for (Stone stone : foxes) {
                            if (stone == activeStone) {
                                stone.setTouchable(Touchable.enabled);
                            }
                        }
                        touchEnableShines();
                        performClick(activeStone);
                    } else {
                        touchEnableFoxes();
                    }
                } else {
                    enableSpinner();
                }

                if (!isChangeTurn) {
                    BBLogger.i("focusStone = " + activeStone.getGridPosition());
                }
            }
        } else {
            if (isMyGeese() || getServer().getKey() == Server.PVP) {
                if (isOnline()) {
                    countdown.restart();
                }
                touchEnableGeese();
            } else {
                enableSpinner();
            }
        }

        // Against the computer or after a time-out, a remote fox re-entry is not requested from
        // getServer. Instead a random lit shine is clicked after one second. All other cases
        // continue with getTurn.
        if (getServer().getKey() == Server.PVC || timeOut != TIMEOUT_NONE) {
            if (isMyTurn()) {
                getTurn();
            } else {
                if (isFoxTurn() && hadCatch && outFoxes.size() == 1 && !gameLogic.isCatchPossible()) {
                    BBLogger.i("random place fox back in game");
                    addAction(new RunAction(1f) {
                        @Override
                        public void run() {
                            clickRandomActiveShine();
                        }
                    });
                } else {
                    getTurn();
                }
            }
        } else {
            getTurn();
        }

        BBLogger.i("is my turn = " + isMyTurn());
    }

    /**
     * Selects the first expelled fox. The caller checks beforehand that outFoxes holds one.
     */
    public void clickExpelledFox() {
        performClick(outFoxes.get(0));
    }

    private boolean isExpelledFox(Stone activeStone) {
        return outFoxes.contains(activeStone);
    }

    /**
     * Holding spot, in field coordinates, for an expelled fox that is about to be placed.
     */
    private void setFoxToReplaceBase() {
        activeStone.setPosition(20, 20);
    }

    private void turnDone() {
        BBLogger.i("turnDone");
        updateTurnAnimated();
    }

    /**
     * Locks every stone and shine, both on and off the board. Each enabling path starts from here.
     */
    public void touchDisableAllStones() {
        BBLogger.i("touchDisableAllStones");
        for (Stone stone : foxes) {
            stone.setTouchable(Touchable.disabled);
        }
        for (Shine shine : shines) {
            shine.setTouchable(Touchable.disabled);
        }
        for (Stone stone : geese) {
            stone.setTouchable(Touchable.disabled);
        }
        for (Stone stone : foxes) {
            stone.setTouchable(Touchable.disabled);
        }
        for (Stone stone : outGeese) {
            stone.setTouchable(Touchable.disabled);
        }
        for (Stone stone : outFoxes) {
            stone.setTouchable(Touchable.disabled);
        }
        for (Shine shine : shines) {
            shine.setTouchable(Touchable.disabled);
        }
    }

    /**
     * Hides every stone and every shine for the end screen. fadeInStones reverses this for stones
     * only.
     */
    public void fadeOutStones() {
        BBLogger.i("touchDisableAllStones");

        for (Stone stone : foxes) {
            stone.fadeOut();
        }
        for (Stone stone : geese) {
            stone.fadeOut();
        }
        for (Stone stone : foxes) {
            stone.fadeOut();
        }
        for (Stone stone : outGeese) {
            stone.fadeOut();
        }
        for (Stone stone : outFoxes) {
            stone.fadeOut();
        }

        for (Shine shine : shines) {
            shine.fadeOut();
        }
    }

    /**
     * Brings the stones back. Shines are not faded in again here.
     */
    public void fadeInStones() {
        BBLogger.i("touchDisableAllStones");

        for (Stone stone : foxes) {
            stone.fadeIn();
        }
        for (Stone stone : geese) {
            stone.fadeIn();
        }
        for (Stone stone : foxes) {
            stone.fadeIn();
        }
        for (Stone stone : outGeese) {
            stone.fadeIn();
        }
        for (Stone stone : outFoxes) {
            stone.fadeIn();
        }

        if(fadeInShine != null) {
            fadeInShine.getColor().a = 1;
        }
    }

    /**
     * Geese can move at once, so all shines are unlocked too. updateShine decides which of them
     * are lit.
     */
    public void touchEnableGeese() {
        BBLogger.i("touchEnableGeese");
        touchDisableAllStones();
        for (Stone stone : geese) {
            stone.setTouchable(Touchable.enabled);
        }
        touchEnableShines();
    }

    /**
     * Outside PVP, shines stay locked until a fox is selected. updateShine then unlocks them on
     * the local turn.
     */
    public void touchEnableFoxes() {
        BBLogger.i("touchEnableFoxes");
        touchDisableAllStones();
        for (Stone stone : foxes) {
            stone.setTouchable(Touchable.enabled);
        }
        if (isPVP()) {
            touchEnableShines();
        }
    }

    public void touchEnableShines() {
        BBLogger.i("touchEnableShine");
        for (Shine shine : shines) {
            shine.setTouchable(Touchable.enabled);
        }
    }

    /**
     * Linear search by grid value. It returns null and logs the board when no goose sits at that
     * cell.
     */
    public Stone getGoose(Tuple<Integer> position) {
        for (Stone stone : geese) {
            if (stone.getGridPosition().isEqualValue(position)) {
                return stone;
            }
        }
        BBLogger.iStrange("can not find position goose" + position);
        gameLogic.printFieldForce();
        return null;
    }

    public Stone getFox(Tuple<Integer> position) {
        for (Stone stone : foxes) {
            if (stone.getGridPosition().isEqualValue(position)) {
                return stone;
            }
        }
        BBLogger.iStrange("can not find position fox" + position);
        gameLogic.printFieldForce();
        return null;
    }

    /**
     * Tries geese first and then foxes, so looking up a fox also logs the failed goose search.
     */
    public Stone getStone(Tuple<Integer> position) {
        Stone stone = getGoose(position);
        if (stone == null) {
            stone = getFox(position);
        }

        return stone;
    }

    public Shine getShine(Tuple<Integer> position) {
        for (Shine shine : shines) {
            if (shine.getGridPosition().isEqualValue(position)) {
                return shine;
            }
        }
        BBLogger.i("no shine found!");

        return null;
    }

    /**
     * Lights each shine whose cell is in positionList and ties it to activeStone, and resets the
     * rest. The cost is the number of shines times the list length. Shines become touchable on the
     * local turn or in PVP, but not during a countdown-forced move, whose clicks come from code.
     */
    public void updateShine(LinkedList<Tuple<Integer>> positionList) {
        boolean hasPosition;
        for (Shine shine : shines) {
            hasPosition = false;
            for (Tuple<Integer> gridPosition : positionList) {
                if (shine.getGridPosition().isEqualValue(gridPosition)) {
                    shine.setActive();
                    shine.setActiveStone(activeStone);
                    hasPosition = true;
                }
            }
            if (!hasPosition) {
                shine.reset();
            }
        }

        // Forced moves and remote turns keep shines locked.
        if (!isCountDownMove) {
            if (isMyTurn() || isPVP()) {
                touchEnableShines();
            }
        }
    }

    public boolean isOnline() {
        return GameManager.getI().getServerKey() == Server.ONLINE_NEW;
    }

    private boolean isPVC() {
        return getServer().getKey() == Server.PVC;
    }

    private boolean isPVP() {
        return getServer().getKey() == Server.PVP;
    }

    public void resetShine() {
        for (Shine shine : shines) {
            shine.reset();
        }
    }

    /**
     * Walks the 7 x 7 grid column by column, with x outer and y inner. Each non-OUT cell gets the
     * next shine, and each goose or fox cell gets the next pooled stone, centred at (x * 161, y *
     * 161). For example, cell (2, 5) lands at (322, 805).
     */
    public void syncStones() {
        int shineCounter = 0;
        int gooseCounter = 0;
        int foxCounter = 0;

        Stone stone;
        Shine shine;

        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 7; y++) {
                if (gameLogic.getValue(x, y) != GameLogic.OUT) {
                    shine = shines.get(shineCounter);
                    shine.setPosition(x * stonePad, y * stonePad, Align.center);
                    shineCounter++;
                }

                if (gameLogic.getValue(x, y) == GameLogic.GEESE) {
                    stone = geese.get(gooseCounter);
                    stone.setPosition(x * stonePad, y * stonePad, Align.center);
                    gooseCounter++;
                } else if (gameLogic.getValue(x, y) == GameLogic.FOX) {
                    stone = foxes.get(foxCounter);
                    stone.setPosition(x * stonePad, y * stonePad, Align.center);
                    foxCounter++;
                }
            }
        }
    }

    private boolean isFoxTurn() {
        return gameLogic.getTurnPlayerKey() == GameLogic.FOX;
    }

    private boolean isMyFox() {
        return getServer().getMyTeamKey() == GameLogic.FOX;
    }

    private boolean isMyTurn() {
        return gameLogic.getTurnPlayerKey() == getServer().getMyTeamKey();
    }

    public boolean isMyGeese() {
        return getServer().getMyTeamKey() == GameLogic.GEESE;
    }

    public Server getServer() {
        return GameManager.getI().getServer();
    }

    /**
     * Maps FOX to GEESE and any other key to FOX.
     */
    public int getOtherTeamKey(int myTeamKey) {
        if (myTeamKey == GameLogic.FOX) {
            return GameLogic.GEESE;
        }
        return GameLogic.FOX;
    }

    /**
     * Ends the match with the other team as winner by give-up. It runs once; later calls only log.
     * When the local team gives up, giveup_me is sent and giveUpInfo shows the body key with the
     * reason appended, for example "giveUpBody2". turnDone then lets updateTurn see the result and
     * open the end screen.
     */
    public void giveUp(int teamThatGivesUp, int giveUpKey) {
        BBLogger.i("give up " + teamThatGivesUp + ", " + waitForGameOver);
        if(isGameOver) {
            BBLogger.i("already game over return giveUp");
        } else {
            isGameOver = true;


            BBLogger.i("wekjioj debug2");
            if (teamThatGivesUp == getServer().getMyTeamKey()) {
                BBLogger.event("GIVE_UP_ME" + giveUpKey);

                getServer().sendGiveUp(Messages.giveup_me);
                BBLogger.i("fade in give up");
                giveUpInfo.fadeInMessageWithKey("giveUpTitle", "giveUpBody" + giveUpKey);
            }
            BBLogger.i("wekjioj debug3");
            gameLogic.setWinTeamKey(getOtherTeamKey(teamThatGivesUp));
            gameLogic.setWinModeKey(GameLogic.MODE_WIN_GIVEUP_MOVE);
            turnDone();
        }
    }

    /**
     * Called when the move timer expires. The board is locked, the local player is penalised if it
     * was their turn, and gameLogic's random move for the side on turn is played as clicks.
     * isCountDownMove stays set until getTurn, so the forced move gets no reward and no shine
     * unlock.
     */
    public void onCountDownEnd() {
        BBLogger.i("onCountDownEnd");
        isCountDownMove = true;

        if(isGameOver) {
            BBLogger.i("already game over return onCountDownEnd");
        } else {
            touchDisableAllStones();
            if (isMyTurn()) countdown.penaltyTimer();
            playTransition(gameLogic.getRandomTransition(gameLogic.getTurnPlayerKey()));
        }
    }

    /**
     * Plays a move now, or after a random delay once a time-out is set. Math.random() lies in [0,
     * 1), so TIMEOUT_ME waits from 2 to under 4 seconds and TIMEOUT_YOU from 1.5 to under 3.5. A
     * random value of 0.25 gives 2.5 s and 2 s respectively.
     */
    public void playTransition(final Transition transition) {
        BBLogger.i("playTransition " + transition);

        float randomTime = 0;

        if(timeOut == TIMEOUT_ME) {
            randomTime = (float) Math.random() * 2 + 2f;
        } else if(timeOut == TIMEOUT_YOU) {
            randomTime = 1.5f + (float) Math.random() * 2;
        }

        if(randomTime == 0) {
            playTransitionNow(transition);
        } else {
            addAction(new RunAction(randomTime) {
                @Override
                public void run() {
                    playTransitionNow(transition);
                }
            });
        }
    }

    /**
     * Replays a move as clicks. A MOVE first clicks the stone at the old cell. A PLACE skips that
     * step, because updateTurn has already selected the expelled fox. After 0.6 s the shine at the
     * new cell is clicked. Other move keys do nothing.
     */
    public void playTransitionNow(final Transition transition) {
        BBLogger.i("playTransitionNow" + transition);
        if (transition.getMoveKey() == Transition.MOVE || transition.getMoveKey() == Transition.PLACE) {
            if (transition.getMoveKey() == Transition.MOVE) {
                Tuple<Integer> oldPosition = transition.getOldState();
                Stone stone = getStone(oldPosition);
                performClick(stone);
            }

            addAction(new RunAction(0.6f) {
                @Override
                public void run() {
                    BBLogger.i("playTransition delay move shine " + transition.getNewState());
                    Shine shine = getShine(transition.getNewState());
                    BBLogger.i("shine " + shine);
                    performClick(shine);
                }
            });
        }
    }

    /**
     * Clicks a random lit shine. If none is lit, getFirst throws NoSuchElementException.
     */
    private void clickRandomActiveShine() {
        LinkedList<Actor> actors = new LinkedList<Actor>();

        for (Shine shine : shines) {
            if (shine.isActive()) {
                actors.add(shine);
            }
        }

        Collections.shuffle(actors);
        performClick(actors.getFirst());
    }

    /**
     * Advances the countdown by delta. In an unfinished online game it also adds delta to
     * giveUpTime. Passing GameManager's limit sets TIMEOUT_ME once, guarded by isTimeOutGameEnd.
     */
    public void onPauseAct(float delta) {
        countdown.onPauseAct(delta);

        if(!isGameOver && isOnline() && !isTimeOutGameEnd) {
            giveUpTime += delta;

            if (giveUpTime > GameManager.getI().getGiveUpTime()) {
                BBLogger.event("GIVE_UP_TIMEOUT");
                isTimeOutGameEnd = true;
                setTimeOut(TIMEOUT_ME);
            }
        }
    }

    /**
     * Switches to the end state. It locks the board, opens endGameBox unless it is already shown,
     * keeps any give-up notice on top and drops the tie button. It then calls onEyeUp, so the
     * board stays hidden until the eye button is pressed.
     */
    public void fadeInGameOver() {
        disableSpinner();
        touchDisableAllStones();
        countdown.disableCountdown();

        if(!endGameBox.isVisible()) {
            endGameBox.fadeIn(gameLogic, yourAvatar);
        }

        if(giveUpInfo.isVisible()) {
            giveUpInfo.toFront();
        }

        tieButton.remove();
        myAvatar.toFront();
        emojiMessenger.toFront();
        emojiMessenger.fadeInOut(true);

        chatBox.toFront();

        // The eye button appears only while the chat box is closed; the chat box listener shows it
        // later otherwise.
        if(!chatBox.isVisible()) eyeButton.setVisible(true);
        onEyeUp();

        if(statisticsBox.isVisible()) statisticsBox.fadeOut();
        if(reconnectBox.isVisible()) reconnectBox.fadeOut();

        autoTieInfo.fadeOut();
    }

    public boolean isGameOver() {
        return isGameOver;
    }

    /**
     * Last step of each turn change, and it does nothing once the game is over. It counts a tie
     * step and restarts the timer on the local online turn, and shows the spinner while a remote
     * or computer side moves. It asks getServer().getMove for PVC opponents and for the opponent
     * after a time-out.
     */
    public void getTurn() {
        BBLogger.i("getTurn 0");
        if(!isGameOver) {
            BBLogger.i("getTurn 1");

            if (isMyTurn() && isOnline()) {
                updateTieButton();
            }

            if (isMyTurn() && isOnline()) {
                countdown.restart();
            }

            if (!isMyTurn() && (isOnline() || isPVC())) {
                enableSpinner();
            }
            if (isPVC() && !isMyTurn()) {
                getServer().getMove(gameLogic);
            }
            if (isOnline() && timeOut != TIMEOUT_NONE) {
                if(!isMyTurn()) {
                    BBLogger.i("getMove thats the state");
                    gameLogic.printFieldForce();
                    getServer().getMove(gameLogic);
                }
            }
            // Clearing these and then opening the gate lets the next queued remote move be
            // replayed.
            hadCatch = false;
            isCountDownMove = false;
            isReadyForMoveAction = true;
        }

        BBLogger.i("is my turn = " + isMyTurn());
    }

    /**
     * Acts only on the first online time-out; later calls do nothing. It tells the server, sets
     * the AI preference to AI_HARD, closes the reconnect dialog, sends a timeout event with the
     * key and stops chat notifications.
     */
    public void setTimeOut(int timeOutKey) {
        if(isOnline() && timeOut == TIMEOUT_NONE) {
            GameManager.getI().getOnlineServerNew().setGameTimeOut(true);

            if(timeOutKey == TIMEOUT_ME) {
                BBLogger.event("GIVE_UP_ME_TIMEOUT");
            } else {
                BBLogger.event("GIVE_UP_YOU_TIMEOUT");
            }

            GameManager.getI().getPref().setAiKey(AIStrengthBox.AI_HARD);
            reconnectBox.fadeOut();
            timeOut = timeOutKey;

            // When the opponent is on turn, getTurn runs at once so its move is requested now that
            // timeOut is set.
            if(!isMyTurn()) {
                getTurn();
            }

            JSONObject jsonObject = new JSONObject();
            JSONUtil.put(jsonObject, "info_0", timeOutKey);
            GameManager.getI().getOnlineServerNew().sendEvent(ClientEvents.timeout, jsonObject);

            chat.getNotificationBadge().disableNotifications();
        }
    }

    public void onPause() {

    }

    /**
     * Adds delta to the time already counted. Exceeding the give-up limit in an unfinished online
     * game sets TIMEOUT_ME. giveUpTime itself is not updated here.
     */
    public void onResume(float delta) {
        BBLogger.i("onResume " + (giveUpTime + delta));

        if(isOnline() && !isGameOver) {
            if ((giveUpTime + delta) > GameManager.getI().getGiveUpTime()) {
                BBLogger.i("onResume giveUp");
                setTimeOut(TIMEOUT_ME);
            }
        }
    }

    /**
     * The system back key mirrors the on-screen back button.
     */
    @Override
    public void onRootBack() {
        if(isGameOver()) {
            GameManager.getI().getGame().setScreen(new BBScreen(BBScreen.HOME_SCREEN));
        } else {
            exitBox.fadeIn();
        }
    }

    /**
     * Handles both sides of an accepted tie. isGameOver is set first so getTurn and message
     * handling stop. turnDone then lets updateTurn open the end screen once gameLogic reports a
     * result.
     */
    public void applyTieByUser() {
        isGameOver = true;
        gameLogic.setTieByUser();
        turnDone();
    }
}
