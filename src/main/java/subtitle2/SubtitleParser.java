/*
 * Parses subtitle streams and translates cue text. The parser is chosen from the extension of the
 * last path segment. Translation first looks up each cue text in the translation database. Texts
 * not found there are batched, newline-separated, to GoogleTranslationer, and the results are
 * written back into the same Cue objects.
 */
package subtitle2;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseIntArray;

import com.googletranslationer.db.GoogleTranslationer;
import com.googletranslationer.db.cls.TranslationDBMgr;
import com.alvolor.datas.TransTextItem;

import errors.SubtitleFormatException;
import captions.Cue;
import captions.Subtitle;
import org.greenrobot.greendao.query.Query;
import formats.SubtitleFormatParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Parses subtitle files and translates cue text.
 */
public final class SubtitleParser {

    /**
     * Marker interface without methods; the notifiers cast every implementation to
     * CueListCallback.
     */
    public interface ResultCallback {}

    /**
     * Picks the parser by the file extension; unknown extensions are parsed as SRT.
     */
    public static Subtitle parseSubtitleFile(InputStream is, String url, String enc)
            throws SubtitleFormatException, IOException {
        // Only the last path segment counts. For example, "/subs/movie.ASS" gives fileName
        // "movie.ASS" and ext ".ASS", which matches the .ass branch because the comparison ignores
        // case.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        int dot = fileName.lastIndexOf(".");
        // A name without a dot gets an empty extension and uses the default parser.
        String ext = dot >= 0 ? fileName.substring(dot) : "";
        if (".srt".equalsIgnoreCase(ext)) {
            return new SubtitleFormatParser(20).parse(fileName, is, enc);
        } else if (".ass".equalsIgnoreCase(ext)) {
            return new SubtitleFormatParser(19).parse(fileName, is, enc);
        } else if (".stl".equalsIgnoreCase(ext)) {
            return new SubtitleFormatParser(21).parse(fileName, is, enc);
        } else if (".ttml".equalsIgnoreCase(ext)) {
            return new SubtitleFormatParser(21).parse(fileName, is, enc);
        }
        return new SubtitleFormatParser(20).parse(fileName, is, enc);
    }

    /**
     * Translates the cue texts into tgtLang, using stored translations first and
     * sending the rest to the translator in batches of about 1500 characters.
     */
    public static List<Cue> translateCues(String srcLang, String tgtLang, List<Cue> cues) {
        // Nothing is translated when the target is empty, equals the source, or the list is null
        // or empty; the list is returned as given.
        if (!TextUtils.isEmpty(tgtLang) && !tgtLang.equals(srcLang) && cues != null && !cues.isEmpty()) {
            // The query is rebound for each cue, with parameter 0 as the text and parameter 1 as
            // the target language.
            Query<TransTextItem> dao = TranslationDBMgr.Ins()
                    .getTranslationEntryQuery("", "");
            StringBuilder builder = new StringBuilder();
            ArrayMap arrayMap = new ArrayMap();
            // Maps the n-th miss to its cue index so translations can be put back after batching.
            // For example, misses at cues 2 and 5 give 0→2 and 1→5.
            SparseIntArray sparseIntArray = new SparseIntArray();

            // 第一阶段：查缓存，收集未命中的文字
            for (int i = 0; i < cues.size(); i++) {
                // A batch is sent at the start of an iteration once it has reached 1500
                // characters, so it can exceed 1500 by its last line. Batches sent mid-loop use an
                // empty source language; the final batch uses srcLang.
                if (builder.length() >= 1500) {
                    Map mTranslation2 = GoogleTranslationer.Ins().translation(
                            builder.toString(), "", tgtLang, "\n");

                    if (mTranslation2 != null) {
                        arrayMap.putAll(mTranslation2);
                    }
                    builder.setLength(0);
                }

                Cue cue = cues.get(i);
                String text = cue.text;
                if (!TextUtils.isEmpty(text)) {
                    dao.setParameter(0, text);
                    dao.setParameter(1, tgtLang);
                    TransTextItem query = dao.unique();
                    // A miss queues the text for the translator with a newline separator. A hit
                    // replaces the text at once and is not recorded as a miss. Cues with the same
                    // untranslated text are each queued and all receive the same result.
                    if (query == null) {
                        sparseIntArray.put(sparseIntArray.size(), i);

                        builder.append(text);
                        builder.append("\n");
                    } else {
                        cue.text = query.translatedText;
                    }
                }
            }

            if (builder.length() > 0) {
                Map mTranslation3 = GoogleTranslationer.Ins().translation(
                        builder.toString(), srcLang, tgtLang, "\n");

                if (mTranslation3 != null) {
                    arrayMap.putAll(mTranslation3);
                }

                builder.setLength(0);
            }

            // Each missed cue is looked up by its still-unchanged original text. An empty or
            // absent translation leaves the text alone; any other is trimmed.
            if (!arrayMap.isEmpty()) {
                for (int i = 0; i < sparseIntArray.size(); i++) {
                    Cue cue = cues.get(sparseIntArray.get(i));
                    String text = cue.text;
                    String trim = (String) arrayMap.get(text);

                    if (!TextUtils.isEmpty(trim)) {
                        cue.text = trim.trim();
                    }
                }
            }

            for (int i = 0; i < cues.size(); i++) {
                Objects.toString(cues.get(i));
            }
        }
        // Cues are changed in place, so the returned list is the argument itself.
        return cues;
    }

}
