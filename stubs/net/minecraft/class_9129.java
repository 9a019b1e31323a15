// Stand-in de Minecraft : un tampon d'octets, VarInt, chaînes UTF-8 précédées de leur longueur
// et booléens.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class class_9129 {
    private byte[] bytes;
    private int written;
    private int read;

    public class_9129() {
        this(new byte[32]);
        written = 0;
    }

    public class_9129(byte[] bytes) {
        this.bytes = bytes;
        this.written = bytes.length;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(bytes, written);
    }

    private void put(int b) {
        if (written == bytes.length) {
            bytes = Arrays.copyOf(bytes, bytes.length * 2);
        }
        bytes[written++] = (byte) b;
    }

    private int take() {
        if (read >= written) {
            throw new IndexOutOfBoundsException("Read past the end of the buffer");
        }
        return bytes[read++] & 0xFF;
    }

    public class_9129 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            put(value & 0x7F | 0x80);
            value >>>= 7;
        }
        put(value);
        return this;
    }

    /**
     * No five-byte limit here: the game's VarInt reader throws past five bytes, while this one
     * reads on until a byte lacks the high bit.
     */
    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            int b = take();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    /**
     * No length limit here, unlike the game, which rejects strings over 32767 characters.
     */
    public class_9129 method_10814(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        method_10804(utf8.length);
        for (byte b : utf8) {
            put(b);
        }
        return this;
    }

    public String method_19772() {
        byte[] utf8 = new byte[method_10816()];
        for (int i = 0; i < utf8.length; i++) {
            utf8[i] = (byte) take();
        }
        return new String(utf8, StandardCharsets.UTF_8);
    }

    public class_9129 method_52964(boolean value) {
        put(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return take() != 0;
    }
}
