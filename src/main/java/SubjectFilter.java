/**
 * <p>Title: DrNNTP Classes</p>
 * <p>Description: Implements a filter for XOVER Items that accepts those whose
 * subjects match a set of strings.</p>
 *
 */
public class SubjectFilter implements NewsFilter {

  public static int OR = 1;
  public static int AND = 2;
  
  protected String[] saTerms;
  protected int iMode = OR;
  
  /**
   * Constructor
   * @param saTerms String[] : search terms
   * @param iMode int : either SubjectFilter.OR or SubjectFilter.AND
   */
  public SubjectFilter(String[] saTerms, int iMode) {
  	this.saTerms = saTerms;
  	// converts these terms to lower case (caseless matching)
  	if (this.saTerms != null) {
  	  for (int i = 0; i < this.saTerms.length; i++) {
  		this.saTerms[i] = this.saTerms[i].toLowerCase();
  	  }
  	}
  	this.iMode = iMode;
  }

  /**
   * Alternative constructor that takes a single term.
   * @param sSearch String : search term
   * @param iMode int : either SubjectFilter.OR or SubjectFilter.AND
   */
  public SubjectFilter(String sSearch, int iMode) {
	this(new String[]{sSearch}, iMode);  	
  }
  
  /**
   * Return "true" if the articles matches the filter. If the filter specifications
   * mode is SubjectFilter.OR the article must match at least one of the filter
   * specs, if it is SubjectFilter.AND it must match all the filter specs.
   * If no search terms were specified, the default behaviour is to return "true"
   * (the filter is not used)
   * @param item XOVERItem : article to be matched
   * @return boolean : "true" if the matching conditions are satisfied
   */
  public boolean matches(XOVERItem item) {
	return (iMode == OR) ? (containsOne(item.getSubject().toLowerCase())) : containsAll(item.getSubject().toLowerCase());
  }

  /**
   * Checks if the String sSource contains all the search terms. If no terms
   * were definded, the default behaviour is to return "true" (the filter is not
   * used).
   * @param sSource String : the source string
   * @return boolean : "true" if all the terms are found in the source
   */
  protected boolean containsAll(String sSource) {
	if (saTerms == null || saTerms.length == 0) return true;
  	for (int i = 0; i < saTerms.length; i++) {
  	  if (sSource.indexOf(saTerms[i]) == -1) return false;
  	}
  	return true;
  }

  /**
   * Checks if the String sSource contains at least one of the search terms. If
   * no terms were definded, the default behaviour is to return "true" (the filter
   * is not used).
   * @param sSource String : the source string
   * @return boolean : "true" if at least one term is found in the source
   */
  protected boolean containsOne(String sSource) {
  	if (saTerms == null || saTerms.length == 0) return true;
  	for (int i = 0; i < saTerms.length; i++) {
  	  if (sSource.indexOf(saTerms[i]) != -1) return true;
  	}
  	return false;
  }
  
  /**
   * Get the search terms.
   * @return String[] : the search terms
   */
  public String[] getTerms() {
    return saTerms;
  }
  

}
