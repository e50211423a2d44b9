/**
 * Strings used in the application.
 */
public class StringTable {
    /**
     * Confirm download dialog - view article
     */
    public static final String NGD_VIEWARTICLES = "View articles in this newsgroup";
    /**
     * Update dialog - cancel download
     */
    public static final String UD_CANCEL = "Cancel";
    /**
     * Server dialog - job completed
     */
    public static final String SD_JOBEND = "Job successfully completed!";
    
    // DownloadItemDialog
    /**
     * Download item dialog title
     */
    public static final String DI_TITLE = "Single item download";
    /**
     * Download item dialog title - completed
     */
    public static final String DI_TITLECOMPLETED = "Completed!";
    /**
     * Download item dialog title - file exists
     */
    public static final String DI_TITLEEXISTS = "File exists!";
    /**
     * Download item dialog title - error
     */
    public static final String DI_TITLEERROR = "Error!";
    /**
     * Download item dialog - close button
     */
    public static final String DI_CLOSE = "Close";
    /**
     * Download item dialog - error dialog title
     */
    public static final String DI_ERRORDIALOG = "Error!";
    
    // ArticleListDialog
    /**
     * Article list dialog - download single article
     */
    public static final String ALD_DOWNLOADITEM = "Download this item";
    /**
     * Article list dialog  - article is incomplete
     */
    public static final String ALD_ERR_INCOMPLETE = "This item is not downloadable!";
    /**
     * Article list dialog - title for article not complete
     */
    public static final String ALD_ERR_INCOMPLETETITLE = "Item download error!";

    // NewsGreedMainWindow
    /**
     * Main window title
     */
    public static final String MAIN_TITLE = "NewsGreed v. 0.4.5";
    /**
     * Main window - server button
     */
    public static final String MAIN_SERVER = "Server";
    /**
     * Main window - newsgroup button
     */
    public static final String MAIN_NEWSGROUP = "Newsgroup";
    /**
     * Main window - settings button
     */
    public static final String MAIN_SETTINGS = "Settings";
    /**
     * Main window - start button
     */
    public static final String MAIN_START = "Start";
    /**
     * Main window - stop button
     */
    public static final String MAIN_STOP = "Stop";
    /**
     * Main window - error in parameters
     */
    public static final String MAIN_ERRORTITLE = "Error in parameters!";
    /**
     * Main window - error messages
     */
    public static final String[] MAIN_ERROR = {"Please type in server name",
        "Please specify an integer value for port parameter",
        "Please select at least one newsgroup"};
    /**
     * Main window - error in server parameter
     */
    public static final int MAIN_NOSERVERERROR = 1;
    /**
     * Main window - error in port parameter
     */
    public static final int MAIN_NOPORTERROR = 2;
    /**
     * Main window - error in newsgroup parameter
     */
    public static final int MAIN_NONEWSGROUPERROR = 3;
    /**
     * Main window - exit confirm dialog title
     */
    public static final String MAIN_EXITCONFIRMTITLE = "Confirm exit";
    /**
     * Main window - exit confirm dialog text
     */
    public static final String MAIN_EXITCONFIRMTEXT = "A download job is in progress!\nIf you choose to quit, it will be aborted.\nAre you sure you want to close NewsGreed?";
    /**
     * Main window - stop confirm dialog title
     */
    public static final String MAIN_STOPCONFIRMTITLE = "Confirm stop";
    /**
     * MainWindow - stop confirm dialog text
     */
    public static final String MAIN_STOPCONFIRMTEXT = "A download job is in progress!\nAre you sure you want to stop it?";
    /**
     * Main windows layout - label over newsgroup instance panel
     */
    public static final String MAIN_UPPERLABELTEXT = "Just fill in parameters...";
    /**
     * Main window layout - standard label under newsgroup panel
     */
    public static final String MAIN_LOWERLABELTEXT = "... and press Start to get started!";
    /**
     * Main window layout - waiting label under newsgroup panel
     */
    public static final String MAIN_LOWERLABELWAIT = "Scanning newsgroup info...";
    
