/*
 * Runs a client for a framed request/reply protocol over NIO socket channels. Each frame is an
 * 8-byte little-endian header (the type, then the total length including the header) followed by a
 * text body of name#value fields joined by &. connect() opens the main channel from the host:port
 * list read from the config file. performFulloperation drives one write/read exchange, with
 * reconnect retries and a replay of the saved context TLV. connectImg opens separate channels for
 * image and threaded requests. Replies land in rcv_buff, are error-checked, optionally expanded
 * through symbols/tempMap, and then parsed into parseMap or into parsedobject lists. Much of the
 * connection state (selector, connect_status, host list) is static and so shared by all instances.
 */
package jalvetro;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOError;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;

import javax.net.ssl.SSLEngine;

/**
 * Every instance shares the static fields below. Two instances therefore see and change the same
 * connect_status, selector, host list and parse tables, even though each holds its own
 * socketChannel and reply buffers.
 */
public class JalveTro
{

    /**
     * Set by TcpConnect to the socket behind the main channel. The stream-based methods
     * (setTimeOut, sendChunk, sendTLV, recvTLV) use it, and oldconnect calls connect on it
     * directly, so it must be assigned before oldconnect runs.
     */
    public static Socket client;
    /**
     * 1 means the main channel is connected or a connect is under way, and 0 means it is not.
     * TcpConnect sets it to 1 before the connect finishes and drops it to 0 on any failure.
     * connect, performFulloperationOne and simpleWirePush test it to decide whether to reconnect.
     */
    public static int connect_status;
    /**
     * While true, performFulloperation returns false at once without touching the network. Unlike
     * the two flags below, it stays set until cleared from outside.
     */
    public boolean go_offline = false;
    /**
     * One-shot: the next performFulloperation consumes it, returns false and resets it to false.
     */
    public boolean pull_offline = false;
    /**
     * One-shot like pull_offline, checked right after it, so a call with both flags set consumes
     * only pull_offline.
     */
    public boolean push_offline = false;
    public boolean async_on = false;
    /**
     * Together with async_on, it makes disconnect_connection return without closing anything. The
     * main channel then survives errors that would otherwise tear it down.
     */
    public boolean dont_disconnect = false;
    /**
     * The constructor clears it when the config file has an IP entry with no usable value, in
     * which case the built-in Hostnames list stays in force.
     */
    public boolean ips_fetched = false;
    static String host;
    /**
     * Lazily created by createObj. clearMem empties it, and GetObjectByTableName and printListFull
     * search it. Because it is static, parse results from one instance are visible to every other
     * one.
     */
    static List<parsedobject> listParse;
    /**
     * Used only by oldconnect, which picks it together with host from server_local.
     */
    static int port = -1;
    /**
     * One compressor shared by all instances. compress resets it after each use, so calls must not
     * overlap.
     */
    static Deflater deflater = new Deflater();
    static int dont_parse = 1;
    /**
     * Milliseconds stored by setTimeout and applied to client only when setTimeOut is called.
     */
    static int timeout = 0;
    /**
     * Frame type of the last request sent through simpleWirePush or performFulloperationOne. -1
     * means there is no context to restore, and RestoreContextFire then does nothing. wirePush
     * puts it back to -1 when it finishes.
     */
    static int context = -1;
    /**
     * 1 selects the local address in oldconnect; any other value selects the remote one.
     */
    static int server_local = 1;
    public static boolean isstandalone;
    public static Object myObject = null;
    public static String Hostname = "tg-server.example";
    public static String alt_HostName = "";
    /**
     * Entries of the form host:port, tried in order by connect and connectImg. The constructor
     * replaces the whole array with the comma-separated IP entry from the config file, and
     * createAltChannel temporarily swaps slot 0.
     */
    public static String[] Hostnames = {

        "203.0.113.10:3333"
    };
    public static String default_host = "203.0.113.10:3333";
    /**
     * Lookup server used by connect when isLDEnabled is set: it is asked for the real host and
     * port before the normal host list is walked.
     */
    public static String ldHostName = "192.168.1.100";
    public static int portNum = 2222;
    public static int ldPortNum = 3333;
    public static String DBfile = "";
    public SocketChannel socketChannel = null;
    public SocketChannel secondaryChannel = null;
    static InetSocketAddress clientAddr = null;
    /**
     * Static selector shared by all read and write helpers. Most of them close it and open a fresh
     * one on every pass, and closeChannel closes it, which also cancels the main channel's key.
     */
    static Selector selector = null;
    static int bytesRead = 0;
    /**
     * Key from the most recent registration of the main channel, read after select to test
     * readability or writability.
     */
    static SelectionKey regSock = null;
    public static Charset charset = Charset.forName("UTF-8");
    public static Object UiObj = null;
    /**
     * Name-to-code table used by compressData. Setting it to non-null turns on compression of
     * outgoing TLVs and expansion of replies in performFulloperationOne and do_all_network_thread,
     * and makes setModuleImg add comp_enable=true.
     */
    public static ConcurrentHashMap symbols = null;
    /**
     * Code-to-name inverse of symbols, built once by initReverseCompressionTable. uncompressData
     * returns its input unchanged while this map is null or empty.
     */
    public static ConcurrentHashMap tempMap = null;
    public static boolean isjava = false;
    public static boolean isLDEnabled = false;
    public static boolean isOffLineMode = false;
    public static boolean fileOp = true;
    /**
     * Expected version string. checkVersions requires every registered library to report exactly
     * this value.
     */
    public static String version_id = "TGA-W-7thJan2020";
    public static String libname = "trueGuide";
    /**
     * Library name to version, filled through addVersionInfo. Each constructor registers libname,
     * so a fresh instance alone contributes one entry.
     */
    public static Map<String, String> mapVersion = new HashMap<>();
    /**
     * key=value pairs loaded by the no-argument constructor and written back by save_config, with
     * keys upper-cased on save.
     */
    public static Map<String, String> configMap = new HashMap<String, String>();
    /**
     * Field name to the list of its values in reply order, filled by parseRcvBuffV2 and read by
     * GetValuesFromTbl when tgVer is non-zero. It is cleared before each parse.
     */
    public static Map<String, List> parseMap = new HashMap<String, List>();
    /**
     * Selects the parser and some behaviour. 0 uses the parsedobject path and lets freememory run
     * the garbage collector. Any other value uses parseMap and skips the collector. Any value
     * except 2 makes TcpConnect call setModule after connecting.
     */
    public static int tgVer = 0;
    /**
     * Millisecond budget for finishing a connect in TcpConnect. It is divided into 50 ms sleeps,
     * so 1000 gives up to 20 polls. 0 means the connect loop polls without sleeping and without a
     * limit.
     */
    public static int time_sensitivity = 0;
    public static String configFileName = "config.txt";
    public static String versionErrString = "";

    /**
     * Digit table indexed by a 4-bit value in bytesToHex.
     */
    protected final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    public static boolean debug; //when true, println prints nothing on the console

    public String MobileNumber;
    public String Password;
    public String Role_id;
    public static void getTgHostPort(){};

    public byte data;
    public int type;
    public int length;

    String[] key;

    String[] val;


    /**
     * Chunk size for image transfers on the main channel and the basis for socket buffer sizes
     * (twice this value). sendImage forces it to 512, and pullImage sets it to 4096 or 512
     * depending on free memory.
     */
    public int MTU = 4096;
    /**
     * When true, readBlock keeps the existing dsts buffer instead of allocating a new one per
     * call. sendImage and pullImage set it around their transfer loops.
     */
    public boolean optimise_allocation = false;
    /**
     * Eight-byte header built by MakeTLV and written by sendTL, writeTLV and sendTLV.
     */
    ByteBuffer sendMessage = null;
    ByteBuffer recvMessage = null;
    /**
     * Type and length fields of the last header read on the main channel. rcvFullTlv and recvTLV
     * keep the total length (header included) in rcv_len, while recvTL stores the body length.
     */
    public int rcv_type = -1;
    public int rcv_len = -1;

    public String busyMsg = "";
    public boolean iSNetWorkFetch = true;

    /**
     * Body text of the last reply. null or empty is treated by replayvalidate as network
     * unavailable, and a body of the form ErrorCode#n as a server error.
     */
    public String rcv_buff = null;

    /**
     * Status of the last operation. 0 is success, 101 network unavailable, 102 reconnected so the
     * context must be replayed, 110 out of memory and 404 image file missing. Other values come
     * from ErrorCode#n replies through handleerror.
     */
    public int error_code = 0;
    public int compression = 0;
    public int encryption = 0;

    String colname = "";

    /**
     * Number of record slots to size parsedobject with, set to the last record number plus one by
     * get_total_records. The starting value is 500.
     */
    public int rec_req = 500;

    public String userid = "";
    public int lang = 1;

    int index = 0;
    String msg = "";

    public boolean OnlineAsyncCheck = false;
    public int async_cnt_old = 0;
    public parsedobject parseObj = null;

    public List<String> Notification_msgs = new ArrayList<>();
    public String Module_ID = "";

    /**
     * Last TLV sent by simpleWirePush, replayed by RestoreContext and RestoreContextFire after a
     * reconnect. wirePush clears it once its retries are over.
     */
    public String ContextRestoreTLV = "";

    /**
     * One-shot switch that bypasses compression and expansion. performFulloperationOne and
     * do_all_network_thread reset it to false after each exchange, so callers must set it again
     * before every request.
     */
    public boolean skip_comp = false;

    public int rec_cnt = 400;

    public InputStream is = null;

    public String callbackfname = "";
    public Class callBackClass = null;
    public int AsyncCount = 0;
    public LinkedList Objects = new LinkedList();
    /**
     * Regex that separates table from field in names such as tbl.field. get_my_version_action
     * switches it to \\^ for the duration of its request, and splitTblnmAndField swaps it briefly
     * and puts it back.
     */
    public String delim = "\\.";
    /**
     * Serializes exchanges on the main channel through AppLockNew/AppUnLockNew. Because it is
     * reentrant, nested calls from the same thread are allowed as long as each lock is matched by
     * an unlock.
     */
    private final ReentrantLock applock = new ReentrantLock();
    private final ReentrantLock applockImg = new ReentrantLock();

