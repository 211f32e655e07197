/*
 * Three independent tests run under Robolectric. The first sends one EXIF JPEG and one PNG header,
 * both built with bytes(), through the header-parser helpers: a stream without mark support, a
 * markable stream, and a ByteBuffer, plus the empty-list and null cases. The second checks what
 * zzu.accept passes to a zzi and that it lets a RemoteException out. The third lays out a
 * three-row list and asks ItemSpacingDecoration for the offsets of its first two rows.
 */
package app.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.Rect;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.google.android.gms.internal.auth.zzab;
import com.google.android.gms.internal.auth.zzi;
import com.google.android.gms.internal.auth.zzu;
import com.google.android.gms.internal.auth.zzz;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import requests.ServiceRequest;

/** The library pieces of the first commit, each as its caller uses it. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    /** A JPEG holding only an EXIF block whose orientation is 6 (rotate 90). */
    static final byte[] JPEG = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0x00, 0x22, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0x00, 0x2A, 0, 0, 0, 8, 0x00, 0x01,
            0x01, 0x12, 0x00, 0x03, 0, 0, 0, 1, 0x00, 0x06, 0, 0, 0, 0, 0, 0, 0xFF, 0xD9);
    /** The start of an RGB PNG, up to its colour type. */
    static final byte[] PNG = bytes(0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0);

    /**
     * Lets the byte tables be written as unsigned values such as 0xFF. Each int is narrowed by a
     * cast that keeps its low eight bits, so 0xFF is stored as -1 and 0x89 as -119.
     */
    static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) result[i] = (byte) values[i];
        return result;
    }

    @Test
    public void headerParsersGiveOrientationAndTypeThroughTheSourceKinds() throws Exception {
        // With a single parser, the helpers' first-match loop has one candidate, so each result
        // comes straight from DefaultImageHeaderParser.
        List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());
        LruArrayPool pool = new LruArrayPool();
        // Returning false from markSupported forces the InputStream overload to wrap the source in
        // a RecyclableBufferedInputStream before it marks and resets.
        FilterInputStream noMark = new FilterInputStream(new ByteArrayInputStream(JPEG)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, noMark, pool));
        // The ByteBuffer overload rewinds the buffer after each parser. Getting the same 6 here
        // shows both source kinds reach the same EXIF value.
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, ByteBuffer.wrap(JPEG), pool));
        // ByteArrayInputStream supports mark, so this stream is marked and used as it is, without
        // the buffered wrapper.
        assertEquals(ImageHeaderParser.ImageType.PNG, ImageHeaderParserUtils.getType(parsers, new ByteArrayInputStream(PNG), pool));
        assertEquals(ImageHeaderParser.ImageType.PNG, ImageHeaderParserUtils.getType(parsers, ByteBuffer.wrap(PNG)));

        // With an empty list the loop never runs, so the result is -1 for orientation and UNKNOWN
        // for type even though the bytes are readable.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(Collections.emptyList(), new ByteArrayInputStream(JPEG), pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParserUtils.getType(Collections.emptyList(), new ByteArrayInputStream(PNG), pool));
        // A null source returns the sentinel before any parser is asked. The casts choose the
        // ByteBuffer and InputStream overloads, which a bare null could not tell apart from each
        // other or from the descriptor overload.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, (ByteBuffer) null, pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, (InputStream) null, pool));
    }

    @Test
    public void zzuHandsTheRequestAndTheWrappedCallbackToTheService() throws Exception {
        // Slots 0 and 1 capture the two arguments the lambda receives, so they can be checked
        // after accept returns.
        Object[] received = new Object[2];
        // An empty subclass is enough, because the test only checks that this exact instance is
        // passed along.
        zzab callback = new zzab() {
        };
        ServiceRequest request = new ServiceRequest();
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // The lambda records what it is handed. The assertions below rely on accept calling it
        // before returning.
        new zzu(callback, request).accept(new zzi((wrapped, sent) -> {
            received[0] = wrapped;
            received[1] = sent;
        }), source);
        // The first argument is a zzz whose zza and zzb hold the callback given to zzu and the
        // completion source given to accept, each compared by identity.
        assertSame(callback, ((zzz) received[0]).zza);
        assertSame(source, ((zzz) received[0]).zzb);
        assertSame(request, received[1]);

        // The same call shape now throws. assertThrows with assertSame checks that accept lets
        // this exact RemoteException out, unwrapped.
        RemoteException failure = new RemoteException("gone");
        assertSame(failure, assertThrows(RemoteException.class, () -> new zzu(callback, request).accept(new zzi((wrapped, sent) -> {
            throw failure;
        }), source)));
    }

    @Test
    public void onlyTheFirstItemGetsTheTopSpacing() {
        // Measuring at 500 by 1000 and laying out before asking for offsets means getChildAt(0)
        // and getChildAt(1) return attached rows for positions 0 and 1.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Three rows of 100 px fit inside the 1000 px height, so all of them are laid out
                // as children.
                return 3;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 1000);
        // With a spacing of 8, the first row gets 8 on all four sides and the second gets 0 on
        // top, so only the top offset depends on the row's position.
        ItemSpacingDecoration spacing = new ItemSpacingDecoration(8);
        Rect first = new Rect();
        Rect second = new Rect();
        spacing.getItemOffsets(first, list.getChildAt(0), list, new RecyclerView.State());
        spacing.getItemOffsets(second, list.getChildAt(1), list, new RecyclerView.State());
        assertEquals(new Rect(8, 8, 8, 8), first);
        assertEquals(new Rect(8, 0, 8, 8), second);
    }
}
