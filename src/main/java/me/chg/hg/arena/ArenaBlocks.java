package me.chg.hg.arena;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;
import me.chg.hungergames.LobbyManager;
import me.chg.hg.display.PlayerItemStore;
import me.chg.hg.time.GameManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The arena's block lists and the phase changes of the match.
 */
public final class ArenaBlocks {
   private static ArenaBlocks instance = new ArenaBlocks();
   public List<Block> schematicBlocks = new ArrayList<Block>();
   public List<Block> borderBlocks = new ArrayList<Block>();
   public List<Block> pastedBlocks = new ArrayList<Block>();
   // The feast's blocks are the ones kept whole until it spawns.
   public List<Block> blocks = this.pastedBlocks;
   public List<Block> protectedBlocks = new ArrayList<Block>();

   public static ArenaBlocks getInstance() {
      return instance;
   }

   /**
    * Contents go first, because File.delete fails on a folder that is not empty. A plain file has
    * no listing, so it is deleted at once.
    */
   public final void deleteFolder(final File folder) {
      final File[] files = folder.listFiles();
      if (files != null) {
         for (final File file : files) {
            this.deleteFolder(file);
         }
      }

      folder.delete();
   }

   // Writes the bundled schematics into the data folder when missing, before the pastes read them.
   public static void loadBlocks() {
      for (final String name : new String[]{"coliseu.schematic", "feast.schematic", "minifeast.schematic"}) {
         if (!new File(HG.getInstance().getDataFolder(), name).exists()) {
            // Not overwriting, so an edited copy in the data folder is kept.
            HG.getInstance().saveResource(name, false);
         }
      }
   }

   // The border built in onEnable can never be broken.
   public static void spawnBlocks() {
      instance.protectedBlocks.addAll(instance.borderBlocks);
   }

   // Nothing is left to set up: the lists are ready and filled by the pastes.
   public static void setupBlocks() {
   }

   /**
    * The lobby ends: its platform goes, so every spot of the map is ground, and every lobby player
    * goes into the arena for the invincibility.
    */
   public final void startMatch() {
      // The platform is removed before the players are moved, so no one lands on it.
      for (final Block block : this.schematicBlocks) {
         block.setType(Material.AIR);
      }

      // Invincibility starts before anyone is teleported in.
      GameManager.getInstance().startInvincibility();
      for (final Player player : LobbyManager.getInstance().getPlayers()) {
         enterArena(player);
      }
   }

   public static void enterArena(final Player player) {
      final World world = Bukkit.getWorld("world");
      // x and z are each 0 to 299, so spawns lie in a 300 by 300 square from the origin.
      final int x = new Random().nextInt(300);
      final int z = new Random().nextInt(300);
      // The highest block at that column, so the player lands on the surface.
      player.teleport(new Location(world, x, world.getHighestBlockYAt(x, z), z));
      // Cleared first, so only the compass, kit items and the chosen item remain.
      player.getInventory().clear();
      player.getInventory().addItem(new ItemStack(Material.COMPASS));
      giveKitItems(player);
      final String item = PlayerItemStore.getItem(player);
      if (item.equals("BaldeDeAgua")) {
         player.getInventory().addItem(new ItemStack(Material.WATER_BUCKET));
      } else if (item.equals("EspadaDeMadeira")) {
         player.getInventory().addItem(new ItemStack(Material.WOOD_SWORD));
      } else if (item.equals("EspadaDePedra")) {
         player.getInventory().addItem(new ItemStack(Material.STONE_SWORD));
      } else if (item.equals("EspadaDeFerro")) {
         player.getInventory().addItem(new ItemStack(Material.IRON_SWORD));
      } else if (item.equals("5xSopas")) {
         for (int i = 0; i < 5; i++) {
            player.getInventory().addItem(new ItemStack(Material.MUSHROOM_SOUP));
         }
      } else if (item.equals("3xFerros")) {
         player.getInventory().addItem(new ItemStack(Material.IRON_INGOT, 3));
      }

      player.updateInventory();
   }

   // A kit chosen in the invincibility: the items of the player's kits that they lack yet.
   public final void addKitItems(final Player player) {
      giveKitItems(player);
      player.updateInventory();
   }

   private static void giveKitItems(final Player player) {
      giveItems(player, KitManager.getInstance().getPrimaryKit(player));
      if (HG.getInstance().isDoubleKit()) {
         giveItems(player, KitManager.getInstance().getSecondaryKit(player));
      }
   }

   private static void giveItems(final Player player, final String kit) {
      for (final ItemStack item : KitManager.getInstance().getKitItems(kit)) {
         // Matched by type, so running this again never gives an item twice.
         if (!player.getInventory().contains(item.getType())) {
            player.getInventory().addItem(item);
         }
      }
   }

   public final void enablePvp() {
      GameManager.getInstance().startGame();
   }

   // The win can only be found in the game, so players who left in the invincibility count now.
   public static void onGameStart() {
      LobbyManager.checkWinner();
   }

   // A player has left the match.
   public static void checkWinner() {
      LobbyManager.checkWinner();
   }

   public static void onGameEnd() {
      // The timers are stopped before the state becomes FIM and the end timer starts.
      GameManager.cancel();
      HG.state = GameState.FIM;
      GameManager.getInstance().startEndTimer();
   }

   // A firework at the winner, every second of the win.
   public final void launchFirework(final Player player) {
      final Firework firework = (Firework) player.getWorld().spawnEntity(player.getLocation(), EntityType.FIREWORK);
      // Detonated one tick after spawning.
      new FireworkDetonateTask(firework).runTaskLater(HG.getInstance(), 1L);
   }
}
