/*
 * Tests NNTPConnection against a fresh NntpPeer for each test. One test reads an ARTICLE reply
 * line by line and checks header folding, dot handling, the end of the reply and the exceptions
 * for 423, 411 and a dropped connection. The other builds an ArticleList for alt.test in a folder
 * and reads the peer's XOVER log through xovers. It checks that a stored list is extended with
 * only the articles it lacks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Multi-line replies and the stored article list, against the tests' own NNTP peer. */
public class ProtocolTest {

    private NntpPeer np;
    private NNTPConnection nc;

    @Before
    public void setUp() throws Exception {
        np = new NntpPeer();
        nc = new NNTPConnection("127.0.0.1", np.getPort());
        nc.connect();
    }

    @After
    public void tearDown() throws Exception {
        np.close();
    }

    @Test
    public void articleRepliesAreReadLineByLine() throws Exception {
        // The tab line continues X-Folded, and the peer sends the body lines that start with a dot
        // with an extra dot.
        np.post("alt.test", "folded", new String[] {"X-Folded: part one", "\tpart two"},
                "", "..two dots", ".one dot", "text");
        FollowsResponse fr = nc.getFollowsResponse("alt.test", "ARTICLE 1");
        // Folded lines are joined with a single space, and header names are looked up regardless
        // of case.
        assertEquals("part one part two", fr.getHeader("x-folded"));
        assertEquals("Tester <tester@example.com>", fr.getHeader("FROM"));
        assertNull(fr.getHeader("X-Missing"));
        assertEquals("..two dots", fr.getNextLine());
        assertEquals(".one dot", fr.getNextLine());
        assertEquals("text", fr.getNextLine());
        assertFalse(fr.hasMoreLines());
        try {
            fr.getNextLine();
            fail();
        } catch (EndOfResponseException e) {
            // end of the reply
        }
        try {
            nc.getFollowsResponse("alt.test", "ARTICLE 2");
            fail();
        } catch (NoArticleException e) {
            // 423
        }
        try {
            nc.getNewsgroup("alt.none");
            fail();
        } catch (NoNewsgroupException e) {
            // 411
        }
        // An empty mFail entry makes the peer close the connection, which must surface as an
        // IOException.
        np.mFail.put("ARTICLE", "");
        try {
            nc.getFollowsResponse("alt.test", "ARTICLE 1");
            fail();
        } catch (IOException e) {
            // the server hung up instead of answering
        }
    }

    /**
     * Returns the article numbers of a new ArticleList for alt.test kept in fDir; each call reads
     * the stored list and fetches what it lacks.
     */
    private List<Integer> list(File fDir) throws Exception {
        List<Integer> l = new ArrayList<Integer>();
        for (Object o : new ArticleList(nc.getNewsgroup("alt.test"), fDir, null).getList())
            l.add(((XOVERItem) o).getNumber());
        return l;
    }

    /**
     * Returns the XOVER commands sent since the last call and clears the log, so each check sees
     * only the latest run's requests.
     */
    private List<String> xovers() {
        List<String> l = np.commands("XOVER");
        np.lCommands.clear();
        return l;
    }

    @Test
    public void storedListIsExtendedWithNewArticlesOnly() throws Exception {
        for (int i = 1; i <= 5; i++)
            np.post("alt.test", "file" + i + ".bin (1/1)", "body");
        File fDir = TestPosts.dir("articlelist"), fList = new File(fDir, "alt.test.list");
        // a list cut short is not kept as if it held the whole range
        np.mFail.put("XOVER", "503 program fault");
        assertEquals(List.of(), list(fDir));
        np.mFail.clear();
        xovers();
        assertEquals(List.of(1, 2, 3, 4, 5), list(fDir));
        assertEquals(List.of("XOVER 1-5"), xovers());

        // After 1 and 2 expire and 6 and 7 are posted, the group spans 3 to 7: the stored 1 to 5
        // is trimmed and only 6-7 is fetched.
        np.expire("alt.test", 1);
        np.expire("alt.test", 2);
        np.post("alt.test", "file6.bin (1/1)", "body");
        np.post("alt.test", "file7.bin (1/1)", "body");
        assertEquals(List.of(3, 4, 5, 6, 7), list(fDir));
        assertEquals(List.of("XOVER 6-7"), xovers());
        List<String> lLines = Files.readAllLines(fList.toPath());
        // The list file starts with the stored range and then has one line per article, so 3 to 7
        // gives six lines; each item line begins with number, tab and subject.
        assertEquals("3-7", lLines.get(0));
        assertEquals(6, lLines.size());
        assertEquals("3\tfile3.bin (1/1)", lLines.get(1).substring(0, 17));

        // up to date: nothing asked, nothing lost
        assertEquals(List.of(3, 4, 5, 6, 7), list(fDir));
        assertEquals(List.of(), xovers());
        assertEquals(lLines, Files.readAllLines(fList.toPath()));
        assertFalse(new File(fDir, "alt.test.old.list").exists());
    }
}
