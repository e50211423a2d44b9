/*
 * Runs a small NNTP server on the loopback address for tests, serving articles that tests post
 * into in-memory groups. A daemon thread accepts connections and hands each to serve on its own
 * daemon thread. serve reads command lines, logs them in lCommands and answers from mGroups.
 * Posting and reading share mGroups under the instance lock, and readers work on copies taken by
 * group, so a long reply never holds the lock. Tests steer replies through mFail, checked on each
 * command, and cdlHold, checked where LIST and XOVER end.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: a small NNTP peer on 127.0.0.1 (RFC 977 / RFC 2980) that serves the articles a test
 * posts to it and answers GROUP, XOVER, ARTICLE, LIST and QUIT, each connection in its own
 * thread. A test can replace the reply to a command (mFail) or hold LIST and XOVER before their end.
 */
public class NntpPeer implements Runnable {

    /**
     * Bound to port 0, so the system picks a free port; getPort reports it.
     */
    private final ServerSocket ssServer;
    /**
     * Maps each group name to its articles keyed by number; it is linked, so LIST gives groups in
     * the order they were first added, and it is guarded by this.
     */
    private final Map<String, TreeMap<Integer, String[]>> mGroups = new LinkedHashMap<String, TreeMap<Integer, String[]>>();
    /** Commands received, one line each */
    public final List<String> lCommands = Collections.synchronizedList(new ArrayList<String>());
    /** Command word (e.g. "LIST") -> status line sent instead of the real answer ("": hang up) */
    public final Map<String, String> mFail = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** When set, LIST and XOVER stop before their end until the latch is released */
    public volatile CountDownLatch cdlHold = null;

