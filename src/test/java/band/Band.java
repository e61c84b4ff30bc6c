// Stand-in for the fitness band: a BLE device under Robolectric that takes the app's GATT writes and answers with the notifications a run gives it.
package band;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * A band named "SF..." at an address. advertise() shows it to the scans the app runs. A connectGatt
 * to it connects a moment later and offers the band's services: CC00 (firmware info CC02, battery
 * CC03, live reports CC04, sync CC05, commands CC06), FD00 (image data FD01 and commands FD02) and
 * AF00 (audio AF01, AF02). Every callback reaches the app later on the main looper, as from a real
 * band. Each value the app writes is kept in written; answer() gives the notifications the band
 * sends back to a command that starts with some bytes; send() pushes one now. A notification goes
 * out only on a characteristic whose notifications the app has switched on.
 */
public class Band extends BluetoothGattCallback {
    /**
     * Short IDs in the Bluetooth base UUID, e.g. "cc02" becomes
     * 0000cc02-0000-1000-8000-00805f9b34fb.
     */
    public static final UUID CC00 = uuid("cc00"), CC02 = uuid("cc02"), CC03 = uuid("cc03"), CC04 = uuid("cc04"),
            CC05 = uuid("cc05"), CC06 = uuid("cc06"), FD00 = uuid("fd00"), FD01 = uuid("fd01"), FD02 = uuid("fd02"),
            AF00 = uuid("af00"), AF01 = uuid("af01"), AF02 = uuid("af02"), CCCD = uuid("2902");

