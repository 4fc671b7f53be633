/*
 * Manages serial-socket links to bonded lamps and drives their firmware update. A repeating timer
 * filters the bonded devices by name and starts a connection thread per device while no lamp is
 * linked; each successful connect spawns a dialog thread that owns the socket streams, registers
 * itself in the shared lists and reads replies until the socket fails. Outgoing commands go to the
 * dialog thread found by device address, or to every dialog thread for the broadcast types. While
 * no update runs, replies starting with byte 4 are forwarded as lamp states; during an update
 * every reply instead advances a numbered state machine. That machine reads the bootloader version
 * and address range, steps through the range one page at a time, writes the bundled hex file's
 * records from last to first, and ends with two closing commands.
 */
package com.welvaria.holi.data.manager.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.welvaria.holi.R;
import com.welvaria.holi.data.entity.BluetoothCommand;
import com.welvaria.holi.data.entity.BluetoothCommandResult;
import com.welvaria.holi.data.entity.Lamp;
import com.welvaria.holi.data.entity.bootloader.Parser;
import com.welvaria.holi.data.entity.bootloader.Record;
import com.welvaria.holi.data.entity.bootloader.RecordType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothManagerImpl implements BluetoothManager {
    private static final String TAG = "BluetoothManagerImpl";
    /**
     * Passed to createRfcommSocketToServiceRecord for every lamp connection.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Refreshed in place on each connection-loop tick with the bonded devices that pass
     * isDeviceSmartLamp; a device's position in this list becomes its connection thread id.
     */
    private List<BluetoothDevice> pairedDevices = new ArrayList<>();
    // The connection, dialog and UI threads all read and change these lists; their iterators
    // walk a snapshot.
    private List<ConnectToDeviceThread> incomingConnectionThreads = new CopyOnWriteArrayList<>();
    private List<DialogWithLampThread> dialogWithLampThreads = new CopyOnWriteArrayList<>();
    private List<Lamp> connectedLamps = new CopyOnWriteArrayList<>();
    /**
     * Drives the connection loop. It is created by startConnectionLoop and cancelled by
     * disconnectAllLamps or when too many lamps are found.
     */
    private Timer timer;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Only the hex-file Parser in the write phase of an update uses this; while it is null that
     * phase sends no record command, so the lamp gets nothing more after the last page.
     */
    private Context context = null;

    // Listeners to the activity
    private OnBluetoothResponseListener bluetoothResponseListener;
    /**
     * Both listeners are optional and every call site checks them for null; they are invoked from
     * connection, dialog and Timer threads, not from the UI thread.
     */
    private OnUpdateResponseListener updateResponseListener;

    @Override
    public void setOnBluetoothResponseListener(OnBluetoothResponseListener listener){
        this.bluetoothResponseListener = listener;
    }

    @Override
    public void setOnUpdateResponseListener(OnUpdateResponseListener listener){
        this.updateResponseListener = listener;
    }

    @Override
    public void setContextForParser(Context context){
        this.context = context;
    }

    /**
     * Get firmware version for connected device.
     * @param address The specified handle for this lamp
     */
    @Override
    public String getFirmwareVersion(String address)
    {
        // Find thread from address
        DialogWithLampThread thread = getThreadFromAddress(address);

        // If the thread is found get the firmware version
        if(thread != null){
            // is103 starts false and is set only by the version step of an update, so before any
            // update this returns the second string for every connected lamp.
            return (thread.is103 ? "010001" : "000999");
        }

        // If the thread is not found a null value is returned
        return null;
    }

    /**
     * BluetoothManagerImpl constructor
     */
    public BluetoothManagerImpl() {
        // getDefaultAdapter returns null on hardware without Bluetooth; then nothing is enabled
        // and later adapter calls are not guarded here.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            enableBluetooth();
        }
    }

    /**
     * Get all connected lamps address
     */
    @Override
    public List<Lamp> getConnectedLamps() {
        // Returns the shared list itself, not a copy, so callers see lamps that dialog threads add
        // and remove later.
        return this.connectedLamps;
    }

    /**
     * Starts the firmware update of the lamp
     * @param address target
     */
    @Override
    public void updateFirmware(String address){
        // Find thread from address
        final DialogWithLampThread thread = getThreadFromAddress(address);

        // If thread is found and not already updating
        if(thread != null && !thread.isUpdating){
            // Setting the flag first makes the dialog thread route every later reply to its update
            // state machine instead of the lamp-state switch.
            thread.isUpdating = true;
            // First of all send the start update command
            thread.write(sendStartUpdate());
            // Wait for 4000 milliseconds
            Timer timeLapse = new Timer();
            // The version request goes out 4000 ms later on a separate Timer thread; a reply that
            // arrives before then meets updateState 0 on a first update, which matches no case, so
            // it is dropped.
            timeLapse.schedule(new TimerTask(){
                @Override
                public void run() {
                    // Update state for next step
                    thread.updateState = 2;

                    // Then ask for a version command
                    thread.write(sendGetVersion());
                }
            }, 4000);
        }
    }

    /**
     * Timer for searching paired devices and maintain their connection
     */
    @Override
    public void startConnectionLoop() {
        this.timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread; connectToPairedDevices catches every
                // exception, so one failed pass cannot end the Timer and stop later ticks.
                connectToPairedDevices();
            }
        };
        // First pass runs at once, then every 5000 ms until the timer is cancelled.
        this.timer.schedule(timerTask, 0, 5000);
    }

    /**
     * Send bluetooth command only to connected target by default
     * @param command object used to communicate with devices
     */
    @Override
    public void sendBluetoothCommand(BluetoothCommand command) {

        // Commands are sent according to the type we send
        switch (command.getType()) {

            // Single-target commands reach only the dialog thread whose device address matches; if
            // that lamp is not connected the command is dropped silently.
            case LIGHT_ON_SINGLE:
            case LIGHT_OFF_SINGLE:
                {
                    // Find thread from address
                    DialogWithLampThread thread = getThreadFromAddress(command.getAddress());

                    // If thread is found send the command
                    if(thread != null) {
                        thread.write(command.getCommand());
                    }
                    break;
                }

            case STATE_SINGLE:
            {
                // Find thread from address
                DialogWithLampThread thread = getThreadFromAddress(command.getAddress());

                // If thread is found send the command
                if(thread != null) {
                    thread.write(command.getCommand());
                }
                break;
            }
            // Broadcast types write the same bytes to every dialog thread in list order; a type
            // with no case here sends nothing.
            case LIGHT_OFF_ALL:
                for(DialogWithLampThread thread : dialogWithLampThreads) {
                    thread.write(command.getCommand());
                }
                break;

            case AMBIANCE_ALL:
                for (DialogWithLampThread thread : dialogWithLampThreads) {
                    thread.write(command.getCommand());
                }
                break;

            case WAKEUP_ALL:
                for (DialogWithLampThread thread : dialogWithLampThreads) {
                    thread.write(command.getCommand());
                }
                break;

            case STREAM_ALL:
                for(DialogWithLampThread thread : dialogWithLampThreads){
                    thread.write(command.getCommand());
                }
                break;
        }
    }

    /**
     * Get if at least one device is connected to the phone remotely
     */
    @Override
    public boolean isConnectedToAtLeastOneDevice() {
        // Dialog threads join the list in their constructor, so this turns true before the
        // CONNECTED result is reported.
        return dialogWithLampThreads.size() > 0;
    }

    private void enableBluetooth() {
        try {
            if (!bluetoothAdapter.isEnabled()) {
                // enable() only starts switching the radio on and returns before it is ready.
                bluetoothAdapter.enable();
            }
        } catch (NullPointerException e) {
            // Nothing you really can do, tablet does not have Bluetooth
        }
    }

    /**
     * Connects to the paired smart lamps, called periodically by the connection loop
     */
    private void connectToPairedDevices() {

        List<BluetoothDevice> pairedDevices;
        // The local list shadows the field; its contents are copied into the field rather than
        // reassigned, so connectToPairedDevice's indexOf works on the same list object.
        pairedDevices = BluetoothManagerImpl.this.getPairedDevices();
        this.pairedDevices.clear();
        this.pairedDevices.addAll(pairedDevices);

        try {
            //verify the amount of paired device
            if (this.pairedDevices.size() > 1 //paired lamps > 1
                    && dialogWithLampThreads.size() > 1 // connected lamps > 1
                    && bluetoothResponseListener != null) // verify that the responselistener is not empty
            {
                // send message to activity
                bluetoothResponseListener.onResultReceived(new BluetoothCommandResult(null, BluetoothCommandResult.Type.TOO_MANY_LAMPS_PAIRED, null));

                // stop the connection loop
                if (timer != null) {
                    // Cancelling stops future ticks only; the rest of this pass still runs the
                    // connect loop below.
                    timer.cancel();
                }


            }

            // Connect to each paired device
            for (int i = 0; i < this.pairedDevices.size(); i++) {
                // stop at a missing device
                if (!dialogWithLampThreads.isEmpty() || this.pairedDevices.get(i) == null) {
                    break; // connect one at a time
                }
                connectToPairedDevice(this.pairedDevices.get(i));
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    private void connectToPairedDevice(BluetoothDevice bluetoothDevice) {
        // The new thread starts itself and is not stored here; it enters incomingConnectionThreads
        // only after its connect succeeds.
        new ConnectToDeviceThread(pairedDevices.indexOf(bluetoothDevice), bluetoothDevice);
    }

    private boolean isLampAlreadyConnected(BluetoothDevice device) {
        // Matches by device address against threads that have finished connecting.
        for (ConnectToDeviceThread connectedDevice : incomingConnectionThreads) {
            if (connectedDevice.bluetoothDevice.getAddress().equals(device.getAddress())) {
                return true;
            }
        }
        return false;
    }

    private boolean isDeviceSmartLamp(BluetoothDevice device) {
        // A device qualifies only with a non-null, non-empty name containing one of the two name
        // markers.
        return (device != null
                && device.getName() != null
                && !device.getName().isEmpty()
                && (device.getName().contains("Holi") || device.getName().contains("HoSC_SPP")));
    }

    private List<BluetoothDevice> getPairedDevices() {
        List<BluetoothDevice> pairedDevices = new ArrayList<>();
        // Bonded devices include every paired device, so the name filter below removes anything
        // that is not a lamp.
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        if (!devices.isEmpty()) {
            // Search All smart lamps devices
            for (BluetoothDevice device : devices) {
                if (isDeviceSmartLamp(device)) {
                    pairedDevices.add(device);
                }
            }
        }
        return pairedDevices;
    }

    public List<String> getConnectedAddresses(){
        List<String> addresses = new ArrayList<>();
        // Builds a new list of addresses in dialog-thread order on each call.
        for (int i = 0; i < dialogWithLampThreads.size(); i++) {
            addresses.add(dialogWithLampThreads.get(i).bluetoothDevice.getAddress());
        }
        return addresses;
    }

    @Override
    public void disconnectAllLamps() {
        // The sockets are closed here. Each dialog thread then gets an IOException from read and
        // removes itself from the lists through cancel.
        this.timer.cancel();
        for (ListIterator<DialogWithLampThread> iterator = dialogWithLampThreads.listIterator(); iterator.hasNext(); ) {
            DialogWithLampThread dialog = iterator.next();
            try {
                dialog.bluetoothSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Find connected via address
     * @param address The Lamp address
     * @return connected thread with this address otherwise null
     */
    private DialogWithLampThread getThreadFromAddress(String address)
    {
        for (DialogWithLampThread thread: dialogWithLampThreads)
        {
            // Returns the first thread with a matching address; duplicates further down the list
            // are never reached.
            if(thread.bluetoothDevice.getAddress().equals(address)){
                return thread;
            }
        }

        return null;
    }

    /**
     * Send an ambiance data to the specified Lamp
     * @param dialogWithLampThread Lamp in which we have to transmit the data
     * @param data the message we send to the bluetooth device
     */
    private void sendAmbiance(DialogWithLampThread dialogWithLampThread, byte[] data){
        dialogWithLampThread.write(data);
    }

    // Bootloader command
    private byte[] sendStartUpdate()
    {
        // Four fixed values sent by updateFirmware(String) before any other bootloader command;
        // each fits in a byte, so integersToBytes keeps them unchanged.
        List<Integer> value = new ArrayList<Integer>();
        value.add(66);
        value.add(76);
        value.add(68);
        value.add(82);

        return integersToBytes(value);
    }

    private byte[] sendGetVersion()
    {
        List<Integer> value = new ArrayList<Integer>();
        // Its reply is checked against the two version markers in update state 2.
        value.add(0x71);
        return integersToBytes(value);
    }

    private byte[] sendStartAddress()
    {
        List<Integer> value = new ArrayList<Integer>();
        // Its reply is decoded as a four-byte address in update state 3.
        value.add(0x72);
        return integersToBytes(value);
    }

    private byte[] sendStopAddress()
    {
        List<Integer> value = new ArrayList<Integer>();
        // Its reply is decoded as the stop address in update state 4.
        value.add(0x73);
        return integersToBytes(value);
    }

    private byte[] sendSetAddress()
    {
        List<Integer> value = new ArrayList<Integer>();
        // Same 0x74 opcode that sendEraseBootLoader and createNewFrameBootLoader follow with four
        // address bytes, low byte first; here the bytes are fixed, and 0x90 becomes a negative
        // byte with the same bit pattern. The reply is checked in state 6.
        value.add(0x74);
        value.add(0x90);
        value.add(0x6C);
        value.add(0x00);
        value.add(0x08);
        return integersToBytes(value);
    }

    private byte[] sendUnlockFlash()
    {
        List<Integer> value = new ArrayList<Integer>();
        // Its reply is checked in update state 5.
        value.add(0x76);
        return integersToBytes(value);
    }

    private byte[] sendSetRepetition()
    {
        List<Integer> value = new ArrayList<Integer>();
        // Same 0x75 layout that sendFrameBootLoaderRepetition fills, a count in two bytes low
        // first, here with fixed bytes; the reply is checked in state 7.
        value.add(0x75);
        value.add(0x0B);
        value.add(0x00);
        return integersToBytes(value);
    }

    private byte[] sendReadValue()
    {
        List<Integer> value = new ArrayList<Integer>();
        // The reply reaches state 8, where its content is not checked before the page loop starts.
        value.add(0x7B);
        return integersToBytes(value);
    }

    private void sendEraseBootLoader(DialogWithLampThread thread)
    {
        // Erase a page
        if(thread.temporaryAddress < thread.stopAddress){
            thread.updateState = 9;
            List<Integer> value = new ArrayList<Integer>();
            value.add(0x74);
            // The cast binds before the shift, and byteValue later keeps the low 8 bits of each
            // value, so address 0x08002010 goes out as 0x10, 0x20, 0x00, 0x08.
            value.add((int)thread.temporaryAddress);
            value.add((int)thread.temporaryAddress>>8);
            value.add((int)thread.temporaryAddress>>8>>8);
            value.add((int)thread.temporaryAddress>>8>>8>>8);

            thread.write(integersToBytes(value));
        }else {
            // Go to data transmission
            Timer timeLapse = new Timer();
            // After the last page, record writing starts 4000 ms later on a new Timer thread;
            // updateState is set to 11 only when that task runs.
            timeLapse.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Write all records
                    thread.updateState = 11;
                    if(context != null){
                        // Parse the hex file
                        Parser hexFile = new Parser(context, thread.is103 ? R.raw.holi_103_010001 : R.raw.holi_205_140123);
                        hexFile.parse();
                        thread.records = hexFile.getRecords();

                        // Reading all records
                        thread.nbRecords = thread.records.size();
                        int maxVal = thread.nbRecords;
                        // Skip if not data record
                        while(thread.records.get(thread.nbRecords-1).getType() != RecordType.DATA)
                        {
                            thread.nbRecords--;
                        }
                        long startAddress = thread.records.get(thread.nbRecords-1).getAbsoluteAddress();
                        List<Integer> value = new ArrayList<Integer>();
                        value.add(0x74);
                        value.add((int)startAddress);
                        value.add((int)startAddress>>8);
                        value.add((int)startAddress>>8>>8);
                        value.add((int)startAddress>>8>>8>>8);

                        if(updateResponseListener != null){
                            // The maximum passed to the UI is the full record count, including the
                            // skipped trailing records.
                            updateResponseListener.updateMaxVal(maxVal);
                        }
                        thread.write(integersToBytes(value));
                    }
                }
            }, 4000);
        }
    }

    /**
     * Called from states 11 and 14 after the record's address is accepted; the reply is checked in
     * state 12.
     */
    private void sendFrameBootLoaderRepetition(DialogWithLampThread thread)
    {
        // Send number of times repeated
        thread.updateState = 12;
        List<Integer> value = new ArrayList<Integer>();
        // The count is the record length minus one, sent low byte first: a 16-byte record sends
        // 0x75, 0x0F, 0x00.
        int nbRepetition = thread.records.get(thread.nbRecords-1).getLength()-1;
        value.add(0x75);
        value.add(nbRepetition);
        value.add(nbRepetition>>8);
        thread.write(integersToBytes(value));
    }

    private void sendFrameWrittenLine(DialogWithLampThread thread)
    {
        // Send data into ram
        byte[] dataToSend = thread.records.get(thread.nbRecords-1).getData();

        if(dataToSend != null){
            byte[] dataBytes = new byte[dataToSend.length + 1];
            // The frame is the record's data prefixed by 0x7A, so 16 data bytes make a 17-byte
            // write; the reply is checked in state 13.
            dataBytes[0] = 0x7A;
            System.arraycopy(dataToSend, 0, dataBytes, 1, dataBytes.length - 1);

            thread.write(dataBytes);
        }else{
            if(updateResponseListener != null){
                // A record with no data is reported as an error and nothing is written, so no
                // further reply drives the update.
                updateResponseListener.updateError();
            }
        }
    }

    private void createNewFrameBootLoader(DialogWithLampThread thread)
    {
        // Continuing the example, nbRecords 2 selects the DATA record at index 1 and moves to
        // state 14; nbRecords 1 selects the EXT_LIN at index 0, and reaching an EXT_LIN ends the
        // write phase with 0x77. At nbRecords 0 nothing is written.
        if(thread.nbRecords > 0){
            Record record = thread.records.get(thread.nbRecords-1);
            if(record != null) {
                if (record.getType() == RecordType.EXT_LIN){
                    thread.updateState = 15;
                    List<Integer> value = new ArrayList<Integer>();
                    value.add(0x77);
                    thread.write(integersToBytes(value));
                }else{
                    thread.updateState = 14;
                    long startAddress = thread.records.get(thread.nbRecords - 1).getAbsoluteAddress();
                    List<Integer> value = new ArrayList<Integer>();
                    value.add(0x74);
                    value.add((int) startAddress);
                    value.add((int) startAddress >> 8);
                    value.add((int) startAddress >> 8 >> 8);
                    value.add((int) startAddress >> 8 >> 8 >> 8);

                    thread.write(integersToBytes(value));
                }
            }
        }
    }

    private byte[] sendStartUserMode()
    {
        List<Integer> value = new ArrayList<Integer>();
        // Last command of an update; its reply is checked in state 16.
        value.add(0x7D);

        return integersToBytes(value);
    }

    private byte[] sendErasePage()
    {
        List<Integer> value = new ArrayList<Integer>();
        // Sent once per page after its address is accepted; the reply is checked in state 10.
        value.add(0x78);

        return integersToBytes(value);
    }

    private byte[] integersToBytes(List<Integer> values)
    {
        byte[] bytes = new byte[values.size()];
        for(int i = 0; i < values.size(); i++)
        {
            // byteValue keeps only the low 8 bits, so 0x90 becomes -112 and 0x1234 becomes 0x34;
            // this is why shifted addresses need no masking before this step.
            bytes[i] = values.get(i).byteValue();
        }

        return bytes;
    }

    private String bytesToHex(byte[] bytes) {
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking removes sign extension: the byte -12 becomes 244, which gives the digits F
            // and 4, so {0x0F, 0xF4} yields "0FF4".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * BluetoothSocket thread for connecting with a remote bluetooth device
     */
    private class ConnectToDeviceThread extends Thread {
        /**
         * Position of the device in pairedDevices when the thread was made; it is handed on to the
         * dialog thread.
         */
        private int id;
        private BluetoothSocket bluetoothSocket;
        private final BluetoothDevice bluetoothDevice;

        ConnectToDeviceThread(int id, BluetoothDevice bluetoothDevice) {
            this.id = id;
            this.bluetoothDevice = bluetoothDevice;

            // Get a bluetoothSocket to connect with the given bluetoothDevice
            try {
                // The thread starts only if the socket was created; on any exception, cancel drops
                // its address from the list and closes whatever socket exists.
                bluetoothSocket = this.bluetoothDevice.createRfcommSocketToServiceRecord(SERVICE_UUID);
                start();
            } catch (Exception e) {
                Log.d(TAG, "create socket failed");
                cancel();
            }
        }

        @Override
        public void run() {
            try {
                // connect blocks until the link is up or fails; running it here keeps the
                // connection-loop timer free for later ticks.
                bluetoothSocket.connect();
                proceedToDialogWithLamp(bluetoothSocket);
            } catch (IOException connectException) {
                Log.d(TAG, "Unable to connect");
                // send message to activity
                if(bluetoothResponseListener != null)
                {
                    Log.d(TAG, "run: Unable to connect, sending to activity");
                    // A failed attempt is reported with the same DISCONNECTED type as a dropped
                    // link, so the UI cannot tell the two apart.
                    bluetoothResponseListener.onResultReceived(new BluetoothCommandResult(bluetoothDevice.getAddress(), BluetoothCommandResult.Type.DISCONNECTED, null));
                }
                // Close the client bluetoothSocket
                try {
                    bluetoothSocket.close();
                } catch (IOException closeException) {
                    Log.d(TAG, "Could not close the client socket");
                }
            }
        }

        /**
         * Cancel the connection
         */
        void cancel() {
            try {
                //remove thread from list
                for (ListIterator<ConnectToDeviceThread> iterator = incomingConnectionThreads.listIterator(); iterator.hasNext(); ) {
                    ConnectToDeviceThread connectionThread = iterator.next();
                    if (connectionThread.bluetoothDevice.getAddress().equals(bluetoothDevice.getAddress())) { // Thread device has been disconnected
                        incomingConnectionThreads.remove(connectionThread);
                    }
                }
                if (bluetoothSocket != null) {
                    bluetoothSocket.close();
                }
            } catch (IOException e) {
                Log.d(TAG, "Could not close the client socket");
            }
        }

        /**
         * Proceed to start dialog thread
         *
         * @param bluetoothSocket socket we are using to communicate with the bluetooth device
         */
        void proceedToDialogWithLamp(BluetoothSocket bluetoothSocket) {
            // A connection thread is registered only after its connect succeeded; the dialog
            // thread then registers and starts itself.
            addThreadToList(this); // Add this thread to connected thread list
            if (bluetoothSocket != null) {
                new DialogWithLampThread(id, bluetoothSocket, bluetoothDevice);
            }
        }

        /**
         * Add device to list if it doesn't exist
         *
         * @param connectionThread thread we want to add to the list
         */
        private void addThreadToList(ConnectToDeviceThread connectionThread) {
            // Entries are unique by device address; a second thread for the same address is not
            // added.
            boolean exist = false;
            for (ConnectToDeviceThread device : incomingConnectionThreads) {
                if (device.bluetoothDevice.getAddress().equals(connectionThread.bluetoothDevice.getAddress())) {
                    exist = true;
                    break;
                }
            }
            if (!exist)
                incomingConnectionThreads.add(connectionThread);
        }

        @Override
        public String toString() {
            return "ConnectToDeviceThread{" +
                    "bluetoothSocket=" + bluetoothSocket +
                    ", bluetoothDevice=" + bluetoothDevice +
                    '}';
        }
    }

    private class DialogWithLampThread extends Thread {
        private int id;
        private final BluetoothSocket bluetoothSocket;
        private final BluetoothDevice bluetoothDevice;
        private final InputStream inputStream;
        private final OutputStream outputStream;

        /**
         * Set by the version step of an update; it picks the version string, the page size and the
         * firmware image.
         */
        private boolean is103;
        /**
         * Current step of the update state machine: 0 until an update starts, then 2 to 16 as each
         * reply is accepted.
         */
        private int updateState;
        /**
         * Bytes added to temporaryAddress after each accepted page: 1024 or 16 KiB, depending on
         * the version reply.
         */
        private int pageSize;
        /**
         * Read by the reader loop to choose between lamp-state handling and the update state
         * machine; set by updateFirmware(String) and cleared at the end of an update or on a read
         * failure.
         */
        private boolean isUpdating;
        private long startAddress;
        private long stopAddress;
        /**
         * Page cursor that starts at startAddress and grows by pageSize until it reaches
         * stopAddress.
         */
        private long temporaryAddress;
        private List<Record> records;
        /**
         * One past the index of the record being sent; it counts down as records are confirmed.
         */
        private int nbRecords;
        /**
         * Count of confirmed record writes, reported to the UI as progress.
         */
        private int nbPacketSent;

        DialogWithLampThread(int id, BluetoothSocket bluetoothSocket, BluetoothDevice bluetoothDevice) {
            this.id = id;
            this.bluetoothSocket = bluetoothSocket;
            this.bluetoothDevice = bluetoothDevice;

            is103 = false;
            updateState = 0;
            pageSize = 0;
            isUpdating = false;
            startAddress = 0;
            stopAddress = 0;
            temporaryAddress = 0;
            records = new ArrayList<>();
            nbPacketSent = 0;

            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                // If either stream cannot be obtained the field stays null and the thread is still
                // registered and started.
                tmpIn = bluetoothSocket.getInputStream();
                tmpOut = bluetoothSocket.getOutputStream();
            } catch (IOException e) { }

            inputStream = tmpIn;
            outputStream = tmpOut;
            // Registered before start, so sendBluetoothCommand and isConnectedToAtLeastOneDevice
            // can see this lamp before the CONNECTED result is reported.
            dialogWithLampThreads.add(this);
            start();
        }

        @Override
        public void run() {
            // The Lamp entry is added on this thread, so it can show up in connectedLamps slightly
            // after the thread shows up in dialogWithLampThreads.
            connectedLamps.add(new Lamp(bluetoothDevice.getAddress(),false));
            // Notify the listener that the lamp is connected
            if (bluetoothResponseListener != null) {
                bluetoothResponseListener.onResultReceived(new BluetoothCommandResult(bluetoothDevice.getAddress(), BluetoothCommandResult.Type.CONNECTED, null));
            }
            // The same array is reused for every read; the array passed with a STATE result is the
            // one the next read overwrites.
            byte[] buffer = new byte[1024];  // buffer store for the stream
            int numBytes; // bytes returned from read()

            // Keep listening to the InputStream until an exception occurs.
            while (true) {
                try {
                    // Read from the InputStream.
                    numBytes = inputStream.read(buffer);

                    // read blocks until data arrives; only positive byte counts are handled.
                    if (numBytes > 0) {
                        if(!isUpdating) {
                            // Only replies whose first byte is 4 are forwarded; any other reply
                            // outside an update is ignored.
                            switch (buffer[0]) {
                                case 4: // Lamp state response
                                    if (bluetoothResponseListener != null) {
                                        // Send data to our bluetoothResponseHandler
                                        bluetoothResponseListener.onResultReceived(new BluetoothCommandResult(bluetoothDevice.getAddress(), BluetoothCommandResult.Type.STATE, buffer));
                                    }
                                    break;

                            }
                        }else{
                            // Clear what earlier, longer replies left past this one.
                            Arrays.fill(buffer, numBytes, buffer.length, (byte) 0);
                            updateFirmware(buffer);
                        }
                    }
                } catch (IOException e) {
                    Log.d(TAG, "Input stream was disconnected");
                    // A link lost during an update is reported as an update error and the flag is
                    // cleared before cleanup.
                    if(isUpdating){
                        if(updateResponseListener != null){
                            updateResponseListener.updateError();
                        }
                        isUpdating = false;
                    }
                    // cancel removes this lamp everywhere and reports it; the break then ends the
                    // thread.
                    cancel();
                    break;
                }
            }
        }

        void write(byte[] bytes) {
            try {
                // IOExceptions from writing are swallowed, so callers get no sign that a command
                // was lost.
                outputStream.write(bytes);
            } catch (IOException e) {

            }
        }

        /**
         * Removes the lamp from all lists, closes the socket and reports the lamp disconnected.
         */
        void cancel() {
            // Removal comes first so no other thread looks this lamp up and writes to it while the
            // socket closes.
            removeLampFromThreads();
            try {
                bluetoothSocket.close();
            } catch (IOException e) {
                Log.d(TAG, "Could not close the client socket");
            }
            Log.d(TAG, "Disconnect lamp");
            if (bluetoothResponseListener != null) {
                Log.d(TAG, "sending message");
                bluetoothResponseListener.onResultReceived(new BluetoothCommandResult(bluetoothDevice.getAddress(), BluetoothCommandResult.Type.DISCONNECTED, null));
            }
        }

        private void updateFirmware(byte[] data){
            // data is the whole 1024-byte read buffer, zeroed past the bytes of the latest read.
            switch(updateState){
                case 2: // Getting the version of bootloader
                    // The hex text spans the whole zero-filled buffer, so contains finds a marker
                    // anywhere in the reply; the first marker selects 1024-byte pages and the 103
                    // image, the second 16 KiB pages and the other image.
                    String version = bytesToHex(data);
                    if(version.contains("303130303031")){
                        pageSize = 1024;
                        is103 = true;
                    }else if(version.contains("303130303030")){
                        pageSize = 16 * 1024; // 16kb
                        is103 = false;
                    }else{ // Unknown bootloader, no page size to erase with
                        if(updateResponseListener != null){
                            updateResponseListener.updateError();
                        }
                        break;
                    }
                    // Only a recognised version reaches this step; the unknown branch breaks out
                    // above with updateState still 2.
                    updateState = 3;

                    // Get the memory address
                    write(sendStartAddress());
                    break;
                case 3: // Start address
                    // The four reply bytes form the address low byte first: 0x10, 0x20, 0x00, 0x08
                    // give 0x08, then 0x0800, 0x080020 and finally 0x08002010.
                    startAddress = data[3] & 0xFF;
                    startAddress <<= 8;
                    startAddress += data[2] & 0xFF;
                    startAddress <<= 8;
                    startAddress += data[1] & 0xFF;
                    startAddress <<= 8;
                    startAddress += data[0] & 0xFF;
                    // The page loop starts from the reported start address.
                    temporaryAddress = startAddress;
                    updateState = 4;
                    write(sendStopAddress());
                    break;
                case 4: // Stop Address
                    // Same low-byte-first layout as the start address in state 3.
                    stopAddress = data[3] & 0xFF;
                    stopAddress <<= 8;
                    stopAddress += data[2] & 0xFF;
                    stopAddress <<= 8;
                    stopAddress += data[1] & 0xFF;
                    stopAddress <<= 8;
                    stopAddress += data[0] & 0xFF;

                    updateState = 5;
                    write(sendUnlockFlash());
                    break;
                case 5: // Unlock
                    String unlockResult = bytesToHex(data);
                    if(unlockResult.contains("F6")){
                        updateState = 6;
                        write(sendSetAddress());
                    }else{ // Not satisfied, an error happened, send updateError to view
                        if(updateResponseListener != null){
                            updateResponseListener.updateError();
                        }
                    }
                    break;
                case 6: // Set Address
                    String setAddressResult = bytesToHex(data);
                    if(setAddressResult.contains("F4")){
                        updateState = 7;
                        write(sendSetRepetition());
                    }else{ // Not satisfied, an error happened, send updateError to view
                        if(updateResponseListener != null){
                            updateResponseListener.updateError();
                        }
                    }
                    break;
                case 7: // Set Repetition
                    String setRepetitionResult = bytesToHex(data);
                    if(setRepetitionResult.contains("F5")){
                        updateState = 8;
                        write(sendReadValue());
                    }else{ // Not satisfied, an error happened, send updateError to view
                        if(updateResponseListener != null){
                            updateResponseListener.updateError();
                        }
                    }
                    break;
                case 8:
                    // Erase the memory
                    sendEraseBootLoader(this);
                    break;
                case 9: // Erase Boot Loader confirm command
                    String eraseBootLoaderResult = bytesToHex(data);
                    if(eraseBootLoaderResult.contains("F4")){
                        updateState = 10;
                        write(sendErasePage());
                    }else{ // Not satisfied, an error happened, send updateError to view
                        if(updateResponseListener != null){
                            updateResponseListener.updateError();
                        }
                    }
                    break;
                case 10: // Erase success
                    String eraseSuccessResult = bytesToHex(data);
                    if(eraseSuccessResult.contains("F8")){
                        updateState = 12;
                        // One page has been accepted, so the cursor moves on by one page before
                        // the next address is sent.
                        temporaryAddress += pageSize;
                        // sendEraseBootLoader sets the next state itself: 9 for another page, or
                        // 11 once its timer task runs.
                        sendEraseBootLoader(this);
                    }else{ // Not satisfied, an error happened, send updateError to view
                        if(updateResponseListener != null){
                            updateResponseListener.updateError();
                        }
                    }
                    break;
                case 11: // Write address confirm command
                    String writeBootLoaderResult = bytesToHex(data);
                    if(writeBootLoaderResult.contains("F4")){
                        updateState = 12;
                        // The record's address was accepted, so its repeat count goes next;
                        // sendFrameBootLoaderRepetition sets state 12 as well.
                        sendFrameBootLoaderRepetition(this);
                    }else{ // Not satisfied, an error happened, send updateError to view
                        if(updateResponseListener != null){
                            updateResponseListener.updateError();
                        }
                    }
                    break;
                case 12: // Repetition confirmed
                    String writeSuccessResult = bytesToHex(data);
                    if(writeSuccessResult.contains("F5")){
                        updateState = 13;
                        // The count was accepted, so the record's data frame follows, checked in
                        // state 13.
                        sendFrameWrittenLine(this);
                    }else{ // Not satisfied, an error happened, send updateError to view
                        if(updateResponseListener != null){
                            updateResponseListener.updateError();
                        }
                    }
                    break;
                case 13:
                    String writeConfirmedResult = bytesToHex(data);
                    if(writeConfirmedResult.contains("FA")){
                        // The confirmed record is done; moving nbRecords down makes index
                        // nbRecords - 1 point to the record before it.
                        nbRecords--;
                        nbPacketSent++;

                        if(updateResponseListener != null){
                            updateResponseListener.updateProgress(nbPacketSent);
                        }
                        // Sends the next record's address (state 14) or, at an EXT_LIN record, the
                        // closing command (state 15).
                        createNewFrameBootLoader(this);
                    }else{ // Not satisfied, an error happened, send updateError to view
                        if(updateResponseListener != null){
                            updateResponseListener.updateError();
                        }
                    }
                    break;
                case 14:
                    String recordAddressResult = bytesToHex(data);
                    if(recordAddressResult.contains("F4")){
                        // State 14 sets no state of its own here; sendFrameBootLoaderRepetition
                        // moves it to 12, and the 12, 13, 14 loop repeats for each record.
                        sendFrameBootLoaderRepetition(this);
                    }else{ // Not satisfied, an error happened, send updateError to view
                        if(updateResponseListener != null){
                            updateResponseListener.updateError();
                        }
                    }
                    break;
                case 15: // change user flag
                    String userModeResult = bytesToHex(data);
                    if(userModeResult.contains("F7")){
                        updateState = 16;
                        write(sendStartUserMode());
                    }else{ // Not satisfied, an error happened, send updateError to view
                        if(updateResponseListener != null){
                            updateResponseListener.updateError();
                        }
                    }
                    break;
                case 16: // Start user mode confirmed
                    String endResult = bytesToHex(data);
                    if(endResult.contains("FD")){
                        // This is the last state, send updateStopped
                        if(updateResponseListener != null){
                            updateResponseListener.updateStopped();
                        }
                        // Clearing the flag sends later replies back to the lamp-state switch;
                        // updateState stays at 16 until the next update moves it on.
                        isUpdating = false;
                    }else{ // Not satisfied, an error happened, send updateError to view
                        if(updateResponseListener != null){
                            updateResponseListener.updateError();
                        }
                    }
                    break;
            }
        }

        private void removeLampFromThreads() {
            // Remove lamp
            for (ListIterator<Lamp> iterator = connectedLamps.listIterator(); iterator.hasNext(); ) {
                Lamp lamp = iterator.next();
                if(lamp.getAddress().equals(bluetoothDevice.getAddress())){
                    connectedLamps.remove(lamp);
                }
            }

            for (ListIterator<DialogWithLampThread> iterator = dialogWithLampThreads.listIterator(); iterator.hasNext(); ) {
                DialogWithLampThread dialogWithLampThread = iterator.next();
                if (dialogWithLampThread.bluetoothDevice.getAddress().equals(bluetoothDevice.getAddress())) { // Thread device has been disconnected
                    dialogWithLampThreads.remove(dialogWithLampThread);
                }
            }

            for (ListIterator<ConnectToDeviceThread> iterator = incomingConnectionThreads.listIterator(); iterator.hasNext(); ) {
                ConnectToDeviceThread connectedThread = iterator.next();
                if (connectedThread.bluetoothDevice.getAddress().equals(bluetoothDevice.getAddress())) { // Thread device has been disconnected
                    incomingConnectionThreads.remove(connectedThread);
                }
            }
        }

        @Override
        public String toString() {
            return "DialogWithLampThread{" +
                    "bluetoothSocket=" + bluetoothSocket +
                    ", bluetoothDevice=" + bluetoothDevice +
                    '}';
        }
    }
}
