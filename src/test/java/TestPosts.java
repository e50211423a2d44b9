/*
 * Builds the test data that other tests post and compare against. data gives repeatable random
 * bytes, and yEnc, uu and base64 turn them into article body lines. fill posts a fixed set into an
 * NntpPeer and returns the original bytes by file name. dir and delete give each test an empty
 * folder, and Out captures System.out while a job runs.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Test helper: encodes test files as yEnc, uuencode and MIME base64 posts, fills an NntpPeer
 * with a fixed set of them, and reads files back.
 */
public class TestPosts {

    public static final String TEST = "alt.binaries.test";
    public static final String OTHER = "alt.binaries.other";

    public static byte[] data(int nSize, long lSeed) {
        // A seeded Random gives the same bytes for the same seed on every run, so decoded files
        // can be compared with these arrays.
        byte[] ba = new byte[nSize];
        new Random(lSeed).nextBytes(ba);
        return ba;
    }

    /** Part nPart of nTotal of a yEnc post whose parts hold nPartSize bytes each. */
    public static String[] yEnc(String sName, byte[] ba, int nPart, int nTotal, int nPartSize) {
        // Part bounds: data3.bin has 20000 bytes in 7000-byte parts, so part 3 covers indexes
        // 14000 to 19999, written as begin=14001 end=20000 and size 6000 in the yend line.
        int nBegin = (nPart - 1) * nPartSize, nEnd = Math.min(ba.length, nBegin + nPartSize);
        List<String> l = new ArrayList<String>();
        l.add("=ybegin part=" + nPart + " total=" + nTotal + " line=128 size=" + ba.length + " name=" + sName);
        l.add("=ypart begin=" + (nBegin + 1) + " end=" + nEnd);
        StringBuilder sb = new StringBuilder();
        for (int i = nBegin; i < nEnd; i++) {
            // Each byte is shifted by 42 modulo 256; NUL, LF, CR and = are written as = followed
            // by the value plus 64.
            int c = (ba[i] + 42) & 255;
            if (c == 0 || c == 10 || c == 13 || c == 61) {
                sb.append('=');
                c = (c + 64) & 255;
            }
            sb.append((char) c);
            // A line is cut once it reaches 128 characters, so an escape pair at the edge makes it
            // 129; the last byte of the part always ends a line.
            if (sb.length() >= 128 || i == nEnd - 1) {
                l.add(sb.toString());
                sb.setLength(0);
            }
        }
        l.add("=yend size=" + (nEnd - nBegin) + " part=" + nPart);
        return l.toArray(new String[0]);
    }

    /** uuencoded lines of ba[nFrom..nTo), with the begin line and/or the end lines. */
    public static String[] uu(String sName, byte[] ba, int nFrom, int nTo, boolean bBegin, boolean bEnd) {
        List<String> l = new ArrayList<String>();
        if (bBegin)
            l.add("begin 644 " + sName);
        // Lines carry 45 bytes each: pic2.jpg part 1 is 3015 bytes, exactly 67 lines, and part 2
        // is 2985 bytes, 66 full lines and one line of 15.
        for (int i = nFrom; i < nTo; i += 45) {
            int n = Math.min(45, nTo - i);
            StringBuilder sb = new StringBuilder().append(uuChar(n));
            for (int j = 0; j < n; j += 3) {
                // A short last group is padded with zero bytes to three, then split into four
                // 6-bit characters.
                int b = ((ba[i + j] & 255) << 16) | ((j + 1 < n ? ba[i + j + 1] & 255 : 0) << 8)
                        | (j + 2 < n ? ba[i + j + 2] & 255 : 0);
                sb.append(uuChar(b >> 18)).append(uuChar(b >> 12)).append(uuChar(b >> 6)).append(uuChar(b));
            }
            l.add(sb.toString());
        }
        if (bEnd) {
            // A zero-length line followed by end closes the encoding.
            l.add("`");
            l.add("end");
        }
        return l.toArray(new String[0]);
    }

    private static char uuChar(int n) {
        // Only the low six bits count, and zero becomes a backquote rather than a space.
        n &= 63;
        return n == 0 ? '`' : (char) (n + 32);
    }

    public static String[] base64(byte[] ba) {
        // The MIME encoder breaks lines at 76 characters with CR LF, which the split turns into
        // body lines.
        return Base64.getMimeEncoder().encodeToString(ba).split("\r\n");
    }

