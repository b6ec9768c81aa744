/*
 * Tracks who is in the lobby and the match, and builds the lobby screens players click through. A
 * single shared instance holds the player, spectator, ready, alive and training lists, per-player
 * kill counts and chosen kits, all keyed by the Player object. Static helpers build the lobby
 * hotbar and the four kit menus, run the daily crate, send players to training or spawn, and
 * settle the end of a match in checkWinner. The daily crate and daily kit store their
 * next-available time in the "caixas" config: setupLobby seeds it, canOpenDailyCrate and
 * canClaimDailyKit compare it with the clock, and openDailyCrate moves the crate time forward.
 * Most roster methods and the menus act only when HG.getInstance().verifyLicense() returns false;
 * otherwise they do nothing, or return false or null.
 */
package me.chg.hungergames;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import net.minecraft.util.com.google.common.io.ByteArrayDataOutput;
import net.minecraft.util.com.google.common.io.ByteStreams;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

import me.chg.hg.arena.ArenaBlocks;
import me.chg.hg.display.ConfigManager;
import me.chg.hg.display.HudMessages;
import me.chg.hg.display.PlayerStats;

/**
 * Eager singleton with no public constructor. Instance methods work on the shared object returned
 * by getInstance. The static methods reach the same object through the private instance field, so
 * the rosters the lobby code reads and the rosters checkWinner counts are the same lists.
 */
public final class LobbyManager {

	/**
	 * Kill count per player. A player with no entry counts as zero, as getKills shows. Entries are
	 * created by addKill and lowered by removeKills, and nothing in this class clears them.
	 */
	private HashMap<Player, Integer> kills = new HashMap<Player, Integer>();
	/**
	 * Created when the class loads, so getInstance never returns null. setupTraining,
	 * teleportToSpawn and checkWinner use this field directly instead of calling getInstance.
	 */
	private static LobbyManager instance = new LobbyManager();

	/**
	 * Match participants. checkWinner ends the match on the size of this list, so the add and
	 * remove calls must stay balanced. Being an ArrayList, it accepts the same player twice, and
	 * the second entry also counts.
	 */
	private ArrayList<Player> players = new ArrayList<Player>();
	private ArrayList<Player> spectators = new ArrayList<Player>();
	private ArrayList<Player> readyPlayers = new ArrayList<Player>();
	private ArrayList<Player> alivePlayers = new ArrayList<Player>();
	/**
	 * Players in the warm-up area. Unlike the other lists, its add, remove, query and snapshot
	 * methods skip the license check.
	 */
	private ArrayList<Player> trainingPlayers = new ArrayList<Player>();
	/**
	 * Maps each player to the permission string of the kit they chose. put overwrites any earlier
	 * choice, so a player holds at most one entry.
	 */
	private HashMap<Player, String> selectedKits = new HashMap<Player, String>();

	private void setSelectedKit(Player player, String kitPermission) {
		this.selectedKits.put(player, kitPermission);
	}

	/**
	 * Returns null when the player has no recorded kit; callers must handle that.
	 */
	public final String getSelectedKit(Player player) {
		return this.selectedKits.get(player);
	}

	public static LobbyManager getInstance() {
		return instance;
	}
	
	/**
	 * Builds a plugin message of two length-prefixed UTF strings, "Connect" and then the target
	 * server name, and sends it over the player's connection on the BungeeCord channel. The proxy
	 * reads this as a request to move that player to the named server. The message rides the
	 * player's own connection, so the player must be online.
	 */
	public static void connectToServer(Player player, String server) {
		ByteArrayDataOutput out = ByteStreams.newDataOutput();
		out.writeUTF("Connect");
		out.writeUTF(server);
		player.sendPluginMessage(HG.getInstance().plugin, "BungeeCord", out.toByteArray());
	}