    /**
     * NewsGreedMainWindow - Newsgroup parameters dialog
     */
    public static final String NGD_TITLE = "Newsgroup parameters";
    /**
     * Newsgroup dialog - Newsgroup panel label
     */
    public static final String NGD_NAME = "Newsgroup Name:";
    /**
     * Tooltip text for newsgroup text area
     */
    public static final String NGD_TT_NAME = "<HTML>Select the newsgroups from which you want to download" +
        " files using this list</HTML>";
    /**
     * Newsgroup dialog - Add button
     */
    public static final String NGD_ADDNEWSGROUP = "Add another newsgroup...";
    /**
     * Newsgroup dialog - Choose newsgroup button
     */
    public static final String NGD_CHOOSENEWSGROUP = "Choose newsgroup...";
    /**
     * Tooltip text for add newsgroup button
     */
    public static final String NGD_TT_ADDNEWSGROUP = "<HTML>Click here to add another newsgroup to the list above</HTML>";
    /**
     * Tooltip text for choose newsgroup button
     */
    public static final String NGD_TT_CHOOSENEWSGROUP = "<HTML>Click here to choose newsgroups available on the selected server</HTML>";
    /**
     * Newsgroup dialog - Search panel
     */
    public static final String NGD_SEARCH = "Search for:";
    /**
     * Tooltip text for search text field
     */
    public static final String NGD_TT_SEARCH = "<HTML>Type search terms here using a comma separated list" + 
    "<BR>(empty field means any file)</HTML>";
    /**
     * Newsgroup dialog - Download panel label
     */
    public static final String NGD_DOWNLOAD = "Download:";
    /**
     * Newsgroup dialog - File extensions panel
     */
    public static final String NGD_FILE = "File types:";
    /**
     * Tooltip text for file extensions text field
     */
    public static final String NGD_TT_FILE = "<HTML>Type file extensions here using a comma separated list<BR>(empty field means any file)</HTML>";
    /**
     * Newsgroup dialog - Download split files checkbox
     */
    public static final String NGD_SPLIT = "Split files";
    /**
     * Tooltip text for download split files checkbox
     */
    public static final String NGD_TT_SPLIT = "<HTML>Files split between two or more articles</HTML>";
    /**
     * Newsgroup dialog - Download whole files checkbox
     */
    public static final String NGD_WHOLE = "Whole files";
    /**
     * Tooltip text for download whole files checkbox
     */
    public static final String NGD_TT_WHOLE = "<HTML>Files posted in a single article</HTML>";
    /**
     * Newsgroup dialog - Download incomplete files
     */
    public static final String NGD_FRAGMENTS = "Download fragments of corrupt files";
    /**
     * Tooltip text for download fragments checkbox
     */
    public static final String NGD_TT_FRAGMENTS = "<HTML>Check this box if you want to download single fragments<BR>of a split file which is missing some of its parts</HTML>";
    /**
     * Newsgroup dialog - Error dialog title
     */
    public static final String NGD_ERR_TITLE = "Newsgroup parameters - Error!";
    /**
     * Newsgroup dialog - No newsgroup selected
     */
    public static final String NGD_ERR_NEWSGROUP = "You should select at least one newsgroup!";
    /**
     * Newsgroup dialog - Request dialog 
     */
    public static final String NGD_ADDNEWSGROUP_MESSAGE = "Please type newsgroup name below:";
    /**
     * Newsgroup dialog - Request dialog
     */
    public static final String NGD_ADDNEWSGROUP_TITLE = "Add newsgroup name";
    
