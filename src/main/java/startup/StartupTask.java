/*
 * Runs numbered startup jobs as RxJava sources and mapping functions, chosen by the taskId given
 * at construction. As a source, task 0 sets up translation, a shared HTTP client with its DNS, and
 * the translation store, then emits TRUE if translation reports ready. As a source, every other id
 * measures and clears the app caches and emits a message with the freed size. As a function, task
 * 2 scans movie kinds with the session singleton, and task 3 wraps its input in an Observable
 * mapped by a task 4 instance. Any other id initialises KindHelper and passes its Boolean through.
 */
package startup;

import android.content.Context;
import android.content.res.Resources;

import com.googletranslationer.db.GoogleTranslationer;
import com.rendara.utils.MHttpDns;
import com.timi.tv.s703.cr.R;
import com.prinolix.helpers.KindHelper;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import dns.DnsHolder;
import dns.SslHostnameVerifier;
import dns.SslTrustManager;

import files.CacheFiles;

import httpsetup.DefaultHttpSetup;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import okhttp3.OkHttpClient;

import translation.TranslationManager;
import translation.TranslationStore;

import vod.userdata.MovieTagHelper;
import vod.util.MovieScanConfig;

public final class StartupTask implements ObservableOnSubscribe, Function {

/*  Task 0 inits google translation, any other task clears the disc cache. */
  @Override
  public final void subscribe(ObservableEmitter emitter) {
    Context context = this.context;
    int i = this.taskId;
    switch (i) {
      case 0:
      { // case 0 Init google translation.
        GoogleTranslationer.Ins().init(context, true, false);
        GoogleTranslationer.Ins().isInited();
        // set up the http dns and client once
        if (DefaultHttpSetup.instance == null) {
          synchronized (MovieTagHelper.class) {
            if (DefaultHttpSetup.instance == null) {
              DefaultHttpSetup.instance = new DefaultHttpSetup();
            }
          }
        }
        DefaultHttpSetup setup = DefaultHttpSetup.instance;
        // initialized is set before the build, so this block runs once per setup object even if a
        // later step throws.
        if (!setup.initialized) {
          setup.initialized = true;
          if (DnsHolder.instance == null) {
            synchronized (DnsHolder.class) {
              if (DnsHolder.instance == null) {
                DnsHolder.instance = new DnsHolder();
              }
            }
          }
          DnsHolder dnsHolder = DnsHolder.instance;
          // A DNS left from an earlier setup is released before it is replaced.
          MHttpDns oldDns = dnsHolder.httpDns;
          if (oldDns != null) {
            oldDns.release();
          }
          dnsHolder.httpDns = new MHttpDns(context);
          TrustManager[] managers = {new SslTrustManager()};
          SSLSocketFactory factory = null;
          try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, managers, new SecureRandom());
            factory = sslContext.getSocketFactory();
          } catch (Exception e) {
            e.printStackTrace();
          }
          OkHttpClient.Builder builder = new OkHttpClient.Builder();
          TimeUnit unit = TimeUnit.SECONDS;
          // Connect, write and read each time out after 30 seconds.
          builder.connectTimeout(30L, unit);
          builder.writeTimeout(30L, unit);
          builder.readTimeout(30L, unit);
          builder.dns(dnsHolder.httpDns);
          // OkHttp itself does not retry failed connections.
          builder.retryOnConnectionFailure(false);
          // If SSL setup failed, factory is null and the client is built without the custom socket
          // factory and hostname verifier.
          if (factory != null) {
            builder.sslSocketFactory(factory, (X509TrustManager) managers[0]);
            builder.hostnameVerifier(new SslHostnameVerifier());
          }
          setup.client = builder.build();
        }

        Resources resources = context.getResources();
        resources.getString(R.string.google_translation_def_src_lang);
        resources.getString(R.string.google_translation_def_dst_lang);
        if (TranslationManager.instance == null) {
          synchronized (TranslationManager.class) {
            if (TranslationManager.instance == null) {
              TranslationManager.instance = new TranslationManager();
            }
          }
        }
        TranslationManager manager = TranslationManager.instance;
        synchronized (manager) {
          synchronized (manager) {
            // The store is made only once per manager, with the first context passed in.
            if (manager.store == null) {
              manager.store = new TranslationStore(context);
            }
          }
        }
        // Only TRUE is ever emitted, and onComplete is not called, so this source does not
        // complete on its own.
        if (GoogleTranslationer.Ins().isInited()) emitter.onNext(Boolean.TRUE);
      }
      return;

      default: {// clear the disc caches and report the freed size
        {
          long cacheSize = CacheFiles.sizeOf(context.getCacheDir());
          long extCacheSize = CacheFiles.sizeOf(context.getExternalCacheDir());
          long toltalSize = cacheSize + extCacheSize;

          // The external cache is cleared only when the internal delete reports success.
          boolean cacheStatus = CacheFiles.delete(context.getCacheDir());
          if (cacheStatus) {
            CacheFiles.delete(context.getExternalCacheDir());
          }

          long cacheSize2 = CacheFiles.sizeOf(context.getCacheDir());
          long extCacheSize2 = CacheFiles.sizeOf(context.getExternalCacheDir());
          // Freed size is measured as before minus after, so bytes that survived deletion are not
          // counted.
          long freeSize = toltalSize - (cacheSize2 + extCacheSize2);

          String relSize;
          // 1048576 bytes is 1 MB: 3145728 freed gives "3.0MB", while 512000 gives "500.0KB".
          if (freeSize >= 1048576) {
            float f = ((float)freeSize) / 1048576f;
            String format =
                    String.format("%.1fMB", Arrays.copyOf(new Object[]{Float.valueOf(f)}, 1));
            relSize = format;
          } else {
            float f2 = ((float) freeSize) / 1024f;
            String format2 =
                    String.format("%.1fKB", Arrays.copyOf(new Object[]{Float.valueOf(f2)}, 1));
            relSize = format2;
          }

          String string = context.getString(R.string.clear_cache_tips_fmt,
                  new Object[]{relSize}
          );

          // A disposed subscriber gets neither the message nor completion, but the caches are
          // cleared anyway.
          if (! emitter.isDisposed()) {
            emitter.onNext(string);
            emitter.onComplete();
          }
        }
      }
      return;
    }
  }

  /*  Task 2 scans movie kinds, task 3 maps its value through task 4, others init the kind helper. */
  @Override
  public final Object apply(Object b) {
    Context context = this.context;
    switch (this.taskId) {
      case 2: {
        Boolean isInited = (Boolean) b;
        MovieScanConfig config = new MovieScanConfig();
        config.method = "1-1-33";
        config.uiPage = "DataHelper";
        config.statusFlag = true;
        return MovieTagHelper.getInstance().scanKinds(AppConfig.getInstance(), context, config, true);
      }

      case 3: {
        Observable source = Observable.just((Boolean) b);
        StartupTask kindTask = new StartupTask(context, 4);
        // Task 4 falls to the default branch of apply, so the returned Observable runs KindHelper
        // init on the input and emits it.
        return source.map(kindTask);
      }

      default: {
        Boolean isInited = (Boolean) b;
        KindHelper.Ins().init(context);
        return  isInited;
      }
    }
  }

  public final int taskId;
  public final Context context;

  public StartupTask(Context ctx, int taskId) {
    this.taskId = taskId;
    this.context = ctx;
  }
}
