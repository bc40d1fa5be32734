// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), which is not served: no FFmpeg runs here;
// one execution and its return code.
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private final String command;
    private final ReturnCode returnCode;

    FFmpegSession(String command, ReturnCode returnCode) {
        this.command = command;
        this.returnCode = returnCode;
    }

    public String getCommand() {
        return command;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }
}
