/*
 * Decodes one buffer of bitmap subtitle segments into at most one Cue per end-of-display-set
 * segment. Each segment has a type byte, a 16-bit payload length and a payload. Palette (20),
 * object (21) and presentation (22) segments accumulate into the shared DisplayState. An end
 * segment (128) expands the run-length-coded object data through the palette into an ARGB bitmap,
 * positioned as fractions of the video size. The state is cleared at the start of every decode
 * call and after every end segment, so a display set must lie entirely within one call's data.
 */
package subtitle3;

import android.graphics.Bitmap;

import e3.ParsableByteArray;
import e3.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import p1.CueListSubtitle;

import s2.Cue;
import s2.SimpleSubtitleDecoder;
import s2.Subtitle;

@SuppressWarnings("ALL")
public final class DvbSubtitleDecoder extends SimpleSubtitleDecoder {

    public final ParsableByteArray reader;
    /**
     * Reused across decode calls and reset at the start of each one, so it holds only segments
     * from the current buffer.
     */
    public final DisplayState state;

    public static final class DisplayState {
        public int videoWidth;
        public int videoHeight;
        public int xOffset;
        public int yOffset;
        public int bitmapWidth;
        public int bitmapHeight;
        public final ParsableByteArray data;

        /**
         * Maps each palette entry id (0 to 255) to a packed ARGB colour.
         */
        public final int[] clut;

        /**
         * Set only by a palette segment, and required before an end segment will build a bitmap.
         */
        public boolean clutUpdated;

        public DisplayState() {
            data = new ParsableByteArray();
            clut = new int[256];
        }

        /**
         * The palette array is not cleared here, but clearing clutUpdated stops old colours from
         * being used until a new palette segment arrives.
         */
        public final void reset() {
            videoWidth = 0;
            videoHeight = 0;
            xOffset = 0;
            yOffset = 0;
            bitmapWidth = 0;
            bitmapHeight = 0;
            data.reset(0);
            clutUpdated = false;
        }
    }
    public DvbSubtitleDecoder() {
        reader = new ParsableByteArray();
        state = new DisplayState();
    }

