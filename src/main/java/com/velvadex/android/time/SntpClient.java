/*
 * Sends one SNTP client packet to port 123, then combines the server's three timestamps with the
 * local arrival time to get a clock offset. The corrected time and the elapsed-realtime tick it
 * belongs to are stored together. A failed request returns false and leaves both fields as they
 * were, which is zero before the first success.
 */
package com.velvadex.android.time;

import android.os.SystemClock;

import com.velvadex.android.common.MmfLogger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks an NTP server for the time over SNTP (RFC 4330). After a successful
 * {@link #requestTime(String, int)}, {@link #getNtpTime()} is the server's time at the moment
 * {@link #getNtpTimeReference()} (elapsed realtime) was read.
 */
public class SntpClient {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    /**
     * Seconds from 1900-01-01 (NTP era) to 1970-01-01.
     */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private long ntpTime;
    private long ntpTimeReference;

    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            // The low three bits carry the mode and bits 3 to 5 the version, so 3 | (3 << 3) gives
            // 27 in the first byte; every other request byte stays zero.
            buffer[0] = (byte) (NTP_MODE_CLIENT | (NTP_VERSION << 3));

            // Wall-clock time goes into the packet, while elapsed realtime measures the round trip
            // so that a clock change during the wait cannot distort it.
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            // The server copies this transmit stamp back as the originate stamp, which is read at
            // ORIGINATE_TIME_OFFSET.
            writeTimestamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));

            // The reply reuses the request buffer, so the server's bytes overwrite the request
            // before the timestamps are read.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // For example, a request at 1000 ms whose ticks go from 500 to 620 gives a response
            // time of 1120 ms.
            long responseTime = requestTime + (responseTicks - requestTicks);

            long originateTime = readTimestamp(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimestamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimestamp(buffer, TRANSMIT_TIME_OFFSET);

            // offset = ((T2 - T1) + (T3 - T4)) / 2
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            MmfLogger.debug("SntpClient request failed: " + e);
            return false;
        } finally {
            // Runs on success and on failure, so the socket is always released.
            if (socket != null) {
                socket.close();
            }
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    private static long read32(byte[] buffer, int offset) {
        // Big-endian unsigned read; the 0xFFL masks stop negative bytes from sign-extending into
        // the upper bits.
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }

    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // The fraction counts 2^32 parts of a second, so 0x80000000 adds 500 ms; the seconds are
        // rebased from 1900 to the Unix epoch.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000L) / 0x100000000L;
    }

    private static void writeTimestamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        // This is the inverse of readTimestamp: 1500 ms gives 1 second plus the 1900 offset, and a
        // fraction of 500 * 2^32 / 1000, which is 2^31.
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        // The bytes are written high byte first, to match read32.
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) (seconds & 0xFF);
            seconds >>= 8;
        }
        for (int i = 7; i >= 4; i--) {
            buffer[offset + i] = (byte) (fraction & 0xFF);
            fraction >>= 8;
        }
    }
}
