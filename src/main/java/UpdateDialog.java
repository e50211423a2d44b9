/*
 * Abstract base for progress dialogs. It lays out a fixed-size progress bar above a Cancel button
 * and wires the bar to a JProgressDownloadListener that subclasses hand to their workers. The
 * fields are protected so subclasses can attach the Cancel action, reset the bar and keep the
 * bCanceled flag. It declares StatusListener but leaves the listener method to subclasses.
 */
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JProgressBar;

/**
 * <p>Title: DrNNTP Classes</p>
 * <p>Description: User interface template for the percent-download dialogs,
 * i.e. the dialogs that show a progress bar
 */

public abstract class UpdateDialog extends JDialog implements StatusListener {

  protected JProgressBar jpb;
  protected JProgressDownloadListener jpdl;
  protected JButton jbCancel;
  protected boolean bCanceled;

  /**
   * Constructor
   * @param frame   parent frame
   * @param bModal  modality
   */
  public UpdateDialog(Frame frame, boolean bModal) {
    // setupGUI runs before pack, so the packed size fits the bar and the button.
    super(frame, bModal);
    // creates a GUI as described on setupGUI()
    this.setupGUI();
    this.pack();
  }

  /**
   * Alternative constructor
   * @param dialog  parent dialog
   * @param bModal  modality
   */
  public UpdateDialog(Dialog dialog, boolean bModal) {
    // Same build order as the frame-owned constructor, for dialogs owned by another dialog.
    super(dialog, bModal);
    // creates a GUI as described on setupGUI()
    this.setupGUI();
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
    // Minimum and preferred sizes are both fixed at 240x20, so the layout will not shrink the bar.
    jpb.setMinimumSize(new Dimension(240, 20));
    jpb.setPreferredSize(new Dimension(240, 20));

    // a cancel button
    jbCancel = new JButton("Cancel");

    // get the objects that will handle the updates on the progress bar
    jpdl = new JProgressDownloadListener(jpb);

    GridBagConstraints gbc = new GridBagConstraints();

    // One constraints object is reused; every field changed for the bar is set again for the
    // button.
    gbc.insets = in;

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.CENTER;
    // Row 0: the bar stretches across the width and takes all extra horizontal space.
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;

    cp.add(jpb, gbc);

    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.CENTER;
    // Row 1: the button keeps its natural size, centred under the bar.
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 0;

    cp.add(jbCancel, gbc);

    this.setResizable(false);
  }

}
