/*
 * Builds signed JSON requests for a video-on-demand web API and sends each as a POST. Each public
 * getter fills a parameter map from a MovieScanConfig and passes it to getRawDatasStream, which
 * adds language and account fields, wraps the map with a method name and a signed header block,
 * and posts it to an endpoint chosen by apiType. The String variants read the body of that
 * Response through OKHttpUtils.getStrFromBody. The shared state is the UsrInfo, Dev, AppConfig and
 * HostUtil singletons, which supply credentials, hosts and paths.
 */
package com.prinolix.cls;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rendara.data.Dev;
import com.rendara.data.UsrInfo;
import com.rendara.utils.CYUtil;
import com.rendara.utils.HostUtil;
import com.rendara.utils.OKHttpUtils;
import com.prinolix.cfgs.VodVoiceCfg;
import com.prinolix.utils.LangUtils;

import java.util.HashMap;
import java.util.Map;

import vod.util.MovieScanConfig;

import startup.AppConfig;

import okhttp3.Response;

public class VodTagFuns{
    private final static String TAG="VodTagFuns";
    /**
     * Core sender used by every other method here. It writes the language and account fields into
     * the caller's pmMap in place, so a map passed in comes back with those extra keys.
     */
    public static Response getRawDatasStream(Context context, MovieScanConfig movieScanCfg, Map<String,Object> pmMap,String apiType){
        UsrInfo usrInfo=UsrInfo.Ins();
        // The same psType value names the remote method and is the input that genVS signs, so the
        // signature always matches the method sent.
        String reqType=movieScanCfg.getPsType();
        HashMap<String,Object> dataWraperMap=new HashMap<>();
        dataWraperMap.put("method",reqType);

        String lang=movieScanCfg.getQueryLang();
        // The language comes from the config's query language first. The system language is used
        // only when that is empty and auto-add is on, and system_lang is left out when both are
        // empty.
        if(TextUtils.isEmpty(lang) && movieScanCfg.isAutoAddLangFromSys()){
            lang= LangUtils.getSysLangParams(context);
        }
        if(!TextUtils.isEmpty(lang)){
            pmMap.put("system_lang",lang);
        }

        // These account fields are put after the caller's entries, so any caller key with the same
        // name is overwritten.
        pmMap.put("client_id", UsrInfo.Ins().getUsrID());
        pmMap.put("password", UsrInfo.Ins().getUsrPS());
        pmMap.put("device_id", UsrInfo.Ins().getUsrMAC());
        pmMap.put("hardware", Dev.Ins().getHardware());
        pmMap.put("sn", UsrInfo.Ins().getUsrSN());
        /**
         *	公共的参数
         *			client_id
         *			password
         *			device_id
         *			hardware
         *			sn
         *			token
         */
        pmMap.put("token",UsrInfo.Ins().getUsrTOKEN());
        dataWraperMap.put("params",pmMap);
        // Element 0 of the genVS result is used as the signature and element 1 as its time value;
        // the server receives both in the header block.
        String[] sid_tmstr=CYUtil.genVS(reqType);
        HashMap<String,String> headMap=new HashMap<>();
        headMap.put("from",Dev.Ins().getAppID());
        headMap.put("sign",sid_tmstr[0]);
        headMap.put("time",sid_tmstr[1]);
        headMap.put("version","V1");
        // The serialized body has the shape {"method": psType, "params": {...}, "system": {"from",
        // "sign", "time", "version": "V1"}}.
        dataWraperMap.put("system",headMap);
        Gson gson=new Gson();
        String allString= gson.toJson(dataWraperMap);
        // The AppConfig flag picks the host: the current VOD host when isVodAtk is true, otherwise
        // the login host.
        String targetHost=AppConfig.Ins().isVodAtk()?
                        HostUtil.Ins().getCurVodHost():
                        HostUtil.Ins().getLoginHost();
        // For example, apiType "videoSearch" gives host + vodApiPath + "/mac/api/videoSearch".
        String urlVod=targetHost
                +Dev.Ins().getVodApiPath()
                +"/mac/api/"+apiType;
        return OKHttpUtils.getIns().getJsonUrlStrBody(urlVod,allString);
    }


