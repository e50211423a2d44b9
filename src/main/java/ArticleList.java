/*
 * Builds the header list for one newsgroup, reusing a cached ".list" file in the given directory
 * and asking the server only for article numbers newer than the cache. getList moves the existing
 * list aside as ".old.list", reads its "first-last" header, skips expired entries, loads the rest,
 * then fetches the remaining range through the group's XOVER response. Every raw line is copied
 * into a fresh ".list" whose header is the group's current range, while checkArticle decides which
 * parsed items reach the returned list. At the end the old file is either restored or deleted.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;

public class ArticleList extends AbstractMonitored{

	private Newsgroup ng;
	private File fDir;
	private NewsFilter nf;
	/**
	 * Set by each getList call and read by checkArticle, so checkArticle is only meaningful after
	 * getList has set them.
	 */
	private int iStart;
	private int iStop;

	public	ArticleList(Newsgroup ngParam, File fDirParam, NewsFilter nfParam){
		super();
		ng=ngParam;
		fDir=fDirParam;
		nf=nfParam;
		seEvent=new StatusEvent(this, "");
		peEvent = new ProgressEvent(this, 0, 0);
	}

	/**
	 * Passes the group's own first and last numbers, so no article is filtered out by range.
	 */
	public LinkedList getList(){
		return getList(ng.getFirst(), ng.getLast());
	}



	public LinkedList getList(int iStartParam, int iStopParam){
		String sTemp=null;

		LinkedList li=new LinkedList();
		BufferedReader reader=null;
		FileOutputStream streamout = null;

		int iStart2=0;
		int iNum=0;
		boolean bParse=false;
		boolean bRead=false;
		boolean bWrite=true;

		bStopped=false;

		// Get First and Last Number.
		int first=ng.getFirst();
		int last=ng.getLast();
		// With no usable cache, first2 makes the server request start at first, and last2 keeps
		// last>last2 true so the server is always asked.
		int first2=first-1; // the last article already known: none yet
		int last2=last-1;

		//check for default return values;
		if (iStartParam==-1){
			iStart=first;
		} else {
			iStart=iStartParam;
		}
		if (iStopParam==-1){
			iStop=last;
		} else {
			iStop=iStopParam;
		}

		//check directory
		if (!fDir.exists()){
			fDir.mkdirs();
		}
		File fListfile=new File(fDir, ng.getName()+".list");

		//Try if list file can be opened.
		System.out.println("Starting article list retrieval...");
		if (fListfile.exists()){
			System.out.println("Renaming...");
			// Renaming first frees the ".list" name for the new file while the old one is still
			// being read.
			fListfile.renameTo(new File(fDir, ng.getName()+".old.list"));

			notifyStatusListeners("Opening list file...");
			try {
				reader=new BufferedReader(new FileReader(new File(fDir, ng.getName()+".old.list")));
				System.out.println("Opening...");
				sTemp=reader.readLine();
				//get numbers
				iNum=sTemp.indexOf("-");
				// For a header "100-250", iNum is 3, iStart2 is 100 and last2 is 250; an empty
				// file makes readLine return null and the generic catch turns parsing off.
				iStart2=Integer.parseInt(sTemp.substring(0,iNum));
				last2=Integer.parseInt(sTemp.substring(iNum+1));
				if (last2<first){
					bParse=false;
				}else
					bParse=true;
				// An unchanged range means the cache is kept as it is and nothing is written.
				if (iStart2==first && last2==last){
					bWrite=false;
				}else
					bWrite=true;

			} catch (NumberFormatException nfe) {
				notifyStatusListeners("Invalid list file!");
				bParse=false;
			} catch (Exception e){
				e.printStackTrace();
				bParse=false;
			}

		} else {
			bParse=false;
		}

		try {

			if (bWrite){
				try {
					streamout=new FileOutputStream(new File(fDir, ng.getName()+".list"));
					//Header line holds the article range.
					streamout.write((first+"-"+last+"\r\n").getBytes());
				} catch (IOException ieex){
					bWrite=false;
					notifyStatusListeners("Could not open output file!");
					ieex.printStackTrace();
				}
			}

			if (bParse){
				try {
					notifyStatusListeners("Skipping expired articles...");
					sTemp = reader.readLine();
					if (sTemp != null) {
						// Each cached entry begins with its article number, ending at the first
						// tab.
						first2=Integer.parseInt(sTemp.substring(0,sTemp.indexOf("\t")));
					}
				// Entries below first have expired; they are neither kept nor copied into the new
				// file.
				while (first2<first) {
					sTemp = reader.readLine();
					if (sTemp != null) {
						first2 = Integer.parseInt(sTemp.substring(0,
								sTemp.indexOf("\t")));
					} else {
						break;
					}

				}

				//Read old list file into list
				notifyStatusListeners("Loading article info from file...");
				// With cache 100-250 and a group now at 120-300, entries 100 to 119 are skipped,
				// 120 to 250 loaded, first2 ends at 250 and the server is asked for 251 to 300.
				while (sTemp != null) {
					try {
						XOVERItem xi = new XOVERItem(ng.getName(), sTemp);
						if (checkArticle(xi)){
							li.add(xi);
						}
					} catch (BadNNTPResponseException bnr) {
						// should never happen!
						System.out.println("Wrong sTemp: " + sTemp);
						bnr.printStackTrace();
					}
					if (bWrite)
						streamout.write((sTemp + "\r\n").getBytes());
					sTemp = reader.readLine();
					if (sTemp != null) {
						first2 = Integer.parseInt(sTemp.substring(0,
								sTemp.indexOf("\t")));
					}
				}
				} catch (NumberFormatException nfe){
					notifyStatusListeners("Badly formatted server response!");
					nfe.printStackTrace();
				} catch (IndexOutOfBoundsException iabeex){
					notifyStatusListeners("Badly formatted server response!");
					iabeex.printStackTrace();
				} catch (IOException ieex) {
					notifyStatusListeners("I/O error!");
					ieex.printStackTrace();
				}


			}

			//Check if last has to be read.
			if (last>last2) {
				//xover
				notifyStatusListeners("Retrieving article info from server...");
				FollowsResponse fr=ng.getXOVERResponse(first2+1, last);

				// In that example nTotal is 300-250, so 50.
				nTotal=last-first2;
				nCurrent=0;

				setupLineInterval(); // recompute updateInterval

				notifyDownloadListeners();

				// Setting bStopped ends the loop early, which leaves bRead false.
				while (fr.hasMoreLines() && !bStopped){
					try {
						sTemp=fr.getNextLine();
						// Blank lines are neither parsed nor written but still counted as
						// progress.
						if (!sTemp.equals("")) {

							try {
								XOVERItem xn = new XOVERItem(ng.getName(), sTemp);
								if (checkArticle(xn)){
									li.add(xn);
								}
							} catch (BadNNTPResponseException bnr) {
								// should never happen!
								System.out.println("Wrong sTemp: " + sTemp);
								bnr.printStackTrace();
							}
							if (bWrite)
								streamout.write((sTemp + "\r\n").getBytes());

						}
						updateCounter();
					} catch (EndOfResponseException eorex) {
						// end of response reached, the loop condition decides
					} catch (IOException ieex){
						throw ieex; // the reply is cut short: reported below
					}
				}
				nCurrent=nTotal;
				notifyDownloadListeners();
			}
			bRead=!bStopped; // all the articles are in the list
		} catch (NumberFormatException nfe){
			notifyStatusListeners("Badly formatted server response!");
			nfe.printStackTrace();
		} catch (NNTPException e){
			notifyStatusListeners("NNTP error!");
			e.printStackTrace();
		} catch (IOException e) {
			notifyStatusListeners("I/O error!");
			e.printStackTrace();
		} finally {
			//Close func-wide open streams.
			try {
				if (reader!=null)
					reader.close();
				if (streamout!=null)
					streamout.close();
			} catch (IOException ioex) {

			}
		}

		// A new file was written but the read did not finish, so it is deleted and the old file
		// renamed back below.
		if (bWrite && !bRead){
			// stopped or failed part way: its header would claim the whole range
			new File(fDir, ng.getName()+".list").delete();
		}
		// Without a new file the old one also returns to its name; only a full, written read
		// deletes it.
		if (!bWrite || !bRead){
			new File(fDir, ng.getName()+".old.list").renameTo(new File(fDir, ng.getName()+".list"));
		} else {
			new File(fDir, ng.getName()+".old.list").delete();
		}
		notifyStatusListeners(new JobEndEvent(this, "End of article list retrieval"));
		return li;

	}

	/**
	 * A null filter leaves only the range test, and both bounds are inclusive.
	 */
	private boolean checkArticle(XOVERItem xiParam){
		if (nf!=null){
			if (!nf.matches(xiParam))
				return false;
		}
		if (iStart<=xiParam.getNumber()){
			if (xiParam.getNumber()<=iStop){
				return true;
			}
		}
		return false;
	}

}
