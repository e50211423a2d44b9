/*
 * Tests the main window against a local NNTP peer. It covers reading and writing
 * NewsGreed.properties, the Start/Stop button, hunts that save split files, fragments and whole
 * files, and the checks Start makes before a job runs. setUp fills the peer, makes fresh working
 * and download directories, and starts the window with both written to the properties file.
 * start() sets the server and newsgroups directly in the window's JobParameters and presses Start.
 * waitForEnd polls until the job is over, so files are complete before they are read. tearDown
 * disposes the window and closes the peer.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jobs 1 and 9-12: the main window, its settings file, Start and Stop. */
public class MainWindowTest {

    private NntpPeer np;
    private Map<String, byte[]> mFiles;
    /**
     * The properties file is in user.dir, the same place Gui.start writes it.
     */
    private File fWork, fDown, fProps = new File(System.getProperty("user.dir"), "NewsGreed.properties");
    private NewsGreed ng;

    @Before
    public void setUp() throws Exception {
        np = new NntpPeer();
        mFiles = TestPosts.fill(np);
        fWork = TestPosts.dir("main-work");
        fDown = TestPosts.dir("main-down");
        ng = Gui.start(fWork, fDown);
    }

    @After
    public void tearDown() throws Exception {
        ng.dispose();
        np.close();
    }

    /** Sets the job's parameters as the Server and Newsgroup dialogs do, and presses Start. */
    private void start(boolean bSplit, boolean bFragments, String sTypes, String... saGroups) throws Exception {
        JobParameters jp = Gui.get(ng, "jpParams");
        jp.siServer = new ServerInfo("127.0.0.1", np.getPort());
        // bSplit and its negation are passed as the second and third flags, so those two never
        // agree; sTypes is a comma-separated list of file types.
        jp.niNewsgroup = new NewsgroupInfo(saGroups, bSplit, !bSplit, bFragments, "", sTypes);
        Gui.press(ng, "jbStartStop");
    }

    private void waitForEnd() throws Exception {
        final JLabel jl = Gui.get(ng, "jlOverall");
        final JButton jb = Gui.get(ng, "jbStartStop");
        // Both the job-end label and the button's Start text must show before the job counts as
        // over.
        Gui.waitFor(() -> jl.getText().equals(StringTable.NNTP_BSHUNTER_JOBEND) && jb.getText().equals("Start"));
    }

    private byte[] saved(String sName) throws Exception {
        return TestPosts.read(new File(fDown, sName));
    }

    @Test
    public void settingsAreReadAtStartAndWrittenOnStart() throws Exception {
        DirectoryDialog dd = Gui.get(ng, "dd");
        assertEquals(fWork.getPath(), dd.getDirectoryInfo().sWorkingDir);
        assertEquals(fDown.getPath(), dd.getDirectoryInfo().sDownloadDir);
        // The file is deleted after the window read it, so finding it again below shows that Start
        // writes it.
        fProps.delete();
        start(true, false, "", TestPosts.TEST);
        waitForEnd();
        Properties p = new Properties();
        FileInputStream fis = new FileInputStream(fProps);
        p.load(fis);
        fis.close();
        assertEquals(fWork.getPath(), p.getProperty("WorkingDir"));
        assertEquals(fDown.getPath(), p.getProperty("DownloadDir"));
    }

