/*
 * Reads samples from the source, decodes each into a Metadata object ahead of time, and delivers
 * it once playback reaches its timestamp. Decoded items wait in a five-slot ring buffer made of
 * pendingMetadata and pendingTimestamps, with pendingMetadataIndex as the head and
 * pendingMetadataCount as the fill. Delivery goes straight to the output on the calling thread,
 * or, when a looper was given, through a Handler whose handleMessage calls the output on that
 * looper's thread. onStreamChanged must set a decoder before render decodes a sample.
 */
package app.metadata;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.ValueHolder;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;

import java.util.Arrays;

import renderer.BaseRenderer;

/**
 * A renderer for metadata.
 */
public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {

  private static final int MSG_INVOKE_RENDERER = 0;
  private static final int MAX_PENDING_METADATA_COUNT = 5;

  public final MetadataOutput output;
  public final Handler handler;
  public final MetadataDecoderFactory decoderFactory;
  public final ValueHolder formatHolder;
  public final InputBuffer buffer;
  public final Metadata[] pendingMetadata;
  public final long[] pendingTimestamps;

  /**
   * Slot of the oldest undelivered item; it moves forward modulo five on each delivery.
   */
  public int pendingMetadataIndex;
  public int pendingMetadataCount;
  public MetadataDecoder decoder;
  public boolean inputStreamEnded;

  /**
   * @param output The output.
   * @param outputLooper The looper associated with the thread on which metadata should be
   *     delivered, or null if metadata should be delivered directly to the output.
   */
  public MetadataRenderer(MetadataOutput output, Looper outputLooper) {
    super(4);
    this.output = output;
    this.handler = outputLooper == null ? null : new Handler(outputLooper, this);
    this.decoderFactory = MetadataDecoderFactory.DEFAULT;
    formatHolder = new ValueHolder(6, null);
    buffer = new InputBuffer();
    pendingMetadata = new Metadata[MAX_PENDING_METADATA_COUNT];
    pendingTimestamps = new long[MAX_PENDING_METADATA_COUNT];
  }

  @Override
  public final int supportsFormat(Format format) {
    if (decoderFactory.supportsFormat(format)) {
      return BaseRenderer.supportsFormatDrm(null, format.drmInitData) ? 4 : 2;
    } else {
      return 0;
    }
  }

  @Override
  public final void onStreamChanged(Format[] formats, long offsetUs) {
    decoder = decoderFactory.createDecoder(formats[0]);
  }

  @Override
  public final void render(long positionUs, long elapsedRealtimeUs) {
    // Reading stops once five items are pending, so the write slot never holds an undelivered
    // item; for example, head 3 with 4 pending writes to slot (3 + 4) % 5 = 2.
    if (!inputStreamEnded && pendingMetadataCount < MAX_PENDING_METADATA_COUNT) {
      buffer.clear();
      // Nothing is queued unless readSource returns -4; a buffer with flag 4 set ends input, and
      // decode-only buffers are dropped undecoded.
      if (readSource(formatHolder, buffer, false) == -4) {
        if (buffer.getFlag(4)) {
          inputStreamEnded = true;
        } else if (!buffer.isDecodeOnly()) {
          // The offset comes from the format held in formatHolder and is stored on the buffer
          // before decoding.
          buffer.subsampleOffsetUs = ((Format) formatHolder.value).subsampleOffsetUs;
          buffer.flip();
          int index = (pendingMetadataIndex + pendingMetadataCount) % MAX_PENDING_METADATA_COUNT;
          pendingMetadata[index] = decoder.decode(buffer);
          pendingTimestamps[index] = buffer.timeUs;
          pendingMetadataCount++;
        }
      }
    }

    // At most one item is delivered per call, and only when the oldest one's timestamp is at or
    // before positionUs; later items wait for later calls.
    if (pendingMetadataCount > 0 && pendingTimestamps[pendingMetadataIndex] <= positionUs) {
      Metadata metadata = pendingMetadata[pendingMetadataIndex];
      if (handler != null) {
        handler.obtainMessage(MSG_INVOKE_RENDERER, metadata).sendToTarget();
      } else {
        output.onMetadata(metadata);
      }
      // Clearing the slot drops the reference before the head moves on.
      pendingMetadata[pendingMetadataIndex] = null;
      pendingMetadataIndex = (pendingMetadataIndex + 1) % MAX_PENDING_METADATA_COUNT;
      pendingMetadataCount--;
    }
  }

  @Override
  public final boolean isReady() {
    return true;
  }

  @Override
  public final boolean isEnded() {
    return inputStreamEnded;
  }

  @Override
  public final void onDisabled() {
    // Drops pending items and the decoder, but leaves inputStreamEnded as it was.
    Arrays.fill(pendingMetadata, null);
    pendingMetadataIndex = 0;
    pendingMetadataCount = 0;
    decoder = null;
  }

  @Override
  public final void onPositionReset(long positionUs, boolean joining) {
    // Keeps the decoder, and clears inputStreamEnded so that render reads from the source again.
    Arrays.fill(pendingMetadata, null);
    pendingMetadataIndex = 0;
    pendingMetadataCount = 0;
    inputStreamEnded = false;
  }

  @Override
  public final boolean handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_INVOKE_RENDERER:
        Metadata metadata = (Metadata) msg.obj;
        output.onMetadata(metadata);
        return true;
      default:
        // Any message other than MSG_INVOKE_RENDERER throws.
        throw new IllegalStateException();
    }
  }

}
