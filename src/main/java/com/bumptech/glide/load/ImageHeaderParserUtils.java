/*
 * Asks an ordered list of image header parsers for an image's orientation or type and returns the
 * first known answer, with -1 or ImageType.UNKNOWN meaning none. Each public entry point wraps its
 * source (an InputStream, a ByteBuffer or a ParcelFileDescriptorRewinder) in a small reader
 * callback. The shared loops getOrientationInternal and getTypeInternal call that reader once per
 * parser, in list order. Every reader puts its source back to the start after each attempt, so the
 * next parser sees the same bytes from the beginning.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

public abstract class ImageHeaderParserUtils {

    // Returns the first orientation that a parser could read, or -1.
    private static int getOrientationInternal(List<ImageHeaderParser> list, OrientationReader orientationReader) throws IOException {
        // An empty list skips the loop and returns -1. A parser that throws ends the search, and
        // its exception propagates, so later parsers are not tried.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int parse = orientationReader.getOrientation(list.get(i));
            if (parse != -1) {
                return parse;
            }
        }
        return -1;
    }

    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        // A null stream returns -1 without consulting any parser.
        if (inputStream == null) {
            return -1;
        }
        // The same stream is reread by several parsers, which needs mark/reset. A stream without
        // mark support is wrapped in a RecyclableBufferedInputStream that borrows its buffer from
        // arrayPool.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Marks the current position with a read limit of 5242880 bytes. By the InputStream
        // contract, the mark is only guaranteed while no more than that many bytes are read before
        // reset.
        inputStream.mark(5242880);
        // Copies the stream into a final local so the anonymous reader can capture it, including
        // the wrapped stream when rewrapping happened.
        final InputStream inputStream2 = inputStream;
        return getOrientationInternal(list, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(inputStream2, arrayPool);
                } finally {
                    // The reset sits in finally, so the stream returns to the mark even when a
                    // parser throws.
                    inputStream2.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        // A null stream returns UNKNOWN without consulting any parser.
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        inputStream.mark(5242880);
        final InputStream inputStream2 = inputStream;
        return getTypeInternal(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    // Only the stream is passed here; the type check is not given arrayPool.
                    return imageHeaderParser.getType(inputStream2);
                } finally {
                    inputStream2.reset();
                }
            }
        });
    }

    // Returns the first known image type that a parser could read.
    private static ImageHeaderParser.ImageType getTypeInternal(List<ImageHeaderParser> list, TypeReader typeReader) throws IOException {
        // This is the same first-hit loop as getOrientationInternal, with UNKNOWN as the not-found
        // value. An empty list returns UNKNOWN.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType parse = typeReader.getType(list.get(i));
            if (parse != ImageHeaderParser.ImageType.UNKNOWN) {
                return parse;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static int getOrientation(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
        // Mark/reset is not used here. Each parser gets a new buffered stream over the descriptor,
        // opened after rewindAndGet has put the file position back at the start.
        return getOrientationInternal(list, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream recyclableBufferedInputStream = null;
                int orientation;
                try {
                    recyclableBufferedInputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    orientation = imageHeaderParser.getOrientation(recyclableBufferedInputStream, arrayPool);
                } catch (Throwable th) {
                    if (recyclableBufferedInputStream != null) {
                        recyclableBufferedInputStream.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw th;
                }
                // The success path does the same cleanup, so the next parser in the loop starts
                // from a rewound descriptor.
                recyclableBufferedInputStream.release();
                parcelFileDescriptorRewinder.rewindAndGet();
                return orientation;
            }
        });
    }

    public static int getOrientation(List<ImageHeaderParser> list, final ByteBuffer byteBuffer, final ArrayPool arrayPool) throws IOException {
        // A null buffer returns -1 without consulting any parser.
        if (byteBuffer == null) {
            return -1;
        }
        return getOrientationInternal(list, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(byteBuffer, arrayPool);
                } finally {
                    // ByteBufferUtil.rewind runs in finally, so every parser, including one that
                    // threw, leaves the buffer ready for the next one.
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
        // Each attempt opens a fresh buffered stream after rewinding the descriptor, then releases
        // the buffer and rewinds again on both the success and failure paths.
        return getTypeInternal(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream recyclableBufferedInputStream = null;
                ImageHeaderParser.ImageType type;
                try {
                    recyclableBufferedInputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    type = imageHeaderParser.getType(recyclableBufferedInputStream);
                } catch (Throwable th) {
                    if (recyclableBufferedInputStream != null) {
                        recyclableBufferedInputStream.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw th;
                }
                recyclableBufferedInputStream.release();
                parcelFileDescriptorRewinder.rewindAndGet();
                return type;
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, final ByteBuffer byteBuffer) throws IOException {
        // A null buffer returns UNKNOWN; unlike the orientation variant, no ArrayPool is needed
        // here.
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return getTypeInternal(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(byteBuffer);
                } finally {
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Runs one parser against one source and returns -1 when it finds nothing. This keeps the
     * search loop independent of the source kind.
     */
    private interface OrientationReader {
        int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Runs one parser against one source and returns UNKNOWN when it finds nothing.
     */
    private interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
