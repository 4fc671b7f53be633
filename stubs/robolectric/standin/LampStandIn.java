/*
 * Stand-in for the smart lamp (a Bluetooth device), on Robolectric's Bluetooth shadows. pair() makes a
 * bonded device with the given name and address, the adapter's only bonded device, and answers the app's
 * RFCOMM stream (the socket Robolectric shares between all devices) the way BluetoothManagerImpl and
 * FrameEngineImpl expect a lamp to:
 * - normal mode: frames FF 55 cmd ... XOR (leading zero bytes skipped) are split by their structure and
 *   checked. 0x04 status gets the state reply {4, 1 when on else 0}; 0x03 01/00 turns the lamp on/off;
 *   0x01 ambiance (length from its step count and the LED-count byte) and 0x05 stream (9 LEDs, 3 bytes
 *   each) are kept. Every good frame is kept from its FF, in order.
 * - "BLDR" switches to bootloader mode: one-byte commands (0x74 + 4 address bytes LE, 0x75 + count-1 LE16,
 *   0x7A + count data bytes) answered as a device bootloader: 0x71 version in ASCII, 0x72/0x73 start/stop
 *   address LE32, 0x76 F6, 0x74 F4, 0x75 F5, 0x7B the count bytes at the address, 0x78 F8 (erases the page
 *   at the address), 0x7A FA (writes the data at the address), 0x77 F7, 0x7D FD (back to normal mode).
 *   A refused command is answered 00 and has no effect.
 */
