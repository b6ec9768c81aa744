// Stand-in for the Bukkit API (Spigot 1.7.10): ChatColor, only what cHG calls.
package org.bukkit;

public enum ChatColor {
    BLACK('0', true),
    DARK_BLUE('1', true),
    DARK_GREEN('2', true),
    DARK_AQUA('3', true),
    DARK_RED('4', true),
    DARK_PURPLE('5', true),
    GOLD('6', true),
    GRAY('7', true),
    DARK_GRAY('8', true),
    BLUE('9', true),
    GREEN('a', true),
    AQUA('b', true),
    RED('c', true),
    LIGHT_PURPLE('d', true),
    YELLOW('e', true),
    WHITE('f', true),
    MAGIC('k', false),
    BOLD('l', false),
    STRIKETHROUGH('m', false),
    UNDERLINE('n', false),
    ITALIC('o', false),
    RESET('r', false);

    private final char code;
    private final boolean color;

    ChatColor(char code, boolean color) {
        this.code = code;
        this.color = color;
    }

    public char getChar() {
        return code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /** The colour and format codes in effect at the end of the text, e.g. "§c§l" for "§aa §cb§l". */
    public static String getLastColors(String input) {
        String result = "";
        for (int i = input.length() - 2; i >= 0; i--) {
            if (input.charAt(i) != '\u00a7') {
                continue;
            }
            ChatColor found = byChar(input.charAt(i + 1));
            if (found != null) {
                result = found + result;
                if (found.color || found == RESET) {
                    break;
                }
            }
        }
        return result;
    }

    private static ChatColor byChar(char c) {
        // Lower-casing makes "§C" count as RED, where Bukkit's case-sensitive lookup skips it.
        char lower = Character.toLowerCase(c);
        for (ChatColor cc : values()) {
            if (cc.code == lower) {
                return cc;
            }
        }
        return null;
    }
}
