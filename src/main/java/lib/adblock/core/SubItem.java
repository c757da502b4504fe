package lib.adblock.core;

import ad.block.StringCallback;
import ad.block.StringPredicate;
import app.ad.util.IoUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructPollfd;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The VPN worker thread of AdVpnService: a DNS-only tunnel. The tunnel's DNS servers are virtual
 * addresses inside it, one per IPv4 DNS server of the current networks, and only those addresses
 * are routed into it. Each query read from the tunnel is asked about (shouldBlock.test(host)): a
 * blocked one is answered NXDOMAIN at once and reported (onBlocked.onMessage(host)); any other is
 * sent on to the real server through a protected socket and the answer is written back into the
 * tunnel. IPv4/UDP only.
 *
 * Status codes sent to the listener (AdVpnService itself sends 0, starting): 1 running, 6 stopped
 * (the thread has ended, also when the tunnel could not be set up).
 */
public class SubItem implements Runnable {

    public interface StatusListener {
        void onStatusChanged(int status);
    }

    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_STOPPED = 6;

    public static final String TAG = "AdVpnThread";
    /**
     * The tunnel's own address is PREFIX.1/24; the virtual DNS servers are PREFIX.2, PREFIX.3, ...
     */
    public static final String PREFIX = "10.111.222.";
    public static final int DNS_PORT = 53;
    public static final int MAX_PENDING = 512;

    public final VpnService service;
    public final StatusListener listener;
    public final StringPredicate shouldBlock;
    public final StringCallback onBlocked;

    public Thread thread;
    public boolean released;
    /**
     * Write end of the stop pipe; stop() closes it, which wakes the thread's poll.
     */
    public FileDescriptor stopSignal;
    public final Object signalLock = new Object();

