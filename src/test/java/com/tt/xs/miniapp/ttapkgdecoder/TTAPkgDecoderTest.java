package com.tt.xs.miniapp.ttapkgdecoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tt.xs.miniapp.ttapkgdecoder.a.HttpStreamFetcher;
import com.tt.xs.miniapp.ttapkgdecoder.c.DataSource2;
import com.tt.xs.miniapp.ttapkgdecoder.c.MappedDataSource;
import com.tt.xs.miniapp.ttapkgdecoder.c.NetworkDataSource;
import com.tt.xs.miniapp.ttapkgdecoder.c.RandomAccessDataSource;
import com.tt.xs.miniapp.ttapkgdecoder.utils.DecodeException;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import standin.StandInServer;
import standin.routes.MiniappRoutes;

@RunWith(RobolectricTestRunner.class)
public class TTAPkgDecoderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Collects the decoder's events. */
    static final class Events implements DecodeListener {
        final Map<String, byte[]> complete = new LinkedHashMap<>();
        final List<String> kept = new ArrayList<>();
        int count = -1;
        int errorCode;
        boolean ended;

        @Override
        public void onError(int errCode, String msg) {
            errorCode = errCode;
        }

        @Override
        public void onPackageReady(int fileCount, PackageIndex index) {
            assertEquals(fileCount, index.getFiles().size());
        }

        @Override
        public void onFileData(PkgFile file, byte[] data) {
            kept.add(file.getFileName());
        }

        @Override
        public void onFileChunk(PkgFile file, byte[] chunk, int offset, int length) {
        }

        @Override
        public void onFileComplete(PkgFile file, byte[] data) {
            complete.put(file.getFileName(), data);
        }

        @Override
        public void onPackageEnd(PackageIndex index) {
            ended = true;
        }

        @Override
        public void onFileCount(int count) {
            this.count = count;
        }
    }

    private static Events decode(DataSource2 source) {
        Events events = new Events();
        new TTAPkgDecoder(source, new ZipFilter()).decode(events);
        return events;
    }

    @Test
    public void mappedPackageDecodesAndExtractsInsideTheTargetOnly() throws Exception {
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("game.js", "run()".getBytes(StandardCharsets.UTF_8));
        files.put("res/a.zip", new byte[]{1, 2, 3});
        files.put("../escape.txt", "x".getBytes(StandardCharsets.UTF_8));
        File pkg = tmp.newFile("game.ttpkg");
        Files.write(pkg.toPath(), MiniappRoutes.pack(files));

        Events events = decode(new MappedDataSource(pkg));

        assertEquals(0, events.errorCode);
        assertEquals(3, events.count);
        assertTrue(events.ended);
        assertEquals(Arrays.asList("res/a.zip"), events.kept);
        assertArrayEquals(files.get("res/a.zip"), events.complete.get("res/a.zip"));

        File target = tmp.newFolder("game");
        for (Map.Entry<String, byte[]> entry : events.complete.entrySet()) {
            PkgFile file = new PkgFile(entry.getKey(), 0, entry.getValue().length);
            file.extractTo(target, new ByteArrayInputStream(entry.getValue()));
        }
        assertEquals("run()", new String(Files.readAllBytes(new File(target, "game.js").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(target, "res/a.zip").isFile());
        assertFalse(new File(tmp.getRoot(), "escape.txt").exists());
    }

    @Test
    public void httpStreamDecodesWithProgress() {
        String url = StandInServer.url() + "/miniapp/package?app_id=tt_eb_reading_game";
        NetworkDataSource source = new NetworkDataSource(url, new HttpStreamFetcher());
        AtomicLong read = new AtomicLong();
        source.setListener(read::set);

        Events events = decode(source);

        assertEquals(0, events.errorCode);
        assertTrue(new String(events.complete.get("game.js"), StandardCharsets.UTF_8).contains("gameReady"));
        assertEquals(events.count, events.complete.size());
        assertTrue(read.get() > 0);
    }

    @Test
    public void badPackagesEndInOneError() throws Exception {
        File notPkg = tmp.newFile("not.ttpkg");
        Files.write(notPkg.toPath(), "PK\u0003\u0004 not a package".getBytes(StandardCharsets.ISO_8859_1));
        assertEquals(DecodeException.CODE_PKG_FILE_INVALID, decode(new MappedDataSource(notPkg)).errorCode);

        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("game.js", new byte[100]);
        byte[] whole = MiniappRoutes.pack(files);
        File cut = tmp.newFile("cut.ttpkg");
        Files.write(cut.toPath(), Arrays.copyOf(whole, whole.length - 10));
        Events events = decode(new MappedDataSource(cut));
        assertTrue(events.errorCode < 0);
        assertFalse(events.ended);

        NetworkDataSource missing = new NetworkDataSource(StandInServer.url() + "/nothing-here", new HttpStreamFetcher());
        assertTrue(decode(missing).errorCode < 0);
    }

    @Test
    public void aMissingPackageFileEndsInOneError() {
        File gone = new File(tmp.getRoot(), "gone.ttpkg");
        assertEquals(DecodeException.CODE_FILE_NOT_FOUND, decode(new RandomAccessDataSource(gone)).errorCode);
    }
}
