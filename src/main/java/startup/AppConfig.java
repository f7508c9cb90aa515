/*
 * Holds the process-wide session object, reached through several alias getters, and an update
 * check meant to run as a Runnable. UpdateRunnable fetches an update list from the data hosts and
 * finds the first entry for this app's package. When that entry's version code is higher than the
 * installed one, it asks its session to schedule a download. It drops its session reference when
 * done, so each instance does its work once.
 */
package startup;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendara.data.UpdateApp;
import com.rendara.utils.HostUtil;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.OKHttpUtils;
import com.rendara.utils.Utils;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;

import java.util.concurrent.Future;

import app.session.SessionManager;

public final class AppConfig extends SessionManager {
  public static AppConfig instance;
  /**
   * The instance is created lazily on the first call, and the class lock is taken only while
   * instance is still null.
   */
  public static AppConfig getInstance() {
    if (instance == null)
    {
      synchronized (AppConfig.class)
      {
        if (instance == null)
        {
          instance = new AppConfig();
        }
      }
    }
    return instance;
  }

  // The other names the tree calls this session by.
  public static AppConfig getIns() { return getInstance(); }
  public static AppConfig Ins() { return getInstance(); }
  public static AppConfig instance() { return getInstance(); }
  public static SessionManager getSession() { return getInstance(); }
  public static SessionManager getSource() { return getInstance(); }
  public static SessionManager getBaseUrl() { return getInstance(); }

  /** Home style name handed to the presenters' colour builders. */
  public static String CUR_STYLE = "";

  /** VOD requests go to the VOD hosts once the device is activated, else to the login host. */
  public boolean isVodAtk() { return isActivated(); }


  public Future<?> future;
  public UpdateRunnable updateTask;


  public static final class UpdateRunnable implements Runnable {
    public AppConfig checker;
    public UpdateRunnable(AppConfig checker) { this.checker = checker; }

    @Override
    public final void run() {
      // A runnable that has already run has a null checker and returns at once.
      if (this.checker == null) { return; }
      try {
        int times = 0;

        String jsonStr;

        HostUtil hu = HostUtil.Ins();
        OKHttpUtils oku = OKHttpUtils.getIns();

        // try the current data host, then up to three more hosts
        do {
          // The first pass uses the current host, and times counts finished passes. The loop makes
          // at most four requests and switches host up to three times.
          if (times > 0) {
            hu.switchNextDataHost();
          }

          jsonStr = oku.getUrlStr(
                  AppMain.ctx().getString(
                          R.string.update_conf_fmt, hu.getCurDataHost()),
                  this.checker.buildInnerHeaders(AppMain.ctx(), false)
          );

          if (! TextUtils.isEmpty(jsonStr)) {
            break;
          }
        } while (times++ < 3);

        JsonArray jsonary = JsonHelper.getAsArray(jsonStr);

        int jHeadSize = 0;

        // A null array counts as zero entries, so no update is scheduled.
        if (jsonary != null) {
          jHeadSize = jsonary.size();
        }
        String pkgName = AppMain.ctx().getPackageName();
        int vercode = Utils.getVerCode(AppMain.ctx(), pkgName);
        for (int j = 0; j < jHeadSize; j += 1) {
          JsonObject jItem =
                  jsonary.get(j).getAsJsonObject();

          String jUrl = JsonHelper.getAsString(jItem, "url");
          String jVerStr = JsonHelper.getAsString(jItem, "version");
          String jPackageName = JsonHelper.getAsString(jItem, "package_name");

          // Entries without a url or package, or for another package, are skipped before their
          // version is read.
          if (TextUtils.isEmpty(jUrl) ||
                  TextUtils.isEmpty(jPackageName) ||
                  ! jPackageName.equals(pkgName) ) {
            continue;
          }

          // The do-while(false) lets break skip the download. Version "15" against installed 12
          // schedules it, while "12", a lower value or a non-number does not.
          do {
            int newVercode;
            try { newVercode = Integer.parseInt(jVerStr);
              if (newVercode <= vercode) {
                break;
              }
            } catch (Exception e) { break; }
            UpdateApp updApp = new UpdateApp();
            updApp.setPackageName(jPackageName.trim());
            updApp.setUrl(jUrl.trim());
            updApp.setVersion(newVercode);
            this.checker.scheduleDownload(AppMain.ctx(), updApp);
          } while (false);
          // only the first entry for this package is checked
          break;
        }
        Thread.sleep(1);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // Dropping the session reference makes the runnable one-shot, even after an exception.
        this.checker = null;
      }
    }
  }
}
