package server;

import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the subtitle files the VOD details name (GET /sub/{vodId}/{episode}.{chs|eng}.srt):
 * an SRT file made from the path, one cue every ten seconds for the first minute, in the file's
 * language; any other path is not found.
 */
public final class SubtitleFiles {
    public static final String PATH = "/sub/";

    private SubtitleFiles() {
    }

    public static ServiceStandIn.Reply handle(ServiceStandIn.Call call) {
        String[] parts = call.path.substring(PATH.length()).split("/");
        String[] file = parts.length == 2 ? parts[1].split("\\.") : new String[0];
        if (file.length != 3 || !file[2].equals("srt") || !(file[1].equals("chs") || file[1].equals("eng"))) {
            return ServiceStandIn.Reply.text(404, "not found");
        }
        StringBuilder srt = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            srt.append(i + 1).append('\n')
                    .append(String.format("00:00:%02d,000 --> 00:00:%02d,500", i * 10, i * 10 + 9)).append('\n')
                    .append(file[1].equals("chs") ? "影片" + parts[0] + " 第" + file[0] + "集 字幕" + (i + 1)
                            : "Movie " + parts[0] + " episode " + file[0] + " line " + (i + 1)).append("\n\n");
        }
        return ServiceStandIn.Reply.bytes(srt.toString().getBytes(StandardCharsets.UTF_8));
    }
}
