/*
 * Downloads a file posted across several articles, as described by a JoinedFile. When every part
 * is present, all parts are decoded into one output file. When parts are missing and
 * setDownloadIncomplete(true) was called, each part is written to its own numbered file instead.
 * The examination branch runs while nEncoding is still UNDEFINED: it finds the file name and
 * encoding and, for complete files, opens the output. Missing parts, marked -1, are skipped.
 * Progress counts lines against the JoinedFile's line total. Any output stream still open is
 * closed in the finally block.
 */
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

/**
 * Binary post consisting of multiple files
 */
public class BinSplitArticle extends AbstractBinArticle {

	private JoinedFile jfFile;

	private boolean bDownloadIncomplete = false;

	private final static String FILENAME = "name=\"";

	public BinSplitArticle(Newsgroup ng, JoinedFile jfFile, String sExt) {
		this(ng, jfFile, new String[] { sExt });
	}

	public BinSplitArticle(Newsgroup ng, JoinedFile jfFile, String[] saExt) {
		ngGroup = ng;
		this.jfFile = jfFile;
		llDownloadListener = new LinkedList();
		nTotal = this.jfFile.getLines();
		saExtension = saExt;
		if (saExtension != null)
			for (int i = 0; i < saExtension.length; i++)
				saExtension[i] = saExtension[i].toLowerCase();
		seEvent = new StatusEvent(this, "");
	}

	public void setDownloadIncomplete(boolean bDownloadIncomplete) {
		this.bDownloadIncomplete = bDownloadIncomplete;
	}

