import java.io.File;
import java.io.IOException;

public abstract class AbstractBinArticle extends AbstractMonitored
{
	/* Encoding types */
	protected static final int UNDEFINED = 0;
	protected static final int UUENCODE = 1;
	protected static final int YENC = 2;
	protected static final int BASE64 = 3;

	/* String constants */
	protected static final String MIMEVERSION = "mime-version";
	protected static final String CONTENTTRANSFERENCODING = "content-transfer-encoding";
	protected static final String CONTENTTYPE = "content-type";
	protected static final String MULTIPARTMIXED = "multipart/mixed";
	protected static final String MESSAGEPARTIAL = "message/partial";
	protected static final String BOUNDARY = "boundary=";
	protected static final String NAME = "name=\"";
	protected static final String BASE64STRING = "base64";
	protected static final String UUENCODESTRING = "x-uuencode";

	/* Other variables */
	protected String[] saExtension;

	/* Used objects */
	protected FollowsResponse frResponse;
	protected Newsgroup ngGroup;

	/* Member variables to be set */
	protected boolean bOverwrite = false;
	protected String sDestinationDirectory =
		System.getProperty("user.dir");

	/* Member variables to be used */
	protected int nEncoding = UNDEFINED;
	protected int nLineLength = -1;
	protected String sTemp, sFile;

	public abstract void download(String sDir)
		throws NNTPException, IOException;