    public static final String[] MIME = {"MIME-Version: 1.0",
        "Content-Type: application/octet-stream; name=\"doc.pdf\"", "Content-Transfer-Encoding: base64"};

    /**
     * Posts the fixed test set and returns the files by name:
     * alt.binaries.test 1-3 data3.bin yEnc parts 2,1,3; 4-5 pic2.jpg uuencode 1/2, 2/2;
     * 6 single.txt.gz uuencode (1/1). alt.binaries.other 1 doc.pdf MIME base64 (1/1); 2 "Just talk";
     * 3-4 other2.bin yEnc 1/2, 2/2; 5-6 broken3.bin yEnc 2/3, 3/3 (part 1 never posted).
     */
    public static Map<String, byte[]> fill(NntpPeer np) {
        Map<String, byte[]> m = new LinkedHashMap<String, byte[]>();
        byte[] baData = data(20000, 1), baPic = data(6000, 2), baSingle = data(3000, 3);
        byte[] baDoc = data(2000, 4), baOther = data(8000, 5), baBroken = data(9000, 6);
        // Parts are posted as 2, 1, 3, so article numbers do not follow part order.
        for (int n : new int[] {2, 1, 3})
            np.post(TEST, "Test post - \"data3.bin\" yEnc (" + n + "/3)", yEnc("data3.bin", baData, n, 3, 7000));
        np.post(TEST, "Pictures - pic2.jpg (1/2)", uu("pic2.jpg", baPic, 0, 3015, true, false));
        np.post(TEST, "Pictures - pic2.jpg (2/2)", uu("pic2.jpg", baPic, 3015, 6000, false, true));
        np.post(TEST, "Single file - single.txt.gz (1/1)", uu("single.txt.gz", baSingle, 0, 3000, true, true));
        np.post(OTHER, "Document - doc.pdf (1/1)", MIME, base64(baDoc));
        np.post(OTHER, "Just talk", "Hello,", ".A line starting with a dot", "Bye");
        for (int n = 1; n <= 2; n++)
            np.post(OTHER, "Other - \"other2.bin\" yEnc (" + n + "/2)", yEnc("other2.bin", baOther, n, 2, 4500));
        // Part 1 of broken3.bin is never posted, so that file stays incomplete.
        for (int n = 2; n <= 3; n++)
            np.post(OTHER, "Broken - \"broken3.bin\" yEnc (" + n + "/3)", yEnc("broken3.bin", baBroken, n, 3, 3000));
        // The map keeps the original bytes for comparing with downloaded files.
        m.put("data3.bin", baData);
        m.put("pic2.jpg", baPic);
        m.put("single.txt.gz", baSingle);
        m.put("doc.pdf", baDoc);
        m.put("other2.bin", baOther);
        m.put("broken3.bin", baBroken);
        return m;
    }

    public static byte[] read(File f) throws Exception {
        return Files.readAllBytes(f.toPath());
    }

    /** A fresh, empty folder under the tests' working directory. */
    public static File dir(String sName) {
        // Resolved against the working directory, then emptied and recreated so nothing from a
        // previous run remains.
        File f = new File(System.getProperty("user.dir"), sName);
        delete(f);
        f.mkdirs();
        return f;
    }

    public static void delete(File f) {
        // Children go first because a directory must be empty to be deleted; for a plain file
        // listFiles gives null and only the file is removed.
        File[] fa = f.listFiles();
        if (fa != null)
            for (File fChild : fa)
                delete(fChild);
        f.delete();
    }

    /** Captures System.out while a job runs on another thread. */
    public static class Out {
        private final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        private final java.io.PrintStream psOld = System.out;

        public Out() {
            // The replacement stream flushes on each println, so waitFor sees the text without
            // delay.
            System.setOut(new java.io.PrintStream(baos, true));
        }

        public synchronized String text() {
            return baos.toString();
        }

        public String waitFor(String s) throws InterruptedException {
            // Polls every 100 ms up to 300 times, about 30 seconds, and returns the text whether
            // or not it appeared.
            for (int i = 0; i < 300 && !text().contains(s); i++)
                Thread.sleep(100);
            return text();
        }

        public void close() {
            // Puts back the stream that was System.out when this Out was made.
            System.setOut(psOld);
        }
    }
}
