package com.welvevia.videoeditor.device;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the device stand-in: reads a media file the way a device's media framework would, with
 * Debian's ffprobe.
 */
public final class Probe {
    private Probe() {
    }

    /**
     * ffprobe's format and stream entries as key=value pairs (a later stream's value wins), with
     * "video" and "audio" set when the file has such a stream; empty when ffprobe can't read it.
     */
    public static Map<String, String> read(String path) {
        Map<String, String> info = new HashMap<>();
        if (path == null || !new File(path).isFile()) {
            return info;
        }
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "format=duration,bit_rate,format_name:format_tags=title,artist"
                            + ":stream=codec_type,width,height:stream_tags=rotate",
                    "-of", "default=nw=1", path).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int eq = line.indexOf('=');
                    if (eq <= 0) {
                        continue;
                    }
                    String key = line.substring(0, eq).replace("TAG:", "");
                    String value = line.substring(eq + 1);
                    if (key.equals("codec_type")) {
                        info.put(value, "yes");
                    } else if (!value.equals("N/A")) {
                        info.put(key, value);
                    }
                }
            }
            if (process.waitFor() != 0) {
                info.clear();
            }
        } catch (Exception e) {
            info.clear();
        }
        return info;
    }

    /**
     * The bytes [offset, offset + length) of a file, as a file of their own: an asset stored in the
     * app's apk is opened that way. A length below 0 is read from the zip entry's local header
     * that ends at the offset.
     */
    public static String range(String path, long offset, long length) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (offset <= 0 && (length < 0 || length >= file.length())) {
            return path;
        }
        try (java.io.RandomAccessFile in = new java.io.RandomAccessFile(file, "r")) {
            String name = "";
            if (length < 0) {
                for (long header = offset - 30; header >= Math.max(0, offset - 65600) && length < 0; header--) {
                    in.seek(header);
                    if (Integer.reverseBytes(in.readInt()) != 0x04034b50) {
                        continue;
                    }
                    in.seek(header + 18);
                    long size = Integer.toUnsignedLong(Integer.reverseBytes(in.readInt()));
                    in.seek(header + 26);
                    int nameLength = Short.toUnsignedInt(Short.reverseBytes(in.readShort()));
                    int extraLength = Short.toUnsignedInt(Short.reverseBytes(in.readShort()));
                    if (header + 30 + nameLength + extraLength == offset) {
                        byte[] nameBytes = new byte[nameLength];
                        in.readFully(nameBytes);
                        name = new String(nameBytes).replaceAll(".*/", "");
                        length = size;
                    }
                }
            }
            byte[] data = new byte[(int) Math.max(0, Math.min(length, file.length() - offset))];
            in.seek(offset);
            in.readFully(data);
            File out = File.createTempFile("range", "-" + name);
            out.deleteOnExit();
            java.nio.file.Files.write(out.toPath(), data);
            return out.getPath();
        } catch (Exception e) {
            return path;
        }
    }

    /** Duration in milliseconds, or -1 when the file has none. */
    public static int durationMs(Map<String, String> info) {
        String duration = info.get("duration");
        return duration == null ? -1 : (int) Math.round(Double.parseDouble(duration) * 1000);
    }

    /**
     * The video frame at the given time as a PNG file, or null when there is none. As a device
     * gives the nearest frame, a time past the clip's end gives its last frame.
     */
    public static File frame(String path, long timeUs) {
        File frame = ffmpegFrame("-ss", String.format(java.util.Locale.US, "%.3f", Math.max(0, timeUs) / 1e6),
                "-i", path, "-frames:v", "1");
        return frame != null ? frame : ffmpegFrame("-sseof", "-1", "-i", path, "-update", "1");
    }

    private static File ffmpegFrame(String... input) {
        try {
            File out = File.createTempFile("frame", ".png");
            out.deleteOnExit();
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
            Collections.addAll(command, input);
            Collections.addAll(command, "-f", "image2", out.getPath());
            Process process = new ProcessBuilder(command)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            return process.waitFor() == 0 && out.length() > 0 ? out : null;
        } catch (Exception e) {
            return null;
        }
    }
}
