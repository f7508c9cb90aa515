/*
 * Sets the status of the VodKind stored as a view's vh_data tag, and leaves views without that tag
 * unchanged.
 */
package com.prinolix.helpers;

import android.view.View;

import com.timi.tv.s703.cr.R;
import com.prinolix.db.datas.VodKind;

public class ViewHolderHelper {

    /**
     * 改变VodKind的状态
     */
    public static void changeKindStatusForViewTag( View targetView,int nStatus){
        Object obj=targetView.getTag(R.id.vh_data);
        if(null!=obj){
            VodKind kind=(VodKind)obj;
            kind.setStatus(nStatus);
        }
    }

}
