/*
 * Decodes a single line of Base64 text into bytes. The String overload first turns each character
 * into one byte through ISO-8859-1. The output length comes from the input length minus the number
 * of trailing '=' signs. Complete 4-character groups are decoded in a loop, and a final group
 * yielding one or two bytes is handled separately.
 */
import java.io.UnsupportedEncodingException;

public class Base64Decoder {

	public static byte[] Base64DecodeSingleLine(String s) {
		try {
			return Base64DecodeSingleLine(s.getBytes("ISO-8859-1"));
		} catch (UnsupportedEncodingException uee) {
			return null;
		}
	}

	/**
	 * Decodes a single Base64 encoded line.
	 */
	public static byte[] Base64DecodeSingleLine(byte[] s) {
		byte[] a = new byte[4];
		// For example, "TWFu" has length 4 and no padding, so y is 3. For "TWE=", y = 4*3/4 - 1 =
		// 2, so the loop runs zero times and the tail decodes two bytes from three characters.
		int y = (s.length * 3) / 4 - countPad(s);
		byte[] s2 = stripPad(s);
		byte[] ba = new byte[y];
		for (int i = 0; i < y / 3; i++) {
			for (byte j = 0; j < 4; j++)
				a[j] = toByte(s2[i * 4 + j]);
			// The four 6-bit values are packed into three bytes: all of a[0] plus the top 2 bits
			// of a[1], then the low 4 bits of a[1] plus the top 4 of a[2], then the low 2 of a[2]
			// plus all of a[3].
			ba[i * 3] = (byte) (((a[0] & 0x3f) << 2) | ((a[1] & 0x3f) >> 4));
			ba[i * 3 + 1] = (byte) (((a[1] & 0x3f) << 4) | ((a[2] & 0x3f) >> 2));
			ba[i * 3 + 2] = (byte) (((a[2] & 0x3f) << 6) | (a[3] & 0x3f));
		}
		// yMod 1 needs two characters for one byte, and yMod 2 needs three characters for two
		// bytes.
		byte yMod = (byte) (y % 3);
		if (yMod != 0) {
			int xFullPart = y / 3;
			a[0] = toByte(s2[xFullPart * 4]);
			a[1] = toByte(s2[xFullPart * 4 + 1]);
			if (yMod > 1)
				a[2] = toByte(s2[xFullPart * 4 + 2]);
			ba[xFullPart * 3] = (byte) (((a[0] & 0x3f) << 2) | ((a[1] & 0x3f) >> 4));
			if (yMod > 1)
				ba[xFullPart * 3 + 1] = (byte) (((a[1] & 0x3f) << 4) | ((a[2] & 0x3f) >> 2));
		}
		return ba;
	}

	private static byte toByte(byte c) {
		if (c >= (byte) 'A' && c <= (byte) 'Z')
			return (byte) (c - (byte) 'A');
		if (c >= (byte) 'a' && c <= (byte) 'z')
			return (byte) (c - (byte) 'a' + 26);
		if (c >= (byte) '0' && c <= (byte) '9')
			return (byte) (c - (byte) '0' + 52);
		if (c == (byte) '+')
			return (byte) 62;
		if (c == (byte) '/')
			return (byte) 63;
		// Any byte outside the Base64 alphabet, '=' included, decodes as 0.
		return 0;
	}

	private static byte countPad(byte[] b) {
		byte c = 0;
		// The scan goes backwards from the last byte. An empty array makes the first index -1 and
		// throws ArrayIndexOutOfBoundsException.
		while (b[b.length - (c + 1)] == '=')
			c++;
		return c;
	}

	private static byte[] stripPad(byte[] b) {
		byte byteCountPad = countPad(b);
		if (byteCountPad == 0)
			return b;
		byte[] ba = new byte[b.length - byteCountPad];
		System.arraycopy(b, 0, ba, 0, ba.length);
		return ba;
	}

}
