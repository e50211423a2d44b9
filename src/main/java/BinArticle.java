/*
 * Downloads one article and writes each encoded binary file found in its body into a directory.
 * download requests the article, reads its headers, and then loops. huntFileBegin places the
 * response at the start of an encoded file and sets sFile. Lines are then decoded and written
 * until the file-end marker appears. A target that resolves outside the directory, fails the
 * extension filter or is refused for overwrite ends the loop after a reconnect. Progress counts
 * lines against the article's XOVER line count and is set to the total at the end.
 */
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

/**
 * Single newspost composed of single file
 */
public class BinArticle extends AbstractBinArticle {

	private XOVERItem xiItem;

	public BinArticle(Newsgroup ng, XOVERItem xiItem, String sExt) {
		this(ng, xiItem, new String[] { sExt });
	}

	public BinArticle(Newsgroup ng, XOVERItem xiItem, String[] saExt) {
		ngGroup = ng;
		this.xiItem = xiItem;
		llDownloadListener = new LinkedList();
		// The XOVER line count is the progress total that updateCounter moves toward.
		nTotal = this.xiItem.getLines();
		saExtension = saExt;
		// Extensions are lowercased in place inside the array the caller passed.
		if (saExtension != null)
			for (int i = 0; i < saExtension.length; i++)
				saExtension[i] = saExtension[i].toLowerCase();
		seEvent = new StatusEvent(this, "");
	}

	/**
	 * Implements <code>abstract AbstractBinArticle#download(String sDir)</code>
	 */
	public void download(String sDir) throws NoBinPostException, NNTPException,
			IOException {
		BufferedOutputStream bosOut = null;
		boolean bNoBinaryEncoding = false;
		peEvent = new ProgressEvent(this, 0, nTotal);
		nLastEvent = 0;
		nCurrent = 0;
		frResponse = ngGroup.getARTICLEResponse(xiItem.getNewsgroup(), xiItem
				.getNumber());

		frResponse.downloadHeaders();
		do {
			sTemp = "dummy"; // the MIME path of huntFileBegin does not set it
			try {
				huntFileBegin(true);
			} catch (NNTPException nntpe) {
				// the rest of the article is still unread on the connection
				ngGroup.reconnect();
				throw nntpe;
			}
			// On the first pass, finding no lines left after the hunt means the article holds no
			// encoded file. On later passes, sTemp is set to null so the loop ends without an
			// error.
			if (!frResponse.hasMoreLines()) {
				if (bNoBinaryEncoding)
					sTemp = null;
				else
					throw new NoBinPostException("No encoded binary file found!");
			}
			// From here on the flag only means that one pass has already finished.
			bNoBinaryEncoding = true;
			if (sTemp != null) {
				File fDest = new File(sDir + File.separator + sFile);
				// A name such as "../x.bin" resolves outside sDir and is rejected, just as a wrong
				// extension or a refused overwrite is.
				if (!isInDirectory(new File(sDir), fDest)
						|| !matchesExtensions(sFile) || !checkOverwrite(fDest)) {
					System.out.println("Reconnecting...");
					try {
						ngGroup.reconnect();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// The break leaves the do-while loop, so progress is still set to the total
					// and listeners are still notified below.
					break;
				}
				notifyStatusListeners("Saving file: " + sFile);
				bosOut = new BufferedOutputStream(new FileOutputStream(fDest),
						8192);
				sTemp = "dummy";
				try {
				while (!bStopped && frResponse.hasMoreLines() && !isFileEnd(sTemp)) {
					try {
						sTemp = frResponse.getNextLine();
						updateCounter();
					} catch (EndOfResponseException eorex) {

					}
					if (!isFileEnd(sTemp))
						bosOut.write(decode(sTemp));
				}
				bosOut.flush();
				notifyStatusListeners("Saved file: " + sFile);
				} finally {
					// The output stream is closed even if decoding or writing throws.
					bosOut.close();
				}
			}
		} while (frResponse.hasMoreLines() && !bStopped);
		nCurrent = nTotal;
		notifyDownloadListeners();
	}

	/**
	 * A separator is appended so that a base of "/dl" does not accept "/dl2/x", whose canonical
	 * path also starts with "/dl".
	 */
	private static boolean isInDirectory(File fDir, File fDest) throws IOException {
		String sBase = fDir.getCanonicalPath();
		if (!sBase.endsWith(File.separator))
			sBase = sBase + File.separator;
		return fDest.getCanonicalPath().startsWith(sBase);
	}
}
