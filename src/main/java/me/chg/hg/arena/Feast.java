/*
 * Keeps one shared feast whose state the countdown task reads and changes. spawn clears a
 * radius-20 disc of everything above the given height and pastes the feast schematic into
 * ArenaBlocks' pastedBlocks list. It then turns the pasted chests and enchantment tables into air,
 * remembers them, and starts FeastCountdownTask once a second; that task later restores them and
 * calls fillFeastChest. spawnMiniFeast instead pastes a smaller schematic at a random surface
 * point and fills its chests at once. Chest loot comes from string lists in the plugin config.
 */
package me.chg.hg.arena;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import me.chg.hungergames.HG;
import me.chg.hg.time.SchematicLoader;
import me.chg.hg.exceptions.SchematicException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;

public final class Feast {
   /**
    * Created when the class loads; every caller and the countdown task share this object.
    */
   private static Feast instance = new Feast();
   /**
    * Set to true by the countdown task when the feast appears; once true, spawn does nothing.
    */
   public boolean spawned = false;
   /**
    * Makes the terrain clearing happen at most once, even if spawn is called again before the
    * feast has appeared.
    */
   public boolean generated = false;
   public BukkitTask task = null;
   /**
    * Decremented once per countdown tick, so 300 gives a five-minute countdown.
    */
   public int remainingSeconds = 300;
   /**
    * Chest positions hidden during the countdown; the Block references let the task put chests
    * back at the same places.
    */
   List<Block> chests = Lists.newArrayList();
   List<Block> enchantmentTables = Lists.newArrayList();
   /**
    * Stays null until an enchantment table is found among the pasted blocks; the countdown
    * broadcasts this position.
    */
   public Location location = null;

   public static Feast getInstance() {
      return instance;
   }

   public final void spawn(final Location loc) {
      if (!this.spawned) {
         if (!this.generated) {
            // Walks a 41x41 square of offsets and keeps only columns within 20 blocks. For
            // example, offset (12,16) is exactly 20 away and is cleared, while (15,15) is about
            // 21.2 away and is skipped. The column shares loc's Y, so this is a horizontal circle.
            for (double offsetX = -20.0D; offsetX <= 20.0D; ++offsetX) {
               for (double offsetZ = -20.0D; offsetZ <= 20.0D; ++offsetZ) {
                  final Location column = new Location(Bukkit.getWorlds().get(0), loc.getX() + offsetX, loc.getY(), loc.getZ() + offsetZ);
                  final double distance = column.distance(loc);
                  if (distance <= 20.0D) {
                     // Only blocks above loc's height are removed, so the layer at loc's Y stays
                     // in place.
                     clearColumn(column.getBlock());
                  }
               }
            }

            this.generated = true;
         }

         try {
            // A load or paste failure is only logged, and spawn goes on scanning whatever
            // pastedBlocks already holds.
            final SchematicLoader schematic = SchematicLoader.load(new File(HG.getInstance().getDataFolder(), "feast.schematic"));
            SchematicLoader.paste(Bukkit.getWorlds().get(0), loc, schematic, ArenaBlocks.getInstance().pastedBlocks);
         } catch (IOException | SchematicException e) {
            Bukkit.getLogger().info("ERRO: " + e.getMessage());
         }

         final Iterator<Block> iterator = ArenaBlocks.getInstance().pastedBlocks.iterator();

         // Chests and enchantment tables are hidden until the countdown ends
         while (iterator.hasNext()) {
            final Block block = iterator.next();
            if (block.getType() == Material.CHEST) {
               this.chests.add(block);
               // The block becomes air but stays in the list, so the countdown can set its type
               // back later.
               block.setType(Material.AIR);
               block.getState().update();
            } else if (block.getType() == Material.ENCHANTMENT_TABLE) {
               this.enchantmentTables.add(block);
               block.setType(Material.AIR);
               block.getState().update();
               // The first table found fixes the announced feast position.
               if (this.location == null) {
                  this.location = block.getLocation();
               }
            }
         }

         // A delay of 0 and a period of 20 ticks run the task at once and then every 20 ticks, one
         // second at the normal tick rate.
         this.task = new FeastCountdownTask(this).runTaskTimer(HG.getInstance(), 0L, 20L);
      }
   }

