/*
 * Decodes one uuencoded text line into raw bytes. The first character gives the decoded byte
 * count. Each following group of four characters, each carrying six bits as its code minus 32,
 * yields three bytes. The String overload maps characters to bytes one-to-one via ISO-8859-1 and
 * passes them to the byte overload.
 */
import java.io.UnsupportedEncodingException;

/*
 * A static methods class for uudecoding
 */

/**
 * <p>Title: DrNews Classes</p>
 * <p>Description: An UUdecoder utility class</p>
 *
 */
public class UUDecoder {

  /**
   * Single-line UUdecodes one or more characters.
   * @param sPart byte[] : array containing the line to be decoded, i.e. bytes
   * to be UUdecoded
   * @return byte[] : the decoded data
   */
  public static byte[] UUDecodeSingleLine(byte[] sPart){
    // b is the group index and bMod3 the leftover byte count; their starting values are what the
    // error printout shows if decoding fails early.
    byte b = 0, l, bMod3 = -1;
    byte theVals[];

    // Length character: 'M' (77) gives (77-32)&0x3f = 45 bytes, which is 15 full groups of four
    // characters.
    l = (byte)((sPart[0] - 32) & 0x3f);
    theVals = new byte[l];

    try {

      // Full group b reads characters 4b+1 to 4b+4 and writes bytes 3b to 3b+2; for l=45 it runs
      // b=0..14.
      for (b = 0; b < (l/3); b++) {
        // Six bits of the first character shifted left 2, joined with the top 2 bits of the
        // second; the byte cast drops any bits above eight.
        theVals[b*3] = (byte)(((((sPart[(b*4)+1] -32) & 0x3f) << 2) | (((sPart[(b*4)+2] - 32) & 0x3f) >> 4)));
        theVals[(b*3)+1] = (byte)((((sPart[(b*4)+2] - 32) & 0x3f) << 4) | (((sPart[(b*4)+3] - 32) & 0x3f) >> 2));
        theVals[(b*3)+2] = (byte)(((((sPart[(b*4)+3] - 32) & 0x3f) << 6) | (((sPart[(b*4)+4] - 32) & 0x3f))));
      }

      // With l=4, one full group gives three bytes, and bMod3=1 takes one more byte from
      // characters 5 and 6.
      bMod3 = (byte)(l%3);
      if (bMod3 != 0) {
        b = (byte)(l/3);
        theVals[b*3] = (byte)((((sPart[(b*4)+1] - 32) & 0x3f) << 2) | (((sPart[(b*4)+2] - 32) & 0x3f) >> 4));
        if (bMod3 > 1) {
          theVals[(b*3)+1] = (byte)(((((sPart[(b*4)+2] - 32) & 0x3f) << 4) | (((sPart[(b*4)+3] - 32) & 0x3f) >> 2)));
        }
      }
    }
    catch (ArrayIndexOutOfBoundsException aioobe) {
      System.out.println("Index out of bounds exception while UUdeconding...");
      System.out.println("*" + new String(sPart) + "*, b=" + b + ", l=" +
          l + ", bMod3=" + bMod3);
      aioobe.printStackTrace();
      // A line with fewer characters than its length character calls for ends here, with an empty
      // array after the diagnostics are printed.
      return new byte[0];
    }
    return theVals;
  }

  /**
   * Single-line UUdecodes one or more characters.
   * @param sString String : array containing the line to be decoded, i.e. bytes
   * to be UUdecoded
   * @return byte[] : the decoded data
   */
  public static byte[] UUDecodeSingleLine(String sString) {
    try {
      return UUDecodeSingleLine(sString.getBytes("ISO-8859-1"));
    } catch (UnsupportedEncodingException ue) {
      // Null, not an empty array, if the charset is unavailable.
      return null;
    }
  }

}
