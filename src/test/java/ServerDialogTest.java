/*
 * Tests the server dialog's OK and Cancel handling. OK with an empty server name or a non-numeric
 * port shows an error and stores nothing. A valid pair is written into jpParams.siServer, and
 * Cancel keeps that pair and resets the fields to it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.swing.JTextField;

import org.junit.Test;

/** Job 2: the Server button's dialog. */
public class ServerDialogTest {

    @Test
    public void okStoresTheServerAndRefusesBadFields() throws Exception {
        NewsGreed ng = Gui.start(null, null);
        final ServerDialog sd = Gui.get(ng, "sd");
        JobParameters jp = Gui.get(ng, "jpParams");
        final JTextField jtfServer = Gui.get(sd, "jtfServer"), jtfPort = Gui.get(sd, "jtfPort");
        assertNull(jp.siServer.sServerName);

        Gui.press(ng, "jbServer");
        Gui.waitFor(sd::isShowing);
        // The port field starts at 119, the standard NNTP port, before any server is stored.
        assertEquals("119", jtfPort.getText());
        Gui.press(sd, "buOK");
        assertEquals(StringTable.SD_ERR_SERVER, Gui.answer());
        // 11x9 is refused by the port check even with a server name filled in.
        Gui.now(() -> { jtfServer.setText("localhost"); jtfPort.setText("11x9"); });
        Gui.press(sd, "buOK");
        assertEquals(StringTable.SD_ERR_PORT, Gui.answer());
        assertNull(jp.siServer.sServerName);

        Gui.now(() -> jtfPort.setText("1119"));
        Gui.press(sd, "buOK");
        Gui.waitFor(() -> !sd.isShowing());
        assertEquals("localhost", jp.siServer.sServerName);
        assertEquals(1119, jp.siServer.nServerPort);

        // Cancel keeps what was stored, and the fields show it again
        Gui.press(ng, "jbServer");
        Gui.waitFor(sd::isShowing);
        Gui.now(() -> { jtfServer.setText("other"); jtfPort.setText("25"); });
        Gui.press(sd, "buCancel");
        Gui.waitFor(() -> !sd.isShowing());
        assertEquals("localhost", jp.siServer.sServerName);
        assertEquals(1119, jp.siServer.nServerPort);
        assertEquals("localhost", jtfServer.getText());
        ng.dispose();
    }
}
