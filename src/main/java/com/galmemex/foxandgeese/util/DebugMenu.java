/*
 * Builds a debug dialog with three rows laid out in a table. The first row is a label that
 * switches the translator language on each click. The other two are text fields for a notch value
 * and a zoom value, loaded from the preferences. Language changes apply at once, while notch and
 * zoom are parsed and written back to the preferences only when the box fades out.
 */
package com.galmemex.foxandgeese.util;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.ui.BBLabel;
import com.galmemex.foxandgeese.ui.BBTextField;
import com.galmemex.foxandgeese.ui.GenericBox;

import java.util.Arrays;
import java.util.LinkedList;

public class DebugMenu extends GenericBox {

    private BBTextField notch, zoom;

    public DebugMenu() {
        super(GenericBox.DEBUG_MENU);

        initEmptyBox(1000);
        addBackgroundFadeOutAndDimmer();

        Table t = addTable();

        t.setSize(getWidth(), getHeight());

        BBLabel langLabel = setActorPosition(addLabel(BBAssetManager.FONT_S, "lan"), getWidthH(), getHeight() - 50, Align.top);
        langLabel.setText(GameManager.getI().getTranslator().getLan());
        langLabel.addListener(new ClickListener() {

            // index starts at 0, so the first click picks "en" whatever language is currently
            // shown. After "hr" the cycle wraps back to "en".
            int index = 0;
            LinkedList<String> langs = new LinkedList<>(Arrays.asList("en", "es", "de", "fr", "pt", "it","tr", "hu", "pl", "ro","cs","bg","sr","sq","hr"));

            // cycles through the available languages on each click
            @Override
            public void clicked(InputEvent event, float x, float y) {
                String l = langs.get(index);
                langLabel.setText(l);
                // The net effect is index + 1 modulo the list size. For example, 14 becomes 15 %
                // 15 = 0.
                index = ++index % langs.size();

                // Each click builds a new Translator and replaces the one GameManager holds.
                GameManager.getI().setTranslator(new Translator(l));
            }
        });

        t.add(addLabel(BBAssetManager.FONT_S, "lan = ")).size(500f, 200f);
        t.add(langLabel).size(500f, 200f).padBottom(20).row();
        notch = addTextField("    ", BBAssetManager.BOX_LIGHT_GREY, BBAssetManager.FONT_S, false);
        notch.getTextField().setAlignment(Align.center);
        // This placeholder is overwritten below by the saved preference value.
        notch.setText("0");
        t.add(addLabel(BBAssetManager.FONT_S, "notch = ")).size(500f, 200f);
        t.add(notch).size(500f, 200f).padBottom(20).row();

        zoom = addTextField("    ", BBAssetManager.BOX_LIGHT_GREY, BBAssetManager.FONT_S, false);
        zoom.getTextField().setAlignment(Align.center);
        zoom.setText("0");
        t.add(addLabel(BBAssetManager.FONT_S, "zoom = ")).size(500f, 200f);
        t.add(zoom).size(500f, 200f).padBottom(20).row();

        notch.setText(""+GameManager.getI().getPref().getDebugNotch());
        // String.format follows the default locale, which may use a comma as the decimal mark.
        // Replacing it with a dot keeps the text readable by Float.parseFloat in fadeOut.
        zoom.setText(String.format("%.3f", GameManager.getI().getPref().getDebugZoom()).replace(',', '.'));
    }

    @Override
    public void fadeOut() {
        // The parent fade-out starts first; the values are saved afterwards.
        super.fadeOut();
        BBLogger.i("FADEOUT debug");


        // Text that is not a number, or an empty field, keeps the value saved before.
        float z;
        try {
            z = Float.parseFloat(zoom.getText());
        } catch (NumberFormatException e) {
            z = GameManager.getI().getPref().getDebugZoom();
        }

        // -1 is kept as is, anything else is clamped to [1, 2]
        if(z != -1){
            // Example: 0.5 is saved as 1, 3 is saved as 2, and 1.25 is kept.
            if(z < 1){
                z = 1;
            }
            if(z > 2){
                z = 2;
            }
        }

        // Zoom is always written back, even when the field was left unchanged.
        GameManager.getI().getPref().setDebugZoom(z);
        try {
            GameManager.getI().getPref().setDebugNotch(Integer.parseInt(notch.getText()));
        } catch (NumberFormatException e) {
            // the saved notch stays
        }
    }
}