    public final BluetoothDevice device;
    // what the band reports when the app reads CC02 and CC03
    public byte[] firmwareInfo;
    public byte[] battery = {80, 0, 0, 0, 0, 0, 0, 0};
    public BluetoothGatt gatt;
    // the app's callback
    public BluetoothGattCallback app;
    /**
     * Copies of the CC06 values, in write order. Other characteristics are not recorded.
     */
    public final List<byte[]> written = new ArrayList<>();
    public final List<byte[][]> answers = new ArrayList<>();
    /**
     * Filled when the app writes the enable value to a CCCD, and emptied by drop(). send() checks
     * it when the posted task runs.
     */
    public final Set<UUID> notifying = new HashSet<>();
    public int connects;
    /**
     * Everything the band does is posted here, so a test sees nothing until it idles the main
     * looper.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public Band(String address, String name, byte[] firmwareInfo) {
        this.firmwareInfo = firmwareInfo;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Every connectGatt to this device goes to onNewGatt, so a reconnect gets a fresh set of
        // services.
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
    }

    public static UUID uuid(String id) {
        return UUID.fromString("0000" + id + "-0000-1000-8000-00805f9b34fb");
    }

    // the scans the app has started see the band
    public void advertise() {
        // A copy, so a callback that stops its scan while being called does not change the list
        // being walked.
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            callback.onLeScan(device, -60, new byte[0]);
        }
    }

    // when the app writes a command starting with prefix, the band answers with these notifications on CC04
    public void answer(byte[] prefix, byte[]... notifications) {
        // entry[0] holds the prefix and the rest hold the notifications, in the order they are
        // sent.
        byte[][] entry = new byte[notifications.length + 1][];
        entry[0] = prefix;
        System.arraycopy(notifications, 0, entry, 1, notifications.length);
        answers.add(entry);
    }

    public void send(byte[] value) {
        send(CC04, value);
    }

    public void send(UUID uuid, byte[] value) {
        handler.post(() -> {
            BluetoothGattCharacteristic characteristic = find(uuid);
            // A notification on a characteristic the app has not switched on is dropped without a
            // trace.
            if (characteristic == null || !notifying.contains(uuid)) return;
            characteristic.setValue(value);
            app.onCharacteristicChanged(gatt, characteristic, value);
        });
    }

    // the link is lost (status 8: timeout)
    public void drop() {
        // After a drop the app must switch notifications on again before answers reach it.
        notifying.clear();
        handler.post(() -> app.onConnectionStateChange(gatt, 8, BluetoothProfile.STATE_DISCONNECTED));
    }

    // the commands the app wrote to CC06, e.g. "F4 02 00 00"
    public List<String> commands() {
        List<String> list = new ArrayList<>();
        for (byte[] value : written) list.add(hex(value));
        return list;
    }

    public static String hex(byte[] value) {
        StringBuilder sb = new StringBuilder();
        // For Byte values %02X prints two digits even for negatives, so {0xF4, 0x02} gives "F4
        // 02".
        for (byte b : value) sb.append(sb.length() > 0 ? " " : "").append(String.format("%02X", b));
        return sb.toString();
    }

    public BluetoothGattCharacteristic find(UUID uuid) {
        // Returns the first match across services, or null.
        for (BluetoothGattService service : gatt.getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null) return characteristic;
        }
        return null;
    }

    public void onNewGatt(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        // The app's callback is taken out and the band put in its place. Every stack callback then
        // passes through the band first (connects counted, writes recorded) and reaches the app
        // later.
        app = shadow.getGattCallback();
        shadow.setGattCallback(this);
        BluetoothGattService main = service(CC00);
        main.addCharacteristic(characteristic(CC02, BluetoothGattCharacteristic.PROPERTY_READ, firmwareInfo));
        main.addCharacteristic(characteristic(CC03, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, battery));
        main.addCharacteristic(characteristic(CC04, BluetoothGattCharacteristic.PROPERTY_NOTIFY, null));
        main.addCharacteristic(characteristic(CC05, BluetoothGattCharacteristic.PROPERTY_NOTIFY, null));
        main.addCharacteristic(characteristic(CC06, BluetoothGattCharacteristic.PROPERTY_WRITE, null));
        BluetoothGattService image = service(FD00);
        image.addCharacteristic(characteristic(FD01, BluetoothGattCharacteristic.PROPERTY_WRITE, null));
        image.addCharacteristic(characteristic(FD02, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, null));
        BluetoothGattService audio = service(AF00);
        audio.addCharacteristic(characteristic(AF01, BluetoothGattCharacteristic.PROPERTY_NOTIFY, null));
        audio.addCharacteristic(characteristic(AF02, BluetoothGattCharacteristic.PROPERTY_NOTIFY, null));
        for (BluetoothGattService service : new BluetoothGattService[]{main, image, audio}) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                // Lets the shadow accept setCharacteristicNotification for these characteristics.
                shadow.allowCharacteristicNotification(characteristic);
            }
        }
        // the band is in range: the connection comes up
        handler.post(newGatt::connect);
    }

    public static BluetoothGattService service(UUID uuid) {
        return new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    }

    public static BluetoothGattCharacteristic characteristic(UUID uuid, int properties, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        // Only notifying characteristics get a CCCD, the descriptor the app writes to switch
        // notifications on.
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        characteristic.setValue(value);
        return characteristic;
    }

    // --- what the phone's Bluetooth stack reports, passed on to the app a moment later ---

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        // Counts reconnects too; reconnectsAfterTheLinkDrops expects 2.
        if (newState == BluetoothProfile.STATE_CONNECTED) connects++;
        handler.post(() -> app.onConnectionStateChange(g, status, newState));
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        handler.post(() -> app.onServicesDiscovered(g, status));
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        handler.post(() -> {
            characteristic.setValue(value);
            app.onCharacteristicRead(g, characteristic, value, status);
        });
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        // Only the enable value adds to the set; any other value leaves it as it is.
        if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            notifying.add(descriptor.getCharacteristic().getUuid());
        }
        handler.post(() -> app.onDescriptorWrite(g, descriptor, status));
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        // A copy, so a later write to the same characteristic cannot change what is recorded or
        // what the app is handed back.
        byte[] value = characteristic.getValue().clone();
        if (characteristic.getUuid().equals(CC06)) written.add(value);
        handler.post(() -> {
            characteristic.setValue(value);
            app.onCharacteristicWrite(g, characteristic, status);
        });
        // Only CC06 writes get answers.
        if (!characteristic.getUuid().equals(CC06)) return;
        for (byte[][] entry : answers) {
            // The first entry whose prefix matches wins, in the order answer() was called. A
            // longer prefix must be added before a shorter one it starts with. The answers are
            // posted after the write callback, so the app sees its write complete first.
            if (value.length >= entry[0].length && Arrays.equals(Arrays.copyOf(value, entry[0].length), entry[0])) {
                for (int i = 1; i < entry.length; i++) send(entry[i]);
                return;
            }
        }
    }
}
