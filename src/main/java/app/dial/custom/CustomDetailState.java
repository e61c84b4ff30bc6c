/*
 * Holds the custom-dial choices in one static instance that the fragment and its listeners share
 * and that outlives the fragment; cropWidth and cropHeight give the background size.
 */
package app.dial.custom;

import android.net.Uri;

import item.parser.ItemPackBuilder;

import java.io.File;
import java.util.List;

public class CustomDetailState {
    public int cropWidth = 0;
    public int cropHeight = 1;
    public ItemPackBuilder selectedCover;
    public List<ItemPackBuilder> covers;
    public String[] coverPaths;
    public File photoFile;
    public String dataRoot;
    public Uri photoUri;
    public static CustomDetailState instance = null;
}
