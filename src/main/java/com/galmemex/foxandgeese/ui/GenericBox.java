/*
 * One class serves several box keys; the constructor picks the panel size and buttons from the
 * key. DEBUG_MENU returns before any of that, so no panel, body or buttons are built for it. Each
 * answer fades the box out, saves GDPR consent and connects when the key is GDPR and the answer is
 * yes, then calls onYes or onNo on every listener. The credit boxes change the saved credits
 * before showing the amount. A daily bonus sets askDoubleBonus, which fadeOut uses to open the
 * double-bonus offer next.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.Bonus;
import com.galmemex.foxandgeese.util.GameManager;

/**
 * A box with a title, a body and buttons, built by its key: an OK button for messages, yes and
 * no for questions. Yes and no tell the listeners' onYes and onNo.
 */
public class GenericBox extends Box {

    protected BBLabel body;
    /**
     * Set by fadeInBonus for a daily bonus and cleared again the first time fadeOut sees it.
     */
    private boolean askDoubleBonus;

    public GenericBox(int key) {
        super(key);
        if (key == DEBUG_MENU) {
            return;
        }
        // INFO gets a 1400 panel for its longer text; every other key gets 800.
        addPanel(key == INFO ? 1400 : 800, "");
        body = addLabel(BBAssetManager.FONT_S, "");
        // Four keys get yes and no; any other key gets a single OK that answers yes.
        if (key == YES_NO_BOX || key == EXIT_GAME || key == GDPR || key == RATING) {
            addAnswerButton("yes", BBAssetManager.BUTTON_GREEN, -260, true);
            addAnswerButton("no", BBAssetManager.BUTTON_RED, 260, false);
        } else {
            addAnswerButton("ok", BBAssetManager.BUTTON_GREEN, 0, true);
        }
        if (key == EXIT_GAME) {
            setTextWithKey("exitTitle", "exitBody");
        } else if (key == INFO) {
            setTextWithKey("infoTitle", "infoBody");
            // The version line is appended to the body that was already set, then laid out again
            // because the text grew.
            body.setText(body.getText() + "\n\n" + getText("version") + " " + GameManager.VERSION_NAME);
            layoutBody();
        }
    }

    private void addAnswerButton(String textKey, int style, float dx, final boolean yes) {
        BBButton button = setSize(addTextButton(BBAssetManager.FONT_M, style, getText(textKey)), 440, 150);
        // With dx at ±260 and a width of 440, the two buttons leave an 80 gap at the centre and
        // sit 40 above the panel's bottom.
        setActorPosition(button, getWidthH() + dx, panel.getY() + 40, Align.bottom);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                answer(yes);
            }
        });
    }

    /**
     * The OK of a message box counts as yes.
     */
    protected void answer(boolean yes) {
        // The fade starts before the listeners run, so a box opened from onYes or onNo comes after
        // this one begins closing.
        fadeOut();
        // Consent is saved and the connection opened only on yes in the GDPR box.
        if (getKey() == GDPR && yes) {
            GameManager.getI().getPref().setGDPR(true);
            GameManager.getI().getOnlineServerNew().connect();
        }
        for (BBActorListener listener : getBbActorListeners()) {
            if (yes) {
                listener.onYes();
            } else {
                listener.onNo();
            }
        }
    }

    @Override
    public void fadeOut() {
        super.fadeOut();
        // The daily bonus, once shown, offers to double it with an ad.
        if (askDoubleBonus) {
            // The flag is cleared before the offer opens, so the offer shows once per daily bonus.
            askDoubleBonus = false;
            GameManager.getI().getHomeScreen().getDoubleBonus().fadeInMessageWithKey("doubleBonusTitle", "doubleBonusBody");
        }
    }

    public void setTextWithKey(String titleKey, String bodyKey) {
        setTitle(getText(titleKey));
        body.setText(getText(bodyKey));
        layoutBody();
    }

    private void layoutBody() {
        layoutLabelWidth(body, panel.getWidth() - 100);
        // The body is wrapped 50 in from each side, with its top 20 below the title.
        body.setPosition(getWidthH(), title.getY() - 20, Align.top);
    }

    public void fadeInMessageWithKey(String titleKey, String bodyKey) {
        setTextWithKey(titleKey, bodyKey);
        fadeIn();
    }

    /**
     * Shows the bonus and adds its credits.
     */
    public void fadeInBonus(Bonus bonus) {
        // Only a DAILY bonus is saved as the daily bonus and triggers the offer; every bonus is
        // credited, with reason "bonus_" plus its key.
        if (bonus.getKey() == Bonus.DAILY) {
            GameManager.getI().getPref().setDailyBonus(bonus.getCredits());
            askDoubleBonus = true;
        }
        showCredits("bonusTitle", bonus.getCredits(), "bonus_" + bonus.getKey());
    }

    /**
     * Shows the amount and adds it to the saved credits.
     */
    public void fadeInCreditChange(int credits, String reason) {
        showCredits("creditChangeTitle", credits, reason);
    }

    private void showCredits(String titleKey, int credits, String reason) {
        // The amount is added before it is shown. A negative amount subtracts: 500 saved with -100
        // leaves 400 and shows the amount without a plus sign, while 0 shows as +0.
        GameManager.getI().getPref().setCredits(GameManager.getI().getPref().getCredits() + credits, reason);
        // The body key is empty here because the body is overwritten with the amount right after.
        fadeInMessageWithKey(titleKey, "");
        body.setText((credits >= 0 ? "+" : "") + GameManager.getI().getFormatedNumber(credits) + "\u00BD");
        layoutBody();
        // The user info is refreshed only while the home screen is the current UI screen.
        if (GameManager.getI().getUIScreen() == GameManager.getI().getHomeScreen()) {
            GameManager.getI().getHomeScreen().updateUserInfo();
        }
    }
}
