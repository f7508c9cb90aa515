/*
 * Builds and holds the filter choices for video browsing: top-level kinds and, for each one, its
 * child classes, areas and languages, plus one shared list of recent years. init must run first.
 * It reads three parallel string arrays from resources and looks up each type id through
 * VodTagDBMgr. For each kind found, it fills the per-kind maps keyed by that kind's server name.
 * Every entry gets a JSON field name and value, so a query can be built from it, and the list
 * getters hand out new lists of copied entries.
 */
package com.prinolix.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.timi.tv.s703.cr.R;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodKind;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import util.DeepCopyUtil;

/**
 * 这里有类、地区、语言、年份等筛选数据
 * 这一些初始化较多，集中放在这里管理
 * <p>
 * 要注意：取数据时返回的都是缓存对象的拷贝
 */
public class KindHelper {
    private static final String TAG = "KindHelper";
    /**
     * The single shared instance reached through Ins(); release() drops it, so the next Ins()
     * builds a new, empty helper.
     */
    private static KindHelper ins;
    /**
     * Each map is keyed by a top-level kind's name as set in init and holds the choices for that
     * kind.
     */
    private ArrayMap<String, List<VodKind>> cKindCacheMap, areaCacheMap, langCacheMap;
    private List<VodKind> yearsCache, pVodKinds;
    /**
     * Number of single years listed; one more entry for earlier years follows, hence the capacity
     * yearCount + 1.
     */
    private final int yearCount = 9;

    public KindHelper() {
        cKindCacheMap = new ArrayMap<>();
        areaCacheMap = new ArrayMap<>();
        langCacheMap = new ArrayMap<>();
        yearsCache = new ArrayList<>(yearCount + 1);
        pVodKinds = new ArrayList<>();
    }

    /**
     * Double-checked lazy creation: the outer null test skips locking once the instance exists.
     */
    public static KindHelper Ins() {
        if (null == ins) {
            synchronized (KindHelper.class) {
                if (null == ins) {
                    ins = new KindHelper();
                }
            }
        }
        return ins;
    }

