package app.ble;

import java.util.ArrayList;
import java.util.List;

/**
 * Packets of a command that go to the band after its first packet.
 */
public class ByteChunkQueue {
    /**
     * Packets go to the band in list order, so the order they are added in is the order they are
     * sent in.
     */
    public List<byte[]> queue = new ArrayList<>();
}