    /**
     * Forwarded queries waiting for their answer, by DNS id.
     */
    public final Map<Integer, PendingQuery> pending = new LinkedHashMap<Integer, PendingQuery>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, PendingQuery> eldest) {
            return size() > MAX_PENDING;
        }
    };

    public SubItem(VpnService service, StatusListener listener, StringPredicate shouldBlock,
                   StringCallback onBlocked) {
        this.service = service;
        this.listener = listener;
        this.shouldBlock = shouldBlock;
        this.onBlocked = onBlocked;
    }

    public synchronized void start() {
        if (released || thread != null) {
            return;
        }
        thread = new Thread(this, TAG);
        thread.start();
    }

    /**
     * Ends the thread and waits for it (at most 2 s).
     */
    public synchronized void stop() {
        Thread running = thread;
        if (running == null) {
            return;
        }
        thread = null;
        // Interrupted first: a pipe made after the close below is caught by the thread's check.
        running.interrupt();
        closeStopSignal();
        try {
            running.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Stops the thread for good; later start() calls do nothing.
     */
    public synchronized void release() {
        stop();
        released = true;
    }

    @Override
    public void run() {
        ParcelFileDescriptor tun = null;
        DatagramSocket upstream = null;
        ParcelFileDescriptor upstreamFd = null;
        FileDescriptor stopRead = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                throw new IOException("needs API 21");
            }
            List<InetAddress> servers = dnsServers();
            if (servers.isEmpty()) {
                throw new IOException("no IPv4 DNS server on the current networks");
            }
            VpnService.Builder builder = service.new Builder();
            builder.setSession("adblock");
            builder.addAddress(PREFIX + "1", 24);
            for (int i = 0; i < servers.size(); i++) {
                builder.addDnsServer(PREFIX + (2 + i));
                builder.addRoute(PREFIX + (2 + i), 32);
            }
            tun = builder.establish();
            if (tun == null) {
                throw new IOException("VPN permission not granted");
            }
            upstream = new DatagramSocket();
            service.protect(upstream);
            upstreamFd = ParcelFileDescriptor.fromDatagramSocket(upstream);
            FileDescriptor[] pipe = Os.pipe();
            stopRead = pipe[0];
            synchronized (signalLock) {
                stopSignal = pipe[1];
            }
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedException();
            }
            report(STATUS_RUNNING);
            loop(tun.getFileDescriptor(), upstream, upstreamFd.getFileDescriptor(), stopRead, servers);
        } catch (InterruptedException e) {
            Log.i(TAG, "stopped");
        } catch (Exception e) {
            Log.w(TAG, "VPN thread ended: " + e);
        } finally {
            closeStopSignal();
            IoUtils.closeOrWarn(stopRead, TAG, "stop pipe");
            IoUtils.closeOrWarn(upstreamFd, TAG, "upstream fd");
            IoUtils.closeOrWarn(upstream, TAG, "upstream socket");
            IoUtils.closeOrWarn(tun, TAG, "tun");
            synchronized (pending) {
                pending.clear();
            }
            report(STATUS_STOPPED);
        }
    }

    /**
     * Closes the write end of the stop pipe once, whichever thread comes first.
     */
    public void closeStopSignal() {
        synchronized (signalLock) {
            stopSignal = IoUtils.closeOrWarn(stopSignal, TAG, "stop pipe");
        }
    }

    public void loop(FileDescriptor tunFd, DatagramSocket upstream, FileDescriptor upstreamFd,
                     FileDescriptor stopRead, List<InetAddress> servers) throws Exception {
        FileInputStream in = new FileInputStream(tunFd);
        FileOutputStream out = new FileOutputStream(tunFd);
        byte[] packet = new byte[32767];
        byte[] answer = new byte[32767];

        StructPollfd tunPoll = new StructPollfd();
        tunPoll.fd = tunFd;
        tunPoll.events = (short) OsConstants.POLLIN;
        StructPollfd upstreamPoll = new StructPollfd();
        upstreamPoll.fd = upstreamFd;
        upstreamPoll.events = (short) OsConstants.POLLIN;
        StructPollfd stopPoll = new StructPollfd();
        stopPoll.fd = stopRead;
        stopPoll.events = (short) (OsConstants.POLLHUP | OsConstants.POLLERR);
        StructPollfd[] polls = {tunPoll, upstreamPoll, stopPoll};

        while (true) {
            IoUtils.poll(polls, -1);
            if (stopPoll.revents != 0) {
                return;
            }
            if ((tunPoll.revents & OsConstants.POLLIN) != 0) {
                int length = in.read(packet);
                if (length > 0) {
                    handleQuery(packet, length, out, upstream, servers);
                }
            }
            if ((upstreamPoll.revents & OsConstants.POLLIN) != 0) {
                DatagramPacket received = new DatagramPacket(answer, answer.length);
                upstream.receive(received);
                handleAnswer(received, out);
            }
        }
    }

    /**
     * One IPv4 packet from the tunnel; anything but a UDP packet to port 53 of a virtual DNS
     * server is dropped.
     */
    public void handleQuery(byte[] packet, int length, FileOutputStream out, DatagramSocket upstream,
                            List<InetAddress> servers) throws IOException {
        if (length < 28 || (packet[0] >> 4 & 0xF) != 4 || (packet[9] & 0xFF) != 17) {
            return;
        }
        int ihl = (packet[0] & 0xF) * 4;
        if (length < ihl + 8 || readShort(packet, ihl + 2) != DNS_PORT) {
            return;
        }
        int server = (packet[19] & 0xFF) - 2;
        if (server < 0 || server >= servers.size()) {
            return;
        }
        byte[] clientAddr = Arrays.copyOfRange(packet, 12, 16);
        byte[] dnsAddr = Arrays.copyOfRange(packet, 16, 20);
        int clientPort = readShort(packet, ihl);
        int end = Math.min(length, ihl + readShort(packet, ihl + 4));
        byte[] dns = Arrays.copyOfRange(packet, ihl + 8, Math.max(ihl + 8, end));
        if (dns.length < 12) {
            return;
        }

        StringBuilder name = new StringBuilder();
        int questionEnd = readQuestion(dns, name);
        String host = questionEnd > 0 ? name.toString().toLowerCase(Locale.ROOT) : null;
        if (host != null && shouldBlock.test(host)) {
            writeUdp(out, dnsAddr, DNS_PORT, clientAddr, clientPort, nxDomain(dns, questionEnd));
            onBlocked.onMessage(host);
            return;
        }
        synchronized (pending) {
            pending.put(readShort(dns, 0), new PendingQuery(clientAddr, clientPort, dnsAddr));
        }
        try {
            upstream.send(new DatagramPacket(dns, dns.length, servers.get(server), DNS_PORT));
        } catch (IOException e) {
            // The query is dropped; the client asks again.
            Log.w(TAG, "forwarding to " + servers.get(server) + " failed: " + e);
        }
    }

    /**
     * An answer of a real DNS server, written back into the tunnel as coming from the virtual
     * server the client asked.
     */
    public void handleAnswer(DatagramPacket received, FileOutputStream out) throws IOException {
        if (received.getLength() < 12) {
            return;
        }
        byte[] dns = Arrays.copyOf(received.getData(), received.getLength());
        PendingQuery query;
        synchronized (pending) {
            query = pending.remove(readShort(dns, 0));
        }
        if (query != null) {
            writeUdp(out, query.dnsAddr, DNS_PORT, query.clientAddr, query.clientPort, dns);
        }
    }

    /**
     * Reads the first question's name into name; returns the offset after its type and class,
     * or -1 when the message holds no readable question.
     */
    public static int readQuestion(byte[] dns, StringBuilder name) {
        if (readShort(dns, 4) == 0) {
            return -1;
        }
        int pos = 12;
        while (pos < dns.length) {
            int labelLength = dns[pos] & 0xFF;
            if (labelLength == 0) {
                return pos + 5 <= dns.length ? pos + 5 : -1;
            }
            if ((labelLength & 0xC0) != 0 || pos + 1 + labelLength > dns.length) {
                return -1;
            }
            if (name.length() > 0) {
                name.append('.');
            }
            for (int i = pos + 1; i <= pos + labelLength; i++) {
                name.append((char) (dns[i] & 0xFF));
            }
            pos += labelLength + 1;
        }
        return -1;
    }

    /**
     * The query turned into a "no such domain" answer holding only its first question.
     */
    public static byte[] nxDomain(byte[] query, int questionEnd) {
        byte[] answer = Arrays.copyOf(query, questionEnd);
        answer[2] = (byte) (0x80 | (query[2] & 0x79));
        answer[3] = (byte) 0x83;
        answer[4] = 0;
        answer[5] = 1;
        Arrays.fill(answer, 6, 12, (byte) 0);
        return answer;
    }

    /**
     * Writes one IPv4/UDP packet into the tunnel (UDP checksum 0: none, allowed over IPv4).
     */
    public static void writeUdp(FileOutputStream out, byte[] src, int srcPort, byte[] dst, int dstPort,
                                byte[] payload) throws IOException {
        int total = 28 + payload.length;
        byte[] packet = new byte[total];
        packet[0] = 0x45;
        writeShort(packet, 2, total);
        packet[8] = 64;
        packet[9] = 17;
        System.arraycopy(src, 0, packet, 12, 4);
        System.arraycopy(dst, 0, packet, 16, 4);
        int sum = 0;
        for (int i = 0; i < 20; i += 2) {
            sum += readShort(packet, i);
        }
        while ((sum >> 16) != 0) {
            sum = (sum & 0xFFFF) + (sum >> 16);
        }
        writeShort(packet, 10, ~sum & 0xFFFF);
        writeShort(packet, 20, srcPort);
        writeShort(packet, 22, dstPort);
        writeShort(packet, 24, 8 + payload.length);
        System.arraycopy(payload, 0, packet, 28, payload.length);
        out.write(packet);
    }

    public static int readShort(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF);
    }

    public static void writeShort(byte[] data, int offset, int value) {
        data[offset] = (byte) (value >> 8);
        data[offset + 1] = (byte) value;
    }

    /**
     * The IPv4 DNS servers of the connected networks other than VPNs.
     */
    public List<InetAddress> dnsServers() {
        List<InetAddress> servers = new ArrayList<>();
        ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return servers;
        }
        for (Network network : cm.getAllNetworks()) {
            NetworkInfo info = cm.getNetworkInfo(network);
            if (info == null || !info.isConnected() || info.getType() == ConnectivityManager.TYPE_VPN) {
                continue;
            }
            LinkProperties properties = cm.getLinkProperties(network);
            if (properties == null) {
                continue;
            }
            for (InetAddress address : properties.getDnsServers()) {
                if (address instanceof Inet4Address && !servers.contains(address)) {
                    servers.add(address);
                }
            }
        }
        return servers;
    }

    public void report(int status) {
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    public static class PendingQuery {
        public final byte[] clientAddr;
        public final int clientPort;
        public final byte[] dnsAddr;

        public PendingQuery(byte[] clientAddr, int clientPort, byte[] dnsAddr) {
            this.clientAddr = clientAddr;
            this.clientPort = clientPort;
            this.dnsAddr = dnsAddr;
        }
    }
}