    /**
     * NewsGreedMainWindow - Newsgroup list dialog
     */
    public static final String NGLD_TITLE = "Newsgroup list";
    public static final String NGLD_TITLE_DOWNLOAD = " - Downloading...";
    /**
     * Confirm dialog - Newsgroup download confirmation
     */
    public static final String NGLD_DOWNLOADCONFIRMTEXT1 = "A list of newsgroups hosted on ";
    public static final String NGLD_DOWNLOADCONFIRMTEXT2 = " could not be found.\nDo you wish to download it from the server now?\n(it could take a while...)";
    public static final String NGLD_DOWNLOADCONFIRMTITLE = "Confirm download from server";
    /**
     * Newsgroup list dialog - Search button
     */
    public static final String NGLD_SEARCH = "Find...";
    /**
     * Newsgroup list dialog - OK button
     */
    public static final String NGLD_OK = "Done";
    /**
     * Tooltip text for search function
     */
    public static final String NGLD_TT_SEARCH = "<HTML>Click here to search for a string in the newsgroup list</HTML>";
    /**
     * Search dialog - Find up
     */
    public static final String NGLD_SEARCHUP = "Find up";
    /**
     * Tooltip text for find up button
     */
    public static final String NGLD_TT_SEARCHUP = "<HTML>Find up ";
    /**
     * Search dialog - Find down
     */
    public static final String NGLD_SEARCHDOWN = "Find down";
    /**
     * Tooltip text for find down button
     */
    public static final String NGLD_TT_SEARCHDOWN = "<HTML>Find down ";
    /**
     * Newsgroup list dialog - Cancel button
     */
    public static final String NGLD_CANCEL = "Cancel";
    /**
     * Tooltip text for cancel button
     */
    public static final String NGLD_TT_CANCEL = "<HTML>Click here to cancel</HTML>";
    /**
     * Newsgroup list dialog - Update button
     */
    public static final String NGLD_UPDATE = "Update";
    /**
     * Tooltip text for update button
     */
    public static final String NGLD_TT_UPDATE = "<HTML>Click here to retrieve newly added newsgroups from the server</HTML>";
    /**
     * Newgroup list dialog - Comment on update button (for now)
     */
    public static final String NGLD_OOPS_UPDATE = "Yet to be implemented... ;-)";
    /**
     * Newsgroup list dialog - Move to newsgroup search list
     */
    public static final String NGLD_MOVE = "Move to newsgroup search list";
    /**
     * Tooltip text for move to search list button
     */
    public static final String NGLD_TT_MOVE = "<HTML>Click here to add the selected newsgroup to the search list</HTML>";
    /**
     * Newsgroup list dialog - View articles
     */
    public static final String NGLD_ARTICLES = "View articles in the selected newsgroup";
    /**
     * Tooltip text for articles button
     */
    public static final String NGLD_TT_ARTICLES = "<HTML>Click here to view all the articles in the selected newsgroup</HTML>";
    /**
     * Tooltip text for newsgroup list
     */
    public static final String NGLD_TT_NAME = "<HTML>Select newsgroup name from the list and press the button below to add it to " +
        "the search list</HTML>";
    /**
     * Search dialog - message
     */
    public static final String NGLD_SEARCH_MESSAGE = "Enter the string to search:";
    /**
     * Search dialog - title
     */
    public static final String NGLD_SEARCH_TITLE = "Search newsgroup names";
    /**
     * Newsgroup list dialog - no server error
     */
    public static final String NGLD_ERR_NOSERVER = "Please enter a server name using the Server button!";
    /**
     * Newsgroup list dialog - generic error
     */
    public static final String NGLD_ERR_TITLE = "Newsgroup list error!";
    /**
     * Newsgroup list dialog - search terminated
     */
    public static final String NGLD_ERR_NOTFOUNDTITLE = "Search terminated!";
    /**
     * Newsgroup list dialog - string not found
     */
    public static final String NGLD_ERR_NOTFOUND = "String not found!";
    /**
     * Newsgroup list dialog - server connection error
     */
    public static final String NGLD_ERR_SERVER = "Error while connecting to server: ";
    /**
     * Article list dialog - title
     */
    public static final String ALD_TITLE = "Article list";
    /**
     * Article list dialog - absent newsgroup info
     */
    public static final String ALD_NOINFO = "[NO INFO!]";
    /**
     * Article list dialog - Search button
     */
    public static final String ALD_SEARCH = "Find...";
    /**
     * Article list dialog - OK button
     */
    public static final String ALD_OK = "Done";
    /**
     * Article list dialog - Tooltip text for search
     */
    public static final String ALD_TT_SEARCH = "<HTML>Click here to search for a string in the article list</HTML>";
    /**
     * Article list dialog - Find up
     */
    public static final String ALD_SEARCHUP = "Find up";
    /**
     * Tooltip text for find up button
     */
    public static final String ALD_TT_SEARCHUP = "<HTML>Find up ";
    /**
     * Article list dialog - Find down
     */
    public static final String ALD_SEARCHDOWN = "Find down";
    /**
     * Tooltip text for find down button
     */
    public static final String ALD_TT_SEARCHDOWN = "<HTML>Find down ";    
    /**
     * Article list dialog - Show all articles
     */
    public static final String ALD_SHOWALL = "Show all articles";
    /**
     * Article list dialog - Show only split articles
     */
    public static final String ALD_SHOWSPLIT = "Show split articles only";
    /**
     * Article list dialog - Show only split articles with all parts
     */
    public static final String ALD_SHOWSPLITCOMPLETE = "Show split articles with no part missing";
    /**
     * Article list dialog -Update button
     */
    public static final String ALD_UPDATE = "Update";
    /**
     * Tooltip text for article list update
     */
    public static final String ALD_TT_UPDATE = "<HTML>Click here to retrieve newly posted articles</HTML>";
    /**
     * Article list dialog - Add function
     */
    public static final String ALD_ADD = "Add to search string";
    /**
     * Tooltip text for ALD_ADD
     */
    public static final String ALD_TT_ADD = "<HTML>Click here to add the string in the text field above<BR>to the list of search strings</HTML>";
    /**
     * Tooltip text for article list
     */
    public static final String ALD_TT_NAME = "<HTML>Use this list to select articles</HTML>";
    /**
     * Search dialog - message
     */
    public static final String ALD_SEARCH_MESSAGE = "Enter the string to search:";
    /**
     * Search dialog - title
     */
    public static final String ALD_SEARCH_TITLE = "Search article subjects";
    /**
     * Article list dialog - search terminated
     */
    public static final String ALD_ERR_NOTFOUNDTITLE = "Search terminated!";
    /**
     * Article list dialog - string not found
     */
    public static final String ALD_ERR_NOTFOUND = "String not found!";

