/*
 * Runs one ffmpeg command line as a child process and turns its stderr output into percentage
 * progress for a listener. The constructor puts the ffmpeg binary path in front of the arguments
 * and reads the input's length in milliseconds from media metadata. A caller may replace that
 * length with setDuration before calling run. run starts the process, blocks in readProgress until
 * the process ends, and returns the output path only when the exit code is 0. cancel only sets a
 * flag, and readProgress checks that flag once per stderr line.
 */
package com.welvevia.videoeditor.transcode;

import android.media.MediaMetadataRetriever;

import com.welvevia.videoeditor.helpers.FileUtils;
import com.github.hiteshsondhi88.libffmpeg.ShellAccess.ShellCommand;
import com.github.hiteshsondhi88.libffmpeg.ShellAccess.Util;
import com.welvevia.videoeditor.common.Logger;
import com.welvevia.videoeditor.common.MainApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.util.concurrent.TimeoutException;

public class FfmpegTask extends ProgressTask {

    /**
     * This is the length treated as 100 percent. It stays 0 when metadata could not be read, and
     * then every reported progress is 0.
     */
    private int duration;  // [ms]

    private final ShellCommand runner;
    private String outputPath = "";
    private Process process;
    private boolean cancelled;
    /**
     * Multiplier on elapsed output time in the progress formula; it is 1 unless the four-argument
     * constructor sets it.
     */
    private float speed;
    String[] command;

    public FfmpegTask(String[] command, String inputPath, String outputPath) {
        this.outputPath = outputPath;
        this.runner = new ShellCommand();
        // concat keeps the String component type, so the command array becomes the ffmpeg path
        // followed by the caller's arguments.
        this.command = concat(new String[]{FileUtils.getFFmpeg(MainApplication.getInstance(), null)}, command);
        cancelled = false;
        loadDuration(inputPath);

        // normal speed
        this.speed = 1;
    }

    public FfmpegTask(String[] command, String inputPath, String outputPath, float speed) {
        this.outputPath = outputPath;
        this.runner = new ShellCommand();
        this.command = concat(new String[]{FileUtils.getFFmpeg(MainApplication.getInstance(), null)}, command);
        cancelled = false;
        loadDuration(inputPath);
        this.speed = speed;
    }

    /**
     * Fills duration from the metadata duration string. An input that cannot be opened as a data
     * source, or has no duration value, leaves duration at 0.
     */
    private void loadDuration(String filePath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Logger.debug("getDuration of " + filePath);
        String time;
        try {
            mmr.setDataSource(filePath);
        } catch (Exception ex) {
            duration = 0;
            return;
        }
        time = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            mmr.release();
        } catch (Exception ex) {
        }
        duration = (time == null ? 0 : Integer.parseInt(time));
    }

    private void readProgress() throws TimeoutException {
        long elapsed;
        while (!Util.isProcessCompleted(process)) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (cancelled)
                        return;
                    Logger.debug("devuser ffmpeg -> " + line);

                    if (line.contains("time=") && !line.contains("time=-") && !line.contains("time=N/A")) {
                        int index = line.indexOf("time=");
                        // Fixed offsets after "time=": "time=00:01:05.40" gives 0 h, 1 min, 5 s
                        // and 40 hundredths, so elapsed is 65400; a negative time, or one not yet
                        // known (N/A), is skipped.
                        int hours = Integer.parseInt(line.substring(index + 5, index + 7));
                        int minutes = Integer.parseInt(line.substring(index + 8, index + 10));
                        int seconds = Integer.parseInt(line.substring(index + 11, index + 13));
                        int hundredths = Integer.parseInt(line.substring(index + 14, index + 16));
                        elapsed = (hours * 3600 + minutes * 60 + seconds) * 1000 + hundredths * 10;
                        // Example: with duration 10000 and elapsed 5000, speed 2 reports 100 and
                        // speed 1 reports 50.
                        reportProgress(duration != 0 ? (int) (elapsed * 100 * speed / duration) : 0);
                    }
                }
                process.waitFor();
            } catch (IOException | InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public String run() {
        try {
            // Process creation is delegated to ShellCommand. A null process means it did not
            // start, and run returns null.
            process = runner.run(command);
            if (process == null) {
                return null;
            }

            Logger.debug("Running publishing updates method");
            readProgress();
            // After a cancel the process may still be running. exitValue then throws
            // IllegalThreadStateException, the generic catch turns that into null, and finally
            // destroys the process.
            if (process.exitValue() != 0) {
                return null;
            }
            return outputPath;
        } catch (TimeoutException e) {
            Logger.error("FFmpeg timed out");
            return null;
        } catch (Exception e) {
            Logger.error("Error running FFmpeg");
            return null;
        } finally {
            Util.destroyProcess(process);
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Builds an array whose runtime type matches the component type of first, so two String arrays
     * give a String[] and not an Object[]. The elements of first come before those of second.
     */
    public <T> T[] concat(T[] first, T[] second) {
        int firstLen = first.length;
        int secondLen = second.length;
        @SuppressWarnings("unchecked")
        T[] result = (T[]) Array.newInstance(first.getClass().getComponentType(), firstLen + secondLen);
        System.arraycopy(first, 0, result, 0, firstLen);
        System.arraycopy(second, 0, result, firstLen, secondLen);
        return result;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
