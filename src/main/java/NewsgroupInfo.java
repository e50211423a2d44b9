public class NewsgroupInfo
{
	public String   []	saNewsgroupName;
    public boolean		bSplitFiles;
    public boolean		bWholeFiles;
    public boolean		bDownloadFragments = false;
    public String		sSearchString;
    public String		sFileTypes;
    
    // Costruttore - NewsgroupInfo (String[], boolean, boolean, boolean, String, String)
    // Crea l'oggetto che rappresenta i dati riguardanti il o i newsgroup, contenenti i file da scaricare
    public NewsgroupInfo (String[] saNewsgroupName, boolean bSplitFiles, boolean bWholeFiles, boolean bDownloadFragments, String sSearchString, String sFileTypes)
    {
    	this.saNewsgroupName   = saNewsgroupName;
    	this.bSplitFiles       = bSplitFiles;
    	this.bWholeFiles       = bWholeFiles;
    	this.bDownloadFragments = bDownloadFragments;
    	this.sSearchString     = sSearchString;
    	this.sFileTypes        = sFileTypes;
    }
}
