/*
 * Holds one sort directive of a request, a field name and an order string, compared by value.
 */
package com.rendara.data;

import android.text.TextUtils;

/**
 * 请求参数内的排序
 */
public class OrderbyItem {
    private String field;
    private String order;

    public OrderbyItem(String filed, String order) {
        this.field = filed;
        this.order = order;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof OrderbyItem) {
            OrderbyItem item = (OrderbyItem) o;
            // Equal only when both of this item's strings are non-empty and match the other's; any
            // other argument type falls back to Object.equals, which is false here.
            return !(TextUtils.isEmpty(field) || TextUtils.isEmpty(order)) && field.equals(item.field) && order.equals(item.order);
        }
        return super.equals(o);
    }

    public OrderbyItem() {
    }

    public String getField() {
        return field;
    }

    public String getOrder() {
        return order;
    }

    public void setField(String filed) {
        this.field = filed;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
