/**
 * Decides whether a single overview entry is selected by the search.
 */
public interface NewsFilter {

    boolean matches(XOVERItem xoverItem);
}