	/**
	 * @see AbstractBinArticle#download(String)
	 */
	public void download(String sDir) throws NNTPException, IOException {

		BufferedOutputStream bosOut = null;
		// Incomplete files are skipped unless setDownloadIncomplete(true) was called first.
		boolean bComplete = jfFile.isComplete();

		sFile = null;
		if (!bDownloadIncomplete && !bComplete) {
			notifyStatusListeners("File incomplete: " + jfFile.getFileName());
			return;
		}

		int[] na = jfFile.getArticleArray();

		nLastEvent = 0;
		nCurrent = 0;
		peEvent = new ProgressEvent(this, 0, nTotal = jfFile.getLines());
		try {
		for (int i = 0; i < na.length && !bStopped; i++) {
			int no = na[i];
			if (no == -1) // missing article
				continue;
			frResponse =
				ngGroup.getARTICLEResponse(jfFile.getNewsgroupArray()[i], no);
			frResponse.downloadHeaders();

			sTemp = "dummy";
			boolean bExamine = nEncoding == UNDEFINED;
			if (bExamine) { // encoding not determined yet

				notifyStatusListeners("Examining article: " + no);

				try {
					// Index 0 uses the full header hunt. If examination first happens at a later
					// index, because earlier parts were missing, huntIncompleteFileBegin takes the
					// name from the JoinedFile and the encoding from the headers.
					if (i == 0)
						huntFileBegin(true);
					else
						huntIncompleteFileBegin();
				}
				catch (NNTPException nntpe) {
					ngGroup.reconnect();
					throw nntpe;
				}
				if (bStopped || !frResponse.hasMoreLines())
					return;
				if (!matchesExtensions(sFile)) {
					notifyStatusListeners("File did not match extension filter: " + sFile);
					ngGroup.reconnect();
					return;
				}
				notifyStatusListeners("Downloading file: " + sFile);
				// first part, we get to know real name of the file

				// if file incomplete, there's no point to check whether it
				// should be overwritten because the name is yet to be known

				if (bComplete) {
					File fDest = new File(sDir, sFile);
					if (!isInDirectory(new File(sDir), fDest)) {
						notifyStatusListeners("Invalid file name: " + sFile);
						ngGroup.reconnect();
						return;
					}
					if (!checkOverwrite(fDest)) {
						notifyStatusListeners(
							new NothingToDoEvent(
								this,
								sFile + " - file exists!"));
						ngGroup.reconnect();
						return;
					}
					bosOut =
						new BufferedOutputStream(
							new FileOutputStream(fDest),
							8192);
				}
			}

			frResponse.skipEmptyLines();
			if (nEncoding == YENC) {
				System.out.println("yEnc hack in BinSplitArticle");
				if(!bExamine)
					huntFileBeginYUUE(sFile == null);
			}

			notifyStatusListeners(
				"Downloading article: "
					+ (i + 1)
					+ " out of "
					+ na.length
					+ " of file: "
					+ sFile);
			// second part, no checking whether the download can be
			// resumed. Only if continuation file name is unknown and it
			// might already exist, check if it should be overwritten

			if (!bComplete) {
				// For example, chunk number 7, sFile "a.bin" and i = 1 give "007.a.bin.002".
				File fDest =
					new File(
						sDir,
						formatWidth(jfFile.getChunckNumber(), 3)
							+ "."
							+ sFile
							+ "."
							+ formatWidth(i + 1, 3));
				if (!isInDirectory(new File(sDir), fDest)) {
					notifyStatusListeners("Invalid file name: " + sFile);
					ngGroup.reconnect();
					return;
				}
				if (!checkOverwrite(fDest)) {
					notifyStatusListeners(
							" - file exists!");
					// Skipping an existing part file still moves progress by an even share of
					// lines. For example, 3000 lines in 3 chunks adds 1000.
					updateCounter(jfFile.getLines() / jfFile.getChunckNumber());
					ngGroup.reconnect();
					continue;
				}
				bosOut =
					new BufferedOutputStream(
						new FileOutputStream(fDest),
						8192);
			}
			
			// Besides the stop flag and the end of the response, an empty line or the file-end
			// marker ends a part.
			while (!bStopped
				&& frResponse.hasMoreLines()
				&& !""
					.equals(
						sTemp)
				&& !isFileEnd(sTemp)) { // possible problem for binaries
						// beggining with "."
				try {
					sTemp = frResponse.getNextLine();
					updateCounter();
				} catch (EndOfResponseException eorex) {
					eorex.printStackTrace();

				}
				if (!""
					.equals(
						sTemp)
					&& !isFileEnd(sTemp))
					bosOut.write(decode(sTemp));

			}
			// The rest of the response is skipped unless a stop was requested.
			if (!bStopped)
				frResponse.skip();
			bosOut.flush();

			if (!bComplete) {

				// In incomplete mode each part file is closed here, before the next part opens a
				// new one.
				bosOut.close();
			}
		}
		} finally {
			if (bosOut != null) { // the file still open, also after an error part way
				try {
					bosOut.close();
				} catch (IOException ioex) {
				}
			}
		}
		nCurrent = nTotal;
		notifyDownloadListeners();
		notifyStatusListeners("Saved file: " + sFile);
	}

	/**
	 * A MIME-Version header selects BASE64, and a subject containing "yenc" makes the name and
	 * encoding come from the =ybegin line. Any other case is treated as UUENCODE.
	 */
	protected void huntIncompleteFileBegin() throws IOException, NNTPException {
		sFile = jfFile.getFileName();
		if (frResponse.getHeader(MIMEVERSION) != null)
			nEncoding = BASE64; // MIME
		else if (frResponse.getHeader("Subject").toLowerCase().indexOf("yenc") > 0)
			huntFileBeginYUUE(true); // yEnc: the name stands on the =ybegin line
		else
			nEncoding = UUENCODE;
	}
	/**
	 * A separator is appended so that a base of "/dl" does not accept "/dl2/x".
	 */
	private static boolean isInDirectory(File fDir, File fDest) throws IOException {
		String sBase = fDir.getCanonicalPath();
		if (!sBase.endsWith(File.separator))
			sBase = sBase + File.separator;
		return fDest.getCanonicalPath().startsWith(sBase);
	}

	/**
	 * Pads with leading zeros up to nWidth and never truncates, so (5, 3) gives "005" and (1234,
	 * 3) gives "1234".
	 */
	private String formatWidth(int n, int nWidth) {
		String s = Integer.toString(n);
		while (s.length() < nWidth)
			s = "0" + s;
		return s;
	}
}
