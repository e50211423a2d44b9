/**
 * This filter bypasses posts that are not identified as split ones.
 */
public class SplitSubjectFilter extends SubjectFilter {
    /**
     * Default constructor.
     * @param saSubjects Subjects to be matched
     * @param iOption Matching option
     */
    public SplitSubjectFilter(String[] saSubjects, int iOption) {
        super(saSubjects, iOption);
    }

    /**
     * Alternative constructor to test a single subject.
     * @param sSubject Subject string to be matched
     * @param iOption Matching option
     */
    public SplitSubjectFilter(String sSubject, int iOption) {
        super(new String[] {sSubject}, iOption);
    }
    
    /**
     * Test agains a post, first to be a split post, then if it matches the filter.
     * @param item Newsgroup item to test
     */
    public boolean matches(XOVERItem item) {
        // If it's not a split post, return false
        if(!SplitPost.isSplitPost(item.getSubject())) {
            return false;
        }
        
        // Otherwise, check against filter...
        return super.matches(item);
    }
}
