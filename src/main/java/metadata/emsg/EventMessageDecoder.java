/*
 * Decodes an event message payload and wraps it in one Metadata entry. The payload holds two
 * strings, a timescale, two times converted from timescale units and an id, and every remaining
 * byte up to the buffer limit becomes the message data.
 */
package metadata.emsg;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import mediautil.ByteReader;
import mediautil.TimeUtil;

import app.metadata.InputBuffer;
import app.metadata.MetadataDecoder;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class EventMessageDecoder implements MetadataDecoder {
    @Override
    public final Metadata decode(InputBuffer inputBuffer) {
        ByteBuffer byteBuffer = inputBuffer.data;
        byte[] array = byteBuffer.array();
        int limit = byteBuffer.limit();
        ByteReader byteReader = new ByteReader(array, limit);
        String readString = byteReader.readString();
        String readString2 = byteReader.readString();
        long timescale = byteReader.readUnsignedInt();
        // Converted to microseconds; e.g. a raw 180000 at timescale 90000 gives 2000000.
        long scaleLargeTimestamp = TimeUtil.scaleLargeTimestamp(byteReader.readUnsignedInt(), 1000000L, timescale);
        // Converted to milliseconds; e.g. a raw 45000 at timescale 90000 gives 500.
        long scaleLargeTimestamp2 = TimeUtil.scaleLargeTimestamp(byteReader.readUnsignedInt(), 1000L, timescale);
        long id = byteReader.readUnsignedInt();
        byte[] messageData = Arrays.copyOfRange(array, byteReader.position, limit);
        // Argument order differs from read order: the millisecond value goes third and the
        // microsecond value goes last.
        return new Metadata(new EventMessage(readString, readString2, scaleLargeTimestamp2, id, messageData, scaleLargeTimestamp));
    }
}