    @Override
    public final Subtitle decode(byte[] data, int size, boolean reset) {
        reader.reset(data, size);
        state.reset();

        List<Cue> subtitles = new ArrayList<>();
        // Three bytes are the minimum for a segment header: a type byte and a two-byte length.
        while (reader.limit - reader.position >= 3) {
            DisplayState s = state;
            int segmentType = reader.readUnsignedByte();
            // Despite its name, this value is the payload length, and it is reduced as the object
            // case consumes header fields.
            int pageId = reader.readUnsignedShort();
            // The absolute offset where this segment ends. For example, a header read from offset
            // 0 leaves position 3, and a length of 10 gives an end of 13.
            int segmentLength =
                pageId
                    + reader.position;
            Cue result = null;
            // A segment claiming more bytes than remain moves the reader to the limit, which ends
            // the loop without a cue.
            if (segmentLength > reader.limit) {
                reader.setPosition(reader.limit);
            } else {
                switch (segmentType) {
                    case 20:
                        // palette: entry id, Y, Cr, Cb and alpha per entry
                        if (pageId % 5 == 2) {
                            reader.skipBytes(2);

                            // Ids not listed in this segment become 0, which is fully transparent.
                            Arrays.fill(s.clut, 0);
                            int segmentLimit = pageId / 5;
                            for (int i = 0; i < segmentLimit; ++i) {
                                int entryId = reader.readUnsignedByte();
                                double y = reader.readUnsignedByte();
                                double cr = reader.readUnsignedByte() - 128;
                                double cb = reader.readUnsignedByte() - 128;
                                int alpha = reader.readUnsignedByte();
                                // Converts YCbCr to RGB with the BT.601 coefficients, clamping
                                // each channel to 0 to 255. For example, Y=128 with Cr=Cb=128
                                // (both 0 after centring) and alpha 255 gives 0xFF808080.
                                s.clut[entryId] =

                                    (Util.clamp((int) (y + cr * 1.402), 0, 255) << 16)
                                        | (alpha << 24)
                                        | (Util.clamp((int) (y - cb * 0.34414 - cr * 0.71414), 0, 255)
                                        << 8)
                                        | Util.clamp((int) (y + cb * 1.772), 0, 255);
                            }
                            s.clutUpdated = true;
                        }
                        break;
                    case 21: {
                        // object definition: bitmap size and run-length encoded data
                        if (pageId < 4) {
                            break;
                        }
                        reader.skipBytes(3);
                        boolean hasLineData = (reader.readUnsignedByte() & 0x80) != 0;
                        pageId = pageId - 4;
                        if (hasLineData) {
                            if (pageId < 7) {
                                break;
                            }
                            // The 24-bit length counts the 4 bytes of width and height, so the
                            // pixel buffer is 4 bytes smaller; for example, 104 gives a 100-byte
                            // buffer.
                            int totalLength = reader.readUnsignedInt24();
                            if (totalLength < 4) {
                                break;
                            }
                            s.bitmapWidth = reader.readUnsignedShort();
                            s.bitmapHeight = reader.readUnsignedShort();
                            s.data.reset(totalLength - 4);
                            pageId = pageId - 7;
                        }
                        // Later fragments append at the buffer's current position. A fragment
                        // arriving before any starting fragment finds an empty buffer and copies
                        // nothing.
                        ParsableByteArray currentData = s.data;
                        int position = currentData.position;
                        int limit = currentData.limit;
                        if (position < limit && pageId > 0) {
                            // The copy is clipped to the space left, so extra fragment bytes are
                            // ignored rather than overflowing the buffer.
                            int bytesToRead = Math.min(pageId, limit - position);
                            reader.readBytes(s.data.data, position, bytesToRead);
                            s.data.setPosition(position + bytesToRead);
                        }
                        break;
                    }
                    case 22:
                        // presentation composition: video size and bitmap position
                        if (pageId >= 19) {
                            s.videoWidth = reader.readUnsignedShort();
                            s.videoHeight = reader.readUnsignedShort();
                            reader.skipBytes(11);
                            s.xOffset = reader.readUnsignedShort();
                            s.yOffset = reader.readUnsignedShort();
                        }
                        break;
                    case 128:
                        // end of display set: build the bitmap cue
                        if (s.videoWidth != 0
                            && s.videoHeight != 0
                            && s.bitmapWidth != 0
                            && s.bitmapHeight != 0) {
                            ParsableByteArray buffer = s.data;
                            // A bitmap is built only when the object buffer was completely filled
                            // and a palette arrived in the same set.
                            if (buffer.limit != 0 && buffer.position == buffer.limit && s.clutUpdated) {
                                buffer.setPosition(0);
                                int pixelCount = s.bitmapWidth * s.bitmapHeight;
                                int[] pixels = new int[pixelCount];
                                int pixelIndex = 0;
                                do {
                                    // A nonzero byte is a single pixel in that palette colour.
                                    int dataIndex = s.data.readUnsignedByte();
                                    if (dataIndex != 0) {
                                        int i =
                                            pixelIndex
                                                + 1;
                                        pixels[pixelIndex] = s.clut[dataIndex];
                                        pixelIndex = i;
                                    } else {
                                        int switchBits = s.data.readUnsignedByte();
                                        // A zero byte followed by another zero adds no pixels;
                                        // continue in a do-while goes straight to the loop test.
                                        if (switchBits == 0) {
                                            continue;
                                        }
                                        // Bit 0x40 selects a 14-bit run length that uses the next
                                        // byte, otherwise 6 bits are used. Bit 0x80 reads a
                                        // palette id for the colour, otherwise the run is
                                        // transparent 0. For example, 0x00 0x85 0x07 gives 5
                                        // pixels of palette entry 7.
                                        int runLength = (switchBits & 0x40) == 0 ? (switchBits & 0x3F)
                                                : ((switchBits & 0x3F) << 8) | s.data.readUnsignedByte();
                                        int color = (switchBits & 0x80) == 0 ? 0 : s.clut[s.data.readUnsignedByte()];
                                        // Clipping the run to the pixels left keeps Arrays.fill
                                        // inside the array.
                                        runLength = Math.min(runLength, pixelCount - pixelIndex);
                                        Arrays.fill(pixels, pixelIndex, pixelIndex + runLength, color);
                                        pixelIndex +=
                                            runLength;
                                    }
                                } while (pixelIndex < pixelCount);
                                Bitmap bitmap =
                                    Bitmap.createBitmap(
                                        pixels, s.bitmapWidth, s.bitmapHeight, Bitmap.Config.ARGB_8888);
                                // Position and size become fractions of the video frame; for
                                // example, xOffset 480 on a 1920-wide video gives 0.25.
                                result =
                                    new Cue(

                                        bitmap,
                                        (float) s.xOffset / (float) s.videoWidth,
                                        (float) s.yOffset / (float) s.videoHeight,

                                        (float) s.bitmapWidth / (float) s.videoWidth,
                                        (float) s.bitmapHeight / (float) s.videoHeight);
                            }
                        }

                        // The state is reset even when no cue was built, so the next display set
                        // starts with no size, no data and no palette flag.
                        s.reset();
                        break;
                    default:
                        break;
                }
                // Jumping to the segment end, rather than trusting what each case read, skips
                // unknown types and any unread payload bytes.
                reader.setPosition(segmentLength);
            }
            if (result != null) {
                subtitles.add(result);
            }
        }

        // The cue list is wrapped unmodifiable before being handed to CueListSubtitle.
        return new CueListSubtitle(Collections.unmodifiableList(subtitles), 3);
    }
}
