/*
 * Builds a binary item pack from a JSON item list and image assets. The constructor loads the
 * config into one group and appends three empty ones. buildData then encodes each group's
 * background and item frames as bitmaps, writes a table of their addresses, and writes each
 * group's record through ItemGroup.encode. It follows these with an index of group offsets and
 * finally patches a 32-byte header that points at each section. The static asset manager set by
 * the constructor is also read by ItemEntry and ItemGroup, so a builder must exist before those
 * are used.
 */
package item.parser;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemPackBuilder {
    public ArrayList<ItemGroup> groups;
    public String basePath;
    /**
     * Maps "<folder><item index>" to the id of that item's first image; rebuilt on every buildData
     * call.
     */
    public HashMap<String, Integer> indexByName;
    /**
     * Image id to the byte position of its encoded bitmap in the pack.
     */
    public HashMap<Integer, Integer> idToAddress;
    /**
     * Image id to the position of its 4-byte slot in the address table; ItemGroup writes these
     * positions into item slots.
     */
    public HashMap<Integer, Integer> idToOffset;
    /**
     * Shared by all instances; each constructor replaces it.
     */
    public static AssetManager assets;

    public ItemPackBuilder(Context ctx, String basePath, String itemConfig) {
        groups = new ArrayList<ItemGroup>();
        idToAddress = new HashMap<>();
        idToOffset = new HashMap<>();
        indexByName = new HashMap<>();
        assets = ctx.getAssets();
        this.basePath = basePath;

        // The loaded group comes first and the three empty ones each encode to 4 zero bytes; if
        // the config fails to load, only the empty groups remain.
        try {
            loadItemFile(itemConfig);
            groups.add(new ItemGroup());
            groups.add(new ItemGroup());
            groups.add(new ItemGroup());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Crops the area of bottom at (offx, offy) with top's size and draws top over it in RGB_565,
     * so transparent parts of top show the background; that area must lie inside bottom. With no
     * bottom, top is returned unchanged.
     */
    public static Bitmap overlay(Bitmap bottom, Bitmap top, int offx, int offy) {
        if (bottom == null) {
            return top;
        }
        Bitmap bottomPart = Bitmap.createBitmap(bottom, offx, offy, top.getWidth(), top.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bottomPart, 0, 0, null);
        canvas.drawBitmap(top, 0, 0, null);
        return bitmap;
    }

    /**
     * Both formats start with an 8-byte header: width and height as single bytes, so sizes above
     * 255 wrap, then a format byte, 0x01 for the mask or 0x10 for colour.
     */
    public final byte[] encodeBitmap(Bitmap bitmap, int pictype) {
        if (pictype == 4) {
            int[] masks = {
                0x01, 0x02, 0x04, 0x08,
                0x10, 0x20, 0x40, 0x80
            };

            // One bit per pixel rounded up, plus the header: a 10x3 bitmap gives (30+7)/8 = 4
            // bytes, 12 in all.
            byte[] data = new byte[(bitmap.getHeight() * bitmap.getWidth() + 7) / 8 + 8];
            ByteBuffer buffer = ByteBuffer.wrap(data);

            buffer.put((byte) bitmap.getWidth());
            buffer.put((byte) bitmap.getHeight());
            buffer.put((byte) 0x01);
            buffer.put((byte) 0x00);
            buffer.put((byte) 0x00);
            buffer.put((byte) 0x00);
            buffer.put((byte) 0x00);
            buffer.put((byte) 0x00);

            // colour of the first fully opaque pixel, -1 if there is none
            int color = -1;
            for (int y = 0; y < bitmap.getHeight() ; y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    int alpha = bitmap.getPixel(x, y);
                    int i = y * bitmap.getWidth() + x;
                    int pos = 8 + i / 8;
                    // Pixel i in row-major order sets bit i%8 of byte 8+i/8, lowest bit first; any
                    // nonzero alpha counts as visible.
                    data[pos] = (byte) (alpha >> 24 & 0xff) == 0x00 ? (byte) (data[pos] & ~masks[i % 8]) : (byte) (data[pos] | masks[i % 8]);
                    if (color == -1 && (alpha >> 24 & 0xff) == 0xff) {
                        color = toRgb565(alpha) & 0xffff;
                    }
                }
            }
            // Header bytes 3 and 4 get that colour high byte first; with no opaque pixel they
            // become 0xFF 0xFF.
            data[3] = (byte) ((color  >> 8) & 0xff);
            data[4] = (byte) (color  & 0xff);
            return data;
        } else {
            ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(pixels);
            // Two bytes per pixel, RGB565 high byte first, row by row: a 10x10 bitmap gives 8 +
            // 200 = 208 bytes.
            byte[] data = new byte[8 + bitmap.getWidth() * bitmap.getHeight() * 2];
            ByteBuffer buffer = ByteBuffer.wrap(data);

            buffer.put((byte) bitmap.getWidth());
            buffer.put((byte) bitmap.getHeight());
            buffer.put((byte) 0x10);
            buffer.put((byte) 0x00);
            buffer.put((byte) 0x00);
            buffer.put((byte) 0x00);
            buffer.put((byte) 0x00);
            buffer.put((byte) 0x00);
            for (int y = 0; y < bitmap.getHeight() ; y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    short rgb = toRgb565(bitmap.getPixel(x, y));
                    buffer.put((byte) (rgb  >> 8));
                    buffer.put((byte) (rgb  & 0xff));
                }
            }
            return data;
        }
    }

    /**
     * Lays the pack out in an 800 KiB scratch buffer, so the whole pack must fit in it, and
     * returns only the used prefix. Ids are handed out in one increasing sequence: for each
     * non-empty group the background first, then every frame of items 1 onward. The address table
     * relies on these ids running 0..n-1 without gaps. pictype picks mask or colour encoding for
     * item frames.
     */
    public byte[] buildData(boolean addReserve, boolean isBlack, int pictype) {
        byte[] data = new byte[1024*800];
        ByteBuffer buffer = ByteBuffer.wrap(data);

        // Bitmap data starts right after the 32-byte header.
        int dataAddress = 0x20;
        int tableAddress;
        int metaAddress;

        int id = 0;

        int[] comp = new int[24*32];

        // Ids and offsets describe only this call's layout, so the maps start empty.
        this.idToAddress.clear();
        this.idToOffset.clear();
        this.indexByName.clear();

        // drop the first item of type 0x13 from each group
        if (addReserve) {
            for (int i = 0; i < groups.size(); i++) {
                ItemGroup group = groups.get(i);
                if (group.items == null || group.items.size() == 0) {
                    continue;
                }

                List<ItemEntry> entries = group.items;
                for (int j= 0; j < entries.size(); j++) {
                    if (entries.get(j).itemType == 0x13) {
                        // This changes the group's own list, so the item stays removed for later
                        // calls.
                        entries.remove(j);
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < groups.size(); i++) {
            ItemGroup group = groups.get(i);
            if (group.items == null || group.items.size() == 0) {
                continue;
            }

            // A background given through setBackground is used as is; otherwise the type 0xfe
            // item's asset is decoded and copied pixel by pixel into an RGB_565 bitmap.
            Bitmap background = group.background;
            if (background == null) {
                ItemEntry entry = null;
                for (ItemEntry item : group.items) {
                    if (item.itemType == 0xfe) {
                        entry = item;
                        break;
                    }
                }
                if (entry == null) {
                    // no background item: the first item is used instead
                    entry = group.items.get(0);
                }
                if (entry != null) {
                    Bitmap bg;
                    try {
                        bg = BitmapFactory.decodeStream(assets.open(basePath + entry.path));
                    } catch (Exception e) {
                        e.printStackTrace();
                        bg = null;
                    }
                    Bitmap bitmap = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.RGB_565);
                    for (int x = 0; x < bg.getWidth(); x++) {
                        for (int y = 0; y < bg.getHeight(); y++) {
                            bitmap.setPixel(x, y, bg.getPixel(x, y));
                        }
                    }
                    background = bitmap;
                } else {
                    Log.e("ParseItemFile", "can't find the backgournd item");
                }
            }

            // The background is always colour-encoded whatever pictype is, and it is what slot 0
            // of the group resolves to, so item 0 never gets frames of its own.
            byte[] bitmapData = encodeBitmap(background, 0);
            comp[id] = dataAddress;
            System.arraycopy(bitmapData, 0, data, dataAddress, bitmapData.length);

            idToAddress.put(id, dataAddress);

            indexByName.put(group.folder + "0", id);

            ItemEntry entry = group.items.get(0);
            comp[id] = dataAddress;
            id++;

            dataAddress += bitmapData.length;


            // Frames are made for each of showNum copies and, within a copy, for each file:
            // showNum 2 with 3 files gives 6 bitmaps, the second copy placed one slice width
            // (width/showNum) right of posX.
            for (int j = 1; j < group.items.size(); j++) {
                entry = group.items.get(j);

                entry.frames.clear();
                try {
                    List<String> frames = entry.listFrames(basePath + entry.path);
                    int width = entry.width / entry.showNum;
                    for (int i1 = 0; i1 < entry.showNum; i1++) {
                        for (int i2 = 0; i2 < frames.size(); i2++) {
                            String name;
                            // Child names are joined to the item folder, while the lone folder
                            // path returned for a childless folder already carries basePath and is
                            // opened directly.
                            if (!frames.get(i2).contains(basePath)) {
                                name = basePath + entry.path + "/" + frames.get(i2);
                            } else {
                                name = frames.get(i2);
                            }
                            try {
                                Bitmap bitmap = BitmapFactory.decodeStream(assets.open(name));
                                // Colour frames are flattened onto the background at the item's
                                // position; mask frames keep the raw bitmap because only its alpha
                                // is encoded.
                                if (pictype != 0x4) {
                                    bitmap = overlay(background, bitmap, i1 * width + entry.posX, entry.posY);
                                    entry.frames.add(bitmap);
                                } else {
                                    entry.frames.add(bitmap);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The key points at the item's first frame id; its later frames take the ids right
                // after it.
                indexByName.put(group.folder + j, id);

                for (int k = 0; k < entry.frames.size(); k++) {
                    bitmapData = encodeBitmap(entry.frames.get(k), pictype);
                    comp[id] = dataAddress;
                    System.arraycopy(bitmapData, 0, data, dataAddress, bitmapData.length);
                    idToAddress.put(id, dataAddress);
                    id++;
                    dataAddress += bitmapData.length;
                }
            }
        }

        // Encode address table
        Log.d("ParseItemFile", "data head address: " + dataAddress);
        // Table slots follow the bitmap data, one big-endian 4-byte address per id in id order, so
        // id n's slot sits at dataAddress + 4n.
        tableAddress = dataAddress;
        for (int i = 0; i < idToAddress.size(); i++) {
            int address = idToAddress.get(i);
            idToOffset.put(i, tableAddress);
            Log.d("ParseItemFile", "id: " + i + " address: " + tableAddress);
            Log.d("ParseItemFile", String.format("%04X", tableAddress));
            buffer.put(tableAddress + 0, (byte) (address >> 24 & 0xff));
            buffer.put(tableAddress + 1, (byte) (address >> 16 & 0xff));
            buffer.put(tableAddress + 2, (byte) (address >> 8 & 0xff));
            buffer.put(tableAddress + 3, (byte) (address >> 0 & 0xff));
            tableAddress += 4;
        }

        // Encode groups
        metaAddress = tableAddress;
        for (int i = 0; i < groups.size(); i++) {
            ItemGroup group = groups.get(i);
            byte[] comp2;
            if (group.items == null || group.items.isEmpty()) {
                // Empty groups return before reading the maps, so null is passed for them; legacy
                // mode needs both addReserve and isBlack.
                comp2 = group.encode(basePath, null, null, addReserve && isBlack);
            } else {
                comp2 = group.encode(basePath, indexByName, idToOffset, addReserve && isBlack);
            }
            System.arraycopy(comp2, 0, data, metaAddress, comp2.length);
            groups.get(i).offset = metaAddress;
            metaAddress += comp2.length;
        }

        // After the group records comes the group index: the count low byte first, then each
        // record's offset high byte first.
        buffer.position(metaAddress);
        buffer.put((byte) (groups.size() & 0xff));
        buffer.put((byte) (groups.size() >> 8 & 0xff));
        buffer.put((byte) (groups.size() >> 16 & 0xff));
        buffer.put((byte) (groups.size() >> 24 & 0xff));
        for (int i = 0; i < groups.size(); i++) {
            int offset = groups.get(i).offset;
            buffer.put((byte) (offset >> 24 & 0xff));
            buffer.put((byte) (offset >> 16 & 0xff));
            buffer.put((byte) (offset >> 8 & 0xff));
            buffer.put((byte) (offset & 0xff));
        }
        int dataSize = buffer.position();

        // Header layout: bytes 0-3 hold 0x20, the start of bitmap data; 4-7 the end of bitmap
        // data, where the table starts; 8-11 the end of the table, where group records start;
        // 12-15 the group index. Bytes 16-19 stay zero and 20-23 hold a fixed marker.
        buffer.position(0);
        buffer.put((byte) 0x00);
        buffer.put((byte) 0x00);
        buffer.put((byte) 0x00);
        buffer.put((byte) 0x20);
        // update data head address
        buffer.put((byte) (dataAddress >> 24));
        buffer.put((byte) (dataAddress >> 16));
        buffer.put((byte) (dataAddress >> 8));
        buffer.put((byte) (dataAddress & 0xff));
        // update address table address
        buffer.put((byte)(tableAddress >> 24));
        buffer.put((byte)(tableAddress >> 16));
        buffer.put((byte)(tableAddress >> 8));
        buffer.put((byte)(tableAddress & 0xff));
        // update group data address
        buffer.put((byte)(metaAddress >> 24));
        buffer.put((byte)(metaAddress >> 16));
        buffer.put((byte)(metaAddress >> 8));
        buffer.put((byte)(metaAddress & 0xff));

        buffer.position(20);
        buffer.put((byte) 0x55);
        buffer.put((byte) 0xee);
        buffer.put((byte) 0xdd);
        buffer.put((byte) 0xaa);

        Log.d("ParseItemFile", "data size: " + dataSize);

        // Only the bytes up to the end of the group index are returned.
        byte[] result = new byte[dataSize];
        System.arraycopy(data, 0, result, 0, dataSize);
        return result;
    }

    /**
     * The argument is a full ARGB pixel; alpha is dropped and the top 5 red, 6 green and 5 blue
     * bits are packed red-high, so opaque pure red 0xFFFF0000 gives 0xF800 and white gives 0xFFFF.
     */
    public final short toRgb565(int alpha) {
        int color = 256 * 256 * ((alpha >> 16) & 0xff);
        color += 256 * ((alpha >> 8) & 0xff);
        color += alpha & 0xff;
        int b = (color & 0xf80000) >> 8;
        int g = (color & 0x00fc00) >> 5;
        int r = (color & 0x0000f8) >> 3;
        return (short) (b | g | r);
    }

    /**
     * A taller asset gets a canvas of its own size with background aligned to its bottom edge;
     * otherwise the asset is laid over background's top-left area through overlay. Returns null
     * when the asset cannot be opened or decoded.
     */
    public Bitmap drawOverlayFile(Bitmap background, String name) {
        Bitmap bitmap = null;
        try {
            Bitmap top = BitmapFactory.decodeStream(assets.open(name));
            if (top.getHeight() > background.getHeight()) {
                bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(background, 0, top.getHeight() - background.getHeight(), null);
                canvas.drawBitmap(top, 0, 0, null);
            } else {
                bitmap = ItemPackBuilder.overlay(background, top, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Parses the config file as one JSON array, each object becoming an ItemEntry of one group
     * whose folder is the file name, the prefix later used for map keys. h, w, path and para fall
     * back to defaults; show_num, itemtype, pictype and a "x, y" pos are required.
     */
    public final void loadItemFile(String itemfile) {
        String[] files = {
                itemfile,
        };

        for (int i = 0; i < files.length; i++) {
            ItemGroup group = new ItemGroup();
            group.folder = files[i];
            try {
                InputStream is = assets.open(files[i]);
                // available() is taken as the whole file length, and a single read is expected to
                // fill the buffer.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                List<ItemEntry> items = new ArrayList<>();

                String text = new String(buffer);
                JSONArray array = new JSONArray(text);
                for (int k = 0; k < array.length(); k++) {
                    ItemEntry entry = new ItemEntry();
                    JSONObject object = array.getJSONObject(k);
                    items.add(entry);

                    object.optString("color");
                    entry.height = object.optInt("h");
                    entry.width = object.optInt("w");
                    entry.path = object.optString("path");
                    entry.para = object.optInt("para");
                    entry.showNum = object.getInt("show_num");
                    // Spaces are stripped before splitting, so "12, 40" gives posX 12 and posY 40.
                    String[] pos = object.optString("pos").replace(" ", "").split(",");
                    entry.posX = Integer.parseInt(pos[0]);
                    entry.posY = Integer.parseInt(pos[1]);
                    entry.itemType = object.getInt("itemtype");
                    // required key; its value is not used
                    object.getString("pictype");
                }

                // The group is added only after every object has parsed; a missing required key or
                // bad pos throws and the whole file is skipped.
                group.items = items;
                this.groups.add(group);

                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only groups with an item list get it, which leaves out the three empty groups the
     * constructor adds; buildData then uses it instead of decoding a background asset, and crops
     * colour frames from it, so it must cover every item's area.
     */
    public void setBackground(Bitmap background) {
        for(int i = 0; i < groups.size(); i++) {
            if (groups.get(i).items != null) {
                groups.get(i).background = background;
            }
        }
    }

}