   public static void spawnMiniFeast() {
      // x and z each fall in 0..299, and the Y comes from getHighestBlockAt, so the schematic sits
      // on the surface of the world named "world".
      final int x = new Random().nextInt(300);
      final int z = new Random().nextInt(300);
      final ArrayList<Block> blocks = Lists.newArrayList();

      try {
         final SchematicLoader schematic = SchematicLoader.load(new File(HG.getInstance().getDataFolder(), "minifeast.schematic"));
         SchematicLoader.paste(Bukkit.getWorld("world"),
                 new Location(Bukkit.getWorld("world"), x, Bukkit.getWorld("world")
                         .getHighestBlockAt(x, z).getY(),
                         z), schematic, blocks);
      } catch (Exception e) {
         // Any failure returns here, before chests are filled or anything is broadcast.
         Bukkit.getLogger().info("ERRO: " + e.getMessage());
         return;
      }

      // These bounds, 50 blocks on each side, are only used in the message. For example, x=120 and
      // z=40 give 170/70 for X and 90/-10 for Z.
      final int maxX = x + 50;
      final int minX = x - 50;
      final int maxZ = z + 50;
      final int minZ = z - 50;
      final Iterator<Block> iterator = blocks.iterator();

      while (iterator.hasNext()) {
         final Block block = iterator.next();
         if (block.getType() == Material.CHEST) {
            // Mini-feast chests are filled right after pasting, with no countdown.
            fillMiniFeastChest((Chest) block.getState());
         }
      }

      Bukkit.broadcastMessage(HG.prefix + " §7Um minifeast nasceu entre: §c(" + maxX + "§7,§c" + minX + ")§7 e §c(" + maxZ + "§7, §c" + minZ + ")");
   }

   // Config entries: id[;data],min,max,always[,enchantmentId,level]
   static void fillFeastChest(final Chest chest) {
      // Each config entry is parsed on its own and may add at most one stack to the first free
      // slot.
      final Iterator<String> iterator = HG.getInstance().getConfig().getStringList("feast").iterator();

      while (iterator.hasNext()) {
         final String entry = iterator.next();
         final String[] parts = entry.split(",");
         final Random random = new Random();
         final String itemPart = parts[0];
         final int min = Integer.valueOf(parts[1]).intValue();
         final int max = Integer.valueOf(parts[2]).intValue();
         // Boolean.valueOf is true only for "true" in any case. Entries not marked always are
         // still included half the time through nextBoolean.
         boolean include = Boolean.valueOf(parts[3]).booleanValue();
         // 9999 marks that no data value was given, so durability is only set for id;data entries.
         short durability = 9999;
         if (!include) {
            include = random.nextBoolean();
         }

         if (include) {
            int itemId;
            if (entry.contains(";")) {
               final String[] itemParts = itemPart.split(";");
               itemId = Integer.valueOf(itemParts[0]).intValue();
               durability = Short.valueOf(itemParts[1]).shortValue();
            } else {
               itemId = Integer.valueOf(itemPart).intValue();
            }

            final ItemStack stack = new ItemStack(itemId, 1);
            if (durability != 9999) {
               stack.setDurability(durability);
            }

            // An enchantment is added only when the entry has exactly six fields: id, amount
            // range, flag, enchantment id and level.
            if (parts.length == 6) {
               stack.addUnsafeEnchantment(Enchantment.getById(Integer.valueOf(parts[4])), Integer.valueOf(parts[5]));
            }

            int amount;
            if (max == min) {
               amount = max;
            } else {
               // Picks a whole number from min to max inclusive. For example, min 2 and max 5 give
               // nextInt(4), a value from 0 to 3, so the amount is 2..5. If max is below min, the
               // bound is not positive and nextInt throws.
               amount = min + random.nextInt(max - min + 1);
            }

            stack.setAmount(amount);
            // When the chest is full firstEmpty is -1, which setItem does not accept, so the item
            // is left out.
            final int firstEmpty = chest.getInventory().firstEmpty();
            // A second roll: nextInt(100) gives 0..99, so "chancefeast" acts as a percent. 30
            // places the stack 30% of the time, 100 always and 0 never.
            if (random.nextInt(100) < HG.getInstance().getConfig().getInt("chancefeast") && firstEmpty != -1) {
               chest.getInventory().setItem(firstEmpty, stack);
            }

            // Writes the changed state back to the block in the world.
            chest.update();
         }
      }
   }

