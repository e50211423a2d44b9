/**
 * A class to handle files spanning two or more posts. Its purpose is to
 * collect all information about a file that spans two or more
 * <b>non-consecutive</b> posts and store it.  This class stores a quite big
 * amount of information so a search for files needs to know only unique
 * instances of the file, not every post.<br>
 * Its basic function is to collect info about the posts referring to the file
 * and to store this info in a data structure that behaves like a queue: it has
 * a size (number of posts) and a queue of posts, some of which may be missing.
 * This queue can be completed only by adding single posts, not removing them,
 * and there is no rearranging. There is a <i>complete</i> flag, which once set
 * cannot be reset anymore.
 */
public class JoinedFile {

    // -- Instance variables -- /////////////////////////////////////////////

    /** The name of the file */
    private String sFileName;

    /** The subject of the first chunk, or of the first chunk found */
    private String sSubject = null;

    /** Date of the first chunk, or of the first chunk found */
    private String sDate = null;

    /** The author of the first chunk, or of the first chunk found */
    private String sAuthor = null;

    /** The number of chunks needed to create this file */
    private int nChuncks;

    /** The total number of lines */
    private int nLines = 0;

    /**
     * An array containing as many chunk numbers as nChuncks.<br>
     * Any time a post is added to the list of chuncks needed to build the file,
     * the corresponding cell of this array is filled with the article number.
     * <p>It must be:
     * <dt>-1 if no article in the group contains data for that specific chunk of
     * the file</dt>
     * <dt>0 if the article is present but not yet downloaded</dt>
     * <dt>&gt;0 if the article is present and available</dt></p>
     */
    private int[] iaArticle;

    /** A map to convert from the article(chunk) number to the newsgroup */
    private String[] saNewsgroup;

    /** A flag set to true when the file is complete */
    private boolean bComplete = false;

    // -- Constructors -- ///////////////////////////////////////////////////

    /**
     * Creates a new JoinedFile with the passed name and number of chunks.
     */
    public JoinedFile(String sFileName, int nChuncks) {
        // A zero or negative count makes empty arrays, and then every setArticle call is out of
        // range, so such a file never becomes complete.
        this.sFileName = sFileName;
        this.nChuncks = Math.max(0, nChuncks);

        // Create the chunck array of article numbers (-1 = not present)
        iaArticle = new int[this.nChuncks];
        saNewsgroup = new String[this.nChuncks];
        // Every chunk starts at -1 (absent); setArticle accepts a post only into a -1 cell, and
        // checkComplete treats -1 as missing.
        for(int i=0; i<this.nChuncks; i++) {
            iaArticle[i] = -1;
            saNewsgroup[i] = null;
        }
    }

    // -- Private methods -- /////////////////////////////////////////////////

    private void checkComplete() {
        // Scans chunks in order and stops at the first whose article number is not positive, so 0
        // counts as missing just like -1. Example: {12, -1, 40} stops at index 1 and leaves the
        // flag false.
        int i = 0;
        boolean bAllArrived = true;

        // If any chunk is missing, the file is not complete
        while(bAllArrived && i<nChuncks) {
            bAllArrived = iaArticle[i++] > 0;
        }
        // Cells only ever change away from -1, so once all are positive they stay so and the flag
        // cannot fall back to false.
        bComplete = bAllArrived;
    }

    // -- Public methods -- /////////////////////////////////////////////////

    /**
     * Checks if the file defined by this instance is complete, i.e. if all the
     * needed articles are present.
     * @return <tt>true</tt> if the file is complete
     */
    public boolean isComplete() {
        // Returns the cached flag, which only setArticle updates.
        return bComplete;
    }

    /**
     * Tells this class to store the passed article number for the given
     * <tt>nCurrent</tt> chunk of the file.<br>
     * Multiple entries of the same chunk are ignored since they cannot be
     * distinguished.<br>
     * When the last piece of the file is set, an internal flag is set.
     * @param nCurrent The current chunk number (from 1 to n)
     * @param nArticle The number of the article referring to the chunk
     * @param sNewsgroup The newsgroup where this chunk can be found
     * @param nLineCount The lines present in this part of the post
     */
    public void setArticle(int nCurrent, int nArticle, String sNewsgroup,
            int nLineCount) {
        // nCurrent is 1-based; a part outside 1..nChuncks, such as part 5 of a 4-part file, is
        // dropped without error.
        if(nCurrent < 1 || nCurrent > nChuncks) {
            return;
        }
        // Only the first post for a chunk is kept; a duplicate neither replaces it nor adds its
        // lines again.
        if(iaArticle[nCurrent-1] == -1) {
            iaArticle[nCurrent-1] = nArticle;
            this.saNewsgroup[nCurrent-1] = sNewsgroup;
            // The total counts only the lines of accepted chunks.
            nLines += nLineCount;
            // Recomputed after each new chunk with a full scan, so the flag turns true on the call
            // that fills the last missing cell, whatever the arrival order.
            checkComplete();
        }
    }

    /**
     * Stores subject, date and author if not yet set, or if they come from
     * the first chunk.
     */
    public void setSubjectDateAuthor(String sSubject, String sDate,
                                     String sAuthor, int nCurrent) {
        // The first post seen fills the fields, and any post for part 1 overwrites them. Example:
        // parts 3 then 1 arrive, and part 1's subject is kept. This check is separate from
        // setArticle's duplicate rule.
        if(this.sSubject == null || nCurrent == 1) {
            this.sSubject = sSubject;
            this.sDate = sDate;
            this.sAuthor = sAuthor;
        }
    }

    /**
     * Returns the array of article numbers associated with this file.
     * @return The array of article numbers.
     */
    public int[] getArticleArray() {
        // Returns the live array, not a copy; the article for chunk n is at index n-1.
        return iaArticle;
    }

    /**
     * Parallel to the article array, with null wherever no post has been accepted for that chunk.
     */
    public String[] getNewsgroupArray() {
        return saNewsgroup;
    }

    /**
     * Returns the name of the file.
     * @return The name of the file.
     */
    public String getFileName() {
        return sFileName;
    }

    /**
     * Returns the subject (of the first chunk, or of the first post found).
     * @return the subject.
     */
    public String getSubject() {
        return sSubject;
    }

    /**
     * Returns the date (of the first chunk, or of the first post found).
     * @return the date.
     */
    public String getDate() {
        return sDate;
    }

    /**
     * Returns the author (of the first chunk, or of the first post found).
     * @return the author.
     */
    public String getAuthor() {
        return sAuthor;
    }

    /**
     * Returns the total number of chunks this file spans.
     * @return The number of chunks this file spans.
     */
    public int getChunckNumber() {
        return nChuncks;
    }

    /**
     * Returns the total number of lines of the file.
     * @return The total number of lines of the file.
     */
    public int getLines() {
        return nLines;
    }

    /**
     * Returns the first non-<tt>null</tt> newsgroup, or <tt>null</tt> if no
     * such name exists.
     * @return a valid newsgroup name
     */
    public String getNonNullNewsgroup() {
        // Returns the group of the lowest-numbered chunk received, since chunks may come from
        // different groups.
        for(int i=0; i<nChuncks; i++) {
            if(saNewsgroup[i] != null) {
                return saNewsgroup[i];
            }
        }
        return null;
    }
}