    /**
     * Loads the config file when present, then opens the shared selector and registers this
     * library's version. Reading stops at end of file. An IOException is printed and the rest of
     * the file is skipped.
     */
    public JalveTro()
    {

        boolean fileExists = new File(configFileName).exists();
        // Cleared even when the file is missing, so entries left by an earlier instance never leak
        // into this one.
        configMap.clear();
        if (fileExists)
        {
            String line;
            try
            {

                FileReader fileReader = new FileReader(configFileName);
                BufferedReader reader = new BufferedReader(fileReader);
                line = reader.readLine();
                while (line != null)
                {
                    // Splitting on = means a value that itself contains = produces more than two
                    // parts. Such a line is then neither treated as a valid IP entry nor stored in
                    // configMap.
                    String[] parts = line.trim().split("=");
                    if (parts[0].equalsIgnoreCase("IP"))
                    {
                        // An IP line without exactly one = is skipped entirely: it is not stored,
                        // and the previous Hostnames are kept.
                        if (parts.length != 2)
                        {
                            ips_fetched = false;
                            line = reader.readLine();
                            continue;
                        }
                        // The placeholder values none, na, null and empty, compared
                        // case-insensitively, keep the built-in host list.
                        if (parts.length == 2 && (parts[1].equalsIgnoreCase("None") || parts[1].equalsIgnoreCase("na") || parts[1].equalsIgnoreCase("null") || parts[1].isEmpty()))
                        {
                            ips_fetched = false;
                            line = reader.readLine();
                            continue;
                        }
                        // Each comma-separated entry is kept untrimmed as host:port. For example,
                        // IP=hostA:3333,hostB:4444 gives a two-element Hostnames that connect
                        // later splits on the colon.
                        String[] values = parts[1].split(",");
                        Hostnames = new String[values.length];
                        for (int i = 0; i < values.length; i++)
                        {
                            Hostnames[i] = values[i];
                        }
                    }
                    // The next line is read before the store, so the loop advances the same way
                    // whether or not the current line is kept.
                    line = reader.readLine();
                    if (parts.length == 2)
                    {
                        // A valid IP line also falls through to here, so save_config writes it
                        // back along with the other settings.
                        configMap.put(parts[0].trim(), parts[1].trim());
                    }
                }
                fileReader.close();
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
        try
        {
            // A failure to open is only logged. The static selector then keeps whatever value it
            // had before.
            selector = Selector.open();
        }
        catch (IOException ex)
        {
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Counted by checkVersions, which needs at least five such registrations.
        addVersionInfo(libname, version_id);
    }

    /**
     * Opens the shared selector and registers the version like the other constructor, but reads no
     * config file and leaves configMap and Hostnames as they are.
     */
    public JalveTro(String Hostname, String port)
    {
        try
        {
            selector = Selector.open();
        }
        catch (IOException ex)
        {
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
        }
        addVersionInfo(libname, version_id);
    }

    public static void addVersionInfo(String name, String version)
    {
        mapVersion.put(name, version);
    }

    /**
     * Fails when fewer than five libraries have registered, and otherwise compares each registered
     * version with version_id. Mismatch lines are appended to versionErrString without clearing it
     * first. For example, five entries with one different version give false and one new Mismatch
     * line.
     */
    public boolean checkVersions()
    {
        boolean result = true;
        int size = mapVersion.size();
        if (size < 5)
        {
            versionErrString = "Only " + size + " Have Registerd Version Strings atleast expecting 5";
            return false;
        }
        for (Map.Entry<String, String> entry : mapVersion.entrySet())
        {
            println(entry.getKey() + " " + entry.getValue());
            if (!entry.getValue().toString().equals(version_id))
            {
                versionErrString += "Mismatch Lib=" + entry.getKey().toString() + " Version=" + entry.getValue().toString() + "\n";
                result = false;
            }
        }
        return result;
    }

    /**
     * Deletes the file and writes one KEY=value line per entry whose trimmed key and value are
     * both non-empty. Line order follows HashMap iteration, so it is unspecified.
     */
    public static void save_config()
    {
        File configFile = new File(configFileName);
        try
        {
            configFile.delete();
            FileWriter fileWriter = new FileWriter(configFileName);
            BufferedWriter writer = new BufferedWriter(fileWriter);
            for (Map.Entry<String, String> entry : configMap.entrySet())
            {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null)
                {
                    key = key.trim();
                    value = value.trim();
                    if (!key.isEmpty() && !value.isEmpty())
                    {
                        // Keys are upper-cased here. This still round-trips because the
                        // constructor matches IP case-insensitively and stores other keys exactly
                        // as read.
                        writer.write(key.toUpperCase().trim() + "=" + value.trim());
                        writer.newLine();
                        writer.flush();
                    }
                }
            }
            fileWriter.flush();
            fileWriter.close();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Removes the config file if present. The in-memory configMap and Hostnames are left as they
     * are.
     */
    public static void deleteConfig()
    {
        File configFile = new File(configFileName);
        if (configFile.exists())
        {
            configFile.delete();
        }
    }

    /**
     * Blocking connect through the static client socket with a 1 second timeout. It targets one of
     * two fixed addresses chosen by server_local. connect_status is raised to 1 first and dropped
     * to 0 on any IOException.
     */
    public void oldconnect()
    {
        if (server_local == 1)
        {
            host = "192.168.1.100";
            port = 1111;
        }
        else
        {
            host = "tg-server.example";
            port = 2222;
        }
        connect_status = 1;
        try
        {
            client.connect(new InetSocketAddress(host, port), 1000);
        }
        catch (NoRouteToHostException | ConnectException e)
        {
            connect_status = 0;
        }
        catch (IOException ex)
        {
            connect_status = 0;
        }
    }

    /**
     * Asks for a garbage collection only when tgVer is 0; any other tgVer returns without doing
     * anything.
     */
    public void freememory()
    {
        if (tgVer != 0)
        {
            return;
        }
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Replays ContextRestoreTLV through simpleWirePush using the saved context as frame type. It
     * keeps retrying while the result is 101, for at most type+1 attempts: with type 5, the
     * counter reaches 6 after the sixth failure and the loop stops.
     */
    public boolean RestoreContextFire(int type)
    {
        int loop_cnt = 0;
        boolean result = false;
        boolean again = false;
        String tlv = this.ContextRestoreTLV;
        // Nothing to restore when no TLV was saved or the context was reset to -1; this counts as
        // success.
        if (tlv.isEmpty() || context == -1)
        {
            return true;
        }
        do
        {
            try
            {
                result = simpleWirePush(context, tlv.length(), tlv);
            }
            catch (IOException ex)
            {
                Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
            }
            // 102 means simpleWirePush reconnected and got through, so there is no point retrying.
            if (error_code == 102)
            {
                again = false;
            }
            else if (error_code == 101)
            {
                loop_cnt++;
                again = true;
            }
            else
            {
                again = false;
            }
        }
        while (again == true && loop_cnt <= type);
        return result;
    }
    /**
     * Replays the saved TLV through performFulloperationOne with frame type 1, whatever the saved
     * context was, so context becomes 1 afterwards. Retries on 101 follow the same type+1 limit as
     * RestoreContextFire.
     */
    public boolean RestoreContext(int type)
    {
        int loop_cnt = 0;
        boolean result = false;
        boolean again = false;
        String tlv = this.ContextRestoreTLV;
        if (tlv.isEmpty())
        {
            return true;
        }
        do
        {
            try
            {
                result = performFulloperationOne(1, tlv.length(), tlv);
            }
            catch (IOException ex)
            {
                Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (error_code == 102)
            {
                again = false;
            }
            else if (error_code == 101)
            {
                loop_cnt++;
                again = true;
            }
            else
            {
                again = false;
            }
        }
        while (again == true && loop_cnt <= type);
        return result;
    }

    /**
     * Replaces each of ten punctuation characters with a -word- token, for example a_b.c@d giving
     * a-underscore-b-dot-c-at-d. Underscore is replaced first so the later tokens, which contain
     * no underscores, are not touched again. Hyphens in the input are left as they are.
     */
    public String replaceSpecial(String inString)
    {
        String outString = "";

        inString = inString.replaceAll("_", "-underscore-");
        inString = inString.replaceAll("&", "-amp-");
        inString = inString.replaceAll("\\.", "-dot-");
        inString = inString.replaceAll("@", "-at-");

        inString = inString.replaceAll("#", "-hash-");
        inString = inString.replaceAll("\\?", "-question-");
        inString = inString.replaceAll("'", "-apos-");
        inString = inString.replaceAll("\\$", "-dollar-");
        inString = inString.replaceAll("=", "-equals-");
        inString = inString.replaceAll("\\+", "-plus-");

        outString = inString;
        return outString;

    }

    /**
     * Reverses replaceSpecial, turning tokens such as -dot- back into their characters. For
     * example, host-dot-com becomes host.com. get_link and get_my_version_link use it to decode
     * the link text in replies.
     */
    public String restoreValues(String inString)
    {
        String outString = "";

        inString = inString.replaceAll("-amp-", "&");
        // In a replaceAll replacement a backslash escapes the next character, so \\. and \\$
        // insert a literal dot and dollar sign.
        inString = inString.replaceAll("-dot-", "\\.");
        inString = inString.replaceAll("-at-", "@");
        inString = inString.replaceAll("-underscore-", "_");

        inString = inString.replaceAll("-hash-", "#");
        inString = inString.replaceAll("-question-", "\\?");
        inString = inString.replaceAll("-apos-", "'");
        inString = inString.replaceAll("-dollar-", "\\$");
        inString = inString.replaceAll("-equals-", "=");
        inString = inString.replaceAll("-plus-", "\\+");

        outString = inString;
        return outString;

    }

    public void println(String msg)
    {
        if (debug == false)
        {
            System.out.println(msg);
        }
    }

    /**
     * Sends module_id and role_id (plus comp_enable=true once symbols is loaded) as a type 1
     * request on the given channel and waits for the reply. The reply is not inspected, so the
     * result is true whenever both ids are non-empty.
     */
    public boolean setModuleImg(SocketChannel chann)
    {
        String modTlv = "";
        if (Module_ID.isEmpty() || Role_id.isEmpty())
        {
            return false;
        }
        // The comp_enable flag tells the server to expect compressed names, which is why it is
        // sent only when a symbols table exists.
        if (symbols == null)
        {
            modTlv = "module_id=" + Module_ID + "&role_id=" + Role_id;
        }
        else
        {
            modTlv = "module_id=" + Module_ID + "&role_id=" + Role_id + "&comp_enable=true";
       }
        try
        {
            performFulloperationOneImg(1, modTlv.length(), modTlv, chann);
        }
        catch (IOException ex)
        {
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
        }
        return true;
    }

    /**
     * Tries each host:port entry in turn and returns the first channel that connects, or null when
     * all fail. Each attempt overwrites the static Hostname and portNum. Every entry must contain
     * a colon followed by a numeric port.
     */
    public SocketChannel connectImg()
    {
        int i = 0;
        SocketChannel retval = null;

        for (i = 0; i < Hostnames.length; i++)
        {
            if (retval == null)
            {
                String use_host = Hostnames[i];
                String parts[] = use_host.split(":");
                Hostname = parts[0];
                portNum = Integer.parseInt(parts[1]);
                retval = TcpConnectImgServer(Hostname, portNum);
                if (retval != null)
                {
                    return retval;
                }
            }
        }
        return null;
    }

    /**
     * Runs one request on a fresh channel while holding applock for the whole exchange. It sends
     * and reads the reply, expands it when compression is on, checks for an ErrorCode reply,
     * parses it unless skip_parsing is set, and closes the channel. The reply text is returned and
     * also left in rcv_buff. null means no channel could be opened.
     */
    public String do_all_network_thread(int type, String tlv)
    {
        AppLockNew();
        SocketChannel chann = createNewCahnnel();
        if (chann == null)
        {
            AppUnLockNew();
            return null;
        }

        try
        {
            // rcv_buff is null when the write or read failed, and replayvalidate then reports 101.
            rcv_buff = performFulloperationOneImg(type, tlv.length(), tlv, chann);

            if (symbols != null && skip_comp == false)
            {
                rcv_buff = uncompressData(rcv_buff);
            }
            skip_comp = false;

            if (replayvalidate())
            {
                handleerror();
            }
            else
            {
                // Each pass creates a new parsedobject, appends it to listParse and parses the
                // whole reply into it.
                if (skip_parsing == false)
                {
                    rec_req = get_total_records(rcv_buff);
                    parseObj = new parsedobject(rec_req);
                    int recsize = splitMultipleRecords(rcv_buff).length;
                    for (int i = 0; i < recsize; i++)
                    {
                        parsedobject obj = createObj(rec_req);
                        parseStrTbl(rcv_buff, obj);
                    }
                }
            }
            // Both one-shot flags are cleared here so the next request starts from the default
            // behaviour.
            skip_parsing = false;
        }
        catch (IOException ex)
        {
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The channel is closed whether or not the exchange succeeded; only the lock is held
        // across it.
        try
        {
            chann.close();
        }
        catch (IOException ex)
        {
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
        }
        AppUnLockNew();
        return rcv_buff;
    }

    /**
     * Opens the main channel. When isLDEnabled is set, it first asks the lookup server for a host
     * and port. It then walks Hostnames while still disconnected, returning as soon as a connect
     * succeeds. If every entry fails, it leaves connect_status 0 and error_code 101.
     */
    public void connect()
    {
        int i = 0;

        if (isLDEnabled != false)
        {
            TcpConnect(ldHostName, ldPortNum);
            rcv_buff = "";
            // Asks the lookup server with frame type 10. The reply is read into rcv_buff, which is
            // cleared first so a failed read leaves nothing to parse.
            writeTLV("op=GIP", 10);
            rcvFullTlv(0);
            // The reply must have at least three &-separated parts, the second and third of the
            // form key=value carrying the host and the port. For example, x&h=hostA&p=4444 selects
            // hostA and port 4444.
            if (rcv_buff != null && !rcv_buff.isEmpty())
            {
                String[] parts = rcv_buff.split("&");
                String h = parts[1];
                String hippart[] = h.split("=");
                Hostname = hippart[1];
                String p = parts[2];
                String pport[] = p.split("=");
                portNum = Integer.parseInt(pport[1]);
            }
            try
            {
                // connect_status is reset because TcpConnect returns early without connecting
                // while it is still 1.
                socketChannel.close();
                connect_status = 0;
            }
            catch (IOException ex)
            {
                Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (rcv_buff != null && !rcv_buff.isEmpty())
            {
                TcpConnect(Hostname, portNum);
            }

        }

        // After a successful connection to the lookup-provided host, connect_status is already 1,
        // so the first pass returns without trying any listed host.
        for (i = 0; i < Hostnames.length; i++)
        {
            if (connect_status == 0)
            {
                String use_host = Hostnames[i];
                if (use_host == null)
                {
                    continue;
                }
                // Entries that are null or do not split into exactly host and port are skipped
                // rather than aborting the walk.
                String parts[] = use_host.split(":");
                if (parts.length != 2)
                {
                    continue;
                }
                Hostname = parts[0];
                portNum = Integer.parseInt(parts[1]);

                TcpConnect(Hostname, portNum);

            }
            if (connect_status == 1)
            {
                return;
            }
        }
        connect_status = 0;
        error_code = 101;

    }

    /**
     * Opens a non-blocking channel as socketChannel and connects it, polling finishConnect. On
     * success it stores the socket in client, calls setModule and tunes the socket options. On
     * failure it closes the channel and sets connect_status 0 and error_code 101.
     */
    public void TcpConnect(String Hostname, int Portnum)
    {
        try
        {
            socketChannel = SocketChannel.open();
            socketChannel.configureBlocking(false);
            // A call made while already marked connected returns here with the newly opened
            // channel unconnected, which is why callers reset connect_status first.
            if (connect_status == 1)
            {
                return;
            }
            // Marked connected before the handshake completes; every failure path below lowers it
            // again.
            connect_status = 1;
            clientAddr = new InetSocketAddress(Hostname, Portnum);

            socketChannel.socket().setSoTimeout(1000);
            socketChannel.connect(clientAddr);

            if (socketChannel == null)
            {
                connect_status = 0;
                return;
            }
            int sleeper = 0;
            int cnt = 0;
            // With a budget of 1000 ms, sleeper is 20, so the loop gives up after 20 sleeps of 50
            // ms.
            if (time_sensitivity != 0)
            {
                sleeper = time_sensitivity / 50;
            }
            System.out.println("[[CONNECT]] BEGINE .. ");
            while (!socketChannel.finishConnect())
            {
                if (sleeper != 0)
                {
                    try
                    {
                        Thread.sleep(50);
                    }
                    catch (InterruptedException ex)
                    {
                        Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    cnt++;
                    if (cnt >= sleeper)
                    {
                        System.out.println("[[CONNECT]] FAILED .. ");
                        connect_status = 0;
                        error_code = 101;
                        closeNewChannel(socketChannel);
                        return;
                    }
                    System.out.println("[[CONNECT]] itr= .. " + cnt);
                }
            }
            System.out.println("[[CONNECT]] ENDED .. ");
            // Kept so the stream-based helpers work on the same connection as the channel methods.
            client = socketChannel.socket();

            if (tgVer != 2)
            {
                setModule(0);
            }
        }
        catch (ClosedChannelException e)
        {
            connect_status = 0;
            println("Connection failed");
            error_code = 101;
        }
        catch (UnresolvedAddressException ee)
        {
            connect_status = 0;
            error_code = 101;

        }
        catch (NoRouteToHostException ee)
        {
            connect_status = 0;
            error_code = 101;
        }
        catch (SocketTimeoutException ee)
        {
            connect_status = 0;
            error_code = 101;
        }
        catch (ConnectException e)
        {
            println("Connection failed");
            connect_status = 0;
            error_code = 101;
        }
        catch (IOException ex)
        {
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
            println("Connection failed");
            connect_status = 0;
            error_code = 101;
        }
        // Closes the half-open channel after any failure so the next attempt starts from a new
        // one.
        if (connect_status == 0 && socketChannel != null)
        {
            closeNewChannel(socketChannel);
        }
        if (connect_status == 1)
        {
            try
            {
                Socket soc = socketChannel.socket();
                soc.setTcpNoDelay(true);
                // With the default MTU of 4096, both socket buffers become 8192 bytes. Performance
                // preferences (1,1,0) weight connection time and latency equally and give
                // bandwidth no weight.
                soc.setSoTimeout(10000);
                soc.setPerformancePreferences(1, 1, 0);
                soc.setReceiveBufferSize(MTU * 2);
                soc.setSendBufferSize(MTU * 2);
                soc.setTrafficClass(16);

            }
            catch (SocketException ex)
            {
                Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
            }
        }

        // performFulloperationOne and performFulloperation read 102 as a successful reconnect that
        // needs the context replayed before the real request is retried.
        if (error_code == 101 && connect_status == 1)
        { //if earlier it was disconnected
            //restore context
            error_code = 102;
        }

    }

    /**
     * Opens a separate non-blocking channel for image or threaded work, doubles its OS buffers,
     * enables keep-alive and sends the module TLV on it. Returns null on any connect failure. The
     * channel stays non-blocking because readBlockImg and WriteRawNewChannel register it with
     * selectors.
     */
    public SocketChannel TcpConnectImgServer(String Hostname, int Portnum)
    {
        try
        {
            SocketChannel img_ch = SocketChannel.open();
            img_ch.configureBlocking(false);
            img_ch.connect(new InetSocketAddress(Hostname, Portnum));
            // Spins on finishConnect with no sleep and no limit until the connect completes or
            // throws.
            while (!img_ch.finishConnect())
            {

            }
            Socket ss = img_ch.socket();
            ss.setTcpNoDelay(true);
            ss.setReceiveBufferSize(ss.getReceiveBufferSize() * 2);
            ss.setSendBufferSize(ss.getSendBufferSize() * 2);
            ss.setTrafficClass(16);
            ss.setKeepAlive(true);
            setModuleImg(img_ch);
            return img_ch;
        }
        catch (ClosedChannelException e)
        {
            return null;
        }
        catch (ConnectException e)
        {
            return null;
        }
        catch (IOException ex)
        {
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (UnresolvedAddressException ex)
        {
            return null;
        }
        return null;
    }

    /**
     * Builds an int from four bytes in little-endian order, matching the headers written by
     * MakeTLV. For example, bytes 1C 00 00 00 give 28. The array must hold at least offset+4
     * bytes.
     */
    public static int getInt(final int offset, byte[] b)
    {
        return ((b[offset + 3] & 0xFF) << 24) | ((b[offset + 2] & 0xFF) << 16)
                | ((b[offset + 1] & 0xFF) << 8) | (b[offset] & 0xFF);
    }

    public boolean setModule(int type)
    {
        return true;
    }

    /**
     * Writes each byte as two uppercase hex digits, high nibble first. For example, {0x0A, 0xFF}
     * gives 0AFF, and an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes)
    {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++)
        {
            // The mask turns a negative byte such as -1 into 255 before the shift, so the nibble
            // index stays within 0..15.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Clears the upgrade, payment and invalid-operation flags and their messages and reports
     * success without any network traffic.
     */
    public boolean check_startup_credentials(int type)
    {
        upgradeBox = false;
        paymentBox = false;
        invalidOpBox = false;
        UpgradeErrorString = "";
        paymentErrorString = "";
        tlvErrorString = "";
        return true;

    }

    /**
     * Copies the file in 1 KB blocks. It returns true only after the whole file has been copied,
     * and false, with a printed message, when the source is missing or any read or write fails.
     */
    public boolean copyImgFile(String sourceFile, String targetFile)
    {
        boolean result = false;

        try
        {
            FileInputStream fileIn = new FileInputStream(sourceFile);
            FileOutputStream fileOut = new FileOutputStream(targetFile);

            int length;
            byte[] buffer = new byte[1024];

            println("Copying file using streams");
            while ((length = fileIn.read(buffer)) != -1)
            {
                fileOut.write(buffer, 0, length);
            }

            println("File copied!");

            fileIn.close();
            fileOut.close();

            result = true;
        }
        catch (FileNotFoundException e)
        {
            println("Specified file not found :" + e);
        }
        catch (IOException e)
        {
            println("Error while copying file :" + e);
        }
        return result;
    }

    /**
     * Same copy as copyImgFile, but the try-with-resources closes both streams on every path. The
     * explicit close calls inside have no further effect.
     */
    public boolean copyFile(String sourceFile, String targetFile)
    {
        boolean result = false;

        try (FileInputStream fileIn = new FileInputStream(sourceFile);
                FileOutputStream fileOut = new FileOutputStream(targetFile))
        {

            int length;
            byte[] buffer = new byte[1024];

            println("Copying file using streams");
            while ((length = fileIn.read(buffer)) != -1)
            {
                fileOut.write(buffer, 0, length);
            }

            println("File copied!");

            fileIn.close();
            fileOut.close();

            result = true;
        }
        catch (FileNotFoundException e)
        {
            println("Specified file not found :" + e);
        }
        catch (IOException e)
        {
            println("Error while copying file :" + e);
        }
        return result;
    }

    /**
     * Tears down the main channel unless async_on or dont_disconnect is set. After closing the
     * socket and channel it marks the state as disconnected with error_code 101, which the next
     * request uses to trigger a reconnect.
     */
    public void disconnect_connection()
    {
        try
        {
            if (async_on == true || dont_disconnect)
            {
                println("Avoiding disconnect async_on= " + async_on + " dont_disconnect=" + dont_disconnect);
                return;
            }
            connect_status = 0;
            println("shutting down connection ");
            // With no channel at all, connect_status is already 0 but error_code is left
            // unchanged.
            if (socketChannel == null)
            {
                return;
            }
            Socket soc = socketChannel.socket();
            if (soc != null)
            {
                soc.close();
            }
            if (socketChannel != null)
            {
                socketChannel.close();
            }
            connect_status = 0;
            error_code = 101; //Network Unavailable
        }
        catch (IOException ex)
        {
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // function to generate a random string of n digits
    public static String getRandomNum(int n)
    {
        // chose a Character random from this String
        String AlphaNumericString = "123456789";

        // Digits come only from 1..9, so the result never contains 0. n <= 0 yields an empty
        // string.
        StringBuilder sb = new StringBuilder();

        while (n > 0)
        {
            // generate a random number between
            // 0 to AlphaNumericString variable length
            int index = (int) (new Random().nextInt(9));

            // add Character one by one in end of sb
            sb.append(AlphaNumericString.charAt(index));

            n--;
        }

        return sb.toString();
    }

    // function to generate a random string of length n
    public static String getRandomString(int n)
    {
        // chose a Character random from this String
        String AlphaNumericString = "abcdefghijklmnopqrstuvwxyz"
                + "abcdefghijklmnopqrstuvwxyz";

        // The alphabet appears twice, so each lowercase letter is still equally likely; the result
        // holds only lowercase letters.
        StringBuilder sb = new StringBuilder();

        while (n > 0)
        {
            // generate a random number between
            // 0 to AlphaNumericString variable length
            int index = (int) (new Random().nextInt(AlphaNumericString.length()));

            // add Character one by one in end of sb
            sb.append(AlphaNumericString.charAt(index));

            n--;
        }

        return sb.toString();

    }

    static long getEpochOfMidNight(long val)
    {
        long out = 0;
        return out;
    }

    /**
     * Plain conversions between epoch milliseconds and Date in both directions.
     */
    static Date epochToDate(long epoch)
    {
        Date d;
        d = new Date(epoch);
        return d;
    }

    static long dateToEpoch(Date d)
    {
        return d.getTime();
    }

    public void createWorkQueue()
    {

    }

    void invokeFun()
    {

    }

    /**
     * Replaces the shared selector, registers the main channel for reading and waits up to
     * timeout_mil ms. The result is true only when the channel became readable in that time. A
     * timeout of 0 makes select block until data arrives. The selector is closed before returning.
     */
    public boolean checkIfConnected(int timeout_mil)
    {

        boolean result = true;
        boolean con_con = false;

        try
        {
            if (selector != null)
            {
                selector.close();
            }
            selector = Selector.open();
            regSock = socketChannel.register(selector, SelectionKey.OP_READ);
        }
        catch (ClosedChannelException e)
        {

            println("ClosedChannelException");
            result = false;
        }
        catch (IOException ee)
        {
            println("IOException");
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ee);
            result = false;
        }

        try
        {
            selector.select(timeout_mil);
        }
        catch (ClosedChannelException e)
        {
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, e);
            result = false;
        }
        catch (IOException e)
        {
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, e);
            result = false;
        }

        // If registration failed above, regSock still holds the key from an earlier registration,
        // and its state decides the result.
        if (!regSock.isValid() || !regSock.isReadable())
        {
            result = con_con;
        }
        closeChannel();
        return result;
    }

    /**
     * Like checkIfConnected, but returns false at once when select reports no ready key within
     * timeout_mil ms. A closed main channel also lowers connect_status.
     */
    public boolean checkIfData(int timeout_mil)
    {
        boolean result = true;
        int selected = 0;
        try
        {
            if (selector != null)
            {
                selector.close();
            }
            selector = Selector.open();
            regSock = socketChannel.register(selector, SelectionKey.OP_READ);
        }
        catch (ClosedChannelException e)
        {
            // A closed channel means the connection is gone, so the next request will reconnect.
            connect_status = 0;
            println("ClosedChannelException");
        }
        catch (IOException ee)
        {
            Logger.getLogger(JalveTro.class
                    .getName()).log(Level.SEVERE, null, ee);
        }

        try
        {
            selected = selector.select(timeout_mil);
        }
        catch (ClosedChannelException e)
        {
            Logger.getLogger(JalveTro.class
                    .getName()).log(Level.SEVERE, null, e);
            selected = 0;
        }
        catch (IOException e)
        {
            Logger.getLogger(JalveTro.class
                    .getName()).log(Level.SEVERE, null, e);
            selected = 0;
        }

        if (selected == 0)
        {
            closeChannel();
            return false;
        }

        if (!regSock.isValid() || !regSock.isReadable())
        {
            result = false;
        }
        closeChannel();

        return result;
    }

    /**
     * dsts is the backing buffer that readBlock fills, possibly reused across calls. slice is the
     * view limited to the requested length, and it is what the read methods return.
     */
    public ByteBuffer dsts = null, slice = null;
    /**
     * Cap on the first allocation of a read. Longer reads start at 240800 bytes and grow through
     * growReadBuffer.
     */
    public int maxprealloc = 240800;
    int totRead = 0;

    /**
     * Reads exactly len bytes from the main channel into slice and returns it rewound to 0, with
     * the data at the start of its backing array. It returns null, usually with error_code 101 and
     * often disconnecting, on a closed channel, an end of stream, or a selector or key failure.
     */
    public ByteBuffer readBlock(int len)
    {
        boolean readable = false;
        totRead = 0;
        // A zero or negative length, for example a header whose total length is 8 or less, returns
        // null without reading.
        if (len <= 0)
        {
            return null;
        }
        // For example, len 300000 allocates 240800 bytes here. After that much has been read,
        // growReadBuffer extends the buffer to 300000.
        if (optimise_allocation == false || dsts == null)
        {
            int initial = Math.min(len, maxprealloc);
            System.out.println("Allocated -->" + initial);
            dsts = null;
            dsts = ByteBuffer.wrap(new byte[initial]);
        }
        if (len > 0 && dsts != null)
        {

            dsts.clear();
            println("limit=" + len);
            // The slice never extends past len, so one read call cannot consume bytes belonging to
            // the next frame.
            dsts.limit(Math.min(len, dsts.capacity()));
            slice = dsts.slice();
            slice.clear();
            if (socketChannel == null)
            {
                disconnect_connection();
                return null;
            }
            if (!socketChannel.isConnected())
            {
                return null;
            }

            for (;;)
            {
                try
                {
                    // Each pass closes the previous selector, which cancels the old key, and
                    // registers the channel on a new one.
                    if (selector != null && selector.isOpen())
                    {
                        selector.close();
                    }
                    selector = Selector.open();
                }
                catch (ClosedChannelException e)
                {
                    println("Channel close Exception =" + e.getMessage());
                    disconnect_connection();
                    connect_status = 0;
                    return null;
                }
                catch (IOException ee)
                {
                    println("IOException 2" + ee.getMessage());
                    connect_status = 0;
                    disconnect_connection();
                    return null;
                }
                try
                {
                    regSock = socketChannel.register(selector, SelectionKey.OP_READ);
                }
                catch (ClosedChannelException e)
                {
                    println("Channel close Exception =" + e.getMessage());
                    disconnect_connection();
                    connect_status = 0;
                    return null;
                }
                try
                {
                    if (!selector.isOpen())
                    {
                        println("FATAL Selector not opend ");
                        error_code = 101;
                        return null;
                    }
                    // select() has no timeout here, so the call blocks until the channel is
                    // readable. It returns 0 only when the selector is woken or the thread is
                    // interrupted.
                    int selected = selector.select();
                    // Readiness is taken from regSock itself, so clearing the selected set is safe
                    // and keeps it empty for the next select.
                    selector.selectedKeys().clear();
                    if (selected == 0)
                    {
                        println("Timed out");
                        closeChannel();
                        error_code = 101; //handle timeout here
                        return null;
                    }
                }
                catch (ClosedSelectorException ee)
                {
                    println("Closed Selector");
                    error_code = 101;
                    return null;
                }
                catch (IOException ex)
                {

                    println("IO Exception selector ");
                    error_code = 101;
                    return null;
                }
                try
                {
                    if (!socketChannel.isConnected())
                    {
                        println("Channel is not connected returning ");
                        closeChannel();
                        disconnect_connection();
                        error_code = 101;
                        return null;
                    }
                    if (regSock.isValid())
                    {
                        readable = regSock.isReadable();
                    }
                    else
                    {
                        // The invalid key's channel is the main channel, so it is closed. The
                        // re-registration on the closed channel then throws, and the IOException
                        // handler below turns that into a 101 return.
                        regSock.channel().close();
                        regSock = socketChannel.register(selector, SelectionKey.OP_READ);
                        readable = false;
                    }

                }
                catch (CancelledKeyException eee)
                {
                    println("Cancelled Key Exception =");
                    closeChannel();
                    error_code = 101;
                    return null;
                }
                catch (IOException ex)
                {
                    closeChannel();
                    disconnect_connection();
                    Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
                    error_code = 101;
                    return null;
                }
                if (readable)
                {
                    try
                    {
                        int tempreads = 0;
                        // The slice is full but fewer than len bytes have arrived, so the buffer
                        // must be grown before another read.
                        if (!slice.hasRemaining())
                        {
                            growReadBuffer(len);
                        }
                        tempreads = socketChannel.read(slice);
                        totRead += tempreads;
                        // Finished only when the running total hits len exactly; short reads loop
                        // for another select.
                        if (totRead == len)
                        {
                            closeChannel();
                            break;
                        }
                        else if (tempreads == -1)
                        {
                            closeChannel();
                            disconnect_connection();
                            error_code = 101;
                            return null;
                        }
                        // Keeps the slice position in step with the byte count before the next
                        // read.
                        slice.position(totRead);

                    }
                    catch (IOException e)
                    {
                        println("FIN detected");
                        disconnect_connection();
                        error_code = 101;
                        return null;
                    }
                }
                else
                {
                    closeChannel();
                    disconnect_connection();
                    return null;
                }
                // The selector is closed after every pass so the next pass opens a fresh one.
                closeChannel();
            }

            if (selector != null && selector.isOpen())
            {
                try
                {
                    selector.close();
                }
                catch (IOException ex)
                {
                    Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            slice.rewind();

            try
            {
                selector.close();
            }
            catch (IOException ex)
            {
                Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
            }

            return slice;
        }
        return null;
    }

    /**
     * Replaces dsts with a larger array that keeps the totRead bytes already received, and
     * positions the new slice after them. The size doubles, grows by at least one, and is capped
     * at len. For example, capacity 100 with len 1000 grows to 200. The long arithmetic keeps
     * doubling from overflowing int.
     */
    private void growReadBuffer(int len)
    {
        int capacity = slice.capacity();
        int grown = (int) Math.min((long) len, Math.max((long) capacity * 2, (long) capacity + 1));
        ByteBuffer larger = ByteBuffer.wrap(new byte[grown]);
        System.arraycopy(slice.array(), slice.arrayOffset(), larger.array(), 0, totRead);
        dsts = larger;
        slice = dsts.slice();
        slice.position(totRead);
    }

    /**
     * Reads exactly len bytes from the given channel into img_dsts using a local selector, and
     * returns a rewound slice of it. It touches no shared connection state. img_dsts must have
     * capacity of at least len, since limit(len) rejects a larger value. It returns null on any
     * failure, usually leaving the channel open.
     */
    public ByteBuffer readBlockImg(int len, SocketChannel socketChannel_, ByteBuffer img_dsts)
    {
        boolean readable = false;
        int totRead_ = 0;

        img_dsts.limit(len);
        ByteBuffer slice_ = img_dsts.slice();
        slice_.clear();
        if (socketChannel_ == null)
        {
            return null;
        }
        if (!socketChannel_.isConnected())
        {
            return null;
        }
        Selector selector_ = null;

        for (;;)
        {
            try
            {
                // The net effect of open, close and reopen is a new open selector on each pass.
                // The selector from the previous pass is closed here before the new one is opened.
                if (selector_ == null)
                {
                    selector_ = Selector.open();
                }

                if (selector_ != null && selector_.isOpen())
                {
                    selector_.close();
                }

                if (selector_ != null && !selector_.isOpen())
                {
                    selector_ = Selector.open();
                }
            }
            catch (ClosedChannelException e)
            {
                println("Channel close Exception =" + e.getMessage());
                closeNewChannel(socketChannel_);
                return null;
            }
            catch (IOException ee)
            {
                println("IOException 1" + ee.getMessage());
                ee.printStackTrace();
                closeNewChannel(socketChannel_);
                return null;
            }
            SelectionKey regSock_;
            try
            {
                regSock_ = socketChannel_.register(selector_, SelectionKey.OP_READ);
            }
            catch (ClosedChannelException e)
            {
                println("Channel close Exception =" + e.getMessage());
                closeNewChannel(socketChannel_);
                return null;
            }
            int selected_ = 0;

            try
            {
                if (!selector_.isOpen())
                {
                    println("FATAL Selector not opend ");
                    return null;
                }
                // Blocks without a timeout until the channel is readable.
                selected_ = selector_.select();
                selector_.selectedKeys().clear();
                if (selected_ == 0)
                {
                    println("Timed out");
                    return null;
                }
            }
            catch (ClosedSelectorException eee)
            {
                println("Closed Selector");
                return null;
            }
            catch (IOException ex)
            {
                println("IO Exception selector ");
                return null;
            }
            try
            {
                if (!socketChannel_.isConnected())
                {
                    println("Channel is not connected returning ");
                    return null;
                }
                // An invalid key leads to closing the channel and returning null through the
                // not-readable branch below.
                if (regSock_.isValid())
                {
                    readable = regSock_.isReadable();
                }
                else
                {
                    regSock_.channel().close();
                    readable = false;
                }

            }
            catch (CancelledKeyException eee)
            {
                return null;
            }
            catch (IOException ex)
            {
                return null;
            }
            if (readable)
            {
                try
                {
                    int tempreads = 0;
                    tempreads = socketChannel_.read(slice_);
                    totRead_ += tempreads;
                    // Finished when the running total equals len; otherwise the loop selects again
                    // for the rest.
                    if (totRead_ == len)
                    {
                        break;
                    }
                    else if (tempreads == -1)
                    {
                        return null;
                    }
                    slice_.position(totRead_);

                }
                catch (IOException e)
                {
                    println("FIN detected");
                    return null;
                }
            }
            else
            {
                return null;
            }
        }

        slice_.rewind();

        if (selector_ != null && selector_.isOpen())
        {
            try
            {
                selector_.close();
            }
            catch (IOException ex)
            {
                Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return slice_;
    }

    /**
     * Closes only the shared selector, which cancels the main channel's key. The socket channel
     * itself stays open.
     */
    static void closeChannel()
    {
        try
        {
            if (selector != null)
            {
                selector.close();
            }
        }
        catch (IOException ex)
        {
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Reads exactly len bytes from the main channel into the existing dsts, with a 5 second
     * timeout per select. dsts must already be allocated with capacity of at least len, and
     * selector must not be null. Returns null on timeout or error.
     */
    ByteBuffer readAsync(int len)
    {
        boolean readable = false;
        totRead = 0;
        // Unlike readBlock, no buffer is allocated or grown here, so the caller's earlier
        // readBlock or image setup determines the size.
        dsts.limit(len);
        slice = dsts.slice();
        slice.clear();
        for (;;)
        {
            try
            {
                selector.close();
                selector = Selector.open();
                regSock = socketChannel.register(selector, SelectionKey.OP_READ);
            }
            catch (ClosedChannelException e)
            {
                Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, e);
                connect_status = 0;
                return null;
            }
            catch (IOException ee)
            {
                Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ee);
                return null;
            }
            int selected = 0;
            try
            {
                selected = selector.select(5 * 1000);
            }
            catch (IOException e)
            {
                Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, e);
                return null;
            }
            if (selected == 0)
            {
                println("Timed out");
                closeChannel();
                return null;
            }
            if (regSock.isReadable())
            {
                readable = true;
            }
            if (readable)
            {
                try
                {
                    int tempreads = 0;
                    tempreads = socketChannel.read(slice);
                    totRead += tempreads;
                    if (totRead == len)
                    {
                        closeChannel();
                        break;
                    }
                    slice.position(totRead);

                }
                catch (IOException ex)
                {
                    Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
                    return null;
                }
            }
            closeChannel();

        }
        slice.rewind();
        return slice;
    }

    /**
     * Reads one frame: the 8-byte header through readAsync, then the body through readBlock. On
     * success the body text goes into rcv_buff. Returns false if either read fails.
     */
    boolean rcvFullTlvAsync()
    {
        ByteBuffer data = null;
        ByteBuffer temp = readAsync(8);
        if (temp == null)
        {
            return false;
        }
        rcv_buff = "";
        byte[] b = temp.array();
        rcv_type = getInt(0, b);
        rcv_len = getInt(4, b);
        // rcv_len includes the 8 header bytes; a total of 58 means a 50-byte body.
        int bodyLen = rcv_len - 8;
        data = readBlock(bodyLen);
        if (data == null)
        {
            return false;
        }

        byte[] res = data.array();
        // Bytes are decoded with the platform default charset, and the text is cut to bodyLen
        // because the backing array can be longer than the body.
        rcv_buff = new String(res).substring(0, bodyLen);
        return true;
    }

    /**
     * Reads one reply frame from the given channel and returns its body text, or null. The header
     * goes into a fresh 16-byte buffer, and only headers that pass the range check are followed by
     * a body read into an array of exactly that size.
     */
    public String rcvFullTlvImg(int type, SocketChannel chann)
    {
        ByteBuffer header = ByteBuffer.allocate(16);
        header.clear();
        ByteBuffer temp = readBlockImg(8, chann, header);
        if (temp == null)
        {
            println("FATAL:couldnt get header");
            disconnect_connection();
            return null;
        }
        byte[] b = temp.array();
        int rcvType = getInt(0, b);
        // For example, a header of type 1 and total length 40 gives a 32-byte body, which passes
        // the check. A declared body over 2048 bytes, or of zero or fewer bytes, closes the
        // channel instead.
        int rcvLen = getInt(4, b) - 8;
        // accept only sane headers on the image channel
        if (rcvType >= 0 && rcvType <= 1000 && rcvLen > 0 && rcvLen <= 2048)
        {
            ByteBuffer body = ByteBuffer.allocate(rcvLen);
            body.clear();
            body.rewind();
            ByteBuffer data = readBlockImg(rcvLen, chann, body);
            if (data == null)
            {
                return null;
            }
            // The body array has exactly rcvLen bytes, so substring mainly guards against decoding
            // that yields more characters than bytes.
            String res = new String(data.array()).substring(0, rcvLen);
            freememory();
            return res;
        }
        println("Bad header closing the connection");
        closeNewChannel(chann);
        return null;
    }

    /**
     * Reads one reply frame on the main channel into rcv_buff. It returns false when a read fails,
     * decoding fails, memory runs out (error_code 110) or the reply is an ErrorCode#n message, in
     * which case handleerror sets error_code. On success the body is trimmed of surrounding
     * whitespace.
     */
    public boolean rcvFullTlv(int type)
    {
        // Cleared first so any failure leaves null, which replayvalidate later reports as network
        // unavailable.
        rcv_buff = null;
        rcv_type = 0;
        ByteBuffer temp = readBlock(8);
        if (temp == null)
        {
            return false;
        }
        // Type and length are taken from the header array before the body read, because readBlock
        // may reuse or replace the same dsts buffer.
        byte[] b = temp.array();
        rcv_type = getInt(0, b);
        rcv_len = getInt(4, b);
        int bodyLen = rcv_len - 8;
        ByteBuffer data = readBlock(bodyLen);
        if (data == null)
        {
            System.out.println("dataBuff Null readBlock Failed");
            return false;
        }
        try
        {
            byte[] res = data.array();
            // The array can be larger than the body when dsts is reused or preallocated, hence the
            // length check and the substring below.
            if (res == null || res.length < bodyLen)
            {
                System.out.println("dataBuff to Array Failed");
                return false;
            }
            String str = new String(res);
            if (str.isEmpty())
            {
                return false;
            }
            rcv_buff = str.substring(0, bodyLen).trim();
        }
        catch (OutOfMemoryError err)
        {
            freememory();
            error_code = 110;
            return false;
        }
        // Server error replies count as a failed read even though the frame arrived intact.
        if (replayvalidate())
        {
            println("Error code---->" + handleerror());
            return false;
        }
        data.clear();
        return true;
    }

    /**
     * Uploads a file over the given channel. It sends a header carrying the file size, then the
     * content in chunks of up to 1300 bytes with a 100 ms pause after each, then reads the reply.
     * Returns the number after # in the reply, -1 when the file is missing or empty (error_code
     * 404), and -1 when no reply arrives.
     */
    public int sendImageNewChannel(int type, String filePath, SocketChannel ch) throws IOException
    {
        println("Sending image");
        long length = getImageLen(filePath);
        if (length <= 0)
        {
            error_code = 404;
            return -1;
        }
        ByteBuffer slice_ = ByteBuffer.allocate(1300);

        int len = (int) length;
        sendTLImg(ch, MakeTLVImg(type, len));

        int totRead = 0;
        int rem = len;
        FileInputStream fin_obj = new FileInputStream(filePath);
        while (totRead < length)
        {
            ByteBuffer slics;
            // For example, a 3000-byte file is sent as 1300, 1300 and 400 bytes; the slice
            // capacity equals the limit set here, so the file read never goes past the file size.
            if (rem > 1300)
            {
                slice_.limit(1300);
            }
            else
            {
                slice_.limit(rem);
            }
            slics = slice_.slice();
            slics.clear();
            int readed = fin_obj.read(slics.array(), 0, slics.capacity());
            totRead += readed;
            int writted = WriteRawNewChannel(slics, ch);
            rem = len - totRead;
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException ex)
            {
                ex.printStackTrace();
            }
        }
        fin_obj.close();
        // The reply is expected as something#number, which handleerrorNew turns into the return
        // value.
        String restr = rcvFullTlvImg(1, ch);

        return handleerrorNew(restr);
    }

    /**
     * Opens a channel through connectImg and sends the module TLV on it. The result is null when
     * every host fails.
     */
    public SocketChannel createNewCahnnel()
    {
        SocketChannel t = connectImg();
        setModuleImg(t);
        return t;
    }

    /**
     * Uploads a file over the main channel. The header is sent first, and the content follows in
     * 512-byte chunks while applock is held. The reply is then read and checked. Returns true when
     * the reply is not an error, or when error_code ends up as 100.
     */
    public boolean sendImage(int type, String filePath) throws IOException
    {
        long maxFreeMemory = Runtime.getRuntime().freeMemory();
        long freeM = Runtime.getRuntime().freeMemory();
        if (maxFreeMemory < 1024)
        {
            freeM = Runtime.getRuntime().freeMemory();
        }
        if (freeM > 4096)
        {
            MTU = 4096;
        }
        else
        {
            MTU = 512;
        }

        // Whatever free memory was found above, uploads use 512-byte chunks. For example, a
        // 1300-byte file goes out as 512, 512 and 276 bytes.
        MTU = 512;

        println("Sending image");
        long length = getImageLen(filePath);
        if (length <= 0)
        {
            error_code = 404;
            return false;
        }
        int len = (int) length;
        // The header is written before applock is taken; only the body and the reply run under the
        // lock.
        MakeTLV(type, len);
        sendTL();
        AppLockNew();
        int totRead = 0;
        int rem = len;

        FileInputStream fin_obj = new FileInputStream(filePath);

        dsts = null;

        // 50 bytes of headroom over the chunk size. The limit set below keeps each slice at MTU or
        // less.
        dsts = ByteBuffer.wrap(new byte[MTU + 50]);

        // Makes rcvFullTlv below reuse this small buffer, growing it only if the reply is larger.
        optimise_allocation = true;
        while (totRead < length)
        {
            if (rem > (MTU))
            {
                dsts.limit(MTU);
            }
            else
            {
                dsts.limit(rem);
            }
            slice = dsts.slice();
            slice.clear();
            int readed = fin_obj.read(slice.array(), 0, slice.capacity());
            totRead += readed;
            int writted = WriteRaw(slice);
            // Keeps writing the same chunk until it is drained or a write reports no progress.
            while (writted > 0 && slice.hasRemaining())
            {
                writted = WriteRaw(slice);
            }
            rem = len - totRead;
        }
        fin_obj.close();
        optimise_allocation = false;
        boolean issucess = rcvFullTlv(1);
        handleerror();

        Runtime.getRuntime().gc();
        maxFreeMemory = Runtime.getRuntime().freeMemory();
        AppUnLockNew();

        // 100 is treated as success even when rcvFullTlv returned false.
        return issucess || error_code == 100;

    }

    /**
     * Writes the prepared header from MakeTLV to the main channel in a single call. Write failures
     * disconnect and set 101, but the return value is true in every case.
     */
    public boolean sendTL()
    {
        try
        {

            socketChannel.write(sendMessage);

        }
        catch (ClosedChannelException e)
        {
            connect_status = 0;
            error_code = 101;
            disconnect_connection();
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, e);
        }
        catch (IOException eio)
        {

            disconnect_connection();
            error_code = 101;
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, eio);
        }

        return true;

    }

    /**
     * Returns the file size in bytes, or -1 when the path is missing or is not a regular file.
     * Callers treat zero and below as a missing image.
     */
    long getImageLen(String filePath)
    {
        long length = -1;

        File file = new File(filePath);

        boolean exists = file.exists();
        boolean isfile = file.isFile();
        if (exists && isfile)
        {
            length = file.length();
        }
        else
        {
            println("File doesn't exist");
        }
        return length;
    }

    /**
     * Writes one chunk to the main channel after waiting, with no timeout, for the shared selector
     * to report it writable. Returns the bytes written, or 0 when nothing was written. The
     * selector is closed afterwards, so each call registers afresh.
     */
    int WriteRaw(ByteBuffer slice)
    {
        int tempWrites = 0;

        try
        {
            // The shared selector is usually closed by earlier helpers, so it is reopened before
            // registering.
            if (selector.isOpen() == false)
            {
                selector = Selector.open();
            }
            if (selector.isOpen() == true)
            {
                regSock = socketChannel.register(selector, SelectionKey.OP_WRITE);
            }
            else
            {
                selector = Selector.open();
                regSock = socketChannel.register(selector, SelectionKey.OP_WRITE);
            }
        }
        catch (ClosedChannelException e)
        {
            connect_status = 0;
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, e);
        }
        catch (IOException ee)
        {
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ee);
        }
        try
        {
            if (selector.isOpen() == false)
            {
                selector = Selector.open();
            }
            selector.select();
        }
        catch (IOException e)
        {
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, e);
        }
        if (socketChannel == null)
        {
            disconnect_connection();
            return 0;
        }
        try
        {
            // Writes only when the key is still valid, the channel is writable and still
            // connected; otherwise nothing is written and 0 is returned.
            if (regSock.isValid() && regSock.isWritable() && socketChannel.isConnected())
            {
                try
                {
                    tempWrites = socketChannel.write(slice);
                }
                catch (IOException e)
                {
                    disconnect_connection();
                    Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, e);
                }
            }
            else
            {
                println("not writable");
            }

            if (selector.isOpen())
            {
                try
                {
                    selector.close();
                }
                catch (IOException ex)
                {
                    Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        catch (CancelledKeyException eee)
        {
            disconnect_connection();
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, eee);
        }
        return tempWrites;

    }

    /**
     * Closes the given channel, logging rather than propagating an IOException.
     */
    void closeNewChannel(SocketChannel channel)
    {
        try
        {
            channel.close();
        }
        catch (IOException ex)
        {
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes one chunk to the given channel once a throwaway selector reports it writable. Returns
     * the bytes written, or -1 after closing the channel when it is not connected or selector
     * setup fails.
     */
    int WriteRawNewChannel(ByteBuffer slice, SocketChannel chann)
    {
        Selector selector_ = null;
        int tempWrites = 0;
        if (chann.isConnected() == false)
        {
            closeNewChannel(chann);
            return -1;
        }
        try
        {
            selector_ = Selector.open();
            if (selector_.isOpen() == true)
            {
                selector_.close();
            }

            selector_ = Selector.open();
            SelectionKey regSock_ = chann.register(selector_, SelectionKey.OP_WRITE);
            // Blocks without a timeout until the channel becomes writable.
            int selected = selector_.select();

            if (regSock_.isWritable())
            {
                try
                {
                    tempWrites = chann.write(slice);
                }
                catch (IOException e)
                {
                    disconnect_connection();
                    Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, e);
                }
            }
            else
            {
                println("not writable");
            }

            try
            {

                if (selector_.isOpen())
                {
                    selector_.close();
                }

            }
            catch (IOException ex)
            {
                Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        catch (ClosedChannelException e)
        {
            closeNewChannel(chann);
            println("closed channel");
            return -1;
        }
        catch (IOException ee)
        {
            closeNewChannel(chann);
            println("IO exception");
            return -1;
        }

        return tempWrites;
    }

    /**
     * Sends one request on the main channel: the 8-byte header, then the body encoded in UTF-8.
     * Returns false and disconnects when there is no channel, the channel is not connected, or a
     * write fails.
     */
    public boolean writeTLV(String data, int type)
    {
        try
        {

            if (socketChannel == null)
            {
                disconnect_connection();
                return false;
            }

            if (socketChannel.isConnected() == false)
            {
                println("writeTLV Connection seems to be closed ");
                connect_status = 0;
                closeChannel();
                disconnect_connection();
                return false;
            }
            // The header length comes from the default-charset byte count of the body, while the
            // body itself is encoded with charset below; for ASCII bodies the two are equal.
            MakeTLV(type, data.getBytes().length);
            socketChannel.write(sendMessage);
            socketChannel.write(str_to_bb(data, charset));

        }
        catch (IOError e)
        {

            connect_status = 0;
            closeChannel();
            disconnect_connection();

            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, e);
            System.out.println("DISCONNECTED");
            return false;
        }
        catch (EOFException e)
        {
            connect_status = 0;
            closeChannel();
            disconnect_connection();
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, e);
            System.out.println("DISCONNECTED");
            return false;
        }
        catch (IOException ex)
        {
            connect_status = 0;
            closeChannel();
            disconnect_connection();
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("DISCONNECTED");
            return false;
        }
        return true;
    }

    /**
     * Sends a header and body on the given channel, computing the length with the same UTF-8
     * charset as the body. Returns false when the channel is null or unconnected, or a write
     * throws.
     */
    public boolean writeTLVImg(String data, int type, SocketChannel chann)
    {

        try
        {
            if (chann == null)
            {
                return false;
            }
            if (chann.isConnected())
            {
                chann.write(MakeTLVImg(type, data.getBytes(charset).length));

                chann.write(str_to_bb(data, charset));
            }
            else
            {
                return false;
            }
        }
        catch (IOException ex)
        {
            return false;
        }

        return true;
    }

    public static ByteBuffer str_to_bb(String msg, Charset charset)
    {
        return ByteBuffer.wrap(msg.getBytes(charset));
    }

    /**
     * Only stores the value; setTimeOut must be called afterwards to apply it to the client
     * socket.
     */
    public int setTimeout(int mil_seconds)
    {
        timeout = mil_seconds;
        return 0;
    }

    public int setTimeOut() throws UnknownHostException, IOException
    {
        client.setSoTimeout(timeout);
        return 0;
    }

    /**
     * Derives error_code from the last reply and returns it. An ErrorCode#n reply yields n through
     * handleerror, and any other reply sets 0.
     */
    public int getErrorCode()
    {
        if (replayvalidate())
        {
            handleerror();
        }
        else
        {
            error_code = 0;
        }
        println("error_code=:" + error_code);
        return error_code;
    }

    /**
     * Sends comp=1&enc=0 as a type 0 request with the compression field at 0, then sets it to 1
     * once the exchange is over.
     */
    public boolean EnableCompression() throws IOException
    {
        compression = 0;
        performFulloperation(0, 12, "comp=1&enc=0");
        compression = 1;
        return false;
    }

    /**
     * Each lock must be matched by AppUnLockNew on the same thread, because ReentrantLock.unlock
     * throws when the current thread does not hold it. lock_cnt and unlock_cnt count the calls.
     */
    public void AppLockNew()
    {
        applock.lock();
        lock_cnt++;
    }

    public void AppUnLockNew()
    {
        applock.unlock();
        unlock_cnt++;
    }

    /**
     * Sends one request on the main channel without applock, compression or retries. It saves the
     * type and TLV as the context to restore, connects first if needed, reads the reply, and
     * parses it into parseMap unless skip_parsing is set. Returns false on a failed connect or
     * write, or on an ErrorCode reply.
     */
    public boolean simpleWirePush(int tlv_type, int len, String tlv) throws IOException
    {
        boolean res = true;

        // Stored before sending so that a reconnect during or after this call can replay the same
        // request.
        context = tlv_type;
        ContextRestoreTLV = tlv;
        error_code = 0;
        boolean issuccess = false;

        int length = tlv.getBytes().length;
        if (connect_status == 0)
        {

            connect();
        }
        if (connect_status == 0)
        {

            error_code = 101;
            return false;
        }
        else if (connect_status == 1)
        {
            error_code = 0;
        }

        if (writeTLV(tlv, tlv_type) == false)
        {
            return false;
        }
        issuccess = true;
        try
        {
            rcvFullTlv(1);
        }
        catch (OutOfMemoryError err)
        {
            freememory();
            error_code = 110;
            return false;
        }
        // An ErrorCode#n reply sets error_code through handleerror and makes the call return
        // false.
        if (replayvalidate())
        {
            handleerror();
            res = false;
        }
        else
        {
            if (skip_parsing == false)
            {
                if (rcv_buff != null && !rcv_buff.isEmpty())
                {
                    if (parseMap != null)
                    {
                        parseMap.clear();
                    }
                    // This path always uses the parseMap parser, whatever tgVer is.
                    parseRcvBuffV2();
                }
            }
        }
        skip_parsing = false;
        return res;
    }

    /**
     * Calls simpleWirePush and retries once more when the first attempt ended disconnected with
     * 101, for at most two attempts. It then clears the saved context so later reconnects have
     * nothing to replay.
     */
    public boolean wirePush(int type, int len, String tlv) throws IOException
    {
        rcv_buff = "";
        rcv_len = 0;

        error_code = 0;
        int cnt = 0;
        boolean result = false;
        boolean again = false;
        do
        {
            result = simpleWirePush(type, len, tlv);
            if (error_code == 101 && connect_status == 0)
            {
                cnt++;
                again = true;
            }
            else
            {
                again = false;
            }
        }
        while (again == true && cnt <= 1);
        ContextRestoreTLV = "";
        context = -1;
        return result;
    }

    /**
     * Finds the last occurrence of record and reads the number between the following # and the
     * next &, returning it plus one. For example, ...&record#7&t.f#x gives 8. It returns 501 when
     * record is absent or at the very start, or when the last occurrence is followed by something
     * other than # (as in recordid#5).
     */
    private int get_total_records(String Buffer)
    {
        int offset = 500;
        int res = 0;
        int pos = Buffer.lastIndexOf("record");
        if (pos <= 0)
        {
            return 501;
        }
        String atEnd = Buffer.substring(pos);
        String[] parts = atEnd.split("#");
        // The number must be an integer, or parseInt throws.
        if (parts[0].equalsIgnoreCase("record"))
        {
            String str_val = parts[1];
            parts = str_val.split("&");
            res = Integer.parseInt(parts[0]);
        }
        else
        {
            res = offset;
        }
        return (res + 1);
    }

    /**
     * Runs one request on the main channel with retries. It honours the offline flags, waits for a
     * busy service flag to clear, then calls performFulloperationOne. After a reconnect (102 with
     * a live channel) or a lost connection (101 with none), it replays the context and tries
     * again, for up to six attempts in all.
     */
    public boolean performFulloperation(int type, int len, String tlv) throws IOException
    {
        if (pull_offline)
        {
            pull_offline = false;
            return false;
        }
        if (push_offline)
        {
            push_offline = false;

            return false;
        }
        // Unlike the one-shot flags above, go_offline is not reset here.
        if (go_offline)
        {
            return false;
        }
        // 10 is Thread.MAX_PRIORITY; the raised priority stays on the calling thread after the
        // call returns.
        Thread.currentThread().setPriority(10);
        freememory();
        rcv_buff = "";
        rcv_len = 0;

        error_code = 0;
        int cnt = 0;
        int busy_cnt = 0;
        // Waits in 50 ms steps, up to 100 times (about 5 seconds), while networkBusyService is
        // set, then clears the flag either way.
        while (networkBusyService)
        {
            networkBusy = true;
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException ex)
            {
                ex.printStackTrace();
            }
            busy_cnt++;
            if (busy_cnt > 100)
            {
                break;
            }
        }
        networkBusyService = false;

        boolean result = false;
        boolean again = false;
        do
        {
            networkBusy = true;
            result = performFulloperationOne(type, len, tlv);
            networkBusy = false;
            // performFulloperationOne returns early with 102 right after a reconnect, without
            // sending, so this branch replays the context and repeats the real request.
            if (error_code == 102 && connect_status == 1)
            {
                error_code = 0;
                println(" Setting Modules due to Reconnect retry=" + cnt);
                boolean skip_old = skip_comp;
                setModule(5);
                skip_comp = skip_old;
                RestoreContext(5);
                again = true;
                cnt++;
            }
            else if (error_code == 101 && connect_status == 0)
            {
                error_code = 0;
                println(" Setting Modules due to Reconnect retry=" + cnt);
                boolean skip_old = skip_comp;
                setModule(5);
                skip_comp = skip_old;
                RestoreContext(5);
                again = true;
                cnt++;
            }

            else
            {
                again = false;
            }
        }
        while (again == true && cnt <= 5);
        return result;
    }

    /**
     * Empties the maps held by each parsedobject in listParse and then the list itself, so earlier
     * parse results cannot be read after a new request.
     */
    public void clearMem()
    {
        int cnt = 0;
        cnt = (listParse != null ? listParse.size() : 0);
        for (int i = 0; i < cnt; i++)
        {
            parsedobject obj = listParse.get(i);
            int cnt_val = 0;
            cnt_val = (obj.mapsVals != null ? obj.mapsVals.length : 0);
            if (obj.da != null)
            {
                obj.da.clear();
            }
            if (obj.retmap != null)
            {
                obj.retmap.clear();
            }
            for (int j = 0; j < cnt_val; j++)
            {
                if (obj.mapsVals[j] != null)
                {
                    obj.mapsVals[j].clear();
                }
            }
        }

        if (listParse != null)
        {
            listParse.clear();
        }
        freememory();
        println("clearing done!!!");
    }

    /**
     * Reverses compressData using tempMap. It walks records split on ~, fields split on &, and
     * name#value pairs. The table part is looked up in full, and the middle part of a field of the
     * form prefix_code_suffix is looked up on its own. For example, with t1 mapped to users and n
     * to name, t1.1_n_x#bob becomes users.1_name_x#bob. On a malformed field it returns the input
     * unchanged.
     */
    public String uncompressData(String buffer)
    {
        if (symbols == null || skip_comp == true)
        {
            return buffer;
        }
        // Without the reverse table built by initReverseCompressionTable, replies pass through
        // unchanged.
        if (tempMap == null || tempMap.size() <= 0)
        {
            return buffer;
        }
        String final_res = "";
        String res = "";
        String recs[] = buffer.split("~");
        int i = 0;
        for (i = 0; i < recs.length; i++)
        {
            String recel[] = recs[i].split("&");
            int j = 0;
            for (j = 0; j < recel.length; j++)
            {
                // Entries that do not split into exactly a name and a value are left out of the
                // result.
                String fieldel[] = recel[j].split("#");
                String t_f[] = null;
                if (fieldel.length != 2)
                {
                    continue;
                }
                t_f = fieldel[0].split(delim);
                // A name without the table delimiter is looked up as a whole.
                if (t_f.length == 1)
                {
                    res += "" + tempMap.get(fieldel[0]) + "#" + fieldel[1];
                    if (recel.length > 1)
                    {
                        res += "&";
                    }
                }
                else if (t_f == null || t_f.length <= 0)
                {
                    return buffer;
                }
                else
                {
                    Object obj1 = null;
                    Object obj2 = null;
                    String[] parts;
                    parts = t_f[1].toString().split("_");
                    String pref = "";
                    String suff = "";
                    // Three parts keep both prefix and suffix, two keep only the prefix, and one
                    // is the code itself. More than three means the field is not in the expected
                    // shape.
                    if (parts.length == 3)
                    {
                        pref = parts[0] + "_";
                        obj2 = parts[1];
                        suff = "_" + parts[2];

                    }
                    else if (parts.length == 2)
                    {
                        pref = parts[0] + "_";
                        obj2 = parts[1];

                    }
                    else if (parts.length == 1)
                    {
                        obj2 = parts[0];
                    }
                    else
                    {
                        return buffer; //something is wrong
                    }
                    // A table code that is not in the map is kept as written.
                    obj1 = tempMap.get(t_f[0]);
                    if (obj1 == null)
                    {
                        obj1 = t_f[0];
                    }

                    // A field code that is not in the map leads to the branch below, which keeps
                    // the original field text.
                    obj2 = tempMap.get(obj2);

                    if (obj1 != null && obj2 != null && !obj2.toString().isEmpty())
                    {
                        res += obj1.toString() + "." + pref + obj2 + suff + "#" + fieldel[1];
                    }
                    else if (obj2 == null)
                    {

                        if (t_f[1] != null)
                        {
                            res += obj1.toString() + "." + t_f[1] + "#" + fieldel[1];
                        }
                        else
                        {
                            println("FATAL uncompress failed");
                            return buffer;
                        }
                    }
                    else
                    {
                        println("FATAL uncompress failed");
                        return buffer; //something is wrong
                    }
                    if (j < (recel.length - 1))
                    {
                        res += "&";
                    }
                }
            }
            if (i < (recs.length - 1))
            {
                res += "~";
            }
        }

        final_res = res;
        return final_res;
    }

    /**
     * Builds tempMap once by inverting symbols, mapping each code back to its name. It does
     * nothing when symbols is null or tempMap already exists, so later changes to symbols are not
     * reflected. If two names share a code, the one iterated last wins.
     */
    public void initReverseCompressionTable()
    {
        if (symbols != null)
        {
            if (tempMap == null)
            {
                tempMap = new ConcurrentHashMap<>();
            }
            else
            {
                return;
            }
        }
        else
        {
            return;
        }

        Set set = symbols.keySet();
        Iterator itr = set.iterator();
        Object key = null;
        Object val = null;
        while (itr.hasNext())
        {
            key = itr.next();
            val = symbols.get(key);
            tempMap.put(val.toString(), key.toString());
        }
    }

    /**
     * Shortens outgoing names with symbols, the counterpart of uncompressData. The table part is
     * mapped in full, and the middle part of field names of the form prefix_code_suffix is mapped
     * on its own. For example, with users mapped to t1 and name to n, users.1_name_x#bob becomes
     * t1.1_n_x#bob. Fields containing __o__ are copied as they are. A field with more than three
     * underscore parts returns the whole input unchanged.
     */
    public String compressData(String buffer)
    {
        if (symbols == null || skip_comp == true)
        {
            return buffer;
        }

        println("COMPRESSION to..." + buffer);
        if (symbols == null)
        {
            return buffer;
        }

        println("Doing Compression");
        String final_res = "";
        String res = "";
        String recs[] = buffer.split("~");
        int i = 0, j = 0;
        Object obj1 = null;
        Object obj2 = null;
        for (i = 0; i < recs.length; i++)
        {
            String recel[] = recs[i].split("&");
            for (j = 0; j < recel.length; j++)
            {
                if (recel[j].contains("__o__"))
                {
                    res += recel[j];
                    continue;
                }
                String fieldel[] = recel[j].split("#");
                // Every other field name must contain the table delimiter, since the field part is
                // read from index 1.
                String t_f[] = fieldel[0].split(delim);
                if (t_f == null || t_f.length <= 0)
                {
                    return buffer;
                }
                String[] parts;
                parts = t_f[1].split("_");
                String pref = "";
                String suff = "";
                if (parts.length == 3)
                {
                    pref = parts[0] + "_";
                    obj2 = parts[1];
                    suff = "_" + parts[2];
                }
                else if (parts.length == 2)
                {
                    pref = parts[0] + "_";
                    obj2 = parts[1];
                }
                else if (parts.length == 1)
                {
                    obj2 = parts[0];
                }
                else
                {
                    return buffer; //something is wrong
                }

                // Names with no entry in symbols are sent as written.
                obj1 = symbols.get(t_f[0]);
                if (obj1 == null)
                {
                    obj1 = t_f[0];
                }
                Object sym = symbols.get(obj2);
                if (sym != null)
                {
                    obj2 = sym;
                }
                if (obj1 != null && obj2 != null && !obj2.toString().isEmpty())
                {
                    res += obj1.toString() + "." + pref + obj2 + suff + "#" + fieldel[1];
                }
                else
                {
                    return buffer; //something is wrong
                }
                if (j < (recel.length - 1))
                {
                    res += "&";
                }
            }
            if (i < (recs.length - 1))
            {
                res += "~";
            }
        }

        final_res = res;

        println("Compressed TLV:" + final_res);

        return final_res;
    }

    /**
     * Sends one request on the given channel and returns the reply text, or null. The type is
     * recorded as context and listParse is cleared first. When the write fails,
     * disconnect_connection is called and null is returned.
     */
    public String performFulloperationOneImg(int type, int len, String tlv, SocketChannel img_ch) throws IOException
    {
        context = type;
        clearMem();
        if (this.writeTLVImg(tlv, type, img_ch) == false)
        {
            println("retuning null");
            disconnect_connection();
            return null;
        }
        return rcvFullTlvImg(1, img_ch);
    }

    /**
     * Performs one exchange on the main channel under applock. It connects if needed, compresses
     * the TLV when symbols is set, writes and reads. The reply is then expanded, checked for
     * ErrorCode, and parsed by the parser tgVer selects. Returns false on any failure, with
     * error_code saying why.
     */
    public boolean performFulloperationOne(int type, int len, String tlv) throws IOException
    {
        boolean res = true;
        error_code = 0;
        context = type;

        String sent_tlv = tlv;
        int length = tlv.getBytes().length;
        // Offline mode returns false without changing connect_status or error_code.
        if (isOffLineMode)
        {
            return false;
        }

        System.out.println("connect_status=" + connect_status);
        if (connect_status == 0)
        {
            connect();
            System.out.println("Connecting Again ,.. connect_status=" + connect_status);

        }
        // When the first connect did not succeed, a second attempt follows, and error_code 102
        // flags that any connection obtained now is a fresh one.
        if (connect_status == 0)
        {
            connect();
            error_code = 102;
        }
        // 102 here means the connection was re-established in this call: the second connect set
        // it, or TcpConnect turned a 101 from a failed host into 102. The method returns true
        // without sending, so performFulloperation restores context and retries.
        if (connect_status == 0)
        {
            error_code = 101;
            println("this.error_code" + error_code);
            return false;
        }
        else if (connect_status == 1 && error_code == 102)
        {
            return true;
        }
        else
        {
            error_code = 0;
        }

        // Held from here to every return below; each exit path releases it.
        AppLockNew();

        if (symbols != null && skip_comp == false)
        {
            tlv = compressData(tlv);
        }
        // Keeps the uncompressed text of the request that was actually asked for.
        this.sentTlvStr = sent_tlv;
        iSNetWorkFetch = true;

        if (writeTLV(tlv, type) == false)
        {
            AppUnLockNew();
            return false;
        }

        boolean rec_no = true;
        try
        {

            rec_no = rcvFullTlv(1);

        }
        catch (OutOfMemoryError err)
        {
            freememory();
            error_code = 110;
            AppUnLockNew();
            return false;
        }
        if (rec_no == false)
        {
            AppUnLockNew();
            return false;
        }

        if (symbols != null && skip_comp == false)
        {
            rcv_buff = uncompressData(rcv_buff);
        }
        skip_comp = false;

        // Error replies stop parsing and leave the previous parse results in place.
        if (replayvalidate())
        {
            handleerror();
            res = false;
        }
        else if (skip_parsing == false)
        {
            if (rcv_buff != null && !rcv_buff.isEmpty())
            {
                rec_req = get_total_records(rcv_buff);
                if (parseMap != null)
                {
                    parseMap.clear();
                }
                // Non-zero tgVer fills parseMap. tgVer 0 fills one parsedobject per pass in
                // listParse.
                if (tgVer != 0)
                {
                    parseRcvBuffV2();
                }
                else if (tgVer == 0)
                {
                    parseObj = new parsedobject(rec_req);
                    int recsize = splitMultipleRecords(rcv_buff).length;
                    for (int i = 0; i < recsize; i++)
                    {
                        parsedobject obj = createObj(rec_req);

                        parseStrTbl(rcv_buff, obj);
                    }
                }
            }
        }

        skip_parsing = false;

        AppUnLockNew();

        return res;
    }

    /**
     * Parses the current rcv_buff with the parsedobject parser, as performFulloperationOne does
     * when tgVer is 0. It returns false without parsing when the reply is an ErrorCode message.
     */
    public boolean parseRcvBuff() throws UnsupportedEncodingException
    {
        if (replayvalidate())
        {
            println("Error code---->" + handleerror());
            return false;
        }

        rec_req = get_total_records(rcv_buff);
        parseObj = new parsedobject(rec_req);
        int recsize = splitMultipleRecords(rcv_buff).length;
        for (int i = 0; i < recsize; i++)
        {
            parsedobject obj = createObj(rec_req);

            parseStrTbl(rcv_buff, obj);
        }

        return true;
    }

    /**
     * Returns a new 8-byte header (little-endian type, then body length plus 8) flipped for
     * writing. For example, type 606 with a 20-byte body writes 606 and 28.
     */
    public ByteBuffer MakeTLVImg(int type, int len) throws IOException
    {
        ByteBuffer temp = ByteBuffer.allocate(8);
        sendMessage = null;
        temp.order(ByteOrder.LITTLE_ENDIAN);
        temp.putInt(type);
        temp.putInt(len + 8);
        temp.flip();
        return temp;
    }

    /**
     * Builds the same header as MakeTLVImg but stores it in sendMessage for sendTL, writeTLV and
     * sendTLV. The body length passed in must not include the header.
     */
    public boolean MakeTLV(int type, int len) throws IOException
    {
        ByteBuffer temp = ByteBuffer.allocate(8);
        sendMessage = null;
        temp.order(ByteOrder.LITTLE_ENDIAN);
        temp.putInt(type);
        temp.putInt(len + 8);
        temp.flip();
        sendMessage = temp;
        return true;

    }

    /**
     * Writes the whole array through the output stream of client; len is not used.
     */
    public boolean sendChunk(byte b2[], int len) throws IOException
    {
        DataOutputStream o_s = new DataOutputStream(client.getOutputStream());

        o_s.write(b2);
        return true;
    }

    /**
     * Writes a prepared header to the given channel in one call. Failures are logged, and the
     * result is true in every case.
     */
    public boolean sendTLImg(SocketChannel ch, ByteBuffer sendMessage_)
    {
        try
        {

            ch.write(sendMessage_);

        }
        catch (ClosedChannelException e)
        {
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, e);
        }
        catch (IOException eio)
        {
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, eio);
        }

        return true;

    }

    public boolean sendTLV(String data) throws IOException
    {
        DataOutputStream o_s = new DataOutputStream(client.getOutputStream());

        o_s.write(sendMessage.array());

        o_s.write(data.getBytes(), 0, data.length());
        return true;
    }

    /**
     * Reads one header from the given channel and returns the body length (the total minus 8), or
     * 0 when the read fails. The type is decoded but not kept.
     */
    public int recvTLNewChannel(SocketChannel ch)
    {

        int type = 0;
        int len = 0;
        ByteBuffer temp = readBlockImg(8, ch, ByteBuffer.allocate(8));
        if (temp == null)
        {
            return 0;
        }
        byte b[] = temp.array();
        type = getInt(0, b);
        len = getInt(4, b) - 8;
        return len;

    }

    /**
     * Reads one header from the main channel, storing its type in rcv_type and the body length
     * (not the total) in rcv_len. Returns that length, or 0 when the read fails.
     */
    public int recvTL()
    {
        ByteBuffer temp = readBlock(8);
        if (temp == null)
        {
            return 0;
        }
        byte b[] = temp.array();
        rcv_type = getInt(0, b);
        rcv_len = getInt(4, b) - 8;
        return rcv_len;

    }

    /**
     * Downloads len bytes from the given channel into outFile in chunks of up to 1300 bytes. Each
     * chunk reuses one 1300-byte buffer, and readBlockImg returns a slice whose capacity equals
     * the bytes read. For example, 3000 bytes arrive as 1300, 1300 and 400. Returns false on a
     * failed read or a non-positive len, leaving a partial file.
     */
    public boolean pullImageNewChannel(String outFile, int len, SocketChannel ch) throws IOException
    {
        if (len <= 0)
        {
            return false;
        }
        int MAX_LENGTH = 1300;

        ByteBuffer slice_ = ByteBuffer.allocate(MAX_LENGTH);

        int totRead = 0;
        int rem = len;

        try (FileOutputStream fout = new FileOutputStream(outFile))
        {

            while (totRead < len)
            {
                ByteBuffer sli_;
                if (rem > MAX_LENGTH)
                {
                    sli_ = readBlockImg(MAX_LENGTH, ch, slice_);
                }
                else
                {
                    sli_ = readBlockImg(rem, ch, slice_);
                }
                if (sli_ == null)
                {
                    return false;
                }
                int capacity = sli_.capacity();
                totRead += capacity;
                rem = len - totRead;

                if (capacity > 0)
                {
                    fout.write(sli_.array(), 0, capacity);
                }

            }
            println("File Saved");
        }
        return true;
    }

    public boolean pullImage(String outFile, int len) throws IOException
    {
        // chunk size is taken from the MTU in effect before it is recomputed below
        int chunk = MTU;
        // A zero length, for example from a failed recvTL, ends the download before the output
        // file is created.
        if (len <= 0)
        {
            return false;
        }
        // Makes readBlock reuse the MTU-sized dsts instead of allocating for every chunk. When a
        // chunk is larger than dsts, readBlock grows it by doubling, so 4096-byte chunks over a
        // 512-byte buffer grow it to 1024, 2048 and then 4096.
        optimise_allocation = true;
        dsts = null;
        long maxFreeMemory = Runtime.getRuntime().freeMemory();
        long freeM = Runtime.getRuntime().freeMemory();
        if (maxFreeMemory < 1024)
        {
            freeM = Runtime.getRuntime().freeMemory();
        }
        if (freeM > 4096)
        {
            MTU = 4096;
        }
        else
        {
            MTU = 512;
        }

        dsts = ByteBuffer.wrap(new byte[MTU]);

        int totRead = 0;
        int rem = len;

        try (FileOutputStream fout = new FileOutputStream(outFile))
        {

            while (totRead < len)
            {
                ByteBuffer sli_;
                if (rem > chunk)
                {
                    sli_ = readBlock(chunk);
                }
                else
                {
                    sli_ = readBlock(rem);
                }
                if (sli_ == null)
                {
                    return false;
                }
                // The slice capacity equals the number of bytes requested and read, so it is also
                // the count to write.
                int capacity = sli_.capacity();
                totRead += capacity;
                rem = len - totRead;

                if (capacity > 0)
                {
                    fout.write(sli_.array(), 0, capacity);
                }
            }

            println("File Saved");
        }

        optimise_allocation = false;

        Runtime.getRuntime().gc();
        maxFreeMemory = Runtime.getRuntime().freeMemory();

        return true;
    }

    /**
     * Returns true when the path exists. Otherwise it creates the missing parent directories, so a
     * following download can create the file, and returns false.
     */
    public boolean checkIfFileExists(String filePath)
    {
        File file = new File(filePath);
        println("checking path=" + filePath + " " + file.exists());
        if (file.exists())
        {
            return true;
        }
        else
        {
            File fileObj = new File(file.getParent());
            fileObj.mkdirs();

        }
        return false;
    }

    /**
     * Downloads an image over the given channel unless outFile already exists, in which case it
     * returns true without traffic. The request is a header of the given type with an empty body,
     * and the reply header gives the byte count.
     */
    public boolean save_imageNewChannel(int type, String outFile, SocketChannel ch) throws IOException
    {
        File file_ = new File(outFile);
        if (file_.exists())
        {
            return true;
        }

        sendTLImg(ch, MakeTLVImg(type, 0));
        return pullImageNewChannel(outFile, recvTLNewChannel(ch), ch);
    }

    /**
     * Same download on the main channel under applock, skipped when the file already exists.
     */
    public boolean save_image(int type, String outFile) throws IOException
    {

        File file_ = new File(outFile);
        boolean res = false;
        if (file_.exists())
        {
            res = true;
        }
        else
        {
            AppLockNew();
            MakeTLV(type, 0);
            sendTL();
            res = pullImage(outFile, recvTL());
            AppUnLockNew();
        }

        return res;
    }

    /**
     * Always downloads over the main channel, overwriting any existing file.
     */
    public boolean save_image_replace(int type, String outFile) throws IOException
    {

        File file_ = new File(outFile);

        AppLockNew();
        MakeTLV(type, 0);
        sendTL();
        boolean res = pullImage(outFile, recvTL());
        AppUnLockNew();

        return res;
    }

    /**
     * Blocking stream version of rcvFullTlv on client. It reads the 8-byte little-endian header
     * and then the body, decoding it with the default charset into rcv_buff. Each part is fetched
     * with a single read call.
     */
    public boolean recvTLV() throws IOException
    {
        InputStream ii = client.getInputStream();
        byte[] header = new byte[8];
        rcv_buff = "";
        rcv_len = 0;
        rcv_type = -1;
        ii.read(header);

        ByteBuffer bb = ByteBuffer.wrap(header);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        rcv_type = bb.getInt();
        rcv_len = bb.getInt();

        int rcvlen = rcv_len - 8;
        byte[] body = new byte[rcvlen];
        ii.read(body, 0, rcvlen);
        rcv_buff = new String(body);
        return true;
    }

    /**
     * Returns true only for replies matching ErrorCode#, with anything after it. By default . in
     * the pattern does not match line breaks, so the text after # must stay on one line. null and
     * empty replies give false with error_code 101, and any other reply gives false with
     * error_code unchanged.
     */
    public boolean replayvalidate()
    {
        if (rcv_buff == null)
        {
            error_code = 101; //Network unavailable
            rcv_buff = "";
            return false;
        }
        else if (rcv_buff != null && rcv_buff.isEmpty())
        {
            error_code = 101; //Network unavailable
            return false;
        }
        else if (rcv_buff != null && !rcv_buff.isEmpty() && rcv_buff.matches("ErrorCode#(.*)"))
        {
            return true;
        }

        return false;
    }

    /**
     * Interprets the reply as ErrorCode#n: it sets error_code to n and returns the matching
     * message. For example, ErrorCode#2 gives error_code 2 and Zero Record Found. A reply that
     * does not split into exactly two parts sets 0. A non-numeric n throws NumberFormatException.
     * An empty or null reply sets 8. Codes outside 0..7 return an empty string.
     */
    public String handleerror()
    {
        if (rcv_buff != null && rcv_buff.isEmpty() == false)
        {
            String[] result = rcv_buff.split("#");
            if (result.length != 2)
            {
                error_code = 0;
                return "Sucess";
            }
            int eCode = Integer.parseInt(result[1]);
            error_code = eCode;
            if (eCode == 7)
            {
                return "Error While Connecting,Plz Try Agian..";
            }
            if (eCode == 6)
            {
                return "Un-Authorized User Access.....  Please Register.....";
            }
            if (eCode == 5)
            {
                return "In-Active User";
            }
            if (eCode == 4)
            {
                return "In-Valid Input From User";
            }
            if (eCode == 3)
            {
                return "Error While Forming TLV";
            }
            if (eCode == 2)
            {
                return "Zero Record Found";
            }
            if (eCode == 1)
            {
                return "In-Valid Query";
            }
            if (eCode == 0)
            {
                return "Inserted";
            }

        }
        else
        {
            error_code = 8; //unknown error
            return "Unknown Error";
        }

        return "";
    }

    /**
     * Returns the number after the first # of the reply, for example 0 for code#0, or -1 when
     * there is no reply. The text must contain # followed by an integer, or the call throws.
     */
    public int handleerrorNew(String BufferToCheck)
    {
        if (BufferToCheck == null)
        {
            return -1;
        }
        String id_parts[] = BufferToCheck.split("#");
        int retval = Integer.parseInt(id_parts[1]);
        return retval;
    }

    /**
     * Splits the reply on & and fills par_obj. Each entry containing record opens the map numbered
     * by its value, and the name#value entries after it go into that map. Entries before the first
     * marker are dropped. For example, record#1&users.name#bob&record#2&users.name#ann yields maps
     * 1 and 2, records_count 3 and tblname users.
     */
    public boolean parseStrTbl(String buffer, parsedobject par_obj)
    {
        int mapcnt = -1;
        String recs[] = buffer.split("&");
        int recs_length = recs.length;
        for (int i = 0; i < recs_length; i++)
        {
            String via_val[] = recs[i].split("#");
            // Any entry whose text contains record, in the name or the value, is taken as a record
            // marker.
            if (recs[i].contains("record"))
            {
                mapcnt = createMap(via_val[1], par_obj);
            }
            else
            {
                insertIntoMap(par_obj, mapcnt, via_val);
                // The table name comes from the first stored field, split on the current delim.
                if (par_obj.tblname.equals(""))
                {
                    String parts[] = via_val[0].split(delim);
                    par_obj.tblname = parts[0];
                }
            }

        }
        return true;
    }

    /**
     * Splits the text on # and returns the pieces in order as a list.
     */
    public List GetImageFileNames(String buffer)
    {
        List retval = new ArrayList();
        String recs[] = buffer.split("#");
        int recs_length = recs.length;
        for (int i = 0; i < recs_length; i++)
        {
            retval.add(recs[i]);
        }
        return retval;

    }

    /**
     * Starts a fresh map for record number recno and sets records_count to recno+1. The number
     * must be an integer within the bounds of mapsVals.
     */
    public static int createMap(String recno, parsedobject object_)
    {
        int index_num = Integer.parseInt(recno);
        object_.mapsVals[index_num] = new HashMap<String, String>();
        object_.records_count = index_num;
        object_.records_count++;
        return index_num;
    }

    /**
     * Stores one name/value pair in the current record's map. It ignores pairs seen before any
     * record marker, pairs that are not exactly two parts, and empty names or values. A repeated
     * name overwrites the earlier value.
     */
    public static boolean insertIntoMap(parsedobject obj, int rec_cnt, String fields[])
    {
        if (rec_cnt == -1 || fields.length != 2)
        {
            return true;
        }
        if (fields[0] == null || fields[0].isEmpty())
        {
            return true;
        }
        if (fields[1] == null || fields[1].isEmpty())
        {
            return true;
        }

        obj.mapsVals[rec_cnt].put(fields[0], fields[1]);
        return true;
    }

    /**
     * Creates a parsedobject with recs slots and appends it to the shared listParse, creating the
     * list on first use.
     */
    public static parsedobject createObj(int recs)
    {
        parsedobject obj = new parsedobject(recs);
        if (listParse == null)
        {
            listParse = new ArrayList<parsedobject>();

        }
        listParse.add(obj);

        return obj;
    }

    /**
     * Walks every parsedobject in listParse except the last, and in each one the records from 1
     * upward, handing each to PrintMapValue.
     */
    public void printListFull()
    {
        parsedobject obj = new parsedobject(rec_req);
        int i = 0;
        for (i = 0; i < listParse.size() - 1; i++)
        {
            obj = listParse.get(i);
            int j = 0;
            for (j = 1; j < obj.records_count; j++)
            {
                PrintMapValue(obj, j);
            }

        }
    }

    public void PrintMapValue(parsedobject par_obj, int rec_cnt)
    {
        for (Map.Entry<String, String> e1 : par_obj.mapsVals[rec_cnt].entrySet())
        {
            String key = e1.getKey();
            String value = e1.getValue();
        }
    }

    /**
     * Up to ten table names seen by checkIfDone. It is static, so slots persist across replies and
     * instances.
     */
    static String x[] = new String[10];

    /**
     * Returns the slot of the table part of a field name, adding the name at the first empty slot.
     * For example, with users and orders stored, orders.id returns 1 and items.id is stored at 2.
     */
    public int checkIfDone(String ki)
    {
        String parts_1[] = ki.split(delim);
        int i = 0;
        for (i = 0; i < x.length; i++)
        {
            if (x[i] != null && (x[i].equals(parts_1[0])))
            {
                return i;
            }
            else if (x[i] == null)
            {
                break;
            }
        }
        // table full: reuse the first slot
        if (i >= x.length)
        {
            i = 0;
        }
        x[i] = parts_1[0];

        return i;
    }

    /**
     * Groups fields by their table slot from checkIfDone, putting each record marker in front of
     * the next field's group and ending each field with &. For example,
     * record#1&users.n#a&orders.id#3 gives users' group record#1&users.n#a& and orders' group
     * orders.id#3&. The returned array always has 100 slots, with unused ones null.
     */
    public String[] splitMultipleRecords(String data)
    {
        int cntRecs = 100;
        int recNo = -1;

        String recs[] = new String[cntRecs];
        String recels[] = data.split("&");
        int i = 0, j = 0;
        for (i = 0; i < recels.length; i++)
        {
            if (recels[i].contains("record"))
            {
                recNo = i;
                continue;
            }
            j = checkIfDone(recels[i]);

            if (recs[j] == null)
            {
                recs[j] = new String();
            }
            if (recNo != -1)
            {
                recs[j] += recels[recNo] + "&";
                recNo = -1;
            }
            recs[j] += recels[i] + "&";

        }

        return recs;
    }

    /**
     * Returns the last parsedobject whose tblname equals tableName, or a new empty one sized by
     * rec_req when none matches, so callers never get null.
     */
    public parsedobject GetObjectByTableName(String tableName)
    {
        parsedobject par_obj = new parsedobject(rec_req);
        for (int i = 0; i < listParse.size(); i++)
        {
            String par_tblName = listParse.get(i).tblname;
            if (par_tblName.equals(tableName))
            {
                par_obj = listParse.get(i);
            }
        }
        return par_obj;
    }

    /**
     * Splits a full name on . and, when that does not yield exactly two parts, on ^. For example,
     * tversionctrltbl^1_version gives tversionctrltbl and 1_version. delim is restored before
     * returning.
     */
    public String[] splitTblnmAndField(String fullName)
    {
        String tblName[];
        String tmp = delim;
        delim = "\\.";
        tblName = fullName.split(delim);

        if (tblName.length != 2)
        {
            delim = "\\^";
            tblName = fullName.split(delim);
        }
        delim = tmp;
        return tblName;
    }

    /**
     * Writes buffer to a fixed file path, replacing any previous content.
     */
    public void WriteToFile(String buffer) throws FileNotFoundException, IOException
    {
        FileOutputStream f_o = null;
        File fil = new File("c:/newfile.txt");
        f_o = new FileOutputStream(fil);
        if (!fil.exists())
        {
            fil.createNewFile();
        }
        f_o.write(buffer.getBytes());
        f_o.flush();
        f_o.close();
        println("Done");
    }

    /**
     * Deflates the UTF-8 bytes of data with the shared Deflater, 1 KB at a time. The reset
     * afterwards lets the next call start a new stream.
     */
    public byte[] compress(String data) throws IOException
    {
        println("Compressing...");
        byte[] output = new byte[0];

        byte[] input = data.getBytes("UTF-8");

        deflater.setInput(input);

        ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);
        deflater.finish();
        byte[] buff = new byte[1024];
        while (!deflater.finished())
        {
            int count = deflater.deflate(buff);
            bos.write(buff, 0, count);
        }
        bos.close();
        output = bos.toByteArray();
        deflater.reset();

        return output;
    }

    /**
     * Inflates zlib-format data (the wrapper is expected, since nowrap is false) and decodes the
     * result with the default charset. It throws DataFormatException when the input ends before
     * the stream does.
     */
    public static String decompress(byte[] data) throws IOException, DataFormatException
    {
        byte[] output = new byte[0];

        Inflater decompresser = new Inflater(false);
        decompresser.setInput(data, 0, data.length);

        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        byte[] buff = new byte[1024];
        while (!decompresser.finished())
        {
            int count = decompresser.inflate(buff);
            if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary()))
            {
                throw new DataFormatException("Incomplete compressed data");
            }
            bos.write(buff, 0, count);
        }
        bos.close();
        output = bos.toByteArray();
        return new String(output);

    }

    /**
     * Tests whether the first two bytes match the gzip magic number, low byte first. The array
     * must hold at least two bytes.
     */
    public static boolean isCompressed(byte[] compressed)
    {
        return (compressed[0] == (byte) (GZIPInputStream.GZIP_MAGIC)) && (compressed[1] == (byte) (GZIPInputStream.GZIP_MAGIC >> 8));
    }

    /**
     * Returns the last record of the named table that has any value equal to value. The table is
     * the part before the delimiter. If no record matches, retmap keeps whatever it held before,
     * possibly null.
     */
    public Map<String, String> GetMapByVal(String lhsAttribute, String value)
    {
        String rhsAttribute = splitTblnmAndField(lhsAttribute)[0];
        parsedobject par_obj = GetObjectByTableName(rhsAttribute);
        for (int j = 1; j < par_obj.records_count; j++)
        {
            for (Map.Entry<String, String> e1 : par_obj.mapsVals[j].entrySet())
            {
                String tmp = e1.getValue();
                if (tmp.equals(value))
                {
                    par_obj.retmap = par_obj.mapsVals[j];
                }
            }

        }
        return par_obj.retmap;
    }

    /**
     * Returns all values of one field. With non-zero tgVer it is a direct parseMap lookup by the
     * full name. With tgVer 0 it collects the field from every record of the table's parsedobject.
     * Returns null, with error_code 101, when there is no reply text.
     */
    public List GetValuesFromTbl(String fullName)
    {
        if (tgVer != 0)
        {
            if (rcv_buff != null && !rcv_buff.isEmpty())
            {

            }
            else
            {
                error_code = 101;
                return null;
            }
            // Lookups use the name exactly as it appeared in the reply, for example
            // pasynctbl.1_asyncid.
            if (parseMap == null || fullName == null || fullName.trim().isEmpty() || parseMap.size() == 0)
            {
                return null;
            }

            return parseMap.get(fullName);
        }
        else
        {

            // The full name must split into table and field, since both parts are read below.
            if (fullName == null || fullName.trim().isEmpty())
            {
                return null;
            }
            String[] tblName = splitTblnmAndField(fullName);
            List retvals = new ArrayList();
            String tbl_name = tblName[0];
            String tbl_field = tblName[1];

            if (rcv_buff != null && !rcv_buff.isEmpty())
            {

            }
            else
            {
                error_code = 101;
                return null;
            }
            // An unknown table yields an empty object, whose records_count of 0 gives an empty
            // list.
            parsedobject obj = GetObjectByTableName(tbl_name);
            for (int j = 1; j < obj.records_count; j++)
            {
                if (obj.mapsVals == null || obj.mapsVals[j] == null)
                {
                    println("truelib returning parse error at j=" + j + " obj.mapsVals=" + obj.mapsVals);
                    return null;
                }
                for (Map.Entry<String, String> e1 : obj.mapsVals[j].entrySet())
                {
                    String key = e1.getKey();
                    // Stored keys are split the same way as in splitTblnmAndField, dot first and
                    // caret as the fallback.
                    String keyel[] = key.split("\\.");
                    if (keyel.length != 2)
                    {
                        keyel = key.split("\\^");
                    }
                    String keyTblName = keyel[0];
                    String keyfld = keyel[1];

                    if (keyTblName.equals(tbl_name) && keyfld.equals(tbl_field))
                    {
                        String value = e1.getValue();
                        retvals.add(value);
                    }
                }

            }
            return retvals;
        }
    }

    /**
     * Sets asyncId to the entry at cnt and returns cnt+1 for the next call. It returns -1, with
     * asyncId empty, when the list is empty, cnt is -1 or cnt is past the end. For example, with
     * two ids, cnt 1 gives the second id and 2, and the following call gives -1.
     */
    public int getNextAsyncId(List asyncids_, int cnt)
    {
        asyncId = "";
        if (asyncids_.isEmpty() || asyncids_.size() <= cnt || cnt == -1)
        {
            return -1;
        }
        asyncId = asyncids_.get(cnt).toString();
        cnt++;
        return cnt;
    }

    public void IncreasePoints(String pointstr, String pointvalue)
    {

    }

    public boolean fakeOfflineAsync()
    {
        return true;
    }

    /**
     * Asks the server, with request type 505, to delete the async entry named by asyncId for the
     * current user, role and module. Returns true only when the exchange ends with error_code 0.
     */
    public boolean delete_async()
    {
        String tlv = "pasynctbl.1_asyncid_?#='" + asyncId + "'&pasynctbl.2_usrid_?$#='" + userid + "'&pasynctbl.3_role_?$#='" + Role_id + "'&pasynctbl.4_module_?$#='" + Module_ID + "'";
        try
        {
            performFulloperation(505, tlv.length(), tlv);
        }
        catch (IOException ex)
        {
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (error_code != 0)
        {
            return false;
        }
        println("Offline async deleted successfully");
        return true;
    }

    public boolean processAsync()
    {

        return true;
    }

    public String tlvErrorString = "";
    public String asyncId = "";
    public String offline_async_tlv = "";
    public List asyncids = null;
    public List asyncinfos = null;
    public String version = "";
    public String link = "";
    public String app_version_in_db = "";
    public String app_link = "";
    public String paystat = "";
    public String paydate = "";
    public String action = "";
    public boolean upgradeBox = false;
    public boolean paymentBox = false;
    public boolean invalidOpBox = false;
    public String UpgradeErrorString = "";
    public String paymentErrorString = "";
    /**
     * networkBusy is raised around each exchange in performFulloperation. networkBusyService makes
     * the next performFulloperation wait up to about 5 seconds and is then cleared.
     */
    public boolean networkBusy = false;
    public boolean networkBusyService = false;
    public int appErrorCode = 0;
    public String appErrorStr = "";
    /**
     * One-shot switch that skips parsing of the next reply. The exchange methods reset it to false
     * afterwards.
     */
    public boolean skip_parsing = false;
    public String sentTlvStr = "";
    public boolean toastBox = false;
    public String toastMsg = "";
    /**
     * Counters of AppLockNew and AppUnLockNew calls; equal values mean every lock taken so far has
     * been released.
     */
    public int lock_cnt = 0;
    public int unlock_cnt = 0;
    public SSLEngine engine = null;

    /**
     * Delegates to collect_version_payment_disllowed_tlv, which runs only the version query.
     */
    public boolean collect_startup_info()
    {
        return collect_version_payment_disllowed_tlv();
    }

    /**
     * Queries the version and link for this module and role with request type 608. The TLV uses ^
     * between table and field, so delim is switched to match during the exchange and set back to .
     * on the other paths. Zero records (error 2) counts as version 0 and success.
     */
    public boolean get_my_version_action()
    {
        skip_parsing = false;
        String tlv = "tversionctrltbl^1_version#?&tversionctrltbl^2_link#?"
                + "&tversionctrltbl^1_module_?#='" + Module_ID + "'"
                + "&tversionctrltbl^2_role_?$#='" + Role_id + "'";
        try
        {
            delim = "\\^";
            performFulloperation(608, tlv.length(), tlv);
        }
        catch (IOException ee)
        {
            error_code = 101;
            println("Network unreachable ");
            return false;
        }
        if (error_code == 2) //no version record counts as okay
        {
            delim = "\\.";
            app_version_in_db = "0";
            error_code = 0;
            return true;
        }

        if (error_code != 0)
        {
            delim = "\\.";
            return false;
        }
        // Both lists must hold at least one value, since the first entry is read directly.
        app_version_in_db = GetValuesFromTbl("tversionctrltbl^1_version").get(0).toString();
        app_link = GetValuesFromTbl("tversionctrltbl^2_link").get(0).toString();
        delim = "\\.";
        return true;
    }

    /**
     * Sends linkTlv with request type 510, with parsing and compression off, then decodes the raw
     * reply with restoreValues into link. Returns false on any error code.
     */
    public boolean get_link(String linkTlv)
    {
        skip_parsing = true;
        skip_comp = true;
        try
        {
            performFulloperation(510, linkTlv.length(), linkTlv);
        }
        catch (IOException ee)
        {
            error_code = 101;
            println("Network unreachable ");
            return false;
        }
        skip_parsing = false;
        skip_comp = false;
        if (error_code != 0)
        {
            return false;
        }
        link = restoreValues(rcv_buff);
        return true;
    }

    /**
     * Sends the stored version string with request type 502, with parsing and compression off, and
     * decodes the raw reply into link.
     */
    public boolean get_my_version_link()
    {
        String tlv = version;
        skip_parsing = true;
        skip_comp = true;
        try
        {
            performFulloperation(502, tlv.length(), tlv);
        }
        catch (IOException ee)
        {
            error_code = 101;
            println("Network unreachable ");
            return false;
        }

        skip_parsing = false;
        skip_comp = false;
        if (error_code != 0)
        {
            return false;
        }
        link = restoreValues(rcv_buff);
        return true;
    }

    /**
     * Fetches the async ids and their info for the current user, module and role with request type
     * 503. The two parallel lists are stored in asyncids and asyncinfos, where getNextAsyncId and
     * getAsyncMessage read them.
     */
    public boolean get_my_async_ids_and_info()
    {
        String tlv = "pasynctbl.1_asyncid#?&pasynctbl.2_info#?"
                + "&pasynctbl.1_usrid_?#='" + userid + "'"
                + "&pasynctbl.2_module_?$#='" + Module_ID + "'"
                + "&pasynctbl.3_role_?$#='" + Role_id + "'";
        try
        {
            performFulloperation(503, tlv.length(), tlv);
        }
        catch (IOException ee)
        {
            error_code = 101;
            println("Network unreachable ");
            return false;
        }
        if (error_code != 0)
        {
            return false;
        }
        asyncids = GetValuesFromTbl("pasynctbl.1_asyncid");
        asyncinfos = GetValuesFromTbl("pasynctbl.2_info");

        return true;
    }

    /**
     * Sends an empty request of type 506 and maps the outcome to paystat: error 0 gives paid, 2
     * gives empty, anything else unpaid. Returns false only on IOException.
     */
    public boolean get_payment_details()
    {
        skip_comp = true;
        try
        {
            performFulloperation(506, 0, "");
        }
        catch (IOException ee)
        {
            error_code = 101;
            println("Network unreachable ");
            return false;
        }
        skip_comp = false;
        if (error_code == 0)
        {
            paystat = "paid";
        }
        else if (error_code == 2)
        {
            paystat = "";
        }
        else
        {
            paystat = "unpaid";
        }
        return true;
    }

    public List diss_allowd_tlv_types = null;

    /**
     * Sends an empty request of type 500 and collects the tlvno field values into
     * diss_allowd_tlv_types. Returns false on any error.
     */
    public boolean get_dissalowed_tlv_types()
    {
        skip_parsing = true;
        skip_comp = true;
        try
        {
            performFulloperation(500, 0, "");
        }
        catch (IOException ee)
        {
            error_code = 101;
            println("Network unreachable ");
            return false;
        }
        skip_comp = false;
        if (error_code != 0)
        {
            return false;
        }
        diss_allowd_tlv_types = GetValuesFromTbl("pasynctbl.tlvno");

        skip_parsing = false;
        return true;
    }

    /**
     * Runs the version query with compression off, then turns compression back on for later
     * requests.
     */
    public boolean collect_version_payment_disllowed_tlv()
    {

        skip_comp = true;
        boolean res = get_my_version_action();
        skip_comp = false;
        return res;
    }

    /**
     * Returns the info text at index from the last async query, or an empty string when the index
     * is out of range or nothing was fetched.
     */
    public String getAsyncMessage(int index)
    {
        if (asyncinfos != null && asyncinfos.size() > index)
        {
            return asyncinfos.get(index).toString();
        }
        return "";
    }

    /**
     * Tells the server to switch to block (val 1) or bulk mode, with a persist flag, using frame
     * type 405 on the main channel, and waits for the reply. No connect or lock happens here, so
     * the channel must already be open.
     */
    public boolean setTransMode(int val, boolean persist)
    {
        String buffer = "";
        if (val == 1)
        {
            buffer = "mode#block";
        }
        else
        {
            buffer = "mode#bulk";
        }
        if (persist)
        {
            buffer += "&presist_index#true";
        }
        else
        {
            buffer += "&presist_index#false";
        }
        writeTLV(buffer, 405);
        boolean res = false;

        res = rcvFullTlv(1);
        return res;
    }

    /**
     * Progress of the block-wise fetch kept between getNextBlockGeneric calls: total records and
     * fields, records per block, and records still to fetch. Because these are static, only one
     * block-wise fetch can be in progress across all instances.
     */
    public static int tot_recs = 0;
    public static int tot_fields = 0;
    public static int affordable = 0;
    public static int rem = 0;

    public boolean getNextBlock(String tlv)
    {
        return getNextBlockGeneric(tlv, false);
    }

    public boolean getNextBlockSeq(String tlv)
    {
        return getNextBlockGeneric(tlv, true);
    }

    /**
     * Fetches one block of a large result per call. The first call, when both totals are 0,
     * switches to block mode, sends the query as type 606 and reads rec.recs and rec.fields from
     * the reply. Every call then asks for the next affordable records with get_next_record#n and
     * leaves the reply in rcv_buff.
     */
    public boolean getNextBlockGeneric(String tlv, boolean persist)
    {
        boolean res = false;
        try
        {
            if (tot_recs == 0 && tot_fields == 0)
            {
                setTransMode(1, persist);
                performFulloperation(606, tlv.length(), tlv);

                AppLockNew();
                List totRecords = GetValuesFromTbl("rec.recs");
                List totFields = GetValuesFromTbl("rec.fields");

                tot_recs = Integer.parseInt(totRecords.get(0).toString());
                tot_fields = Integer.parseInt(totFields.get(0).toString());

                // Block size assumes about 30 bytes per field within 2048 bytes. For example, 10
                // fields give 2048/300 = 6 records per block, and 100 fields give the floor of 1.
                int avgRec = tot_fields * 30;
                affordable = Math.max(1, 2048 / Math.max(avgRec, 1));
                rem = tot_recs;
                AppUnLockNew();

            }
            if (tot_recs <= 0 || tot_fields < 0)
            {
                return false;
            }
            AppLockNew();

            rcv_buff = "";
            // The last block asks only for what is left; with 10 records and blocks of 6, the
            // second call requests 4.
            if (rem < affordable)
            {
                affordable = rem;
            }
            String blockTlv = "get_next_record#" + affordable;
            writeTLV(blockTlv, 606);
            res = false;
            res = rcvFullTlv(1);
            rem -= affordable;
            AppUnLockNew();
            // The call that fetches the final block returns false after resetting the counters,
            // with that block's reply still in rcv_buff.
            if (rem <= 0)
            {
                rem = 0;
                affordable = 0;
                tot_recs = 0;
                tot_fields = 0;
                return false;
            }
        }
        catch (IOException ee)
        {
        }

        return res;
    }

    /**
     * Fetches a whole result in blocks within one call, using the same sizing as
     * getNextBlockGeneric but local counters. The replies are concatenated without separators into
     * rcv_buff. Returns the outcome of the last block read, or false when the totals are missing
     * or zero.
     */
    public boolean performFullBlockAccumlateAll(String tlv)
    {
        boolean res1 = false;
        int rem = 0;
        int affordable = 0;
        int tot_fields = 0;
        int tot_recs = 0;
        String tot_data = "";
        try
        {
            setTransMode(1, true);
            performFulloperation(606, tlv.length(), tlv);

            AppLockNew();
            List totRecords = GetValuesFromTbl("rec.recs");
            List totFields = GetValuesFromTbl("rec.fields");

            tot_recs = Integer.parseInt(totRecords.get(0).toString());
            tot_fields = Integer.parseInt(totFields.get(0).toString());
            AppUnLockNew();

            if (tot_recs <= 0 || tot_fields < 0)
            {
                return res1;
            }
            AppLockNew();
            int avgRec = tot_fields * 30;
            affordable = Math.max(1, 2048 / Math.max(avgRec, 1));
            rem = Integer.parseInt(totRecords.get(0).toString());
            rcv_buff = "";

            while (rem > 0)
            {
                if (rem < affordable)
                {
                    affordable = rem;
                }
                String blockTlv = "get_next_record#" + affordable;
                writeTLV(blockTlv, 606);

                res1 = rcvFullTlv(1);
                rem -= affordable;
                tot_data += rcv_buff;
            }
            rcv_buff = tot_data;
            AppUnLockNew();
        }
        catch (IOException ee)
        {
        }

        return res1;
    }

    /**
     * Swaps the main and secondary channels so later requests go to the other server. Does nothing
     * when no secondary exists. connect_status is left unchanged.
     */
    public void switch_channel()
    {
        SocketChannel temp = socketChannel;
        SocketChannel temp1 = secondaryChannel;
        if (temp1 == null)
        {
            println(" Secondary Channel needs to be connected with " + alt_HostName);
            return;
        }
        socketChannel = temp1;
        secondaryChannel = temp;
    }

    /**
     * Closes the secondary channel and forgets it. If the close throws, the reference is kept.
     */
    public void destroyAltChannel()
    {
        SocketChannel temp = secondaryChannel;
        if (temp == null)
        {
            return;
        }
        try
        {
            temp.close();
            secondaryChannel = null;
        }
        catch (IOException ex)
        {
            Logger.getLogger(JalveTro.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Opens a secondary connection through connect, with alt_HostName temporarily in slot 0 of
     * Hostnames, and then restores the original main channel. Nothing happens if a secondary
     * channel already exists.
     */
    public void createAltChannel()
    {
        if (secondaryChannel != null)
        {
            return;
        }
        SocketChannel temp = socketChannel;
        // Forced to 0 so connect opens a new channel instead of returning at once. The status left
        // afterwards reflects the secondary attempt.
        connect_status = 0;
        String defHost = Hostnames[0];
        // If alt_HostName fails, connect goes on to the remaining entries, so the secondary may
        // end up on one of the normal hosts.
        Hostnames[0] = alt_HostName;
        connect();
        Hostnames[0] = defHost;
        secondaryChannel = socketChannel;
        socketChannel = temp;
    }

    /**
     * Splits rcv_buff on & and appends each field's value to parseMap under its name, keeping
     * reply order. A name without # gets the value NA. For example, t.a#1&t.a#2&t.b gives t.a [1,
     * 2] and t.b [NA].
     */
    private void parseRcvBuffV2()
    {
        if (rcv_buff == null || rcv_buff.isEmpty())
        {
            return;
        }
        String[] recels = rcv_buff.split("&");
        String value = "";
        for (int i = 0; i < recels.length; i++)
        {
            String recel = recels[i];
            if (recel == null || recel.isEmpty())
            {
                continue;
            }
            String[] fieldel = recel.split("#");
            if (fieldel == null || fieldel.length < 1)
            {
                continue;
            }
            // a field without a value is stored as "NA"
            if (fieldel.length == 1)
            {
                value = "NA";
            }
            else if (fieldel.length == 2)
            {
                value = fieldel[1];
            }
            String name = fieldel[0];
            // Repeated names collect all their values in one list, which GetValuesFromTbl returns
            // as a whole.
            List values = parseMap.get(name);
            if (values == null)
            {
                values = new ArrayList();
            }
            values.add(value);
            parseMap.put(name.trim(), values);
            if (fieldel.length == 2)
            {
                fieldel[0] = null;
                fieldel[1] = null;
            }
            if (fieldel.length == 1)
            {
                fieldel[0] = null;
            }
            recels[i] = null;
        }
    }

    public void AppLock()
    {

    }

    public void AppUnLock()
    {

    }

    public boolean executeOffLineAsyncTlv()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
