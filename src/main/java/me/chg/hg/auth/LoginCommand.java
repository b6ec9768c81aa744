/*
 * Checks /login passwords against the value stored under "auth.<lowercased name>.senha" in
 * loginConfig and, on a match, removes the player from HG.awaitingLogin, which lifts
 * AuthListener's restrictions. A stored value is either a PBKDF2 string built by hashPassword or
 * plain text, and matchesPassword handles both. A plain-text match is replaced by a new hash and
 * saved before the player is let in.
 */
package me.chg.hg.auth;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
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
 * Handles /login for players in HG.awaitingLogin who already have a stored password.
 */
public final class LoginCommand
  implements CommandExecutor
{
  /**
   * A stored hash has the form pbkdf2$65536$<salt>$<key>: the prefix, the iteration count, a
   * Base64 16-byte salt (24 chars) and a Base64 32-byte key (44 chars).
   */
  private static final String HASH_PREFIX = "pbkdf2$";
  private static final int HASH_ITERATIONS = 65536;

  /**
   * Each call draws a new random salt, so hashing one password twice gives two different strings;
   * only matchesPassword, which reuses the stored salt and count, can compare them.
   */
  private static String hashPassword(String password)
  {
    byte[] salt = new byte[16];
    new SecureRandom().nextBytes(salt);
    return HASH_PREFIX + HASH_ITERATIONS + "$" + Base64.getEncoder().encodeToString(salt) + "$"
      + Base64.getEncoder().encodeToString(derive(password, salt, HASH_ITERATIONS));
  }

  /**
   * Derives a 256-bit (32-byte) PBKDF2-HMAC-SHA256 key; a GeneralSecurityException, such as a
   * missing algorithm, is rethrown unchecked as IllegalStateException.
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
   * A null stored value never matches, and a value without the prefix is compared as plain text.
   * Otherwise the text after the prefix must split on $ into exactly three fields, and the
   * password is derived again with the stored count and salt.
   */
  private static boolean matchesPassword(String password, Object stored)
  {
    if (stored == null) {
      return false;
    }
    String value = stored.toString();
    if (!value.startsWith(HASH_PREFIX)) {
      return password.equals(value);
    }
    String[] parts = value.substring(HASH_PREFIX.length()).split("\\$");
    if (parts.length != 3) {
      return false;
    }
    try {
      int iterations = Integer.parseInt(parts[0]);
      byte[] salt = Base64.getDecoder().decode(parts[1]);
      byte[] expected = Base64.getDecoder().decode(parts[2]);
      // MessageDigest.isEqual compares the arrays as a whole rather than stopping at the first
      // byte that differs.
      return MessageDigest.isEqual(expected, derive(password, salt, iterations));
    } catch (IllegalArgumentException e) {
      return false;
    }
  }
  /**
   * Returns true only for a console sender and for a successful login.
   */
  public final boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (!(sender instanceof Player)) {
      return true;
    }
    Player player = (Player)sender;
    if (HG.awaitingLogin.contains(player.getName())) {
      if (ConfigManager.getInstance().loginConfig.get("auth." + player.getName().toLowerCase() + ".senha") != null) {
        if (args.length == 0) {
          player.sendMessage("§cPor favor, logue usando: /login <Senha>.");
        } else if (args.length == 1) {
          Object stored = ConfigManager.getInstance().loginConfig.get("auth." + player.getName().toLowerCase() + ".senha");
          if (matchesPassword(args[0], stored)) {
            // A plain-text match is upgraded: the stored value is replaced with a salted hash and
            // the file is saved, so later logins take the hash path.
            if (!String.valueOf(stored).startsWith(HASH_PREFIX)) {
              ConfigManager.getInstance().loginConfig.set("auth." + player.getName().toLowerCase() + ".senha", hashPassword(args[0]));
              ConfigManager.saveConfig("login", ConfigManager.getInstance().loginConfig);
            }
            HG.awaitingLogin.remove(player.getName());
            ChatBuilder.sendTitle(player, "§a§lAutenticado!");
            ChatBuilder.sendSubtitle(player, "§fBom Jogo!");
            player.playSound(player.getLocation(), Sound.LEVEL_UP, 5.0F, 5.0F);
            return true;
          } else {
            player.sendMessage("§cSenha incorreta!");
            player.playSound(player.getLocation(), Sound.NOTE_BASS_DRUM, 5.0F, 5.0F);
          }
        }
        else if (args.length > 1) {
          player.sendMessage("§cSenha incorreta!");
          player.playSound(player.getLocation(), Sound.NOTE_BASS_DRUM, 5.0F, 5.0F);
        }
      }
      else
      {
        player.sendMessage("§cVoce nao esta registrado. Utilize /register <Senha>");
        player.playSound(player.getLocation(), Sound.NOTE_BASS_DRUM, 5.0F, 5.0F); }
    }
    else {
      player.sendMessage("§cVoce ja esta logado.");
      player.playSound(player.getLocation(), Sound.NOTE_BASS_DRUM, 5.0F, 5.0F);
    }
    // Every failed path ends here, and returning false lets Bukkit also send the command's usage
    // text.
    return false;
  }
}
