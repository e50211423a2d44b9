import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jobs 13-15: the console program, against the tests' own NNTP peer. */
public class ConsoleTest {

    private NntpPeer np;
    private Map<String, byte[]> mFiles;
    private TestPosts.Out out;
    /** The console program saves under <user.dir>/<server>/<newsgroup> */
    private File fServer = new File(System.getProperty("user.dir"), "127.0.0.1");

    @Before
    public void setUp() throws Exception {
        np = new NntpPeer();
        mFiles = TestPosts.fill(np);
        // The save folder is fixed under user.dir, so it is deleted first to leave no files from
        // earlier runs.
        TestPosts.delete(fServer);
        out = new TestPosts.Out();
    }

    @After
    public void tearDown() throws Exception {
        out.close();
        np.close();
    }

    private String run(String... saArgs) throws Exception {
        clNewsGreed.main(saArgs);
        // Blocks until the output holds the job-end text and returns the output gathered by then.
        return out.waitFor(StringTable.NNTP_BSHUNTER_JOBEND);
    }

    private File file(String sGroup, String sName) {
        return new File(new File(fServer, sGroup), sName);
    }

    @Test
    public void splitFilesAreJoinedAndSaved() throws Exception {
        // Two groups joined by a comma; the peer's port is turned into an argument string.
        String sOut = run("-s", "127.0.0.1", "" + np.getPort(), TestPosts.TEST + "," + TestPosts.OTHER);
        // The examined-count text followed by 6 must appear in the output.
        assertTrue(sOut.contains(StringTable.NNTP_BSHUNTER_2EXAMIN + 6));
        for (String s : new String[] {"data3.bin", "pic2.jpg", "single.txt.gz"})
            assertArrayEquals(s, mFiles.get(s), TestPosts.read(file(TestPosts.TEST, s)));
        for (String s : new String[] {"doc.pdf", "other2.bin"})
            assertArrayEquals(s, mFiles.get(s), TestPosts.read(file(TestPosts.OTHER, s)));
        // broken3.bin is posted with parts missing, so it is reported as incomplete and never
        // written.
        assertTrue(sOut.contains("File incomplete: \"broken3.bin\" yEnc"));
        assertFalse(file(TestPosts.OTHER, "broken3.bin").exists());
    }

    @Test
    public void searchTermsLimitTheHunt() throws Exception {
        // Of the terms "PIC2,nothing", only PIC2 matches a post, regardless of case, so pic2.jpg
        // is the only file saved in this group.
        run("-s", "127.0.0.1", "" + np.getPort(), TestPosts.TEST, "PIC2,nothing");
        assertArrayEquals(mFiles.get("pic2.jpg"), TestPosts.read(file(TestPosts.TEST, "pic2.jpg")));
        assertFalse(file(TestPosts.TEST, "data3.bin").exists());
        assertFalse(file(TestPosts.TEST, "single.txt.gz").exists());
    }

    @Test
    public void wholeFilesAreSavedAndTheJobEnds() throws Exception {
        // MIME: an unquoted name (refused; the next article still reads right), a multipart post
        // with an unquoted boundary and no blank line before the closing one, and one with no file
        byte[] ba = TestPosts.data(3000, 7);
        // Headers shared by the two multipart posts, with a boundary that has no quotes.
        String[] saMime = {"MIME-Version: 1.0", "Content-Type: multipart/mixed; boundary=XyZ"};
        // This post names its file without quotes, so it is refused; the next post must still be
        // read correctly.
        np.post(TestPosts.OTHER, "Plain - plain.bin (1/1)", new String[] {saMime[0],
            "Content-Type: application/octet-stream; name=plain.bin", TestPosts.MIME[2]}, TestPosts.base64(ba));
        // The body is a preamble, a text part, then a file part with a quoted name and a blank
        // line; the base64 lines follow, and the closing boundary comes right after them.
        List<String> l = new ArrayList<String>(List.of("Here it is.", "--XyZ", "Content-Type: text/plain", "",
            "Text", "--XyZ", "Content-Type: application/octet-stream; name=\"Multi.BIN\"", TestPosts.MIME[2], ""));
        Collections.addAll(l, TestPosts.base64(ba));
        l.add("--XyZ--");
        np.post(TestPosts.OTHER, "Multi - Multi.BIN (1/1)", saMime, l.toArray(new String[0]));
        np.post(TestPosts.OTHER, "No file (1/1)", saMime, "--XyZ", "Content-Type: text/plain", "", "Text", "--XyZ--");
        // Multi.BIN is saved with the exact case of its header name.
        String sOut = run("-w", "127.0.0.1", "" + np.getPort(), TestPosts.OTHER);
        assertTrue(sOut.contains(StringTable.NNTP_BSHUNTER_JOBEND));
        assertArrayEquals(ba, TestPosts.read(file(TestPosts.OTHER, "Multi.BIN")));
        assertArrayEquals(mFiles.get("doc.pdf"), TestPosts.read(file(TestPosts.OTHER, "doc.pdf")));
        // single articles of split files are saved one by one
        assertTrue(file(TestPosts.OTHER, "other2.bin").exists());
    }

    @Test
    public void errorsAreReportedAndTheHuntGoesOn() throws Exception {
        // Every ARTICLE command gets a 430 reply. The hunt reports the missing alt.none group and
        // the article error, then goes on.
        np.mFail.put("ARTICLE", "430 No such article");
        String sOut = run("-w", "127.0.0.1", "" + np.getPort(), "alt.none," + TestPosts.OTHER);
        assertTrue(sOut.contains(StringTable.NNTP_BHUNTER_NONEWSGROUP));
        assertTrue(sOut.contains(StringTable.NNTP_BHUNTER_NOARTICLEERROR));
        // Since no article body arrives, the group's folder holds only its .list file.
        assertArrayEquals(new String[] {TestPosts.OTHER + ".list"}, new File(fServer, TestPosts.OTHER).list());

        // Binding port 0 gets a free port; closing the socket leaves nothing listening there, so
        // the connection is refused.
        java.net.ServerSocket ss = new java.net.ServerSocket(0);
        ss.close();
        clNewsGreed.main(new String[] {"-s", "127.0.0.1", "" + ss.getLocalPort(), TestPosts.TEST});
        // This waits for the connection error text instead of the job-end text that run() waits
        // for.
        assertTrue(out.waitFor(StringTable.NNTP_BHUNTER_CONNECTIONERROR).contains(StringTable.NNTP_BHUNTER_CONNECTIONERROR));
    }

    @Test
    public void wrongArgumentsPrintTheUsage() {
        // Four bad sets: no group, an unknown flag, a port that is not a number, and an empty host
        // with two extra arguments.
        String[][] saaArgs = {
            {"-s", "127.0.0.1", "119"},
            {"-x", "127.0.0.1", "119", TestPosts.TEST},
            {"-s", "127.0.0.1", "11x9", TestPosts.TEST},
            {"-w", "", "119", TestPosts.TEST, "a", "b"},
        };
        for (String[] sa : saaArgs)
            assertNull(new clNewsGreed(sa).ah);
        // Splitting with limit -1 keeps trailing empty pieces, so the number of "Usage:" texts is
        // pieces minus one; four usages give five pieces.
        assertEquals(saaArgs.length, out.text().split("Usage:", -1).length - 1);
        // No bad set ever reached the peer.
        assertEquals(0, np.lCommands.size());
    }
}