    /**
     * Search request. Paging, sort order and search type are always sent, while type_id, language
     * and the search text are sent only when non-empty.
     */
    public static String getSearchListRawDatas(Context context,MovieScanConfig movieScanCfg){
        HashMap<String,Object> searchPmMap=new HashMap<>();
        String type_id=movieScanCfg.getArgs("type_id");
        if(!TextUtils.isEmpty(type_id)){
            // type_id is sent as a JSON number. Text that is not an integer makes parseInt throw
            // NumberFormatException before any request is made.
            searchPmMap.put("type_id", Integer.parseInt(type_id));
        }
        String lang=movieScanCfg.getArgs("vod_language");
        if(!TextUtils.isEmpty(lang)){
            searchPmMap.put("vod_language",lang);
        }
        int num=movieScanCfg.getPageNum();
        int page=movieScanCfg.getPageIdx();
        searchPmMap.put("number",num);
        searchPmMap.put("page",page);
        int searchType=movieScanCfg.getSearchType();
        String sortord=movieScanCfg.getSortord();
        searchPmMap.put("sortord",sortord);
        searchPmMap.put("searchType",searchType);
        String searchValue=movieScanCfg.getSearchValue();
        if(!TextUtils.isEmpty(searchValue)){
            searchPmMap.put("searchValue",searchValue);
        }
        return getRawDatas(context,movieScanCfg,searchPmMap,"videoSearch");
    }

    /**
     * List request filtered by category, year, class, language, area and recommendation. Page
     * number and page size are always included.
     */
    public static String getListRawDatas(Context context,MovieScanConfig movieScanCfg){
        int pageIdx=movieScanCfg.getPageIdx();
        int num=movieScanCfg.getPageNum();

        String tid=movieScanCfg.getArgs("type_id");
        String sYear=movieScanCfg.getArgs("year");
        String sYearEarlier=movieScanCfg.getArgs("earlier_year");
        String type_class=movieScanCfg.getArgs("type_class");
        String vod_language=movieScanCfg.getArgs("vod_language");
        String area=movieScanCfg.getArgs("area");

        HashMap<String,Object> movieSearchCondMap=new HashMap<>();
        movieSearchCondMap.put("number",num);
        movieSearchCondMap.put("page",pageIdx);
        //先处理整数类型的分类id
        if(!TextUtils.isEmpty(tid)){
            movieSearchCondMap.put("type_id", Integer.parseInt(tid));
        }

        //sort 的问题
        int sortOrdType=movieScanCfg.getOrderType();
        // An order type of -1 means no sortType key is sent.
        if(-1!=sortOrdType){
            movieSearchCondMap.put("sortType", sortOrdType);
        }

        /** earlier_year  and year 只能二选一**/
        if(!TextUtils.isEmpty(sYearEarlier)){
            movieSearchCondMap.put("earlier_year",sYearEarlier);
        }else if(!TextUtils.isEmpty(sYear)){
            movieSearchCondMap.put("year",sYear);
        }

        if(!TextUtils.isEmpty(type_class)){
            movieSearchCondMap.put("type_class",type_class);
        }
        if(!TextUtils.isEmpty(vod_language)){
            movieSearchCondMap.put("vod_language",vod_language);
        }
        if(!TextUtils.isEmpty(area)){
            movieSearchCondMap.put("area",area);
        }

        int recommend=movieScanCfg.getRecommendType();
        // Only positive recommend values are sent, so 0 or any negative value means no
        // recommendation filter.
        if(recommend>0){
            movieSearchCondMap.put("recommend",recommend);
        }

        return getRawDatas(context,movieScanCfg,movieSearchCondMap,"getVideoList");
    }

    public static String getTagsRawDatas(Context context,MovieScanConfig movieScanCfg){
        HashMap<String,Object> tagsPmMap=new HashMap<>();
        /**
         * 	要传一个type_id可以过滤出来对应的
         */
        String type_id=movieScanCfg.getArgs("type_id");
        if(!TextUtils.isEmpty(type_id)){
            tagsPmMap.put("type_id",Integer.parseInt(type_id));
        }
        return getRawDatas(context,movieScanCfg,tagsPmMap,"getTypeTags");
    }

    /**
     * vod_id is always sent here, even when it is zero, unlike the voice search, which sends it
     * only when positive.
     */
    public static String getVideosRawDatas(Context context,MovieScanConfig movieScanCfg){
        HashMap<String,Object> videoDetailsPmMap=new HashMap<>();
        videoDetailsPmMap.put("vod_id",movieScanCfg.getVodID());
        return getRawDatas(context,movieScanCfg,videoDetailsPmMap,"getVideoDetails");
    }

