/*
 * Two constructors set up two unrelated uses of the same fields. The list constructor stores
 * measure settings and derives child constraints, so that a can build a PlanItem for an index from
 * the provider's key and content type, the measured placeables and a spacing left off after the
 * last item. The stream constructor prepares an audio frame reader. createTracks opens the track
 * output, packetStarted supplies a start time, and consume runs a three-step state machine that
 * finds a sync, reads and checks a four-byte header, then copies the frame to the track as one
 * sample. seek resets that machine.
 */
package app.lazylayout;

import alignment.HorizontalAlignment;
import alignment.VerticalAlignment;

import androidx.compose.foundation.lazy.layout.a0_2;
import androidx.compose.foundation.lazy.layout.p0;
import androidx.compose.foundation.lazy.layout.r0;

import extractor.Mp3Header;
import extractor.OutputHost;
import extractor.TrackOutput;

import math.FloatMath;

import media.FormatBuilder;
import media.MimeUtil;

import ts.SeekableReader;
import ts.TrackIdGenerator;

import unit.ConstraintsUtil;
import unit.LayoutDirection;

import util.Assertions;
import util.ParsableBytes;

import java.util.List;

/**
 * Serves both as the measured-item provider of a lazy list and as an MPEG audio stream reader;
 * the fields are shared between the two uses.
 */
public final class Mp3FrameReader implements r0, SeekableReader {
    /**
     * List use: isVertical. Stream use: turned on once the track format has been sent, so a format
     * is built only from the first valid header.
     */
    public boolean hasOutputFormat;
    public final Object language;
    public final int type;
    /**
     * List use: spacing. Stream use: the consume state, where 0 searches for a sync, 1 reads the
     * header and 2 copies the frame body.
     */
    public int step;
    public final Object trackId;
    public Object mTrackOutput;
    /**
     * List use: reverseLayout. Stream use: whether the previous scanned byte was 255. It carries
     * over between consume calls, so a sync split across two buffers is still found.
     */
    public boolean hasFormat;
    /**
     * List use: before-content padding. Stream use: bytes of the current frame read so far. It
     * starts at 2 when a sync is found and continues from 4 into step 2, because the frame size
     * includes the header already sent.
     */
    public int headerFrameHit;
    public int headerFrameSize;
    /**
     * List use: visual offset. Stream use: time of the next sample in microseconds, or the unset
     * sentinel until packetStarted gives one.
     */
    public long mHeaderValue;
    public Object mime;
    public final Object mMp3FrameReader;
    public final Object mp3fHeader;
    /**
     * List use: child constraints. Stream use: duration of one frame in microseconds; for example,
     * 1152 samples at 44100 Hz give 1152 * 1000000 / 44100 = 26122.
     */
    public long sampleDurationUs;

    public Mp3FrameReader(long constraints, boolean isVertical, ListItemProvider itemProvider, p0 measureScope, int itemCount,
            int spacing, HorizontalAlignment horizontalAlignment, VerticalAlignment verticalAlignment, boolean reverseLayout,
            int beforeContentPadding, int afterContentPadding, long visualOffset, LazyListState state) {
        this.hasOutputFormat = isVertical;
        // In this constructor language and mp3fHeader both hold the measure scope; a reads
        // placeables through mp3fHeader and the layout direction through language.
        this.language = measureScope;
        this.type = itemCount;
        this.step = spacing;
        this.trackId = horizontalAlignment;
        this.mTrackOutput = verticalAlignment;
        this.hasFormat = reverseLayout;
        this.headerFrameHit = beforeContentPadding;
        this.headerFrameSize = afterContentPadding;
        this.mHeaderValue = visualOffset;
        this.mime = state;
        this.mMp3FrameReader = itemProvider;
        this.mp3fHeader = measureScope;
        // Children are unbounded along the main axis. A vertical list keeps the incoming max width
        // and passes Integer.MAX_VALUE as height; a horizontal list does the reverse.
        this.sampleDurationUs = FloatMath.createConstraints(isVertical ? ConstraintsUtil.maxWidth(constraints) : Integer.MAX_VALUE,
                !isVertical ? ConstraintsUtil.maxHeight(constraints) : Integer.MAX_VALUE, 5);
    }

