/**
 * A newsgroup to hunt in and its article range; -1 means the group's own first/last article.
 */
public class SingleNewsgroupParameters {
    public String sNewsgroup;
    public int iStart;
    public int iStop;

    public SingleNewsgroupParameters(String sNewsgroup, int iStart, int iStop) {
        this.sNewsgroup = sNewsgroup;
        this.iStart = iStart;
        this.iStop = iStop;
    }
}
