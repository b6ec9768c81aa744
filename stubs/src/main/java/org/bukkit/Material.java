// Stand-in for the Bukkit API (Spigot 1.7.10): Material with the real 1.7 ids of the constants cHG names and of common chest loot.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public enum Material {
    // blocks
    AIR(0),
    STONE(1),
    GRASS(2),
    DIRT(3),
    WOOD(5),
    SAPLING(6),
    BEDROCK(7),
    WATER(8),
    STATIONARY_WATER(9),
    GRAVEL(13),
    LOG(17),
    LEAVES(18),
    SPONGE(19),
    GLASS(20),
    LAPIS_BLOCK(22),
    WOOL(35),
    BROWN_MUSHROOM(39),
    RED_MUSHROOM(40),
    TNT(46),
    CHEST(54),
    WORKBENCH(58),
    CROPS(59),
    STONE_PLATE(70),
    REDSTONE_TORCH_ON(76),
    PORTAL(90),
    CAKE_BLOCK(92),
    IRON_FENCE(101),
    THIN_GLASS(102),
    ENCHANTMENT_TABLE(116),
    ENDER_PORTAL_FRAME(120),
    ENDER_CHEST(130),
    ANVIL(145),
    REDSTONE_BLOCK(152),
    HOPPER(154),
    STAINED_GLASS_PANE(160),
    LOG_2(162),
    COAL_BLOCK(173),
    PACKED_ICE(174),
    // items
    IRON_SPADE(256, 1),
    IRON_PICKAXE(257, 1),
    IRON_AXE(258, 1),
    BOW(261, 1),
    ARROW(262),
    IRON_INGOT(265),
    GOLD_INGOT(266),
    IRON_SWORD(267, 1),
    WOOD_SWORD(268, 1),
    WOOD_SPADE(269, 1),
    WOOD_PICKAXE(270, 1),
    WOOD_AXE(271, 1),
    STONE_SWORD(272, 1),
    STONE_SPADE(273, 1),
    STONE_PICKAXE(274, 1),
    STONE_AXE(275, 1),
    DIAMOND_SWORD(276, 1),
    DIAMOND_SPADE(277, 1),
    DIAMOND_PICKAXE(278, 1),
    DIAMOND_AXE(279, 1),
    STICK(280),
    BOWL(281),
    MUSHROOM_SOUP(282, 1),
    GOLD_SWORD(283, 1),
    GOLD_SPADE(284, 1),
    GOLD_PICKAXE(285, 1),
    GOLD_AXE(286, 1),
    FEATHER(288),
    SEEDS(295),
    LEATHER_HELMET(298, 1),
    LEATHER_CHESTPLATE(299, 1),
    LEATHER_LEGGINGS(300, 1),
    LEATHER_BOOTS(301, 1),
    IRON_HELMET(306, 1),
    IRON_BOOTS(309, 1),
    DIAMOND_HELMET(310, 1),
    DIAMOND_CHESTPLATE(311, 1),
    DIAMOND_LEGGINGS(312, 1),
    DIAMOND_BOOTS(313, 1),
    GOLDEN_APPLE(322),
    WATER_BUCKET(326, 1),
    LAVA_BUCKET(327, 1),
    MINECART(328, 1),
    SADDLE(329, 1),
    BOOK(340),
    STORAGE_MINECART(342, 1),
    COMPASS(345),
    FISHING_ROD(346, 1),
    INK_SACK(351),
    CAKE(354, 1),
    MAP(358),
    COOKED_BEEF(364),
    BLAZE_ROD(369),
    POTION(373, 1),
    SPIDER_EYE(375),
    FERMENTED_SPIDER_EYE(376),
    EYE_OF_ENDER(381),
    EXP_BOTTLE(384),
    WRITTEN_BOOK(387, 16),
    SKULL_ITEM(397),
    NETHER_STAR(399),
    FIREWORK(401),
    LEASH(420);

    private static final Map<Integer, Material> BY_ID = new HashMap<Integer, Material>();

    static {
        for (Material m : values()) {
            BY_ID.put(m.id, m);
        }
    }

    private final int id;
    private final int maxStack;

    Material(int id) {
        this(id, 64);
    }

    Material(int id, int maxStack) {
        this.id = id;
        this.maxStack = maxStack;
    }

    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    /** The material with this 1.7 id, or null when the stand-in does not know it. */
    public static Material getMaterial(int id) {
        // Only listed constants resolve; an id Bukkit defines but this enum omits gives null here.
        return BY_ID.get(id);
    }
}
