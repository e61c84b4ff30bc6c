package app.shared.core.medicine;

/**
 * One medicine of a reminder: its name and how many to take.
 */
public class MedicineItem {
    public String name;
    /**
     * How many to take; ItemSaveListener sets 1 when the typed count is not a number.
     */
    public int quality;
}