    public static Response getTopicMoviesRawDatasStream(Context context,MovieScanConfig movieScanCfg){
        HashMap<String,Object> specPmMap=new HashMap<>();
        // topic_id is sent as the text form of the spec id, and only when that text is non-empty.
        String specId=movieScanCfg.getSpecID().toString();
        if(specId.length()>0){
            specPmMap.put("topic_id",specId);
        }
        return getRawDatasStream(context,movieScanCfg,specPmMap,"videoTopic");
    }
    /**
     * Uses the same "videoTopic" endpoint as the topic-movies call but sends topic_remarks and
     * topic_type instead of topic_id.
     */
    public static Response getTopicsRawDatasStream(Context context,MovieScanConfig movieScanCfg){
        HashMap<String,Object> pmMap=new HashMap<>();
        String topicRemark=movieScanCfg.getTopicRemark();
        String topicType=movieScanCfg.getTopicType();
        if(!TextUtils.isEmpty(topicRemark)){
            pmMap.put("topic_remarks",topicRemark);
        }
        if(!TextUtils.isEmpty(topicType)){
            pmMap.put("topic_type",topicType);
        }
        return getRawDatasStream(context,movieScanCfg,pmMap,"videoTopic");
    }

    public static String getVoiceListRawDatas(Context context,MovieScanConfig movieScanCfg){
        return OKHttpUtils.getIns().getStrFromBody(getVoiceListRawDatasStream(context,movieScanCfg));
    }

    public static Response getVoiceListRawDatasStream(Context context,MovieScanConfig movieScanCfg){
        VodVoiceCfg voiceSearchCfg=movieScanCfg.getVoiceSearchCfg();
        // Without a voice search config, no request is made and null is returned, so callers of
        // this stream method must handle a null Response.
        if(null==voiceSearchCfg)return null;

        HashMap<String,Object> voicePmsMap=new HashMap<>();

        String type_id=movieScanCfg.getArgs("type_id");
        if(!TextUtils.isEmpty(type_id)){
            voicePmsMap.put("type_id",Integer.parseInt(type_id));
        }

        int vodId=movieScanCfg.getVodID();
        // vod_id and vod_name narrow the voice search to one title when present; a zero or
        // negative id is left out.
        if(vodId>0){
            voicePmsMap.put("vod_id",vodId);
        }


        String vodName=movieScanCfg.getVodName();
        if(!TextUtils.isEmpty(vodName)){
            voicePmsMap.put("vod_name",vodName);
        }

        String searchName=voiceSearchCfg.getSearchName();
        if(!TextUtils.isEmpty(searchName)){
            voicePmsMap.put("search_name",searchName);
        }

        String directorActor=voiceSearchCfg.getSearchNameDirectorActor();
        if(!TextUtils.isEmpty(directorActor)){
            voicePmsMap.put("search_name_director_actor",directorActor);
        }

        voicePmsMap.put("number",movieScanCfg.getPageNum());
        voicePmsMap.put("page",movieScanCfg.getPageIdx());
        voicePmsMap.put("sortord",movieScanCfg.getSortord());

        // requestType always comes from the voice config, while the paging and sort values come
        // from the scan config.
        voicePmsMap.put("requestType",voiceSearchCfg.getVoiceRequestType());

        return getRawDatasStream(context,movieScanCfg,voicePmsMap,"voiceSearch");
    }


    /**
     * String wrapper over getRawDatasStream, used by the search, list, tags and details calls.
     */
    public static String getRawDatas(Context context,MovieScanConfig movieScanCfg,Map<String,Object> pmMap,String apiTag){
        return OKHttpUtils.getIns().getStrFromBody(getRawDatasStream(context,movieScanCfg,pmMap,apiTag));
    }

    //获取专题下的电影列表
    public static String getTopicMoviesRawDatas(Context context,MovieScanConfig movieScanCfg){
        return OKHttpUtils.getIns().getStrFromBody(getTopicMoviesRawDatasStream(context,movieScanCfg));
    }


    /**
     * 话题的列表
     * @param context 上下文
     * @param movieScanCfg 话题对应的信息
     * @return 返回话题的raw数据
     */
    public static String getTopicsRawDatas(Context context,MovieScanConfig movieScanCfg){
        return OKHttpUtils.getIns().getStrFromBody(getTopicsRawDatasStream(context,movieScanCfg));
    }


}
