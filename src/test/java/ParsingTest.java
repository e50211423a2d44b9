/*
 * Unit tests for the parsing rules below the jobs: split-post subjects, subject filters, XOVER
 * overview lines, reply-code exceptions, the three line decoders, joining split posts and the file
 * extension filter. Each test builds its inputs from literal strings, and item makes an overview
 * line for a given subject. No peer or GUI is involved.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The rules the jobs rest on: subjects, filters, overview lines, replies and the decoders. */
public class ParsingTest {

    /**
     * Overview line for article 1 with fixed author, date and id, no reference, 10 bytes and 1
     * line; only the subject varies.
     */
    private static XOVERItem item(String sSubject) throws Exception {
        return new XOVERItem("alt.test", "1\t" + sSubject + "\ta\td\t<1@x>\t\t10\t1");
    }

    /**
     * The subject is passed as the assertion message, so a failure names the case.
     */
    private static void split(String sSubject, String sFile, int nCurrent, int nTotal) {
        SplitPost sp = SplitPost.getSplitPost(sSubject);
        assertEquals(sSubject, sFile, sp.getFileName());
        assertEquals(sSubject, nCurrent, sp.getCurrent());
        assertEquals(sSubject, nTotal, sp.getTotal());
        assertTrue(sSubject, SplitPost.isSplitPost(sSubject));
    }

    @Test
    public void splitPostSubjects() {
        split("name.rar (1/3)", "name.rar", 1, 3);
        split("Pictures - pic2.jpg [2/2]", "pic2.jpg", 2, 2);
        // A subject starting with the quoted name gives the bare name, while the one below, with a
        // leading Test post part, keeps the quotes and the yEnc tag.
        split("\"data3.bin\" yEnc (3/3)", "data3.bin", 3, 3);
        split("Test post - \"data3.bin\" yEnc (2/3)", "\"data3.bin\" yEnc", 2, 3);
        // The last counter in the subject is the one used, 03/10 rather than 1/2, and a bracketed
        // comment after the counter is allowed.
        split("Show (1/2) - file.bin (03/10)", "file.bin", 3, 10);
        split("file.bin (1/2) [comment]", "file.bin", 1, 2);
        split("file.bin (01/10)", "file.bin", 1, 10);
        // Rejected cases: a part number written with fewer digits than the total (1/10, while
        // 01/10 passes), part 0 or above the total, non-digits, an unclosed counter, and no
        // counter at all.
        for (String s : new String[] {"file.bin (1/10)", "file.bin (0/5)", "file.bin (6/5)", "file.bin (a/b)",
                "file.bin (1/2", "Just talk"}) {
            assertNull(s, SplitPost.getSplitPost(s));
            assertFalse(s, SplitPost.isSplitPost(s));
        }
    }

    @Test
    public void subjectFilters() throws Exception {
        XOVERItem xi = item("Holiday PICTURES - beach.jpg (1/2)"), xiChat = item("Just talk about pictures");
        // Words match regardless of case, so Beach finds beach.jpg and holiday finds Holiday; OR
        // needs one word, AND needs all of them.
        assertTrue(new SubjectFilter(new String[] {"nothing", "Beach"}, SubjectFilter.OR).matches(xi));
        assertFalse(new SubjectFilter(new String[] {"nothing", "beach"}, SubjectFilter.AND).matches(xi));
        assertTrue(new SubjectFilter(new String[] {"holiday", "beach"}, SubjectFilter.AND).matches(xi));
        assertFalse(new SubjectFilter("mountain", SubjectFilter.OR).matches(xi));
        // A null or empty word list matches any subject.
        assertTrue(new SubjectFilter((String[]) null, SubjectFilter.OR).matches(xiChat));
        assertTrue(new SubjectFilter(new String[0], SubjectFilter.AND).matches(xiChat));
        // SplitSubjectFilter also needs a split-post subject, so the chat subject fails both with
        // no words and with a word it contains.
        assertTrue(new SplitSubjectFilter((String[]) null, SubjectFilter.OR).matches(xi));
        assertFalse(new SplitSubjectFilter((String[]) null, SubjectFilter.OR).matches(xiChat));
        assertFalse(new SplitSubjectFilter("pictures", SubjectFilter.OR).matches(xiChat));
        assertFalse(new SplitSubjectFilter("mountain", SubjectFilter.OR).matches(xi));
    }

    @Test
    public void overviewLines() throws Exception {
        // Fields are number, subject, author, date, id, reference, bytes and lines.
        XOVERItem xi = new XOVERItem("alt.test", "12\tSubj\tAuthor\tDate\t<id@x>\t<ref@x>\t2048\t40");
        assertEquals(12, xi.getNumber());
        assertEquals("<ref@x>", xi.getReference());
        assertEquals(2048, xi.getBytes());
        assertEquals(40, xi.getLines());
        assertEquals("alt.test", xi.getNewsgroup());
        xi = new XOVERItem("alt.test", "12\tSubj\tAuthor\tDate\t<id@x>\t\t2048\t40");
        // An empty reference field reads as null.
        assertNull(xi.getReference());
        assertEquals(40, xi.getLines());
        // Each must throw BadNNTPResponseException: a non-numeric bytes, lines or number field, or
        // fewer than eight fields.
        for (String s : new String[] {"12\tS\tA\tD\t<id>\tref\tbytes\t40", "12\tS\tA\tD\t<id>\t\t2048\tlines",
                "x12\tS\tA\tD\t<id>\t\t2048\t40", "12\tS\tA\tD", "12\tS\tA\tD\t<id>\t\t2048"}) {
            try {
                new XOVERItem("alt.test", s);
                fail(s);
            } catch (BadNNTPResponseException e) {
                // expected
            }
        }
    }

