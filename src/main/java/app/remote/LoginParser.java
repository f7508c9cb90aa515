/*
 * Turns a login server response into user state. parseLoginResponse resets the per-call flags and
 * reads a code and message. It then walks the data object to refresh the cached contact, notice
 * text, start images, upgrade list, client credentials, token time offset and server hosts. Every
 * path ends in applyLoginState, which maps the code onto the shared UsrInfo singleton and saves
 * the user record. Results stay in plain, unsynchronized instance fields that each parse
 * overwrites and that callers read through the getters. Stored values go through AppAdapter under
 * keys taken from string resources.
 */
package app.remote;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rendara.R;
import com.rendara.data.Dev;
import com.rendara.data.UpdateApp;
import com.rendara.data.UsrInfo;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.CYUtil;
import com.rendara.utils.HostUtil;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.MLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class LoginParser
{
    public Context context;
    public AppAdapter adapter;

    /**
     * These credentials are written to the user record by applyLoginState. A parse may replace
     * them with client_id and password from the response, and the codes that force a new login
     * blank them.
     */
    public String usrId, usrPs;
    public ArrayList<UpdateApp> upgrades;


    // code
    public int code = -1;
    /**
     * Holds the server msg. It can also be the title text of an HTML page, or JNULL or JFmtErr
     * when the response is empty or is not a JSON object.
     */
    public String message;
    /**
     * timeOffset is milliseconds until token expiry, measured from the later of device and server
     * time, with two minutes taken off. noticeDuration is in milliseconds and reads -1 after reset
     * until saveNotice runs.
     */
    public long timeOffset, noticeDuration;
    public String noticeText;
    /**
     * Set either by codes 1003 and 10015 in applyLoginState or by a token whose expiry is not
     * after the current time.
     */
    public boolean needRelogin;
    public boolean needPay;

    // status
    public boolean imgChanged;
    /**
     * True when saveNotice stored or removed notice data during this parse.
     */
    public boolean noticeChanged;

    /**
     * adapter and upgrades are assigned before reset because reset clears the list and loads the
     * cached notice text through the adapter. reset leaves the id and password alone.
     */
    public LoginParser(Context ctx, String id, String ps)
    {
        this.context = ctx;
        this.adapter = AppAdapter.getInstance();
        // In this class it only formats the token and server times for debug logs.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.upgrades = new ArrayList<>();
        // reset first
        this.reset();
        this.usrId = id;
        this.usrPs = ps;
    }

    public SimpleDateFormat dateFormat;

    /**
     * Compares the incoming notice with the cached text loaded by reset and writes to the adapter
     * only on a change. reset leaves noticeDuration at -1, so on the first call of a parse any
     * non-negative duration counts as a change and the duration key is rewritten. Empty text
     * removes the cached notice and stores a duration of 0. For example, notice "" with duration
     * 5000 still stores 0.
     */
    public final void saveNotice(String notice, long duration)
    {
        final String noticeKey = this.context.getString(R.string.notice_text);
        final String durationKey = this.context.getString(R.string.notice_duration);
        if(TextUtils.isEmpty(this.noticeText) || (!notice.equals(this.noticeText))
                || (this.noticeDuration != duration))
        {
            this.noticeChanged = true;
            this.noticeText = notice;
        }
        // save
        if(this.noticeChanged)
        {
            if(TextUtils.isEmpty(this.noticeText))
            {
                this.adapter.remove(noticeKey);
                this.noticeDuration = 0;
            }else
            {
                this.adapter.saveStr(noticeKey, this.noticeText);
                this.noticeDuration = duration;
            }
            this.adapter.saveLong(durationKey, this.noticeDuration);
        }
    }

    /**
     * Maps the current code onto UsrInfo and returns true only for codes 0, 10012, 10017 and
     * 10020. Code 10016 flags a required payment. Codes 1003 and 10015 wipe the stored user and
     * require a password again. Any other code, including the -1 set for local failures, clears
     * both flags and returns false.
     */
    public final boolean applyLoginState()
    {
        boolean bOK = true;
        final UsrInfo user = UsrInfo.Ins();
        // The message is copied before the switch, so failure results carry it too.
        user.setMsgStr(this.message);
        switch (this.code)
        {
            case 0:
            case 10012:
            case 10017:
            case 10020:
                user.setNeedPay(false);
                user.setNeedPS(false);
                break;
            case 10016:
                this.needPay = true;
                // update
                user.setNeedPay(true);
                user.setNeedPS(false);
                bOK = false;
                break;
            case 1003:
            case 10015:
                // dont need
                user.setNeedPay(false);
                // The stored user is deleted and reloaded. usrId and usrPs are then blanked so the
                // write below does not put the old credentials back.
                CYUtil.clear(this.context);
                user.clearOldUsrInfo(this.context);
                // clear usr
                user.reset();
                user.delUserInfo(this.context);
                user.readUserInfo(this.context);
                user.setNeedPS(true);
                this.needRelogin = true;
                this.usrId = this.usrPs = "";
                bOK = false;
                break;
            default:
                user.setNeedPay(false);
                user.setNeedPS(false);
                bOK = false;
                break;
        }
        // For every device type except this one value the record is saved. Credentials are
        // replaced only when both id and password are non-empty; otherwise whatever UsrInfo
        // already holds is written.
        if(Dev.Ins().getDevType() != 17177171)
        {
            if(!(TextUtils.isEmpty(this.usrId) || TextUtils.isEmpty(this.usrPs)))
            {
                user.setUsrID(this.usrId);
                user.setUsrPS(this.usrPs);
            }
            user.writeUserInfo(this.context);
        }
        return bOK;
    }

    /**
     * Checks three response shapes in order: empty, an HTML page with a title, then JSON. The
     * first two and JSON failures set code -1 and a local message before applyLoginState. Only a
     * JSON object reaches the data walk. A mode equal to "1-1-2" skips the notice and image steps,
     * while the contact, upgrade, client and host handling still run.
     */
    public final boolean parseLoginResponse(String response, String mode)
    {
        // Resetting first keeps flags, the offset and the upgrade list from a previous call from
        // leaking into this result.
        this.reset();
        // empty response
        if(TextUtils.isEmpty(response))
        {
            this.message = "JNULL";
            this.code = -1;
            return this.applyLoginState();
        }
        // case 2 : found right response
        final String headLeft = "<head><title>";
        final String headRight = "</title></head>";
        // For example, with "<html><head><title>502 Bad Gateway</title></head>", indexLeft is 19
        // and indexRight is 34, so the message becomes "502 Bad Gateway". length is positive only
        // when the closing tag comes after the opening one.
        final int indexLeft = response.indexOf(headLeft) + headLeft.length();
        final int indexRight = response.indexOf(headRight);
        final int length = indexRight - indexLeft;
        if ((indexLeft > 0) && (length > 0))
        {
            this.message = response.substring(indexLeft, indexRight);
            this.code = -1;
            return this.applyLoginState();
        }

        final JsonObject root;
        try
        {
            // getAsJsonObject throws for arrays and primitives, so those land in the catch along
            // with syntax errors.
            root = JsonParser.parseString(response).getAsJsonObject();
        } catch (Exception e)
        {
            e.printStackTrace();
            MLog.e("b", "LoginParser parse: " + e.getMessage());
            this.message = "JFmtErr";
            this.code = -1;
            return this.applyLoginState();
        }

        this.code = JsonHelper.getAsInt(root, "code");
        this.message = JsonHelper.getAsString(root, "msg");

        // Without a data object only code and msg are used, and every step below is skipped.
        final JsonObject data = JsonHelper.getAsObject(root, "data");

        if (data != null)
        {
            final JsonObject app = JsonHelper.getAsObject(data, "app");
            if (app != null)
            {
                final String contactKey = this.context.getString(R.string.contact_key);
                // cache qq first
                final String qq = JsonHelper.getAsString(app, "contact");
                // The contact string is cached whenever app exists, whatever the mode.
                this.adapter.saveStr(contactKey, qq);
            }

            final long timestamp;
            // notice is the mode value that turns off the notice and image refresh. content and
            // timestamp are the empty notice used to clear the cache.
            final String content, notice = "1-1-2";

            // notice
            if ((app != null) && (TextUtils.isEmpty(mode) || !mode.equals(notice)))
            {
                // Only the first entry of the array under the device's content tag is used. A
                // missing notice object, an empty array or an empty txt all clear the cached
                // notice.
                final String noticeTag = Dev.Ins().getContentTag();

                timestamp = 0;
                content = "";

                JsonObject noticeObj = JsonHelper.getAsObject(app, "notice");
                if (noticeObj == null)
                    this.saveNotice(content, timestamp);
                else
                {
                    final JsonArray tddObj = JsonHelper.getAsArray(noticeObj, noticeTag);
                    final int size_ = (tddObj == null) ? 0 : tddObj.size();
                    if (size_ > 0)
                    {
                        final JsonObject attributes = tddObj.get(0).getAsJsonObject();
                        final String content_ = JsonHelper.getAsString(attributes, "txt");
                        if (TextUtils.isEmpty(content_))
                            this.saveNotice(content, timestamp);
                        else
                        {
                            final String timestamp_ = JsonHelper.getAsString(attributes, "time");
                            long d;
                            try
                            {
                                // The time field is in seconds, so "60" becomes 60000 ms. A
                                // non-numeric value gives 0, but the text is still saved.
                                d = Long.parseLong(timestamp_);
                                d *= 1000;
                            } catch (Exception e)
                            {
                                d = 0;
                            }
                            this.saveNotice(content_, d);
                        }
                    } else
                        this.saveNotice(content, timestamp);
                }
            }

            // img
            if ((app != null) && (TextUtils.isEmpty(mode) || !mode.equals(notice)))
            {
                final String contentTag = Dev.Ins().getContentTag();
                final JsonObject img = JsonHelper.getAsObject(app, "img");
                if (img != null)
                {
                    final JsonArray array = JsonHelper.getAsArray(img, contentTag);
                    final int size = (array == null) ? 0 : array.size();
                    if (size > 0)
                    {
                        // Duplicates are dropped. The change flag is set when any URL is missing
                        // from the cached list or no cache exists. For example, cached [a, b] and
                        // server [a, a, c] yields [a, c]; c is new, so [a, c] is cached. A server
                        // list such as [a], which only drops cached URLs, leaves the flag false
                        // and the cache untouched.
                        final List<String> urls = this.adapter.getSysImgUrls(this.context);
                        final ArrayList<String> currentUrls = new ArrayList<String>(size);
                        String s;
                        final int num = (urls == null) ? 0 : urls.size();
                        // found changed
                        for (int i = 0; i < size; i++)
                        {
                            s = array.get(i).getAsString();
                            if (!TextUtils.isEmpty(s))
                            {
                                if (currentUrls.indexOf(s) >= 0)
                                    continue;
                                if ((num <= 0) || (urls.indexOf(s) < 0))
                                    this.imgChanged = true;
                                currentUrls.add(s);
                            }
                        }
                        if (this.imgChanged)
                            this.adapter.cacheSysImgUrls(this.context, currentUrls);
                    }
                }
            }

            // update
            if (this.upgrades != null)
            {
                // The list is cleared even when app is absent, so a response without app reports
                // no upgrades from this block.
                this.upgrades.clear();
                if (app != null)
                {
                    String url, title_;
                    final JsonArray array = JsonHelper.getAsArray(app, "upgrade");
                    final int size = (array == null) ? 0 : array.size();
                    if (size != 0)
                    {
                        final Resources resources = this.context.getResources();
                        final String[] keyPS = resources.getStringArray(R.array.key_need_check_update_packages);
                        final String[] keyTETs = resources.getStringArray(R.array.key_need_check_update_tips);
                        final String tips = resources.getString(R.string.self_check_update_tips);
                        final int numPS = (keyPS == null) ? 0 : keyPS.length;
                        final int numTETs = (keyTETs == null) ? 0 : keyTETs.length;

                        final PackageManager pm = this.context.getPackageManager();
                        // map to save all the target update
                        final ArrayMap<String, UpdateApp> upgrades = new ArrayMap<String, UpdateApp>();
                        // the first is the current
                        final String currentPackage = this.context.getPackageName();
                        PackageInfo pi;
                        UpdateApp app_;
                        try
                        {
                            // If the app's own package info can't be read, the app is left out of
                            // the map, and server entries for it are ignored here.
                            pi = pm.getPackageInfo(currentPackage, 0);
                            app_ = new UpdateApp();
                            app_.setPackageName(currentPackage);
                            app_.setVersion(pi.versionCode);
                            app_.setTips(tips);
                            upgrades.put(currentPackage, app_);
                        } catch (Exception e)
                        {

                        }
                        // target
                        String key;
                        int versionCode = 0;
                        String[] version_name;
                        for (int i = 0; i < numPS; i++)
                        {
                            key = keyPS[i];
                            if (!TextUtils.isEmpty(key) && !key.equals(currentPackage))
                            {
                                // each entry is "<package>-<flag>"; flag "1" only applies to installed packages
                                version_name = key.split("-");
                                // Entries without a dash are skipped. A package that is not
                                // installed gets versionCode 0, so any positive server version for
                                // a flag-0 package counts as newer. For example, "pkg-0" not
                                // installed and server version "3" gives an upgrade.
                                if (version_name.length >= 2)
                                {
                                    key = version_name[0];
                                    pi = null;
                                    try
                                    {
                                        pi = pm.getPackageInfo(key, 0);
                                        versionCode = pi.versionCode;
                                    } catch (PackageManager.NameNotFoundException ignored)
                                    {
                                        versionCode = 0;
                                    }

                                    if (version_name[1].equals("0")
                                            || (version_name[1].equals("1") && pi != null))
                                    {
                                        app_ = new UpdateApp();
                                        app_.setPackageName(key);
                                        // The tip is chosen by the package's position in the
                                        // configured array, falling back to the shared tip text.
                                        if (i < numTETs)
                                            title_ = keyTETs[i];
                                        else
                                            title_ = tips;
                                        app_.setTips(title_);
                                        app_.setVersion(versionCode);
                                        upgrades.put(key, app_); // add
                                    }
                                }
                            }
                        }

                        // check the server if any update
                        for (int i = 0; i < size; i++)
                        {
                            final JsonObject element = array.get(i).getAsJsonObject();
                            key = JsonHelper.getAsString(element, "packagename");
                            app_ = upgrades.get(key);
                            if (app_ != null)
                            {
                                final String version = JsonHelper.getAsString(element, "version");
                                try
                                {
                                    versionCode = Integer.parseInt(version);
                                } catch (Exception e)
                                {
                                    versionCode = 0;
                                }
                                // An unparsable server version becomes 0 and is never newer, so
                                // that candidate is dropped. A newer version takes a URL and a tip
                                // only when url is non-empty. Here the tip is indexed by the
                                // position i in the server array.
                                if (versionCode <= app_.getVersion())
                                    upgrades.remove(key);
                                else
                                {
                                    // set
                                    url = JsonHelper.getAsString(element, "url");
                                    if (!TextUtils.isEmpty(url))
                                    {
                                        app_.setUrl(url);
                                        if (i < numTETs)
                                            title_ = keyTETs[i];
                                        else
                                            title_ = tips;
                                        app_.setTips(title_);
                                    }
                                }
                            }
                        }
                        // collect the remaining updates
                        Iterator<String> iterator = upgrades.keySet().iterator();
                        while (iterator.hasNext())
                            this.upgrades.add(upgrades.get(iterator.next()));
                        Objects.toString(this.upgrades);
                    }
                }
            }

            // The label lets break leave the block early when the top-level upgrade fields are
            // missing. The block adds the app's own upgrade only when the list has no entry
            // matching a bare UpdateApp with the current package name, as judged by
            // UpdateApp.equals.
            iterator:
            {
                if (app != null)
                {
                    final UpdateApp cur = new UpdateApp();
                    cur.setPackageName(this.context.getPackageName());
                    if (!this.upgrades.contains(cur))
                    {
                        final String verCode = JsonHelper.getAsString(app, "upgrade_version");
                        final String url = JsonHelper.getAsString(app, "upgrade_url");
                        final String notes = JsonHelper.getAsString(app, "upgrade_notes");
                        if (TextUtils.isEmpty(verCode) || TextUtils.isEmpty(url))
                            break iterator;
                        try
                        {
                            final int versionCode = Integer.parseInt(verCode);
                            // Any failure, whether a non-numeric version or an unreadable package,
                            // is swallowed and adds nothing. For example, installed 41 with
                            // upgrade_version "42" adds an entry with the notes, or with the
                            // default tip when notes is empty.
                            cur.setVersion(this.context.getPackageManager()
                                    .getPackageInfo(cur.getPackageName(), 0).versionCode);
                            if (cur.getVersion() < versionCode)
                            {
                                cur.setTips(TextUtils.isEmpty(notes) ? this.context.getString(R.string.self_check_update_tips) : notes);
                                cur.setUrl(url);
                                this.upgrades.add(cur);
                            }
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }
            }

            // client
            {
                String time, duration, s0;
                long timeStamp_;
                // client_id and password override the constructor's credentials, which
                // applyLoginState then writes. An unparsable expire_time stores 0, and an empty
                // token clears the stored one.
                final JsonObject client = JsonHelper.getAsObject(data, "client");
                if (client != null)
                {
                    time = JsonHelper.getAsString(client, "expire_time");
                    s0 = JsonHelper.getAsString(client, "client_id");
                    String str_r = JsonHelper.getAsString(client, "password");
                    duration = JsonHelper.getAsString(client, "duration");
                    String usr_TOKEN = JsonHelper.getAsString(client, "token");
                    // The server clock in seconds; a value of 0 skips the offset calculation
                    // below.
                    timeStamp_ = JsonHelper.getAsLong(client, "time");
                    final UsrInfo user = UsrInfo.Ins();
                    long timeStamp;
                    try
                    {
                        timeStamp = Long.parseLong(time);
                    } catch (Exception e)
                    {
                        timeStamp = 0;
                    }
                    user.setExpireTimeStamp(timeStamp);
                    if (!TextUtils.isEmpty(s0))
                        this.usrId = s0;
                    if (!TextUtils.isEmpty(str_r))
                        this.usrPs = str_r;
                    if (!TextUtils.isEmpty(duration))
                        user.setExpire(duration);
                    if (TextUtils.isEmpty(usr_TOKEN))
                        user.setUsrTOKEN("");
                    else
                    {
                        user.setUsrTOKEN(usr_TOKEN);
                        // set token
                        if (timeStamp_ != 0)
                        {
                            final String delimiter = "-";
                            final String[] split = usr_TOKEN.split(delimiter);
                            // Only a token of exactly five dash-separated parts is read, and its
                            // second part is taken as an expiry time in seconds.
                            if (split.length == 5)
                            {
                                final long token_time = Long.parseLong(split[1]) * 1000;
                                Date date_token = new Date(token_time);
                                final long ts_seconds = timeStamp_ * 1000;
                                final Date date_ = new Date(ts_seconds);

                                // use the later of device time and server time
                                final long tsCurrent = System.currentTimeMillis();
                                final long current = Math.max(tsCurrent, ts_seconds);

                                MLog.d("b", "tokenTime " + this.dateFormat.format(date_token));
                                MLog.d("b", "ser Time " + this.dateFormat.format(date_));
                                MLog.d("b", "dev Time " + tsCurrent);
                                MLog.d("b", "cur Time " + current);

                                // For example, a token time of 1000 s gives 1,000,000 ms. With
                                // current at 700,000 ms the offset is 300,000, which is above
                                // 120,000, so it becomes 180,000. An offset of 100,000 stays as it
                                // is, and 0 or less marks the token expired.
                                this.timeOffset = token_time - current;
                                this.needRelogin = (this.timeOffset <= 0);
                                if (!this.needRelogin && (this.timeOffset > 120000))
                                    this.timeOffset -= 120000; // subtract two minutes
                                // The stored system time is the later of the device and server
                                // clocks, the same value the offset was measured from.
                                user.setSysTime(current);
                            }
                        }

                    }
                }

                // config
                HostUtil.Ins().handleServerHosts(this.context, data);
            }
        }
        return this.applyLoginState();
    }

    /**
     * Clears everything a parse sets except usrId and usrPs. It reloads the cached notice text so
     * saveNotice can compare against what is stored. Without an adapter the cached text is taken
     * as empty.
     */
    public final void reset()
    {
        if (this.upgrades != null)
            this.upgrades.clear();
        this.imgChanged = false;
        this.noticeChanged = false;
        this.needRelogin = false;
        this.needPay = false;
        this.code = -1;
        this.message = null;
        // -1 makes the first saveNotice of a parse see a changed duration unless the caller also
        // passes -1.
        this.noticeDuration = -1;
        this.timeOffset = 0;
        // cached notice text
        this.noticeText = this.adapter == null ? "" :
                this.adapter.getStr(this.context.getString(R.string.notice_text));
    }

    /****************************************************************************
     *
     * 				Outer
     *
     ****************************************************************************/

    public final int getCode()
    {
        return this.code;
    }

    public final String getMsg()
    {
        return this.message;
    }

    public final long getTimeOffset()
    {
        return this.timeOffset;
    }

    public final long getNoticeDuration()
    {
        return this.noticeDuration;
    }

    public final String getNoticeText()
    {
        return this.noticeText;
    }

    public final List<UpdateApp> getUpgrades()
    {
        // Returns the live list, which the next reset or parse clears in place.
        return this.upgrades;
    }

    public final String getPsw()
    {
        // Empty after a code that forces a new login; otherwise it may hold the password from the
        // response's client object.
        return this.usrPs;
    }

    public final boolean isImgChanged()
    {
        return this.imgChanged;
    }

    public final boolean isNeedPay()
    {
        return this.needPay;
    }

    public final boolean isNeedRelogin()
    {
        return this.needRelogin;
    }

    public final boolean isNoticeChanged()
    {
        return this.noticeChanged;
    }

    public final void setMsg(String msg)
    {
        this.message = msg;
    }
}
