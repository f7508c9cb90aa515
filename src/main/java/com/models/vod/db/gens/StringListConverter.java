package com.models.vod.db.gens;

import android.text.TextUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stores a string list (VodMovie remarks) as one comma-joined text column, so that LIKE '%x%'
 * queries on the column match single entries.
 */
public final class StringListConverter implements PropertyConverter<ArrayList<String>, String> {

    public ArrayList<String> toEntityProperty(String databaseValue) {
        if (databaseValue == null) return null;
        // An empty column gives an empty list. "".split(",") would return one empty entry instead.
        if (databaseValue.isEmpty()) return new ArrayList<>();
        // An entry that contains a comma reads back as several entries. Trailing empty entries are
        // dropped, so "a,b," reads as [a, b].
        return new ArrayList<>(Arrays.asList(databaseValue.split(",")));
    }

    public String toDatabaseValue(ArrayList<String> entityProperty) {
        // A null list stays NULL; an empty list is stored as "" and reads back empty.
        return entityProperty == null ? null : TextUtils.join(",", entityProperty);
    }

    @Override
    public ArrayList<String> convertToEntityProperty(String databaseValue) {
        return toEntityProperty(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(ArrayList<String> entityProperty) {
        return toDatabaseValue(entityProperty);
    }
}