    public PlanItem a(int index, long constraints) {
        ListItemProvider provider = (ListItemProvider) mMp3FrameReader;
        Object key = provider.getKey(index);
        Object contentType = provider.intervalContent.i(index);
        List placeables = ((p0) mp3fHeader).a(index, constraints);
        // The last index gets no spacing. For example, with 5 items index 4 gets 0 and indexes 0
        // to 3 get step.
        int spacing = index == type - 1 ? 0 : step;
        LayoutDirection layoutDirection = ((p0) language).b.getLayoutDirection();
        a0_2 animator = ((LazyListState) this.mime).itemAnimator;
        boolean reverseLayout = this.hasFormat;
        int beforeContentPadding = this.headerFrameHit;
        boolean isVertical = this.hasOutputFormat;
        HorizontalAlignment horizontalAlignment = (HorizontalAlignment) this.trackId;
        VerticalAlignment verticalAlignment = (VerticalAlignment) this.mTrackOutput;
        int afterContentPadding = this.headerFrameSize;
        long visualOffset = this.mHeaderValue;
        return new PlanItem(index, placeables, isVertical, horizontalAlignment, verticalAlignment, layoutDirection,
                reverseLayout, beforeContentPadding, afterContentPadding, spacing, visualOffset, key, contentType, animator,
                constraints);
    }

    @Override
    public void createTracks(OutputHost extractorOutput, TrackIdGenerator idGenerator) {
        // createTracks must run before consume, which checks that the track output is non-null;
        // the stream constructor leaves it unset.
        idGenerator.generateNewId();
        idGenerator.checkInitialized();
        // The generated format id is kept in mime and becomes the id of the format built for the
        // first valid header.
        this.mime = idGenerator.formatId;
        idGenerator.checkInitialized();
        this.mTrackOutput = extractorOutput.track(idGenerator.trackId, 1);
    }

    public Mp3FrameReader(String language, int type, String trackId) {
        this.step = 0;
        // Four-byte header buffer. Byte 0 is preset to 255 because the scan passes over the 255
        // byte without copying it; only the second sync byte is stored, at index 1.
        this.mMp3FrameReader = new ParsableBytes(4);
        ((ParsableBytes) this.mMp3FrameReader).data[0] = -1;
        this.mp3fHeader = new Mp3Header();
        // No start time until packetStarted provides one.
        this.mHeaderValue = -9223372036854775807L;
        this.language = language;
        this.type = type;
        this.trackId = trackId;
    }


