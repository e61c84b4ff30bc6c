/*
 * Serialises one group into the record the pack builder writes after its address table: a 4-byte
 * header, then a 16-byte slot per item. Each slot points at an address-table entry, found by
 * looking up the item's key in the builder's name-to-id map and then that id in the
 * id-to-table-offset map. encode therefore relies on buildData having filled both maps for the
 * current layout.
 */
package item.parser;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

/**
 * Group item and its related resources together
 */
public class ItemGroup {
    public List<ItemEntry> items;
    public Bitmap background;
    public String folder = "";
    /**
     * Set by buildData to where this group's record starts in the pack.
     */
    public int offset;

    public ItemGroup() {
    }

    public byte[] encode(
            String basePath,
            Map<String, Integer> indexByName,
            Map<Integer, Integer> idToOffset,
            boolean legacy
    ) {
        // An empty group becomes four zero bytes before any map is read, which is why the builder
        // can pass null maps for it.
        if (items == null || items.isEmpty()) {
            return new byte[4];
        }

        byte[] data = new byte[4 + items.size() * 16];
        ByteBuffer buffer = ByteBuffer.wrap(data);

        buffer.put((byte) 0x80);
        buffer.put((byte) items.size());
        buffer.putShort((short) 0x0000);

        for(int i = 0; i < items.size(); i++) {
            ItemEntry entry = items.get(i);
            buffer.put((byte) (entry.itemType));
            buffer.put((byte) entry.posX);
            buffer.put((byte) entry.posY);
            buffer.put((byte) entry.width);
            buffer.put((byte) entry.height);
            // The key is the folder name plus the item's index, such as "items.json2"; the stored
            // value is the position of the table slot, not of the bitmap.
            int index = indexByName.get(folder + i);
            int  address = idToOffset.get(index);
            buffer.put((byte) (address >> 24 & 0xff));
            buffer.put((byte) (address >> 16 & 0xff));
            buffer.put((byte) (address >> 8 & 0xff));
            buffer.put((byte) (address >> 0 & 0xff));
            buffer.put((byte) 0);
            buffer.put((byte) 0);

            // Frame count is the number of files in the item's asset folder, falling back to 1
            // when it has no children or listing fails.
            byte count = 1;
            String path = basePath + entry.path;
            String[] files = null;
            try {
                files = ItemPackBuilder.assets.list(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (files != null) {
                if (files.length != 0) {
                    count = (byte) files.length;
                }
            }
            Log.d("ParseItemFile", path + " count " + count);
            buffer.put(count);
            buffer.put((byte) (entry.width / entry.showNum));

            int para = entry.para;
            if (entry.itemType == 4) {
                if (legacy) {
                    para = 9;
                } else {
                    para = 8;
                }
            }

            // The parameter is stored in three bytes, low byte first, so only its low 24 bits
            // survive.
            buffer.put((byte) (para & 0xff));
            buffer.put((byte) ((para >> 8) & 0xff));
            buffer.put((byte) ((para >> 16) & 0xff));
        }

        return data;
    }
}
