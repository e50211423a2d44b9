/*
 * Holds the newsgroup names for a Swing list and adds nothing to DefaultListModel.
 */
import javax.swing.DefaultListModel;

public class NewsgroupListModel extends DefaultListModel {
}
