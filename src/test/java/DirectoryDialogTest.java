/*
 * Walks the Settings dialog through one scenario on a started window. The steps are the input
 * errors, picking a new working directory with the file chooser, carrying the old directory's
 * server folder and .groups file across, Cancel, and going back to the default. The old directory
 * gets a list file and a groups file so the carry-over can be checked. Each step presses a button
 * through Gui, waits for the dialog or message box and answers it. The window is disposed at the
 * end.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

/** Job 8: the Settings dialog. */
public class DirectoryDialogTest {

    @Test
    public void userDirsAreStoredAndTheListsCopied() throws Exception {
        // Three separate directories from TestPosts.dir: the old working directory, the new one
        // and the download directory.
        File fOld = TestPosts.dir("dd-old"), fNew = TestPosts.dir("dd-new"), fDown = TestPosts.dir("dd-down");
        new File(fOld, "127.0.0.1").mkdirs();
        // A small list file inside the server folder and a groups file beside it give the move
        // something to carry.
        new FileWriter(new File(fOld, "127.0.0.1/alt.test.list")).append("1-1\r\n").close();
        new FileWriter(new File(fOld, "127.0.0.1.groups")).append("alt.test\r\n").close();
        NewsGreed ng = Gui.start(fOld, null);
        final DirectoryDialog dd = Gui.get(ng, "dd");
        final JTextField jtfWorkDir = Gui.get(dd, "jtfWorkDir"), jtfDLDir = Gui.get(dd, "jtfDLDir");
        final JRadioButton jrbDLUser = Gui.get(dd, "jrbDLUser"), jrbWorkUser = Gui.get(dd, "jrbWorkUser"),
            jrbWorkDefault = Gui.get(dd, "jrbWorkDefault");

        Gui.press(ng, "jbSettings");
        Gui.waitFor(dd::isShowing);
        // The dialog opens with the working directory written to the properties file by Gui.start.
        assertEquals(fOld.getPath(), jtfWorkDir.getText());
        Gui.now(() -> jtfWorkDir.setText(""));
        Gui.press(dd, "buOK");
        // An empty working directory is refused with the working-directory error, and the dialog
        // stays open.
        assertEquals(StringTable.DD_ERR_WORKING, Gui.answer());

        Gui.press(dd, "jbWorkBrowse");
        final JFileChooser jfc = Gui.find(JFileChooser.class);
        // The chooser is driven directly; approving fNew puts its absolute path into the field.
        Gui.now(() -> {
            jfc.setSelectedFile(fNew);
            jfc.approveSelection();
        });
        Gui.waitFor(() -> jtfWorkDir.getText().equals(fNew.getAbsolutePath()));
        Gui.now(() -> jrbDLUser.setSelected(true));
        Gui.press(dd, "buOK");
        // Choosing a user download directory while its field is empty is refused.
        assertEquals(StringTable.DD_ERR_DOWNLOAD, Gui.answer());

        Gui.now(() -> jtfDLDir.setText(fDown.getPath()));
        Gui.press(dd, "buOK");
        // A new working directory needs confirmation; answering Yes closes the dialog.
        assertEquals(StringTable.DD_CONFIRMMOVE, Gui.answer(JOptionPane.YES_OPTION, null));
        Gui.waitFor(() -> !dd.isShowing());
        // The server folder's list and the .groups file now appear under the new directory.
        assertTrue(new File(fNew, "127.0.0.1/alt.test.list").exists());
        assertTrue(new File(fNew, "127.0.0.1.groups").exists());
        DirectoryInfo di = dd.getDirectoryInfo();
        assertEquals(fNew.getAbsolutePath(), di.sWorkingDir);
        // The download directory is stored as typed, while the working directory from the chooser
        // is absolute.
        assertEquals(fDown.getPath(), di.sDownloadDir);

        // Cancel restores the fields
        Gui.press(ng, "jbSettings");
        Gui.waitFor(dd::isShowing);
        // Edits made before Cancel: a new download path and the user working-directory choice.
        Gui.now(() -> { jtfDLDir.setText("elsewhere"); jrbWorkUser.setSelected(true); });
        Gui.press(dd, "buCancel");
        Gui.waitFor(() -> !dd.isShowing());
        assertEquals(fDown.getPath(), jtfDLDir.getText());
        // After Cancel, getDirectoryInfo equals the info read before the edits.
        assertEquals(di, dd.getDirectoryInfo());

        // back to the default working dir when the user one is gone: nothing to copy
        TestPosts.delete(fNew);
        Gui.press(ng, "jbSettings");
        Gui.waitFor(dd::isShowing);
        // fNew was deleted, so choosing the default still asks for confirmation but has nothing to
        // carry.
        Gui.now(() -> jrbWorkDefault.setSelected(true));
        Gui.press(dd, "buOK");
        assertEquals(StringTable.DD_CONFIRMMOVE, Gui.answer(JOptionPane.YES_OPTION, null));
        Gui.waitFor(() -> !dd.isShowing());
        // The default working directory is stored as null.
        assertNull(dd.getDirectoryInfo().sWorkingDir);
        ng.dispose();
    }
}
