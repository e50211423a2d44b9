/**
 * Container for all the information needed to store an item
 * into the article list.
 */
public class ArticleListInfo {

    private String sSubject;
    private String sDate;
    private String sAuthor;
    private int nLines;
    private int[] naArticles;
    private boolean bValid = false;

    public ArticleListInfo(String sSubject, String sDate, String sAuthor, int nLines) {
        this.sSubject = sSubject;
        this.sDate = sDate;
        this.sAuthor = sAuthor;
        this.nLines = nLines;
	naArticles = null;
    }

    /**
     * Item for a single article: its number is the only part, so the item is valid at once.
     */
    public ArticleListInfo(XOVERItem xovi) {
	sSubject = xovi.getSubject();
	sDate = xovi.getDate();
	sAuthor = xovi.getAuthor();
	nLines = xovi.getLines();
	naArticles = new int[] {xovi.getNumber()};

	bValid = true;
    }

    /**
     * Keeps the subject, date, author and lines from xovi but replaces the one-article array with
     * nParts empty slots.
     */
    public ArticleListInfo(XOVERItem xovi, int nParts) {
	this(xovi);
	naArticles = new int[nParts];
	for(int i = 0; i < nParts; i++) {
	    naArticles[i] = -1; // -1 marks a part not yet known
	}
	bValid = false; // until setArticle gives a part
    }

    /**
     * Takes the article numbers and the total line count from the joined file instead of the
     * single article's.
     */
    public ArticleListInfo(XOVERItem xovi, JoinedFile jf) {
	this(xovi);
	naArticles = jf.getArticleArray();
	nLines = jf.getLines();
	bValid = true;
    }

    public String getSubject() {
        return sSubject;
    }

    public String getDateAsString() {
        return sDate;
    }

    public String getAuthor() {
        return sAuthor;
    }

    public int getLines() {
        return nLines;
    }

    public int[] getArticles() {
        return naArticles;
    }

    public void setArticles(int[] naArticles) {
        this.naArticles = naArticles;
    }

    /**
     * Part numbers count from 1, so part 1 goes to index 0; filling any one part marks the item
     * valid, even while other slots are still -1.
     */
    public void setArticle(int nArtPart, int nArt) {
	naArticles[nArtPart - 1] = nArt;
	bValid = true;
    }

    public void addLines(int nMoreLines) {
	nLines += nMoreLines;
    }

    public boolean isValid() {
	return bValid;
    }

    /**
     * The list displays this subject, and the dialog's search matches against it.
     */
    public String toString() {
	return sSubject;
    }

}
