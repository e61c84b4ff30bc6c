package app.data.transfer.calendar.upload;

/**
 * The downloaded firmware file waiting to be sent to the band in 16-byte blocks.
 */
public class CalendarState {
    public static int totalSize;
    public static int blockCount;
    public static byte[] data;

    public static void reset() {
        // All three are cleared together, so a size is never left without its data.
        totalSize = 0;
        blockCount = 0;
        data = null;
    }
}
