/*
 * Carries the parameters of one request, from login credentials to catalogue query filters, as
 * fields for Gson serialization. The @Since markers let a Gson built with a version setting leave
 * out fields newer than that version, so one class serves several protocol versions; unmarked
 * fields are kept at every version. Conditions and sort directives are appended through
 * addCondition and addOrderBy, which create their lists on first use.
 */
package com.rendara.data;

import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

public class Params {
    public void addCondition(ConditionsItem item) {
        // Null items are ignored; the list is created on first add, so until then conditions stays
        // null and default Gson output omits it.
        if (item == null) return;
        if (conditions == null) {
            conditions = new ArrayList<>();
        }
        conditions.add(item);
    }

    public void addOrderBy(OrderbyItem item) {
        // Same lazy creation as addCondition, for the sort list.
        if (item == null) return;
        if (orderby == null) {
            orderby = new ArrayList<>();
        }
        orderby.add(item);
    }

    private String sn = "";

    public String getSn() {
        return sn;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getPassword() {
        return password;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getToken() {
        return token;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCard_sn() {
        return card_sn;
    }

    public void setCard_sn(String card_sn) {
        this.card_sn = card_sn;
    }

    public String getCard_pwd() {
        return card_pwd;
    }

    public void setCard_pwd(String card_pwd) {
        this.card_pwd = card_pwd;
    }

    /**
     * A Gson set to version 1.1 excludes client_id; at 1.2 or higher it is included.
     */
    @Since(1.2)
    private String client_id = "";
    @Since(1.2)
    private String password = "";
    @Since(1.0)
    private String device_id = "";
    @Since(1.3)
    private String token = "";
    @Since(1.4)
    private String card_sn = "";
    /**
     * Unlike card_sn this starts as null, so unless set it is left out of default Gson output.
     */
    @Since(1.4)
    private String card_pwd;

    public String getHardware() {
        return hardware;
    }

    public String getVersion() {
        return version;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String hardware = "";
    private String version = "";

    /**
     * A Gson whose version setting is below 1.6 leaves this field out.
     */
    @Since(1.6)
    private String app_id;

    public void setApp_id(String app_id){
        this.app_id = app_id;
    }

    public String getApp_id(){
        return app_id;
    }

    @Since(1.5)
    private List<ConditionsItem> conditions;
    @Since(1.5)
    private String item_uuid;
    @Since(1.5)
    private String id;
    @Since(1.5)
    private String get = "";
    @Since(1.5)
    private String title = "";
    @Since(1.5)
    private String letter = "";
    /**
     * The int fields start at 0 and, being primitives, are written as 0 even when never set,
     * whenever the version allows.
     */
    @Since(1.5)
    private int category;
    @Since(1.5)
    private int page;
    @Since(1.5)
    private int number;
    @Since(1.5)
    private String order = "";
    /**
     * tag_ids, conditions and orderby have no default list, and their setters store the given
     * reference as is, including null.
     */
    @Since(1.5)
    private List<Integer> tag_ids;
    @Since(1.5)
    private String area = "";
    @Since(1.5)
    private String language = "";
    @Since(1.5)
    private String year = "";
    @Since(1.5)
    private List<OrderbyItem> orderby;

    public List<ConditionsItem> getConditions() {
        return conditions;
    }

    public String getItem_uuid() {
        return item_uuid;
    }

    public String getId() {
        return id;
    }

    public String getGet() {
        return get;
    }

    public String getTitle() {
        return title;
    }

    public String getLetter() {
        return letter;
    }

    public int getCategory() {
        return category;
    }

    public int getPage() {
        return page;
    }

    public int getNumber() {
        return number;
    }

    public String getOrder() {
        return order;
    }

    public List<Integer> getTag_ids() {
        return tag_ids;
    }

    public String getArea() {
        return area;
    }

    public String getLanguage() {
        return language;
    }

    public String getYear() {
        return year;
    }

    public List<OrderbyItem> getOrderby() {
        return orderby;
    }


    public void setConditions(List<ConditionsItem> conditions) {
        this.conditions = conditions;
    }


    public void setItem_uuid(String item_uuid) {
        this.item_uuid = item_uuid;
    }


    public void setId(String id) {
        this.id = id;
    }


    public void setGet(String get) {
        this.get = get;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public void setLetter(String letter) {
        this.letter = letter;
    }


    public void setCategory(int category) {
        this.category = category;
    }


    public void setPage(int page) {
        this.page = page;
    }


    public void setNumber(int number) {
        this.number = number;
    }


    public void setOrder(String order) {
        this.order = order;
    }


    public void setTag_ids(List<Integer> tag_ids) {
        this.tag_ids = tag_ids;
    }


    public void setArea(String area) {
        this.area = area;
    }


    public void setLanguage(String language) {
        this.language = language;
    }


    public void setYear(String year) {
        this.year = year;
    }


    public void setOrderby(List<OrderbyItem> orderby) {
        this.orderby = orderby;
    }


    @Override
    public String toString() {
        // Covers only the five credential fields; query filters, hardware and version are not
        // printed.
        return String.format("[Params: sn=%s client_id=%s password=%s device_id=%s token=%s]", sn, client_id, password, device_id, token);
    }
}
