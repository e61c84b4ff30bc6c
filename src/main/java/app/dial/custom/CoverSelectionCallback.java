/*
 * Unboxes the selected value as an Integer position and passes it to the fragment's selectCover; a
 * non-Integer value throws ClassCastException.
 */
package app.dial.custom;

public class CoverSelectionCallback extends SelectionCallback {
    public final CustomDetailFragment fragment;
    @Override
    public void onSelect(Object value) {
        int position = (Integer) value;
        fragment.selectCover(position);
    }

    public CoverSelectionCallback(CustomDetailFragment fragment) {
        this.fragment = fragment;
    }
}