    // UpdatingArticleListDialog
    /**
     * Updating article list dialog title
     */
    public static final String UALD_TITLE = "Updating article list...";
    /**
     * Error - absent newsgroup
     */
    public static final String UALD_NONEWSGROUP = "The selected newsgroup does not exist!";
    /**
     * Error - bad response
     */
    public static final String UALD_BADRESPONSE = "Bad server response!";
    /**
     * Error - I/O error
     */
    public static final String UALD_IOERROR = "I/O error while connecting to server!";
    /**
     * Error title
     */
    public static final String UALD_ERRORDIALOG = "Error!";

    // ServerDialog
    /**
     * Server dialog title
     */
    public static final String SD_TITLE = "Server parameters";
    /**
     * Server dialog - server panel
     */
    public static final String SD_SERVER = "Server:";
    /**
     * Server dialog - server panel tooltip
     */
    public static final String SD_TT_SERVER = "<HTML>Type newsgroup server address here</HTML>";
    /**
     * Server dialog - port panel
     */
    public static final String SD_PORT = "Port:";
    /**
     * Server dialog - port panel tooltip
     */
    public static final String SD_TT_PORT = "<HTML>Type newsgroup server port here (default is <B>119</B>)</HTML>";
    /**
     * Server dialog - error message
     */
    public static final String SD_ERR_SERVER = "Server field cannot be empty!";
    /**
     * Server dialog - error message
     */
    public static final String SD_ERR_PORT = "Port field should contain an integer value!";
    /**
     * Server dialog - error message
     */
    public static final String SD_ERR_TITLE = "Server parameters - Error!";