    @Test
    public void replyCodesGiveTheirExceptions() {
        // Known codes map to their own exception, with 423 and 430 both giving NoArticleException;
        // other codes give a plain NNTPException holding the whole line.
        assertEquals(NoNewsgroupException.class, NNTPExceptionFactory.getException("411 no such group").getClass());
        assertEquals(NoConnectionException.class, NNTPExceptionFactory.getException("412 no group").getClass());
        assertEquals(NoArticleException.class, NNTPExceptionFactory.getException("423 no article").getClass());
        assertEquals(NoArticleException.class, NNTPExceptionFactory.getException("430 gone").getClass());
        NNTPException e = NNTPExceptionFactory.getException("502 access denied");
        assertEquals(NNTPException.class, e.getClass());
        assertEquals("502 access denied", e.getMessage());
        // A null line, a line shorter than three characters, or a non-numeric code gives
        // BadNNTPResponseException.
        for (String s : new String[] {null, "41", "4x1 what"})
            assertEquals(BadNNTPResponseException.class, NNTPExceptionFactory.getException(s).getClass());
    }

    @Test
    public void decodersOnKnownVectors() {
        // Each uuencoded line starts with a length character; the backquote line has length zero
        // and decodes to no bytes.
        assertArrayEquals("Cat".getBytes(), UUDecoder.UUDecodeSingleLine("#0V%T"));
        assertArrayEquals("Cats".getBytes(), UUDecoder.UUDecodeSingleLine("$0V%T<P"));
        assertArrayEquals("Hello".getBytes(), UUDecoder.UUDecodeSingleLine("%2&5L;&\\"));
        assertArrayEquals(new byte[0], UUDecoder.UUDecodeSingleLine("`"));
        assertArrayEquals(new byte[] {0, 1, (byte) 214, 19, (byte) 213}, YDecoder.YDecodeSingleLine("*+=@=}\u00ff"));
        assertArrayEquals("Man".getBytes(), Base64Decoder.Base64DecodeSingleLine("TWFu"));
        // Base64 padding: one = leaves two bytes of the group of three, and two leave one.
        assertArrayEquals("Ma".getBytes(), Base64Decoder.Base64DecodeSingleLine("TWE="));
        assertArrayEquals("M".getBytes(), Base64Decoder.Base64DecodeSingleLine("TQ=="));
    }

    @Test
    public void joinedFilesCollectTheirParts() throws Exception {
        JoinedFileHandler jfh = new JoinedFileHandler();
        // Parts of one file are keyed by name and total, so sp1 finds the entry made by part 3,
        // while f.bin (1/4) is kept apart as a second file.
        SplitPost sp3 = SplitPost.getSplitPost("f.bin (3/3)"), sp1 = SplitPost.getSplitPost("f.bin (1/3)");
        jfh.add(sp3, new XOVERItem("g1", "30\tf.bin (3/3)\ta\td\t<30>\t\t10\t7"));
        assertTrue(jfh.contains(sp1));
        assertFalse(jfh.isComplete(sp1));
        jfh.add(sp1, new XOVERItem("g2", "10\tf.bin (1/3)\ta\td\t<10>\t\t10\t5"));
        // A second article for part 1 does not replace the first: the array keeps 10, and the
        // lines add up to 5 plus 7, giving 12, without the duplicate's 5.
        jfh.add(sp1, new XOVERItem("g2", "11\tf.bin (1/3)\ta\td\t<11>\t\t10\t5"));
        jfh.add(SplitPost.getSplitPost("f.bin (1/4)"), new XOVERItem("g1", "12\tf.bin (1/4)\ta\td\t<12>\t\t10\t5"));
        assertEquals(2, jfh.getJoinedFiles().size());
        JoinedFile jf = jfh.getJoinedFile(sp1);
        // Missing parts hold -1 until they arrive.
        assertArrayEquals(new int[] {10, -1, 30}, jf.getArticleArray());
        assertEquals(12, jf.getLines());
        assertEquals("f.bin (1/3)", jf.getSubject());
        assertEquals("g2", jf.getNonNullNewsgroup());
        jfh.add(SplitPost.getSplitPost("f.bin (2/3)"), new XOVERItem("g1", "20\tf.bin (2/3)\ta\td\t<20>\t\t10\t6"));
        assertTrue(jfh.isComplete(sp1));
        // Newsgroups follow part order: part 1 came from g2, and parts 2 and 3 came from g1.
        assertArrayEquals(new String[] {"g2", "g1", "g1"}, jf.getNewsgroupArray());
        assertFalse(jfh.contains(SplitPost.getSplitPost("g.bin (1/3)")));
        // A part number past the total leaves the array at its three slots.
        jf.setArticle(4, 40, "g1", 9);
        assertEquals(3, jf.getArticleArray().length);
    }

    @Test
    public void extensionsFilterFileNames() throws Exception {
        XOVERItem xi = item("f (1/1)");
        BinArticle ba = new BinArticle(null, xi, new String[] {"BIN", "Jpg"});
        // Extensions match regardless of case and only after a dot, so a.b.bin matches but
        // photobin does not.
        assertTrue(ba.matchesExtensions("photo.JPG"));
        assertTrue(ba.matchesExtensions("a.b.bin"));
        assertFalse(ba.matchesExtensions("photobin"));
        assertFalse(ba.matchesExtensions("photo.png"));
        // An empty or a null extension list accepts any name.
        assertTrue(new BinArticle(null, xi, new String[0]).matchesExtensions("photo.png"));
        assertTrue(new BinArticle(null, xi, (String[]) null).matchesExtensions("photo.png"));
    }
}
