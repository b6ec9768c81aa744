// Stand-in for the server's relocated Guava (Spigot 1.7.10): ByteArrayDataOutput, only what cHG calls.
package net.minecraft.util.com.google.common.io;

public interface ByteArrayDataOutput {
    void writeUTF(String s);

    byte[] toByteArray();
}