    @Test
    public void splitFilesAndFragmentsAreSaved() throws Exception {
        // Four file types, two groups, fragments on.
        start(true, true, "bin,jpg,gz,pdf", TestPosts.TEST, TestPosts.OTHER);
        waitForEnd();
        for (String s : new String[] {"data3.bin", "pic2.jpg", "single.txt.gz", "doc.pdf", "other2.bin"})
            assertArrayEquals(s, mFiles.get(s), saved(s));
        byte[] baBroken = mFiles.get("broken3.bin");
        // broken3.bin's parts 2 and 3 are saved as separate fragment files holding bytes 3000 to
        // 5999 and 6000 to 8999.
        assertArrayEquals(Arrays.copyOfRange(baBroken, 3000, 6000), saved("003.broken3.bin.002"));
        assertArrayEquals(Arrays.copyOfRange(baBroken, 6000, 9000), saved("003.broken3.bin.003"));
        assertTrue(new File(fWork, "127.0.0.1/" + TestPosts.OTHER + ".list").exists());
        JProgressBar jpb = Gui.get(ng, "jpbOverall");
        // The overall progress bar ends at its maximum.
        assertEquals(jpb.getMaximum(), jpb.getValue());

        // a yEnc fragment is checked against the file types by the name on its =ybegin line
        fDown = TestPosts.dir("main-down");
        // This run allows only pdf files, and fragments stay on.
        start(true, true, "pdf", TestPosts.OTHER);
        waitForEnd();
        assertArrayEquals(mFiles.get("doc.pdf"), saved("doc.pdf"));
        // Only doc.pdf is in the directory: the earlier run's files are gone and no fragment of
        // another type was saved.
        assertEquals(Arrays.asList("doc.pdf"), Arrays.asList(fDown.list()));
    }

    @Test
    public void wholeFilesOfTheChosenTypesAreSaved() throws Exception {
        // The type is given as "PDF" and still matches doc.pdf; in whole-file mode only that file
        // is saved.
        start(false, false, "PDF", TestPosts.OTHER);
        waitForEnd();
        assertArrayEquals(mFiles.get("doc.pdf"), saved("doc.pdf"));
        assertEquals(Arrays.asList("doc.pdf"), Arrays.asList(fDown.list()));
    }

    @Test
    public void stopAndCloseAskFirst() throws Exception {
        // The peer waits on this latch, which keeps the job running until the latch is counted
        // down.
        np.cdlHold = new CountDownLatch(1);
        start(true, false, "", TestPosts.TEST);
        final JButton jb = Gui.get(ng, "jbStartStop");
        // The hunt has reached XOVER, so a job is surely in progress when Stop is pressed.
        Gui.waitFor(() -> np.lCommands.contains("XOVER 1-6"));
        Gui.press(ng, "jbStartStop");
        // Answering No to the stop question keeps the job running and the button still reads Stop.
        assertEquals(StringTable.MAIN_STOPCONFIRMTEXT, Gui.answer(JOptionPane.NO_OPTION, null));
        assertEquals("Stop", jb.getText());
        // later() is needed because the close event opens a modal confirmation box.
        Gui.later(() -> ng.dispatchEvent(new WindowEvent(ng, WindowEvent.WINDOW_CLOSING)));
        // Answering No to the exit question keeps the window open and the hunter running.
        assertEquals(StringTable.MAIN_EXITCONFIRMTEXT, Gui.answer(JOptionPane.NO_OPTION, null));
        assertTrue(ng.isShowing());
        AbstractHunter ah = Gui.get(ng, "ah");
        assertFalse(ah.isStopped());
        Gui.press(ng, "jbStartStop");
        np.cdlHold.countDown(); // Stop waits for the server's answer to QUIT
        // Yes stops the hunter, and the button returns to Start.
        Gui.answer(JOptionPane.YES_OPTION, null);
        assertTrue(ah.isStopped());
        assertEquals("Start", jb.getText());
    }

    @Test
    public void startRefusesMissingParameters() throws Exception {
        JobParameters jp = Gui.get(ng, "jpParams");
        Gui.press(ng, "jbStartStop");
        // With no server set, Start fails on the first check.
        assertEquals(StringTable.MAIN_ERROR[0], Gui.answer());
        // Port 0 is accepted here; the next press fails on a different check.
        jp.siServer = new ServerInfo("127.0.0.1", 0);
        Gui.press(ng, "jbStartStop");
        assertEquals(StringTable.MAIN_ERROR[2], Gui.answer());
        jp.niNewsgroup = new NewsgroupInfo(new String[] {TestPosts.TEST}, true, false, false, "", "");
        Gui.press(ng, "jbStartStop");
        // Each press fails on the next unmet check, and MAIN_ERROR[1] appears only once newsgroups
        // are set.
        assertEquals(StringTable.MAIN_ERROR[1], Gui.answer());
        // None of the refused starts sent a command to the peer.
        assertEquals(0, np.lCommands.size());
    }
}
