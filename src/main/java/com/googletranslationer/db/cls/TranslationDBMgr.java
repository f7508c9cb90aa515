package com.googletranslationer.db.cls;

import com.alvolor.datas.TransTextItem;
import com.models.vod.db.gens.TransTextItemDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;

import com.utils.AppMain;

import translation.TranslationManager;
import translation.TranslationStore;

/**
 * Stored translations: look-up by source text and target language, and saving new ones.
 */
public final class TranslationDBMgr {
    private static TranslationDBMgr ins;

    private TranslationDBMgr() {
    }

    public static TranslationDBMgr Ins() {
        if (ins == null) {
            synchronized (TranslationDBMgr.class) {
                if (ins == null) {
                    ins = new TranslationDBMgr();
                }
            }
        }
        return ins;
    }

    /** The store start-up task 0 made, made here when a caller comes first. */
    private AbstractDao<TransTextItem, Long> dao() {
        // The manager and its store are made on first use, each under its own lock, so a look-up
        // before start-up task 0 still gets a store.
        synchronized (TranslationManager.class) {
            if (TranslationManager.instance == null) {
                TranslationManager.instance = new TranslationManager();
            }
        }
        TranslationManager m = TranslationManager.instance;
        // Locking on the manager means two threads coming first still make only one
        // TranslationStore.
        synchronized (m) {
            if (m.store == null) {
                m.store = new TranslationStore(AppMain.ctx());
            }
        }
        return m.store.dao();
    }

    /**
     * Query of the stored translation of a text (parameter 0) into a language (parameter 1), bound
     * to the calling thread.
     */
    @SuppressWarnings("unchecked")
    public Query<TransTextItem> getTranslationEntryQuery(String sourceText, String targetLang) {
        // limit(1): with several rows for the same text and language, only one is read.
        return dao().queryBuilder().where(TransTextItemDao.Properties.SrcText.eq(sourceText),
                TransTextItemDao.Properties.DstLang.eq(targetLang)).limit(1).build();
    }

    /** The stored translation, or null. */
    public String query(String sourceText, String targetLang) {
        Query<TransTextItem> q = getTranslationEntryQuery(sourceText, targetLang);
        // unique() gives null when no row matches.
        TransTextItem item = q.unique();
        return item == null ? null : item.translatedText;
    }

    public void save(String sourceText, String translatedText, String sourceLang, String targetLang) {
        // Always an insert with a null id, which the database assigns. A null source language is
        // stored as "".
        dao().insert(new TransTextItem(null, sourceText, translatedText, sourceLang == null ? "" : sourceLang, targetLang));
    }
}