    // DirectoryDialog
    /**
     * Directory dialog title
     */
    public static final String DD_TITLE = "Directory parameters";
    /**
     * Directory dialog - Reset default for working dir
     */
    public static final String DD_DEFAULTWORKING = "Use NewsGreed default for working dir";
    /**
     * Tooltip text for default working directory
     */
    public static final String DD_TT_DEFAULTWORKING = "<HTML>By default, NewsGreed uses the directory where it is placed as its working dir</HTML>";
    /**
     * Directory dialog - Reset default for download dir
     */
    public static final String DD_DEFAULTDOWNLOAD = "Use NewsGreed default for download dir";
    /**
     * Tooltip text for default download directory
     */
    public static final String DD_TT_DEFAULTDOWNLOAD = "<HTML>By default, every file is saved in a directory with the same " +
        "name of the newsgroup from which it was downloaded</HTML>";
    /**
     * Tooltip text for manual working directory
     */
    public static final String DD_TT_USERWORKING = "<HTML>Set NewsGreed working directory</HTML>";
    /**
     * Tooltip text for manual download directory
     */
    public static final String DD_TT_USERDOWNLOAD = "<HTML>Set the directory where all downloaded files will be saved</HTML>";
    /**
     * Directory dialog - browse button
     */
    public static final String DD_BROWSE = "Browse...";
    /**
     * Directory dialog - description for working dir panel
     */
    public static final String DD_PANELWORKING = "Working directory";
    /**
     * Directory dialog - description for download dir panel
     */
    public static final String DD_PANELDOWNLOAD = "Download directory";
    /**
     * Directory dialog - Config file move confirmation
     */
    public static final String DD_CONFIRMMOVE = "You changed NewsGreed working dir.\nDo you wish to copy configuration files\n" +
        "to the new location?";
    /**
     * Directory dialog - Config file move confirmation title
     */
    public static final String DD_CONFIRMMOVE_TITLE = "Confirm file move";
    /**
     * Directory dialog - Choose directory title
     */
    public static final String DD_CHOOSE = "Choose directory";
    /**
     * Error dialog title
     */
    public static final String DD_ERR_TITLE = "Missing directory!";
    /**
     * Directory dialog - Standard error message for working dir
     */
    public static final String DD_ERR_WORKING = "Please select a working directory!";
    /**
     * Directory dialog - Standard error message for download dir
     */
    public static final String DD_ERR_DOWNLOAD = "Please select a download directory!";
    
    // SettingsDialog
    /**
     * OK button generic label
     */
    public static final String DLG_OK = "OK";
    /**
     * Cancel button generic label
     */
    public static final String DLG_CANCEL = "Cancel";
    
    // NNTPCachedList
    /**
     * Open of text list file
     */
    public static final String NNTP_LIST_OPENING = "Opening list file...";
    /**
     * Invalid list file
     */
    public static final String NNTP_LIST_INVALIDFILE = "Invalid list file!";
    /**
     * Output file could not be open
     */
    public static final String NNTP_LIST_NOOUTPUT = "Could not open output file!";
    /**
     * Skipping expired messages
     */
    public static final String NNTP_LIST_SKIPPING = "Skipping expired articles...";
    /**
     * Load info from file
     */
    public static final String NNTP_LIST_LOADING = "Loading article info from file...";
    /**
     * Error parsing server response
     */
    public static final String NNTP_LIST_BADFORMAT = "Badly formatted server response!";
    /**
     * I/O error writing to file
     */
    public static final String NNTP_LIST_IOERROR = "I/O error!";
    /**
     * Loading items from server
     */
    public static final String NNTP_LIST_RETREIVING = "Retrieving article info from server...";
    /**
     * NNTP error
     */
    public static final String NNTP_LIST_NNTPERROR = "NNTP error!";
    
    // NewsGroupList
    /**
     * NNTP error
     */
    public static final String NNTP_NEWSGROUP_NNTPERROR = "NNTP error!";
    /**
     * I/O error
     */
    public static final String NNTP_NEWSGROUP_IOERROR = "I/O error!";
    /**
     * End of download
     */
    public static final String NNTP_NEWSGROUP_END = "End of newsgroup list download!";
    /**
     * Download interrupted
     */
    public static final String NNTP_NEWSGROUP_INTERRUPTED = "Newsgroup list download interrupted!";
    
    // BinaryArticle
    /**
     * File not encoded
     */
    public static final String NNTP_BIN_NOENCODE = "No encoded binary file found!";
    /**
     * Saving file 
     */
    public static final String NNTP_BIN_SAVING = "Saving file: ";
    /**
     * Saved file
     */
    public static final String NNTP_BIN_SAVED = "Saved file: ";
    /**
     * Reconnecting
     */
    public static final String NNTP_BIN_RECONNECTING = "Reconnecting...";
    