    @Override
    public void consume(ParsableBytes data) {
        Assertions.checkStateNotNull((TrackOutput) this.mTrackOutput);

        outer:
        while(data.bytesLeft() > 0) {
            ParsableBytes headerBytes = (ParsableBytes) this.mMp3FrameReader;
            switch(this.step) {
                case 0:
                    byte[] data2 = data.data;
                    int startIndex = data.position;
                    int endIndex = data.limit;

                    // A byte whose top three bits are set, coming right after a 255 byte, marks a
                    // sync. For example, 255 then 251 matches, since 251 & 224 is 224.
                    for(int index = startIndex; index < endIndex; ++index) {
                        boolean isFreqOrBitrateByte0 = (data2[index] & 255) == 255;
                        boolean hasHeaderFrame = this.hasFormat && (data2[index] & 224) == 224;
                        this.hasFormat = isFreqOrBitrateByte0;
                        if (hasHeaderFrame) {
                            // Reading resumes after the matched byte, and the header count starts
                            // at 2 because two header bytes are already in the buffer.
                            data.setPosition(index + 1);
                            this.hasFormat = false;
                            headerBytes.data[1] = data2[index];
                            this.headerFrameHit = 2;
                            this.step = 1;
                            continue outer;
                        }
                    }

                    // No sync in this buffer: every byte is consumed, and hasFormat keeps whether
                    // the last byte was 255.
                    data.setPosition(endIndex);
                    break;
                case 1:
                    // Reads only what is still missing from the four header bytes, so a header
                    // split over several calls is resumed where it stopped.
                    int readLength = Math.min(data.bytesLeft(), 4 - this.headerFrameHit);
                    data.readBytes(headerBytes.data, this.headerFrameHit, readLength);
                    this.headerFrameHit += readLength;
                    if (this.headerFrameHit < 4) {
                        continue;
                    }

                    headerBytes.setPosition(0);
                    int headerValue = headerBytes.readInt();
                    Mp3Header header = (Mp3Header) this.mp3fHeader;
                    // An invalid header means the sync was false, so the search for a sync starts again.
                    if (!header.setForHeader(headerValue)) {
                        this.headerFrameHit = 0;
                        this.step = 0;
                        continue;
                    }

                    // The frame size from the header bounds how many bytes step 2 copies.
                    this.headerFrameSize = header.frameSize;
                    if (!this.hasOutputFormat) {
                        this.sampleDurationUs = header.samplesPerFrame * 1000000L / header.sampleRate;
                        FormatBuilder formatBuilder = new FormatBuilder();
                        formatBuilder.id = (String) this.mime;
                        formatBuilder.containerMimeType = MimeUtil.normalize((String) this.trackId);
                        formatBuilder.sampleMimeType = MimeUtil.normalize((String) header.mimeType);
                        formatBuilder.maxInputSize = 4096;
                        formatBuilder.channelCount = header.channels;
                        formatBuilder.sampleRate = header.sampleRate;
                        formatBuilder.language = (String) this.language;
                        formatBuilder.roleFlags = this.type;
                        androidx.media3.common.b_2 format = new androidx.media3.common.b_2(formatBuilder);
                        ((TrackOutput) this.mTrackOutput).format(format);
                        this.hasOutputFormat = true;
                    }

                    // The four header bytes go to the track first, so each sample holds the whole
                    // frame, header included.
                    headerBytes.setPosition(0);
                    ((TrackOutput) this.mTrackOutput).sampleData(headerBytes, 4, 0);
                    this.step = 2;
                    break;
                case 2:
                    // Copies at most the rest of the frame, possibly across several calls. For
                    // example, a frame size of 417 with 4 header bytes already counted leaves 413
                    // to copy.
                    int writeLength = Math.min(data.bytesLeft(), this.headerFrameSize - this.headerFrameHit);
                    ((TrackOutput) this.mTrackOutput).sampleData(data, writeLength, 0);
                    this.headerFrameHit += writeLength;
                    if (this.headerFrameHit < this.headerFrameSize) {
                        continue;
                    }

                    // A sample time is required here, so packetStarted must have been called since
                    // the last seek before a frame ends.
                    boolean hasTime = this.mHeaderValue != -9223372036854775807L;
                    Assertions.checkState(hasTime);
                    ((TrackOutput) this.mTrackOutput).sampleMetadata(this.mHeaderValue, 1, this.headerFrameSize, 0, null);
                    this.mHeaderValue += this.sampleDurationUs;
                    this.headerFrameHit = 0;
                    this.step = 0;
                    break;
                default:
                    throw new IllegalStateException();
            }
        }

    }

    @Override
    public void seek() {
        // Drops any partial header or frame and the pending 255 byte, and unsets the time. Sample
        // duration and the sent format stay unchanged.
        this.step = 0;
        this.headerFrameHit = 0;
        this.hasFormat = false;
        this.mHeaderValue = -9223372036854775807L;
    }

    @Override
    public void packetStarted(int flags, long timeUs) {
        // Sets the time of the next completed frame; later frames count on from it.
        this.mHeaderValue = timeUs;
    }

    @Override
    public void packetFinished(boolean isEndOfInput) {
    }
}
