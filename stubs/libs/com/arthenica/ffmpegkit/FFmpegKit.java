// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), which is not served: no FFmpeg runs here;
// execute copies the input (-i) to the output (the last argument) without converting it, and
// succeeds when the copy does.
package com.arthenica.ffmpegkit;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FFmpegKit {
    public static FFmpegSession execute(String command) {
        // The command is split on plain whitespace, so a quoted path that contains spaces falls
        // apart, unlike the real argument parser, which keeps quoted text together.
        String[] args = command.trim().split("\\s+");
        String input = null;
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("-i")) input = args[i + 1];
        String output = args[args.length - 1];
        if (input == null || output.equals(input)) return new FFmpegSession(command, new ReturnCode(1));
        try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new FFmpegSession(command, new ReturnCode(ReturnCode.SUCCESS));
        } catch (Exception e) {
            return new FFmpegSession(command, new ReturnCode(1));
        }
    }
}
