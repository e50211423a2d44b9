/*
 * Tests the newsgroup list download behind the choose button against a local NntpPeer filled with
 * TestPosts' two groups. The helper choose points the job at the peer, presses the button and
 * answers the download confirmation when one is expected. The tests check four things: the list
 * lands in a per-server file and is reused on a later start, search and move work on it,
 * cancelling a held download deletes the partial file, and a failed LIST ends the download.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 4: "Choose newsgroup..." and the newsgroup list. */
public class NewsgroupListDialogTest {

    private NntpPeer np;
    private File fWork;

    /**
     * Each test gets a fresh peer and an emptied nld folder, so no groups file from an earlier
     * test is found.
     */
    @Before
    public void setUp() throws Exception {
        np = new NntpPeer();
        TestPosts.fill(np);
        fWork = TestPosts.dir("nld");
    }

    @After
    public void tearDown() throws Exception {
        np.close();
    }

    /**
     * oConfirm is the option given to the download confirmation; null means no confirmation is
     * expected, as when the list is already on disk or a download is still running.
     */
    private NewsgroupListDialog choose(NewsGreed ng, Object oConfirm) throws Exception {
        JobParameters jp = Gui.get(ng, "jpParams");
        jp.siServer = new ServerInfo("127.0.0.1", np.getPort());
        NewsgroupDialog ngd = Gui.get(ng, "ngd");
        Gui.press(ngd, "buChooseNewsgroup");
        if (oConfirm != null)
            assertTrue(Gui.answer(oConfirm, null).startsWith(StringTable.NGLD_DOWNLOADCONFIRMTEXT1));
        return Gui.get(ngd, "nldNewsgroup");
    }

    @Test
    public void listIsDownloadedKeptAndUsed() throws Exception {
        NewsGreed ng = Gui.start(fWork, null);
        // An array so the anonymous listener can write to it; it records any model change made off
        // the event dispatch thread, and must stay false.
        final boolean[] baOffEventThread = {false};
        ((NewsgroupListModel) Gui.get(Gui.get(Gui.get(ng, "ngd"), "nldNewsgroup"), "nlmNewsgroups"))
            .addListDataListener(new ListDataListener() {
                public void intervalAdded(ListDataEvent e) {
                    baOffEventThread[0] |= !SwingUtilities.isEventDispatchThread();
                }

                public void intervalRemoved(ListDataEvent e) {
                    intervalAdded(e);
                }

                public void contentsChanged(ListDataEvent e) {
                    intervalAdded(e);
                }
            });
        final NewsgroupListDialog nld = choose(ng, JOptionPane.YES_OPTION);
        final JList jl = Gui.get(nld, "jlNewsgroups");
        Gui.waitFor(() -> nld.isShowing() && nld.getTitle().equals(StringTable.NGLD_TITLE)
            && jl.getModel().getSize() == 2);
        assertFalse(baOffEventThread[0]);
        // The file is named after the server host and holds one group per line in the order the
        // peer lists them, which is the order TestPosts posted them.
        File fGroups = new File(fWork, "127.0.0.1.groups");
        assertEquals(Arrays.asList(TestPosts.TEST, TestPosts.OTHER), Files.readAllLines(fGroups.toPath()));

        // ALT is found in both lowercase group names, so the search ignores case; it selects index
        // 0 first, and the down and up buttons step between the matches.
        Gui.press(nld, "buSearch");
        Gui.answer(0, "ALT");
        assertEquals(0, jl.getSelectedIndex());
        Gui.press(nld, "buSearchDown");
        assertEquals(1, jl.getSelectedIndex());
        Gui.press(nld, "buSearchUp");
        assertEquals(0, jl.getSelectedIndex());
        Gui.press(nld, "buSearch");
        Gui.answer(0, "zzz");
        assertEquals(StringTable.NGLD_ERR_NOTFOUND, Gui.answer());

        Gui.now(() -> jl.setSelectedIndex(1));
        // Move copies the selected group, alt.binaries.other, into the newsgroup dialog's list as
        // its first entry.
        Gui.press(nld, "buMove");
        JList jlSearch = Gui.get(Gui.get(ng, "ngd"), "jlNewsgroups");
        assertEquals(TestPosts.OTHER, jlSearch.getModel().getElementAt(0));
        Gui.press(nld, "buArticles");
        final ArticleListDialog ald = Gui.get(nld, "aldArticle");
        Gui.waitFor(() -> ald.isShowing() && ald.getTitle().endsWith(StringTable.ALD_NOINFO));
        ng.dispose();

        // a later run loads the file and does not ask the server
        NewsGreed ng2 = Gui.start(fWork, null);
        final NewsgroupListDialog nld2 = choose(ng2, null);
        Gui.waitFor(nld2::isShowing);
        assertEquals(2, ((JList) Gui.get(nld2, "jlNewsgroups")).getModel().getSize());
        // The LIST count is still 1 from the first run, so the second instance filled its list
        // from the groups file alone.
        assertEquals(1, np.commands("LIST").size());
        ng2.dispose();
    }

    @Test
    public void cancelRemovesThePartialList() throws Exception {
        // The latch holds the peer before it ends the LIST reply, keeping the download running
        // until countDown.
        np.cdlHold = new CountDownLatch(1);
        NewsGreed ng = Gui.start(fWork, null);
        final NewsgroupListDialog nld = choose(ng, JOptionPane.YES_OPTION);
        final File fGroups = new File(fWork, "127.0.0.1.groups");
        final JList jl = Gui.get(nld, "jlNewsgroups");
        Gui.waitFor(() -> fGroups.exists() && jl.getModel().getSize() == 1);
        // closed and opened again while the list arrives: it goes on as it was
        Gui.now(() -> nld.setVisible(false));
        choose(ng, null);
        Gui.waitFor(nld::isShowing);
        assertEquals(1, jl.getModel().getSize());
        assertTrue(((JButton) Gui.get(nld, "buCancel")).isEnabled());
        Gui.press(nld, "buCancel");
        // Releasing the latch after Cancel lets the held reply finish; the partial groups file
        // must then be gone, and the next choose asks for confirmation again.
        np.cdlHold.countDown();
        Gui.waitFor(() -> nld.getTitle().equals(StringTable.NGLD_TITLE));
        assertFalse(fGroups.exists());
        choose(ng, JOptionPane.NO_OPTION);
        ng.dispose();
    }

    @Test
    public void failedListEndsTheDownload() throws Exception {
        // A 503 in place of the LIST reply must end the download: the title is restored, search is
        // enabled and Cancel is disabled.
        np.mFail.put("LIST", "503 program fault");
        NewsGreed ng = Gui.start(fWork, null);
        final NewsgroupListDialog nld = choose(ng, JOptionPane.YES_OPTION);
        final JButton buCancel = Gui.get(nld, "buCancel"), buSearch = Gui.get(nld, "buSearch");
        Gui.waitFor(() -> nld.getTitle().equals(StringTable.NGLD_TITLE) && buSearch.isEnabled());
        assertFalse(buCancel.isEnabled());
        ng.dispose();
    }
}
