/*
 * Runs StartupTask through RxJava's Observable.create and blockingFirst, and the task number picks
 * the job. Task 0 sets up translation and the HTTP client. Task 1 empties the internal and
 * external cache directories and emits a size message. The translation tests reset the
 * TranslationManager and DefaultHttpSetup singletons first, so the task builds them afresh. Local
 * HTTP or HTTPS servers act as the remote ends.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.googletranslationer.db.GoogleTranslationer;
import com.rendara.utils.AppAdapter;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.utils.AppMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;

import httpsetup.DefaultHttpSetup;
import io.reactivex.Observable;
import okhttp3.Request;
import okhttp3.Response;
import server.ServiceStandIn;
import server.TranslateApi;
import translation.TranslationManager;

/** The start-up tasks: translation set-up (0) and the cache clean with its size message (1). */
@RunWith(RobolectricTestRunner.class)
public class StartupTaskTest {
    private final Context ctx = AppMain.ctx();

    @Test
    public void cleanTaskEmptiesCachesAndReportsFreedSize() throws Exception {
        File sub = new File(ctx.getCacheDir(), "img");
        sub.mkdirs();
        // The three files are 3 KB, 1 KB and 1 MB, 1,052,672 bytes in all. The message shows 1.0MB
        // because 1,052,672 / 1,048,576 is about 1.004.
        Files.write(new File(sub, "a.bin").toPath(), new byte[3 * 1024]);
        Files.write(new File(ctx.getCacheDir(), "b.bin").toPath(), new byte[1024]);
        Files.write(new File(ctx.getExternalCacheDir(), "c.bin").toPath(), new byte[1024 * 1024]);

        String msg = (String) Observable.create(new StartupTask(ctx, 1)).blockingFirst();

        assertEquals(ctx.getString(com.timi.tv.s703.cr.R.string.clear_cache_tips_fmt, "1.0MB"), msg);
        // The img subdirectory is removed too, not only the plain files.
        assertEquals(0, ctx.getCacheDir().list().length);
        assertEquals(0, ctx.getExternalCacheDir().list().length);
        // A second clean finds nothing to free, so the message reports 0.0KB.
        msg = (String) Observable.create(new StartupTask(ctx, 1)).blockingFirst();
        assertEquals(ctx.getString(com.timi.tv.s703.cr.R.string.clear_cache_tips_fmt, "0.0KB"), msg);
    }

    @Test
    public void translationTaskInitsTranslatorThatStoresServiceAnswers() throws Exception {
        ServiceStandIn srv = ServiceStandIn.start();
        // The stored translation URL points the translator at the local server's TranslateApi
        // path.
        AppAdapter.getInstance().saveStr(ctx.getString(com.rendara.R.string.cache_translation_url),
                srv.baseUrl() + TranslateApi.PATH);
        TranslationManager.instance = null;
        DefaultHttpSetup.instance = null;
        assertTrue((Boolean) Observable.create(new StartupTask(ctx, 0)).blockingFirst());
        assertTrue(DefaultHttpSetup.instance.initialized);

        // Both traditional terms go in one request, split on the newline separator. The answer
        // maps each term to its simplified form.
        Map<String, String> map = GoogleTranslationer.Ins().translation("電視台\n新聞", "", "zh-CN", "\n");
        assertEquals("电视台", map.get("電視台"));
        assertEquals("新闻", map.get("新聞"));
        srv.stop();
        // the answers were stored: no service needed the second time
        map = GoogleTranslationer.Ins().translation("新聞", "", "zh-CN", "\n");
        assertEquals("新闻", map.get("新聞"));
        // The stopped server still reports its hit count. One request in total shows that the
        // second lookup used the stored answers.
        assertEquals(1, srv.hits(TranslateApi.PATH));
        TranslationManager.instance = null;
    }

    @Test
    public void startUpClientRefusesAServerWhoseCertificateNoAuthoritySigned() throws Exception {
        DefaultHttpSetup.instance = null;
        TranslationManager.instance = null;
        // Task 0 builds DefaultHttpSetup.instance.client, the client under test.
        Observable.create(new StartupTask(ctx, 0)).blockingFirst();
        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(getClass().getResourceAsStream("self-signed.p12"), pass);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Null trust managers and a null random source take the JSSE defaults. The server needs
        // only its own key and certificate from the self-signed store.
        ssl.init(keyManagers.getKeyManagers(), null, null);
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", exchange -> {
            // A length of -1 sends the 200 status with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        https.start();
        String url = "https://127.0.0.1:" + https.getAddress().getPort() + "/";
        // Any response means the handshake passed, so the test fails. The expected
        // SSLHandshakeException ends the call instead.
        try (Response response = DefaultHttpSetup.instance.client.newCall(new Request.Builder().url(url).build()).execute()) {
            fail("answered " + response.code());
        } catch (SSLHandshakeException expected) {
            // refused
        } finally {
            // stop(0) closes the server at once, and the singleton reset keeps later tests from
            // reusing this translator.
            https.stop(0);
            TranslationManager.instance = null;
        }
    }
}