    /**
     * An empty key, or a key with no entry, gives a fresh empty list; otherwise each cached
     * element is passed through DeepCopyUtil.copy into a new list, so the cached list itself is
     * never handed out. getCKinds and getLangCache work the same way on their maps.
     */
    public List<VodKind> getAreaCache(String key) {
        List<VodKind> list = TextUtils.isEmpty(key) ? null : areaCacheMap.get(key);
        if (null == list) {
            list = new ArrayList<>();
        } else {
            int count = list.size();
            List<VodKind> temp = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                VodKind kind = (VodKind) DeepCopyUtil.copy(list.get(i));
                temp.add(kind);
            }
            list = temp;
        }
        return list;
    }

    public List<VodKind> getCKinds(String key) {
        List<VodKind> list = TextUtils.isEmpty(key) ? null : cKindCacheMap.get(key);
        if (null == list) {
            list = new ArrayList<>();
        } else {
            int count = list.size();
            List<VodKind> temp = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                VodKind kind = (VodKind) DeepCopyUtil.copy(list.get(i));
                temp.add(kind);
            }
            list = temp;
        }
        return list;
    }

    public List<VodKind> getLangCache(String key) {
        List<VodKind> list = TextUtils.isEmpty(key) ? null : langCacheMap.get(key);
        if (null == list) {
            list = new ArrayList<>();
        } else {
            int count = list.size();
            List<VodKind> temp = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                VodKind kind = (VodKind) DeepCopyUtil.copy(list.get(i));
                temp.add(kind);
            }
            list = temp;
        }
        return list;
    }

    /**
     * 存在对象则返回对象，反之则null
     *
     * @param tId 要查找的 typeId
     */
    public VodKind getPKind(String tId) {
        // kind is reset to null after each mismatch, so the loop ends with the match, or with null
        // when none matches or the list is empty; unlike getPKinds, the match is the cached object
        // itself.
        VodKind kind = null;
        int size = pVodKinds.size();
        for (int i = 0; i < size; i++) {
            kind = pVodKinds.get(i);
            if (kind.getTypeId().equals(tId)) {
                break;
            }
            kind = null;
        }
        return kind;
    }

    public List<VodKind> getPKinds() {
        int len = pVodKinds.size();
        List<VodKind> temp = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            temp.add((VodKind) DeepCopyUtil.copy(pVodKinds.get(i)));
        }
        return temp;
    }

    public List<VodKind> getYearsCache() {
        int len = yearsCache.size();
        List<VodKind> temp = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            temp.add((VodKind) DeepCopyUtil.copy(yearsCache.get(i)));
        }
        return temp;
    }

    /**
     * 配置文件配置了一些类型信息
     * 使用缓存前需要先调用该初始化方法
     */
    public void init(Context context) {
        // Clearing first means a repeat call rebuilds the caches instead of appending duplicates.
        pVodKinds.clear();
        cKindCacheMap.clear();
        areaCacheMap.clear();
        langCacheMap.clear();
        yearsCache.clear();
        Resources resources = context.getResources();
        String[] typeIds = resources.getStringArray(R.array.home_page_ex_kind_type_id_arr);
        String[] names = resources.getStringArray(R.array.home_page_ex_kind_ui_name_arr);
        String[] tNames = resources.getStringArray(R.array.home_page_ex_kind_ser_name_arr);

        // The three arrays are read by the same index, so both name arrays need at least as many
        // entries as typeIds.
        int len = typeIds.length;
        VodTagDBMgr vodTagDBMgr = VodTagDBMgr.Ins();
        for (int i = 0; i < len; i++) {
            VodKind kind = vodTagDBMgr.queryKindForTypeId(typeIds[i]);//查询不到的类型会被跳过
            if (kind != null) {
                // The name must be set before the cache builders run, since they key their maps by
                // parent.getName().
                kind.setName(tNames[i]);
                kind.setUiName(names[i]);
                kind.setStatus(2);
                kind.setJsonFieldName("type_id");
                kind.setJsonFieldValue(kind.getTypeId());

                pVodKinds.add(kind);
                // The full typeIds and tNames are passed so a child class that matches another
                // configured kind can point at it by type_id.
                initCKindCache(context, kind, typeIds, tNames);
                initAreaCache(context, kind);
                initLangCache(context, kind);
            }
        }
        // Years depend on no kind, so they are built once after the loop.
        initYearCache(context);
    }

    public void initAreaCache(Context context, VodKind parent) {
        String[] data = parent.makeAreas();
        String[] uiData = parent.makeAreaTrans();
        int len = null == data ? 0 : data.length;
        int uiLen = null == uiData ? 0 : uiData.length;
        List<VodKind> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            VodKind newKind = new VodKind();
            newKind.setName(data[i]);
            // When the translation array is shorter, the entry shows its server name; e.g. three
            // areas with two translations give the third area its own name.
            newKind.setUiName(i < uiLen ? uiData[i] : newKind.getName());
            newKind.setJsonFieldName("area");
            newKind.setJsonFieldValue(newKind.getName());
            newKind.setStatus(2);
            list.add(newKind);
        }

        areaCacheMap.put(parent.getName(), list);
    }

    /**
     * 初始化分类数据
     * parent 不能为空
     */
    public void initCKindCache(Context context, VodKind parent,
                               String[] typeId, String[] serNames) {
        int length = typeId.length;
        List<VodKind> list = new ArrayList<>();
        String[] data = parent.makeClassNames();
        String[] uiData = parent.makeClassNameTrans();
        int position;

        int len = null == data ? 0 : data.length;
        int uiLen = null == uiData ? 0 : uiData.length;
        String pName = parent.getName();
        String ptId = parent.getTypeId();
        for (int i = 0; i < len; i++) {
            VodKind newKind = new VodKind();
            String ser = data[i];

            //分类名与配置的服务端名称相同时按 type_id 过滤，否则按 type_class 过滤
            String key = "type_class";
            String value = ser;
            // The first matching index wins; e.g. when serNames[2] equals ser, the entry filters
            // on type_id with typeId[2].
            for (int j = 0; j < length; j++) {
                position = j;
                if (serNames[position].equals(ser)) {
                    key = "type_id";
                    value = typeId[position];
                    break;
                }
            }

            newKind.setPName(pName);
            newKind.setPTypeId(ptId);
            newKind.setStatus(2);
            newKind.setName(ser);
            newKind.setUiName(i < uiLen ? uiData[i] : ser);
            parent.toString();
            newKind.setJsonFieldName(key);
            newKind.setJsonFieldValue(value);
            list.add(newKind);
        }
        // Replaces any earlier list under the same parent name.
        cKindCacheMap.put(pName, list);
    }

    /**
     * Same scheme as initAreaCache, with vod_language as the JSON field.
     */
    public void initLangCache(Context context, VodKind parent) {
        String[] data = parent.makeLangs();
        String[] uiData = parent.makeLangTrans();
        int len = null == data ? 0 : data.length;
        int uiLen = null == uiData ? 0 : uiData.length;
        List<VodKind> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            VodKind newKind = new VodKind();
            newKind.setName(data[i]);
            newKind.setUiName(i < uiLen ? uiData[i] : newKind.getName());
            newKind.setJsonFieldName("vod_language");
            newKind.setJsonFieldValue(newKind.getName());
            newKind.setStatus(2);
            list.add(newKind);
        }

        langCacheMap.put(parent.getName(), list);
    }

    /**
     * For current year Y it adds Y down to Y - 8, then one extra entry.
     */
    public void initYearCache(Context context) {
        Calendar calendar = Calendar.getInstance();
        int nYear = calendar.get(Calendar.YEAR);
        String key = "year";
        for (int i = 0; i < yearCount; i++) {
            String value = String.valueOf(nYear - i);
            VodKind newKind = new VodKind();
            newKind.setName(value);
            newKind.setUiName(value);
            newKind.setJsonFieldName(key);
            newKind.setJsonFieldValue(value);
            newKind.setStatus(2);
            yearsCache.add(newKind);
        }

        //早年
        String earlierlyYear = context.getString(R.string.gz);
        VodKind newKind = new VodKind();
        newKind.setName(earlierlyYear);
        newKind.setUiName(earlierlyYear);
        key = "earlier_year";
        // The extra entry reuses the oldest listed year, Y - 8, as its value under earlier_year;
        // the index relies on yearsCache having been emptied first, as init does.
        String value = yearsCache.get(yearCount - 1).getJsonFieldValue();
        newKind.setJsonFieldName(key);
        newKind.setJsonFieldValue(value);
        newKind.setStatus(2);
        yearsCache.add(newKind);
    }


    /**
     * 释放
     */
    public void release() {
        // Only cKindCacheMap is cleared and dropped here; dropping ins makes the next Ins() return
        // a new helper that needs init again.
        cKindCacheMap.clear();
        cKindCacheMap = null;
        ins = null;
    }


    /**
     * Membership is decided by VodKind's equals against the top-level kinds built in init; null
     * gives false.
     */
    public boolean kindFromSer(VodKind kind) {
        return kind != null && pVodKinds.contains(kind);
    }


}