package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class LampStandIn {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int LEDS = 9;

    private final BluetoothSocket socket;
    private final PipedInputStream fromApp;
    private final PipedOutputStream toApp;
    private byte[] in = new byte[4096];
    private int n;

    private boolean on;
    private final List<byte[]> frames = new ArrayList<>();
    private boolean bootloader;
    /** The bootloader of the 103 model ("010001", 1 KB pages) and the flash range it reports. */
    private static final String VERSION = "010001";
    private static final long START = 0x08004000L, STOP = 0x08005000L, PAGE = 1024;
    private long address;
    private int count = 1;
    private final Map<Long, Byte> memory = new TreeMap<>();
    private final Set<Long> erasedPages = new TreeSet<>();
    private final Set<Integer> refused = new HashSet<>();

    /** Call from the test thread once the app's Application exists. */
    public static LampStandIn pair(String name, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        try {
            return new LampStandIn(device.createRfcommSocketToServiceRecord(SERIAL_PORT));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private LampStandIn(BluetoothSocket socket) {
        this.socket = socket;
        ShadowBluetoothSocket shadow = shadowOf(socket);
        fromApp = shadow.getOutputStreamSink();
        toApp = shadow.getInputStreamFeeder();
        Thread thread = new Thread(this::run, "LampStandIn");
        thread.setDaemon(true);
        thread.start();
    }

    /** Reads what the app writes until the socket, once connected, is closed. */
    private void run() {
        byte[] chunk = new byte[4096];
        boolean connected = false;
        while (true) {
            int read;
            try {
                // available() first: a blocking read never sees the socket close, and throws
                // "Write end dead" once the app's short-lived writing thread is gone.
                read = fromApp.available() > 0 ? fromApp.read(chunk) : 0;
            } catch (IOException e) {
                read = 0;
            }
            if (read < 0) return;
            if (read == 0) {
                if (socket.isConnected()) connected = true;
                else if (connected) return;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            byte[] reply = take(chunk, read);
            if (reply.length > 0) {
                try {
                    toApp.write(reply);
                    toApp.flush(); // wakes the app's reader at once
                } catch (IOException e) {
                    // the app's reading thread is gone
                }
            }
        }
    }

    private synchronized byte[] take(byte[] chunk, int read) {
        if (n + read > in.length) in = Arrays.copyOf(in, Math.max(2 * in.length, n + read));
        System.arraycopy(chunk, 0, in, n, read);
        n += read;
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        int used;
        while (n > 0 && (used = bootloader ? command(reply) : frame(reply)) > 0) {
            System.arraycopy(in, used, in, 0, n - used);
            n -= used;
        }
        return reply.toByteArray();
    }

    /** Bytes used by the frame at the head of the buffer (1 to skip a byte), or 0 while incomplete. */
    private int frame(ByteArrayOutputStream reply) {
        if (in[0] == 'B') {
            if (n < 4) return 0;
            if (in[1] != 'L' || in[2] != 'D' || in[3] != 'R') return 1;
            bootloader = true;
            return 4;
        }
        if ((in[0] & 0xFF) != 0xFF) return 1;
        if (n < 3) return 0;
        if ((in[1] & 0xFF) != 0x55) return 1;
        int length;
        switch (in[2]) {
            case 0x04: length = 4; break;
            case 0x03: length = 5; break;
            case 0x05: length = 4 + 3 * LEDS; break;
            case 0x01:
                if (n < 14) return 0;
                length = 15 + ((in[10] & 0xFF) | (in[11] & 0xFF) << 8) * (4 + 3 * (in[12] & 0xFF));
                break;
            default: return 1;
        }
        if (n < length) return 0;
        byte xor = 0;
        for (int i = 0; i < length - 1; i++) xor ^= in[i];
        if (xor != in[length - 1]) return 1;
        frames.add(Arrays.copyOf(in, length));
        if (in[2] == 0x03) on = in[3] == 1;
        if (in[2] == 0x04) reply.write(new byte[]{4, (byte) (on ? 1 : 0)}, 0, 2);
        return length;
    }

    /** Bytes used by the bootloader command at the head of the buffer, or 0 while incomplete. */
    private int command(ByteArrayOutputStream reply) {
        int cmd = in[0] & 0xFF;
        int length = cmd == 0x74 ? 5 : cmd == 0x75 ? 3 : cmd == 0x7A ? 1 + count : 1;
        if (n < length) return 0;
        byte[] answer;
        if (refused.contains(cmd)) answer = new byte[]{0};
        else switch (cmd) {
            case 0x71: answer = VERSION.getBytes(StandardCharsets.US_ASCII); break;
            case 0x72: answer = le32(START); break;
            case 0x73: answer = le32(STOP); break;
            case 0x76: answer = new byte[]{(byte) 0xF6}; break;
            case 0x74:
                address = (in[1] & 0xFF) | (in[2] & 0xFF) << 8 | (in[3] & 0xFF) << 16 | (in[4] & 0xFFL) << 24;
                answer = new byte[]{(byte) 0xF4};
                break;
            case 0x75:
                count = ((in[1] & 0xFF) | (in[2] & 0xFF) << 8) + 1;
                answer = new byte[]{(byte) 0xF5};
                break;
            case 0x7B:
                answer = new byte[count];
                for (int i = 0; i < count; i++) answer[i] = memory.getOrDefault(address + i, (byte) 0xFF);
                break;
            case 0x78:
                long page = address - address % PAGE;
                erasedPages.add(page);
                memory.keySet().removeIf(a -> a >= page && a < page + PAGE);
                answer = new byte[]{(byte) 0xF8};
                break;
            case 0x7A:
                for (int i = 0; i < count; i++) memory.put(address + i, in[1 + i]);
                answer = new byte[]{(byte) 0xFA};
                break;
            case 0x77: answer = new byte[]{(byte) 0xF7}; break;
            case 0x7D:
                bootloader = false;
                answer = new byte[]{(byte) 0xFD};
                break;
            default: return 1; // not a bootloader command: ignored
        }
        reply.write(answer, 0, answer.length);
        return length;
    }

    private static byte[] le32(long value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public synchronized boolean isOn() {
        return on;
    }

    /** Every good frame received in normal mode, from its FF 55, in order. */
    public synchronized List<byte[]> frames() {
        return new ArrayList<>(frames);
    }

    /** The last frame with this command byte (0x01, 0x03, 0x04, 0x05), or null. */
    public synchronized byte[] lastFrame(int command) {
        for (int i = frames.size() - 1; i >= 0; i--) if (frames.get(i)[2] == command) return frames.get(i);
        return null;
    }

    /** Answers this bootloader command with 00 from now on. */
    public synchronized void refuse(int command) {
        refused.add(command);
    }

    /** Flash bytes written through 0x7A, by absolute address. */
    public synchronized Map<Long, Byte> memory() {
        return new TreeMap<>(memory);
    }

    /** Start addresses of the pages erased through 0x78. */
    public synchronized Set<Long> erasedPages() {
        return new TreeSet<>(erasedPages);
    }
}
