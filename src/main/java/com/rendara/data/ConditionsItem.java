/*
 * Holds one query condition of a request as field, operator and value strings, set through the
 * constructor or setters and compared by value.
 */
package com.rendara.data;

import android.text.TextUtils;

/**
 * 请求参数内的查询条件
 */
public class ConditionsItem {
    private String field;
    private String operator;
    private String value;

    @Override
    public boolean equals(Object o) {
        if (o instanceof ConditionsItem) {
            ConditionsItem item = (ConditionsItem) o;
            // Equal only when this item's three strings are all non-empty and each matches the
            // other's, so ("year", "=", "") never equals even an identical item. Any other
            // argument type falls back to Object.equals, which is false here.
            return !(TextUtils.isEmpty(field) || TextUtils.isEmpty(operator) || TextUtils.isEmpty(value)) && field.equals(item.field) && operator.equals(item.operator) && value.equals(item.value);
        }
        return super.equals(o);
    }

    public ConditionsItem() {
    }

    @Override
    public String toString() {
        return "ConditionsItem{" +
                "field='" + field + '\'' +
                ", operator='" + operator + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    public ConditionsItem(String field, String operator, String value) {
        this.field = field;
        this.operator = operator;
        this.value = value;
    }

    public String getField() {
        return field;
    }

    public String getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
