/*
 * Writes text lines to a file through a character writer and also keeps every line in an in-memory
 * buffer. Callers open a logger with a path, call write for each line, and call stop2 to flush and
 * close the file.
 */
package app.sync;

import android.util.Log;

import com.quadeTec.SensFit.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import app.common.text.util.StringUtils;

public class FileLogger {
    /**
     * If the file cannot be opened, stream and writer stay null and write then fills only the
     * buffer.
     */
    public FileOutputStream stream = null;
    public OutputStreamWriter writer = null;
    public StringBuffer buffer = null;

    /**
     * Returns the app's external "MS Log" files directory as an absolute path ending in a slash.
     */
    public static String getLogDirPath() {
        return MyApplication.instance.getExternalFilesDir("MS Log").getAbsolutePath() + "/";
    }

    /**
     * With append true, new lines go after the existing contents; with false the file is
     * truncated. Errors opening the file are printed, not thrown.
     */
    public FileLogger(String fileName, boolean append){
        Log.d("PeekLog", "PeekLog() - " + fileName);
        try {
            buffer = new StringBuffer();
            stream = new FileOutputStream(fileName, append);
            writer = new OutputStreamWriter(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public FileLogger(String fileName){
        Log.d("PeekLog", "PeekLog() - " + fileName);
        try {
            buffer = new StringBuffer();
            stream = new FileOutputStream(fileName);
            writer = new OutputStreamWriter(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static FileLogger openInExternalDir(String fileName, boolean append){
        File filesDir = MyApplication.instance.getExternalFilesDir("MS Log");
        return new FileLogger(filesDir.getAbsoluteFile() + "/" + fileName, append);
    }

    /**
     * A newline is added to each line. The buffer is filled outside the lock and the file write
     * happens inside it, so file writes and stop2 never interleave.
     */
    public void write(String data) {
        data = StringUtils.concat(data, "\n");
        buffer.append(data);
        synchronized (this) {
            try {
                if (writer != null)
                    this.writer.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Flushing before closing pushes the characters the writer still holds into the file.
     */
    public void stop2(){
        Log.d("PeekLog", "stop()");
        synchronized (this) {
            try {
                if (writer != null) {
                    this.writer.flush();
                    this.writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
