/*
 * Holds the ArticleListInfo items of one newsgroup as a Swing list model; items arrive through
 * addArticle, and the newsgroup name lets the dialog tell whether a cached model still matches.
 */
import javax.swing.DefaultListModel;

public class ArticleListModel extends DefaultListModel implements ArticleListListener {

    private String sNewsgroup;

    public ArticleListModel(String s) {
        sNewsgroup = s;
    }

    public void addElement(Object o) {
        // the cast rejects anything that is not an ArticleListInfo
        String sKey = ((ArticleListInfo)o).getSubject();

        super.addElement(o);
    }

    public void addArticle(ArticleListInfo ali) {
        this.addElement(ali);
    }

    public String getNewsgroupName() {
        return sNewsgroup;
    }

    public void setNewsgroupName(String sNewsgroup) {
        this.sNewsgroup = sNewsgroup;
    }
}
