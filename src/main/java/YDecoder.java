/*
 * Decodes one yEnc-style line. Every byte is shifted down by 42 modulo 256, and a byte 61 ('=')
 * marks the next byte as escaped, to be lowered by 64 first. The String overload converts
 * characters to bytes one-to-one via ISO-8859-1 beforehand.
 */
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * <p>Title: DrNews Classes</p>
 * <p>Description: An Ydecode utility class</p>
 *
 */

public class YDecoder {

  /**
   * Single-line Ydecodes one or more characters.
   * @param sPart byte[] : array containing the line to be decoded, i.e. bytes
   * to be Ydecoded
   * @return byte[] : the decoded data
   */

  public static byte[] YDecodeSingleLine(byte[] sPart) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int i;
    byte b;

    for (i = 0; i < sPart.length; i++){
      b = sPart[i];

      // Found this character. Implements yDecode functionality
      if (b == (byte)61) {
        // The '=' itself is not written; i advances to consume the escaped byte, so 106 becomes
        // 106-64=42, which decodes to 0. A lone '=' at the end of the line escapes nothing.
        if (i + 1 == sPart.length)
          break;
        b = (byte)(sPart[++i]-64);
      }

      // Adding 256 keeps the sum positive for negative bytes before the modulo: byte -1 gives
      // (-1+256-42)%256=213.
      b = (byte)((b + 256 - 42)%256); // dumb, but it works
      baos.write(b);
    }
    return baos.toByteArray();
  }

  /**
   * Single-line Ydecodes one or more characters.
   * @param sString String : array containing the line to be decoded, i.e. bytes
   * to be Ydecoded
   * @return byte[] : the decoded data
   */
  public static byte[] YDecodeSingleLine(String sString) {
    try {
      return YDecodeSingleLine(sString.getBytes("ISO-8859-1"));
    } catch (UnsupportedEncodingException ue) {
      // Null, not an empty array, if the charset is unavailable.
      return null;
    }
  }

}
