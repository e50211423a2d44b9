/*
 * Top-level frame version of the progress window: the same fixed 240x20 progress bar over a Cancel
 * button in a two-row grid, with the bar tied to a JProgressDownloadListener. Subclasses use the
 * protected fields to attach the Cancel action, drive the bar and track cancellation, and they
 * supply the StatusListener behaviour.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

/**
 * <p>Title: DrNNTP Classes</p>
 * <p>Description: User interface template for the percent-download frames,
 * i.e. the frames that show a progress bar
 */
public abstract class UpdateFrame extends JFrame implements StatusListener {

  protected JProgressBar jpb;
  protected JProgressDownloadListener jpdl;
  protected JButton jbCancel;
  protected boolean bCanceled;

  /**
   * Constructor
   */
  public UpdateFrame() {
    super();
    // creates a GUI as described on setupGUI()
    this.setupGUI();
    // Pack after setupGUI, so the frame fits its two components.
    this.pack();
  }

  /**
   * Constructs a GUI made of jpb (a progress bar) and jbCancel (a button)
   */
  private void setupGUI() {
    Insets in = new Insets(5, 5, 5, 5);
    Container cp = this.getContentPane();
    cp.setLayout(new GridBagLayout());

    // a progress bar
    jpb = new JProgressBar(JProgressBar.HORIZONTAL);
    jpb.setMinimumSize(new Dimension(240, 20));
    jpb.setPreferredSize(new Dimension(240, 20));

    // a cancel button
    jbCancel = new JButton("Cancel");

    // get the objects that will handle the updates on the progress bar
    jpdl = new JProgressDownloadListener(jpb);

    GridBagConstraints gbc = new GridBagConstraints();

    gbc.insets = in;

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.CENTER;
    // The bar fills row 0 horizontally; the button in row 1 keeps its natural size.
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;

    cp.add(jpb, gbc);

    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 0;

    cp.add(jbCancel, gbc);

    // A fixed size keeps the packed layout.
    this.setResizable(false);
  }

}
