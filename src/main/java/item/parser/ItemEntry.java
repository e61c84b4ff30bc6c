/*
 * Holds one configured item and the frame bitmaps the pack builder decodes for it; listFrames
 * names the frame files inside the item's asset folder.
 */
package item.parser;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ItemEntry {
    public String path;
    public int posX;
    public int posY;
    public int itemType;
    public int showNum;
    public List<Bitmap> frames;
    public int width;
    public int height;
    public int para;

    public ItemEntry() {
        para = 0;
        frames = new ArrayList<>();
    }

    /**
     * Returns the folder path itself when it has no listed children; otherwise one name per child,
     * renamed by position with the first child's extension, so three PNGs give 0.png, 1.png,
     * 2.png.
     */
    public final List<String> listFrames(String folder) {
        List<String> list = new ArrayList<>();
        try {
            String[] frames = ItemPackBuilder.assets.list(folder);
            if (frames.length == 0) {
                list.add(folder);
            } else {
                int start = frames[0].lastIndexOf(".");
                String ext = frames[0].substring(start+1);
                for (int i = 0 ; i < frames.length; i++) {
                    list.add(i + "." + ext);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
