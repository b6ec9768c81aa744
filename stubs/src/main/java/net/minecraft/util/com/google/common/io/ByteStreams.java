// Stand-in for the server's relocated Guava (Spigot 1.7.10): hands on to com.google.common.io.ByteStreams.
package net.minecraft.util.com.google.common.io;

public final class ByteStreams {
    private ByteStreams() {
    }

    public static ByteArrayDataOutput newDataOutput() {
        final com.google.common.io.ByteArrayDataOutput out = com.google.common.io.ByteStreams.newDataOutput();
        // Offers only writeUTF and toByteArray, unlike Guava's full DataOutput.
        return new ByteArrayDataOutput() {
            @Override
            public void writeUTF(String s) {
                out.writeUTF(s);
            }

            @Override
            public byte[] toByteArray() {
                return out.toByteArray();
            }
        };
    }
}
