/*
 * Opens the writable translation database once, in the constructor, and keeps its greenDAO
 * session; dao returns that session's DAO for TransTextItem rows keyed by Long.
 */
package translation;

import android.content.Context;

import com.alvolor.datas.TransTextItem;

import org.greenrobot.greendao.AbstractDao;

import app.db.DaoSession2;
import app.db.DbMaster;

/**
 * The database of stored translations (TRANS_TEXT_ITEM rows in "translation_datas.db").
 */
public final class TranslationStore {
    public final DaoSession2 session;

    public TranslationStore(Context context) {
        // The helper gets the application context, not the caller's, so it does not hold on to an
        // activity.
        session = new DbMaster(new DbMaster.DevOpenHelper(context.getApplicationContext(), "translation_datas.db")
                .getWritableDatabase()).newSession();
    }

    @SuppressWarnings("unchecked")
    public AbstractDao<TransTextItem, Long> dao() {
        return (AbstractDao<TransTextItem, Long>) session.getDao(TransTextItem.class);
    }
}
