/*
 * Creates a password for a player still in HG.awaitingLogin: the argument is hashed with salted
 * PBKDF2, stored under the lowercased name in loginConfig and saved, and then the name is removed
 * from the set. The hash layout and derivation must match LoginCommand's, since that is what lets
 * /login check these values.
 */
package me.chg.hg.auth;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import me.chg.hungergames.HG;
import me.chg.hg.display.ConfigManager;
import me.chg.hg.display.ChatBuilder;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /register for players still in HG.awaitingLogin who have no stored password under
 * "auth.<lowercased name>.senha".
 */
public final class RegisterCommand
  implements CommandExecutor
{
  private static final String HASH_PREFIX = "pbkdf2$";
  private static final int HASH_ITERATIONS = 65536;

  /**
   * Output is pbkdf2$65536$<Base64 salt>$<Base64 key>, the exact layout that
   * LoginCommand.matchesPassword splits on $ to read back.
   */
  private static String hashPassword(String password)
  {
    byte[] salt = new byte[16];
    new SecureRandom().nextBytes(salt);
    return HASH_PREFIX + HASH_ITERATIONS + "$" + Base64.getEncoder().encodeToString(salt) + "$"
      + Base64.getEncoder().encodeToString(derive(password, salt, HASH_ITERATIONS));
  }

  /**
   * Must keep the same algorithm and 256-bit length as LoginCommand.derive, or stored hashes stop
   * matching.
   */
  private static byte[] derive(String password, byte[] salt, int iterations)
  {
    try {
      PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, 256);
      return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
  /**
   * Returns true only for a console sender and after a successful registration; every other path
   * returns false.
   */
  public final boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (!(sender instanceof Player)) {
      return true;
    }
    Player player = (Player)sender;
    // Only players in HG.awaitingLogin may register; everyone else is told they are already logged in.
    if (HG.awaitingLogin.contains(player.getName())) {
      // Registration goes ahead only when no password is stored yet, so this command cannot
      // overwrite an existing one.
      if (ConfigManager.getInstance().loginConfig.get("auth." + player.getName().toLowerCase() + ".senha") == null) {
        if (args.length == 0) {
          player.sendMessage("§cPor favor, registre usando: /register <Senha>.");
        } else if (args.length == 1) {
          // Storing and saving come before the release from awaitingLogin, so the password is
          // already in loginConfig by the time the restrictions lift.
          ConfigManager.getInstance().loginConfig.set("auth." + player.getName().toLowerCase() + ".senha", hashPassword(args[0]));
          ConfigManager.saveConfig("login", ConfigManager.getInstance().loginConfig);
          // Removing the name from HG.awaitingLogin is what lifts every restriction in AuthListener.
          HG.awaitingLogin.remove(player.getName());
          ChatBuilder.sendTitle(player, "§a§lAutenticado!");
          ChatBuilder.sendSubtitle(player, "§fBom Jogo!");
          player.playSound(player.getLocation(), Sound.LEVEL_UP, 5.0F, 5.0F);
          return true;
        } else if (args.length > 1) {
          player.sendMessage("§cVoce nao pode colocar mais de 1 senha.");
          player.playSound(player.getLocation(), Sound.NOTE_BASS_DRUM, 5.0F, 5.0F);
        }
      }
      else
      {
        player.sendMessage("§cVoce ja esta registrado.");
        player.playSound(player.getLocation(), Sound.NOTE_BASS_DRUM, 5.0F, 5.0F);
      }
    }
    else {
      player.sendMessage("§cVoce ja esta logado.");
      player.playSound(player.getLocation(), Sound.NOTE_BASS_DRUM, 5.0F, 5.0F);
    }
    return false;
  }
}
