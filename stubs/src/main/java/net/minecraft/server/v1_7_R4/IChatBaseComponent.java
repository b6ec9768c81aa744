// Stand-in for the Minecraft server internals (Spigot 1.7.10): a chat component (text, style,
// appended parts).
package net.minecraft.server.v1_7_R4;

import java.util.ArrayList;
import java.util.List;

public abstract class IChatBaseComponent {
    private final String text;
    private ChatModifier chatModifier;
    private final List<IChatBaseComponent> extra = new ArrayList<IChatBaseComponent>();

    protected IChatBaseComponent(String text) {
        this.text = text;
    }

    public IChatBaseComponent setChatModifier(ChatModifier modifier) {
        this.chatModifier = modifier;
        return this;
    }

    public ChatModifier getChatModifier() {
        if (chatModifier == null) {
            chatModifier = new ChatModifier();
        }
        return chatModifier;
    }

    /** Appends the text as a part of this component. */
    public IChatBaseComponent a(String text) {
        return addSibling(new ChatMessage(text));
    }

    public IChatBaseComponent addSibling(IChatBaseComponent part) {
        extra.add(part);
        return this;
    }

    /** The text a client would show, parts included, without styles or events. */
    public String getPlainText() {
        StringBuilder sb = new StringBuilder(text);
        for (IChatBaseComponent part : extra) {
            sb.append(part.getPlainText());
        }
        return sb.toString();
    }

    /** The click events' values of this component and its parts, in order. */
    public List<String> getClickValues() {
        List<String> values = new ArrayList<String>();
        if (chatModifier != null && chatModifier.getChatClickable() != null) {
            values.add(chatModifier.getChatClickable().getValue());
        }
        for (IChatBaseComponent part : extra) {
            values.addAll(part.getClickValues());
        }
        return values;
    }

    @Override
    public String toString() {
        return getPlainText();
    }
}