    /**
     * The accept thread is a daemon, so a peer that is not closed never keeps the test JVM alive.
     */
    public NntpPeer() throws IOException {
        ssServer = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this, "NntpPeer");
        t.setDaemon(true);
        t.start();
    }

    /** The commands received that start with sWord */
    public List<String> commands(String sWord) {
        List<String> l = new ArrayList<String>();
        // toArray takes a snapshot under the list's own lock, so serve threads can keep adding
        // while this loop runs.
        for (String s : lCommands.toArray(new String[0]))
            if (s.startsWith(sWord))
                l.add(s);
        return l;
    }

    public int getPort() {
        return ssServer.getLocalPort();
    }

    public void close() throws IOException {
        ssServer.close();
    }

    public synchronized void addGroup(String sGroup) {
        if (!mGroups.containsKey(sGroup))
            mGroups.put(sGroup, new TreeMap<Integer, String[]>());
    }

    /** Posts an article (header lines, then body lines); returns its number in the group. */
    public synchronized int post(String sGroup, String sSubject, String[] saHeaders, String... saBody) {
        addGroup(sGroup);
        TreeMap<Integer, String[]> tm = mGroups.get(sGroup);
        // Numbers continue after the highest stored one, starting at 1: with 3 to 5 left after
        // expiries, the next post gets 6.
        int n = tm.isEmpty() ? 1 : tm.lastKey() + 1;
        List<String> l = new ArrayList<String>();
        l.add("From: Tester <tester@example.com>");
        l.add("Newsgroups: " + sGroup);
        l.add("Subject: " + sSubject);
        l.add("Date: 18 Dec 2026 10:00:00 GMT");
        // The Message-ID is built from the number and the group, so it differs for each article in
        // this peer.
        l.add("Message-ID: <" + n + "." + sGroup + "@peer.test>");
        Collections.addAll(l, saHeaders);
        // The empty line separates headers from body, as overview and the header parsing on the
        // client side expect.
        l.add("");
        Collections.addAll(l, saBody);
        tm.put(n, l.toArray(new String[0]));
        return n;
    }

    public int post(String sGroup, String sSubject, String... saBody) {
        return post(sGroup, sSubject, new String[0], saBody);
    }

    /** Removes an article, as an expiry does. */
    public synchronized void expire(String sGroup, int n) {
        mGroups.get(sGroup).remove(n);
    }

    public void run() {
        // accept throws once close is called, which ends this loop through the return.
        while (!ssServer.isClosed()) {
            try {
                final Socket s = ssServer.accept();
                Thread t = new Thread(() -> serve(s));
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        String sGroup = null;
        try {
            // ISO-8859-1 maps each byte to one char and back, so encoded binary lines pass through
            // unchanged.
            BufferedReader br = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
            OutputStream os = s.getOutputStream();
            send(os, "200 NntpPeer ready");
            String sLine;
            while ((sLine = br.readLine()) != null) {
                // Every line is logged before any reply, including ones answered from mFail, so
                // tests can count what the client sent.
                lCommands.add(sLine);
                String[] sa = sLine.split(" ");
                String sCmd = sa[0].toUpperCase();
                // The lookup uses the upper-cased command word; an empty entry drops the
                // connection without a reply, and a non-empty one is sent as the whole reply.
                String sFail = mFail.get(sCmd);
                if (sFail != null) {
                    if (sFail.isEmpty())
                        break;
                    send(os, sFail);
                } else if (sCmd.equals("QUIT")) {
                    send(os, "205 bye");
                    break;
                } else if (sCmd.equals("GROUP")) {
                    TreeMap<Integer, String[]> tm = group(sa[1]);
                    if (tm == null) {
                        send(os, "411 No such group " + sa[1]);
                    } else {
                        sGroup = sa[1];
                        // Reply 211 gives count, first, last and group; after expiring 1 and 2 of
                        // articles 1 to 7 it reads 211 5 3 7 alt.test.
                        send(os, "211 " + tm.size() + " " + (tm.isEmpty() ? 0 : tm.firstKey()) + " "
                                + (tm.isEmpty() ? 0 : tm.lastKey()) + " " + sGroup);
                    }
                } else if (sCmd.equals("LIST")) {
                    List<String> l = new ArrayList<String>();
                    // The group lines are built under the lock and sent outside it, so a LIST held
                    // by cdlHold does not block post.
                    synchronized (this) {
                        for (Map.Entry<String, TreeMap<Integer, String[]>> e : mGroups.entrySet())
                            l.add(e.getKey() + " " + (e.getValue().isEmpty() ? 0 : e.getValue().lastKey()) + " 1 y");
                    }
                    send(os, "215 list of newsgroups follows");
                    for (String sGroupLine : l)
                        send(os, sGroupLine);
                    end(os);
                } else if (sGroup == null) {
                    send(os, "412 No newsgroup selected");
                } else if (sCmd.equals("XOVER")) {
                    // The range is from-to, both ends inclusive through subMap: XOVER 6-7 returns
                    // articles 6 and 7 only.
                    String[] saRange = sa[1].split("-");
                    int nFrom = Integer.parseInt(saRange[0]), nTo = Integer.parseInt(saRange[1]);
                    send(os, "224 Overview information follows");
                    for (Map.Entry<Integer, String[]> e : group(sGroup).subMap(nFrom, true, nTo, true).entrySet())
                        send(os, overview(e.getKey(), e.getValue()));
                    end(os);
                } else if (sCmd.equals("ARTICLE")) {
                    String[] saArt = group(sGroup).get(Integer.parseInt(sa[1]));
                    if (saArt == null) {
                        send(os, "423 No such article number in this group");
                        continue;
                    }
                    send(os, "220 " + sa[1] + " article follows");
                    for (String sArt : saArt)
                        send(os, sArt.startsWith(".") ? "." + sArt : sArt);
                    // ARTICLE writes its own end dot instead of calling end, so cdlHold never
                    // holds it.
                    send(os, ".");
                } else {
                    send(os, "500 What?");
                }
            }
            s.close();
        } catch (Exception e) {
            // the client went away
        }
    }

    /**
     * Returns a copy taken under the lock, or null for an unknown group, so callers can iterate
     * while posts go on.
     */
    private synchronized TreeMap<Integer, String[]> group(String sGroup) {
        TreeMap<Integer, String[]> tm = mGroups.get(sGroup);
        return tm == null ? null : new TreeMap<Integer, String[]>(tm);
    }

    /**
     * Builds a tab-separated overview line from the header lines before the first empty one:
     * number, subject, from, date, message id, empty references, bytes and lines. Bytes are lines
     * times 64, so a one-line body gives 64 and 1.
     */
    private static String overview(int n, String[] saArt) {
        String sSubject = "", sFrom = "", sDate = "", sId = "";
        int nBody = 0;
        for (int i = 0; i < saArt.length; i++) {
            if (saArt[i].isEmpty()) {
                nBody = saArt.length - i - 1;
                break;
            }
            if (saArt[i].startsWith("Subject: ")) sSubject = saArt[i].substring(9);
            if (saArt[i].startsWith("From: ")) sFrom = saArt[i].substring(6);
            if (saArt[i].startsWith("Date: ")) sDate = saArt[i].substring(6);
            if (saArt[i].startsWith("Message-ID: ")) sId = saArt[i].substring(12);
        }
        return n + "\t" + sSubject + "\t" + sFrom + "\t" + sDate + "\t" + sId + "\t\t" + (nBody * 64) + "\t" + nBody;
    }

    private void end(OutputStream os) throws Exception {
        // Read once into a local, so a test changing cdlHold cannot switch the latch between the
        // null check and the wait.
        CountDownLatch cdl = cdlHold;
        if (cdl != null)
            cdl.await(10, TimeUnit.SECONDS);
        // The end dot follows once the latch opens or ten seconds pass, whichever comes first.
        send(os, ".");
    }

    private static void send(OutputStream os, String sLine) throws IOException {
        // Lines end in CR LF as NNTP requires, and each is flushed so the client sees partial
        // replies while one is held.
        os.write((sLine + "\r\n").getBytes("ISO-8859-1"));
        os.flush();
    }
}