	/**
	 * Prepares a player for the lobby. On a first visit it seeds both daily timestamps, then
	 * clears the inventory and lays out the hotbar: match item at 0, crate at 1, daily kit at 2
	 * when claimable, kit menu at 3, shop at 4, second kit menu at 5 in double-kit mode, and
	 * warm-up at 8. When the daily kit is claimable and a kit permission from an earlier claim is
	 * still recorded, it revokes that permission and resets the record.
	 */
	public static void setupLobby(Player player) {
		if (HG.getInstance().verifyLicense() == false) {
			// Runs only for a player with no crate record. It stores the current date and time
			// minus one minute, so the crate shows as available on the very first lobby visit.
			if (!ConfigManager.getInstance().caixasConfig.contains("caixa." + player.getUniqueId().toString())) {
				Calendar now = Calendar.getInstance();
				int y = now.get(Calendar.YEAR);
				int m = now.get(Calendar.MONTH) + 1;
				int d = now.get(Calendar.DAY_OF_MONTH);
				int h = now.get(Calendar.HOUR_OF_DAY);
				int mi = now.get(Calendar.MINUTE);
				// The minus one makes the stored minute lower than the current one. Traced through
				// canOpenDailyCrate at 14:30 on the same day, the stored value is 14:29: hour 14
				// <= 14, minute 30 <= 29 fails, and then every ">=" check passes, so it returns
				// true. At minute 0 the stored minute is -1, and the result is the same.
				mi = mi - 1;
				ConfigManager.getInstance().caixasConfig.set("caixa." + player.getUniqueId().toString() + ".ano",
						y);
				ConfigManager.getInstance().caixasConfig.set("caixa." + player.getUniqueId().toString() + ".mes",
						m);
				ConfigManager.getInstance().caixasConfig.set("caixa." + player.getUniqueId().toString() + ".dia",
						d);
				ConfigManager.getInstance().caixasConfig.set("caixa." + player.getUniqueId().toString() + ".hora",
						h);
				ConfigManager.getInstance().caixasConfig.set("caixa." + player.getUniqueId().toString() + ".minuto",
						mi);
				ConfigManager.getInstance().saveConfig("caixas", ConfigManager.getInstance().caixasConfig);
			}
			// Seeds the daily-kit record the same way under the "kit." prefix, with the same
			// one-minute backdating, so canClaimDailyKit is true on the first visit. Within this
			// class, the kit time is written only here.
			if (!ConfigManager.getInstance().caixasConfig.contains("kit." + player.getUniqueId().toString())) {
				Calendar now = Calendar.getInstance();
				int y = now.get(Calendar.YEAR);
				int m = now.get(Calendar.MONTH) + 1;
				int d = now.get(Calendar.DAY_OF_MONTH);
				int h = now.get(Calendar.HOUR_OF_DAY);
				int mi = now.get(Calendar.MINUTE);
				mi = mi - 1;
				ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".ano",
						y);
				ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".mes",
						m);
				ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".dia",
						d);
				ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".hora",
						h);
				ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".minuto",
						mi);
				// "Nenhum" marks that no daily-kit permission is waiting to be revoked. The check
				// before the revoke command compares against this text, ignoring case.
				ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".kit",
						"Nenhum");
				ConfigManager.getInstance().saveConfig("caixas", ConfigManager.getInstance().caixasConfig);
			}
			ItemStack kit1 = new ItemStack(Material.CHEST);
			ItemMeta kit1M = kit1.getItemMeta();
			kit1M.setDisplayName("§cKit 1 §7(Clique)");
			kit1.setItemMeta(kit1M);

			// Stays null unless double-kit mode is on. The slot 5 placement below checks for null,
			// so the hotbar simply has no second kit chest in single-kit mode.
			ItemStack kit2 = null;
			if (HG.getInstance().isDoubleKit()) {
				kit2 = new ItemStack(Material.CHEST);
				ItemMeta kit2M = kit2.getItemMeta();
				kit2M.setDisplayName("§cKit 2 §7(Clique)");
				kit2.setItemMeta(kit2M);
			}

			ItemStack treino = new ItemStack(Material.BLAZE_ROD);
			ItemMeta treinoM = treino.getItemMeta();
			treinoM.setDisplayName("§cAquecimento §7(Clique)");
			treino.setItemMeta(treinoM);

			ItemStack loja = new ItemStack(Material.HOPPER);
			ItemMeta lojaM = loja.getItemMeta();
			lojaM.setDisplayName("§cLoja §7(Clique)");
			loja.setItemMeta(lojaM);

			// The material is looked up by its legacy numeric id rather than by a Material
			// constant.
			ItemStack matchI = new ItemStack(Material.getMaterial(58));
			ItemMeta matchIM = matchI.getItemMeta();
			matchIM.setDisplayName("§aItem da Partida §7(Clique)");
			matchI.setItemMeta(matchIM);

			// Resets health and hunger to full every time the lobby is set up, including after a
			// match or the warm-up.
			player.setHealth(20.0);
			player.setFoodLevel(20);
			// The inventory and armor are wiped before placing items, so the fixed slots 0 to 5
			// and 8 never collide with leftovers.
			player.getInventory().clear();
			player.getInventory().setArmorContents(null);
			player.getInventory().setItem(3, kit1);
			player.getInventory().setItem(0, matchI);
			if (kit2 != null)
				player.getInventory().setItem(5, kit2);
			player.getInventory().setItem(4, loja);
			player.getInventory().setItem(8, treino);
			// The daily crate icon is a storage minecart when the crate is available and a plain
			// minecart otherwise.
			if (canOpenDailyCrate(player)) {
				ItemStack diaria = new ItemStack(Material.STORAGE_MINECART);
				ItemMeta diariaM = diaria.getItemMeta();
				diariaM.setDisplayName("§cCaixa Diaria §7(Clique)");
				diaria.setItemMeta(diariaM);
				player.getInventory().setItem(1, diaria);
			} else {
				ItemStack diaria = new ItemStack(Material.MINECART);
				ItemMeta diariaM = diaria.getItemMeta();
				diariaM.setDisplayName("§cCaixa Diaria §7(Clique)");
				diaria.setItemMeta(diariaM);
				player.getInventory().setItem(1, diaria);
			}
			// Slot 2 is filled only while the daily kit can be claimed; otherwise it stays empty
			// after the clear above.
			if (canClaimDailyKit(player)) {
				ItemStack kit = new ItemStack(Material.ENDER_CHEST);
				ItemMeta kitM = kit.getItemMeta();
				kitM.setDisplayName("§cKit Diario §7(Clique)");
				kit.setItemMeta(kitM);
				player.getInventory().setItem(2, kit);
				// The first-visit seeding above writes "Nenhum", so a value is present here for
				// players who went through it. Any other stored value is taken as a kit permission
				// granted by an earlier claim.
				if (!ConfigManager.getInstance().caixasConfig.getString("kit." + player.getUniqueId().toString() + ".kit")
						.equalsIgnoreCase("Nenhum")) {
					String nKit = ConfigManager.getInstance().caixasConfig
							.getString("kit." + player.getUniqueId().toString() + ".kit");
					// Runs the permissions command as the console. Dashes in the stored value
					// become dots, so a stored "a-b-c" turns into "pex user <name> remove a.b.c".
					// The record is then reset to "Nenhum" and saved, so the next call does not
					// revoke the permission again.
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "pex user " + player.getName() + " remove "
							+ nKit.replace("-", "."));
					ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".kit",
							"Nenhum");
					ConfigManager.getInstance().saveConfig("caixas", ConfigManager.getInstance().caixasConfig);
				}
			}
		}
	}

	/**
	 * Opens the first page of the primary kit menu. The menu has 45 slots: the top row holds
	 * navigation and glass, the bottom row holds glass, and the kit icons flow into whatever slots
	 * are still empty between them. Slots left empty after the kits are added are filled with
	 * glass before the menu opens.
	 */
	public static void openKitsPage1(Player player) {
		if (HG.getInstance().verifyLicense() == false) {
			
			
			// Five rows of nine give slot indices 0 to 44. The title text is the only thing that
			// tells this page apart from the other three menus built in this class.
			Inventory inv = Bukkit.createInventory(player, 9 * 5, "§nKits1 §7(§a1§7)");

			ItemStack vidro = new ItemStack(Material.STAINED_GLASS_PANE);
			ItemMeta vidroM = vidro.getItemMeta();
			vidroM.setDisplayName("§7(§a§o§k||§7)");
			vidro.setItemMeta(vidroM);

			ItemStack grade = new ItemStack(Material.IRON_FENCE);
			ItemMeta gradeM = grade.getItemMeta();
			gradeM.setDisplayName("§7(§a§o§k||§7)");
			grade.setItemMeta(gradeM);

			// The dye is looked up by its numeric id, with a damage value picking its variant. The
			// two Second pages swap the damage values used in slots 0 and 8.
			ItemStack paginaAnterior = new ItemStack(Material.getMaterial(351), 1, (short) 8);
			ItemMeta paginaAnteriorM = paginaAnterior.getItemMeta();
			paginaAnteriorM.setDisplayName("§cUltima pagina");
			paginaAnterior.setItemMeta(paginaAnteriorM);

			ItemStack seusKits = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
			SkullMeta seusKitsM = (SkullMeta) seusKits.getItemMeta();
			seusKitsM.setOwner(player.getName());
			seusKitsM.setDisplayName("§6Seus Kits");
			seusKits.setItemMeta(seusKitsM);

			ItemStack proximaPagina = new ItemStack(Material.getMaterial(351), 1, (short) 10);
			ItemMeta proximaPaginaM = proximaPagina.getItemMeta();
			proximaPaginaM.setDisplayName("§aProxima pagina");
			proximaPagina.setItemMeta(proximaPaginaM);

			// Slot 0 gets the back item and slot 8 the forward item. Slots 1 to 7 and 36 to 44 get
			// glass. That leaves slots 9 to 35, which is 27 slots, for the kits.
			inv.setItem(1, vidro);
			inv.setItem(0, paginaAnterior);
			inv.setItem(8, proximaPagina);
			inv.setItem(7, vidro);
			inv.setItem(2, vidro);
			inv.setItem(3, vidro);
			inv.setItem(4, vidro);
			inv.setItem(5, vidro);
			inv.setItem(6, vidro);
			inv.setItem(36, vidro);
			inv.setItem(37, vidro);
			inv.setItem(38, vidro);
			inv.setItem(39, vidro);
			inv.setItem(40, vidro);
			inv.setItem(41, vidro);
			inv.setItem(42, vidro);
			inv.setItem(43, vidro);
			inv.setItem(44, vidro);

			// Each addItem puts the icon into the first empty slot, so kit order here sets the
			// menu order. There are 34 entries. When the player holds every permission, slots 9 to
			// 35 take the first 27, Achilles through Monk. addItem returns what did not fit, and
			// that return is ignored here. The seven kits from Cultivator onward are the ones
			// listed on openKitsPage1Second. For kits the player lacks, createKitItem returns AIR
			// instead of an icon.
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.achilles", Material.WOOD_SWORD,
					"§cKit: §aAchilles",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Imune a tudo menos madeira", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.anchor", Material.ANVIL, "§cKit: §aAnchor",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Não leve knockback", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.fireman", Material.LAVA_BUCKET,
					"§cKit: §aFireman", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Seja imune a lava e fogo", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.fisherman", Material.FISHING_ROD,
					"§cKit: §aFisherman", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Puxe seus inimigos com a vara", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.flash", Material.REDSTONE_TORCH_ON,
					"§cKit: §aFlash", Arrays.asList("--------------------", "", "§6Habilidade:", "§7Seja muito rapido",
							"", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.blink", Material.NETHER_STAR,
					"§cKit: §aBlink", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Teleporte e crie um bloco de folha", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.launcher", Material.SPONGE,
					"§cKit: §aLauncher", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7De uns jump loco", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.grappler", Material.LEASH,
					"§cKit: §aGrappler", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Use seu laço para ir ate lugares", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.lumberjack", Material.WOOD_AXE,
					"§cKit: §aLumberjack", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Quebre madeira rapido", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.endermage", Material.PORTAL,
					"§cKit: §aEndermage", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Puxe os players", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.madman", Material.FERMENTED_SPIDER_EYE,
					"§cKit: §aMadman", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Deixe os players fracos", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.ninja", Material.COAL_BLOCK,
					"§cKit: §aNinja", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Uma dadiva dos ninjas!", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.stomper", Material.IRON_BOOTS,
					"§cKit: §aStomper", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Esmague seus inimigos", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.phantom", Material.FEATHER,
					"§cKit: §aPhantom", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Voe como um pássaro", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.deshfire", Material.REDSTONE_BLOCK,
					"§cKit: §aDeshfire", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Domine o fogo e seja rapido", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.sonic", Material.LAPIS_BLOCK,
					"§cKit: §aSonic", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Vire o sonic e seja rapido", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.gladiator", Material.IRON_FENCE,
					"§cKit: §aGladiator", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Chame um jogador por x1", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.specialist", Material.WRITTEN_BOOK,
					"§cKit: §aSpecialist", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Encante seus itens", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.snail", Material.FERMENTED_SPIDER_EYE,
					"§cKit: §aSnail", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Deixe os players lentos", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.poseidon", Material.WATER_BUCKET,
					"§cKit: §aPoseidon", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Ganhe força e speed na água", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.viking", Material.IRON_AXE,
					"§cKit: §aViking", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Causa mais dano com machados", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.vacuum", Material.EYE_OF_ENDER,
					"§cKit: §aVacuum", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Puxe os players até você", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.tank", Material.TNT, "§cKit: §aTank",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Nao leve dano de explosão", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.viper", Material.SPIDER_EYE,
					"§cKit: §aViper", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Deixe os players com veneno", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.thor", Material.STONE_AXE, "§cKit: §aThor",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Solte raios com o machado", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.hulk", Material.SADDLE, "§cKit: §aHulk",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Pegue players no colo", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.monk", Material.BLAZE_ROD, "§cKit: §aMonk",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Embaralhe o inventario do player", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.cultivator", Material.SEEDS,
					"§cKit: §aCultivator", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Plante e colha itens facilmente", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.worm", Material.DIRT, "§cKit: §aWorm",
					Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Seja o deus da terra! Pegue terra rapidamente", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.kangaroo", Material.FIREWORK,
					"§cKit: §aKangaroo", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Seja um verdadeiro kanguru", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.tower", Material.DIAMOND_BOOTS,
					"§cKit: §aTower",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Este kit junta o Worm e o Stomper", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.pickpocket", Material.BLAZE_ROD,
					"§cKit: §aPickPocket",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Roube os itens dos outros players", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.demoman", Material.STONE_PLATE,
					"§cKit: §aDemoman",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Faça uma trap e exploda todos", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.archer", Material.BOW, "§cKit: §aArcher",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Seja um verdadeiro arqueiro", "",
							"--------------------")) });

			// Takes one snapshot of the contents and makes one fill per null entry in it. Each
			// fill puts glass into the current first empty slot. The number of nulls equals the
			// number of empty slots, so every free slot ends up as glass and the player cannot
			// place items there.
			ItemStack[] itemStack;
			int k = (itemStack = inv.getContents()).length;
			for (int j = 0; j < k; j++) {
				Object item = itemStack[j];
				if (item == null)
					inv.setItem(inv.firstEmpty(), vidro);
			}

			// Opened only after the menu is fully built, so the player never sees a half-filled
			// menu.
			player.openInventory(inv);
		}
	}

	/**
	 * Same layout and kit order as openKitsPage1, but it checks the "chg.kit2." permissions and
	 * uses the "Kits2" title. It serves the second kit choice offered by the slot 5 hotbar chest
	 * in double-kit mode.
	 */
	public static void openKitsPage2(Player player) {
		if (HG.getInstance().verifyLicense() == false) {
			
			Inventory inv = Bukkit.createInventory(player, 9 * 5, "§nKits2 §7(§a1§7)");

			ItemStack vidro = new ItemStack(Material.STAINED_GLASS_PANE);
			ItemMeta vidroM = vidro.getItemMeta();
			vidroM.setDisplayName("§7(§a§o§k||§7)");
			vidro.setItemMeta(vidroM);

			ItemStack grade = new ItemStack(Material.IRON_FENCE);
			ItemMeta gradeM = grade.getItemMeta();
			gradeM.setDisplayName("§7(§a§o§k||§7)");
			grade.setItemMeta(gradeM);

			ItemStack paginaAnterior = new ItemStack(Material.getMaterial(351), 1, (short) 8);
			ItemMeta paginaAnteriorM = paginaAnterior.getItemMeta();
			paginaAnteriorM.setDisplayName("§cUltima pagina");
			paginaAnterior.setItemMeta(paginaAnteriorM);

			ItemStack seusKits = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
			SkullMeta seusKitsM = (SkullMeta) seusKits.getItemMeta();
			seusKitsM.setOwner(player.getName());
			seusKitsM.setDisplayName("§6Seus Kits");
			seusKits.setItemMeta(seusKitsM);

			ItemStack proximaPagina = new ItemStack(Material.getMaterial(351), 1, (short) 10);
			ItemMeta proximaPaginaM = proximaPagina.getItemMeta();
			proximaPaginaM.setDisplayName("§aProxima pagina");
			proximaPagina.setItemMeta(proximaPaginaM);

			inv.setItem(1, vidro);
			inv.setItem(0, paginaAnterior);
			inv.setItem(8, proximaPagina);
			inv.setItem(7, vidro);
			inv.setItem(2, vidro);
			inv.setItem(3, vidro);
			inv.setItem(4, vidro);
			inv.setItem(5, vidro);
			inv.setItem(6, vidro);
			inv.setItem(36, vidro);
			inv.setItem(37, vidro);
			inv.setItem(38, vidro);
			inv.setItem(39, vidro);
			inv.setItem(40, vidro);
			inv.setItem(41, vidro);
			inv.setItem(42, vidro);
			inv.setItem(43, vidro);
			inv.setItem(44, vidro);

			// Permission nodes here use the "chg.kit2." prefix, so ownership of a second-slot kit
			// is checked separately from the same kit in the primary menu.
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.achilles", Material.WOOD_SWORD,
					"§cKit: §aAchilles",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Imune a tudo menos madeira", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.anchor", Material.ANVIL, "§cKit: §aAnchor",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Não leve knockback", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.fireman", Material.LAVA_BUCKET,
					"§cKit: §aFireman", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Seja imune a lava e fogo", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.fisherman", Material.FISHING_ROD,
					"§cKit: §aFisherman", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Puxe seus inimigos com a vara", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.flash", Material.REDSTONE_TORCH_ON,
					"§cKit: §aFlash", Arrays.asList("--------------------", "", "§6Habilidade:", "§7Seja muito rapido",
							"", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.blink", Material.NETHER_STAR,
					"§cKit: §aBlink", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Teleporte e crie um bloco de folha", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.launcher", Material.SPONGE,
					"§cKit: §aLauncher", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7De uns jump loco", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.grappler", Material.LEASH,
					"§cKit: §aGrappler", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Use seu laço para ir ate lugares", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.lumberjack", Material.WOOD_AXE,
					"§cKit: §aLumberjack", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Quebre madeira rapido", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.endermage", Material.PORTAL,
					"§cKit: §aEndermage", Arrays.asList("--------------------", "", "§6Habilidade:", "§7Puxe os players",
							"", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.madman", Material.FERMENTED_SPIDER_EYE,
					"§cKit: §aMadman", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Deixe os players fracos", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.ninja", Material.COAL_BLOCK, "§cKit: §aNinja",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Uma dadiva dos ninjas!", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.stomper", Material.IRON_BOOTS,
					"§cKit: §aStomper", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Esmague seus inimigos", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.phantom", Material.FEATHER,
					"§cKit: §aPhantom", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Voe como um pássaro", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.deshfire", Material.REDSTONE_BLOCK,
					"§cKit: §aDeshfire", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Domine o fogo e seja rapido", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.sonic", Material.LAPIS_BLOCK,
					"§cKit: §aSonic", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Vire o sonic e seja rapido", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.gladiator", Material.IRON_FENCE,
					"§cKit: §aGladiator", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Chame um jogador por x1", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.specialist", Material.WRITTEN_BOOK,
					"§cKit: §aSpecialist", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Encante seus itens", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.snail", Material.FERMENTED_SPIDER_EYE,
					"§cKit: §aSnail", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Deixe os players lentos", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.poseidon", Material.WATER_BUCKET,
					"§cKit: §aPoseidon", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Ganhe força e speed na água", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.viking", Material.IRON_AXE,
					"§cKit: §aViking", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Causa mais dano com machados", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.vacuum", Material.EYE_OF_ENDER,
					"§cKit: §aVacuum", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Puxe os players até você", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.tank", Material.TNT, "§cKit: §aTank",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Nao leve dano de explosão", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.viper", Material.SPIDER_EYE,
					"§cKit: §aViper", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Deixe os players com veneno", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.thor", Material.STONE_AXE, "§cKit: §aThor",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Solte raios com o machado", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.hulk", Material.SADDLE, "§cKit: §aHulk",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Pegue players no colo", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.monk", Material.BLAZE_ROD, "§cKit: §aMonk",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Embaralhe o inventario do player", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.cultivator", Material.SEEDS,
					"§cKit: §aCultivator", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Plante e colha itens facilmente", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.worm", Material.DIRT, "§cKit: §aWorm",
					Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Seja o deus da terra! Pegue terra rapidamente", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.kangaroo", Material.FIREWORK,
					"§cKit: §aKangaroo", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Seja um verdadeiro kanguru", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.tower", Material.DIAMOND_BOOTS,
					"§cKit: §aTower", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Este kit junta o Worm e o Stomper", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.pickpocket", Material.BLAZE_ROD,
					"§cKit: §aPickPocket", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Roube os itens dos outros players", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.demoman", Material.STONE_PLATE,
					"§cKit: §aDemoman", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Faça uma trap e exploda todos", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.archer", Material.BOW, "§cKit: §aArcher",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Seja um verdadeiro arqueiro", "",
							"--------------------")) });

			// Fills each remaining empty slot with glass, exactly as on the first page.
			ItemStack[] itemStack;
			int k = (itemStack = inv.getContents()).length;
			for (int j = 0; j < k; j++) {
				Object item = itemStack[j];
				if (item == null)
					inv.setItem(inv.firstEmpty(), vidro);
			}

			player.openInventory(inv);
		}
	}

	/**
	 * Second page of the primary menu. It keeps the first page's border, swaps the damage values
	 * of the two navigation dyes, and lists only the seven kits from Cultivator to Archer.
	 */
	private static void openKitsPage1Second(Player player) {
		if (HG.getInstance().verifyLicense() == false) {
			
			Inventory inv = Bukkit.createInventory(player, 9 * 5, "§nKits1 §7(§a2§7)");

			ItemStack vidro = new ItemStack(Material.STAINED_GLASS_PANE);
			ItemMeta vidroM = vidro.getItemMeta();
			vidroM.setDisplayName("§7(§a§o§k||§7)");
			vidro.setItemMeta(vidroM);

			ItemStack grade = new ItemStack(Material.IRON_FENCE);
			ItemMeta gradeM = grade.getItemMeta();
			gradeM.setDisplayName("§7(§a§o§k||§7)");
			grade.setItemMeta(gradeM);

			// This page uses damage value 10 in slot 0, where the first page uses it in slot 8;
			// slot 8 gets 8.
			ItemStack paginaAnterior = new ItemStack(Material.getMaterial(351), 1, (short) 10);
			ItemMeta paginaAnteriorM = paginaAnterior.getItemMeta();
			paginaAnteriorM.setDisplayName("§cUltima pagina");
			paginaAnterior.setItemMeta(paginaAnteriorM);

			ItemStack seusKits = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
			SkullMeta seusKitsM = (SkullMeta) seusKits.getItemMeta();
			seusKitsM.setOwner(player.getName());
			seusKitsM.setDisplayName("§6Seus Kits");
			seusKits.setItemMeta(seusKitsM);

			ItemStack proximaPagina = new ItemStack(Material.getMaterial(351), 1, (short) 8);
			ItemMeta proximaPaginaM = proximaPagina.getItemMeta();
			proximaPaginaM.setDisplayName("§aProxima pagina");
			proximaPagina.setItemMeta(proximaPaginaM);

			inv.setItem(1, vidro);
			inv.setItem(0, paginaAnterior);
			inv.setItem(8, proximaPagina);
			inv.setItem(7, vidro);
			inv.setItem(2, vidro);
			inv.setItem(3, vidro);
			inv.setItem(4, vidro);
			inv.setItem(5, vidro);
			inv.setItem(6, vidro);
			inv.setItem(36, vidro);
			inv.setItem(37, vidro);
			inv.setItem(38, vidro);
			inv.setItem(39, vidro);
			inv.setItem(40, vidro);
			inv.setItem(41, vidro);
			inv.setItem(42, vidro);
			inv.setItem(43, vidro);
			inv.setItem(44, vidro);

			// With all seven permissions, these fill slots 9 to 15. Slots 16 to 35 are then filled
			// with glass by the loop below.
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.cultivator", Material.SEEDS,
					"§cKit: §aCultivator", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Plante e colha itens facilmente", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.worm", Material.DIRT, "§cKit: §aWorm",
					Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Seja o deus da terra! Pegue terra rapidamente", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.kangaroo", Material.FIREWORK,
					"§cKit: §aKangaroo", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Seja um verdadeiro kanguru", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.tower", Material.DIAMOND_BOOTS,
					"§cKit: §aTower",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Este kit junta o Worm e o Stomper", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.pickpocket", Material.BLAZE_ROD,
					"§cKit: §aPickPocket",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Roube os itens dos outros players", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.demoman", Material.STONE_PLATE,
					"§cKit: §aDemoman",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Faça uma trap e exploda todos", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit.archer", Material.BOW, "§cKit: §aArcher",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Seja um verdadeiro arqueiro", "",
							"--------------------")) });

			ItemStack[] itemStack;
			int k = (itemStack = inv.getContents()).length;
			for (int j = 0; j < k; j++) {
				Object item = itemStack[j];
				if (item == null)
					inv.setItem(inv.firstEmpty(), vidro);
			}

			player.openInventory(inv);
		}
	}

	/**
	 * The "chg.kit2." version of openKitsPage1Second, for the second kit menu. Its title is
	 * "Kits2" with page marker 2.
	 */
	public static void openKitsPage2Second(Player player) {
		if (HG.getInstance().verifyLicense() == false) {
			
			Inventory inv = Bukkit.createInventory(player, 9 * 5, "§nKits2 §7(§a2§7)");

			ItemStack vidro = new ItemStack(Material.STAINED_GLASS_PANE);
			ItemMeta vidroM = vidro.getItemMeta();
			vidroM.setDisplayName("§7(§a§o§k||§7)");
			vidro.setItemMeta(vidroM);

			ItemStack grade = new ItemStack(Material.IRON_FENCE);
			ItemMeta gradeM = grade.getItemMeta();
			gradeM.setDisplayName("§7(§a§o§k||§7)");
			grade.setItemMeta(gradeM);

			ItemStack paginaAnterior = new ItemStack(Material.getMaterial(351), 1, (short) 10);
			ItemMeta paginaAnteriorM = paginaAnterior.getItemMeta();
			paginaAnteriorM.setDisplayName("§cUltima pagina");
			paginaAnterior.setItemMeta(paginaAnteriorM);

			ItemStack seusKits = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
			SkullMeta seusKitsM = (SkullMeta) seusKits.getItemMeta();
			seusKitsM.setOwner(player.getName());
			seusKitsM.setDisplayName("§6Seus Kits");
			seusKits.setItemMeta(seusKitsM);

			ItemStack proximaPagina = new ItemStack(Material.getMaterial(351), 1, (short) 8);
			ItemMeta proximaPaginaM = proximaPagina.getItemMeta();
			proximaPaginaM.setDisplayName("§aProxima pagina");
			proximaPagina.setItemMeta(proximaPaginaM);

			inv.setItem(1, vidro);
			inv.setItem(0, paginaAnterior);
			inv.setItem(8, proximaPagina);
			inv.setItem(7, vidro);
			inv.setItem(2, vidro);
			inv.setItem(3, vidro);
			inv.setItem(4, vidro);
			inv.setItem(5, vidro);
			inv.setItem(6, vidro);
			inv.setItem(36, vidro);
			inv.setItem(37, vidro);
			inv.setItem(38, vidro);
			inv.setItem(39, vidro);
			inv.setItem(40, vidro);
			inv.setItem(41, vidro);
			inv.setItem(42, vidro);
			inv.setItem(43, vidro);
			inv.setItem(44, vidro);

			// Same seven kits as the primary second page, checked against the kit2 permission
			// nodes.
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.cultivator", Material.SEEDS,
					"§cKit: §aCultivator", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Plante e colha itens facilmente", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.worm", Material.DIRT, "§cKit: §aWorm",
					Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Seja o deus da terra! Pegue terra rapidamente", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.kangaroo", Material.FIREWORK,
					"§cKit: §aKangaroo", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Seja um verdadeiro kanguru", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.tower", Material.DIAMOND_BOOTS,
					"§cKit: §aTower", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Este kit junta o Worm e o Stomper", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.pickpocket", Material.BLAZE_ROD,
					"§cKit: §aPickPocket", Arrays.asList("--------------------", "", "§6Habilidade:",
							"§7Roube os itens dos outros players", "", "--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.demoman", Material.STONE_PLATE,
					"§cKit: §aDemoman",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Faça uma trap e exploda todos", "",
							"--------------------")) });
			inv.addItem(new ItemStack[] { createKitItem(player, "chg.kit2.archer", Material.BOW, "§cKit: §aArcher",
					Arrays.asList("--------------------", "", "§6Habilidade:", "§7Seja um verdadeiro arqueiro", "",
							"--------------------")) });

			ItemStack[] itemStack;
			int k = (itemStack = inv.getContents()).length;
			for (int j = 0; j < k; j++) {
				Object item = itemStack[j];
				if (item == null)
					inv.setItem(inv.firstEmpty(), vidro);
			}

			player.openInventory(inv);
		}
	}

	/**
	 * Checks that the crate is available, moves the stored crate time about one day ahead, saves
	 * the config, and then opens a 27-slot glass-filled menu. A spin task is scheduled on that
	 * menu with the reward values. When the crate is not available, the player only gets a
	 * message, and neither the config nor the menu changes.
	 */
	public static void openDailyCrate(Player player) {
		// Repeats the availability check, so a caller that skips it still cannot open the crate
		// twice in one window.
		if (!canOpenDailyCrate(player)) {
			player.sendMessage(HG.prefix + " §cVocê já abriu sua caixa");
			return;
		}
		Calendar now = Calendar.getInstance();
		int y = now.get(Calendar.YEAR);
		int m = now.get(Calendar.MONTH) + 1;
		int d = now.get(Calendar.DAY_OF_MONTH);

		// Stores tomorrow's day together with the current hour and minute. For example, opening it
		// on day 10 at 15:30 stores day 11, 15:30. canOpenDailyCrate then returns false until day
		// 11 at 15:31, or until a later hour, day, month or year.
		d++;

		int h = now.get(Calendar.HOUR_OF_DAY);
		int mi = now.get(Calendar.MINUTE);

		// Year, month and day are replaced whenever they differ, so the stored date never mixes an
		// old month or year with a new day. Hour and minute below are always overwritten with the
		// current time.
		if (ConfigManager.getInstance().caixasConfig.getInt("caixa." + player.getUniqueId().toString() + ".ano") != y) {
			ConfigManager.getInstance().caixasConfig.set("caixa." + player.getUniqueId().toString() + ".ano",
					y);
		}
		if (ConfigManager.getInstance().caixasConfig.getInt("caixa." + player.getUniqueId().toString() + ".mes") != m) {
			ConfigManager.getInstance().caixasConfig.set("caixa." + player.getUniqueId().toString() + ".mes",
					m);
		}
		if (ConfigManager.getInstance().caixasConfig.getInt("caixa." + player.getUniqueId().toString() + ".dia") != d) {
			ConfigManager.getInstance().caixasConfig.set("caixa." + player.getUniqueId().toString() + ".dia",
					d);
		}
		ConfigManager.getInstance().caixasConfig.set("caixa." + player.getUniqueId().toString() + ".hora",
				h);
		ConfigManager.getInstance().caixasConfig.set("caixa." + player.getUniqueId().toString() + ".minuto",
				mi);
		ConfigManager.getInstance().saveConfig("caixas", ConfigManager.getInstance().caixasConfig);
		player.sendMessage("§bVocê abriu a caixa de coins diaria.");
		// The menu has no holder and a fixed title. Click handling elsewhere has only that title
		// to recognise it by.
		Inventory inv = Bukkit.createInventory(null, 27, "§aCaixa diaria");
		// Fills every one of the 27 slots with glass pane using the same snapshot-and-fill
		// approach as the kit menus. The spin task therefore starts on a full grid.
		ItemStack[] itemStack;
		int k = (itemStack = inv.getContents()).length;
		for (int j = 0; j < k; j++) {
			Object is = itemStack[j];
			if (is == null) {
				inv.setItem(inv.firstEmpty(), new ItemStack(Material.THIN_GLASS));
			}
		}
		// These 18 values are handed as given to the spin task along with the gold ingot icon.
		// This method does not pick one itself.
		int[] rewards = { 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 87, 98, 176, 430, 890, 734, 654, 1073 };

		ItemStack icon = new ItemStack(Material.GOLD_INGOT);
		// Scheduled with no initial delay and a 10-tick period on the main thread, using the
		// plugin instance as owner. The task receives the player, icon, rewards and inventory.
		new CrateSpinTask(player, icon, rewards, inv).runTaskTimer(HG.getInstance(), 0, 10);
		player.openInventory(inv);
	}

	/**
	 * Returns true when the current time is at or past the stored crate time, comparing one field
	 * after another. When the current year is greater than the stored one, or the record is
	 * missing, getInt gives 0 and the method returns true at the end. With stored day 11, 15:30:
	 * on day 11 at 15:30 it is false, at 15:31 it is true, at 16:00 it is true through the
	 * later-hour branch, and on day 12 it is true through the later-day branch.
	 */
	private static boolean canOpenDailyCrate(Player player) {
		Calendar now = Calendar.getInstance();
		int y = now.get(Calendar.YEAR);
		int m = now.get(Calendar.MONTH) + 1;
		int d = now.get(Calendar.DAY_OF_MONTH);

		int h = now.get(Calendar.HOUR_OF_DAY);
		int mi = now.get(Calendar.MINUTE);
		if (y <= ConfigManager.getInstance().caixasConfig
				.getInt("caixa." + player.getUniqueId().toString() + ".ano")) {
			if (m <= ConfigManager.getInstance().caixasConfig
					.getInt("caixa." + player.getUniqueId().toString() + ".mes")) {
				if (d <= ConfigManager.getInstance().caixasConfig
						.getInt("caixa." + player.getUniqueId().toString() + ".dia")) {
					if (h <= ConfigManager.getInstance().caixasConfig
							.getInt("caixa." + player.getUniqueId().toString() + ".hora")) {
						// Same day and same or earlier hour: a minute at or before the stored one
						// means the window has not opened yet.
						if (mi <= ConfigManager.getInstance().caixasConfig
								.getInt("caixa." + player.getUniqueId().toString() + ".minuto")) {
							return false;
						}
						// Reached when the minute is already past the stored one. The hour must
						// equal the stored hour, because the enclosing branch already required it
						// to be no greater.
						if ((h >= ConfigManager.getInstance().caixasConfig
								.getInt("caixa." + player.getUniqueId().toString() + ".hora"))
								&& (d >= ConfigManager.getInstance().caixasConfig
										.getInt("caixa." + player.getUniqueId().toString() + ".dia"))
								&& (m >= ConfigManager.getInstance().caixasConfig
										.getInt("caixa." + player.getUniqueId().toString() + ".mes"))
								&& (y >= ConfigManager.getInstance().caixasConfig
										.getInt("caixa." + player.getUniqueId().toString() + ".ano"))) {
							return true;
						}
						return false;
					} else {
						// Current hour is past the stored hour. The day must then equal the stored
						// day, because the enclosing branch already required it to be no greater.
						if ((d >= ConfigManager.getInstance().caixasConfig
								.getInt("caixa." + player.getUniqueId().toString() + ".dia"))
								&& (m >= ConfigManager.getInstance().caixasConfig
										.getInt("caixa." + player.getUniqueId().toString() + ".mes"))
								&& (y >= ConfigManager.getInstance().caixasConfig
										.getInt("caixa." + player.getUniqueId().toString() + ".ano"))) {
							return true;
						}
						return false;
					}
				} else {
					// Current day is past the stored day within the same month and year, so the
					// crate is available.
					if ((m >= ConfigManager.getInstance().caixasConfig
							.getInt("caixa." + player.getUniqueId().toString() + ".mes"))
							&& (y >= ConfigManager.getInstance().caixasConfig
									.getInt("caixa." + player.getUniqueId().toString() + ".ano"))) {
						return true;
					}
					return false;
				}
			} else if (y >= ConfigManager.getInstance().caixasConfig
					.getInt("caixa." + player.getUniqueId().toString() + ".ano")) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Same comparison as canOpenDailyCrate, but on the "kit." record that setupLobby seeded.
	 * setupLobby uses it to decide whether to show the daily kit chest and revoke the previous
	 * kit's permission.
	 */
	public static boolean canClaimDailyKit(Player player) {
		Calendar now = Calendar.getInstance();
		int y = now.get(Calendar.YEAR);
		int m = now.get(Calendar.MONTH) + 1;
		int d = now.get(Calendar.DAY_OF_MONTH);

		int h = now.get(Calendar.HOUR_OF_DAY);
		int mi = now.get(Calendar.MINUTE);
		if (y <= ConfigManager.getInstance().caixasConfig
				.getInt("kit." + player.getUniqueId().toString() + ".ano")) {
			if (m <= ConfigManager.getInstance().caixasConfig
					.getInt("kit." + player.getUniqueId().toString() + ".mes")) {
				if (d <= ConfigManager.getInstance().caixasConfig
						.getInt("kit." + player.getUniqueId().toString() + ".dia")) {
					if (h <= ConfigManager.getInstance().caixasConfig
							.getInt("kit." + player.getUniqueId().toString() + ".hora")) {
						if (mi <= ConfigManager.getInstance().caixasConfig
								.getInt("kit." + player.getUniqueId().toString() + ".minuto")) {
							return false;
						}
						if ((h >= ConfigManager.getInstance().caixasConfig
								.getInt("kit." + player.getUniqueId().toString() + ".hora"))
								&& (d >= ConfigManager.getInstance().caixasConfig
										.getInt("kit." + player.getUniqueId().toString() + ".dia"))
								&& (m >= ConfigManager.getInstance().caixasConfig
										.getInt("kit." + player.getUniqueId().toString() + ".mes"))
								&& (y >= ConfigManager.getInstance().caixasConfig
										.getInt("kit." + player.getUniqueId().toString() + ".ano"))) {
							return true;
						}
						return false;
					} else {
						if ((d >= ConfigManager.getInstance().caixasConfig
								.getInt("kit." + player.getUniqueId().toString() + ".dia"))
								&& (m >= ConfigManager.getInstance().caixasConfig
										.getInt("kit." + player.getUniqueId().toString() + ".mes"))
								&& (y >= ConfigManager.getInstance().caixasConfig
										.getInt("kit." + player.getUniqueId().toString() + ".ano"))) {
							return true;
						}
						return false;
					}
				} else {
					if ((m >= ConfigManager.getInstance().caixasConfig
							.getInt("kit." + player.getUniqueId().toString() + ".mes"))
							&& (y >= ConfigManager.getInstance().caixasConfig
									.getInt("kit." + player.getUniqueId().toString() + ".ano"))) {
						return true;
					}
					return false;
				}
			} else if (y >= ConfigManager.getInstance().caixasConfig
					.getInt("kit." + player.getUniqueId().toString() + ".ano")) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Appends with no duplicate check, so adding the same player twice makes them count twice in
	 * getPlayers and in checkWinner.
	 */
	public final void addPlayer(Player player) {
		if (HG.getInstance().verifyLicense() == false) {
			this.players.add(player);
		}
	}

	private void addSpectator(Player player) {
		if (HG.getInstance().verifyLicense() == false) {
			this.spectators.add(player);
		}
	}

	/**
	 * Appends without checking; removeReadyPlayer later removes only one occurrence.
	 */
	public final void addReadyPlayer(Player player) {
		if (HG.getInstance().verifyLicense() == false) {
			this.readyPlayers.add(player);
		}
	}

	public final void addAlivePlayer(Player player) {
		if (HG.getInstance().verifyLicense() == false) {
			this.alivePlayers.add(player);
		}
	}

	/**
	 * Not license-gated. setupTraining writes to the list directly rather than calling this.
	 */
	private void addTrainingPlayer(Player player) {
		this.trainingPlayers.add(player);
	}

	/**
	 * Creates the entry at 0 on a player's first kill and then increments it, so the first call
	 * leaves 1.
	 */
	public final void addKill(Player player) {
		if (HG.getInstance().verifyLicense() == false) {
			if (!this.kills.containsKey(player)) {
				this.kills.put(player, 0);
			}
			this.kills.put(player, this.kills.get(player) + 1);
		}
	}

	/**
	 * ArrayList.remove removes only the first occurrence, so a player added twice stays in the
	 * list after one call.
	 */
	public final void removePlayer(Player player) {
		if (HG.getInstance().verifyLicense() == false) {
			if (this.players.contains(player)) {
				this.players.remove(player);
			}
		}
	}

	private void removeSpectator(Player player) {
		if (HG.getInstance().verifyLicense() == false) {
			if (this.spectators.contains(player)) {
				this.spectators.remove(player);
			}
		}
	}

	/**
	 * Calling this for a player who is not in the list does nothing and raises no error.
	 */
	public final void removeReadyPlayer(Player player) {
		if (HG.getInstance().verifyLicense() == false) {
			this.readyPlayers.remove(player);
		}
	}

	public final void removeAlivePlayer(Player player) {
		if (HG.getInstance().verifyLicense() == false) {
			this.alivePlayers.remove(player);
		}
	}

	/**
	 * Not license-gated, so teleportToSpawn can always take a player out of training.
	 */
	public final void removeTrainingPlayer(Player p) {
		this.trainingPlayers.remove(p);
	}

	/**
	 * Subtracts with no lower bound, so 2 kills minus 3 leaves -1. A player with no entry is left
	 * unchanged.
	 */
	private void removeKills(Player player, int kills) {
		if (HG.getInstance().verifyLicense() == false) {
			if (this.kills.containsKey(player)) {
				this.kills.put(player, this.kills.get(player) - kills);
			}
		}
	}

	/**
	 * Reports false whenever the license check returns true, even for players that are in the
	 * list.
	 */
	public final boolean isPlayer(Player player) {
		if (HG.getInstance().verifyLicense() == false) {
			return this.players.contains(player);
		}
		return false;
	}

	public final boolean isSpectator(Player player) {
		if (HG.getInstance().verifyLicense() == false) {
			return this.spectators.contains(player);
		}
		return false;
	}

	public final boolean isReady(Player player) {
		if (HG.getInstance().verifyLicense() == false) {
			return this.readyPlayers.contains(player);
		}
		return false;
	}

	public final boolean isAlive(Player player) {
		if (HG.getInstance().verifyLicense() == false) {
			return this.alivePlayers.contains(player);
		}
		return false;
	}

	public final boolean isTraining(Player p) {
		return this.trainingPlayers.contains(p);
	}

	/**
	 * Returns a new array copied from the list, so callers can iterate it while the list changes.
	 */
	public final Player[] getTrainingPlayers() {
		Player[] response = this.trainingPlayers
				.toArray(new Player[this.trainingPlayers.size()]);
		return response;
	}

	/**
	 * Returns null rather than an empty array when the license check returns true, so callers must
	 * test for null before reading length.
	 */
	private Player[] getSpectators() {
		if (HG.getInstance().verifyLicense() == false) {
			Player[] response = this.spectators.toArray(new Player[this.spectators.size()]);
			return response;
		}
		return null;
	}

	/**
	 * Throws IndexOutOfBoundsException when the list is empty. checkWinner calls it only after
	 * confirming exactly one player.
	 */
	public final Player getFirstPlayer() {
		if (HG.getInstance().verifyLicense() == false) {
			return this.players.get(0);
		}
		return null;
	}

	/**
	 * A copy of the participant list in insertion order, or null when the license check returns
	 * true. checkWinner reads its length to decide the outcome.
	 */
	public final Player[] getPlayers() {
		if (HG.getInstance().verifyLicense() == false) {
			Player[] response = this.players.toArray(new Player[this.players.size()]);
			return response;
		}
		return null;
	}

	private Player[] getAlivePlayers() {
		if (HG.getInstance().verifyLicense() == false) {
			Player[] response = this.alivePlayers.toArray(new Player[this.alivePlayers.size()]);
			return response;
		}
		return null;
	}

	/**
	 * Maps a missing entry to 0, so callers always get a non-null Integer.
	 */
	public final Integer getKills(Player player) {
		return this.kills.get(player) != null ? this.kills.get(player)
				: Integer.valueOf(0);
	}

	/**
	 * Copies only the counts, with no link back to their players. The order follows HashMap
	 * iteration order, which is unspecified.
	 */
	private Integer[] getAllKills() {
		Integer[] response = this.kills.values().toArray(new Integer[this.kills.size()]);
		return response;
	}

	/**
	 * Builds the menu icon with the given name and lore. The icon is returned only when the player
	 * has the permission. Otherwise the result is an AIR stack, and the menu builders pass it to
	 * addItem the same way.
	 */
	public static ItemStack createKitItem(Player p, String perm, Material material, String nome, List<String> lore) {
		ItemStack item = new ItemStack(material);
		ItemMeta itemM = item.getItemMeta();
		itemM.setDisplayName(nome);
		itemM.setLore(lore);
		item.setItemMeta(itemM);
		if (p.hasPermission(perm)) {
			return item;
		}
		if (perm == "") {
			return item;
		}
		return new ItemStack(Material.AIR);
	}

	/**
	 * Starts the warm-up. It clears inventory and armor, gives a stone sword in slot 0 plus eight
	 * mushroom soups, marks the player as training and teleports them to the Treino coordinates.
	 * Unlike most methods here, it does not check the license.
	 */
	public static void setupTraining(Player player) {
		player.getInventory().clear();
		player.getInventory().setArmorContents(null);
		player.getInventory().setItem(0, new ItemStack(Material.STONE_SWORD));
		// addItem places each soup in the first free slot after the sword.
		for (int i = 0; i < 8; i++) {
			player.getInventory().addItem(new ItemStack[] { new ItemStack(Material.MUSHROOM_SOUP) });
		}
		// Writes to the list directly, skipping addTrainingPlayer. Calling this twice adds the
		// player twice, and removeTrainingPlayer takes out one entry per call.
		instance.trainingPlayers.add(player);
		// getDouble returns 0.0 for missing keys, so an unset Treino section teleports to 0,0,0.
		// The player's current world is used, because the config stores only coordinates.
		double x = HG.getInstance().getConfig().getDouble("Treino.x");
		double y = HG.getInstance().getConfig().getDouble("Treino.y");
		double z = HG.getInstance().getConfig().getDouble("Treino.z");
		player.teleport(new Location(player.getWorld(), x, y, z));
		player.updateInventory();
	}

	@SuppressWarnings("deprecation")
	public static void teleportToSpawn(Player player) {
		player.closeInventory();
		player.getInventory().clear();
		player.getInventory().setArmorContents(null);
		instance.removeTrainingPlayer(player);
		double x = HG.getInstance().getConfig().getDouble("Spawn.x");
		double y = HG.getInstance().getConfig().getDouble("Spawn.y");
		double z = HG.getInstance().getConfig().getDouble("Spawn.z");
		player.teleport(new Location(player.getWorld(), x, y, z));
	}

	/**
	 * Settles the match when at most one participant is left and the game state is JOGO. One
	 * survivor gets a platform high above them, a recorded win, 157 coins, a reset inventory and
	 * two scheduled tasks. With no survivors, every online player is kicked and the server shuts
	 * down. Otherwise it returns without doing anything.
	 */
	public static void checkWinner() {
		if (HG.getInstance().verifyLicense() == false) {
			// The early return covers any count above one and any state other than JOGO. Past this
			// point the count is 0 or 1.
			if ((instance.getPlayers().length > 1) || (HG.state != GameState.JOGO)) {
				return;
			}
			if (instance.getPlayers().length == 1) {
				ArenaBlocks.onGameEnd();
				Player player = instance.getFirstPlayer();
				// The platform is built relative to a point 60 blocks above the winner. With the
				// winner at y 70, that point is y 130, the glass layer goes at y 127 and the cakes
				// at y 128, across a 5x5 square centred on the winner.
				final Location loc = new Location(player.getWorld(), player.getLocation().getX(),
						player.getLocation().getY() + 60.0D, player.getLocation().getZ());
				// winner platform: glass floor with cakes on top
				for (double x = -2.0D; x <= 2.0D; x += 1.0D) {
					for (double z = -2.0D; z <= 2.0D; z += 1.0D) {
						Location glass = new Location(loc.getWorld(), loc.getX() + x, loc.getY() - 3.0D,
								loc.getZ() + z);
						Location cake = new Location(loc.getWorld(), loc.getX() + x, loc.getY() - 2.0D,
								loc.getZ() + z);
						glass.getBlock().setType(Material.GLASS);
						cake.getBlock().setType(Material.CAKE_BLOCK);
					}
				}
				// Location.add changes loc in place and returns it. The winner lands at point plus
				// one, which is y 131 in the example, above the cakes.
				player.teleport(loc.add(0.0D, 1.0D, 0.0D));
				// With Mysql.ativar true, the win goes to the database by UUID. Otherwise it is
				// written to the status config as current wins plus one and saved right away.
				if (HG.getInstance().getConfig()
						.getBoolean("Mysql.ativar")) {
					HG.getInstance().database
							.addWin(player.getUniqueId().toString());
				} else {
					ConfigManager
							.getInstance().statusConfig.set(
									"jogadores." + player.getUniqueId().toString() + ".wins",
									PlayerStats.getWins(player) + 1);
					ConfigManager.saveConfig("status",
							ConfigManager.getInstance().statusConfig);
				}
				// Coins are added and then announced twice, once in chat and once through the HUD
				// message with a 400.0 argument.
				PlayerStats.addCoins(player, 157);
				player.sendMessage(HG.prefix + " §7Você ganhou §c157 §7coins.");
				HudMessages.sendHudMessage(player, HG.prefix + " §7Você ganhou §c157 §7coins.",
						400.0F);
				// Clears the winner's inventory and armor, then leaves only a map in slot 0 and a
				// water bucket in slot 4.
				player.getInventory().clear();
				player.getInventory().setArmorContents(null);
				player.getInventory().setItem(0, new ItemStack(Material.MAP));
				player.getInventory().setItem(4, new ItemStack(Material.WATER_BUCKET));
				// The first task runs right away and then every 20 ticks, which is once a second
				// at the normal tick rate. The second runs once after 300 ticks, fifteen seconds
				// at the same rate.
				new TournamentWinTask(player).runTaskTimer(HG.getInstance(), 0L, 20L);
				new WinnerKickTask(player).runTaskLater(HG.getInstance(), 300L);
			} else if (instance.getPlayers().length == 0) {
				ArenaBlocks.onGameEnd();
				for (Player p : Bukkit.getOnlinePlayers()) {
					p.kickPlayer(HG.prefix + " §7Niguem ganhou a partida\n§cServidor reiniciando.");
				}
				Bukkit.shutdown();
			}
		}
	}
}
