/*
 * Drives the newsgroup dialog through its OK and Cancel paths and checks what reaches the job
 * parameters. Groups are added through the prompt, and an OK with nothing selected is refused. A
 * full selection is stored into jpParams.niNewsgroup when OK closes the dialog. A second opening
 * then changes the widgets and cancels, which must leave the stored object unchanged and put the
 * widgets back to the stored values.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

/** Job 3: the Newsgroup button's dialog. */
public class NewsgroupDialogTest {

    @Test
    public void okStoresTheSelectionAndCancelRestores() throws Exception {
        NewsGreed ng = Gui.start(null, null);
        final NewsgroupDialog ngd = Gui.get(ng, "ngd");
        JobParameters jp = Gui.get(ng, "jpParams");
        final JList jl = Gui.get(ngd, "jlNewsgroups");
        final JTextField tfSearch = Gui.get(ngd, "tfSearch"), tfFile = Gui.get(ngd, "tfFile");
        final JRadioButton rbWhole = Gui.get(ngd, "rbWhole");
        final JCheckBox chbFragments = Gui.get(ngd, "chbFragments");

        // Each press of buAddNewsgroup is answered with a group name, and each answer becomes a
        // list entry, so two answers give a model of size 2.
        Gui.press(ng, "jbNewsgroup");
        Gui.waitFor(ngd::isShowing);
        Gui.press(ngd, "buAddNewsgroup");
        assertEquals(StringTable.NGD_ADDNEWSGROUP_MESSAGE, Gui.answer(0, "alt.test.one"));
        Gui.press(ngd, "buAddNewsgroup");
        Gui.answer(0, "alt.test.two");
        assertEquals(2, jl.getModel().getSize());
        // No list entry is selected yet, so OK must show the newsgroup error and leave the dialog
        // open.
        Gui.press(ngd, "buOK");
        assertEquals(StringTable.NGD_ERR_NEWSGROUP, Gui.answer());
        assertTrue(ngd.isShowing());

        Gui.now(() -> {
            // Index 1 is alt.test.two, the second entry added.
            jl.setSelectedIndex(1);
            tfSearch.setText("abc,def");
            tfFile.setText("bin");
            rbWhole.setSelected(true);
            chbFragments.setSelected(true);
        });
        Gui.press(ngd, "buOK");
        Gui.waitFor(() -> !ngd.isShowing());
        NewsgroupInfo ni = jp.niNewsgroup;
        assertArrayEquals(new String[] {"alt.test.two"}, ni.saNewsgroupName);
        // Choosing rbWhole must set bWholeFiles and clear bSplitFiles, while the fragments box
        // maps to bDownloadFragments.
        assertTrue(ni.bWholeFiles && !ni.bSplitFiles && ni.bDownloadFragments);
        assertEquals("abc,def", ni.sSearchString);
        assertEquals("bin", ni.sFileTypes);

        Gui.press(ng, "jbNewsgroup");
        Gui.waitFor(ngd::isShowing);
        Gui.now(() -> {
            jl.setSelectedIndex(0);
            tfSearch.setText("xyz");
            chbFragments.setSelected(false);
        });
        Gui.press(ngd, "buCancel");
        Gui.waitFor(() -> !ngd.isShowing());
        // Cancel keeps the same stored object and resets each changed widget to it: index 1
        // selected again, the old search text and the fragments box back on.
        assertEquals(ni, jp.niNewsgroup);
        assertEquals("abc,def", tfSearch.getText());
        assertEquals("alt.test.two", jl.getSelectedValue());
        assertTrue(chbFragments.isSelected());
        assertFalse(jl.isSelectedIndex(0));
        ng.dispose();
    }
}
