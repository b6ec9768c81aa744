// Stand-in for the Minecraft server internals (Spigot 1.7.10): ChatSerializer, JSON to component
// (read with json-simple: "text" and "extra" parts).
package net.minecraft.server.v1_7_R4;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class ChatSerializer {
    public static IChatBaseComponent a(String json) {
        try {
            return fromJson(new JSONParser().parse(json));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Invalid chat JSON: " + json, e);
        }
    }

    private static IChatBaseComponent fromJson(Object value) {
        if (!(value instanceof JSONObject)) {
            return new ChatMessage(String.valueOf(value));
        }
        JSONObject obj = (JSONObject) value;
        Object text = obj.get("text");
        // Only text, clickEvent and extra are read; colours, hoverEvent and translate keys are
        // dropped, whereas the game's serializer keeps them.
        IChatBaseComponent component = new ChatMessage(text == null ? "" : String.valueOf(text));
        Object click = obj.get("clickEvent");
        if (click instanceof JSONObject) {
            String action = String.valueOf(((JSONObject) click).get("action"));
            for (EnumClickAction a : EnumClickAction.values()) {
                if (a.name().equalsIgnoreCase(action)) {
                    component.getChatModifier().setChatClickable(new ChatClickable(a, String.valueOf(((JSONObject) click).get("value"))));
                }
            }
        }
        Object extra = obj.get("extra");
        if (extra instanceof JSONArray) {
            for (Object part : (JSONArray) extra) {
                component.addSibling(fromJson(part));
            }
        }
        return component;
    }
}
