/*
 * Keeps one shared set of server address lists (api, data, vod, and a built-in api list), each
 * with a current index, a size counter and a cached current host. init fills the built-in list
 * from a semicolon-separated string and reloads the api, data and vod lists saved by AppAdapter;
 * handleServerHosts rebuilds them from a server JSON response and saves them again. The getters
 * return the cached host or advance round-robin through the list, wrapping at its size. While the
 * lock flags are set, switching data hosts returns the current host, and switching api hosts
 * returns the current host or falls back to the built-in list. The syncing flag does the same for
 * data hosts during syncApiAndDataHost, and a separate flag picks between two fixed login
 * addresses.
 */
package com.rendara.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendara.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class HostUtil {
    private static final String TAG = "HostUtil";
    /**
     * Created lazily by Ins(); release sets it back to null, so the next Ins() call builds a fresh
     * instance with empty lists.
     */
    private static HostUtil ins = null;

    private final String loginHost = "https://login.example";
    /**
     * getLoginHostWithApiPath returns this value, or the backup variant built the same way.
     */
    private final String loginHostWithApiPath = loginHost + "/api/wbtj5hmx";

    private final String backupLoginHost = "https://login-backup.example";
    private final String backupLoginHostWithApiPath = backupLoginHost + "/api/wbtj5hmx";

    /**
     * Set by useBackupLoginHost and read by both login getters to choose the primary or backup
     * pair.
     */
    private boolean isUseBackupLoginHost = false;

    // 是否将服务器提供的接口路径信息合并进域名，如果为不合并，需要设置apiHostsNoDataApi为true
    private AtomicBoolean apiHostsNoDataApi = new AtomicBoolean(false);
    // 接口域名列表是否有更新
    private AtomicBoolean apiHostsChangIng = new AtomicBoolean(false);
    // 数据域名列表是否有更新
    private AtomicBoolean dataHostsChangIng = new AtomicBoolean(false);
    // 点播域名列表是否有更新
    private AtomicBoolean vodHostsChangIng = new AtomicBoolean(false);
    // 是否正在同步数据域名检测，此时应该返回当前数据域名
    private AtomicBoolean syncing = new AtomicBoolean(false);
    // 当前接口域名
    private AtomicReference<String> curApiHost = new AtomicReference<>("");
    // 当前数据域名
    private AtomicReference<String> curDataHost = new AtomicReference<>("");
    // 内置的接口域名
    private AtomicReference<String> curInnerApiHost = new AtomicReference<>("");
    // 当前点播域名
    private AtomicReference<String> curVodHost = new AtomicReference<>("");
    // 点播文件地址
    private AtomicReference<String> vodUrl = new AtomicReference<>("");
    // 接口域名组的当前索引
    private AtomicInteger curApiHostIndex = new AtomicInteger(-1);
    // 数据域名组的当前索引
    private AtomicInteger curDataHostIndex = new AtomicInteger(-1);
    // 内置的接口域名组的当前索引
    private AtomicInteger curInnerApiHostIndex = new AtomicInteger(-1);
    // 点播域名组的当前索引
    private AtomicInteger curVodHostIndex = new AtomicInteger(-1);
    // 接口域名组的大小
    private AtomicInteger apiHostNum = new AtomicInteger(0);
    // 数据域名组的大小
    private AtomicInteger dataHostNum = new AtomicInteger(0);
    // 内置接口域名组的大小
    private AtomicInteger innerHostNum = new AtomicInteger(0);
    // 点播域名组的大小
    private AtomicInteger vodHostNum = new AtomicInteger(0);
    // 是否被初始化过了
    private AtomicBoolean inited = new AtomicBoolean(false);
    // 接口域名组
    private List<String> apiHosts;
    // 数据域名组
    private List<String> dataHosts;
    // 内置接口域名组
    private List<String> innerApiHosts;
    // 点播域名组
    private List<String> vodHosts;

    /**
     * Field initializers run before this body, so reset() finds the atomics ready but the lists
     * still null; its clear calls return early, and it only resets indexes, current hosts and
     * flags.
     */
    private HostUtil() {
        reset();
        apiHosts = new ArrayList<>();
        dataHosts = new ArrayList<>();
        innerApiHosts = new ArrayList<>();
        vodHosts = new ArrayList<>();
    }

    /**
     * Double-checked creation, so the lock is taken only while no instance exists.
     */
    public static HostUtil Ins() {
        if (ins == null) {
            synchronized (HostUtil.class) {
                if (ins == null)
                    ins = new HostUtil();
            }
        }
        return ins;
    }

    /**
     * 添加内置域名
     *
     * @param host String
     */
    private synchronized void addInnerApiHost(String host) {
        // Empty and duplicate hosts are skipped, and the list and its counter always change
        // together so the counter matches the list size.
        if (!TextUtils.isEmpty(host) && innerApiHosts != null && !innerApiHosts.contains(host) && innerHostNum != null) {
            innerApiHosts.add(host);
            innerHostNum.incrementAndGet();
        }
    }

    /**
     * 清空内置域名
     */
    private void clearInnerApiHosts() {
        // Returns without clearing while a data host sync has syncing set.
        if (innerApiHosts == null || syncing.get() || innerHostNum == null) {
            return;
        }
        innerApiHosts.clear();
        innerHostNum.set(0);
    }

    /**
     * 切换内置的接口域名
     *
     * @return String
     */
    private String switchNextInnerApiHost() {
        String rs = "";
        int hostNum = innerHostNum.get();
        if (hostNum <= 0) {
            return rs;
        }
        // The index starts at -1, so the first call returns element 0; with three hosts,
        // successive calls use indexes 0, 1, 2, 0.
        if (curInnerApiHostIndex.incrementAndGet() >= hostNum) {
            curInnerApiHostIndex.set(0);
        }
        rs = innerApiHosts.get(curInnerApiHostIndex.get());
        curInnerApiHost.set(rs);
        return rs;
    }

    /**
     * 缓存当前的域名信息
     *
     * @param context Context
     */
    private synchronized void updateCache(Context context) {
        AppAdapter appAdapter = AppAdapter.getInstance();
        StringBuilder hostBuilder = new StringBuilder();
        int num;
        num = apiHostNum.get();
        for (int i = 0; i < num; i++) {
            hostBuilder.append(apiHosts.get(i)).append(";");
        }
        // Nothing is written for an empty list, so the previous cached value for that key is kept.
        if (num > 0) {
            appAdapter.saveStr(context.getString(R.string.cache_api_hosts), hostBuilder.toString());
        }
        hostBuilder.setLength(0);
        num = dataHostNum.get();
        for (int i = 0; i < num; i++) {
            hostBuilder.append(dataHosts.get(i)).append(";");
        }
        if (num > 0) {
            appAdapter.saveStr(context.getString(R.string.cache_data_hosts), hostBuilder.toString());
        }
        hostBuilder.setLength(0);
        num = vodHostNum.get();
        for (int i = 0; i < num; i++) {
            hostBuilder.append(vodHosts.get(i)).append(";");
        }
        if (num > 0) {
            appAdapter.saveStr(context.getString(R.string.cache_vod_hosts), hostBuilder.toString());
        }
    }

    /**
     * 添加接口域名
     *
     * @param host String
     * @return 列表中如果已存在该域名或者域名不合法则返回false，否则返回true，即添加成功
     */
    public synchronized boolean addApiHost(String host) {
        // Returns true only when the host was appended; handleServerHosts counts these results to
        // decide whether to save the cache.
        if (!TextUtils.isEmpty(host) && apiHosts != null && !apiHosts.contains(host) && apiHostNum != null) {
            apiHosts.add(host);
            apiHostNum.incrementAndGet();
            return true;
        }
        return false;
    }

    /**
     * 添加数据域名
     *
     * @param host String
     * @return 列表中如果已存在该域名或者域名不合法则返回false，否则返回true，即添加成功
     */
    public synchronized boolean addDataHost(String host) {
        if (!TextUtils.isEmpty(host) && dataHosts != null && !dataHosts.contains(host) && dataHostNum != null) {
            dataHosts.add(host);
            dataHostNum.incrementAndGet();
            return true;
        }
        return false;
    }

    /**
     * 添加点播域名
     *
     * @param host String
     * @return 列表中如果已存在该域名或者域名不合法则返回false，否则返回true，即添加成功
     */
    public synchronized boolean addVodHost(String host) {
        if (!TextUtils.isEmpty(host) && vodHosts != null && !vodHosts.contains(host) && vodHostNum != null) {
            vodHosts.add(host);
            vodHostNum.incrementAndGet();
            return true;
        }
        return false;
    }

    /**
     * 清空接口域名
     */
    public synchronized void clearApiHosts() {
        // Unlike clearDataHosts, this clears even while syncing is set.
        if (apiHosts == null || apiHostNum == null) {
            return;
        }
        apiHosts.clear();
        apiHostNum.set(0);
    }

    /**
     * 清空数据域名
     */
    public synchronized void clearDataHosts() {
        // While syncing is set, the existing data hosts stay in place, including during reset and
        // handleServerHosts.
        if (dataHosts == null || syncing.get() || dataHostNum == null) {
            return;
        }
        dataHosts.clear();
        dataHostNum.set(0);
    }

    /**
     * 清空点播域名
     */
    public synchronized void clearVodHosts() {
        if (vodHosts == null || vodHostNum == null) {
            return;
        }
        vodHosts.clear();
        vodHostNum.set(0);
    }

    /**
     * 获取当前接口域名
     *
     * @return String
     */
    public String getCurApiHost() {
        // A non-empty cached host is returned as is, without rotating.
        String rs = curApiHost.get();
        if (!TextUtils.isEmpty(rs)) {
            return rs;
        }
        // When the index points at the last api host (or both are -1 because the list is empty),
        // the built-in list is used instead. For example, with three hosts and index 2, the index
        // goes back to -1 and the next built-in host is returned. A built-in host is stored only
        // in curInnerApiHost, not curApiHost.
        if (curApiHostIndex.get() == apiHostNum.get() - 1) {
            curApiHostIndex.set(-1);
            rs = switchNextInnerApiHost();
        } else {
            rs = switchNextApiHost();
            // switchNextApiHost can return "" when the built-in list is also empty; the index is
            // reset and the built-in list is tried once more.
            if (TextUtils.isEmpty(rs)) {
                curApiHostIndex.set(-1);
                rs = switchNextInnerApiHost();
            }
        }
        return rs;
    }

    /**
     * 获取当前数据域名
     *
     * @return String
     */
    public String getCurDataHost() {
        // While the data list is locked or syncing, switchNextDataHost returns the current value
        // unchanged, which can be "".
        String rs = curDataHost == null ? "" : curDataHost.get();
        if (TextUtils.isEmpty(rs)) {
            rs = switchNextDataHost();
        }
        return rs;
    }

    /**
     * 获取当前内置的接口域名
     *
     * @return String
     */
    public String getCurInnerApiHost() {
        // Rotates the built-in list only when no built-in host has been chosen yet.
        String rs = curInnerApiHost == null ? "" : curInnerApiHost.get();
        if (TextUtils.isEmpty(rs)) {
            rs = switchNextInnerApiHost();
        }
        return rs;
    }

    /**
     * 获取当前点播域名
     *
     * @return String
     */
    public String getCurVodHost() {
        // Vod switching ignores the lock flags, so this always rotates when no vod host is cached.
        String rs = curVodHost.get();
        if (TextUtils.isEmpty(rs)) {
            rs = switchNextVodHost();
        }
        return rs;
    }

    /**
     * 处理服务器下发的域名列表，并缓存
     *
     * @param context Context
     * @param data    JsonObject
     */
    public synchronized void handleServerHosts(Context context, JsonObject data) {
        // Expects data.server holding an optional "api" path, an optional "vod" address and a
        // "hosts" array of objects with "type" and "url". If server is missing or hosts is missing
        // or empty, the lists are left untouched.
        if (data == null) {
            return;
        }
        JsonObject server = JsonHelper.getAsObject(data, "server");
        if (server == null) {
            return;
        }
        String apiPath = JsonHelper.getAsString(server, "api");
        // Runs before the hosts check, and setVodUrl ignores "", so a missing "vod" keeps the
        // previous address.
        setVodUrl(JsonHelper.getAsString(server, "vod"));
        JsonArray hosts = JsonHelper.getAsArray(server, "hosts");
        int num = hosts == null ? 0 : hosts.size();
        if (num == 0) {
            return;
        }
        // The flags stay set until the end, so switchNextApiHost and switchNextDataHost calls made
        // while the lists are rebuilt keep returning the current host.
        lockApiHosts();
        lockDataHosts();
        lockVodHosts();
        clearApiHosts();
        clearDataHosts();
        clearVodHosts();
        if (TextUtils.isEmpty(apiPath)) {
            apiPath = "";
            String tmp = getCurInnerApiHost();
            if (!TextUtils.isEmpty(tmp)) {
                int index = tmp.lastIndexOf("/");
                if (index > 1 && index < tmp.length() - 1) {
                    apiPath = tmp.substring(index).trim();
                }
            }
        }
        if (!TextUtils.isEmpty(apiPath) && !apiPath.startsWith("/")) {
            apiPath = "/" + apiPath;
        }
        boolean apiHostsNoDataApi = this.apiHostsNoDataApi.get();
        StringBuilder hostBuilder = new StringBuilder();
        int count = 0;
        int vodCount = 0;
        for (int i = 0; i < num; i++) {
            JsonObject data1 = hosts.get(i).getAsJsonObject();
            String type = JsonHelper.getAsString(data1, "type");
            String host = JsonHelper.getAsString(data1, "url");
            // Entries without a url or not starting with "http" (which also covers "https") are
            // skipped.
            if (TextUtils.isEmpty(host) || !host.startsWith("http")) {
                continue;
            }
            // A type of "vod", in any case, puts the url only into the vod list, never into the
            // api or data lists.
            if (!TextUtils.isEmpty(type) && type.toLowerCase().equals("vod")) {
                if (addVodHost(host)) {
                    vodCount++;
                }
                continue;
            }
            if (!TextUtils.isEmpty(apiPath) && !apiHostsNoDataApi) {
                hostBuilder.append(host).append(apiPath);
                if (addApiHost(hostBuilder.toString().trim())) {
                    count++;
                }
                hostBuilder.setLength(0);
            }
            if (addDataHost(host)) {
                count++;
            }
        }
        // count includes api and data additions only, so a response with only vod entries does not
        // save the cache. Without vod entries, the vod list reuses the data hosts.
        if (count > 0) {
            if (vodCount <= 0) {
                vodHosts.addAll(dataHosts);
                vodHostNum.set(dataHostNum.get());
            }
            updateCache(context);
        }
        // Built-in hosts are appended after the server hosts and after caching, so rotation
        // reaches them last and the saved api list leaves them out.
        num = innerApiHosts == null ? 0 : innerApiHosts.size();
        for (int i = 0; i < num; i++) {
            addApiHost(innerApiHosts.get(i));
        }
        // With the indexes at -1 and the current hosts empty, the next getter call starts at
        // element 0 of the new lists.
        curApiHostIndex.set(-1);
        curDataHostIndex.set(-1);
        curVodHostIndex.set(-1);
        curApiHost.set("");
        curDataHost.set("");
        curVodHost.set("");
        unlockApiHosts();
        unlockDataHosts();
        unlockVodHosts();
    }

    /**
     * 初始化接口域名组
     *
     * @param logicHosts String
     */
    public void init(Context context, String logicHosts) {
        // An empty string returns without setting inited, so a later call with hosts still runs;
        // once inited is set, every further call returns, and reset does not clear it.
        if (TextUtils.isEmpty(logicHosts)) {
            return;
        }
        if (inited.get()) {
            return;
        }
        inited.set(true);
        clearInnerApiHosts();
        // The same split array fills the built-in list here and is appended to the api list after
        // the cached hosts below.
        String[] array = logicHosts.split(";");
        for (String host : array) {
            addInnerApiHost(host);
        }
        lockApiHosts();
        lockDataHosts();
        lockVodHosts();
        clearDataHosts();
        clearApiHosts();
        clearVodHosts();
        AppAdapter appAdapter = AppAdapter.getInstance();
        String hosts = appAdapter.getStr(context.getString(R.string.cache_api_hosts));
        List<String> list = TextUtils.isEmpty(hosts) ? null : Arrays.asList(hosts.split(";"));
        int num = list == null ? 0 : list.size();
        // Cached server api hosts go first and built-in hosts after them, with duplicates skipped
        // by addApiHost.
        for (int i = 0; i < num; i++) {
            addApiHost(list.get(i));
        }
        for (String host : array) {
            addApiHost(host);
        }
        // The saved host becomes current only if it exactly matches an api list entry; otherwise
        // the current host stays empty and the first getter call starts at index 0.
        hosts = appAdapter.getStr(context.getString(R.string.cache_spec_api_hosts));
        setHostForCurApi(hosts);
        hosts = appAdapter.getStr(context.getString(R.string.cache_data_hosts));
        list = TextUtils.isEmpty(hosts) ? null : Arrays.asList(hosts.split(";"));
        num = list == null ? 0 : list.size();
        for (int i = 0; i < num; i++) {
            addDataHost(list.get(i));
        }
        hosts = appAdapter.getStr(context.getString(R.string.cache_vod_hosts));
        list = TextUtils.isEmpty(hosts) ? null : Arrays.asList(hosts.split(";"));
        num = list == null ? 0 : list.size();
        for (int i = 0; i < num; i++) {
            addVodHost(list.get(i));
        }
        unlockApiHosts();
        unlockDataHosts();
        unlockVodHosts();
    }

    /**
     * 锁定接口域名组
     */
    public void lockApiHosts() {
        // These flags do not block other threads; they only change what switchNextApiHost and
        // switchNextDataHost return.
        if (apiHostsChangIng != null) {
            apiHostsChangIng.set(true);
        }
    }

    /**
     * 锁定数据域名组
     */
    public void lockDataHosts() {
        if (dataHostsChangIng != null) {
            dataHostsChangIng.set(true);
        }
    }

    /**
     * 锁定点播域名组
     */
    public void lockVodHosts() {
        if (vodHostsChangIng != null) {
            vodHostsChangIng.set(true);
        }
    }

    /**
     * 释放
     */
    public void release() {
        // Every field is nulled after reset, so on the released instance only methods that check
        // their fields for null can still be called.
        reset();
        clearInnerApiHosts();
        vodHosts = null;
        innerApiHosts = null;
        dataHosts = null;
        apiHosts = null;
        curVodHostIndex = null;
        curInnerApiHostIndex = null;
        curApiHostIndex = null;
        curDataHostIndex = null;
        vodHostNum = null;
        dataHostNum = null;
        apiHostNum = null;
        innerHostNum = null;
        vodHostsChangIng = null;
        apiHostsNoDataApi = null;
        syncing = null;
        inited = null;
        apiHostsChangIng = null;
        dataHostsChangIng = null;
        curVodHost = null;
        curInnerApiHost = null;
        vodUrl = null;
        curDataHost = null;
        curApiHost = null;
        ins = null;
    }

    /**
     * 重置
     */
    public void reset() {
        // Leaves the built-in list and inited untouched. Clearing data hosts is skipped while
        // syncing is set, and syncing is turned off only after that.
        curApiHostIndex.set(-1);
        curDataHostIndex.set(-1);
        curInnerApiHostIndex.set(-1);
        curVodHostIndex.set(-1);
        clearApiHosts();
        clearDataHosts();
        clearVodHosts();
        curApiHost.set("");
        curDataHost.set("");
        vodUrl.set("");
        curVodHost.set("");
        apiHostsChangIng.set(false);
        dataHostsChangIng.set(false);
        syncing.set(false);
        vodHostsChangIng.set(false);
    }

    /**
     * 设置接口域名是否不拼接服务器提供的接口路径
     *
     * @param apiHostsNoDataApi boolean
     */
    public void setApiHostsNoDataApi(boolean apiHostsNoDataApi) {
        // When set, handleServerHosts adds only bare data hosts and no host-plus-path api hosts.
        if (this.apiHostsNoDataApi != null) {
            this.apiHostsNoDataApi.set(apiHostsNoDataApi);
        }
    }

    /**
     * 设置当前接口域名，域名需在接口域名组中
     *
     * @param host String
     */
    public void setHostForCurApi(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        // Needs an exact match. Setting the index means the next switchNextApiHost moves to the
        // entry after this one.
        int i = apiHosts.indexOf(host);
        if (i >= 0) {
            curApiHostIndex.set(i);
            curApiHost.set(host);
        }
    }

    /**
     * 设置视频地址
     *
     * @param vodUrl String
     */
    public void setVodUrl(String vodUrl) {
        // Empty values are ignored, so a known address is never replaced by "".
        if (!TextUtils.isEmpty(vodUrl)) {
            if (this.vodUrl != null) {
                this.vodUrl.set(vodUrl);
            }
        }
    }

    /**
     * 切换接口域名
     *
     * @return String
     */
    public synchronized String switchNextApiHost() {
        String rs = "";
        // While locked, a set current host is returned unchanged; if none is set, the built-in
        // list is used even when api hosts exist.
        boolean changing = apiHostsChangIng.get();
        if (changing) {
            rs = curApiHost.get();
            if (!TextUtils.isEmpty(rs)) {
                return rs;
            }
        }
        rs = "";
        int hostNum = apiHostNum.get();
        // Outside a lock, the api list rotates round-robin and falls back to the built-in list
        // only when it is empty.
        boolean useInnerHost = hostNum <= 0 || changing;
        if (!useInnerHost) {
            if (curApiHostIndex.incrementAndGet() >= hostNum) {
                curApiHostIndex.set(0);
            }
            rs = apiHosts.get(curApiHostIndex.get());
            curApiHost.set(rs);
        } else {
            rs = switchNextInnerApiHost();
        }
        return rs;
    }

    /**
     * 切换数据域名
     *
     * @return String
     */
    public synchronized String switchNextDataHost() {
        // Returns the current value, possibly "", while handleServerHosts or syncApiAndDataHost is
        // updating the data list.
        if (dataHostsChangIng.get() || syncing.get()) {
            return curDataHost.get();
        }
        String rs = "";
        int hostNum = dataHostNum.get();
        if (hostNum <= 0) {
            return rs;
        }
        if (curDataHostIndex.incrementAndGet() >= hostNum) {
            curDataHostIndex.set(0);
        }
        rs = dataHosts.get(curDataHostIndex.get());
        curDataHost.set(rs);
        return rs;
    }

    /**
     * 切换点播域名
     *
     * @return String
     */
    public synchronized String switchNextVodHost() {
        // No lock or syncing check here, unlike data switching.
        String rs = "";
        int hostNum = vodHostNum.get();
        if (hostNum <= 0) {
            return rs;
        }
        if (curVodHostIndex.incrementAndGet() >= hostNum) {
            curVodHostIndex.set(0);
        }
        rs = vodHosts.get(curVodHostIndex.get());
        curVodHost.set(rs);
        return rs;
    }

    /**
     * 按索引切换数据域名
     *
     * @return String
     */
    public synchronized String switchPositionDataHost(int position) {
        // Same lock and syncing guard as switchNextDataHost.
        if (dataHostsChangIng.get() || syncing.get()) {
            return curDataHost.get();
        }
        String rs = "";
        int hostNum = dataHostNum.get();
        if (hostNum <= 0) {
            return rs;
        }
        // An out-of-range position leaves the index unchanged and returns the current host.
        if (position < 0 || position >= hostNum) {
            return curDataHost.get();
        }
        curDataHostIndex.set(position);
        rs = dataHosts.get(curDataHostIndex.get());
        curDataHost.set(rs);
        return rs;
    }

    /**
     * 同步数据域名和接口域名的关系，将当前数据域名设为该域名所属的数据域名
     *
     * @param host String
     */
    public void syncApiAndDataHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            int dataHostNum = getDataHostNum();
            if (syncing != null) {
                // syncing stays false when there are no data hosts, and the loop then does not
                // run.
                syncing.set(dataHostNum > 0);
            }
            for (int i = 0; i < dataHostNum; i++) {
                // Clearing syncing elsewhere, for example through reset, ends the scan early.
                if (!syncing.get()) {
                    break;
                }
                String tmp = dataHosts.get(i);
                if (!TextUtils.isEmpty(tmp)) {
                    if (host.startsWith(tmp)) {
                        curDataHostIndex.set(i);
                        curDataHost.set(tmp);
                    }
                }
            }
        }
        // Always cleared on exit, including for an empty host.
        if (syncing != null) {
            syncing.set(false);
        }
    }

    /**
     * 解锁接口域名组
     */
    public void unlockApiHosts() {
        if (apiHostsChangIng != null) {
            apiHostsChangIng.set(false);
        }
    }

    /**
     * 解锁数据域名组
     */
    public void unlockDataHosts() {
        if (dataHostsChangIng != null) {
            dataHostsChangIng.set(false);
        }
    }

    /**
     * 解锁点播域名组
     */
    public void unlockVodHosts() {
        if (vodHostsChangIng != null) {
            vodHostsChangIng.set(false);
        }
    }

    /**
     * 获取接口域名组的大小
     *
     * @return int
     */
    public int getApiHostNum() {
        // Returns 0 after release instead of throwing.
        return apiHostNum == null ? 0 : apiHostNum.get();
    }

    /**
     * 获取接口是否合并域名接口
     *
     * @return boolean
     */
    public boolean getApiHostsNoDataApi() {
        return apiHostsNoDataApi != null && apiHostsNoDataApi.get();
    }

    /**
     * 获取数据域名组的大小
     *
     * @return int
     */
    public int getDataHostNum() {
        return dataHostNum == null ? 0 : dataHostNum.get();
    }

    /**
     * 获取登录域名
     *
     * @return String
     */
    public String getLoginHost() {
        return isUseBackupLoginHost ? backupLoginHost : loginHost;
    }

    /**
     * 获取登录域名
     *
     * @return String
     */
    public String getLoginHostWithApiPath() {
        return isUseBackupLoginHost ? backupLoginHostWithApiPath : loginHostWithApiPath;
    }

    /**
     * 获取视频地址
     *
     * @return String
     */
    public String getVodUrl() {
        // Returns "" after release, when vodUrl has been nulled.
        return vodUrl == null ? "" : vodUrl.get();
    }

    /**
     * 使用备用登录域名
     *
     * @param isUseBackup boolean
     */
    public void useBackupLoginHost(boolean isUseBackup) {
        isUseBackupLoginHost = isUseBackup;
    }
}
