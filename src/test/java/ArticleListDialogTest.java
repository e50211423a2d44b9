/*
 * Drives the article list dialog of a started NewsGreed window against a local NNTP peer filled
 * with test posts. setUp starts the window on a fresh working directory, points its job parameters
 * at the peer and reads the dialog and its list by reflection. Each test then either writes the
 * group's .list file itself or presses Update so the dialog fetches it. Before any assertion the
 * test polls until the Update button is enabled and the list has the expected size. tearDown
 * disposes the window and closes the peer.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jobs 5-7: the article list, its Update and "Download this item". */
public class ArticleListDialogTest {

    private NntpPeer np;
    private Map<String, byte[]> mFiles;
    private File fWork, fList;
    private NewsGreed ng;
    private ArticleListDialog ald;
    private JList jl;

    @Before
    public void setUp() throws Exception {
        np = new NntpPeer();
        mFiles = TestPosts.fill(np);
        fWork = TestPosts.dir("ald");
        // The list file sits under <work>/<server host>/<group>.list; the host matches the server
        // name set just below.
        fList = new File(new File(fWork, "127.0.0.1"), TestPosts.TEST + ".list");
        ng = Gui.start(fWork, null);
        ((JobParameters) Gui.get(ng, "jpParams")).siServer = new ServerInfo("127.0.0.1", np.getPort());
        // The article dialog is reached through three nested private fields, starting from the
        // main window.
        ald = Gui.get(Gui.get(Gui.get(ng, "ngd"), "nldNewsgroup"), "aldArticle");
        jl = Gui.get(ald, "jlArticles");
    }

    @After
    public void tearDown() throws Exception {
        ng.dispose();
        np.close();
    }

    /** Writes the .list file of alt.binaries.test as the article list update does. */
    private void writeList(String... saSubjects) throws Exception {
        fList.getParentFile().mkdirs();
        FileWriter fw = new FileWriter(fList);
        // The first line is the range "1-n"; each line after it is tab-separated: number, subject,
        // author, date, message id, an empty field, then 640 and 10, all with CRLF. Three subjects
        // give "1-3" and lines numbered 1 to 3.
        fw.write("1-" + saSubjects.length + "\r\n");
        for (int i = 0; i < saSubjects.length; i++)
            fw.write((i + 1) + "\t" + saSubjects[i] + "\tTester\t18 Dec 2026\t<" + (i + 1) + "@peer.test>\t\t640\t10\r\n");
        fw.close();
    }

    private void show(final int nMode) throws Exception {
        Gui.now(() -> ald.show(TestPosts.TEST, nMode));
    }

    private void size(final int nSize) throws Exception {
        final JButton buUpdate = Gui.get(ald, "buUpdate");
        // Waiting for Update to be enabled as well keeps the size check from passing while a load
        // is still running; Gui.waitFor tries 200 times at 50 ms, about 10 seconds.
        Gui.waitFor(() -> buUpdate.isEnabled() && jl.getModel().getSize() == nSize);
    }

    @Test
    public void showsTheListInThreeModes() throws Exception {
        writeList("Test post - \"data3.bin\" yEnc (2/3)", "Test post - \"data3.bin\" yEnc (1/3)",
                "Test post - \"data3.bin\" yEnc (3/3)", "Pictures - pic2.jpg (1/2)", "Just talk",
                "Pictures - pic2.jpg (2/2)", "Broken - broken3.bin (2/3)");
        // The expected counts follow the seven lines: 7 in ALL, 3 in split mode (one each for
        // data3.bin, pic2.jpg and broken3.bin, without "Just talk"), and 2 in complete mode, which
        // drops broken3.bin since only part 2 of 3 is listed.
        show(ArticleLocalList.ALL);
        size(7);
        Gui.press(ald, "rbSplit");
        size(3);
        Gui.press(ald, "rbSplitComplete");
        size(2);
        assertEquals("Pictures - pic2.jpg (2/2)", jl.getModel().getElementAt(1).toString());

        Gui.press(ald, "buSearch");
        Gui.answer(0, "PIC2");
        // Searching for "PIC2" selects the pic2.jpg entry, so the search ignores case.
        assertEquals(1, jl.getSelectedIndex());
        Gui.press(ald, "buAdd");
        NewsgroupDialog ngd = Gui.get(ng, "ngd");
        // Add puts the selected entry's text, lower-cased, into the newsgroup dialog's search
        // field and selects this group there.
        assertEquals("pictures - pic2.jpg (2/2)", ((JTextField) Gui.get(ngd, "tfSearch")).getText());
        assertEquals(TestPosts.TEST, ((JList) Gui.get(ngd, "jlNewsgroups")).getSelectedValue());
    }

    @Test
    public void updateFetchesTheArticlesIntoTheListFile() throws Exception {
        show(ArticleLocalList.ALL);
        // With no .list file the title ends with the no-info text and the list stays empty.
        Gui.waitFor(() -> ald.getTitle().endsWith(StringTable.ALD_NOINFO));
        size(0);
        Gui.press(ald, "buUpdate");
        size(6);
        assertEquals("Test post - \"data3.bin\" yEnc (2/3)", jl.getModel().getElementAt(0).toString());
        // Seven lines: the range header plus one line for each of the peer's six articles.
        assertEquals(7, Files.readAllLines(fList.toPath()).size());
        // All six overview lines were asked for in one XOVER command.
        assertTrue(np.lCommands.contains("XOVER 1-6"));
    }

    @Test
    public void updateReportsAMissingNewsgroup() throws Exception {
        // alt.none is not on the peer, so Update shows an error box; after it is answered the
        // update dialog closes.
        Gui.now(() -> ald.show("alt.none", ArticleLocalList.ALL));
        size(0);
        Gui.press(ald, "buUpdate");
        assertEquals(StringTable.UALD_NONEWSGROUP, Gui.answer());
        final UpdateArticleListDialog uald = Gui.get(ald, "uald");
        Gui.waitFor(() -> !uald.isShowing());
    }

    @Test
    public void downloadsTheShiftClickedItem() throws Exception {
        writeList("Test post - \"data3.bin\" yEnc (2/3)", "Test post - \"data3.bin\" yEnc (1/3)",
                "Test post - \"data3.bin\" yEnc (3/3)");
        // The three parts of data3.bin make one complete entry.
        show(ArticleLocalList.SPLITCOMPLETE);
        size(1);
        Gui.now(() -> {
            Rectangle r = jl.getCellBounds(0, 0);
            // A single click with Shift held, 2 pixels inside the first cell, opens the item
            // popup.
            jl.dispatchEvent(new MouseEvent(jl, MouseEvent.MOUSE_CLICKED, 0, InputEvent.SHIFT_DOWN_MASK,
                    r.x + 2, r.y + 2, 1, false));
        });
        JPopupMenu jpm = Gui.get(ald, "jpmItem");
        Gui.waitFor(jpm::isShowing);
        // The popup's first item starts the download of that item.
        Gui.now(() -> ((JMenuItem) jpm.getComponent(0)).doClick());
        final File f = new File(fList.getParentFile(), "data3.bin");
        // The file lands beside the .list file; waiting for all 20000 bytes keeps the comparison
        // from reading a partly written file.
        Gui.waitFor(() -> f.exists() && f.length() == 20000);
        assertArrayEquals(mFiles.get("data3.bin"), TestPosts.read(f));
    }
}
