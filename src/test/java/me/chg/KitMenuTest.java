/*
 * Tests the kit menus and the /kit and /kit2 commands. Each test grants kit permissions with pex
 * console commands, then checks menu titles, item names and chat replies. The helpers use and
 * click fire the same Bukkit events that a real right-click or menu click fires. Both return the
 * player's open top inventory, so one step can feed the next. Each test builds its own TestServer
 * and stops it in a finally block, so granted nodes and chosen kits do not carry over to other
 * tests.
 */
package me.chg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftInventoryPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** J8, J19: the "Kit 1"/"Kit 2" menus with their pages, and /kit, /kit2. */
public class KitMenuTest {

    /**
     * Every plugin message checked here starts with this prefix, followed by a space and the text.
     */
    private static final String P = "\u00a7e\u00a7lc\u00a77\u00a7lHG \u00bb";

    /** Right-clicks with the lobby item of that hotbar slot; returns the menu it opened. */
    private static Inventory use(TestServer ts, CraftPlayer p, int slot) {
        ((CraftInventoryPlayer) p.getInventory()).setHeldItemSlot(slot);
        // The item is read after the slot change, so it is the item of the new slot. No block is
        // passed, so the event is a right-click in the air.
        ts.call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getItemInHand(), null));
        // Callers tell which menu opened by its title.
        return p.getOpenInventory().getTopInventory();
    }

    /** Clicks the slot of the menu named name; returns the menu then open (null when closed). */
    private static Inventory click(TestServer ts, CraftPlayer p, Inventory menu, String name) {
        // indexOf gives the first slot whose display name matches. If the name is absent it gives
        // -1, and the next assert fails with the whole name list in its message.
        int slot = names(menu).indexOf(name);
        assertTrue(name + " in " + names(menu), slot >= 0);
        // Every menu click must be cancelled, or the icon could be taken out of the menu; the test
        // fails on any click the plugin lets through.
        assertTrue(ts.call(new InventoryClickEvent(p, menu, slot)).isCancelled());
        // After a kit is chosen this is null, which the tests read as the menu having closed.
        return p.getOpenInventory().getTopInventory();
    }

    /**
     * Slot i of the menu maps to index i of the list, with null for empty slots and for items
     * without meta, so an index is also a slot number.
     */
    private static List<String> names(Inventory menu) {
        List<String> names = new ArrayList<String>();
        for (ItemStack item : menu.getContents()) {
            names.add(item == null || !item.hasItemMeta() ? null : item.getItemMeta().getDisplayName());
        }
        return names;
    }

    @Test
    public void lobbyItemsOpenTheMenusOfOwnedKitsWithPagesAndAClickChoosesTheKit() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer ana = ts.player("Ana");
            // Two primary kits and one secondary kit are granted. Anchor is not granted, so its
            // icon must not appear.
            ts.console("pex user Ana add chg.kit.thor");
            ts.console("pex user Ana add chg.kit.archer");
            ts.console("pex user Ana add chg.kit2.monk");

            // Hotbar slot 3 holds the "Kit 1" lobby item, and the page number sits in the title.
            Inventory page1 = use(ts, ana, 3);
            assertEquals("\u00a7nKits1 \u00a77(\u00a7a1\u00a77)", page1.getTitle());
            assertTrue(names(page1).contains("\u00a7cKit: \u00a7aThor"));
            assertFalse(names(page1).contains("\u00a7cKit: \u00a7aAnchor"));
            Inventory page2 = click(ts, ana, page1, "\u00a7aProxima pagina");
            assertEquals("\u00a7nKits1 \u00a77(\u00a7a2\u00a77)", page2.getTitle());
            assertTrue(names(page2).contains("\u00a7cKit: \u00a7aArcher"));
            // Thor is not on page 2, so kits shown on one page are not repeated on the next.
            assertFalse(names(page2).contains("\u00a7cKit: \u00a7aThor"));
            // Choosing a kit closes the menu. The reply names the kit in capitals with PRIMARIO
            // for the first menu.
            assertNull(click(ts, ana, page2, "\u00a7cKit: \u00a7aArcher"));
            assertTrue(ts.messages("Ana").contains(P + " \u00a77Voc\u00ea pegou o kit \u00a7c\u00a7lARCHER PRIMARIO"));

            // Slot 5 opens the second menu. "Proxima pagina" moves forward a page and "Ultima
            // pagina" moves back.
            Inventory second = use(ts, ana, 5);
            assertEquals("\u00a7nKits2 \u00a77(\u00a7a1\u00a77)", second.getTitle());
            Inventory second2 = click(ts, ana, second, "\u00a7aProxima pagina");
            assertEquals("\u00a7nKits2 \u00a77(\u00a7a2\u00a77)", second2.getTitle());
            second = click(ts, ana, second2, "\u00a7cUltima pagina");
            assertEquals("\u00a7nKits2 \u00a77(\u00a7a1\u00a77)", second.getTitle());
            assertNull(click(ts, ana, second, "\u00a7cKit: \u00a7aMonk"));
            // Kits from the second menu are confirmed with SECUNDARIO.
            assertTrue(ts.messages("Ana").contains(P + " \u00a77Voc\u00ea pegou o kit \u00a7c\u00a7lMONK SECUNDARIO"));
            // The icon of a kit not owned is nothing to click.
            assertFalse(names(use(ts, ana, 5)).contains("\u00a7cKit: \u00a7aThor"));
        } finally {
            ts.stop();
        }
    }

    @Test
    public void kitCommandsNeedTheirOwnPermissionAndAKitChosenInTheInvincibilityHandsItsItems() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer ana = ts.player("Ana");
            // Ana owns no kit yet. A real kit name gets "no kit" and an unknown name gets "Kit
            // inexistente", so the two checks give different replies.
            ts.chat("Ana", "/kit Thor");
            assertEquals(P + " \u00a7cVoc\u00ea n\u00e3o tem este kit.", ts.last("Ana"));
            ts.chat("Ana", "/kit Nada");
            assertEquals(P + " \u00a7cKit inexistente.", ts.last("Ana"));
            ts.chat("Ana", "/kit2 Nada");
            assertTrue(ts.messages("Ana").contains(P + " \u00a7cKit inexistente."));
            // A kit won in a crate is a chg.kit.* node granted through pex.
            ts.console("pex user Ana add chg.kit.thor");
            // The lowercase "thor" is accepted, so kit names match regardless of case.
            ts.chat("Ana", "/kit thor");
            assertTrue(ts.messages("Ana").contains(P + " \u00a77Voc\u00ea pegou o kit \u00a7c\u00a7lTHOR PRIMARIO"));
            // Owning chg.kit.thor does not unlock /kit2 Thor, because the two commands check
            // separate chg.kit.* and chg.kit2.* nodes.
            ts.chat("Ana", "/kit2 Thor");
            assertTrue(ts.messages("Ana").contains(P + " \u00a7cVoc\u00ea n\u00e3o tem este kit."));

            ts.console("pex user Ana add chg.cmd.iniciar");
            ts.chat("Ana", "/iniciar");
            // Thor, chosen before the start, gives its stone axe once /iniciar runs. No fishing
            // rod is present yet because no secondary kit was chosen.
            assertTrue(ana.getInventory().contains(Material.STONE_AXE));
            assertFalse(ana.getInventory().contains(Material.FISHING_ROD));
            ts.console("pex user Ana add chg.kit2.fisherman");
            ts.chat("Ana", "/kit2 Fisherman");
            // A secondary kit chosen during invincibility hands over its items at once.
            assertTrue(ana.getInventory().contains(Material.FISHING_ROD));
            // Once chosen, a kit stays for the match.
            ts.console("pex user Ana add chg.kit2.blink");
            ts.chat("Ana", "/kit2 Blink");
            assertFalse(ana.getInventory().contains(Material.NETHER_STAR));
        } finally {
            ts.stop();
        }
    }
}