    // BinaryHunter
    /**
     * Connecting to server
     */
    public static final String NNTP_BHUNTER_CONNECTING = "Connection to server in progress...";
    /**
     * Connected
     */
    public static final String NNTP_BHUNTER_CONNECTED = "Connected to server...";
    /**
     * Connected to newsgroup
     */
    public static final String NNTP_BHUNTER_NGCONNECTED = "Connected to newsgroup: ";
    /**
     * Error
     */
    public static final String NNTP_BHUNTER_NONEWSGROUP = "Newsgroup does not exist!";
    /**
     * Connection error
     */
    public static final String NNTP_BHUNTER_CONNECTIONERROR = "Network connection error!";    
    /**
     * Messages in newsgroup
     */
    public static final String NNTP_BHUNTER_MESSAGES = "Messages found in newsgroup: ";
    /**
     * Items to examin
     */
    public static final String NNTP_BHUNTER_2EXAMIN = "Messages found to examin: ";
    public static final String NNTP_BHUNTER_EXAMINING = "Examining list...";
    public static final String NNTP_BHUNTER_DOWNLOADING = "Downloading article number ";
    public static final String NNTP_BHUNTER_NOPOST = ": not a binary post!";
    /**
     * XOVER error
     */
    public static final String NNTP_BHUNTER_XOVERERROR = "XOVER response error!";
    /**
     * Generic NNTP error
     */
    public static final String NNTP_BHUNTER_NNTPERROR = "Error: ";
    /**
     * Articles completed
     */
    public static final String NNTP_BHUNTER_COMPLETED = "Articles completed: ";
    public static final String NNTP_BHUNTER_OUTOF = " out of ";
    /**
     * Non-existent article
     */
    public static final String NNTP_BHUNTER_NOARTICLEERROR = "Article does not exist!";
    /**
     * Job completed
     */
    public static final String NNTP_BHUNTER_JOBEND = "End of job!!!";

    // BinSplitArticle 
    /**
     * Downloading article
     */
    public static final String NNTP_BINSPLIT_DOWNLOADINGARTICLE = "Downloading article: ";
    /**
     * Examining article 
     */
    public static final String NNTP_BINSPLIT_EXAMININGARTICLE = "Examining article: ";
    /**
     * Downloading file
     */
    public static final String NNTP_BINSPLIT_DOWNLOADINGFILE = "Downloading file: ";
    /**
     * File exists
     */
    public static final String NNTP_BINSPLIT_FILEEXISTS = " - file exists!";
    /**
     * File saved
     */
    public static final String NNTP_BINSPLIT_SAVEDFILE = "Saved file: ";
    /**
     * Incomplete file download
     */
    public static final String NNTP_BINSPLIT_INCOMPLETEFILE = "File incomplete: ";
    public static final String NNTP_BINSPLIT_OFFILE = " of file: ";
    public static final String NNTP_BINSPLIT_OUTOF = " out of ";
    public static final String NNTP_BINSPLIT_NOEXTENSIONMATCH = "File did not match extension filter: ";
    
    // BinSubjectHunter
    public static final String NNTP_BSHUNTER_CONNECTING = "Connection to server in progress...";
    public static final String NNTP_BSHUNTER_CONNECTED = "Connected to server...";
    public static final String NNTP_BSHUNTER_NGCONNECTED = "Connected to newsgroup: ";
    public static final String NNTP_BSHUNTER_NONEWSGROUP = "Newsgroup does not exist!";
    public static final String NNTP_BSHUNTER_CONNECTIONERROR = "Network connection error!";    
    public static final String NNTP_BSHUNTER_MESSAGES = "Messages found in newsgroup: ";
    public static final String NNTP_BSHUNTER_2EXAMIN = "Messages found to examin: ";
    public static final String NNTP_BSHUNTER_EXAMINING = "Examining list...";
    public static final String NNTP_BSHUNTER_XOVERERROR = "XOVER response error!";
    public static final String NNTP_BSHUNTER_NNTPERROR = "Error: ";
    public static final String NNTP_BSHUNTER_OUTOFBOUNDS = "Internal error - index out of bounds!";
    public static final String NNTP_BSHUNTER_FILES = "Total number of files to download: ";
    public static final String NNTP_BSHUNTER_DOWNLOADING = "Downloading file number ";
    public static final String NNTP_BSHUNTER_OUTOF = " out of ";
    public static final String NNTP_BSHUNTER_NOARTICLEERROR = "Article does not exist!";
    public static final String NNTP_BSHUNTER_IOERROR = "I/O error: ";
    public static final String NNTP_BSHUNTER_JOBEND = "End of job!!!";
}
