/*
 * Groups the posts of split files into JoinedFile records held in a Hashtable, keyed by a
 * JoinedFileInfo built from the file name and the total part count. add builds that key from the
 * SplitPost, looks up or creates the JoinedFile, records the post's article number, newsgroup,
 * line count and header fields, then stores the record under the key. isComplete, contains and
 * getJoinedFile build the same key to read that state, and getJoinedFiles exposes every record.
 * Posts with the same name but a different total make separate records.
 */
import java.util.Collection;
import java.util.Hashtable;

public class JoinedFileHandler {

    // -- Instance variables -- /////////////////////////////////////////////

    private Hashtable htJoinedFiles = new Hashtable();

    // -- Constructors -- ///////////////////////////////////////////////////

    public JoinedFileHandler() {
    }

    // -- Public methods -- /////////////////////////////////////////////////

    public void add(SplitPost splitPost, XOVERItem xoverItem) {
        // The key is rebuilt on every call; lookups work because JoinedFileInfo compares by name
        // and chunk count, not by identity.
        JoinedFileInfo jfi = new JoinedFileInfo(splitPost.getFileName(),
                                                splitPost.getTotal());

        JoinedFile jf = (JoinedFile)htJoinedFiles.get(jfi);
        if(jf == null) {
            // A new record starts with every chunk marked absent, so the setArticle call below
            // fills its first cell.
            jf = new JoinedFile(jfi.getFileName(), jfi.getChuncks());
        }
        jf.setArticle(splitPost.getCurrent(), xoverItem.getNumber(),
                xoverItem.getNewsgroup(), xoverItem.getLines());
        jf.setSubjectDateAuthor(xoverItem.getSubject(), xoverItem.getDate(),
                xoverItem.getAuthor(), splitPost.getCurrent());
        // For an existing record this puts the same object back; for a new one it is the only step
        // that stores it.
        htJoinedFiles.put(jfi, jf);
    }

    public Collection getJoinedFiles() {
        // The view is backed by the table, so records added later appear in it too.
        return htJoinedFiles.values();
    }

    public boolean isComplete(SplitPost splitPost) {
        JoinedFileInfo jfi = new JoinedFileInfo(splitPost.getFileName(),
                                                splitPost.getTotal());

        JoinedFile jf = (JoinedFile)htJoinedFiles.get(jfi);
        if(jf == null) {
            // A file never seen through add counts as incomplete rather than raising an error.
            return false;
        } else {
            return jf.isComplete();
        }
    }

    public boolean contains(SplitPost splitPost) {
        JoinedFileInfo jfi = new JoinedFileInfo(splitPost.getFileName(),
                splitPost.getTotal());

        JoinedFile jf = (JoinedFile)htJoinedFiles.get(jfi);
        if(jf == null) {
            return false;
        } else {
            return true;
        }
    }

    public JoinedFile getJoinedFile(SplitPost splitPost) {
        JoinedFileInfo jfi = new JoinedFileInfo(splitPost.getFileName(),
                                                splitPost.getTotal());

        // Returns null when no post of this file and total has been added.
        return (JoinedFile)htJoinedFiles.get(jfi);
    }
}