	/**
	 * Checks if the extension of the given
	 * file matches one of extensions given in saExtension.
	 *
	 * @param sName the file name
	 * @return true if extensions match/no extensions given,
	 * false otherwise
	 */
	protected boolean matchesExtensions(String sName) {
		if ((saExtension == null) || (saExtension.length == 0)) {
			return true;
		}

		sName = sName.toLowerCase();

		for (int i = 0; i < saExtension.length; i++) {
			if (sName.endsWith("." + saExtension[i])) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Checks if the destination file may be written.
	 *
	 * @param dstFile the destination file where the extracted binary is
	 * saved
	 * @return <code>true</code> if overwriting is enabled or the file does not
	 * exist yet; <code>false</code> otherwise
	 */
	protected boolean checkOverwrite(File dstFile) {
		return bOverwrite || !dstFile.exists();
	}

	/**
	 * Sets the destination directory for the binary data.
	 *
	 * @param sDestinationDirectory the destination directory for the data
	 */
	public void setDestinationDirectory(String sDestinationDirectory) {
		this.sDestinationDirectory = sDestinationDirectory;
	}

	/**
	 * Sets whether destination files are overwritten.
	 *
	 * @param bOverwrite true for overwriting, false otherwise
	 */
	public void setOverwrite(boolean bOverwrite) {
		this.bOverwrite = bOverwrite;
	}

	/**
	 * Detects the beginning of a valid file.
	 * Sets the encoding type.
	 */
	protected boolean isFileBegin(String sLine) {
		if ((sLine == null) || sLine.equals("")) {
			return false;
		}

		/* Look for uuencode marker */
		if (sLine.startsWith("begin ")) {
			/* Verify the UUEncode string */
			try {
				int nPermissions = Integer.parseInt(sLine.substring(6, 9));
				String sFileName = sLine.substring(10);
			} catch (NumberFormatException nfeChecked) {
				return false;
			} catch (IndexOutOfBoundsException ioobeChecked) {
				return false;
			}
			System.out.println("UUENCODE start");
			nEncoding = UUENCODE;
			return true;
		}

		/* Look for YEncode marker */
		if (sLine.startsWith("=ybegin")) {
			int nEnd;

			/* size=	long		file size for the decoded output (required)
			 * name=	{string}	file name (required)
			 * line=	fixed		maximum line length (recommended)
			 * [optional parameters can go here...]
			 * [note: no more parameters after "name"]               */
			/* Verify the basic YEnc header elements we need for download */
			if (sLine.indexOf("size=") == -1) {
				return false;
			}

			if (sLine.indexOf("name=") == -1) {
				return false;
			}

			int nIndex = sLine.indexOf("line=");
			if (nIndex == -1) {
				return false;
			}

			/* Read the length */
			nEnd = sLine.indexOf(" ", nIndex + 1);
			if (nEnd == -1) {
				return false;
			}

			try {
				nLineLength = Integer.parseInt(sLine.substring(nIndex + 5, nEnd));
			} catch (NumberFormatException nfeChecked) {
				return false;
			}

			nEncoding = YENC;
			return true;
		}

		return false;
	}

	/**
	 * Hunts the header of multipart files.
	 */

	protected void huntFileBegin(boolean bGetFileName)
		throws IOException, NNTPException {

		String sContentType, sBoundary;
		String sMimeVersion = frResponse.getHeader(MIMEVERSION);

		if (sMimeVersion == null) {
			/* No MIME header found */
			System.out.println("No Mime-version header found!");
			String sEncoding = frResponse.getHeader(CONTENTTRANSFERENCODING);

			if (sEncoding != null) {
				System.out.println("Found Content-TransferEncoding header (" +
					sEncoding + ")");
				if (sEncoding.toLowerCase().equals(BASE64STRING)) {
					nEncoding = BASE64;
				}
			}

		} else {
			/* MIME header found */
			System.out.println("Found Mime-Version header (" + sMimeVersion + ")");

			sContentType = frResponse.getHeader(CONTENTTYPE);

			if (sContentType != null) {
				System.out.println("Found Content-Type header (" +
					sContentType + ")");
				if (sContentType.toLowerCase().startsWith(MULTIPARTMIXED)) {
					System.out.println("Inside multipart/mixed");
					int nStart;
					nStart = sContentType.indexOf(BOUNDARY);

					if (nStart >= 0) {
						/* The value may be quoted or not, and ends at ';' */
						sBoundary =
							sContentType.substring(
								nStart + BOUNDARY.length())
								.split(";")[0].replace("\"", "").trim();
					} else {
						throw new NNTPException(
							"Missing boundary in multipart MIME article");
					}

					/* Look until the correct MIME boundary is found */
					boolean bNameFound = false;

					do {
						/* Search for the MIME boundary */
						huntMIMEBoundary(sBoundary);
						bNameFound = checkMIMEHeaderForName(bGetFileName);
					} while (!bNameFound && !bStopped && frResponse.hasMoreLines());

				} else if (sContentType.toLowerCase().startsWith(MESSAGEPARTIAL)) {
					System.out.println("Message/partial MIME type.");

					if (frResponse.hasMoreLines()) {
						try {
							sContentType = frResponse.getNextLine();
							updateCounter();
						} catch (EndOfResponseException eoreChecked) {
							;
						}
						if (!"".equals(sContentType) &&
							!isFileBegin(sContentType) &&
							!checkMIMEHeaderForName(bGetFileName, sContentType)) {
							throw new NNTPException(
								"Missing file name in partial MIME article");
						} else if (isFileBegin(sContentType)) {
							performLastTricks(bGetFileName, sContentType);
						}
					}
				} else {
					String sEncoding = frResponse.getHeader(CONTENTTRANSFERENCODING);

					if (sEncoding != null) {
						System.out.println("Found Content-TransferEncoding header (" +
							sEncoding + ")");
						if (sEncoding.toLowerCase().equals(BASE64STRING)) {
							nEncoding = BASE64;
							if (bGetFileName) {
								sContentType =
									frResponse.getHeader(CONTENTTYPE);
								try {
									sFile = getFileName(sContentType);
								} catch (IndexOutOfBoundsException ioob) {
									throw new NNTPException(
										"Cannot handle file name in MIME header: " +
										sContentType);
								}
							}
						}
					}
				}
			}
		}

		/* Skip empty lines */
		updateCounter(frResponse.skipEmptyLines());

		if (nEncoding == UNDEFINED) {
			/* No MIME header, search for old begin or YEnc markers */
			huntFileBeginYUUE(bGetFileName);
		}

	}

	/**
	* Hunts the yEnc or UUEncode file begin marker.
	* Also gets the file name if requested.
	*
	* @param bGetFileName <code>true</code> if it should attemp to get the file
	* name; false otherwise
	* @throws IOException thrown if the network connection fails
	* @throws NNTPException re-thrown exception from Response.getNextLine()
	*/
	protected void huntFileBeginYUUE(boolean bGetFileName)
		throws IOException, NNTPException {

		System.out.println("Inside huntFileBeginYUUE");
		try {
			do {
				sTemp = frResponse.getNextLine();
				updateCounter();
			} while ((!isFileBegin(sTemp)) && (!bStopped) &&
				(frResponse.hasMoreLines()));
		} catch (EndOfResponseException eoreChecked) {
			;
		}

		if (frResponse.hasMoreLines() && !bStopped) {
			performLastTricks(bGetFileName);
		}
	}

	private void performLastTricks(boolean bGetFileName, String sLine)
		throws IOException {

		if (bGetFileName)
			sFile = getFileName(sLine);

		/* If download of multi-part yEnc file, skip duplicate line */
		if ((nEncoding == YENC)
			&& (sLine.indexOf("part=") >= 0)) {

			if (frResponse.hasMoreLines()) {
				try {
					System.out.println("Skipping multipart yEnc line!");
					frResponse.getNextLine();
				} catch (EndOfResponseException eoreChecked) {
					/* Do nothing */
				}
			}
		}
	}

	private void performLastTricks(boolean bGetFileName)
		throws IOException {

		performLastTricks(bGetFileName, sTemp);
	}

	/* Reads the MIME part header lines and looks for a file name */
	private boolean checkMIMEHeaderForName(boolean bGetFileName)
		throws IOException {

		return checkMIMEHeaderForName(bGetFileName, null);
	}

	private boolean checkMIMEHeaderForName(
		boolean bGetFileName,
		String sLine)
		throws IOException {

		int nStart;
		boolean bNameFound = false;
		boolean bEncodingFound = false;
		String sTempMIMEHeader = null;
		String sName = null;
		String sEncoding = null;

		if (frResponse.hasMoreLines()) {
			/* Skip empty lines */
			updateCounter(frResponse.skipEmptyLines());
			do {
				try {
					if (sLine == null) {
						sTempMIMEHeader =
							frResponse.getNextLine();
						updateCounter();
					} else {
						sTempMIMEHeader = sLine;
					}

					if ((nStart = sTempMIMEHeader.toLowerCase().indexOf(NAME)) >= 0) {
						/* Found file name! */
						nStart += NAME.length();
						sName =
							sTempMIMEHeader.substring(
								nStart,
								sTempMIMEHeader.indexOf("\"", nStart));
						System.out.println("Found file name (" + sName + ")");
						bNameFound = true;
					}

					if ((nStart = sTempMIMEHeader.toLowerCase().indexOf(CONTENTTRANSFERENCODING)) >= 0) {
						sEncoding =
							sTempMIMEHeader.substring(
								sTempMIMEHeader.indexOf(":") + 1).toLowerCase().trim();
						System.out.println("Found encoding (" + sEncoding + ")");
						bEncodingFound = true;
					}
				} catch (EndOfResponseException eoreChecked) {
					/* Do nothing */
				}

				sLine = null;

			} while ( ( (!bStopped) && (!"".equals(sTempMIMEHeader)) &&
					   (frResponse.hasMoreLines())));

			if (bNameFound) {
				if (bGetFileName) {
					sFile = sName;
				}
				if (bEncodingFound) {
					if (BASE64STRING.equals(sEncoding)) {
						nEncoding = BASE64;
					}
				}
			}
		}
		return bNameFound;
	}

	private void huntMIMEBoundary(String sBoundary)
		throws IOException {

		System.out.println("Searching boundary: " + sBoundary);
		sBoundary = "--" + sBoundary;

		while (frResponse.hasMoreLines()) {
			try {
				if (sBoundary.equals(frResponse.getNextLine()))
					break;
			} catch (EndOfResponseException eoreChecked) {
				/* Do nothing */
			}
		}
		System.out.println("Boundary found!");
	}

	/**
	 * Detects the end of a download. Depends on the type of the downloaded
	 * article.
	 */
	protected boolean isFileEnd(String sLine) {
		if (nEncoding == BASE64) {
			/* a MIME boundary line may follow the data directly */
			return "".equals(sLine) || sLine.startsWith("--");
		} else if (nEncoding == UUENCODE) {
			return "end".equals(sLine);
		} else if (nEncoding == YENC) {
			return sLine.startsWith("=yend");
		}

		return false;
	}

	/**
	 * Decodes the binary data with the appropriate procedure.
	 *
	 * @param sLine line to be decoded
	 * @return the decoded bytes, or null if the encoding is undefined
	 */
	protected byte[] decode(String sLine) {
		if (nEncoding == UUENCODE) {
			return UUDecoder.UUDecodeSingleLine(sLine);
		} else if (nEncoding == YENC) {
			return YDecoder.YDecodeSingleLine(sLine);
		} else if (nEncoding == BASE64) {
			return Base64Decoder.Base64DecodeSingleLine(sLine);
		}

		return null;
	}

	/**
	 * Returns the name of the file arriving.
	 */
	protected String getFileName(String sHeader) {
		System.out.println("Extracting file name from " + sHeader);

		if (nEncoding == UUENCODE)
			return sHeader.substring("begin 644 ".length());
		if (nEncoding == YENC)
			return sHeader.substring(sHeader.indexOf("name=") + 5);
		if (nEncoding == BASE64) {
			int nStart = sHeader.indexOf(NAME);
			nStart += NAME.length();
			return sHeader.substring(nStart, sHeader.indexOf("\"", nStart));
		}
		return null;
	}
}
