import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper for the Swing tests: starts the main window as NewsGreed.main does, reads the
 * windows' fields, presses buttons and answers the message boxes they open.
 */
public class Gui {

    /** Writes NewsGreed.properties (null: leave it out) and starts the window with NewsGreed.main. */
    public static NewsGreed start(File fWork, File fDown) throws Exception {
        File fProps = new File(System.getProperty("user.dir"), "NewsGreed.properties");
        Properties p = new Properties();
        if (fWork != null)
            p.put("WorkingDir", fWork.getPath());
        if (fDown != null)
            p.put("DownloadDir", fDown.getPath());
        FileOutputStream fos = new FileOutputStream(fProps);
        p.store(fos, null);
        fos.close();
        List<Frame> lOld = Arrays.asList(Frame.getFrames());
        NewsGreed.main(new String[0]);
        for (Frame f : Frame.getFrames())
            if (f instanceof NewsGreed && !lOld.contains(f))
                return (NewsGreed) f;
        throw new AssertionError("no window");
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object o, String sField) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(sField);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(sField);
    }

    /** Runs r on the event thread and waits; r must not open a modal window. */
    public static void now(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Runs r on the event thread and waits only until it started (it may open a modal window). */
    public static void later(Runnable r) throws Exception {
        SwingUtilities.invokeLater(r);
        now(() -> { });
    }

    public static void press(Object o, String sButton) throws Exception {
        final AbstractButton jb = get(o, sButton);
        later(jb::doClick);
    }

    public static void waitFor(Callable<Boolean> c) throws Exception {
        for (int i = 0; i < 200; i++) {
            final Boolean[] ba = new Boolean[1];
            final Exception[] ea = new Exception[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    ba[0] = c.call();
                } catch (Exception e) {
                    ea[0] = e;
                }
            });
            if (ea[0] != null)
                throw ea[0];
            if (ba[0])
                return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Waits for a showing dialog that holds a component of class c, and returns that component. */
    public static <T> T find(final Class<T> c) throws Exception {
        final Object[] oa = new Object[1];
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && oa[0] == null)
                    oa[0] = find((JDialog) w, c);
            return oa[0] != null;
        });
        return c.cast(oa[0]);
    }

    /** Waits for a message box, answers it with oValue (and sInput for an input box), returns its text. */
    public static String answer(final Object oValue, final String sInput) throws Exception {
        final JOptionPane[] jopa = {find(JOptionPane.class)};
        final String sMessage = String.valueOf(jopa[0].getMessage());
        now(() -> {
            if (sInput != null)
                jopa[0].setInputValue(sInput);
            jopa[0].setValue(oValue);
        });
        waitFor(() -> !jopa[0].isShowing());
        return sMessage;
    }

    public static String answer() throws Exception {
        return answer(JOptionPane.OK_OPTION, null);
    }

    private static Object find(Container c, Class<?> cClass) {
        for (Component cChild : c.getComponents()) {
            if (cClass.isInstance(cChild))
                return cChild;
            if (cChild instanceof Container) {
                Object o = find((Container) cChild, cClass);
                if (o != null)
                    return o;
            }
        }
        return null;
    }
}