   private static void fillMiniFeastChest(final Chest chest) {
      // Parses entries the same way as fillFeastChest, but reads the "minifeast" list and the
      // "chanceminifeast" percent.
      final Iterator<String> iterator = HG.getInstance().getConfig().getStringList("minifeast").iterator();

      while (iterator.hasNext()) {
         final String entry = iterator.next();
         final String[] parts = entry.split(",");
         final Random random = new Random();
         final String itemPart = parts[0];
         final int min = Integer.valueOf(parts[1]).intValue();
         final int max = Integer.valueOf(parts[2]).intValue();
         boolean include = Boolean.valueOf(parts[3]).booleanValue();
         short durability = 9999;
         if (!include) {
            include = random.nextBoolean();
         }

         if (include) {
            int itemId;
            if (entry.contains(";")) {
               final String[] itemParts = itemPart.split(";");
               itemId = Integer.valueOf(itemParts[0]).intValue();
               durability = Short.valueOf(itemParts[1]).shortValue();
            } else {
               itemId = Integer.valueOf(itemPart).intValue();
            }

            final ItemStack stack = new ItemStack(itemId, 1);
            if (durability != 9999) {
               stack.setDurability(durability);
            }

            if (parts.length == 6) {
               stack.addUnsafeEnchantment(Enchantment.getById(Integer.valueOf(parts[4])), Integer.valueOf(parts[5]));
            }

            int amount;
            if (max == min) {
               amount = max;
            } else {
               amount = min + random.nextInt(max - min + 1);
            }

            stack.setAmount(amount);
            final int firstEmpty = chest.getInventory().firstEmpty();
            if (random.nextInt(100) < HG.getInstance().getConfig().getInt("chanceminifeast") && firstEmpty != -1) {
               chest.getInventory().setItem(firstEmpty, stack);
            }

            chest.update();
         }
      }
   }

   private static void pasteFeastSchematic(final Location loc) {
      try {
         // Loads and pastes the feast schematic into pastedBlocks, logging any failure, like the
         // paste step in spawn.
         final SchematicLoader schematic = SchematicLoader.load(new File(HG.getInstance().getDataFolder(), "feast.schematic"));
         SchematicLoader.paste(Bukkit.getWorlds().get(0), loc, schematic, ArenaBlocks.getInstance().pastedBlocks);
      } catch (IOException | SchematicException e) {
         Bukkit.getLogger().info("ERRO: " + e.getMessage());
      }
   }

   // Clears every block above the given one up to the world's height limit
   private static void clearColumn(final Block block) {
      // Starting one block up keeps the given block itself.
      final Location current = block.getLocation();
      current.setY(current.getY() + 1.0D);
      Block currentBlock = Bukkit.getWorlds().get(0).getBlockAt(current);

      // Clears from Y+1 up to one below the world's max height.
      while (current.getY() < Bukkit.getWorlds().get(0).getMaxHeight()) {
         currentBlock.setType(Material.AIR);
         current.setY(current.getY() + 1.0D);
         currentBlock = Bukkit.getWorlds().get(0).getBlockAt(current);
      }

   }
}
