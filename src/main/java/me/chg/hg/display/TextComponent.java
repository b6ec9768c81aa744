/*
 * Scoreboard message whose text is fixed, since update does nothing.
 */
package me.chg.hg.display;

final class TextComponent extends ScoreboardMessage {

    TextComponent(String text) {
        super(text);
    }

    @Override
    public final void update() {

    }
}
