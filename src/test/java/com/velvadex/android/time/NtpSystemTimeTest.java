package com.velvadex.android.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;

import com.velvadex.android.AppDriver;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class NtpSystemTimeTest {

    private static final long DAY = 24 * 3600 * 1000L;

    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void withoutAnAnswerTheClockRunsFromTheSavedOffset() throws Exception {
        // The system clock was a day fast at the last NTP answer.
        RuntimeEnvironment.getApplication().getSharedPreferences("ntpSystemTime", Context.MODE_PRIVATE)
                .edit().putLong("lastSystemClockDiff", DAY).commit();
        long elapsedAtStart = SystemClock.elapsedRealtime();
        app.signInNewUser("Ann", "Lee");
        // The clock the app's start initialized (the application's lifecycle holds it).
        NtpSystemTime clock = ReflectionHelpers.getField(ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "applicationLifecycle"), "ntpSystemTime");
        assertFalse(clock.hasNtpTime());
        // As the next start does: the app's start ran init before this test saved the offset.
        clock.init();
        AppDriver.idle();
        // It runs from the saved offset and then with elapsed time (which the test's idling advances).
        long ahead = clock.currentTimeMillis() - (System.currentTimeMillis() - DAY);
        assertTrue(String.valueOf(ahead), ahead > -2000 && ahead < SystemClock.elapsedRealtime() - elapsedAtStart + 2000);
    }

    @Test
    public void sntpExchangeTakesTheServersTime() throws Exception {
        final DatagramSocket server;
        try {
            server = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"));
        } catch (Exception e) {
            Assume.assumeNoException(e);
            return;
        }
        final long hourAhead = System.currentTimeMillis() + 3600000;
        Thread answer = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] packet = new byte[48];
                    DatagramPacket request = new DatagramPacket(packet, 48);
                    server.receive(request);
                    // originate = the client's transmit time; receive and transmit an hour ahead
                    System.arraycopy(packet, 40, packet, 24, 8);
                    long seconds = hourAhead / 1000 + 2208988800L;
                    for (int offset : new int[]{32, 40}) {
                        for (int i = 0; i < 4; i++) {
                            packet[offset + i] = (byte) (seconds >> (24 - 8 * i));
                        }
                    }
                    server.send(new DatagramPacket(packet, 48, request.getSocketAddress()));
                } catch (Exception ignored) {
                    // the client's assertion reports it
                }
            }
        });
        answer.start();
        SntpClient client = new SntpClient();
        assertTrue(client.requestTime("127.0.0.1", 5000));
        answer.join();
        server.close();
        assertEquals(hourAhead, client.getNtpTime(), 2000);
        assertFalse(new SntpClient().requestTime("127.0.0.1", 300));
    }
}
